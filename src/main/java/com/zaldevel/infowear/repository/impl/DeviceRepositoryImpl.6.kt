package com.zaldevel.infowear.repository.impl

import com.zaldevel.ble.bean.CommonReminderBean
import com.zaldevel.ble.bean.ContinuousBloodOxygenSettingsBean
import com.zaldevel.ble.bean.HeartRateMonitorBean
import com.zaldevel.ble.bean.PressureModeBean
import com.zaldevel.ble.parsing.SendCmdState
import com.zaldevel.infowear.base.UiStateResult
import com.zaldevel.infowear.datasource.abstraction.WearDataSource
import com.zaldevel.infowear.repository.abstraction.DeviceRepository
import com.zaldevel.infowear.repository.callGetUiStateFun
import kotlinx.coroutines.flow.Flow

// Forwards device setting and reminder requests to the wear data source and hands the
// results to callers as UI state flows.
class DeviceRepositoryImpl(private val wearDataSource: WearDataSource) : DeviceRepository {

    /**
     * The bean is passed on as given, with no range or null checks here; any validation must
     * happen before this call.
     */
    override suspend fun setHeartRateMonitor(bean: HeartRateMonitorBean): Flow<UiStateResult<SendCmdState>> =
        callGetUiStateFun { wearDataSource.setHeartRateMonitor(bean) }

    /**
     * Getters also return only SendCmdState, so this flow reports the outcome of sending the
     * query, not the setting's values.
     */
    override suspend fun getContinuousBloodOxygenSettings(): Flow<UiStateResult<SendCmdState>> =
        callGetUiStateFun { wearDataSource.getContinuousBloodOxygenSettings() }

    override suspend fun setContinuousBloodOxygenSettings(bean: ContinuousBloodOxygenSettingsBean): Flow<UiStateResult<SendCmdState>> =
        callGetUiStateFun { wearDataSource.setContinuousBloodOxygenSettings(bean) }

    override suspend fun getPressureMode(): Flow<UiStateResult<SendCmdState>> =
        callGetUiStateFun { wearDataSource.getPressureMode() }

    override suspend fun setPressureMode(bean: PressureModeBean): Flow<UiStateResult<SendCmdState>> =
        callGetUiStateFun { wearDataSource.setPressureMode(bean) }

    override suspend fun getDrinkWaterReminder(): Flow<UiStateResult<SendCmdState>> =
        callGetUiStateFun { wearDataSource.getDrinkWaterReminder() }

    /**
     * Drink-water, medication and sedentary setters all take CommonReminderBean, so the compiler
     * cannot catch a bean passed to the wrong one; the method called decides which reminder is
     * written.
     */
    override suspend fun setDrinkWaterReminder(bean: CommonReminderBean): Flow<UiStateResult<SendCmdState>> =
        callGetUiStateFun { wearDataSource.setDrinkWaterReminder(bean) }

    override suspend fun getMedicationReminder(): Flow<UiStateResult<SendCmdState>> =
        callGetUiStateFun { wearDataSource.getMedicationReminder() }

    override suspend fun setMedicationReminder(bean: CommonReminderBean): Flow<UiStateResult<SendCmdState>> =
        callGetUiStateFun { wearDataSource.setMedicationReminder(bean) }

    override suspend fun getSedentaryReminder(): Flow<UiStateResult<SendCmdState>> =
        callGetUiStateFun { wearDataSource.getSedentaryReminder() }

    override suspend fun setSedentaryReminder(bean: CommonReminderBean): Flow<UiStateResult<SendCmdState>> =
        callGetUiStateFun { wearDataSource.setSedentaryReminder(bean) }
}
