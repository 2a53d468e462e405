/*
 * Waits up to SEND_CMD_TIME_OUT for the tracking log. Null means a timeout or a null bean.
 */
package com.zaldevel.infowear.datasource.impl

import com.zaldevel.ble.bean.TrackingLogBean
import kotlinx.coroutines.withTimeoutOrNull

internal suspend fun WearDataSourceImpl.firmwareTrackingLogWithTimeout(): TrackingLogBean? =
    withTimeoutOrNull(SEND_CMD_TIME_OUT) {
        awaitTrackingLog()
    }
