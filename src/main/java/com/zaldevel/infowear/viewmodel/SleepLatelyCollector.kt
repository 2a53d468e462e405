/*
 * Applies the latest sleep response for one date. The model saves it, then the home-list sleep
 * item gets the duration added and the data attached. If any earlier check fails, emit returns
 * with no effect.
 */
package com.zaldevel.infowear.viewmodel

import com.zaldevel.infowear.R
import com.zaldevel.infowear.base.BaseApplication
import com.zaldevel.infowear.base.UiStateResult
import com.zaldevel.infowear.https.Response
import com.zaldevel.infowear.https.response.SleepLatelyResponse
import com.zaldevel.infowear.ui.data.Global
import kotlinx.coroutines.flow.FlowCollector

internal class SleepLatelyCollector(
    val date: String,
    val model: DailyModel
) : FlowCollector<UiStateResult<Response<SleepLatelyResponse>>> {
    override suspend fun emit(it: UiStateResult<Response<SleepLatelyResponse>>) {
        if (it !is UiStateResult.Success) return
        
        val response = it.result
        if (response == null || response.code != "0000") return
        val data = response.data
        // Null data also returns here, because date is never null.
        if (data?.date != date) return
        model.saveServerSleepData(response)
        // 更新首页睡眠总时间显示
        Global.healthyItemList.find { it.topTitleText == BaseApplication.mContext.getString(R.string.healthy_sports_list_sleep) }
            ?.apply {
                if (context.isNotEmpty()) {
                    // An empty context is left unchanged. For example, context "420" plus
                    // sleepDuration "60" becomes "480". Both strings must hold integers for toInt.
                    context = (context.toInt() + (data?.sleepDuration ?: "0").toInt()).toString()
                }
                sleepData = data
            }
    }
}
