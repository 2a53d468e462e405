/*
 * Collects the state of a physiological-cycle query and acts on it. Loading flags show the
 * fragment's load dialog over the top activity, or hide it. A success result first updates shared
 * state with the returned bean, writing it both to Global and into the cached real-time data. It
 * then opens WomenHealthActivity if the cycle is preset, or WomenPeriodSettingActivity with type 1
 * otherwise. All other states are ignored.
 */
package com.zaldevel.infowear.ui

import android.content.Intent
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.LogUtils
import com.zaldevel.ble.bean.PhysiologicalCycleBean
import com.zaldevel.ble.bean.RealTimeBean
import com.zaldevel.ble.parsing.SendCmdState
import com.zaldevel.infowear.base.UiStateResult
import com.zaldevel.infowear.dialog.DialogUtils
import com.zaldevel.infowear.ui.data.Global
import com.zaldevel.infowear.ui.healthy.history.womenhealth.WomenHealthActivity
import com.zaldevel.infowear.ui.healthy.history.womenhealth.WomenPeriodSettingActivity
import com.zaldevel.infowear.utils.RealTimeRefreshDataUtils
import com.zaldevel.infowear.utils.ToastUtils
import kotlinx.coroutines.flow.FlowCollector

internal class PhysiologicalCycleCollector(private val fragment: HealthyFragment) : FlowCollector<UiStateResult<Pair<SendCmdState, PhysiologicalCycleBean?>>> {
    override suspend fun emit(value: UiStateResult<Pair<SendCmdState, PhysiologicalCycleBean?>>) {
        when (value) {
            is UiStateResult.Loading -> if (value.loading) {
                DialogUtils.showDialog(ActivityUtils.getTopActivity(), fragment.loadDialog)
            } else {
                DialogUtils.dismissDialog(fragment.loadDialog)
            }
            is UiStateResult.Success -> {
                val success = value
                // The command state is null when the result itself is null.
                ToastUtils.showSendCmdStateTips(success.result?.first)
                val physiologicalCycleBean = success.result?.second
                // A null bean overwrites, and so clears, any global value stored earlier.
                Global.physiologicalCycleBean = physiologicalCycleBean
                val realTimeData: RealTimeBean? = RealTimeRefreshDataUtils.realTimeData
                // Only applies when real-time data is cached; when nothing is cached, the bean is
                // not stored there.
                realTimeData?.physiologicalCycle = physiologicalCycleBean
                RealTimeRefreshDataUtils.realTimeData = realTimeData
                LogUtils.d("PhysiologicalCycleBean -->" + Global.physiologicalCycleBean)
                com.zaldevel.infowear.utils.LogUtils.e("PhysiologicalCycleBean -->", " " + Global.physiologicalCycleBean)
                // A null bean counts as not preset, so the user lands on the period setting
                // screen.
                if (physiologicalCycleBean != null && physiologicalCycleBean.preset) {
                    fragment.startActivity(Intent(fragment.activity, WomenHealthActivity::class.java))
                } else {
                    fragment.startActivity(Intent(fragment.activity, WomenPeriodSettingActivity::class.java)
                        .putExtra("type", 1))
                }
            }
            else -> Unit
        }
    }
}
