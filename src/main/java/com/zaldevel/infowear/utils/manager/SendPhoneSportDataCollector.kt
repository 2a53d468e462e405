/*
 * Watches send results for phone sport data, logging each Success and counting failed sends in
 * DevSportManager.sendPhoneDataFailNum. The logged bean is read from a shared ref, so it shows
 * whatever element holds when the result arrives.
 */
package com.zaldevel.infowear.utils.manager

import com.blankj.utilcode.util.LogUtils
import com.zaldevel.ble.bean.PhoneSportDataBean
import com.zaldevel.ble.parsing.SendCmdState
import com.zaldevel.infowear.base.UiStateResult
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

internal class SendPhoneSportDataCollector(private val phoneSportDataBean: Ref.ObjectRef<PhoneSportDataBean>) :
    FlowCollector<UiStateResult<SendCmdState>> {
    override suspend fun emit(value: UiStateResult<SendCmdState>) {
        if (value is UiStateResult.Success) {
            LogUtils.d("sendPhoneSportData: ${phoneSportDataBean.element} --> ${value.result}")
            // SUCCEED and UNINITIALIZED are not failures, and a failure is counted only while the
            // device is still connected.
            if (value.result != SendCmdState.SUCCEED && value.result != SendCmdState.UNINITIALIZED) {
                if (DevSportManager.app.deviceRepository.isConnected()) {
                    ++DevSportManager.sendPhoneDataFailNum
                }
            }
        }
    }
}
