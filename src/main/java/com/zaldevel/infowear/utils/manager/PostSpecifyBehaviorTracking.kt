/*
 * Uploads pending behavior-tracking log rows for one page module and module function to the
 * tracking service. The public entry moves the work onto the IO dispatcher and resets the shared
 * AppTrackingManager.isPostingSpecifyBehavior flag if an exception escapes. The worker sets that
 * flag so overlapping runs are skipped, reads up to 100 rows not yet uploaded (oldest first),
 * splits them into batches of 20, maps each row to a UserBehaviorParam and posts each batch as
 * JSON. A batch counts as accepted only when the response code is "0000".
 */
package com.zaldevel.infowear.utils.manager

import android.util.Log

import com.blankj.utilcode.util.GsonUtils
import com.zaldevel.infowear.db.model.track.BehaviorTrackingLog
import com.zaldevel.infowear.https.params.UserBehaviorParam
import com.zaldevel.infowear.https.tracking.TrackingRetrofitClient
import com.zaldevel.infowear.utils.AppUtils
import com.zaldevel.infowear.utils.LogUtils

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

import org.litepal.LitePal
import org.litepal.extension.saveAll

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private const val TAG = "AppTrackingManager"

internal suspend fun uploadSpecifyBehaviorTracking(
    pageModuleId: String,
    moduleFunctionId: String,
    isRemove: Boolean,
) {
    // Any exception from the query, delete or network call lands here, and this catch is the only
    // place the flag is cleared on that path.
    try {
        withContext(Dispatchers.IO) {
            ///切换到IO线程上传指定用户行为日志
            uploadSpecifyBehaviorTrackingLogs(pageModuleId, moduleFunctionId, isRemove)
        }
    } catch (e: Exception) {
        e.printStackTrace()
        LogUtils.e(TAG, "指定用户行为日志上传失败：$e")
        LogUtils.httpLog("指定用户行为日志上传失败：$e")
        ///上传异常时重置上传状态
        AppTrackingManager.isPostingSpecifyBehavior = false
    }
}

private suspend fun uploadSpecifyBehaviorTrackingLogs(
    pageModuleId: String,
    moduleFunctionId: String,
    isRemove: Boolean,
) {
    // A second call made while a run holds the flag returns at once without querying or uploading.
    if (AppTrackingManager.isPostingSpecifyBehavior) return  //如果正在上传中，直接返回
    AppTrackingManager.isPostingSpecifyBehavior = true
    // 查询指定行为日志数据
    val behaviorLogs = LitePal.where(
        "isUpLoad = ? and pageModule = ? and moduleFunction = ?",
        "0", pageModuleId, moduleFunctionId
    ).limit(100).order("createDateTime").find(BehaviorTrackingLog::class.java)
    // The flag must be cleared before this early return, or every later call would stop at the
    // guard above.
    if (behaviorLogs.isEmpty()) {
        LogUtils.d(TAG, "用户行为日志埋点为空")
        AppTrackingManager.isPostingSpecifyBehavior = false  //上传结束修改状态
        return
    }
    // With isRemove set, saved rows are deleted from the table first. They stay in the in-memory
    // list, so they are still uploaded, and their success status is never written back.
    if(isRemove){
      for (behaviorLog in behaviorLogs){
          if(behaviorLog.isSaved){ //如果已保存，则删除
              behaviorLog.delete()
          }
      }
    }
        AppTrackingManager.clearWeekAgoBehavior() //清除一周前的数据
    val splitBehaviorLogs = mutableListOf<List<BehaviorTrackingLog>>() //分批上传日志结果
    //每20条分为一批上传
    var index = 0
    // The end index is clamped to the list size. For example, 45 rows give the slices [0,20),
    // [20,40) and [40,45).
    while (index < behaviorLogs.size) {
        val end = index + 20
        splitBehaviorLogs.add(
            behaviorLogs.subList(
                index,
                if (end > behaviorLogs.size) behaviorLogs.size else end
            )
        )
        index = end
    }
    ///上报用户行为日志
    splitBehaviorLogs.forEach { logs ->
        ///转换表数据格式
        val behaviorTrackingLog = mutableListOf<UserBehaviorParam>()
        logs.forEach {
            val behaviorTracking = UserBehaviorParam()
            behaviorTracking.userId = it.userId
            behaviorTracking.pageModule = it.pageModule
            behaviorTracking.moduleFunction = it.moduleFunction
            behaviorTracking.startTimestamp = it.startTimestamp
            ///区域ID存在，则上传
            if (it.registrationArea.isNotEmpty())
                behaviorTracking.registrationArea = it.registrationArea
            // For example, "1200" is kept, while "-5" and "1000000" become "0". A non-numeric
            // value makes toInt throw inside the tryBlock.
            AppUtils.tryBlock {
                ///时长存在，则上传，超出0到999999秒范围则上传0
                if (it.durationSec.isNotEmpty()) {
                    val duration = it.durationSec.toInt()
                    behaviorTracking.durationSec =
                        if ((duration in 0..999999)) it.durationSec else "0"
                }
            }
            ///功能开关状态存在，则上传
            if (it.functionSwitchStatus.isNotEmpty())
                behaviorTracking.functionUseStatus = it.functionSwitchStatus
            ///功能状态存在，则上传
            if (it.functionStatus.isNotEmpty())
                behaviorTracking.functionStatus = it.functionStatus
            ///设备类型存在，则上传
            if (it.deviceType.isNotEmpty())
                behaviorTracking.deviceType = it.deviceType
            ///设备SN存在，则上传
            if (it.deviceMac.isNotEmpty())
                // The row's deviceMac is what gets sent as deviceSn.
                behaviorTracking.deviceSn = it.deviceMac
            ///设备版本存在，则上传
            if (it.deviceVersion.isNotEmpty())
                behaviorTracking.deviceVersion = it.deviceVersion
            behaviorTrackingLog.add(behaviorTracking)
        }
        // Serialization uses the shared AppTrackingManager.gson.
        val userBehaviorParamsStr = GsonUtils.toJson(AppTrackingManager.gson, behaviorTrackingLog)
        val userBehaviorParamsBody =
            userBehaviorParamsStr.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        val behaviorLogList =
            TrackingRetrofitClient.getService().appUserBehaviorTrackingBulk(userBehaviorParamsBody)
        LogUtils.d(TAG, "postBehaviorTracking:${GsonUtils.toJson(behaviorLogList)}")
        // return@forEach skips only this batch. Its rows stay unuploaded, so a later run picks
        // them up again.
        if (behaviorLogList.code != "0000") {
            // 未成功，不更新上传状态
            LogUtils.e(TAG, "上报指定用户行为日志失败：${GsonUtils.toJson(behaviorLogList)}")
            LogUtils.httpLog("上报指定用户行为日志失败：${GsonUtils.toJson(behaviorLogList)}")
            return@forEach
        }
        Log.w(TAG, "上报指定用户行为日志成功")
        // 日志上传成功
        if (!isRemove) AppTrackingManager.updateBehaviorSuccess(logs)///更新成功状态
    }
    // This is reached after every batch has been tried, whether each one succeeded or failed.
    AppTrackingManager.isPostingSpecifyBehavior = false  //上传结束修改状态
}
