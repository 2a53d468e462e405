/*
 * Starts an OTA firmware upload of the given bytes in mScope using one of three repository
 * transfer paths. A stored Berry protocol type is chosen first, then SPP when
 * Global.sppSupportFlat is set, and otherwise the default upload. Every result the chosen flow
 * emits is passed to uploadOtaCollect on the UI thread.
 */
package com.zaldevel.infowear.ui

import com.blankj.utilcode.util.ThreadUtils
import com.zaldevel.infowear.ui.data.Global
import com.zaldevel.infowear.utils.SpUtils
import kotlinx.coroutines.launch

fun GlobalEventManager.startOTA(fileByte: ByteArray) {
    mScope.launch {
        if (SpUtils.getProtocolType() == "Berry") {
            app.deviceRepository.startUploadBigDataByBerry("ota", fileByte).collect { result ->
                ThreadUtils.runOnUiThread { uploadOtaCollect(result) }
            }
        } else if (Global.sppSupportFlat) {
            // This path is reached only when the stored protocol is not Berry.
            app.deviceRepository.startUploadBigDataUseSpp("ota", fileByte, true)
                .collect { result ->
                    ThreadUtils.runOnUiThread { uploadOtaCollect(result) }
            }
        } else {
            app.deviceRepository.startUploadBigData("ota", fileByte, true).collect { result ->
                ThreadUtils.runOnUiThread { uploadOtaCollect(result) }
            }
        }
    }
}
