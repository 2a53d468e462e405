/*
 * Copies each SportProgressData emitted by a flow into the model's _registerSportProgressCallBack,
 * making every assignment on the main dispatcher.
 */
package com.zaldevel.infowear.viewmodel

import com.zaldevel.infowear.datasource.bean.SportProgressData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

class RegisterSportProgressCallBackCollector(private val model: DailyModel) : FlowCollector<SportProgressData> {

    override suspend fun emit(value: SportProgressData) {
        withContext(Dispatchers.Main) {
            model._registerSportProgressCallBack.value = value
        }
    }
}
