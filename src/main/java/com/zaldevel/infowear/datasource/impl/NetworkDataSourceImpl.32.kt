package com.zaldevel.infowear.datasource.impl

import android.text.TextUtils
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.reflect.TypeToken
import com.zaldevel.infowear.datasource.abstraction.NetworkDataSource
import com.zaldevel.infowear.db.model.track.TrackingLog
import com.zaldevel.infowear.https.MyRetrofitClient
import com.zaldevel.infowear.https.Response
import com.zaldevel.infowear.https.params.BindListBean
import com.zaldevel.infowear.https.params.EnableDeviceBean
import com.zaldevel.infowear.https.params.ProductInfoBean
import com.zaldevel.infowear.https.response.BindListResponse
import com.zaldevel.infowear.https.response.ProductInfoResponse
import com.zaldevel.infowear.https.response.ProductListResponse
import com.zaldevel.infowear.https.response.QureyLoginAccountResponse
import com.zaldevel.infowear.ui.data.Global
import com.zaldevel.infowear.utils.AppUtils
import com.zaldevel.infowear.utils.DeviceManager
import com.zaldevel.infowear.utils.JsonUtils
import com.zaldevel.infowear.utils.LogUtils
import com.zaldevel.infowear.utils.SpUtils
import com.zaldevel.infowear.utils.TextStringUtils
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * Network data source: fetches the bind list, product info and product list and
 * enables devices, logging each request and filling in its tracking logs.
 */
class NetworkDataSourceImpl(): NetworkDataSource {

    private val TAG = NetworkDataSourceImpl::class.java.simpleName

    override suspend fun getBindList(isVersionInfo: Boolean): Flow<Response<BindListResponse>> {
        return callbackFlow {
            var result: Response<BindListResponse>
            try {
                DeviceManager.loadSqlDeviceList()
                val response = Response<BindListResponse>("", "", "0000", "", null)
                val bindListBean = BindListBean()
                bindListBean.userId = SpUtils.getValue("USER_ID", "")
                if (TextUtils.isEmpty(bindListBean.userId)) {
                    trySend(response)
                }
                val apiService = MyRetrofitClient.getService()
                val requestJson = JsonUtils.getRequestJson(
                    TAG,
                    bindListBean,
                    BindListBean::class.java)
                result = apiService.getBindList(requestJson)
                LogUtils.e(TAG, "getBindList result = $result")
                userLogout(result.code)
            } catch (e: Exception) {
                LogUtils.e(TAG, "getBindList e =$e")
                // fall back to the locally stored devices
                DeviceManager.loadSqlDeviceList()
                // Callers can read this flag to tell that the list came only from the local store.
                // Every exception becomes a "-1" response instead of reaching the collector.
                Global.GET_DEVICE_LIST_ERROR = true
                result = Response<BindListResponse>("", "", "-1", "", null)
            }
            trySend(result)
            // The flow emits exactly one result and then completes; callbackFlow would throw if
            // the block ended without awaitClose, so the close() and empty awaitClose pair must
            // stay together.
            close()
            awaitClose { }
        }
    }

    override suspend fun getProductInfo(  deviceType: String, isSave: Boolean):Response<ProductInfoResponse> {
        try {
            val productInfoBean = ProductInfoBean()
            // When deviceType counts as null by TextStringUtils.isNull, the globally selected
            // device type is queried instead.
            if (TextStringUtils.isNull(deviceType)){
                productInfoBean.deviceType = Global.deviceType
            }else {
                productInfoBean.deviceType  = deviceType
            }
            val apiService = MyRetrofitClient.getService()
            val requestJson = JsonUtils.getRequestJson(
                TAG,
                productInfoBean,
                ProductInfoBean::class.java)
            val result = apiService.productInfo(requestJson)

            LogUtils.e(TAG, "getProductInfo result = $result")
            userLogout(result.code)
            return result
        } catch (e: Exception) {
            LogUtils.e(TAG, "getProductInfo e =$e")
            // Exceptions map to code "0009" with the exception text in the second field. Callers
            // get a response and never an exception.
            val response = Response<ProductInfoResponse>(
                "",
                "getProductInfo e =$e",
                "0009",
                "",
                null
            )
            return response
        }

    }


