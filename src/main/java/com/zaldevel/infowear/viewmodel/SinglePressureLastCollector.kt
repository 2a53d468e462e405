/*
 * Writes the latest pressure reading from a flow into the shared realTimeData object, but only
 * while that object is non-null. Only a Success with a non-null result has any effect.
 */
package com.zaldevel.infowear.viewmodel

import com.zaldevel.infowear.base.UiStateResult
import com.zaldevel.infowear.https.Response
import com.zaldevel.infowear.https.response.SinglePressureLastResponse
import com.zaldevel.infowear.utils.RealTimeRefreshDataUtils
import kotlinx.coroutines.flow.FlowCollector

internal class SinglePressureLastCollector(
    val date: String
) : FlowCollector<UiStateResult<Response<SinglePressureLastResponse>>> {
    override suspend fun emit(it: UiStateResult<Response<SinglePressureLastResponse>>) {
        if (it is UiStateResult.Success) {
            it.result?.let { result ->
                if (result.code == "0000") {
                    // The reading is used only when its measureTime contains the collector's date
                    // string. Otherwise pressure keeps its previous value, and a missing
                    // measureData is written as "0".
                    if (result.data?.measureTime != null && result.data!!.measureTime!!.contains(date)) {
                        RealTimeRefreshDataUtils.realTimeData = RealTimeRefreshDataUtils.realTimeData?.apply { pressure = result.data?.measureData?:"0" }
                    }
                } else {
                    // Any code other than "0000" resets pressure to "0", whatever the data holds.
                    RealTimeRefreshDataUtils.realTimeData = RealTimeRefreshDataUtils.realTimeData?.apply { pressure = "0"  }
                }
            }
        }
    }

}
