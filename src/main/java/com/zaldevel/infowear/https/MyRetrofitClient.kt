package com.zaldevel.infowear.https

import com.zaldevel.infowear.utils.AppUtils
import com.zaldevel.infowear.utils.SpUtils
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The app server's Retrofit client. The base URL comes from the manifest meta-data: serverUrl
 * while the stored "service_address" is "0" or "1", foreignServerUrl otherwise, read on every
 * access. Replies are read with Gson, as the download and tracking clients do.
 */
object MyRetrofitClient {

    private val mBaseURL: String by lazy {
        AppUtils.getMetaDataByKey("com.zaldevel.infowear.serverUrl")!!
    }
    private val mBaseEnURL: String by lazy {
        AppUtils.getMetaDataByKey("com.zaldevel.infowear.foreignServerUrl")!!
    }

    // One service per base URL
    private val services = ConcurrentHashMap<String, ApiService>()

    /**
     * The last exception of a failed request, kept by this client's interceptor and by the
     * download and tracking clients.
     */
    @get:JvmName("httpExceptionValue")
    @set:JvmName("httpExceptionValue")
    var httpException: Exception? = null

    fun setHttpException(e: Exception?) {
        httpException = e
    }

    fun getHttpException(): Exception? = httpException

    /** The service for the server that "service_address" selects. */
    val service: ApiService
        @JvmName("service") get() = getService(
            if (SpUtils.getValue("service_address", "0") == "1" ||
                SpUtils.getValue("service_address", "0") == "0"
            ) mBaseURL else mBaseEnURL
        )

    /** The service for the China server, whatever "service_address" holds. */
    val chinaService: ApiService
        get() = getService(mBaseURL)

    fun getService(): ApiService = service

    private fun getService(baseUrl: String): ApiService =
        services.getOrPut(baseUrl) {
            Retrofit.Builder()
                .client(createOkHttpClient())
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                // the geocoding calls answer as Flowable
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ApiService::class.java)
        }

    private fun createOkHttpClient(): OkHttpClient {
        return OkHttpClient.Builder()
            .addInterceptor(HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.BASIC })
            .addInterceptor { chain ->
                // The session token from the last login or register goes with every request.
                val request = chain.request().newBuilder()
                    .addHeader("authorization", SpUtils.getValue("AUTHORIZATION", ""))
                    .addHeader("userId", SpUtils.getValue("USER_ID", ""))
                    .addHeader("appId", "05")
                    .addHeader("av", AppUtils.getAppVersionName())
                    .build()
                var response: Response? = null
                var lastException: Exception? = null
                // up to two attempts, one second apart
                for (i in 0 until 2) {
                    try {
                        response?.close()
                        response = null
                        response = chain.proceed(request)
                        if (response.isSuccessful) return@addInterceptor response
                    } catch (e: Exception) {
                        lastException = e
                        httpException = e
                    }
                    if (i == 0) Thread.sleep(1000)
                }
                response ?: throw (lastException ?: IOException("HTTP failed after 2 retry requests"))
            }
            .connectTimeout(14, TimeUnit.SECONDS)
            .callTimeout(14, TimeUnit.SECONDS)
            .readTimeout(14, TimeUnit.SECONDS)
            .writeTimeout(14, TimeUnit.SECONDS)
            .build()
    }
}
