package com.zaldevel.infowear.service

import android.annotation.SuppressLint
import android.app.Service
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Binder
import android.os.IBinder
import android.os.Looper
import com.zaldevel.infowear.ui.eventbus.EventMessage
import org.greenrobot.eventbus.EventBus

/**
 * The phone's position while bound: between startLocation and stopLocation each GPS fix is
 * posted as EventMessage("ACTION_LOCATION", the Location).
 */
class LocationService : Service(), LocationListener {

    inner class LocationBinder : Binder() {
        val service: LocationService get() = this@LocationService
    }

    override fun onBind(intent: Intent?): IBinder = LocationBinder()

    override fun onDestroy() {
        stopLocation()
        binder = null
        super.onDestroy()
    }

    @SuppressLint("MissingPermission")
    fun startLocation() {
        val manager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
        manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000L, 0f, this, Looper.getMainLooper())
    }

    fun stopLocation() {
        (getSystemService(Context.LOCATION_SERVICE) as LocationManager).removeUpdates(this)
    }

    override fun onLocationChanged(location: Location) {
        EventBus.getDefault().post(EventMessage("ACTION_LOCATION", location))
    }

    companion object {
        /** The binder of the bound service, null while it is not bound. */
        var binder: LocationBinder? = null

        /** The binding the circle screens start (DebugCheckCircleActivity); it keeps the binder. */
        val connection = object : ServiceConnection {
            override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
                binder = service as? LocationBinder
            }

            override fun onServiceDisconnected(name: ComponentName?) {
                binder = null
            }
        }
    }
}
