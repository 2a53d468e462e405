/*
 * Wraps each SDK sport callback (device sport info, status change or request) in the matching
 * SportData subtype and offers it to the producer channel. registerSportCallBack installs this
 * listener into CallBackUtils.sportCallBack for as long as that channel stays open.
 */
package com.zaldevel.infowear.datasource.impl

import com.zaldevel.ble.bean.DevSportInfoBean
import com.zaldevel.ble.bean.SportRequestBean
import com.zaldevel.ble.bean.SportStatusBean
import com.zaldevel.ble.callback.SportCallBack
import com.zaldevel.infowear.datasource.bean.SportData

import kotlinx.coroutines.channels.ProducerScope

internal class SportListener(private val producerScope: ProducerScope<SportData>) : SportCallBack {
    override fun onDevSportInfo(data: DevSportInfoBean) {
        producerScope.trySend(SportData.SportInfo(data))
    }

    override fun onSportStatus(statusBean: SportStatusBean) {
        producerScope.trySend(SportData.SportStatus(statusBean))
    }

    override fun onSportRequest(requestBean: SportRequestBean) {
        producerScope.trySend(SportData.SportRequest(requestBean))
    }

}
