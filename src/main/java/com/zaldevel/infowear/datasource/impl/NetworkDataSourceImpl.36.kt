package com.zaldevel.infowear.datasource.impl

import com.zaldevel.infowear.datasource.abstraction.NetworkDataSource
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

/**
 * Network source for firmware upgrade checks. Neither method lets an Exception reach the caller:
 * failures come back as code "-1" with an empty FirewareUpgradeResponse.
 */
class NetworkDataSourceImpl: NetworkDataSource {

    private val TAG = NetworkDataSourceImpl::class.java.simpleName

    /**
     * Checks the device in Global.deviceType at Global.deviceVersion. Returns the server code and
     * the upgrade info, and fills request and result data into every entry of tracks.
     */
    override suspend fun checkFirewareUpgrade(tracks: Array<TrackingLog>): Pair<String, FirewareUpgradeResponse> {
        try {
            val userId = SpUtils.getValue("USER_ID", "")
            var firmwarePlatform = ""
            // firmwarePlatform stays "" when no product matches the device type, and the request
            // is still sent.
            val find = Global.productList.find { it.deviceType == Global.deviceType }
            if (find != null)
                firmwarePlatform = find.firmwarePlatform

            // Tracks are stamped before the request so startTime marks when the call began.
            if (tracks.isNotEmpty()) {
                for (track in tracks) {
                    track.startTime = TrackingLog.TYPEINSTANCT.nowString
                    track.serReqJson = AppUtils.toSimpleJsonString(FirewareUpdateParam(Global.deviceType, Global.deviceVersion, firmwarePlatform, userId))
                }
            }

            val response = MyRetrofitClient.service.queryFirewareUpgradeVersion(
                JsonUtils.getRequestJson(
                    FirewareUpdateParam(Global.deviceType, Global.deviceVersion, firmwarePlatform, userId), FirewareUpdateParam::class.java))

            LogUtils.e(TAG, "queryFirewareUpgradeVersion result = $response")
            if (tracks.isNotEmpty()) {
                for (track in tracks) {
                    track.serResJson = AppUtils.toSimpleJsonString(response)
                    // Both "0000" and "0012" count as success for tracking. Any other code is
                    // reported through trackingModule once per track.
                    track.serResult = if (response.code == "0000" || response.code == "0012") "成功" else "失败"
                    if (response.code != "0000" && response.code != "0012") {
                        track.log = track.log + "\n请求失败/超时"
                        track.keywords = "请求失败，" + response.code
                        AppTrackingManager.trackingModule(19, track, "1910", true)
                    }
                }
            }
            // Only "0000" hands back the server data. "0012" gives an empty response with id "-1",
            // and other codes give id "", so callers can tell the cases apart by id.
            val pair = Pair(response.code, if (response.code == "0000") {
                val data = response.data
                LogUtils.e(TAG, data.toString())
                data
            } else {
                FirewareUpgradeResponse().apply {
                    this.id = if (response.code == "0012") "-1" else ""
                }
            })
            // Runs only after a server reply and gets the raw server code. The exception path
            // never calls it.
            userLogout(response.code)
            return pair

        } catch (e: Exception) {
            e.printStackTrace()
            if (e is HttpException) {
                // Get requestResult code
                val responseMessage = e.response()?.message()
                val responseCode = e.response()?.code()
                if (null != responseCode && null != responseMessage) {
                    val errorMsg = "Http code = $responseCode message: $responseMessage\n"
                }
            }
            // A stack trace can be empty, so index 0 is read only after this check.
            if (e.stackTrace.isNotEmpty()) {
                val exceptionDetail = e.stackTrace[0]
                val clazzName = exceptionDetail.className
                val lineNumber = exceptionDetail.lineNumber

                LogUtils.e(
                    TAG,
                    "checkFirewareUpgrade e =" + e + "  =" + lineNumber + " calss = " + clazzName
                )
                val errorMsg = e.toString()
            }

            val upgradeResponse = FirewareUpgradeResponse()
            // Builds a Response with code "-1" so the tracks record an exception the same way as a
            // failed server code. The caller gets that same code.
            val responseResult = Response(
                "",
                "checkFirewareUpgrade e =" + e,
                "-1",
                "", upgradeResponse
            )

            if (tracks.isNotEmpty()) {
                for (track in tracks) {
                    track.serResJson = AppUtils.toSimpleJsonString(responseResult)
                    track.serResult = "失败"
                    track.log = track.log + "\n请求失败/超时"
                    track.keywords = "请求失败,Exception, " + responseResult.code
                    AppTrackingManager.trackingModule(
                        19,
                        track,
                        "1910",
                        true
                    )
                }
            }
            return Pair(responseResult.code, upgradeResponse)
        }
    }

