/*
 * Writes the latest stress or pressure value into the shared RealTimeRefreshDataUtils snapshot for
 * the date given at construction. Only Success results with a body are read.
 */
package com.zaldevel.infowear.viewmodel

import com.zaldevel.infowear.base.UiStateResult
import com.zaldevel.infowear.https.Response
import com.zaldevel.infowear.https.response.PressureLatelyResponse
import com.zaldevel.infowear.utils.RealTimeRefreshDataUtils
import kotlinx.coroutines.flow.FlowCollector

class PressureLatelyCollector(private val date: String) : FlowCollector<UiStateResult<Response<PressureLatelyResponse>>> {
    override suspend fun emit(result: UiStateResult<Response<PressureLatelyResponse>>) {
        if (result is UiStateResult.Success) {
            result.result?.let {
                if (it.code == "0000") {
                    // A body for another date is skipped, so the stored value stays unchanged.
                    if (it.data?.date == date) {
                        // With no snapshot, ?.apply gives null and nothing changes. A missing
                        // lastPressure becomes "0".
                        RealTimeRefreshDataUtils.realTimeData = RealTimeRefreshDataUtils.realTimeData?.apply {
                            pressure = it.data?.lastPressure ?: "0"
                        }
                    }
                } else {
                    // Any code except "0000" resets pressure to "0", regardless of date.
                    RealTimeRefreshDataUtils.realTimeData = RealTimeRefreshDataUtils.realTimeData?.apply { pressure = "0" }
                }
            }
        }
    }

}
