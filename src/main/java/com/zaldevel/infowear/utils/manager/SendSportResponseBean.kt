/*
 * Replies to a device sport request and passes each reply result to SportResponseCollector, which
 * records it on trackingLog.
 */
package com.zaldevel.infowear.utils.manager

import com.zaldevel.ble.bean.SportResponseBean
import com.zaldevel.infowear.db.model.track.TrackingLog

internal suspend fun sendSportResponseBean(response: SportResponseBean, trackingLog: TrackingLog) {
    DevSportManager.app.deviceRepository.replyDevSportRequest(response).collect(
        SportResponseCollector(response, trackingLog)
    )
}
