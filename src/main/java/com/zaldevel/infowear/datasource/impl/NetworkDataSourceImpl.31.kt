package com.zaldevel.infowear.datasource.impl

import android.text.TextUtils
import com.zaldevel.infowear.datasource.abstraction.NetworkDataSource
import com.zaldevel.infowear.db.model.track.TrackingLog
import com.zaldevel.infowear.https.MyRetrofitClient
import com.zaldevel.infowear.https.RequestBody
import com.zaldevel.infowear.https.Response
import com.zaldevel.infowear.https.params.BindDeviceBean
import com.zaldevel.infowear.https.params.GetDailyDataByDayBean
import com.zaldevel.infowear.https.params.VersionInfoBean
import com.zaldevel.infowear.https.response.PressureLatelyResponse
import com.zaldevel.infowear.https.response.QureyLoginAccountResponse
import com.zaldevel.infowear.https.response.VersionInfoResponse
import com.zaldevel.infowear.utils.AppUtils
import com.zaldevel.infowear.utils.JsonUtils
import com.zaldevel.infowear.utils.LogUtils
import com.zaldevel.infowear.utils.SpUtils

class NetworkDataSourceImpl : NetworkDataSource {
    private val TAG = javaClass.simpleName

    override suspend fun getPressureLatelyData(date: String): Response<PressureLatelyResponse> {
        try {
            val userId = SpUtils.getValue("USER_ID", "")
            if (userId.isNullOrEmpty()) {
                // Without a stored user id no request is sent. A local response with code "0030"
                // is built and passed to userLogout as if the server had replied.
                val response: Response<PressureLatelyResponse> = Response("", "", "0030", "", null)
                userLogout(response.code)
                return response
            }
            val requestBody: RequestBody<GetDailyDataByDayBean> =
                JsonUtils.getRequestJson(GetDailyDataByDayBean(userId, date), GetDailyDataByDayBean::class.java)
            val result = MyRetrofitClient.service.getLastPressureData(requestBody)
            LogUtils.i(TAG, "getPressureLatelyData result = $result")
            userLogout(result.code)
            return result
        } catch (e: Exception) {
            LogUtils.e(TAG, "getSingleLastPressureData e =$e")
            // Any exception, including a network failure, becomes code "-1" with null data, so
            // callers never see the exception.
            return Response("", "", "-1", "", null)
        }
    }

    override suspend fun bindDevice(
        deviceType: String,
        deviceMac: String,
        deviceName: String,
        deviceSn: String,
        firmwareVersion: String
    ): String? {
        try {
            val bindDeviceBean = BindDeviceBean()
            bindDeviceBean.userId = SpUtils.getValue("USER_ID", "")
            // Returns null rather than "-1" when no user id is stored, so callers can tell a
            // missing login from a failed request.
            if (TextUtils.isEmpty(bindDeviceBean.userId)) return null
            bindDeviceBean.deviceType = deviceType
            bindDeviceBean.deviceMac = deviceMac
            bindDeviceBean.deviceName = deviceName
            bindDeviceBean.deviceSn = deviceSn
            bindDeviceBean.deviceVersion = firmwareVersion
            // btMac is not a parameter; it is read from SpUtils, keyed by the device MAC.
            bindDeviceBean.btMac = SpUtils.getHeadsetMac(deviceMac)
            val requestBody: RequestBody<BindDeviceBean> =
                JsonUtils.getRequestJson(TAG, bindDeviceBean, BindDeviceBean::class.java)
            val result = MyRetrofitClient.service.bindDevice(requestBody)
            LogUtils.e(TAG, "bindDevice result = $result")
            userLogout(result.code)
            return result.code
        } catch (e: Exception) {
            LogUtils.e(TAG, "bindDevice e =$e")
            return "-1"
        }
    }

    override suspend fun versionInfo(
        deviceType: String,
        firmwareVersion: String
    ): Response<VersionInfoResponse> {
        try {
            val bindDeviceBean = VersionInfoBean()
            bindDeviceBean.deviceType = deviceType
            bindDeviceBean.deviceVersion = firmwareVersion
            val requestBody: RequestBody<VersionInfoBean> =
                JsonUtils.getRequestJson(TAG, bindDeviceBean, VersionInfoBean::class.java)
            val result = MyRetrofitClient.service.versionInfo(requestBody)
            LogUtils.e(TAG, "versionInfo result = $result")
            userLogout(result.code)
            return result
        } catch (e: Exception) {
            LogUtils.e(TAG, "versionInfo e =$e")
            return Response("", "", "-1", "", null)
        }
    }

    override suspend fun unbindServerDevice(
        deviceType: String,
        deviceMac: String,
        tracks: Array<TrackingLog>
    ): String? {
        try {
            val bindDeviceBean = BindDeviceBean()
            bindDeviceBean.userId = SpUtils.getValue("USER_ID", "")
            // With no user id this returns null before the tracking logs are touched, so they keep
            // no request or result.
            if (TextUtils.isEmpty(bindDeviceBean.userId)) return null
            bindDeviceBean.deviceType = deviceType
            bindDeviceBean.deviceMac = deviceMac
            // The request JSON is written to every tracking log before the call, so it is recorded
            // even if the call throws.
            if (tracks.isNotEmpty()) {
                tracks.forEach {
                    it.serReqJson = AppUtils.toSimpleJsonString(bindDeviceBean)
                }
            }
            val requestBody: RequestBody<BindDeviceBean> =
                JsonUtils.getRequestJson(bindDeviceBean, BindDeviceBean::class.java)
            val response = MyRetrofitClient.service.unbindDevice(requestBody)
            LogUtils.e(TAG, "unbindDevice result = $response")
            if (tracks.isNotEmpty()) {
                tracks.forEach {
                    it.serResJson = AppUtils.toSimpleJsonString(response)
                    // Only code "0000" is recorded as success; every other code is recorded as
                    // failure.
                    it.serResult =
                        if (response.code == "0000") "成功" else "失败"
                }
            }
            userLogout(response.code)
            return response.code
        } catch (e: Exception) {
            LogUtils.e(TAG, "unbindDevice e =$e")
            // Record the failure on the tracking logs
            val qureyLoginAccountResponse = QureyLoginAccountResponse()
            val response: Response<QureyLoginAccountResponse> =
                Response("", "unbindDevice e =$e", "-1", "", qureyLoginAccountResponse)
            if (tracks.isNotEmpty()) {
                tracks.forEach {
                    it.serResJson = AppUtils.toSimpleJsonString(response)
                    it.serResult = "失败"
                }
            }
            return "-1"
        }
    }

}
