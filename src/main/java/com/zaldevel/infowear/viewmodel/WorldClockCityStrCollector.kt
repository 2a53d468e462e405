/*
 * Posts the world clock city list to the device model's live data when a result succeeds with a
 * non-null list.
 */
package com.zaldevel.infowear.viewmodel

import com.zaldevel.ble.bean.WorldClockBean
import com.zaldevel.infowear.base.UiStateResult
import kotlinx.coroutines.flow.FlowCollector

internal class WorldClockCityStrCollector<T>(
    private val deviceModel: DeviceModel,
) : FlowCollector<UiStateResult<out List<WorldClockBean>?>> {

    override suspend fun emit(result: UiStateResult<out List<WorldClockBean>?>) {
        // Any state other than Success, or a null list, is ignored, so the last posted list stays
        // visible.
        if (result is UiStateResult.Success &&
            result.result != null
        ) {
            deviceModel._worldClockCityList.postValue(result.result)
        }
    }
}
