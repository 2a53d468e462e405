package com.zaldevel.infowear.datasource.impl

import com.zaldevel.ble.ControlBleTools
import com.zaldevel.ble.bean.ContactLotBean
import com.zaldevel.ble.parsing.SendCmdState
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 *
 * @Decription 设置联系人批次列表信息
 */
suspend fun WearDataSourceImpl.setContactLotList(bean: ContactLotBean) =
    suspendCancellableCoroutine<SendCmdState> { ControlBleTools.getInstance().setContactLotList(bean, DefSendCmdStateListener(it)) }
