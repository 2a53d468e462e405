/*
 * Copies each FitnessData emitted by a flow into the model's _registerFitnessDataCallBack,
 * switching to the main dispatcher for every assignment.
 */
package com.zaldevel.infowear.viewmodel

import com.zaldevel.infowear.datasource.bean.FitnessData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

class RegisterFitnessDataCallBackCollector(private val model: DailyModel) : FlowCollector<FitnessData> {

    override suspend fun emit(value: FitnessData) {
        withContext(Dispatchers.Main) {
            model._registerFitnessDataCallBack.value = value
        }
    }
}
