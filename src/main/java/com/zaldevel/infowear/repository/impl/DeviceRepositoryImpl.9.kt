package com.zaldevel.infowear.repository.impl

import com.zaldevel.ble.bean.DeviceInfoBean
import com.zaldevel.ble.bean.WidgetBean
import com.zaldevel.ble.parsing.SendCmdState
import com.zaldevel.infowear.base.UiStateResult
import com.zaldevel.infowear.datasource.abstraction.WearDataSource
import com.zaldevel.infowear.repository.abstraction.DeviceRepository
import com.zaldevel.infowear.repository.callGetUiStateFun
import kotlinx.coroutines.flow.Flow

// Repository functions that read and write sport widget sort lists, app lists, widget lists,
// device binding, user verification and device info, each forwarding to the wear data source.
class DeviceRepositoryImpl(
    private val wearDataSource: WearDataSource
) : DeviceRepository {

    /**
     * Each data source call runs inside the lambda given to callGetUiStateFun, never directly
     * here; this class neither inspects nor changes the result.
     */
    override suspend fun getSportWidgetSortList(): Flow<UiStateResult<SendCmdState>> =
        callGetUiStateFun {
            wearDataSource.getSportWidgetSortList()
        }

    /**
     * The list is forwarded as given; empty lists and duplicate entries are not checked in this
     * class.
     */
    override suspend fun setSportWidgetSortList(list: List<WidgetBean>): Flow<UiStateResult<SendCmdState>> =
        callGetUiStateFun {
            wearDataSource.setSportWidgetSortList(list)
        }

    override suspend fun getApplicationList(): Flow<UiStateResult<SendCmdState>> =
        callGetUiStateFun {
            wearDataSource.getApplicationList()
        }

    override suspend fun setApplicationList(list: List<WidgetBean>): Flow<UiStateResult<SendCmdState>> =
        callGetUiStateFun {
            wearDataSource.setApplicationList(list)
        }

    override suspend fun getWidgetList(): Flow<UiStateResult<SendCmdState>> =
        callGetUiStateFun {
            wearDataSource.getWidgetList()
        }

    override suspend fun setWidgetList(list: List<WidgetBean>): Flow<UiStateResult<SendCmdState>> =
        callGetUiStateFun {
            wearDataSource.setWidgetList(list)
        }

    override suspend fun unbindDevice(): Flow<UiStateResult<SendCmdState>> =
        callGetUiStateFun {
            wearDataSource.unbindDevice()
        }

    override suspend fun requestDeviceBindState(): Flow<UiStateResult<Pair<SendCmdState, Boolean>>> =
        callGetUiStateFun {
            wearDataSource.requestDeviceBindState()
        }

    /**
     * userId is passed on unchanged; a blank value is not rejected here.
     */
    override suspend fun verifyUserId(userId: String): Flow<UiStateResult<Pair<SendCmdState, Int>>> =
        callGetUiStateFun {
            wearDataSource.verifyUserId(userId)
        }

    /**
     * The SendCmdState travels with the payload, so callers can check how the command went before
     * reading the DeviceInfoBean and the two Int values.
     */
    override suspend fun getDeviceInfo(): Flow<UiStateResult<Pair<SendCmdState, Triple<DeviceInfoBean, Int, Int>>>> =
        callGetUiStateFun {
            wearDataSource.getDeviceInfo()
        }

    override suspend fun sendAppBindResult(userId: String): Flow<UiStateResult<SendCmdState>> =
        callGetUiStateFun {
            wearDataSource.sendAppBindResult(userId)
        }
}
