/*
 * Watches the system notification items and, for each successful non-null list, sends the call and
 * missed-call switch states to the device through the Berry call notification setting.
 */
package com.zaldevel.infowear.ui

import com.zaldevel.infowear.base.BaseApplication
import com.zaldevel.infowear.base.UiStateResult
import com.zaldevel.infowear.ui.device.bean.NotifyItem
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

fun GlobalEventManager.syncCallNotificationSwitch() {
    mScope.launch {
        BaseApplication.getApplication().msgNotifyRepository.getUpdateSysNotifyItem().collect {
            if (it is UiStateResult.Success && it.result != null) {
                val notifyItems: List<NotifyItem>? = it.result
                // A list with no type-1 header item counts as off, which makes both call flags
                // below false whatever their own switches say.
                val havePhone: Boolean = (notifyItems?.find { item ->
                    item.type == 1 && item.isTypeHeader()
                })?.isOpen ?: false
                // Call switches only count while the phone header is switched on
                val phone: Boolean = havePhone && (notifyItems?.find { item ->
                    item.packageName == "com.android.zhkj.call"
                })?.isOpen ?: false
                val missingPhone: Boolean = havePhone && (notifyItems?.find { item ->
                    item.packageName == "com.android.zhkj.miss_call"
                })?.isOpen ?: false
                // This waits for the first state of the write that is not Loading. Because collect
                // runs its block one emission at a time, the next notification list is not handled
                // until this finishes.
                app.msgNotifyRepository.setBerryCallNotificationSwitch(phone, missingPhone).first { uiState ->
                    uiState !is UiStateResult.Loading
                }
            }
        }
    }
}
