package com.zaldevel.infowear.datasource.impl

import com.zaldevel.infowear.datasource.abstraction.NetworkDataSource
import com.zaldevel.infowear.db.model.track.TrackingLog
import com.zaldevel.infowear.https.MyRetrofitClient
import com.zaldevel.infowear.https.Response
import com.zaldevel.infowear.https.params.UpLoadUserInfoBean
import com.zaldevel.infowear.https.params.inputUserInfoBean
import com.zaldevel.infowear.https.response.GetUserInfoResponse
import com.zaldevel.infowear.https.response.NoResponse
import com.zaldevel.infowear.ui.user.bean.TargetBean
import com.zaldevel.infowear.ui.user.bean.UserBean
import com.zaldevel.infowear.utils.AppUtils
import com.zaldevel.infowear.utils.JsonUtils
import com.zaldevel.infowear.utils.LogUtils
import com.zaldevel.infowear.utils.SpUtils
import kotlin.Pair

class NetworkDataSourceImpl : NetworkDataSource {
    private val TAG: String = NetworkDataSourceImpl::class.java.simpleName

    /**
     * Returns null when no USER_ID is stored, Pair(code, response) when the server answers, and
     * Pair("-1", null) when anything throws.
     */
    override suspend fun getUserInfo(vararg tracks: TrackingLog): Pair<String, Response<GetUserInfoResponse>?>? {
        try {
            val userId = SpUtils.getValue("USER_ID", "")
            // An empty USER_ID returns null before any request, so the tracks are left untouched.
            if (userId.length <= 0) {
                return null
            }
            if (tracks.isNotEmpty()) {
                for (track in tracks) {
                    // Every track gets the same request body. A non-numeric USER_ID makes toLong()
                    // throw, which ends in the "-1" branch.
                    track.serReqJson =
                        AppUtils.toSimpleJsonString(NoResponse(userId.toLong()))
                }
            }
            val response = MyRetrofitClient.service.getUserInfo(
                JsonUtils.getRequestJson(
                    TAG,
                    NoResponse(userId.toLong()),
                    NoResponse::class.java
                )
            )
            LogUtils.e(TAG, "getUserInfo result = $response")
            // Local user data is only overwritten when the reply carries data. An error reply with
            // null data keeps the stored profile.
            if (response.data != null) {
                val userBean = UserBean()
                userBean.saveData(response)
            }
            if (tracks.isNotEmpty()) {
                for (track in tracks) {
                    track.serResJson = AppUtils.toSimpleJsonString(response)
                    // "0000" is the only code recorded as success; any other code is recorded as
                    // failure.
                    track.serResult =
                        if (response.code == "0000") "成功" else "失败"
                }
            }
            // The pair is built before userLogout runs, so the caller always receives this reply's
            // code.
            val retVale = Pair(response.code, response)
            /*退出登录*/
            userLogout(response.code)
            return retVale
        } catch (e: Exception) {
            e.printStackTrace()
            // The stack trace can be empty, and indexing [0] inside the catch would then throw out
            // of this method.
            if (e.stackTrace.isNotEmpty())
                LogUtils.e(
                    TAG,
                    "getUserInfo e =$e  =${e.stackTrace[0].lineNumber} calss = ${e.stackTrace[0].className}"
                )
            // This response exists only so the tracks record the exception text with code "-1".
            // The caller gets a null response.
            val response: Response<GetUserInfoResponse?> =
                Response("", "getUserInfo e =$e", "-1", "", null)
            if (tracks.isNotEmpty()) {
                for (track in tracks) {
                    track.serResJson = AppUtils.toSimpleJsonString(response)
                    track.serResult = "失败"
                }
            }
            return Pair("-1", null)
        }
    }

    override suspend fun inputUserInfo(
        mUserBean: UserBean,
        mTargetBean: TargetBean,
        vararg tracks: TrackingLog
    ): String? {
        try {
            val userId = SpUtils.getValue("USER_ID", "")
            if (userId.length <= 0) {
                return null
            }
            val userInfoBean = inputUserInfoBean()
            userInfoBean.userId = userId.toLong()
            userInfoBean.nikname = mUserBean.nickname
            userInfoBean.height = mUserBean.height
            userInfoBean.weight = mUserBean.weight
            userInfoBean.birthday = mUserBean.birthDate
            // Only "1" maps to 1; every other value, including null, maps to 0.
            userInfoBean.sex = if (mUserBean.sex == "1") 1 else 0
            userInfoBean.unit = mTargetBean.unit
            userInfoBean.stepTarget = mTargetBean.sportTarget.toInt()
            userInfoBean.distanceTarget = mTargetBean.distanceTarget.toInt()
            userInfoBean.consumeTarget = mTargetBean.consumeTarget.toInt()
            // Surrounding whitespace is trimmed first. Non-numeric text still throws, and the
            // tracks then never get a request body.
            userInfoBean.sleepTarget = mTargetBean.sleepTarget.trim().toInt()

            if (tracks.isNotEmpty()) {
                for (track in tracks) {
                    track.serReqJson = AppUtils.toSimpleJsonString(userInfoBean)
                }
            }
            val response = MyRetrofitClient.service.upLoadUserInfo(
                JsonUtils.getRequestJson(
                    TAG,
                    userInfoBean,
                    inputUserInfoBean::class.java
                )
            )
            LogUtils.e(TAG, "inputUserInfo result = $response")
            if (tracks.isNotEmpty()) {
                for (track in tracks) {
                    track.serResJson = AppUtils.toSimpleJsonString(response)
                    track.serResult =
                        if (response.code == "0000") "成功" else "失败"
                }
            }
            val code = response.code
            /*退出登录*/
            userLogout(code)
            return code
        } catch (e: Exception) {
            if (e.stackTrace.isNotEmpty())
                LogUtils.e(
                    TAG,
                    "inputUserInfo e =$e  =${e.stackTrace[0].lineNumber} calss = ${e.stackTrace[0].className}"
                )

            val response: Response<Any?> =
                Response("", "inputUserInfo e =$e", "-1", "", null)
            if (tracks.isNotEmpty()) {
                for (track in tracks) {
                    track.serResJson = AppUtils.toSimpleJsonString(response)
                    track.serResult = "失败"
                }
            }
            // "-1" marks a failed call, while null means no user is stored.
            return "-1"
        }
    }

    /**
     * Sends only the profile fields, with no targets, and records no tracking logs.
     */
    override suspend fun upLoadUserInfo(userBean: UserBean): String? {
        try {
            val userId = SpUtils.getValue("USER_ID", "")
            if (userId.length <= 0) {
                return null
            }
            val userInfoBean = UpLoadUserInfoBean()
            userInfoBean.userId = userId.toLong()
            userInfoBean.nikname = userBean.nickname
            userInfoBean.height = userBean.height
            userInfoBean.weight = userBean.weight
            userInfoBean.birthday = userBean.birthDate
            userInfoBean.sex = if (userBean.sex == "1") 1 else 0

            val response =
                MyRetrofitClient.service.upLoadUserInfo(
                    JsonUtils.getRequestJson(
                        TAG,
                        userInfoBean,
                        UpLoadUserInfoBean::class.java
                    )
                )
            LogUtils.e(TAG, "upLoadUserInfo result = $response")
            val code = response.code
            /*退出登录*/
            userLogout(code)
            return code
        } catch (e: Exception) {
            if (e.stackTrace.isNotEmpty())
                LogUtils.e(
                    TAG,
                    "upLoadUserInfo e =$e  =${e.stackTrace[0].lineNumber} calss = ${e.stackTrace[0].className}"
                )
            return "-1"
        }
    }
}
