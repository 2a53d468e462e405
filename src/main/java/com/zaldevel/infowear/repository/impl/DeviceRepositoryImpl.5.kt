package com.zaldevel.infowear.repository.impl

import com.zaldevel.ble.bean.ClassicBluetoothStateBean
import com.zaldevel.ble.bean.EmergencyContactBean
import com.zaldevel.ble.parsing.SendCmdState
import com.zaldevel.infowear.base.UiStateResult
import com.zaldevel.infowear.datasource.abstraction.WearDataSource
import com.zaldevel.infowear.repository.abstraction.DeviceRepository
import com.zaldevel.infowear.repository.callGetUiStateFun
import kotlinx.coroutines.flow.Flow

// Device command functions that forward emergency contact, bluetooth, camera, language,
// eye movement and heart rate requests to the wear data source and wrap the results as
// UI state flows.
class DeviceRepositoryImpl(
    private val wearDataSource: WearDataSource
) : DeviceRepository {
    /**
     * The request is passed as a lambda, so the data source call runs only when and where
     * callGetUiStateFun invokes it, not when this method is entered. Every method in this class
     * follows the same pattern.
     */
    override suspend fun getEmergencyContacts(): Flow<UiStateResult<SendCmdState>> {
        return callGetUiStateFun { wearDataSource.getEmergencyContacts() }
    }

    /**
     * emBean is forwarded unchanged. This class never checks its contents.
     */
    override suspend fun setEmergencyContacts(emBean: EmergencyContactBean): Flow<UiStateResult<SendCmdState>> {
        return callGetUiStateFun { wearDataSource.setEmergencyContacts(emBean) }
    }

    override suspend fun getClassicBluetoothState(): Flow<UiStateResult<SendCmdState>> {
        return callGetUiStateFun { wearDataSource.getClassicBluetoothState() }
    }

    override suspend fun setClassicBluetoothState(bean: ClassicBluetoothStateBean): Flow<UiStateResult<SendCmdState>> {
        return callGetUiStateFun { wearDataSource.setClassicBluetoothState(bean) }
    }

    /**
     * mode is passed through as a raw Int with no range check here.
     */
    override suspend fun sendPhonePhotogragh(mode: Int): Flow<UiStateResult<SendCmdState>> {
        return callGetUiStateFun { wearDataSource.sendPhonePhotogragh(mode) }
    }

    override suspend fun sendFindWear(): Flow<UiStateResult<SendCmdState>> {
        return callGetUiStateFun { wearDataSource.sendFindWear() }
    }

    override suspend fun getLanguageList(): Flow<UiStateResult<SendCmdState>> {
        return callGetUiStateFun { wearDataSource.getLanguageList() }
    }

    /**
     * languageId is forwarded without being checked against any list returned by getLanguageList.
     */
    override suspend fun setLanguage(languageId: Int): Flow<UiStateResult<SendCmdState>> {
        return callGetUiStateFun { wearDataSource.setLanguage(languageId) }
    }

    override suspend fun getRapidEyeMovement(): Flow<UiStateResult<SendCmdState>> {
        return callGetUiStateFun { wearDataSource.getRapidEyeMovement() }
    }

    override suspend fun setRapidEyeMovement(isOpen: Boolean): Flow<UiStateResult<SendCmdState>> {
        return callGetUiStateFun { wearDataSource.setRapidEyeMovement(isOpen) }
    }

    override suspend fun getHeartRateMonitor(): Flow<UiStateResult<SendCmdState>> {
        return callGetUiStateFun { wearDataSource.getHeartRateMonitor() }
    }
}
