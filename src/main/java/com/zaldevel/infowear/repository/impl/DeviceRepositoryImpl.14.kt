package com.zaldevel.infowear.repository.impl

import android.graphics.Bitmap
import com.zaldevel.ble.bean.DiyWatchFaceConfigBean
import com.zaldevel.ble.bean.UserInfo
import com.zaldevel.ble.bean.WeatherPerHourBean
import com.zaldevel.ble.bean.diydial.NewDiyParamsBean
import com.zaldevel.ble.parsing.SendCmdState
import com.zaldevel.infowear.base.UiStateResult
import com.zaldevel.infowear.datasource.abstraction.WearDataSource
import com.zaldevel.infowear.datasource.bean.BerryFirmwareLog
import com.zaldevel.infowear.datasource.bean.DeviceLargeFileState
import com.zaldevel.infowear.datasource.bean.DiyDialData
import com.zaldevel.infowear.datasource.bean.FirmwareLog
import com.zaldevel.infowear.repository.callGetUiStateFun
import com.zaldevel.infowear.repository.abstraction.DeviceRepository
import kotlinx.coroutines.flow.Flow

// Forwards device calls to the wear data source: weather, DIY watch faces,
// Berry contact info, user profile and firmware log requests.
class DeviceRepositoryImpl(
    private val wearDataSource: WearDataSource
) : DeviceRepository {

    /**
     * Calls run inside callGetUiStateFun, so collectors get UiStateResult around SendCmdState
     * rather than the raw data source value.
     */
    override suspend fun sendWeatherPreHour(bean: WeatherPerHourBean): Flow<UiStateResult<com.zaldevel.ble.parsing.SendCmdState>> {
        return callGetUiStateFun {
            wearDataSource.sendWeatherPreHour(bean)
        }
    }

    override suspend fun getDiyWatchFaceConfig(diyWatchId: String): Flow<UiStateResult<Pair<com.zaldevel.ble.parsing.SendCmdState, DiyWatchFaceConfigBean?>>> {
        return callGetUiStateFun {
            wearDataSource.getDiyWatchFaceConfig(diyWatchId)
        }
    }

    /**
     * Despite the get prefix, this hands data, isReplace and configBean to the data source, and
     * its result type is DeviceLargeFileState.
     */
    override suspend fun getDeviceDiyWatchFace(
        watchFaceId: String,
        data: ByteArray,
        isReplace: Boolean,
        configBean: DiyWatchFaceConfigBean
    ): Flow<UiStateResult<DeviceLargeFileState>> {
        return callGetUiStateFun {
            wearDataSource.getDeviceDiyWatchFace(watchFaceId, data, isReplace, configBean)
        }
    }

    /**
     * Returns the data source flow as is, not wrapped in UiStateResult, so collectors get
     * DiyDialData values directly with no status wrapper.
     */
    override suspend fun getNewDiyDialData(bean: NewDiyParamsBean): Flow<DiyDialData> {
        return wearDataSource.getNewDiyDialData(bean)
    }

    /**
     * Neither suspend nor a Flow, so it runs on the caller's thread, and a null result reaches the
     * caller unchanged.
     */
    override fun getDefDiyWatchFaceConfig(jsonStr: String): DiyWatchFaceConfigBean? {
        return wearDataSource.getDefDiyWatchFaceConfig(jsonStr)
    }

    /**
     * A null bean is passed on as is, with no check at this layer.
     */
    override suspend fun setDiyWatchFaceConfig(bean: DiyWatchFaceConfigBean?): Flow<UiStateResult<com.zaldevel.ble.parsing.SendCmdState>> {
        return callGetUiStateFun {
            wearDataSource.setDiyWatchFaceConfig(bean)
        }
    }

    override suspend fun getNewPreviewBitmap(bean: NewDiyParamsBean): Flow<Pair<Bitmap, String>?> {
        return wearDataSource.getNewPreviewBitmap(bean)
    }

    override suspend fun updateBerryContactInfo(name: String, phoneNumber: String): Flow<UiStateResult<com.zaldevel.ble.parsing.SendCmdState>> {
        return callGetUiStateFun {
            wearDataSource.updateBerryContactInfo(name, phoneNumber)
        }
    }

    override suspend fun setUserProfile(userInfo: UserInfo): Flow<UiStateResult<com.zaldevel.ble.parsing.SendCmdState>> {
        return callGetUiStateFun {
            wearDataSource.setUserProfile(userInfo)
        }
    }

    override suspend fun getFirmwareLog(): Flow<FirmwareLog> {
        return wearDataSource.getFirmwareLog()
    }

    override suspend fun requestLogFileStatusByBerry(type: Int, optionalUserId: String, optionalPhoneType: String, optionalAppVer: String, optionalDeviceType: String): Flow<UiStateResult<com.zaldevel.ble.parsing.SendCmdState>> {
        return callGetUiStateFun {
            wearDataSource.requestLogFileStatusByBerry(type, optionalUserId, optionalPhoneType, optionalAppVer, optionalDeviceType)
        }
    }

    /**
     * isStart, type and size are passed through unchecked.
     */
    override suspend fun requestUploadLogFileByBerry(isStart: Boolean, type: Int, size: Int): Flow<UiStateResult<com.zaldevel.ble.parsing.SendCmdState>> {
        return callGetUiStateFun {
            wearDataSource.requestUploadLogFileByBerry(isStart, type, size)
        }
    }

    /**
     * Unwrapped flow, like getFirmwareLog; the matching unregister call is
     * unRegisterBerryFirmwareLogCallBack below.
     */
    override suspend fun registerBerryFirmwareLogCallBack(): Flow<BerryFirmwareLog> {
        return wearDataSource.registerBerryFirmwareLogCallBack()
    }

    override suspend fun unRegisterBerryFirmwareLogCallBack() {
        wearDataSource.unRegisterBerryFirmwareLogCallBack()
    }
}
