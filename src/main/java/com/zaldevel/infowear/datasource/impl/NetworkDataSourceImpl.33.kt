package com.zaldevel.infowear.datasource.impl

import android.text.TextUtils
import com.zaldevel.infowear.base.BaseApplication
import com.zaldevel.infowear.datasource.abstraction.NetworkDataSource
import com.zaldevel.infowear.https.MyRetrofitClient
import com.zaldevel.infowear.https.Response
import com.zaldevel.infowear.https.params.GetDialListBean
import com.zaldevel.infowear.https.params.MoreDialPageBean
import com.zaldevel.infowear.https.response.DialCenterListResponse
import com.zaldevel.infowear.https.response.GetDialListResponse
import com.zaldevel.infowear.https.response.MoreDialPageResponse
import com.zaldevel.infowear.https.response.TopHotResponse
import com.zaldevel.infowear.ui.data.Global
import com.zaldevel.infowear.utils.AppUtils
import com.zaldevel.infowear.utils.JsonUtils
import com.zaldevel.infowear.utils.LogUtils
import com.zaldevel.infowear.utils.SpUtils

class NetworkDataSourceImpl : NetworkDataSource {

    private val TAG = javaClass.simpleName


    /**
     * Returns null without a request when no USER_ID is stored or Global.deviceType is empty.
     */
    override suspend fun getHomeByProductList(): Response<GetDialListResponse>? = try {
        val userId = SpUtils.getValue("USER_ID", "")
        if(TextUtils.isEmpty(userId)) {
            null
        } else {
            if(Global.deviceType.isEmpty()){
                null
            }else{
                var bean = GetDialListBean()
                bean.userId = userId
                bean.productNo = Global.deviceType
                // The device version is sent as the decimal string of its integer form.
                bean.productVersion = ""+AppUtils.getDeviceVerInt(Global.deviceVersion)
                // The server gets "1" for a Chinese locale and "0" for any other.
                bean.languageCode = if (AppUtils.isZh(BaseApplication.mContext)) "1" else "0"
                val service = MyRetrofitClient.service
                val requestBody = JsonUtils.getRequestJson(bean, GetDialListBean::class.java)
                val result = service.getHomeByProductList(requestBody)
                LogUtils.e(TAG, "getHomeByProductList result = ${result.data?.list?.size}")
                // The server code goes to userLogout before the result is returned, on every
                // successful call.
                userLogout(result.code)
                result
            }
        }
    } catch (e: Exception) {
        LogUtils.e(TAG, "getHomeByProductList e =$e")
        // Any exception, including a failed request or a parse error, becomes a Response with code
        // "0009" and an empty GetDialListResponse, so callers get no exception from here. A null
        // return means no user or device, not a failed request.
        Response(
            "",
            "",
            "0009",
            "",
            GetDialListResponse()
        )
    }

    override suspend fun getTopHotDial(): Response<TopHotResponse>? = try {
        val userId = SpUtils.getValue("USER_ID", "")
        if(TextUtils.isEmpty(userId)) {
            null
        } else {
            if(Global.deviceType.isEmpty()){
                null
            }else{
                var bean = GetDialListBean()
                bean.userId = userId
                bean.productNo = Global.deviceType
                // Unlike getHomeByProductList, no productVersion is set here.
                bean.languageCode = if (AppUtils.isZh(BaseApplication.mContext)) "1" else "0"
                val service = MyRetrofitClient.service
                val requestBody = JsonUtils.getRequestJson(bean, GetDialListBean::class.java)
                val result = service.getHotTopList(requestBody)
                LogUtils.e(TAG, "getTopHotDial result = ${result.data?.dialList}")
                userLogout(result.code)
                result
            }
        }
    } catch (e: Exception) {
        LogUtils.e(TAG, "getTopHotDial e =$e")
        // Same "0009" fallback as the other methods, with an empty TopHotResponse.
        Response(
            "",
            "",
            "0009",
            "",
            TopHotResponse()
        )
    }

    override suspend fun moreDialPageByProductList(
        dialId: String,
        index: String,
        isDiy:Boolean
    ): Response<MoreDialPageResponse>? = try {
        // Only a missing USER_ID returns null here. Global.deviceType is sent without an emptiness
        // check.
        val userId = SpUtils.getValue("USER_ID", "")
        if(TextUtils.isEmpty(userId)) {
            null
        } else {
            var bean = MoreDialPageBean()
            bean.userId = userId
            bean.productNo = Global.deviceType
            bean.productVersion = ""+AppUtils.getDeviceVerInt(Global.deviceVersion)
            bean.languageCode = if (AppUtils.isZh(BaseApplication.mContext)) "1" else "0"
            bean.dialTypeId = dialId
            // Pages are a fixed 21 items. pageIndex is passed through unchanged as a string.
            bean.pageSize = "21"
            bean.pageIndex = index
            val service = MyRetrofitClient.service
            val requestBody = JsonUtils.getRequestJson(bean, MoreDialPageBean::class.java)
            // isDiy only picks the endpoint. Both endpoints get the same request body and response
            // type.
            val result = if(isDiy) service.getDiyPageList(requestBody) else service.moreDialPageByProductList(requestBody)
            LogUtils.e(TAG, "moreDialPageByProductList result = size = ${result.data?.list?.size}")
            userLogout(result.code)
            result
        }
    } catch (e: Exception) {
        LogUtils.e(TAG, "moreDialPageByProductList e =$e")
        Response(
            "",
            "",
            "0009",
            "",
            MoreDialPageResponse()
        )
    }

    override suspend fun getDialCenterList(): Response<DialCenterListResponse>? = try {
        val userId = SpUtils.getValue("USER_ID", "")
        if(TextUtils.isEmpty(userId)) {
            null
        } else {
            if(Global.deviceType.isEmpty()){
                null
            }else{
                var bean = GetDialListBean()
                bean.userId = userId
                bean.productNo = Global.deviceType
                bean.languageCode = if (AppUtils.isZh(BaseApplication.mContext)) "1" else "0"
                val service = MyRetrofitClient.service
                val requestBody = JsonUtils.getRequestJson(bean, GetDialListBean::class.java)
                val result = service.getDialCenterList(requestBody)
                LogUtils.e(TAG, "getDialCenterList result = ${result?.data}")
                userLogout(result.code)
                result
            }
        }
    } catch (e: Exception) {
        LogUtils.e(TAG, "getDialCenterList e =$e")
        Response(
            "",
            "",
            "0009",
            "",
            DialCenterListResponse()
        )
    }

}
