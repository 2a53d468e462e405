package com.zaldevel.infowear.repository.impl

import android.graphics.Bitmap
import com.zaldevel.ble.bean.MusicInfoBean
import com.zaldevel.ble.bean.berry.BerryAlbumWatchFaceEditRequestBean
import com.zaldevel.infowear.datasource.abstraction.NetworkDataSource
import com.zaldevel.infowear.datasource.abstraction.WearDataSource
import com.zaldevel.infowear.repository.callGetUiStateFun
import com.zaldevel.infowear.repository.abstraction.DeviceRepository

/**
 * Stateless facade that forwards every call to either wearDataSource or networkDataSource, so the
 * order and timing of calls is left entirely to the callers.
 */
class DeviceRepositoryImpl(
    private val wearDataSource: WearDataSource,
    private val networkDataSource: NetworkDataSource
    ) : DeviceRepository {

    /**
     * Members with an expression body take their return type from callGetUiStateFun, so changing
     * that helper changes every wrapped signature here at once. Each one must still match the
     * DeviceRepository declaration.
     */
    override suspend fun getDeviceLargeFileState(
        path: String,
        fileBytes: ByteArray,
        isForce: Boolean,
        version: String,
        md5: String
    ) = callGetUiStateFun {
        wearDataSource.getDeviceLargeFileState(path, fileBytes, isForce, version, md5)
    }

    override suspend fun getDeviceLargeFileStateByBerry(
        path: String,
        fileBytes: ByteArray,
        fileType: String,
        deviceType: String,
        firmwareVersion: String
    ) = callGetUiStateFun {
        wearDataSource.getDeviceLargeFileStateByBerry(
            path, fileBytes, fileType, deviceType, firmwareVersion
        )
    }




    /**
     * Download, the upload starters and the callback registrations return the data source result
     * directly. They are not passed through callGetUiStateFun the way the status queries and sends
     * are.
     */
    override suspend fun download(
        url: String,
        dir: String,
        name: String
    ) = networkDataSource.download(url, dir, name)

    /**
     * requestBean is nullable and is forwarded as is, so any null handling belongs to
     * wearDataSource.
     */
    override suspend fun startUploadDialBigDataByBerry(
        isAlbum: Boolean,
        fileByte: ByteArray,
        background: Bitmap,
        requestBean: BerryAlbumWatchFaceEditRequestBean?
    ) = wearDataSource.startUploadDialBigDataByBerry(isAlbum, fileByte, background,requestBean)

    override suspend fun getDeviceDialStatusByApricot(
        path: String,
        fileBytes: ByteArray,
        id: String,
        fileSize: Int,
        isReplace: Boolean
    ) = callGetUiStateFun {
        wearDataSource.getDeviceDialStatusByApricot(
             path, fileBytes,  id,  fileSize, isReplace
        )
    }

    override suspend fun startUploadBigData(
        type: String,
        fileByte: ByteArray,
        resumable: Boolean
    ) = wearDataSource.startUploadBigData(type, fileByte,resumable)

    override suspend fun startUploadBigDataUseSpp(
        type: String,
        fileByte: ByteArray,
        resumable: Boolean
    ) = wearDataSource.startUploadBigDataUseSpp(type, fileByte,resumable)

    override suspend fun startUploadBigDataByBerry(
        type: String,
        fileByte: ByteArray
    ) = wearDataSource.startUploadBigDataByBerry(type, fileByte)

    override suspend fun newCustomClockDialData(
        src: ByteArray,
        r: Int,
        g: Int,
        b: Int,
        bgBmp: Bitmap,
        textBmp: Bitmap,
        isPositive: Boolean
    ) = callGetUiStateFun {
        wearDataSource.newCustomClockDialData(src, r, g, b, bgBmp, textBmp, isPositive)
    }

    /**
     * Registration and unregistration are separate pass-through calls, and this class keeps no
     * record of which callbacks are registered.
     */
    override suspend fun registerWatchFaceInstallCallBack() =
        wearDataSource.registerWatchFaceInstallCallBack()

    override suspend fun unregisterWatchFaceInstallCallBack() =
        wearDataSource.unregisterWatchFaceInstallCallBack()

    override suspend fun registerWatchFaceCallBack() = wearDataSource.registerWatchFaceCallBack()

    override suspend fun unregisterWatchFaceCallBack() = wearDataSource.unregisterWatchFaceCallBack()

    override suspend fun getCurrentWeather(
        needUpdataCityInfo: Boolean,
        needReturnCityInfo: Boolean,
        oldLat: Double,
        oldLon: Double
    ) = networkDataSource.getCurrentWeather(needUpdataCityInfo, needReturnCityInfo, oldLat, oldLon)

    override suspend fun sendSystemNotification(
        type: Int,
        sysName: String,
        sysPageName: String,
        phoneNumber: String,
        contactsInfo: String,
        messageText: String
    ) = callGetUiStateFun {
        wearDataSource.sendSystemNotification(
            type,
            sysName,
            sysPageName,
            phoneNumber,
            contactsInfo,
            messageText
        )
    }

    override suspend fun sendCallState(state: Int) = callGetUiStateFun {
        wearDataSource.sendCallState(state)
    }

    override suspend fun syncMusicInfo(musicInfoBean: MusicInfoBean) = callGetUiStateFun {
        wearDataSource.syncMusicInfo(musicInfoBean)
    }


}
