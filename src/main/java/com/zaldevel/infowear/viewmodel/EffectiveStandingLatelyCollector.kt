package com.zaldevel.infowear.viewmodel

import com.zaldevel.infowear.base.UiStateResult
import com.zaldevel.infowear.https.Response
import com.zaldevel.infowear.https.response.EffectiveStandLatelyResponse
import com.zaldevel.infowear.utils.RealTimeRefreshDataUtils
import kotlinx.coroutines.flow.FlowCollector

/**
 * Updates the shared standing hour: the hour in which standing last ended, the position of the day's
 * last hour marked 1, plus one ("0": none). A reply for another date is dropped; a failed one resets it.
 */
class EffectiveStandingLatelyCollector(private val date: String) : FlowCollector<UiStateResult<Response<EffectiveStandLatelyResponse>>> {
    override suspend fun emit(result: UiStateResult<Response<EffectiveStandLatelyResponse>>) {
        if (result !is UiStateResult.Success) return
        val response = result.result ?: return
        val hour = when {
            response.code != "0000" -> 0
            response.data?.date != date -> return
            else -> response.data!!.effectiveStandingData.split(",").indexOfLast { it.trim() == "1" } + 1
        }
        RealTimeRefreshDataUtils.realTimeData = RealTimeRefreshDataUtils.realTimeData?.apply { effectiveStandingHour = hour.toString() }
    }
}
