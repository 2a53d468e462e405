/*
 * Mutable holder for a device large-file state: timeout flag, file path, file bytes, diy config
 * and status.
 */
package com.zaldevel.infowear.datasource.bean

import com.zaldevel.ble.bean.DiyWatchFaceConfigBean

data class DeviceLargeFileState(
    var isTimeout: Boolean, // true 超时 false 正常
    var path: String,  // filePath
    var data: ByteArray?, // 文件数据
    var diyConfigBean: DiyWatchFaceConfigBean?,
    var statusValue :Int?,
    var statusName :String?
)
