/*
 * Sealed set of bind events, so a when over it can cover every case without an else branch.
 */
package com.zaldevel.infowear.datasource.bean

import com.zaldevel.ble.parsing.SendCmdState

sealed class BerryBindEvent {

    data class BindStatusEvent(var  status :Int):BerryBindEvent()

    data class BindSuccessEvent(var status :Int):BerryBindEvent()

    data class BindSendCmdState(var sendCmdState : SendCmdState):BerryBindEvent()

}
