/*
 * Turns ECG callbacks into EcgData events on a producer scope. Each command, respond code or
 * sample array is wrapped in its matching case and sent with trySend without suspending.
 */
package com.zaldevel.infowear.datasource.impl

import com.zaldevel.ble.callback.EcgCallBack
import com.zaldevel.infowear.datasource.bean.EcgData

import kotlinx.coroutines.channels.ProducerScope

class EcgCallbackImpl(
    private val producerScope: ProducerScope<EcgData>
) : EcgCallBack() {
    override fun onEcgCommandSet(command: Int) {
        producerScope.trySend(EcgData.EcgCommandSet(command))
    }

    override fun onEcgRespond(respond: Int) {
        producerScope.trySend(EcgData.EcgRespond(respond))
    }

    override fun onEcgDataSend(ecgData: IntArray) {
        producerScope.trySend(EcgData.EcgDataSend(ecgData))
    }
}
