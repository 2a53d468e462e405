/*
 * Builds Retrofit TrackingApi services for a tracking server picked from a stored preference.
 * Every service shares one OkHttp client and one single-thread callback executor. The client's
 * retry interceptor stamps each request with fixed and device headers, then makes up to two
 * attempts, sleeping a second after each failure. If neither attempt succeeds, it records two
 * tracking events and then either returns the last non-successful response or throws the last
 * exception.
 */
package com.zaldevel.infowear.https.tracking

import com.zaldevel.infowear.db.model.track.TrackingLog
import com.zaldevel.infowear.https.MyRetrofitClient
import com.zaldevel.infowear.utils.AppUtils
import com.zaldevel.infowear.utils.SpUtils
import com.zaldevel.infowear.utils.manager.AppTrackingManager
import java.io.IOException
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object TrackingRetrofitClient {

    /**
     * Read on first access, and the !! throws if the metadata key is absent. The interceptor's
     * secretKey choice also reads this value, so it is resolved on the first request even when the
     * other URL is in use.
     */
    private val mBaseURL by lazy {
        AppUtils.getMetaDataByKey(
            "com.zaldevel.infowear.trackingServerUrl"
        )!!
    }
    /**
     * Read only when service_address is neither "1" nor "0". Under the default "0" this lazy value
     * is never touched.
     */
    private val mBaseEnURL by lazy {
        AppUtils.getMetaDataByKey(
            "com.zaldevel.infowear.trackingForeignServerUrl"
        )!!
    }

    /** One callback thread and one HTTP client shared by every service instance. */
    private val mCallbackExecutor by lazy { Executors.newSingleThreadExecutor() }
    private val mOkHttpClient by lazy { createOkHttpClient() }

    /** The same as getService(), for callers that read it as a property. */
    val service: TrackingApi
        @JvmName("service") get() = getService()

    /**
     * Creates a new Retrofit instance and proxy on every call, so a changed service_address takes
     * effect on the next call. Services already created keep their base URL.
     */
    fun getService(): TrackingApi {
        val service = Retrofit.Builder()
            .client(mOkHttpClient)
            .baseUrl(
                if ("1" == SpUtils.getValue("service_address", "0")
                    || "0" == SpUtils.getValue("service_address", "0")
                ) {
                    mBaseURL
                } else {
                    mBaseEnURL
                }
            )
            .addConverterFactory(GsonConverterFactory.create())
            .callbackExecutor(mCallbackExecutor).build().create(TrackingApi::class.java)
        return service
    }

    private fun createOkHttpClient(): OkHttpClient {
        //调试模式下记录完整请求内容，否则只记录基本信息。
        val builder = OkHttpClient.Builder()
        // This interceptor is added first, so it wraps the retry interceptor. It sees the request
        // before the headers below are added, and only the final response or exception.
        val loggingInterceptor =
            HttpLoggingInterceptor().apply { level = if (com.blankj.utilcode.util.AppUtils.isAppDebug()) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.BASIC }
        builder.addInterceptor(loggingInterceptor)
            .addInterceptor { chain ->
                val originalRequest = chain.request()
                // Holds the last attempt's response; null if the last attempt threw.
                var response: Response? = null
                var lastException: Exception? = null
                // 添加一些请求头信息
                val requestBuilder = originalRequest.newBuilder()
                    .addHeader("appId", "05")
                requestBuilder.addHeader(
                    "secretKey",
                    if (AppUtils.isBetaApp() && !mBaseURL.contains("app.tracking.example")
                    ) "YOUR_BETA_SECRET_KEY"
                    else "YOUR_SECRET_KEY"
                )
                // ut is computed once per call, so both attempts send the same timestamp.
                val request: Request = requestBuilder
                    .addHeader("content-type", "application/json")
                    .addHeader("av", AppUtils.getAppVersionName())
                    .addHeader("ut", System.currentTimeMillis().toString())
                    .addHeader("userId", SpUtils.getValue("USER_ID", ""))
                    .addHeader("appType", "2")
                    .addHeader("phoneModel", AppUtils.getPhoneType())
                    .addHeader("osVersion", AppUtils.getOsVersion())
                    .addHeader("cache-control", "no-cache")
                    .build()
                // Two attempts in total. For example, a 500 and then a 200 returns the 200 after
                // about one second. Two 500s return the second 500 after about two seconds.
                for (i in 0 until 2) {
                    // Closes the previous attempt's response before proceeding again, so its
                    // connection is released.
                    response?.close()
                    response = null
                    try {
                        response = chain.proceed(request)
                        if (response.isSuccessful) {
                            //如果成功，会直接走正常流程
                            return@addInterceptor response
                        }
                    } catch (e: Exception) {
                        // Every exception is reported, but only the latest is kept for the log and
                        // the rethrow.
                        MyRetrofitClient.setHttpException(e)
                        lastException = e
                    }
                    // Also runs after the final failed attempt, before the failure is logged.
                    Thread.sleep(1000) //失败等一秒再去请求
                }
                // Reached only when neither attempt returned a successful response.
                AppTrackingManager.trackingModule(
                    trackingModuleType = 22, trackingLog = TrackingLog.getAppTypeTrack(
                        "网络请求拦截",
                    ),
                    isEnd = true
                )
                val appTypeTrack =
                    TrackingLog.getAppTypeTrack("网络请求非200错误")
                if (response != null && !response.isSuccessful) {
                    // secretKey is stripped from the logged headers. peekBody copies the body
                    // without consuming it, so the response returned below can still be read.
                    appTypeTrack.setLog("{headers:${request.headers.newBuilder().removeAll("secretKey").build()},body:${response.peekBody(Long.MAX_VALUE).string()},response:${response}}")
                } else {
                    // Covers the case where the last attempt threw. Any earlier response was
                    // already closed.
                    appTypeTrack.setLog("http exception : ${lastException}")
                }
                AppTrackingManager.trackingModule(
                    trackingModuleType = 22,
                    trackingLog = appTypeTrack,
                    isError = true,
                    errorNM = "2210"
                )
                // Throws only when the last attempt threw, with this call's last exception;
                // otherwise the last non-success response is returned so callers still see its
                // status code.
                if (response == null) {
                    throw lastException
                        ?: IOException("HTTP failed after 2 retry requests")
                } else return@addInterceptor response
            }
        // All four timeouts are 14 seconds. callTimeout spans the whole call, including both
        // attempts and the sleeps, so a slow first attempt leaves less time for the second.
        return builder.connectTimeout(14, TimeUnit.SECONDS).callTimeout(14, TimeUnit.SECONDS).readTimeout(14, TimeUnit.SECONDS)
            .writeTimeout(14, TimeUnit.SECONDS).retryOnConnectionFailure(true).build()
    }
}
