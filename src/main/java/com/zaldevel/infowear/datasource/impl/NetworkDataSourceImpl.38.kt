package com.zaldevel.infowear.datasource.impl

import android.text.TextUtils
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.NetworkUtils
import com.zaldevel.infowear.base.BaseApplication
import com.zaldevel.infowear.datasource.abstraction.NetworkDataSource
import com.zaldevel.infowear.datasource.abstraction.WearLocalDataSource
import com.zaldevel.infowear.db.model.track.TrackingLog
import com.zaldevel.infowear.https.MyRetrofitClient
import com.zaldevel.infowear.https.Response
import com.zaldevel.infowear.https.params.DialLogBean
import com.zaldevel.infowear.https.params.DiyHomeListBean
import com.zaldevel.infowear.https.params.QureyDiyInfoBean
import com.zaldevel.infowear.https.params.SosInfoBean
import com.zaldevel.infowear.https.response.DiyDialInfoResponse
import com.zaldevel.infowear.https.response.DiyHomeListResponse
import com.zaldevel.infowear.https.response.SosResponse
import com.zaldevel.infowear.ui.data.Global
import com.zaldevel.infowear.ui.device.bean.diydial.MyDiyDialUtils
import com.zaldevel.infowear.utils.AppUtils
import com.zaldevel.infowear.utils.JsonUtils
import com.zaldevel.infowear.utils.SpUtils
import java.util.Date
import java.util.Locale

