/*
 * Turns the berry bind callback into events on a producer channel. Each status update is sent as
 * it arrives, and success sends one last event.
 */
package com.zaldevel.infowear.datasource.impl

import com.zaldevel.infowear.datasource.bean.BerryBindEvent
import com.zaldevel.infowear.datasource.impl.WearDataSourceImpl.MyBerryBindCallBack
import kotlinx.coroutines.channels.ProducerScope

fun WearDataSourceImpl.berryBindResultCallBack(scope: ProducerScope<BerryBindEvent>): MyBerryBindCallBack =
    object : MyBerryBindCallBack() {

        override fun onBindStatus(status: Int) {
            scope.trySend(BerryBindEvent.BindStatusEvent(status))
        }

        override fun onBindSuccess(status: Int) {
            scope.trySend(BerryBindEvent.BindSuccessEvent(status))
            // Closing after success ends the stream for the collector; trySend after that fails
            // quietly instead of throwing.
            scope.close()
        }

    }
