package com.zaldevel.infowear.repository.impl

import com.zaldevel.ble.bean.CommonReminderBean
import com.zaldevel.ble.parsing.SendCmdState
import com.zaldevel.infowear.base.UiStateResult
import com.zaldevel.infowear.datasource.abstraction.WearDataSource
import com.zaldevel.infowear.repository.abstraction.DeviceRepository
import com.zaldevel.infowear.repository.callGetUiStateFun
import kotlinx.coroutines.flow.Flow

/**
 * Suspend wrappers that read and write device settings through the
 * wear data source and return their UI state flows.
 */
class DeviceRepositoryImpl(
    private val wearDataSource: WearDataSource
): DeviceRepository {

    /**
     * The data source call sits in a lambda, so it runs only when callGetUiStateFun invokes it,
     * not at this point; every method in this class follows that pattern.
     */
    override suspend fun getWashHandReminder(): Flow<UiStateResult<SendCmdState>> {
        return callGetUiStateFun {  wearDataSource.getWashHandReminder() }
    }

    /**
     * bean is passed on as the same reference; this layer neither validates nor copies it.
     */
    override suspend fun setWashHandReminder(bean: CommonReminderBean): Flow<UiStateResult<SendCmdState>> {
        return callGetUiStateFun {  wearDataSource.setWashHandReminder(bean) }
    }

    override suspend fun getPowerSaving(): Flow<UiStateResult<SendCmdState>> {
        return callGetUiStateFun {  wearDataSource.getPowerSaving() }
    }

    override suspend fun setPowerSaving(isOpen: Boolean): Flow<UiStateResult<SendCmdState>> {
        return callGetUiStateFun {  wearDataSource.setPowerSaving(isOpen) }
    }

    override suspend fun getSimpleSetting(): Flow<UiStateResult<SendCmdState>> {
        return callGetUiStateFun {  wearDataSource.getSimpleSetting() }
    }

    override suspend fun getOverlayScreen(): Flow<UiStateResult<SendCmdState>> {
        return callGetUiStateFun {  wearDataSource.getOverlayScreen() }
    }

    override suspend fun setOverlayScreen(isOpen: Boolean): Flow<UiStateResult<SendCmdState>> {
        return callGetUiStateFun {  wearDataSource.setOverlayScreen(isOpen) }
    }

    /**
     * time and is12 go through unchanged; no unit conversion or range check happens in this layer.
     */
    override suspend fun setTime(time: Long, is12: Boolean): Flow<UiStateResult<SendCmdState>> {
        return callGetUiStateFun {  wearDataSource.setTime(time, is12) }
    }

    override suspend fun getDeviceVibrationIntensity(): Flow<UiStateResult<SendCmdState>> {
        return callGetUiStateFun {  wearDataSource.getDeviceVibrationIntensity() }
    }

    /**
     * mode is forwarded as given; this layer checks no range.
     */
    override suspend fun setDeviceVibrationIntensity(mode: Int): Flow<UiStateResult<SendCmdState>> {
        return callGetUiStateFun {  wearDataSource.setDeviceVibrationIntensity(mode) }
    }

    override suspend fun getWristScreen(): Flow<UiStateResult<SendCmdState>> {
        return callGetUiStateFun {  wearDataSource.getWristScreen() }
    }

}