    /**
     * Same flow as checkFirewareUpgrade, but the upgrade is queried for the given deviceType
     * instead of the connected one.
     */
    override suspend fun checkFirewareUpgradeByDeviceType(
        deviceType: String,
        tracks: Array<TrackingLog>
    ): Pair<String, FirewareUpgradeResponse> {
        try {
            val userId = SpUtils.getValue("USER_ID", "")
            var firmwarePlatform = ""
            // The product lookup uses the deviceType argument, not Global.deviceType.
            val find = Global.productList.find { it.deviceType == deviceType }
            if (find != null)
                firmwarePlatform = find.firmwarePlatform
         if(tracks.isNotEmpty())   {
            for (track in tracks) {
                track.startTime = TrackingLog.TYPEINSTANCT.nowString
                track.serReqJson = AppUtils.toSimpleJsonString(
                    FirewareUpdateParam(
                        Global.deviceType,
                        Global.deviceVersion,
                        firmwarePlatform,
                        userId
                    )
                )
            }
      }
            // Sends version "0" rather than Global.deviceVersion.
            val response = MyRetrofitClient.service.queryFirewareUpgradeVersion(
                JsonUtils.getRequestJson(
                    FirewareUpdateParam(deviceType,"0", firmwarePlatform,userId), FirewareUpdateParam::class.java)
            )

            LogUtils.e(TAG, "checkFirewareUpgradeByDeviceType result = $response")
            if(tracks.isNotEmpty())   {
                for (track in tracks) {
                    track.serResJson = AppUtils.toSimpleJsonString(response)
                    track.serResult = if (response.code == "0000" || response.code == "0012") "成功" else "失败"
                    if (response.code != "0000" && response.code != "0012") {
                        track.log = track.log + "\n请求失败/超时"
                        track.keywords = "请求失败," + response.code
                        AppTrackingManager.trackingModule(
                            19,
                            track,
                            "1910",
                            true
                        )
                    }
                }
            }

            // Same code mapping as checkFirewareUpgrade. Only "0000" returns data, "0012" maps to
            // id "-1", and anything else maps to id "".
            val pair = Pair(response.code, if(response.code=="0000"){
                    val data = response.data
                    LogUtils.e(TAG, data.toString())
                    data
                }  else {
                    FirewareUpgradeResponse().apply {
                        this.id = if(response.code=="0012") "-1" else ""
                    }
                })
            userLogout(response.code)
            return pair


        } catch (e: Exception) {
            e.printStackTrace()
            if (e is HttpException) {
                // Get requestResult code
                val responseMessage = e.response()?.message()
                val responseCode = e.response()?.code()
                if (null != responseCode && null != responseMessage) {
                    val errorMsg = "Http code = $responseCode message: $responseMessage\n"
                }
            }
            if (e.stackTrace.isNotEmpty()) {
                val exceptionDetail = e.stackTrace[0]
                val clazzName = exceptionDetail.className
                val lineNumber = exceptionDetail.lineNumber

                LogUtils.e(
                    TAG,
                    "checkFirewareUpgrade e =" + e + "  =" + lineNumber + " calss = " + clazzName
                )
                val errorMsg = e.toString()
            }

            val upgradeResponse = FirewareUpgradeResponse()
            val responseResult = Response(
                "",
                "checkFirewareUpgrade e =" + e,
                "-1",
                "", upgradeResponse
            )

            if (tracks.isNotEmpty()) {
                for (track in tracks) {
                    track.serResJson = AppUtils.toSimpleJsonString(responseResult)
                    track.serResult = "失败"
                    track.log = track.log + "\n请求失败/超时"
                    track.keywords = "请求失败,Exception, " + responseResult.code
                    AppTrackingManager.trackingModule(
                        19,
                        track,
                        "1910",
                        true
                    )
                }
            }
            return Pair(responseResult.code, upgradeResponse)
        }
    }

}
