package com.zaldevel.infowear.datasource.impl

import android.text.TextUtils
import com.blankj.utilcode.util.StringUtils
import com.zaldevel.ble.bean.DeviceInfoBean
import com.zaldevel.infowear.R
import com.zaldevel.infowear.datasource.abstraction.NetworkDataSource
import com.zaldevel.infowear.https.MyRetrofitClient
import com.zaldevel.infowear.https.Response
import com.zaldevel.infowear.https.params.DisconnectionBean
import com.zaldevel.infowear.https.response.NoResponse
import com.zaldevel.infowear.ui.data.Global
import com.zaldevel.infowear.ui.debug.circle.https.response.CheckCircleResponse
import com.zaldevel.infowear.utils.AppUtils
import com.zaldevel.infowear.utils.JsonUtils
import com.zaldevel.infowear.utils.LogUtils
import com.zaldevel.infowear.utils.SpUtils
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream

class NetworkDataSourceImpl : NetworkDataSource {
    private val TAG = NetworkDataSourceImpl::class.java.simpleName

    override suspend fun exitCircle(): Pair<String, Response<CheckCircleResponse>?>? {
        return try {
            val user_id = SpUtils.getValue("USER_ID","")
            // With no stored user id, null is returned and no request is made. A non-numeric id
            // throws in toLong() and yields "-1" to null.
            if (user_id.length <= 0) {
                null
            } else {
                val result = MyRetrofitClient.service.exitCircle(
                    JsonUtils.getRequestJson(
                        TAG, NoResponse(user_id.toLong()),
                        NoResponse::class.java
                    )
                )
                LogUtils.e(TAG, "exitCircle result = $result")
                val pair = result.code to result
                result.code.let { userLogout(it) }
                pair
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // The stack trace can be empty, so it is checked before index 0 is read.
            if (e.stackTrace.isNotEmpty()) {
                val element = e.stackTrace[0]
                val number = element.lineNumber
                LogUtils.e(
                    TAG,
                    "exitCircle e =$e  =" + number + " calss = " + element.className
                )
            }
            "-1" to null
        }
    }

    sealed class DownloadState {
        data object Start : DownloadState()
        data class Progress(val total: Long, val current: Long) : DownloadState()
        data class Failed(val message: String) : DownloadState()
        data class Succeed(val path: String) : DownloadState()
        data object End : DownloadState()
    }

    override suspend fun download(url: String, dir: String?, name: String): Flow<DownloadState> = callbackFlow<DownloadState> {
        downloadBlock(url, dir, name)

        // The flow stays open after End until the collector cancels. It never completes on its
        // own.
        awaitClose()
    }

    private suspend fun ProducerScope<DownloadState>.downloadBlock(
        url: String,
        dirPath: String?,
        name: String
    ) {
        // This call runs outside the try, so its exceptions leave the flow instead of becoming
        // Failed.
        val result = MyRetrofitClient.service.download(url)

        try {
            send(DownloadState.Start) // 发送开始下载的状态
            val totalLength = result.contentLength() // 获取文件总大小
            // contentLength() is -1 when the size is unknown. In that case, or when it is 0, no
            // file is written and Failed is sent.
            if (totalLength > 0) {
                var len: Int
                var currentProgress = 0L
                var percent = 0f
                var lastPercent = 0f

                val path = dirPath + File.separator + name
                val bos = FileOutputStream(path)
                val bis: InputStream = result.byteStream()
                val buff = ByteArray(1024)

                // read() returns -1 at end of stream. len may be less than 1024, so only len bytes
                // are written and counted.
                while ((bis.read(buff).also { len = it }) != -1) {
                    currentProgress += len

                    bos.write(buff, 0, len)
                    percent = currentProgress.toFloat() / totalLength.toFloat()
                    // Progress is sent only after the fraction has grown by at least 0.01 since
                    // the last send, so there are at most about 100 updates. With totalLength
                    // 10240 and full 1024-byte reads, each read adds 0.1, so every read sends one.
                    if (percent - lastPercent >= 0.01) {
                        lastPercent = percent
                        send(DownloadState.Progress(totalLength, currentProgress)) // 发送下载进度的状态
                    }
                }

                bis.close()
                bos.flush()
                bos.close()

                send(DownloadState.Succeed(path))
            }else{
                send(DownloadState.Failed("total length 0"))
            }
        } catch (e: Exception) {
            send(DownloadState.Failed("，下载下失败，原因：${e.message}"))
        }
        // End follows Succeed, Failed and the exception path alike, so collectors can treat it as
        // the final item.
        send(DownloadState.End)
    }

    sealed class CurrentWeatherResult {
        data class Success(val cityName: String) : CurrentWeatherResult()
        data class Error(val error: String) : CurrentWeatherResult()
    }

    override suspend fun getCurrentWeather(
        needUpdataCityInfo: Boolean,
        needReturnCityInfo: Boolean,
        oldLat: Double,
        oldLon: Double
    ): Flow<CurrentWeatherResult> =
        callbackFlow {
            currentWeatherBlock(needUpdataCityInfo, needReturnCityInfo, oldLat, oldLon)
            awaitClose()
        }

    private suspend fun ProducerScope<CurrentWeatherResult>.currentWeatherBlock(
        needUpdataCityInfo: Boolean,
        needReturnCityInfo: Boolean,
        oldLat: Double,
        oldLon: Double
    ){
        try {
            val result = NetworkDataSourceImpl().updateWeather(ApiKeyProvider().getApiKey(), needUpdataCityInfo, needReturnCityInfo)

            if (!result.isSuccessful) {
                return send(CurrentWeatherResult.Error("获取天气出错,${result.errorBody()}"))
            }

            val weatherResponse = result.body()
            // A successful response with a null body sends nothing.
            weatherResponse?.let {
                with(it) {
                    val latLng = """$lat,$lon"""
                    val oldLatLng = """$oldLat,$oldLon"""

                    // A city that is empty or equal to the city_text placeholder is rejected. So
                    // is a response whose "lat,lon" text differs from the caller's old
                    // coordinates.
                    if (TextUtils.isEmpty(city) ||
                        StringUtils.getString(R.string.city_text) == city ||
                        oldLatLng != latLng
                    ) {
                        send(CurrentWeatherResult.Error("获取坐标信息失败"))
                    } else send(CurrentWeatherResult.Success(city))
                }
            }

        } catch (e: Exception) {
            send(CurrentWeatherResult.Error("获取天气出错 : ${e.message}"))
        }

    }

    override suspend fun postDisconnectReason(deviceInfoBean: DeviceInfoBean) {
        try {
            val user_id = SpUtils.getValue("USER_ID","")
            // Without a stored user id, no report is sent.
            if (TextUtils.isEmpty(user_id)) return
            val params = DisconnectionBean()
            params.userId = user_id
            params.deviceType = deviceInfoBean.equipmentNumber
            params.deviceVersion = deviceInfoBean.firmwareVersion
            params.deviceMac = deviceInfoBean.mac
            params.sn = deviceInfoBean.serialNumber
            params.keepAlivePermission = "0"
            params.phoneModel = AppUtils.phoneType
            params.phoneSystemVersion = AppUtils.osVersion
            params.appPushTime = System.currentTimeMillis().toString()
            params.startAppTimestamp = Global.appStartTimestamp.toString()
            params.batteryInfo = Global.deviceCapacity.toString()
            params.disconnectionTimestamp = deviceInfoBean.lastDisconnectTimestamp.toString()
            params.disconnectReasonCode = deviceInfoBean.lastDisconnectReason.toString()
            // When the SDK log is empty, deviceLog keeps its default value.
            if (!TextUtils.isEmpty(deviceInfoBean.sdkLastDisconnectLog)) {
                params.deviceLog = deviceInfoBean.sdkLastDisconnectLog
            }
            MyRetrofitClient.service.deviceDisconnection(
                JsonUtils.getRequestJson(
                    "disconnection",
                    params, DisconnectionBean::class.java
                )
            )
        } catch (e: Exception) {
            // Failures are only printed, and the caller never sees them.
            e.printStackTrace()
        }
    }

}