    override suspend fun getProductList(vararg tracks: TrackingLog): Response<ProductListResponse> {
        try {
            // The cached product list from preferences is loaded into Global.productList before
            // the network call. The global list is replaced only when the cache parses to a
            // non-empty list, so an empty or missing cache keeps what is already there.
            val gson = GsonUtils.fromJson<List<ProductListResponse.Data>>(
                SpUtils.getSPUtilsInstance().getString("PRODUCT_LIST"),
                object : TypeToken<List<ProductListResponse.Data>>() {}.type
            )
            gson?.let {
                if (it.isNotEmpty()){
                    Global.productList.clear()
                    Global.productList.addAll(it)
                }
            }

            if (tracks.isNotEmpty()) {
                for (trackingLog in tracks) {
                    // This request has no body, so any request JSON left in the logs is blanked.
                    trackingLog.serReqJson = ""
                }
            }
            val apiService = MyRetrofitClient.getService()

            val result = apiService.getProductList()
            LogUtils.e(TAG, "getProductList result = ${result.data?.dataList?.size}")

            if (tracks.isNotEmpty()) {
                for (trackingLog in tracks) {
                    trackingLog.serResJson = AppUtils.toSimpleJsonString(result)
                    // Only code "0000" marks a log "成功". Any other code, and any exception below,
                    // marks it "失败".
                    if (result.code == "0000") {
                        trackingLog.serResult = "成功"
                    } else {
                        trackingLog.serResult = "失败"
                    }
                }
            }
            userLogout(result.code)
            return result
        } catch (e: Exception) {
            LogUtils.e(TAG, "getProductList e =$e")
            // Failures are returned as a "-1" response carrying the exception text rather than
            // thrown, and every passed log still gets this response as its result.
            val response = Response<ProductListResponse>(
                "",
                "getProductList e =$e",
                "-1",
                "",
                null
            )

            if (tracks.isNotEmpty()) {
                for (trackingLog in tracks) {
                    trackingLog.serResJson = AppUtils.toSimpleJsonString(response)
                    trackingLog.serResult = "失败"
                }
            }
            return response
        }

    }

    override suspend fun enableDevice(id: String,vararg tracks: TrackingLog): String? {
        LogUtils.i(TAG, "enableDevice start")
        try {
            val userId = SpUtils.getValue("USER_ID", "")
            // With no stored user id, null is returned before any request, and the tracking logs
            // are left unchanged.
            if (TextUtils.isEmpty(userId)) {
                return null
            } else {
                if (tracks.isNotEmpty()) {
                    for (trackingLog in tracks) {
                        // Every passed log records the same request body, built from the stored
                        // user id and the device id.
                        trackingLog.serReqJson = AppUtils.toSimpleJsonString(EnableDeviceBean(userId,id))
                    }
                }
                val apiService = MyRetrofitClient.getService()
                val requestJson = JsonUtils.getRequestJson(
                    EnableDeviceBean(userId,id),
                    EnableDeviceBean::class.java)
                val result = apiService.enableDevice(requestJson)
                LogUtils.i(TAG, "enableDevice result = $result")
                if (tracks.isNotEmpty()) {
                    for (trackingLog in tracks) {
                        trackingLog.serResJson = AppUtils.toSimpleJsonString(result)
                        if (result.code == "0000") {
                            trackingLog.serResult = "成功"
                        } else {
                            trackingLog.serResult = "失败"
                        }
                    }
                }
                val code = result.code

                userLogout(result.code)
                // This returns the server's code, while the exception path returns "-1". Null
                // appears only when there is no user.
                return code
            }
        } catch (e: Exception) {
            LogUtils.e(TAG, "enableDevice e =$e")
            val response = Response<QureyLoginAccountResponse>(
                "",
                "enableDevice e =$e",
                "-1",
                "",
                QureyLoginAccountResponse()
            )
            if (tracks.isNotEmpty()) {
                for (trackingLog in tracks) {
                    trackingLog.serResJson = AppUtils.toSimpleJsonString(response)
                    trackingLog.serResult = "失败"
                }
            }
            return "-1"
        }

    }

}
