package com.zaldevel.infowear.datasource.impl

import android.text.TextUtils
import com.blankj.utilcode.util.GsonUtils
import com.zaldevel.infowear.datasource.abstraction.NetworkDataSource
import com.zaldevel.infowear.db.model.track.TrackingLog
import com.zaldevel.infowear.https.MyRetrofitClient
import com.zaldevel.infowear.https.params.AppKeepLiveBean
import com.zaldevel.infowear.https.params.QueryDevLanguageListParam
import com.zaldevel.infowear.https.params.UpLoadDeviceVersionBean
import com.zaldevel.infowear.https.response.ApplicationListResponse
import com.zaldevel.infowear.utils.DeviceManager
import com.zaldevel.infowear.utils.JsonUtils
import com.zaldevel.infowear.utils.LogUtils
import com.zaldevel.infowear.utils.SpUtils
import com.zaldevel.infowear.utils.manager.AppTrackingManager
import java.util.Locale
import kotlin.Pair

class NetworkDataSourceImpl : NetworkDataSource {

    private val TAG: String = NetworkDataSourceImpl::class.java.simpleName

    /**
     * 获取AppKa文字语言的id
     *
     * 根据当前系统语言环境返回对应的语言ID：
     * - 1: 英语(默认)
     * - 2: 简体中文
     * - 19: 繁体中文
     * - 3: 波兰语
     * - 4: 德语
     * - 5: 俄语
     * - 6: 法语
     * - 7: 韩语
     * - 8: 葡萄牙语
     * - 9: 日语
     * - 10: 土耳其语
     * - 11: 乌克兰语
     * - 12: 西班牙语
     * - 13: 意大利语
     * - 14: 印地语
     * - 15: 印度尼西亚语
     * - 16: 马来语
     * - 17: 泰语
     * - 18: 阿拉伯语
     *
     * @return 语言ID字符串
     */
    private fun getAppKaLanguageId(): String {
        val language = Locale.getDefault().language
        // Only the language part is compared, so every region of a language gets one ID; unlisted
        // languages fall back to English "1".
        return when (language) {
            Locale.ENGLISH.language -> "1"
            // Any "zh" locale whose country is not exactly "CN" (including an empty country) maps
            // to "19", not "2".
            Locale.CHINA.language -> {
                val country = Locale.getDefault().country
                if (TextUtils.equals(country, "CN")) "2" else "19"
            }

            "pl" -> "3"
            Locale.GERMAN.language -> "4"
            "ru" -> "5"
            Locale.FRENCH.language -> "6"
            Locale.KOREAN.language -> "7"
            "pt" -> "8"
            Locale.JAPAN.language -> "9"
            "tr" -> "10"
            "uk" -> "11"
            "es" -> "12"
            Locale.ITALIAN.language -> "13"
            "hi" -> "14"
            "in" -> "15"
            "ms" -> "16"
            "th" -> "17"
            "ar" -> "18"
            else -> "1"
        }
    }

    /**
     * 查询设备应用列表信息
     *
     * 向服务器请求设备支持的应用列表
     *
     * @param code 请求参数中的编号
     * @return Pair<String, ApplicationListResponse?> 包含请求结果码和应用列表数据的配对值
     *         - 第一个值：请求结果码，"0000"表示成功，异常时为"0001"
     *         - 第二个值：应用列表响应数据对象，失败时为null
     */
    override suspend fun getApplicationList(code: Int): Pair<String, ApplicationListResponse?> {
        var applicationListResponse: ApplicationListResponse? = null
        try {
            val responses = MyRetrofitClient.getService()
                .queryApplicationListInfo(
                    JsonUtils.getRequestJson(
                        "getApplicationList",
                        QueryDevLanguageListParam(code),
                        QueryDevLanguageListParam::class.java
                    )
                )
            LogUtils.e(TAG, "getApplicationList result = $responses")

            val result = if ("0000" == responses.code) {
                applicationListResponse = responses.data as ApplicationListResponse?
                LogUtils.e(TAG, "设备应用列表 -> ${GsonUtils.toJson(applicationListResponse)}")
                responses.code to applicationListResponse
            } else {
                responses.code to applicationListResponse
            }
            // Every server code, success or not, goes through userLogout before returning; the
            // exception path skips it.
            userLogout(result.first)
            return result
        } catch (e: Exception) {
            e.printStackTrace()
            // The data is non-null here only if the exception came after the cast, so callers must
            // check the code rather than rely on the data being null.
            return "0001" to applicationListResponse
        }
    }

