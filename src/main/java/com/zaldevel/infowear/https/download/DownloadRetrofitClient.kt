/*
 * Builds Retrofit download services over one lazily created OkHttpClient. The client logs headers
 * and makes up to two attempts per request. Every response it returns has its body wrapped in
 * ProgressResponseBody, so DownloadManager.networkDownloadProgressListener gets progress keyed by
 * URL. If neither attempt succeeds, the interceptor reports tracking events, then returns the last
 * failed response or rethrows the last exception, which is also kept in
 * MyRetrofitClient.httpException.
 */
package com.zaldevel.infowear.https.download

import com.zaldevel.infowear.db.model.track.TrackingLog
import com.zaldevel.infowear.https.MyRetrofitClient
import com.zaldevel.infowear.utils.AppUtils
import com.zaldevel.infowear.utils.SpUtils
import com.zaldevel.infowear.utils.manager.AppTrackingManager
import java.io.IOException
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object DownloadRetrofitClient {

    /**
     * The !! throws on the first getService call if this metadata key is absent, and the same
     * holds for mBaseEnURL.
     */
    private val mBaseURL: String by lazy {
        AppUtils.getMetaDataByKey("com.zaldevel.infowear.serverUrl")!!
    }
    private val mBaseEnURL: String by lazy {
        AppUtils.getMetaDataByKey("com.zaldevel.infowear.foreignServerUrl")!!
    }
    private val mOkHttpClient: OkHttpClient by lazy { createOkHttpClient() }
    /**
     * Retrofit runs asynchronous callbacks on this one background thread rather than the main
     * thread, so they execute one at a time.
     */
    private val mCallbackExecutor by lazy { Executors.newSingleThreadExecutor() }

    fun getService(): DownloadApi {
        // Each call builds a new Retrofit over a shared OkHttpClient and single-thread callback executor. A
        // "service_address" of "0" (the default) or "1" selects mBaseURL, and any other value
        // selects mBaseEnURL.
        return Retrofit.Builder()
            .client(mOkHttpClient)
            .baseUrl(if (SpUtils.getValue("service_address","0") == "1" || SpUtils.getValue("service_address","0") == "0") mBaseURL else mBaseEnURL)
            .addConverterFactory(GsonConverterFactory.create())
            .callbackExecutor(mCallbackExecutor)
            .build()
            .create(DownloadApi::class.java)
    }

    /**
     * No whole-call timeout: it would also span reading the streamed body, so a file that takes
     * longer than it to arrive could never finish. Connect, read and write each wait 14 s.
     */
    private fun createOkHttpClient(): OkHttpClient {
        return OkHttpClient.Builder()
            .addInterceptor(HttpLoggingInterceptor().apply {
                // Only headers are logged, so the logger never reads the streamed file body.
                level = HttpLoggingInterceptor.Level.HEADERS
            })
            .addInterceptor(Interceptor { chain ->
                var mResponse: Response? = null
                var tryCount = 0
                var mException: Exception? = null
                val mRequest = chain.request()
                // up to two attempts, one second apart
                while (tryCount < 2) {
                    try {
                        // The previous non-2xx response is closed to release its connection before
                        // retrying.
                        mResponse?.close()
                        // Cleared first so that if proceed throws, a closed response is never
                        // returned by the fallback below.
                        mResponse = null
                        mResponse = chain.proceed(mRequest)
                        // Any 2xx code returns at once; other codes fall through to another
                        // attempt.
                        if (mResponse.isSuccessful) {
                            return@Interceptor mResponse.newBuilder().body(
                                ProgressResponseBody(
                                    chain.request().url.toString(),
                                    mResponse.body!!,
                                    DownloadManager.networkDownloadProgressListener
                                )
                            ).build()
                        }
                    } catch (ex: Exception) {
                        // The shared field is overwritten on every failed attempt.
                        MyRetrofitClient.httpException = ex
                        mException = ex
                    }
                    // The sleep also runs after the second attempt, so a total failure waits about
                    // two seconds in all.
                    tryCount++
                    Thread.sleep(1000)
                }
                // Reached only when neither attempt returned 2xx.
                AppTrackingManager.trackingModule(22, TrackingLog.getAppTypeTrack("网络请求拦截"), "", false, true)
                TrackingLog.getAppTypeTrack("网络请求非200错误").apply {
                    // If attempt one returns 500 and attempt two throws, mResponse is null here,
                    // so the exception is logged. peekBody buffers the error body without
                    // consuming it, so it can still be returned.
                    this.log = if (mResponse != null && !mResponse.isSuccessful) {
                        "{headers:${mRequest.headers},body:${mResponse.peekBody(Long.MAX_VALUE).string()},response:${mResponse}}"
                    } else "http exception : ${mException}"
                }.let {
                    AppTrackingManager.trackingModule(22, it, "2210", true)
                }
                // The failed response goes back to Retrofit, which reports the HTTP error code
                // rather than an exception.
                if (null != mResponse) {
                    return@Interceptor mResponse.newBuilder().body(
                        ProgressResponseBody(
                            chain.request().url.toString(),
                            mResponse.body!!,
                            DownloadManager.networkDownloadProgressListener
                        )
                    ).build()
                } else {
                    // Rethrows the exception from the last attempt.
                    throw mException ?: IOException("HTTP failed after 2 retry requests")
                }
            })
            .connectTimeout(14, TimeUnit.SECONDS) // 设置连接超时时间
            .callTimeout(0, TimeUnit.SECONDS)  // 设置请求超时时间
            .readTimeout(14, TimeUnit.SECONDS) // 设置读取数据超时时间
            .writeTimeout(14, TimeUnit.SECONDS) // 设置写入数据超时时间
            .build()
    }

}
