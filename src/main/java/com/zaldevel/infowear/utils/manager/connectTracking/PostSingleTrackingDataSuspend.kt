/*
 * Uploads single-connection tracking records stored before today that are not yet marked uploaded.
 * On the IO dispatcher, under SingleTrackingManager.litePalMutex, it queries LitePal and converts
 * each SingleConnectTracking row into a SingleTrackingParam. It then groups them into batches of
 * at most 20 and posts each batch as JSON through TrackingRetrofitClient. Batches answered with
 * code "0000" go to SingleTrackingManager.updateSuccess. Any exception is caught and logged, so
 * callers never see it.
 */
package com.zaldevel.infowear.utils.manager.connectTracking

import com.blankj.utilcode.util.GsonUtils
import com.zaldevel.infowear.db.model.track.connect.SingleConnectTracking
import com.zaldevel.infowear.https.params.SingleTrackingParam
import com.zaldevel.infowear.https.tracking.TrackingRetrofitClient
import com.zaldevel.infowear.utils.LogUtils
import com.zaldevel.infowear.utils.TimeUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.litepal.LitePal

/**
 * 上报单次连接埋点数据
 */
internal suspend fun postSingleTrackingDataSuspend() {
    try {
        // The query, conversion and every upload all run while the mutex is held, so other code
        // taking litePalMutex waits until all batches have been sent.
        withContext(Dispatchers.IO) {
            // 获取锁，对LitePal进行查询操作
            SingleTrackingManager.litePalMutex.withLock {
                // 上传本天之前的数据
                val dayStartTimeMillis = com.blankj.utilcode.util.TimeUtils.string2Millis(
                    com.blankj.utilcode.util.TimeUtils.getNowString(TimeUtils.getSafeDateFormat("yyyy-MM-dd")),
                    TimeUtils.getSafeDateFormat("yyyy-MM-dd")
                )

                // Picks rows with isUpload false whose upDateTime is before local midnight.
                // Today's date is formatted as yyyy-MM-dd and parsed back to get that midnight, so
                // records from today wait for a later day.
                val data = LitePal.where(
                    "isUpload = ? and upDateTime < ?",
                    "0",
                    dayStartTimeMillis.toString()
                )
                    .find(SingleConnectTracking::class.java)
                com.blankj.utilcode.util.LogUtils.d("CoroutineScope", "未上传单次连接埋点数据：" + data.size)
                if (data.isEmpty()) return@withContext
                // 将list按每20条数据分组
                val chunkedList: MutableList<MutableList<SingleTrackingParam>> = mutableListOf()

                for (e in data) {
                    val case = SingleTrackingParam()
                    // Copies stored fields into the request shape: sceneType is mapped to an id,
                    // limitExceeded is always "0", the device MAC is sent as deviceSn, and sdkData
                    // is reduced by getSimpleSctSdkData.
                    case.sceneType = SingleTrackingManager.getModeIdByName(e.sceneType)
                    case.limitExceeded = "0"
                    case.deviceType = e.deviceType
                    case.deviceSn = e.deviceMac
                    case.deviceVersion = e.deviceVer
                    case.startTime = e.startTime
                    case.endTime = e.endTime
                    case.userIdMoment = e.userId
                    val simpleSctSdkData: String =
                        SingleTrackingManager.getSimpleSctSdkData(e.sdkData)
                    com.blankj.utilcode.util.LogUtils.d("SingleTrackingParam", "simpleData:$simpleSctSdkData")
                    case.sdkData = simpleSctSdkData
                    // 若集合为空或者集合最后一个数组个数达到20，重新创建集合
                    if (chunkedList.isEmpty()) {
                        chunkedList.add(mutableListOf(case))
                    } else {
                        if (chunkedList[chunkedList.size - 1].size < 20) {
                            chunkedList[chunkedList.size - 1].add(case)
                        } else {
                            chunkedList.add(mutableListOf(case))
                        }
                    }
                }
                if (chunkedList.isEmpty()) return@withContext
                chunkedList.forEach { list ->
                    val json = GsonUtils.toJson(list)
                    val requestBody = json.toRequestBody("application/json".toMediaTypeOrNull())
                    val result =
                        TrackingRetrofitClient.service.appSingleTrackingBulk(requestBody)
                    LogUtils.d("AppTrackingManager", "postSingleTrackingData:${GsonUtils.toJson(result)}")
                    // Any code other than "0000" only logs and moves on to the next batch, leaving
                    // that batch's rows with isUpload false.
                    if (result.code == "0000") {
                        // 处理上报成功的数据库
                        SingleTrackingManager.updateSuccess(list)
                    } else {
                        LogUtils.e(
                            "AppTrackingManager",
                            "上报单次连接埋点日志失败：${GsonUtils.toJson(result)}"
                        )
                        LogUtils.httpLog("上报单次连接埋点日志失败：${GsonUtils.toJson(result)}")
                    }
                }
            }
        }
    } catch (e: Exception) {
        // An exception from any batch ends the loop, so the batches after it are not sent in this
        // call.
        e.printStackTrace()
        LogUtils.e("AppTrackingManager", "上报单次连接埋点数据失败：$e")
        LogUtils.httpLog("上报单次连接埋点数据失败：$e")
    }
}
