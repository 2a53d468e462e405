/*
 * Creates a new device-type tracking log for the watch-face file-status request on every call.
 */
package com.zaldevel.infowear.ui.device.theme

import com.zaldevel.infowear.db.model.track.TrackingLog

internal object FileStateTrackingLogProvider : () -> TrackingLog {

    override fun invoke(): TrackingLog {
        return TrackingLog.getDevTypeTrack("请求设备传文件状态", "获取发送表盘文件状态", "PREPARE_INSTALL_WATCH_FACE")
    }
}
