package com.zaldevel.infowear.datasource.impl

import android.content.Context
import com.zaldevel.ble.ControlBleTools
import com.zaldevel.infowear.datasource.bean.SDKInitConnectState
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

suspend fun ProducerScope<SDKInitConnectState>.initSdk(
    context: Context, notifyTittle: String,
    notifyText: String, appIconRes: Int
) {
    ControlBleTools.getInstance().init(
        context,
        notifyTittle,
        notifyText,
        appIconRes,
        10,
        { state -> trySend(SDKInitConnectState.ConnectState(state)) },
        { trySend(SDKInitConnectState.InitComplete) }
    )
    // Keeps the channel open so the init callbacks can keep sending; without it the producer
    // closes when init returns.
    awaitClose { }
}
