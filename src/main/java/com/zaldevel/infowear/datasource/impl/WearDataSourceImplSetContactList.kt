package com.zaldevel.infowear.datasource.impl

import com.zaldevel.ble.ControlBleTools
import com.zaldevel.ble.bean.ContactBean
import com.zaldevel.ble.parsing.SendCmdState
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 *
 * @Decription 设置联系人列表
 */
suspend fun WearDataSourceImpl.setContactList(list: List<ContactBean>) = suspendCancellableCoroutine<SendCmdState> {
    // Each call gets a fresh listener holding only its own continuation.
    ControlBleTools.getInstance().setContactList(list, DefSendCmdStateListener(it))
}
