/*
 * Saves one offline ECG record through the fragment's ecgModel and logs whether the save
 * succeeded.
 */
package com.zaldevel.infowear.ui

import com.zaldevel.infowear.datasource.bean.FitnessData
import com.zaldevel.infowear.utils.LogUtils

internal class OffEcgSaveAction(private val fragment: HealthyFragment, private val fitnessData: FitnessData) {
    suspend fun save() {
        // Requires an OffEcgData with a non-null bean; any other input makes the cast or the !!
        // throw.
        val isSuccess = fragment.ecgModel.saveOffEcgData((fitnessData as FitnessData.OffEcgData).bean!!)
        LogUtils.i(fragment.tag.orEmpty(), "onOffEcgDataBean isSuccess = $isSuccess")
    }
}
