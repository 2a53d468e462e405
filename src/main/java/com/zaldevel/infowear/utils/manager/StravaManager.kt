package com.zaldevel.infowear.utils.manager

import android.app.Activity
import android.content.Intent
import com.google.gson.annotations.SerializedName
import com.zaldevel.ble.parsing.SportParsing
import com.zaldevel.infowear.base.BaseApplication
import com.zaldevel.infowear.db.model.sport.SportModleInfo
import com.zaldevel.infowear.https.params.StravaOauthTokenParam
import com.zaldevel.infowear.https.response.StravaActivityResponse
import com.zaldevel.infowear.utils.AppUtils
import com.zaldevel.infowear.utils.LogUtils
import com.zaldevel.infowear.utils.SpUtils
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

/**
 * Strava: the web login's code is exchanged for tokens (kept in the preferences), a workout's
 * route goes up as a GPX file, and the athlete's activities around a workout are looked up to
 * spot one already shared. Strava's address and this app's client id and secret come from the
 * manifest meta-data (com.zaldevel.infowear.stravaUrl, stravaClientId, stravaClientSecret).
 */
object StravaManager {
    private const val TAG = "StravaManager"
    private const val REQUEST_CODE_LOGIN = 1001
    private const val REDIRECT_URI = "http://localhost/exchange_token"
    private const val KEY_ACCESS_TOKEN = "STRAVA_ACCESS_TOKEN"
    private const val KEY_REFRESH_TOKEN = "STRAVA_REFRESH_TOKEN"
    private const val KEY_EXPIRES_AT = "STRAVA_EXPIRES_AT"

    /** Strava's activity type for each sport type that records a route. */
    private val activityTypes = mapOf(
        1 to "run", 2 to "walk", 3 to "hike", 4 to "run", 7 to "ride", 8 to "rowing", 13 to "swim"
    )

    /** The last upload was refused with HTTP 400 (Strava: a duplicate of an activity). */
    var is400Error = false

    interface StravaActivitiesListener {
        fun onSucceeded(responseArray: StravaActivityResponse?)
        fun onFailure(msg: String)
    }

    interface StravaUploadListener {
        fun onSucceeded()
        fun onFailure(msg: String)
    }

    private class TokenReply {
        @SerializedName("access_token") var accessToken: String = ""
        @SerializedName("refresh_token") var refreshToken: String = ""
        @SerializedName("expires_at") var expiresAt: Long = 0
    }

    private class UploadReply {
        var id: Long = 0
        var status: String = ""
        var error: String? = null
    }

    private interface StravaApi {
        @POST("oauth/token")
        suspend fun token(@Body param: StravaOauthTokenParam): TokenReply

        @GET("api/v3/athlete/activities")
        suspend fun activities(
            @Header("Authorization") authorization: String,
            @Query("after") after: Long,
            @Query("before") before: Long
        ): retrofit2.Response<StravaActivityResponse>

        @Multipart
        @POST("api/v3/uploads")
        suspend fun upload(
            @Header("Authorization") authorization: String,
            @Part file: MultipartBody.Part,
            @Part("data_type") dataType: RequestBody,
            @Part("activity_type") activityType: RequestBody,
            @Part("name") name: RequestBody
        ): retrofit2.Response<UploadReply>
    }

    private val baseUrl: String by lazy { AppUtils.getMetaDataByKey("com.zaldevel.infowear.stravaUrl")!! }
    private val clientId: String by lazy { AppUtils.getMetaDataByKey("com.zaldevel.infowear.stravaClientId") ?: "" }
    private val clientSecret: String by lazy { AppUtils.getMetaDataByKey("com.zaldevel.infowear.stravaClientSecret") ?: "" }

    private val api: StravaApi by lazy {
        Retrofit.Builder().baseUrl(baseUrl).addConverterFactory(GsonConverterFactory.create()).build()
            .create(StravaApi::class.java)
    }

    /** The page where the user signs in to Strava; it returns to REDIRECT_URI with a code. */
    val webLoginUrl: String
        get() = baseUrl + "oauth/mobile/authorize?client_id=$clientId&redirect_uri=$REDIRECT_URI" +
                "&response_type=code&approval_prompt=auto&scope=activity:write,activity:read_all"

    /** The sport type records a route Strava can take. */
    fun isNeedUpload(exerciseType: Int): Boolean = activityTypes.containsKey(exerciseType)

    /** Strava's UTC time text ("2024-01-31T08:00:00Z") in epoch milliseconds. */
    fun UTCTime2time(utcTime: String): Long =
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
            .parse(utcTime)!!.time

