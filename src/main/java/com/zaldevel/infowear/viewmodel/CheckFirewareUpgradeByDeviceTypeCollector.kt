/*
 * Splits a successful firmware-upgrade check result into a code string and upgrade data, posting
 * the code to queryFirewareCode and the data to firewareUpgradeData on the device model; other
 * results are ignored.
 */
package com.zaldevel.infowear.viewmodel

import com.zaldevel.infowear.base.UiStateResult
import com.zaldevel.infowear.base.UnFlawedLiveData
import com.zaldevel.infowear.https.response.FirewareUpgradeResponse

import kotlin.Pair

import kotlinx.coroutines.flow.FlowCollector

internal class CheckFirewareUpgradeByDeviceTypeCollector(private val deviceModel: DeviceModel) : FlowCollector<UiStateResult<Pair<String, FirewareUpgradeResponse?>?>> {
    override suspend fun emit(value: UiStateResult<Pair<String, FirewareUpgradeResponse?>?>) {
        if (value is UiStateResult.Success) {
            val result = value.result
            if (result != null) {
                // Precondition: queryFirewareCode must be an UnFlawedLiveData at runtime, or this
                // cast throws ClassCastException and neither value is posted.
                result.first?.let { (deviceModel.queryFirewareCode as UnFlawedLiveData<String>).postValue(it) }
                result.second?.let { (deviceModel.firewareUpgradeData as UnFlawedLiveData<FirewareUpgradeResponse>).postValue(it) }
            }
        }
    }
}
