/*
 * Marks stored single-connection tracking rows as uploaded after a batch was accepted. It works on
 * the IO dispatcher while holding SingleTrackingManager.litePalMutex, and writes each matching row
 * with saveUpdate.
 */
package com.zaldevel.infowear.utils.manager.connectTracking

import com.zaldevel.infowear.db.model.track.connect.SingleConnectTracking
import com.zaldevel.infowear.https.params.SingleTrackingParam
import com.zaldevel.infowear.utils.LogUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import org.litepal.LitePal

/**
 * 处理上报成功的单次连接数据库
 */
internal suspend fun updateSuccessSuspend(serItem: List<SingleTrackingParam>) {
    try {
        withContext(Dispatchers.IO) {
            SingleTrackingManager.litePalMutex.withLock {
                // Rows are matched only by the startTime and endTime pair, so every stored row
                // sharing both values is marked, not just the one that was sent.
                serItem.forEach { param ->
                    val data = LitePal.where(
                        "startTime = ? and endTime = ?",
                        param.startTime,
                        param.endTime
                    )
                        .find(SingleConnectTracking::class.java)
                    data?.let {
                        if (!it.isEmpty()) {
                            it.forEach { item ->
                                item.isUpload = true
                                item.saveUpdate()
                            }
                        }
                    }
                }
            }
        }
    } catch (e: Exception) {
        // A failure part way leaves rows already saved marked and the rest unmarked; the exception
        // is logged, not rethrown.
        e.printStackTrace()
        LogUtils.e("AppTrackingManager", "处理上报成功的数据库失败：$e")
    }
}
