/*
 * Asks the server whether newer firmware exists for the current device type and version, and
 * stores the answer in GlobalEventManager.firewareUpgradeResponse. It then passes isOnlyType and
 * isMustUpdate to GlobalEventManager.otaUpdataResult. Along the way it fills the given TrackingLog
 * with the start time, the request and response JSON and a result label, and reports it under
 * module 19 with code 1910 when the request fails. The stored response is replaced on every path
 * except cancellation.
 */
package com.zaldevel.infowear.ui

import com.zaldevel.infowear.db.model.track.TrackingLog
import com.zaldevel.infowear.https.MyRetrofitClient
import com.zaldevel.infowear.https.Response
import com.zaldevel.infowear.https.params.FirewareUpdateParam
import com.zaldevel.infowear.https.response.FirewareUpgradeResponse
import com.zaldevel.infowear.ui.data.Global
import com.zaldevel.infowear.utils.AppUtils
import com.zaldevel.infowear.utils.JsonUtils
import com.zaldevel.infowear.utils.LogUtils
import com.zaldevel.infowear.utils.SpUtils
import com.zaldevel.infowear.utils.manager.AppTrackingManager
import retrofit2.HttpException
import kotlin.coroutines.cancellation.CancellationException

/**
 * 检查是否有新的固件版本
 */
suspend fun checkFirewareUpgrade(track: TrackingLog, isOnlyType: Boolean, isMustUpdate: Boolean) {
    // Every Exception except cancellation is caught here, so otaUpdataResult below runs after
    // firewareUpgradeResponse has been set unless the coroutine is cancelled.
    try {
        val userId = SpUtils.getValue("USER_ID", "")
        var platFormValue = ""
        // When no product in Global.productList matches the current deviceType, platFormValue
        // stays empty and the request is still sent.
        val productBean = Global.productList.find { it.deviceType == Global.deviceType }
        productBean?.let {
            platFormValue = it.firmwarePlatform
        }
        track.startTime = TrackingLog.nowString
        // The parameters are built twice: once as simple JSON for the tracking record and once
        // through JsonUtils for the request body.
        track.serReqJson = AppUtils.toSimpleJsonString(FirewareUpdateParam(Global.deviceType, Global.deviceVersion, platFormValue, userId))
        val result = MyRetrofitClient.service.queryFirewareUpgradeVersion(
            JsonUtils.getRequestJson(FirewareUpdateParam(Global.deviceType, Global.deviceVersion, platFormValue, userId), FirewareUpdateParam::class.java)
        )
        LogUtils.e(GlobalEventManager.TAG, "queryFirewareUpgradeVersion result = $result")
        track.serResJson = AppUtils.toSimpleJsonString(result)
        // Both 0000 and 0012 count as success for tracking; any other code is labelled a failure
        // and reported.
        track.serResult = if (result.code == "0000" || result.code == "0012") "成功" else "失败"
        if (result.code != "0000" && result.code != "0012") {
            track.log += "\n请求失败/超时"
            track.keywords = "请求失败，${result.code}"
            AppTrackingManager.trackingModule(19, track, "1910", true)
        }
        if (result.code == "0000") {
            val tem = result.data
            LogUtils.e(GlobalEventManager.TAG, tem.toString())
            GlobalEventManager.firewareUpgradeResponse = tem
        } else {
            val beanTem = FirewareUpgradeResponse()
            // Code 0012 leaves an empty response with id -1, while any other non-0000 code leaves
            // one with an empty id, so the two cases differ only by id.
            beanTem.id = if (result.code == "0012") "-1" else ""
            GlobalEventManager.firewareUpgradeResponse = beanTem
        }
    } catch (e: CancellationException) {
        // Cancellation is rethrown so the coroutine stops, which also skips otaUpdataResult.
        throw e
    } catch (e: Exception) {
        e.printStackTrace()
        var body = ""
        if (e is HttpException) {
            val err: String? = e.response()?.message()
            val code: Int? = e.response()?.code()
            if (code != null && err != null) {
                // For example, HTTP code 500 with message Server Error gives body "Http code = 500
                // message: Server Error".
                body = ("Http code = $code message: $err\n")
            }
        }
        if (e.stackTrace.isNotEmpty()) {
            val logStr = e.stackTrace[0]
            val line = logStr.lineNumber
            val string = logStr.className
            LogUtils.e(GlobalEventManager.TAG, "checkFirewareUpgrade e =$e  =$line calss = $string")
            body += e.toString()
        }
        val beanTem = FirewareUpgradeResponse()
        // The tracking JSON and keywords carry this locally built result instead of a server
        // reply.
        val result = Response("", "checkFirewareUpgrade e =$e", "-1", "", beanTem)
        track.serResJson = AppUtils.toSimpleJsonString(result)
        track.serResult = "失败"
        track.log += "\n请求失败/超时"
        track.keywords = "请求失败,Exception, ${result.code}"
        AppTrackingManager.trackingModule(19, track, "1910", true)
        GlobalEventManager.firewareUpgradeResponse = beanTem
    }
//下面ota是否强行升级需要注意下
    GlobalEventManager.otaUpdataResult(isOnlyType, isMustUpdate)
}
