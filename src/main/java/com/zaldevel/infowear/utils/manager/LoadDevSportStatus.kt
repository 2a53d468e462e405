/*
 * Requests the device sport status and logs each result through DevSportStatusLogCollector.
 */
package com.zaldevel.infowear.utils.manager

internal suspend fun loadDevSportStatus() {
    DevSportManager.app.deviceRepository.getSportStatus().collect(DevSportStatusLogCollector)
}
