package com.zaldevel.infowear.datasource.impl

import com.blankj.utilcode.util.GsonUtils
import com.zaldevel.infowear.datasource.abstraction.NetworkDataSource
import com.zaldevel.infowear.db.model.sport.SportModleInfo
import com.zaldevel.infowear.https.MyRetrofitClient
import com.zaldevel.infowear.https.Response
import com.zaldevel.infowear.https.params.DataRangeNoTypeBean
import com.zaldevel.infowear.https.params.GetYearDataParam
import com.zaldevel.infowear.https.response.EffectiveStandListResponse
import com.zaldevel.infowear.https.response.EffectiveStandYearResponse
import com.zaldevel.infowear.https.response.SleepDayResponse
import com.zaldevel.infowear.https.response.SportExerciseResponse
import com.zaldevel.infowear.utils.JsonUtils
import com.zaldevel.infowear.utils.LogUtils
import com.zaldevel.infowear.utils.SpUtils
import kotlinx.coroutines.sync.withLock

@Suppress("DEPRECATION")
class NetworkDataSourceImpl : NetworkDataSource {

    private val TAG: String = javaClass.simpleName

    private var isUploadSportRecord = false
    override suspend fun getEffectiveStandListByDateRange(
        beginDate: String,
        endDate: String
    ): Response<EffectiveStandListResponse>? {
        // Neither network method throws: a missing user id returns null, and any exception becomes
        // a Response with code "-1" and an empty body.
        return try {
            val userId = SpUtils.getValue("USER_ID", "")
            // With no stored user id, code "0030" goes through userLogout the same way a server
            // reply code would, and the caller gets null rather than a response.
            if (userId.isEmpty()) {
                // 强制登出
                Response("", "", "0030", "", SleepDayResponse()).let {
                    userLogout(it.code)
                }
                return null
            }
            val requestEntity = DataRangeNoTypeBean(userId, beginDate, endDate)
            val params = JsonUtils.getRequestJson(requestEntity, DataRangeNoTypeBean::class.java)
            val result = MyRetrofitClient.service.getEffectiveStandListByDateRange(params)
            LogUtils.i(TAG, "getEffectiveStandListByDateRange result = $result")
            // Every server reply code passes through userLogout before the result is returned.
            userLogout(result.code)
            result
        } catch (e: Exception) {
            LogUtils.e(TAG, "getEffectiveStandListByDateRange e =$e")
            Response("", "", "-1", "", EffectiveStandListResponse())
        }
    }

    override suspend fun getYearEffectiveStandData(year: String): Response<EffectiveStandYearResponse>? {
        return try {
            val userId = SpUtils.getValue("USER_ID", "")
            if (userId.isEmpty()) {
                // 强制登出
                Response("", "", "0030", "", EffectiveStandYearResponse()).let {
                    userLogout(it.code)
                }
                return null
            }
            val requestEntity = GetYearDataParam(userId, year)
            val params = JsonUtils.getRequestJson(requestEntity, GetYearDataParam::class.java)
            val result = MyRetrofitClient.service.queryEffectStandingDataByYear(params)
            LogUtils.i(TAG, "getYearEffectiveStandData result = $result")
            userLogout(result.code)
            result
        } catch (e: Exception) {
            LogUtils.e(TAG, "getYearEffectiveStandData e =$e")
            Response("", "", "-1", "", EffectiveStandYearResponse())
        }
    }

    override suspend fun upLoadSportRecord(infos: List<SportModleInfo>) {
        dailyMutex.withLock {
            // An empty list returns before the flag is touched.
            if (infos.isEmpty()) {
                return
            }
            try {
                // While the flag is set, calls return without uploading anything.
                if (isUploadSportRecord) {
                    LogUtils.e(TAG, "return upLoadSportRecord")
                    return
                }
                isUploadSportRecord = true
                val info = SportExerciseResponse()
                info.dataList = mutableListOf()
                val userId = SpUtils.getValue("USER_ID", "")
                if (userId.isNotEmpty()) {
                    for (model in infos) {
                        if (!model.isUpLoad) {
                            val obj = model.clone()
                            info.dataList!!.add(compressInfo(obj))
                        }
                    }
                    // If every record is already uploaded, dataList is empty and the request is
                    // still sent.
                    val params = JsonUtils.getRequestJson(
                        info,
                        SportExerciseResponse::class.java
                    )
                    val response = MyRetrofitClient.service.uploadExerciseData(params)
                    com.blankj.utilcode.util.LogUtils.e("上传多运动数据", "上报运动数据成功 infos = ${GsonUtils.toJson(infos)}")
                    // The flag is cleared before the reply code is checked, so a rejected upload
                    // does not block later calls.
                    isUploadSportRecord = false
                    if (response.code == "0000") {
                        // On success, every record in infos is marked uploaded, matched by userId
                        // and timeStamp, including records that were skipped above.
                        for (i in infos.indices) {
                            val info = SportModleInfo()
                            info.isUpLoad = true
                            info.updateAll(
                                "userId = ? and timeStamp = ?",
                                userId,
                                infos[i].timeStamp
                            )
                        }
                    }
                    userLogout(response.code)
                }
            } catch (e: Exception) {
                // The flag is also cleared on exception, so a failed request does not block later
                // uploads.
                isUploadSportRecord = false
                e.printStackTrace()
                LogUtils.e(TAG, "upLoadSportRecord e =$e")
            }
        }
    }

}
