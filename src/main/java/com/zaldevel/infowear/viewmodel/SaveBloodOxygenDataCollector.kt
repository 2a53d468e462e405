/*
 * Passes only successful, non-null BloodOxygen save results on to the model's _saveBloodOxygenData
 * through postValue.
 */
package com.zaldevel.infowear.viewmodel

import com.zaldevel.infowear.base.UiStateResult
import com.zaldevel.infowear.db.model.BloodOxygen
import kotlinx.coroutines.flow.FlowCollector

class SaveBloodOxygenDataCollector(private val model: DailyModel) : FlowCollector<UiStateResult<BloodOxygen>> {
    override suspend fun emit(value: UiStateResult<BloodOxygen>) {
        if (value is UiStateResult.Success) {
            // A Success holding null is dropped, so observers only ever receive non-null data.
            if (value.result != null)
                model._saveBloodOxygenData.postValue(value.result!!)
        }
    }
}
