package com.zaldevel.infowear.repository.impl

import android.graphics.Bitmap
import com.zaldevel.ble.bean.ActiveMeasureParamsBean
import com.zaldevel.ble.bean.AgpsInfoBean
import com.zaldevel.ble.bean.ContactBean
import com.zaldevel.ble.bean.ContactLotBean
import com.zaldevel.ble.bean.berry.BerryDeviceInfoBean
import com.zaldevel.ble.bean.berry.BerryWatchFaceStatusReplyBean
import com.zaldevel.ble.parsing.SendCmdState
import com.zaldevel.infowear.base.UiStateResult
import com.zaldevel.infowear.datasource.abstraction.WearDataSource
import com.zaldevel.infowear.datasource.bean.BerryBindEvent
import com.zaldevel.infowear.repository.callGetUiStateFun
import com.zaldevel.infowear.repository.abstraction.DeviceRepository
import kotlinx.coroutines.flow.Flow

// Repository that forwards device calls to the wear data source.
class DeviceRepositoryImpl(private val wearDataSource: WearDataSource) : DeviceRepository {
    override suspend fun setUserIdByBerryProtocol(
        userId: String, phoneName: String, systemVersion: String
    ): Flow<UiStateResult<Pair<SendCmdState, BerryDeviceInfoBean?>>> = callGetUiStateFun {
        // All three arguments are Strings, so the compiler cannot catch a swapped order; they must
        // stay in the order the data source declares.
        wearDataSource.setUserIdByBerryProtocol(userId, phoneName, systemVersion)
    }

    /**
     * Unlike the other calls, this flow is returned as the data source emits it, without
     * callGetUiStateFun, so collectors get raw BerryBindEvent values rather than UiStateResult.
     */
    override suspend fun bindDeviceByBerry(): Flow<BerryBindEvent> =
        wearDataSource.bindDeviceByBerry()

    override suspend fun bindDeviceSucByBerry(isSuc: Boolean): Flow<UiStateResult<SendCmdState>> =
        callGetUiStateFun {
            // Only a SendCmdState comes back here, with no device payload.
            wearDataSource.bindDeviceSucByBerry(isSuc)
        }

    /**
     * 活动测量开始
     * @param bean 活动测量参数
     */
    override suspend fun activeMeasurementStart(bean: ActiveMeasureParamsBean): Flow<UiStateResult<SendCmdState>> =
        callGetUiStateFun {
            wearDataSource.activeMeasurementStart(bean)
        }

    /**
     * 活动测量停止
     * @param bean 活动测量参数
     */
    override suspend fun activeMeasurementStop(bean: ActiveMeasureParamsBean): Flow<UiStateResult<SendCmdState>> =
        callGetUiStateFun {
            wearDataSource.activeMeasurementStop(bean)
        }

    /**
     * 获取联系人列表
     */
    override suspend fun getContactList(): Flow<UiStateResult<Pair<SendCmdState, List<ContactBean>>>> =
        callGetUiStateFun {
            // The list in this pair is typed non-null, while the other getters here may pair
            // SendCmdState with a null bean.
            wearDataSource.getContactList()
        }

    /**
     * 设置联系人列表
     * @param list 联系人列表
     */
    override suspend fun setContactList(list: List<ContactBean>): Flow<UiStateResult<SendCmdState>> =
        callGetUiStateFun {
            wearDataSource.setContactList(list)
        }

    /**
     * 获取联系人组列表
     */
    override suspend fun getContactLotList(): Flow<UiStateResult<Pair<SendCmdState, ContactLotBean?>>> =
        callGetUiStateFun {
            wearDataSource.getContactLotList()
        }

    /**
     * 设置联系人组列表
     * @param bean 联系人组列表
     */
    override suspend fun setContactLotList(bean: ContactLotBean): Flow<UiStateResult<SendCmdState>> =
        callGetUiStateFun {
            wearDataSource.setContactLotList(bean)
        }


    /**
     * 请求获取AGPS状态
     */
    override suspend fun requestAgpsState(): Flow<UiStateResult<Pair<SendCmdState, AgpsInfoBean?>>> =
        callGetUiStateFun {
            wearDataSource.requestAgpsState()
        }

    /**
     * berry协议获取手表表盘信息
     */
    override suspend fun getWatchFaceStatusByBerry(
        watchFaceId: String,
        style: String,
        fileSize: Int,
        albumBitmap: Bitmap
    ): Flow<UiStateResult<Pair<SendCmdState, BerryWatchFaceStatusReplyBean?>>> =
        callGetUiStateFun {
            // watchFaceId and style are both Strings passed by position, so this order must be
            // kept in step with the data source signature.
            wearDataSource.getWatchFaceStatusByBerry(watchFaceId, style, fileSize, albumBitmap)
        }
}