class NetworkDataSourceImpl(private val wearLocalDataSource: WearLocalDataSource) :
    NetworkDataSource {
    private val TAG = NetworkDataSourceImpl::class.java.simpleName

    override suspend fun postDialLog(dialId: String, dialFileType: Int, dataType: Int) {
        try {
            val userId = SpUtils.getValue("USER_ID", "")
            // Without a stored user id nothing is sent.
            if (TextUtils.isEmpty(userId)) return

            val requestJson = DialLogBean().apply {
                this.userId = userId
                this.dialId = dialId
                this.dialFileType = dialFileType
                deviceType = Global.deviceType
                this.dataType = dataType
                phoneSystemType = 2
                phoneSystemLanguage = Locale.getDefault().language
                imei = "0"

                appVersion = AppUtils.getAppVersionName()
                phoneType = DeviceUtils.getManufacturer()
                phoneSystemVersion = DeviceUtils.getSDKVersionName()
                phoneMac = "0"
                phoneName = DeviceUtils.getModel()
                // Milliseconds since the epoch, sent as a decimal string.
                appUnix = Date().time.toString()
                this.country = Locale.getDefault().country
                city = SpUtils.getSPUtilsInstance().getString("WEATHER_CITY_NAME", "")
                // Network type is caught on its own, so a failure here sends "UNKNOWN" instead of
                // dropping the whole log.
                try {
                    internetType =
                        when (NetworkUtils.getNetworkType()) {
                            NetworkUtils.NetworkType.NETWORK_4G -> "4G"
                            NetworkUtils.NetworkType.NETWORK_3G -> "3G"
                            NetworkUtils.NetworkType.NETWORK_2G -> "2G"
                            NetworkUtils.NetworkType.NETWORK_NO -> "NO"
                            NetworkUtils.NetworkType.NETWORK_UNKNOWN -> "UNKNOWN"
                            NetworkUtils.NetworkType.NETWORK_WIFI -> "WIFI"
                            NetworkUtils.NetworkType.NETWORK_ETHERNET -> "ETHERNET"
                            else -> "UNKNOWN"
                        }
                } catch (e: Exception) {
                    e.printStackTrace()
                    internetType = "UNKNOWN"
                }
                simType = NetworkUtils.getNetworkOperatorName()
                val longitudeLatitude = SpUtils.getValue("WEATHER_LONGITUDE_LATITUDE", "")
                if (!TextUtils.isEmpty(longitudeLatitude) && longitudeLatitude.contains(",")) {
                    val chars =
                        SpUtils.getValue(
                            "WEATHER_LONGITUDE_LATITUDE",
                            ""
                        ).trim().split(",")
                    // The value is split at the comma into exactly two parts. The first becomes
                    // latitude and the second longitude, so "22.5,114.0" gives latitude 22.5 and
                    // longitude 114.0. Any other part count leaves both unset.
                    if (chars.isNotEmpty() && chars.size == 2) {
                        longitude = chars[1]
                        latitude = chars[0]
                    }
                }
                ip = NetworkUtils.getIPAddress(false)
                phoneSystemArea = Locale.getDefault().country
            }

            val result =
                MyRetrofitClient.getService().dialLog(
                    JsonUtils.getRequestJson(
                        requestJson,
                        DialLogBean::class.java
                    )
                )
            com.zaldevel.infowear.utils.LogUtils.e(TAG, "postDialLog result = $result")
        } catch (e: Exception) {
            e.printStackTrace()
            com.zaldevel.infowear.utils.LogUtils.d(TAG, "postDialLog Log Failed" + e)
        }
    }

    override suspend fun getDiyHomeList(): Response<DiyHomeListResponse>? {
        try {
            val userId = SpUtils.getValue("USER_ID", "")
            if (TextUtils.isEmpty(userId)) return null
            val requestBody =
                DiyHomeListBean().apply {
                    this.userId = userId
                    this.productNo = Global.deviceType
                    this.productVersion =
                        AppUtils.getDeviceVerInt(Global.deviceVersion).toString()
                    this.languageCode =
                        if (AppUtils.isZh(BaseApplication.mContext)) "1" else "0"
                }

            val result =
                MyRetrofitClient.getService().getDiyHomeList(
                    JsonUtils.getRequestJson(
                        requestBody,
                        DiyHomeListBean::class.java
                    )
                )
            com.zaldevel.infowear.utils.LogUtils.e(TAG, "diyHomeList result = ${result?.data?.dialList?.size}")
            // The server code reaches userLogout only when a response came back, never after an
            // exception.
            userLogout(result.code)
            return result
        } catch (e: Exception) {
            com.zaldevel.infowear.utils.LogUtils.e(TAG, "diyHomeList e =$e")
            // Any exception becomes a response with code "0009" and an empty body. Null is
            // returned only when no user id is stored, so callers can tell a missing user from a
            // failed request.
            return Response("", "", "0009", "", DiyHomeListResponse())
        }
    }

    override suspend fun getDiyInfoById(
        dialId: String,
        tracks: Array<TrackingLog>,
    ): Response<DiyDialInfoResponse>? {
        try {
            val userId = SpUtils.getValue("USER_ID", "")
            if (TextUtils.isEmpty(userId)) return null
            val requestBody = QureyDiyInfoBean()
            requestBody.userId = userId
            requestBody.dialId = dialId
            // The request JSON is stored on every track before the call, so tracks carry it even
            // when the call throws.
            tracks.forEach { it.serReqJson = AppUtils.toSimpleJsonString(requestBody) }
            val result =
                MyRetrofitClient.getService().getDiyInfo(
                    JsonUtils.getRequestJson(
                        requestBody,
                        QureyDiyInfoBean::class.java
                    )
                )
            com.zaldevel.infowear.utils.LogUtils.e(TAG, "getDiyInfoById result = ${result.data?.dialId}")
            LogUtils.json(result.data)
            if (result.data != null) {
                // The derived DIY dial JSON is only logged. The null check keeps the non-null
                // assertion from throwing.
                LogUtils.json(MyDiyDialUtils.getDiyDialJsonByDiyDialInfoResponse(result.data!!))
            }
            // On success the tracks get the literal "data" rather than the response body. The
            // success label is set only when the code is "0000"; any other returned code gets the
            // failure label.
            tracks.forEach {
                it.serResJson = "data"
                it.serResult = if (result.code == "0000") "成功" else "失败"
            }
            userLogout(result.code)
            return result
        } catch (e: Exception) {
            com.zaldevel.infowear.utils.LogUtils.e(TAG, "getDiyInfoById e =$e")
            val defaultResponse = Response("", "", "0009", "", DiyDialInfoResponse())
            // When the call throws, each track records the fallback response JSON and the failure
            // label.
            tracks.forEach {
                it.serResJson = AppUtils.toSimpleJsonString(defaultResponse)
                it.serResult = "失败"
            }
            return defaultResponse
        }
    }

    override suspend fun getSosInfo(): SosResponse? {
        try {
            val deviceType = Global.deviceType
            // Without a device type no request is made.
            if (deviceType.isNullOrEmpty()) {
                return null
            }
            val language = wearLocalDataSource.deviceLanguageIdByLocale
            val requestBody = SosInfoBean(Global.deviceType, language)
            val result =
                MyRetrofitClient.getService().getSosInfo(
                    JsonUtils.getRequestJson(
                        requestBody,
                        SosInfoBean::class.java
                    )
                )
            com.zaldevel.infowear.utils.LogUtils.e(TAG, "getSosInfo result = " + GsonUtils.toJson(result))
            // Only code "0000" yields data. Other codes and exceptions both return null.
            if (result.code == "0000") {
                return result.data
            } else {
                return null
            }
        } catch (e: Exception) {
            com.zaldevel.infowear.utils.LogUtils.e(TAG, "getAppKaImgsgetSosInfo e =$e")
            return null
        }
    }
}
