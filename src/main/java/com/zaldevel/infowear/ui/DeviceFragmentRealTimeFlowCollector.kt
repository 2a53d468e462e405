package com.zaldevel.infowear.ui

import androidx.lifecycle.lifecycleScope
import com.zaldevel.ble.bean.RealTimeBean
import com.zaldevel.infowear.base.UiStateResult
import com.zaldevel.infowear.ui.livedata.RefreshHealthyFragment
import com.zaldevel.infowear.utils.RealTimeRefreshDataUtils
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * The watch's live figures (today's steps, calories, distance, battery) reach the health screens;
 * a measure the watch reports as 0 keeps what the server last answered for today.
 */
internal object DeviceFragmentRealTimeFlowCollector : FlowCollector<RealTimeBean> {
    override suspend fun emit(value: RealTimeBean) {
        RealTimeRefreshDataUtils.realTimeData?.let { held ->
            if (value.heartRate == "0") value.heartRate = held.heartRate
            if (value.bloodOxygen == "0") value.bloodOxygen = held.bloodOxygen
            if (value.pressure == "0") value.pressure = held.pressure
            if (value.effectiveStandingHour == "0") value.effectiveStandingHour = held.effectiveStandingHour
        }
        RealTimeRefreshDataUtils.realTimeData = value
        RefreshHealthyFragment.value = true
    }
}

/** Hears the watch's live report while Home lives. */
internal fun DeviceFragment.hearRealTimeData() {
    viewLifecycleOwner.lifecycleScope.launch {
        viewModel.repository.registerRealTimeDataCallback().collect(DeviceFragmentRealTimeFlowCollector)
    }
}

/** Switches the checked watch's live report on. */
internal fun DeviceFragment.switchRealTimeDataOn() {
    viewLifecycleOwner.lifecycleScope.launch {
        viewModel.repository.realTimeDataSwitch(true).first { it !is UiStateResult.Loading }
    }
}
