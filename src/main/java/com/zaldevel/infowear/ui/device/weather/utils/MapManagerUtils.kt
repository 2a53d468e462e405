package com.zaldevel.infowear.ui.device.weather.utils

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import android.os.Looper
import androidx.core.content.ContextCompat
import com.zaldevel.infowear.base.BaseApplication
import com.zaldevel.infowear.utils.LogUtils
import com.zaldevel.infowear.utils.SpUtils

/**
 * The phone's position for the weather, from Android's LocationManager (GPS and network
 * providers, the first fix wins).
 */
object MapManagerUtils {
    private const val TAG = "MapManagerUtils"

    /** A position: latitude and longitude in degrees, when it was taken (ms). */
    data class GpsInfo(val latitude: Double, val longitude: Double, val time: Long)

    interface LocationListener {
        fun onLocationChanged(gpsInfo: GpsInfo)

        /** "close" when location is switched off, "permission" when it is not allowed. */
        fun onFailure(msg: String)
    }

    private var listener: LocationListener? = null
    private var saveForWeather = false

    private val locationListener = object : android.location.LocationListener {
        override fun onLocationChanged(location: Location) {
            val gpsInfo = GpsInfo(location.latitude, location.longitude, location.time)
            LogUtils.d(TAG, "location ${gpsInfo.latitude},${gpsInfo.longitude}")
            // stored as "longitude,latitude", which the weather readers split
            if (saveForWeather) {
                SpUtils.setValue("WEATHER_LONGITUDE_LATITUDE", "${gpsInfo.longitude},${gpsInfo.latitude}")
            }
            listener?.onLocationChanged(gpsInfo)
        }

        @Deprecated("Deprecated in Java")
        override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {
        }

        override fun onProviderEnabled(provider: String) {}

        override fun onProviderDisabled(provider: String) {}
    }

    private fun locationManager(): LocationManager =
        BaseApplication.mContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    private fun granted(permission: String) =
        ContextCompat.checkSelfPermission(BaseApplication.mContext, permission) == PackageManager.PERMISSION_GRANTED

    /**
     * Starts locating; the listener gets each fix until stopGps. With saveForWeather each fix is
     * also kept as the weather's place ("WEATHER_LONGITUDE_LATITUDE").
     */
    fun getLatLon(listener: LocationListener, saveForWeather: Boolean) {
        stopGps()
        val manager = locationManager()
        val fine = granted(Manifest.permission.ACCESS_FINE_LOCATION)
        val providers = listOfNotNull(
            LocationManager.GPS_PROVIDER.takeIf { fine },
            LocationManager.NETWORK_PROVIDER.takeIf { fine || granted(Manifest.permission.ACCESS_COARSE_LOCATION) }
        )
        if (providers.isEmpty()) {
            listener.onFailure("permission")
            return
        }
        val enabled = providers.filter { manager.isProviderEnabled(it) }
        if (enabled.isEmpty()) {
            listener.onFailure("close")
            return
        }
        this.listener = listener
        this.saveForWeather = saveForWeather
        try {
            enabled.forEach { manager.requestLocationUpdates(it, 1000L, 0f, locationListener, Looper.getMainLooper()) }
        } catch (e: SecurityException) {
            this.listener = null
            listener.onFailure("permission")
        }
    }

    /** Stops locating; no more fixes reach the listener. */
    fun stopGps() {
        listener = null
        locationManager().removeUpdates(locationListener)
    }
}