    /**
     * 查询设备卡片列表信息
     *
     * 向服务器请求设备支持的卡片列表
     *
     * @param code 请求参数中的编号
     * @return Pair<String, ApplicationListResponse?> 包含请求结果码和卡片列表数据的配对值
     *         - 第一个值：请求结果码，"0000"表示成功，异常时为"0001"
     *         - 第二个值：卡片列表响应数据对象，失败时为null
     */
    override suspend fun getCardList(code: Int): Pair<String, ApplicationListResponse?> {
        var applicationListResponse: ApplicationListResponse? = null
        try {
            val response = MyRetrofitClient.getService().queryCardListInfo(
                JsonUtils.getRequestJson(
                    "cardList",
                    QueryDevLanguageListParam(code),
                    QueryDevLanguageListParam::class.java
                )
            )
            LogUtils.e(TAG, "cardList result = $response")

            val result = if ("0000" == response.code) {
                applicationListResponse = response.data as ApplicationListResponse?
                LogUtils.e(TAG, "设备卡片列表 -> ${GsonUtils.toJson(applicationListResponse)}")
                response.code to applicationListResponse
            } else {
                response.code to applicationListResponse
            }
            userLogout(result.first)
            return result
        } catch (e: Exception) {
            e.printStackTrace()
            // Same as above: on an exception the code is "0001" and userLogout is not called.
            return "0001" to applicationListResponse
        }
    }

    /**
     * 根据设备类型获取BPD图片URL列表
     *
     * 该方法通过网络请求获取特定设备类型和模块的图片URL信息。
     *
     * @param phoneType 设备类型标识
     * @param module 模块标识字符串
     * @return 返回一个字符串列表，包含该设备类型和模块对应的图片URL；
     *         如果请求失败或数据为空，则返回null
     */
    override suspend fun getBPDImageByPhoneType(phoneType: Int, module: String): List<String>? {
        var imgUrls: List<String>? = null
        try {
            val appKaLanguageId = getAppKaLanguageId()

            val response = MyRetrofitClient.getService().getAppKaImgs(
                JsonUtils.getRequestJson(
                    AppKeepLiveBean(
                        appKaLanguageId,
                        module,
                        phoneType.toString(),
                        "05"
                    ), AppKeepLiveBean::class.java
                )
            )
            LogUtils.e(TAG, "getAppKaImgs result = $response")

            // Both a "0000" code and non-null data are needed; otherwise, or after an exception,
            // the result is null.
            if ("0000" == response.code && response.data != null) {
                imgUrls = response.data!!.imgUrls
            }
            userLogout(response.code)
        } catch (e: Exception) {
            // Failures are only logged, so callers cannot tell a network error from an empty
            // result.
            LogUtils.e(TAG, "getAppKaImgs e =$e")
        }
        return imgUrls
    }


    /**
     * 上传设备版本号到服务器
     *
     * 未登录或没有状态为1的设备时，按"0030"结果码处理。
     *
     * @param version 当前设备的固件版本号
     */
    override suspend fun upLoadDeviceVersion(version: String) {
        try {
            val serTypeTrack =
                TrackingLog.TYPEINSTANCT.getSerTypeTrack("更新版本号", "修改设备版本号", "infowear/device/upd")
            val userId = SpUtils.getValue("USER_ID", "")

            // 查找第一个 deviceStatus 为 1 的设备下标
            var index = -1
            for (i in DeviceManager.getAllDevices().indices) {
                if (DeviceManager.getAllDevices()[i].deviceStatus == 1) {
                    index = i
                    break
                }
            }

            // 验证必要参数
            if (userId.isEmpty() || index == -1) {
                userLogout("0030")
                return
            }
            val deviceID =
                DeviceManager.getAllDevices()[index].id.toString()
            // The request is stored on the tracking record before sending, so a failure record
            // carries both request and response.
            serTypeTrack.serReqJson = GsonUtils.toJson(
                UpLoadDeviceVersionBean(
                    userId,
                    deviceID,
                    version
                )
            )
            val response = MyRetrofitClient.getService().upLoadDeviceVersion(
                JsonUtils.getRequestJson(
                    UpLoadDeviceVersionBean(userId, deviceID, version),
                    UpLoadDeviceVersionBean::class.java
                )
            )
            serTypeTrack.serResJson = GsonUtils.toJson(response)
            LogUtils.e(TAG, "upLoadDeviceVersion result = $response")
            // userLogout sees the code before the failure check, so it runs for successful replies
            // too.
            userLogout(response.code)

            // 记录上传失败
            if (response.code != "0000") {
                serTypeTrack.log = "更新版本号到后台失败 code = ${response.code}"
                serTypeTrack.keywords = "更新版本号到后台失败,${response.code}"
                AppTrackingManager.trackingModule(
                    14,
                    serTypeTrack,
                    "1414",
                    true
                )
            }
        } catch (e: Exception) {
            LogUtils.e(TAG, "upLoadDeviceVersion e =$e")
        }
    }

}
