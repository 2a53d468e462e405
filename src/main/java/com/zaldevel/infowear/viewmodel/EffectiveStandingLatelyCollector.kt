package com.zaldevel.infowear.viewmodel

import com.zaldevel.infowear.base.UiStateResult
import com.zaldevel.infowear.https.Response
import com.zaldevel.infowear.https.response.EffectiveStandLatelyResponse
import com.zaldevel.infowear.utils.RealTimeRefreshDataUtils
import kotlinx.coroutines.flow.FlowCollector

/**
 * Updates the shared standing hours: the hours of the day's series marked 1. A reply for another
 * date is dropped; a failed one resets them to "0".
 */
class EffectiveStandingLatelyCollector(private val date: String) : FlowCollector<UiStateResult<Response<EffectiveStandLatelyResponse>>> {
    override suspend fun emit(result: UiStateResult<Response<EffectiveStandLatelyResponse>>) {
        if (result !is UiStateResult.Success) return
        val response = result.result ?: return
        val hours = when {
            response.code != "0000" -> 0
            response.data?.date != date -> return
            else -> response.data!!.effectiveStandingData.split(",").count { it.trim() == "1" }
        }
        RealTimeRefreshDataUtils.realTimeData = RealTimeRefreshDataUtils.realTimeData?.apply { effectiveStandingHour = hours.toString() }
    }
}
