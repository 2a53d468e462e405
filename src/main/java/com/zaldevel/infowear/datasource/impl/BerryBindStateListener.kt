/*
 * Forwards each command send state to a producer channel as a bind event.
 */
package com.zaldevel.infowear.datasource.impl

import com.zaldevel.ble.parsing.ParsingStateManager
import com.zaldevel.ble.parsing.SendCmdState
import com.zaldevel.infowear.datasource.bean.BerryBindEvent
import kotlinx.coroutines.channels.ProducerScope

class BerryBindStateListener internal constructor(private val scope: ProducerScope<BerryBindEvent>) :
    ParsingStateManager.SendCmdStateListener() {
    override fun onState(state: SendCmdState) {
        scope.trySend(BerryBindEvent.BindSendCmdState(state))
        // A state other than SUCCEED closes the channel so a failed send ends the stream. After
        // SUCCEED it stays open for later events.
        if (state!=SendCmdState.SUCCEED) scope.close()
    }
}
