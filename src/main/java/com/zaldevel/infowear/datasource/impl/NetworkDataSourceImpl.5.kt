package com.zaldevel.infowear.datasource.impl

import com.zaldevel.ble.bean.OffEcgDataBean
import com.zaldevel.infowear.datasource.abstraction.EcgLocalDataSource
import com.zaldevel.infowear.datasource.abstraction.NetworkDataSource
import com.zaldevel.infowear.db.model.Ecg
import com.zaldevel.infowear.db.model.track.TrackingLog
import com.zaldevel.infowear.https.MyRetrofitClient
import com.zaldevel.infowear.https.Response
import com.zaldevel.infowear.https.params.QueryByLoginNameBean
import com.zaldevel.infowear.https.params.RegisterBean
import com.zaldevel.infowear.https.response.QureyLoginAccountResponse
import com.zaldevel.infowear.https.response.RegisterResponse
import com.zaldevel.infowear.utils.AppUtils
import com.zaldevel.infowear.utils.JsonUtils
import com.zaldevel.infowear.utils.LogUtils
import com.zaldevel.infowear.utils.SpUtils
import com.zaldevel.infowear.utils.TimeUtils

class NetworkDataSourceImpl(
    private val TAG: String,
    private val ecgLocalDataSource: EcgLocalDataSource,
) : NetworkDataSource {
    override suspend fun saveOffEcgData(info: OffEcgDataBean): Boolean {
        LogUtils.i(TAG, "saveOffEcgData() start()")
        val ecgInfo = ecgLocalDataSource.getOffEcgToInfo(info)
        val date: String = TimeUtils.AllTimeToDate(info.measurementTime)
        val ecg: Ecg = ecgLocalDataSource.getEcgInfo(
            date,
            info.measurementTime,
            info.ecgDataStr,
            ecgInfo
        )
        val isSuccess = ecgLocalDataSource.saveEcgData(ecg)
        if (isSuccess == true) {
            LogUtils.i(TAG, "saveOffEcgData() isSuccess = $isSuccess")
            uploadEcg(ecg)
            ecgLocalDataSource.updateHealthFragmentUi()
        }
        return isSuccess ?: false
    }

    override suspend fun queryByLoginName(
        name: String,
        tracks: Array<TrackingLog>
    ): Response<QureyLoginAccountResponse?> {
        return try {
            for (track in tracks) {
                track.serReqJson = AppUtils.toSimpleJsonString(QueryByLoginNameBean(name))

            }
            val result = MyRetrofitClient.service
                .queryByLoginName(
                    JsonUtils.getRequestJson(
                        TAG,
                        QueryByLoginNameBean(name),
                        QueryByLoginNameBean::class.java
                    )
                )

            LogUtils.e(TAG, "queryByLoginName result = $result")

            for (track in tracks) {
                track.serResJson = AppUtils.toSimpleJsonString(result)
                track.serResult = if (result.code == "0003" || result.code == "0004") {
                    "成功"
                }else{
                    "失败"
                }
            }
            result
        } catch (e: Exception) {
            if (e.stackTrace.isNotEmpty()) {
                LogUtils.e(
                    TAG,
                    "queryByLoginName e =" + e + "  =" + e.stackTrace[0].lineNumber + " calss = " + e.stackTrace[0].className
                )
            }
            val result = Response<QureyLoginAccountResponse?>("", "queryByLoginName e =$e", "0001", "", QureyLoginAccountResponse())
            for (track in tracks) {
                track.log = track.log + e
                track.serResJson = AppUtils.toSimpleJsonString(result)
                track.serResult = "失败"
            }
            result
        }
    }

    override suspend fun queryChinaByLoginName(
        name: String,
        tracks: Array<TrackingLog>
    ): Response<QureyLoginAccountResponse?> {
        return try {
            for (track in tracks) {
                track.serReqJson = AppUtils.toSimpleJsonString(QueryByLoginNameBean(name))

            }
            val result = MyRetrofitClient.chinaService
                .queryByLoginName(
                    JsonUtils.getRequestJson(
                        TAG,
                        QueryByLoginNameBean(name),
                        QueryByLoginNameBean::class.java
                    )
                )

            LogUtils.e(TAG, "queryByLoginName result = $result")


            for (track in tracks) {
                track.serResJson = AppUtils.toSimpleJsonString(result)
                track.serResult = if (result.code == "0003" || result.code == "0004") {
                    "成功"
                }else{
                    "失败"
                }
            }
            result
        } catch (e: Exception) {
            if (e.stackTrace.isNotEmpty()) {
                LogUtils.e(
                    TAG,
                    "queryByLoginName e =" + e + "  =" + e.stackTrace[0].lineNumber + " calss = " + e.stackTrace[0].className
                )
            }
            val result = Response<QureyLoginAccountResponse?>("", "queryByLoginName e =$e", "0001", "", QureyLoginAccountResponse())
            for (track in tracks) {
                track.log = track.log + e
                track.serResJson = AppUtils.toSimpleJsonString(result)
                track.serResult = "失败"
            }
            result
        }
    }

    override suspend fun register(
        name: String,
        password: String,
        type: String,
        tracks: Array<TrackingLog>
    ): String {
        return try {
            val sWorkTime = TimeUtils.getTime()
            val registerBean = RegisterBean().apply {
                this.loginName = name
                this.password = password
                this.accountType = type
                this.registerTime = sWorkTime
                this.phoneSystemType = 2
                this.phoneType = AppUtils.phoneType
                this.phoneSystemVersion = AppUtils.osVersion
                this.phoneMac = ""
                this.meid = ""
                this.registrationArea = SpUtils.getValue("service_region_country_code", "")
            }
            for (track in tracks) {
                track.serReqJson = AppUtils.toSimpleJsonString(registerBean)
            }
            val result = MyRetrofitClient.service
                .register(
                    JsonUtils.getRequestJson(
                        TAG,
                        registerBean,
                        RegisterBean::class.java
                    )
                )
            LogUtils.e(TAG, "register result = $result")
            val registerResponse: RegisterResponse? = result.data

            if (registerResponse != null) {
                SpUtils.setValue("USER_NAME", name)
                SpUtils.setValue("USER_PASSWORD", password)
                SpUtils.setValue("ACCOUNT_TYPE", type)
                SpUtils.setValue("USER_ID", registerResponse.userId.toString())
                SpUtils.setValue("AUTHORIZATION", registerResponse.authorization)
                SpUtils.setValue("REGISTER_TIME", registerResponse.registerTime)
            }

            for (track in tracks) {
                track.serResJson = AppUtils.toSimpleJsonString(result)
                track.serResult = if (result.code == "0000") {
                    "成功"
                }else{
                    "失败"
                }
            }
            result.code
        } catch (e: Exception) {
            if (e.stackTrace.isNotEmpty()) {
                LogUtils.e(
                    TAG,
                    "register e =" + e + "  =" + e.stackTrace[0].lineNumber + " calss = " + e.stackTrace[0].className
                )
            }
            val result = Response<RegisterResponse>("", "register e =$e", "-1", "", null)
            for (track in tracks) {
                track.serResJson = AppUtils.toSimpleJsonString(result)
                track.serResult = "失败"
            }
            "-1"
        }
    }

}
