/*
 * Updates the shared real-time snapshot in RealTimeRefreshDataUtils with the latest heart rate,
 * but only from a Success result whose body is non-null. Other result states leave the snapshot as
 * it is.
 */
package com.zaldevel.infowear.viewmodel

import com.zaldevel.infowear.base.UiStateResult
import com.zaldevel.infowear.https.Response
import com.zaldevel.infowear.https.response.HeartRateLatelyResponse
import com.zaldevel.infowear.utils.RealTimeRefreshDataUtils
import kotlinx.coroutines.flow.FlowCollector

class HeartRateLatelyCollector(private val date: String) : FlowCollector<UiStateResult<Response<HeartRateLatelyResponse>>> {
    override suspend fun emit(result: UiStateResult<Response<HeartRateLatelyResponse>>) {
        if (result is UiStateResult.Success) {
            result.result?.let {
                if (it.code == "0000") {
                    // A body for a date other than the one given at construction is ignored, so
                    // the stored value stays unchanged.
                    if (it.data?.date == date) {
                        // If no snapshot exists yet, ?.apply yields null and nothing is set. A
                        // missing last value is stored as "0".
                        RealTimeRefreshDataUtils.realTimeData = RealTimeRefreshDataUtils.realTimeData?.apply {
                            heartRate = it.data?.lastHeartRate ?: "0"
                        }
                    }
                } else {
                    // Any code other than "0000" resets heart rate to "0", whatever the date.
                    RealTimeRefreshDataUtils.realTimeData = RealTimeRefreshDataUtils.realTimeData?.apply {
                        heartRate = "0"
                    }
                }
            }
        }
    }

}
