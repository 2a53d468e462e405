/*
 * Forwards each contact-list result unchanged into DeviceModel._getContactList; a null result, a
 * null pair, a null list or null entries are all passed on as they are.
 */
package com.zaldevel.infowear.viewmodel

import com.zaldevel.ble.bean.ContactBean
import com.zaldevel.ble.parsing.SendCmdState
import com.zaldevel.infowear.base.UiStateResult
import kotlinx.coroutines.flow.FlowCollector

/**
 * 获取联系人列表收集器类
 */
class ContactListCollector(
    private val deviceModel: DeviceModel
) : FlowCollector<UiStateResult<Pair<SendCmdState, List<ContactBean?>?>?>?> {
    override suspend fun emit(value: UiStateResult<Pair<SendCmdState, List<ContactBean?>?>?>?) {
        deviceModel._getContactList.emit(value)
    }
}
