package com.zaldevel.infowear.https.tracking

import com.zaldevel.infowear.https.Response
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The tracking server: batches of telemetry rows, each a JSON array.
 */
interface TrackingApi {

    //用户行为埋点批量上报
    @POST("tracking/appUserBehaviorTracking/bulk")
    suspend fun appUserBehaviorTrackingBulk(@Body requestBody: RequestBody): Response<Any>

    //单次连接埋点批量上报
    @POST("tracking/appSingleTracking/bulk")
    suspend fun appSingleTrackingBulk(@Body requestBody: RequestBody): Response<Any>
}