    /**
     * The result of the web login (request code 1001): its code is exchanged for tokens and
     * Strava counts as linked. Other results are not Strava's.
     */
    fun resultRequestPermissions(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode != REQUEST_CODE_LOGIN) return
        val code = data?.getStringExtra("code")
        if (resultCode != Activity.RESULT_OK || code.isNullOrEmpty()) {
            LogUtils.w(TAG, "login cancelled")
            return
        }
        MainScope().launch {
            try {
                val reply = withContext(Dispatchers.IO) {
                    api.token(StravaOauthTokenParam(clientId, clientSecret, code = code, grant_type = "authorization_code"))
                }
                saveToken(reply)
                SpUtils.getSPUtilsInstance().put("STRAVA_SWITCH", true)
                LogUtils.d(TAG, "linked")
            } catch (e: Exception) {
                LogUtils.e(TAG, "token exchange failed: $e")
            }
        }
    }

    /** The athlete's activities from an hour before the workout to an hour after its end. */
    fun queryActivitiesBySportInfo(activity: Activity, info: SportModleInfo, listener: StravaActivitiesListener) {
        MainScope().launch {
            try {
                val reply = withContext(Dispatchers.IO) {
                    api.activities(authorization(), info.sportTime - 3600, info.sportTime + info.sportDuration + 3600)
                }
                if (reply.isSuccessful) listener.onSucceeded(reply.body())
                else listener.onFailure("HTTP ${reply.code()}")
            } catch (e: Exception) {
                listener.onFailure(e.toString())
            }
        }
    }

    /** Uploads the workout's route as a GPX file. */
    fun uploads(activity: Activity, info: SportModleInfo, listener: StravaUploadListener) {
        MainScope().launch {
            try {
                val type = activityTypes[info.exerciseType.trim().toIntOrNull()]
                val gpx = gpx(info)
                if (type == null || gpx == null) {
                    listener.onFailure("no route to upload")
                    return@launch
                }
                val reply = withContext(Dispatchers.IO) {
                    val file = File(BaseApplication.mContext.cacheDir, "strava_${info.sportTime}.gpx")
                    file.writeText(gpx)
                    val text = "text/plain".toMediaTypeOrNull()
                    api.upload(
                        authorization(),
                        MultipartBody.Part.createFormData("file", file.name, file.asRequestBody("application/gpx+xml".toMediaTypeOrNull())),
                        "gpx".toRequestBody(text),
                        type.toRequestBody(text),
                        (info.time.ifEmpty { info.date }).toRequestBody(text)
                    )
                }
                if (reply.isSuccessful) {
                    listener.onSucceeded()
                } else {
                    is400Error = reply.code() == 400
                    listener.onFailure("HTTP ${reply.code()}")
                }
            } catch (e: Exception) {
                listener.onFailure(e.toString())
            }
        }
    }

    /** "Bearer <token>", refreshing the token first when it has run out. */
    private suspend fun authorization(): String = withContext(Dispatchers.IO) {
        val sp = SpUtils.getSPUtilsInstance()
        if (sp.getLong(KEY_EXPIRES_AT, 0) <= System.currentTimeMillis() / 1000) {
            val refresh = sp.getString(KEY_REFRESH_TOKEN, "")
            if (refresh.isNotEmpty()) {
                saveToken(api.token(StravaOauthTokenParam(clientId, clientSecret, grant_type = "refresh_token", refresh_token = refresh)))
            }
        }
        "Bearer " + sp.getString(KEY_ACCESS_TOKEN, "")
    }

    private fun saveToken(reply: TokenReply) {
        val sp = SpUtils.getSPUtilsInstance()
        sp.put(KEY_ACCESS_TOKEN, reply.accessToken)
        sp.put(KEY_REFRESH_TOKEN, reply.refreshToken)
        sp.put(KEY_EXPIRES_AT, reply.expiresAt)
    }

    /**
     * The route as GPX: phone workouts from mapData, watch workouts from their outdoor or swim
     * section ("longitude,latitude" points separated by ';'). Point times come from gpsUnixDatas
     * where the watch gave them, else are spread evenly over the workout. Null without a route.
     */
    private fun gpx(info: SportModleInfo): String? {
        val type = info.exerciseType.trim().toIntOrNull() ?: 0
        val (route, times) = when {
            info.dataSources == 0 -> info.exerciseApp?.mapData to null
            SportParsing.isData1(type) || SportParsing.isData3(type) ->
                info.exerciseOutdoor?.gpsMapDatas to info.exerciseOutdoor?.gpsUnixDatas
            else -> info.exerciseSwimming?.gpsMapDatas to null
        }
        val points = route.orEmpty().split(";").mapNotNull { point ->
            val parts = point.split(",")
            val lon = parts.getOrNull(0)?.trim()?.toDoubleOrNull()
            val lat = parts.getOrNull(1)?.trim()?.toDoubleOrNull()
            if (lon == null || lat == null) null else lat to lon
        }
        if (points.isEmpty()) return null
        val seconds = times.orEmpty().split(",").mapNotNull { it.trim().toLongOrNull() }
        val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
        val step = if (points.size > 1) info.sportDuration.toDouble() / (points.size - 1) else 0.0
        val body = StringBuilder()
        points.forEachIndexed { i, (lat, lon) ->
            val time = seconds.getOrNull(i) ?: (info.sportTime + (i * step).toLong())
            body.append("<trkpt lat=\"$lat\" lon=\"$lon\"><time>${format.format(Date(time * 1000))}</time></trkpt>")
        }
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" +
                "<gpx version=\"1.1\" creator=\"InfoWear\" xmlns=\"http://www.topografix.com/GPX/1/1\">" +
                "<trk><trkseg>$body</trkseg></trk></gpx>"
    }
}
