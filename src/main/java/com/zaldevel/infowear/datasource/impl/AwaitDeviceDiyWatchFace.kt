/*
 * Suspends until the device answers a DIY watch face query, resuming with
 * DeviceDiyWatchFaceListener's result.
 */
package com.zaldevel.infowear.datasource.impl

import com.zaldevel.ble.ControlBleTools
import com.zaldevel.ble.bean.DiyWatchFaceConfigBean
import com.zaldevel.infowear.datasource.bean.DeviceLargeFileState
import kotlinx.coroutines.suspendCancellableCoroutine

internal suspend fun WearDataSourceImpl.awaitDeviceDiyWatchFace(
    watchFaceId: String,
    data: ByteArray,
    isReplace: Boolean,
    configBean: DiyWatchFaceConfigBean
): DeviceLargeFileState {
    // Size is taken from data.size; configBean goes both to the device query and to the listener,
    // which echoes it with data.
    return suspendCancellableCoroutine { scc ->
        ControlBleTools.getInstance()
            .getDeviceDiyWatchFace(
                watchFaceId,
                data.size,
                isReplace,
                configBean,
                DeviceDiyWatchFaceListener(scc, data, configBean)
            )
    }
}
