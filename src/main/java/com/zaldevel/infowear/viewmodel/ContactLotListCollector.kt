/*
 * Forwards each contact-group result, a command state paired with a nullable ContactLotBean,
 * unchanged into DeviceModel._getContactLotList, null values included.
 */
package com.zaldevel.infowear.viewmodel

import com.zaldevel.ble.bean.ContactLotBean
import com.zaldevel.ble.parsing.SendCmdState
import com.zaldevel.infowear.base.UiStateResult
import kotlinx.coroutines.flow.FlowCollector

/**
 * 获取联系人分组列表收集器类
 */
class ContactLotListCollector(
    private val deviceModel: DeviceModel
) : FlowCollector<UiStateResult<Pair<SendCmdState, ContactLotBean?>?>?> {

    override suspend fun emit(value: UiStateResult<Pair<SendCmdState, ContactLotBean?>?>?) {
        deviceModel._getContactLotList.emit(value)
    }
}
