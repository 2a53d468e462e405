/*
 * Uploads an AGPS file to the device under the name "lto". The transfer method depends on protocol
 * type and SPP support. Each progress result is passed to uploadAgpsCollect on the UI thread along
 * with the same bytes.
 */
package com.zaldevel.infowear.ui

import com.blankj.utilcode.util.ThreadUtils
import com.zaldevel.infowear.ui.data.Global
import com.zaldevel.infowear.utils.SpUtils

suspend fun sendAgps(fileByte: ByteArray) {
    if (SpUtils.getProtocolType() == "Berry") {
        GlobalEventManager.app.deviceRepository.startUploadBigDataByBerry("lto", fileByte)
            .collect {
                ThreadUtils.runOnUiThread { GlobalEventManager.uploadAgpsCollect(fileByte, it) }
            }
    } else {

        // The "Berry" check wins first; sppSupportFlat is consulted only for other protocol types.
        if (Global.sppSupportFlat)
            GlobalEventManager.app.deviceRepository.startUploadBigDataUseSpp("lto", fileByte, true)
                .collect {
                    ThreadUtils.runOnUiThread { GlobalEventManager.uploadAgpsCollect(fileByte, it) }
                }
        else
            GlobalEventManager.app.deviceRepository.startUploadBigData("lto", fileByte, true).collect {
                ThreadUtils.runOnUiThread { GlobalEventManager.uploadAgpsCollect(fileByte, it) }
            }
    }
}
