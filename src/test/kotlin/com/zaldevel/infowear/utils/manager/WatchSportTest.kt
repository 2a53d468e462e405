/*
 * Drives a sport led by the watch, with Robolectric's location shadow as the GPS and
 * WatchSdk.apricot as the watch. The watch is preset with a sport before AppGraph binds it, so on
 * connecting the app takes the sport up and requests GPS updates. Two simulated fixes then carry
 * the phone's distance to the watch. Next the watch's requests stop the sport, try a start with
 * GPS off, and start and stop again with GPS on. Each answer is read from the watch's last
 * sportResponse. The @After releases the watch after each test.
 */
package com.zaldevel.infowear.utils.manager

import android.Manifest
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import com.zaldevel.ble.jobs.WatchSdk
import com.zaldevel.infowear.StandIns
import com.zaldevel.infowear.ui.GlobalEventManager
import com.zaldevel.infowear.ui.HomeActivity
import com.zaldevel.infowear.viewmodel.AppGraph
import com.zaldevel.infowear.viewmodel.awaitMain
import com.zh.ble.wear.protobuf.SportingProtos
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** A sport the watch runs with the phone's GPS, from the app's start with a bound watch. */
@RunWith(RobolectricTestRunner::class)
class WatchSportTest {

    @After
    fun release() = AppGraph.releaseWatch()

    /**
     * fix gives a GPS location at longitude 114.05 with the given latitude and 5 m accuracy. later
     * shifts the wall-clock time and the elapsed-realtime nanos by the same milliseconds, so two
     * fixes read as that far apart.
     */
    private fun fix(lat: Double, later: Long = 0) = Location(LocationManager.GPS_PROVIDER).apply {
        latitude = lat; longitude = 114.05; time = System.currentTimeMillis() + later; accuracy = 5f
        elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos() + later * 1_000_000
    }

    /**
     * A sport the watch still runs is taken up when the watch connects, and the phone's distance
     * reaches the watch; the watch stops it; a start without GPS is refused, with GPS taken.
     */
    @Test
    fun aSportOfTheWatchRunsOnThePhonesGps() {
        val app = RuntimeEnvironment.getApplication()
        // Location and Bluetooth permissions are granted before binding, and GPS is enabled, so
        // that taking up the sport can request updates.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        val gps = shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        StandIns.start()
        StandIns.startWatch()
        // The sport is set on the watch before binding so the app finds it on connecting; its 60 s
        // duration is the floor the phone's duration is checked against below.
        WatchSdk.apricot.sportStatus = SportingProtos.SESportStatus.newBuilder().setSportType(1).setState(0).setDuration(60).build()
        AppGraph.bindWatch("sport@example.test")

        awaitMain("the phone's side taken up") { gps.getLocationRequests(LocationManager.GPS_PROVIDER).isNotEmpty() }
        gps.simulateLocation(fix(22.540))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // 0.001° of latitude is about 111 m, so the second fix, 2 s later, moves the phone past
        // the 100 m the watch must show.
        gps.simulateLocation(fix(22.541, 2000))
        awaitMain("the phone's distance on the watch") { (WatchSdk.apricot.phoneSportData?.distance ?: 0) >= 100 }
        assertTrue(WatchSdk.apricot.phoneSportData!!.duration >= 60)

        WatchSdk.apricot.requestSport(3, 1)
        awaitMain("the stop answered") { WatchSdk.apricot.sportResponse?.phoneSportAction == 3 }
        // Stopping with action 3 also removes the phone's GPS requests.
        assertTrue(gps.getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty())

        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        WatchSdk.apricot.requestSport(0, 1)
        awaitMain("the start answered") { WatchSdk.apricot.sportResponse?.phoneSportAction == 0 }
        // With GPS off, the start is answered with sportMessageState 1; after GPS is enabled
        // again, the same request is answered with 0 and GPS updates are requested.
        assertEquals(1, WatchSdk.apricot.sportResponse!!.sportMessageState)
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        WatchSdk.apricot.requestSport(0, 1)
        awaitMain("the start taken") { WatchSdk.apricot.sportResponse?.sportMessageState == 0 }
        assertTrue(gps.getLocationRequests(LocationManager.GPS_PROVIDER).isNotEmpty())
        WatchSdk.apricot.requestSport(3, 1)
        awaitMain("the stop answered") { gps.getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty() }
    }
}
