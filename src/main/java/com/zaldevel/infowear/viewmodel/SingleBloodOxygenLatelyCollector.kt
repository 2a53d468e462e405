/*
 * Stores the latest blood-oxygen reading in the shared RealTimeRefreshDataUtils snapshot. A
 * reading is accepted only when its measureTime contains the date string given at construction.
 */
package com.zaldevel.infowear.viewmodel

import com.zaldevel.infowear.base.UiStateResult
import com.zaldevel.infowear.https.Response
import com.zaldevel.infowear.https.response.SingleBloodOxygenLastResponse
import com.zaldevel.infowear.utils.RealTimeRefreshDataUtils
import kotlinx.coroutines.flow.FlowCollector

class SingleBloodOxygenLatelyCollector(private val date: String) : FlowCollector<UiStateResult<Response<SingleBloodOxygenLastResponse>>> {
    override suspend fun emit(result: UiStateResult<Response<SingleBloodOxygenLastResponse>>) {
        if (result is UiStateResult.Success) {
            result.result?.let {
                if (it.code == "0000") {
                    // The match is by substring rather than equality, so a full timestamp that
                    // includes the date string is accepted. A null measureTime is rejected before
                    // the !! is reached.
                    if (it.data?.measureTime != null && it.data?.measureTime!!.contains(date)) {
                        RealTimeRefreshDataUtils.realTimeData = RealTimeRefreshDataUtils.realTimeData?.apply {
                            // Nothing is written while the snapshot is null, and a missing
                            // measureData is stored as "0".
                            bloodOxygen = it.data?.measureData ?: "0"
                        }
                    }
                } else {
                    // Any code except "0000" sets blood oxygen to "0", whatever the measureTime.
                    RealTimeRefreshDataUtils.realTimeData = RealTimeRefreshDataUtils.realTimeData?.apply { bloodOxygen = "0" }
                }
            }
        }
    }

}
