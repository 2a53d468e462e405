package com.zaldevel.infowear.datasource.impl

import android.text.TextUtils
import com.blankj.utilcode.util.NetworkUtils
import com.zaldevel.infowear.datasource.abstraction.NetworkDataSource
import com.zaldevel.infowear.https.MyRetrofitClient
import com.zaldevel.infowear.https.params.LogoutBean
import com.zaldevel.infowear.https.params.MedalInfoBean
import com.zaldevel.infowear.https.params.ScoreConfigParams
import com.zaldevel.infowear.https.params.StartAppBean
import com.zaldevel.infowear.https.response.MedalInfoResponse
import com.zaldevel.infowear.https.response.ScoreConfigResponse
import com.zaldevel.infowear.utils.AppUtils
import com.zaldevel.infowear.utils.JsonUtils
import com.zaldevel.infowear.utils.LogUtils
import com.zaldevel.infowear.utils.SpUtils
import java.util.Locale

class NetworkDataSourceImpl : NetworkDataSource {

    private val TAG = NetworkDataSourceImpl::class.java.simpleName

    /**
     * Returns the server's logout code, null when no user ID is stored, or "-1" after a logged
     * exception.
     */
    override suspend fun serverLogout(psw: String): String? {
        // Stays null when no user is logged in; keeps the server code if a later step fails
        var resultCode: String? = null
        try {
            val logoutPsw = psw
            val userId = SpUtils.getValue("USER_ID", "")
            if (userId.isNotEmpty()) {
                val result = MyRetrofitClient.service.logout(
                    JsonUtils.getRequestJson(
                        TAG,
                        LogoutBean(userId, logoutPsw),
                        LogoutBean::class.java
                    )
                )
                LogUtils.e(TAG, "serverLogout result = $result")
                resultCode = result.code
                // Runs after resultCode is set, so a failure here goes to the catch below, which
                // replaces that code with "-1".
                userLogout(result.code)
            }
        } catch (e: Exception) {
            if (e.stackTrace.isNotEmpty()) {
                val lineNum = e.stackTrace[0].lineNumber
                val className = e.stackTrace[0].className
                LogUtils.e(TAG, "serverLogout e =$e  =$lineNum class = $className")
                resultCode = "-1"
            }
        }
        return resultCode
    }

    override suspend fun appStart() {
        try {
            val userId = SpUtils.getValue("USER_ID", "")
            val bean = StartAppBean()
            bean.userId = userId
            bean.phoneSystemLanguage = Locale.getDefault().language.toString()
            bean.imei = "0"
            bean.phoneType = AppUtils.getPhoneType()
            bean.phoneSystemVersion = AppUtils.getOsVersion()
            bean.phoneMac = "0"
            // Epoch time in milliseconds, as a string.
            bean.appUnix = System.currentTimeMillis().toString()
            val country = Locale.getDefault().country
            bean.country = country

            val cityName = SpUtils.getValue("WEATHER_CITY_NAME", "")
            bean.city = cityName
            try {
                //网络类型
                val networkType = NetworkUtils.getNetworkType()
                var type = "UNKNOWN"
                // Any type not listed here keeps "UNKNOWN".
                when (networkType) {
                    NetworkUtils.NetworkType.NETWORK_4G -> type = "4G"
                    NetworkUtils.NetworkType.NETWORK_5G -> type = "5G"
                    NetworkUtils.NetworkType.NETWORK_WIFI -> type = "WIFI"
                    NetworkUtils.NetworkType.NETWORK_3G -> type = "3G"
                    NetworkUtils.NetworkType.NETWORK_2G -> type = "2G"
                    NetworkUtils.NetworkType.NETWORK_ETHERNET -> type = "ETHERNET"
                    NetworkUtils.NetworkType.NETWORK_NO -> type = "NO"
                    else -> {}
                }
                bean.internetType = type
            } catch (e: Exception) {
                e.printStackTrace()
                bean.internetType = "UNKNOWN"
            }
            val carrierName = NetworkUtils.getNetworkOperatorName()
            bean.simType = carrierName

            val localLongLatitude = SpUtils.getValue("WEATHER_LONGITUDE_LATITUDE", "")
            // The value is read as "latitude,longitude". For example, "22.5,114.0" gives latitude
            // 22.5 and longitude 114.0.
            if (!TextUtils.isEmpty(localLongLatitude) && localLongLatitude.contains(",")) {
                val longLatitude =
                    SpUtils.getValue("WEATHER_LONGITUDE_LATITUDE", "").trim().toString()
                        .split(",")
                // Only exactly two parts are used. "1,2,3" leaves both coordinates unset.
                if (longLatitude.isNotEmpty() && longLatitude.size == 2) {
                    bean.longitude = longLatitude[1]
                    bean.latitude = longLatitude[0]
                }
            }

            bean.ip = "0"
            val systemArea = Locale.getDefault().getDisplayCountry(Locale.SIMPLIFIED_CHINESE)
            bean.phoneSystemArea = systemArea
            val startAppJson =
                JsonUtils.getRequestJson(TAG, bean, StartAppBean::class.java)
            // The response is ignored. This call only reports device details to the server.
            MyRetrofitClient.service.startApp(startAppJson)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override suspend fun getMedalInfo(): com.zaldevel.infowear.https.Response<MedalInfoResponse>? {
        try {
            val userId = SpUtils.getValue("USER_ID", "")
            if (userId.isNotEmpty()) {
                val medalInfoBean = MedalInfoBean()
                medalInfoBean.userId = userId
                // The server's response code goes to userLogout before the result is returned to
                // the caller.
                val result = MyRetrofitClient.service.getMedalInfo(
                    JsonUtils.getRequestJson(medalInfoBean, MedalInfoBean::class.java)
                )
                LogUtils.e(TAG, "MedalInfo result = $result")
                userLogout(result.code)
                return result
            }
        } catch (e: Exception) {
            LogUtils.e(TAG, "MedalInfo e =$e")
            // On any exception, callers get a "0009" response with an empty body instead of null.
            // Null means no user ID is stored.
            return com.zaldevel.infowear.https.Response("", "", "0009", "", MedalInfoResponse())
        }
        return null
    }

    override suspend fun getScoreConfig(limitType: String): com.zaldevel.infowear.https.Response<ScoreConfigResponse>? {
        try {
            val userId = SpUtils.getValue("USER_ID", "")
            if (userId.isNotEmpty()) {
                val params = ScoreConfigParams()
                // A stored ID that is not numeric throws here and ends in the "0009" response
                // below.
                params.userId = userId.toLong()
                params.limitType = limitType
                params.registrationArea = SpUtils.getValue("service_region_country_code", "")
                val result = MyRetrofitClient.service.getScoreConfig(
                    JsonUtils.getRequestJson(params, ScoreConfigParams::class.java)
                )
                LogUtils.e(TAG, "getScoreConfig result = $result")
                userLogout(result.code)
                return result
            }
        } catch (e: Exception) {
            if (e.stackTrace.isNotEmpty()) {
                val lineNum = e.stackTrace[0].lineNumber
                val className = e.stackTrace[0].className
                LogUtils.e(TAG, "getScoreConfig e =$e  =$lineNum class = $className")
                val exceptionMessage = e.message
                LogUtils.e(TAG, "getScoreConfig e msg = $exceptionMessage")
            }
            return com.zaldevel.infowear.https.Response("", "", "0009", "", ScoreConfigResponse())

        }
        return null
    }
}
