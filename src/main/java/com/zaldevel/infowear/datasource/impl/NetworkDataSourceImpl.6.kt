package com.zaldevel.infowear.datasource.impl

import com.zaldevel.infowear.datasource.abstraction.NetworkDataSource
import com.zaldevel.infowear.db.model.track.TrackingLog
import com.zaldevel.infowear.https.MyRetrofitClient
import com.zaldevel.infowear.https.Response
import com.zaldevel.infowear.https.params.FindPassWordBean
import com.zaldevel.infowear.https.params.GetCodeBean
import com.zaldevel.infowear.https.params.LoginBean
import com.zaldevel.infowear.https.params.SsoLoginBean
import com.zaldevel.infowear.https.response.LoginResponse
import com.zaldevel.infowear.utils.AppUtils
import com.zaldevel.infowear.utils.JsonUtils
import com.zaldevel.infowear.utils.LogUtils
import com.zaldevel.infowear.utils.SpUtils
import com.zaldevel.infowear.utils.TimeUtils

@Suppress("UNCHECKED_CAST")
class NetworkDataSourceImpl : NetworkDataSource {
    private val TAG = NetworkDataSourceImpl::class.java.simpleName

    override suspend fun login(
        name: String,
        password: String,
        type: String,
        tracks: Array<TrackingLog>
    ): String {
        try {
            val user = LoginBean()
            user.loginName = name
            user.password = password
            user.phoneSystemType = 2
            user.phoneType = AppUtils.getPhoneType() // 传手机机型
            user.phoneSystemVersion = AppUtils.getOsVersion() // 手机系统版本
            user.phoneMac = "" // 手机系统mac地址
            user.meid = "" // 手机系统设备码
            user.registrationArea = SpUtils.getValue("service_region_country_code", "")
            if (tracks.isNotEmpty()) {
                user.password = ""
                val reqJson = AppUtils.toSimpleJsonString(user)
                user.password = password
                for (track in tracks) {
                    track.serReqJson = reqJson// 请求报文
                }
            }
            val params = JsonUtils.getRequestJson<LoginBean>(TAG, user, LoginBean::class.java)
            val result = MyRetrofitClient.service.login(params)
            LogUtils.e(TAG, "login result = $result")
            if (result.data != null) {
                val response = result.data as LoginResponse
                SpUtils.setValue("USER_NAME", name)
                SpUtils.setValue("USER_PASSWORD", password)
                SpUtils.setValue("ACCOUNT_TYPE", type)
                SpUtils.setValue("USER_ID", response.userId.toString())
                SpUtils.setValue("AUTHORIZATION", response.authorization)
                SpUtils.setValue("REGISTER_TIME", response.registerTime)
            }
            if (tracks.isNotEmpty()) {
                for (track in tracks) {
                    // 0000, or 0004 when service_address is "1", counts as success
                    track.serResJson = AppUtils.toSimpleJsonString(result)
                    track.serResult =
                        if (result.code == "0000" || (result.code == "0004" && "1" == SpUtils.getValue(
                                "service_address",
                                "0"
                            ))
                        ) "成功" else "失败"
                }
            }
            return result.code
        } catch (e: Exception) {
            LogUtils.e(TAG, "login e =$e")
            val result = Response("", "register e =$e", "-1", "", null)
            if (tracks.isNotEmpty()) {
                for (track in tracks) {
                    track.serResJson = AppUtils.toSimpleJsonString(result)
                    track.serResult =
                        "失败"
                }
            }
            return "-1"
        }
    }

    override suspend fun ssoLogin(dataID: String, tracks: Array<TrackingLog>): String {
        try {
            val bean = SsoLoginBean()
            bean.openid = dataID
            bean.uid = dataID
            bean.registerTime = TimeUtils.getTime()
            bean.phoneSystemType = "2"
            bean.phoneType = AppUtils.getPhoneType()
            bean.phoneSystemVersion = AppUtils.getOsVersion()
            bean.phoneMac = "" // 手机系统mac地址
            bean.meid = "" // 手机系统设备码
            bean.appId = "05"
            bean.accountType = "5"
            bean.registrationArea = SpUtils.getValue("service_region_country_code", "")
            if (tracks.isNotEmpty()) {
                for (track in tracks) {
                    track.serReqJson = AppUtils.toSimpleJsonString(bean)
                }
            }
            val params =
                JsonUtils.getRequestJson<SsoLoginBean>(TAG, bean, SsoLoginBean::class.java)
            val result = MyRetrofitClient.service.ssoLogin(params)
            LogUtils.e(TAG, "ssoLogin result = $result")
            if (result.data != null) {
                val response = result.data as LoginResponse
                SpUtils.setValue("USER_NAME", "")
                SpUtils.setValue("USER_PASSWORD", "")
                SpUtils.setValue("ACCOUNT_TYPE", "5")
                SpUtils.setValue("USER_ID", response.userId.toString())
                SpUtils.setValue("AUTHORIZATION", response.authorization)
                SpUtils.setValue("REGISTER_TIME", response.registerTime)
            }
            if (tracks.isNotEmpty()) {
                for (track in tracks) {
                    track.serResJson = AppUtils.toSimpleJsonString(result)
                }
            }
            return result.code
        } catch (e: Exception) {
            LogUtils.e(TAG, "ssoLogin e =$e")
            val result = Response("", "ssoLogin e =$e", "-1", "", null)
            if (tracks.isNotEmpty()) {
                for (track in tracks) {
                    track.serResJson = AppUtils.toSimpleJsonString(result)
                    track.serResult =
                        "失败"
                }
            }
            return "-1"
        }
    }

    override suspend fun findPassWord(
        name: String,
        password: String,
        code: String,
    ): String {
        try {
            val bean = FindPassWordBean()
            bean.loginName = name
            bean.resetPassword = password
            bean.phoneSystemType = 2
            bean.validationCode = code
            bean.phoneType = AppUtils.getPhoneType()
            bean.phoneSystemVersion = AppUtils.getOsVersion()
            bean.phoneMac = "" // 手机系统mac地址
            bean.meid = "" // 手机系统设备码
            val json =
                JsonUtils.getRequestJson<FindPassWordBean>(TAG, bean, FindPassWordBean::class.java)
            val result = MyRetrofitClient.service.findPassWord(json)
            LogUtils.e(TAG, "findPassWord result = $result")
            return result.code
        } catch (e: Exception) {
            if (e.stackTrace.isNotEmpty()) {
                val trace = e.stackTrace[0]
                val lineNumber = trace.lineNumber
                val className = trace.className
                LogUtils.e(TAG, "findPassWord e =$e  =$lineNumber calss = $className")
            }
            return "-1"
        }
    }

    override suspend fun getCode(name: String, type: String, reqType: String): String {
        try {
            val bean = GetCodeBean()
            bean.loginName = name
            bean.accountType = type
            bean.reqType = reqType
            val json =
                JsonUtils.getRequestJson<GetCodeBean>(TAG, bean, GetCodeBean::class.java)
            val result = MyRetrofitClient.service.getCode(json)
            LogUtils.e(TAG, "getCode result = $result")
            return result.code
        } catch (e: Exception) {
            if (e.stackTrace.isNotEmpty()) {
                val trace = e.stackTrace[0]
                val lineNumber = trace.lineNumber
                val className = trace.className
                LogUtils.e(TAG, "getCode e =$e  =$lineNumber calss = $className")
            }
            return "-1"
        }
    }

}
