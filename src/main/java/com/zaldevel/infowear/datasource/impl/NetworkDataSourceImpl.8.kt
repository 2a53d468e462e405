package com.zaldevel.infowear.datasource.impl

import android.annotation.SuppressLint
import com.zaldevel.infowear.datasource.abstraction.NetworkDataSource
import com.zaldevel.infowear.db.model.track.TrackingLog
import com.zaldevel.infowear.https.MyRetrofitClient
import com.zaldevel.infowear.https.Response
import com.zaldevel.infowear.https.params.QueryTargetParam
import com.zaldevel.infowear.https.params.UserAvatarBean
import com.zaldevel.infowear.https.response.UpFeedbackResponse
import com.zaldevel.infowear.ui.GlobalEventManager
import com.zaldevel.infowear.ui.user.bean.TargetBean
import com.zaldevel.infowear.utils.AppUtils
import com.zaldevel.infowear.utils.JsonUtils
import com.zaldevel.infowear.utils.LogUtils
import com.zaldevel.infowear.utils.SpUtils

class NetworkDataSourceImpl : NetworkDataSource {
    private val TAG = javaClass.simpleName

         override suspend fun upLoadAvatar(data: String?, tracks: Array<out TrackingLog>): String? {
        try {
            val uid = SpUtils.getValue("USER_ID", "").toString()
            // An empty stored id means nobody is logged in. A non-numeric id makes toLong() throw,
            // which ends in the catch below.
            if (uid.length > 0) {
                if (tracks.isNotEmpty()){
                    tracks.forEach {
                        // The tracking copy of the request holds only the image length, not the
                        // Base64 data, e.g. "img data length: 1024"; a null image gives "null".
                        it.serReqJson = AppUtils.toSimpleJsonString(UserAvatarBean(uid.toLong(), imgBase64 = "img data length: ${data?.length}"))
                    }
                }
                val baseBean = MyRetrofitClient.service.upLoadUserAvatar(JsonUtils.getRequestJson(UserAvatarBean(uid.toLong(), imgBase64 = data),UserAvatarBean::class.java, false))
                if (tracks.isNotEmpty()){
                    tracks.forEach {
                        it.serResJson = AppUtils.toSimpleJsonString(baseBean)
                        it.serResult = if (baseBean.code == "0000") "成功" else "失败"
                    }
                }
                LogUtils.e(TAG, "upLoadAvatar result = $baseBean")
                userLogout(baseBean.code)
                return baseBean.code
            }
            // No logged-in user
            return null
        } catch (e: Exception) {
            // Guard against an exception with an empty stack trace before reading its first frame.
            if (e.stackTrace.isNotEmpty()) {
                val lineNumber = e.stackTrace[0].lineNumber
                val className = e.stackTrace[0].className
                LogUtils.e(TAG, "upLoadAvatar e =$e  =$lineNumber calss = $className")
            }
            // A made-up response with code "-1" and the exception text, so tracks still record why
            // the call failed.
            val baseBean = Response<Any>("","upLoadAvatar e =$e", "-1","",null)
                if (tracks.isNotEmpty()){
                    tracks.forEach {
                        it.serResJson = AppUtils.toSimpleJsonString(baseBean)
                        it.serResult = "失败"
                    }
                }
        }

        // Reached only after an exception: callers get "-1" for a failure and null when nobody is
        // logged in.
        return "-1"
    }
    /**
     * 查询用户目标信息
     */
    @SuppressLint("SuspiciousIndentation")
     override suspend fun queryTargetInfo(tracks: Array<out TrackingLog>): String? {
        try {
            val uid = SpUtils.getValue("USER_ID", "").toString()
            if (uid.length > 0) {
                val params = QueryTargetParam(uid.toLong())
                if (tracks.isNotEmpty()){
                    tracks.forEach {
                        it.serReqJson = AppUtils.toSimpleJsonString(params)
                    }
                }
                val baseBean =
                    MyRetrofitClient.service.queryTargetInfo(JsonUtils.getRequestJson(TAG,params,QueryTargetParam::class.java))
                LogUtils.e(TAG, "queryTargetInfo result = $baseBean")
                // Target data is saved only when the reply carries a payload.
                baseBean.data?.apply {
                    TargetBean().saveData(baseBean)
                }
                if (tracks.isNotEmpty()){
                    tracks.forEach {
                        it.serResJson = AppUtils.toSimpleJsonString(baseBean)
                        // Here "0012" counts as success along with "0000", unlike the avatar
                        // upload.
                        it.serResult = if (baseBean.code == "0000" || baseBean.code == "0012" ) "成功" else "失败"
                    }
                }
               userLogout(baseBean.code)
                return baseBean.code
            }
            // No logged-in user
            return null
        } catch (e: Exception) {
            if (e.stackTrace.isNotEmpty()) {
                val lineNumber = e.stackTrace[0].lineNumber
                val className = e.stackTrace[0].className
                LogUtils.e(TAG, "queryTargetInfo e =$e  =$lineNumber calss = $className")
            }
            val baseBean = Response<Any>("","queryTargetInfo e =$e", "-1","",null)
                if (tracks.isNotEmpty()){
                    tracks.forEach {
                        it.serResJson = AppUtils.toSimpleJsonString(baseBean)
                        it.serResult = "失败"
                    }
                }
        }
        return "-1"
    }
    /**
     *上传数据到服务器
     */
     override suspend fun uploadFeedbackInfo(body: okhttp3.RequestBody): String? {
        try {
            val uid = SpUtils.getValue("USER_ID", "").toString()
            if (uid.length > 0) {
                val baseBean =
                    MyRetrofitClient.service.uploadFeedbackInfo(body)
                LogUtils.e(TAG, "uploadFeedbackInfo result = $baseBean")
                // A payload of another type throws ClassCastException, which ends in the "0001"
                // return below.
                GlobalEventManager.lastFeedbackId = (baseBean.data as UpFeedbackResponse?)?.feedBackId
              userLogout(baseBean.code)
                return baseBean.code
            }
            // No logged-in user
            return null
        } catch (e: Exception) {
            if (e.stackTrace.isNotEmpty()) {
                val lineNumber = e.stackTrace[0].lineNumber
                val className = e.stackTrace[0].className
                LogUtils.e(TAG, "uploadFeedbackInfo e =$e  =$lineNumber calss = $className")
            }
        }

        // Failures here return "0001", not "-1" as the other calls do, and no tracks are written.
        return "0001"
    }

}
