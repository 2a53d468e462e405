package com.zaldevel.infowear.ui.sport

import android.Manifest
import android.app.Activity
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.webkit.WebResourceRequest
import android.widget.LinearLayout
import com.zaldevel.infowear.StandIns
import com.zaldevel.infowear.db.model.sport.SportModleInfo
import com.zaldevel.infowear.ui.HealthyFragment
import com.zaldevel.infowear.ui.HomeActivity
import com.zaldevel.infowear.ui.NewSportFragment
import com.zaldevel.infowear.ui.user.MedalActivity
import com.zaldevel.infowear.ui.user.StravaActivity
import com.zaldevel.infowear.ui.user.StravaWebLoginActivity
import com.zaldevel.infowear.utils.SpUtils
import com.zaldevel.infowear.utils.manager.DevSportManager
import com.zaldevel.infowear.utils.manager.StravaManager
import com.zaldevel.infowear.viewmodel.AppGraph
import com.zaldevel.infowear.viewmodel.awaitMain
import com.zaldevel.infowear.viewmodel.idleMain
import com.zaldevel.infowear.viewmodel.settle
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.litepal.LitePal
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** The sport jobs from Home: records, a workout's detail and notes, Strava, a phone workout, medals. */
@RunWith(RobolectricTestRunner::class)
class SportTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startStandIns() = StandIns.start()
    }

    @After
    fun release() {
        AppGraph.releaseWatch()
        settle()
    }

    /** Home with the watch's day and workouts synced from the Health tab (which sends the workouts on). */
    private fun syncedHome(user: String): ActivityController<HomeActivity> {
        StandIns.startWatch()
        val home = AppGraph.bindWatch(user)
        home.get().binding.rbHealthy.performClick()
        idleMain()
        sync(home.get())
        awaitMain("the watch's workout saved") { LitePal.findLast(SportModleInfo::class.java) != null }
        return home
    }

    private fun sync(home: HomeActivity) {
        val health = home.supportFragmentManager.fragments.filterIsInstance<HealthyFragment>().single()
        health.binding.ivSync.performClick()
        awaitMain("the sync ended") { !health.isDeviceSyncing }
    }

    private fun sportTab(home: HomeActivity): LinearLayout {
        home.binding.rbSport.performClick()
        idleMain()
        return home.supportFragmentManager.fragments.filterIsInstance<NewSportFragment>().single().binding.llSportType
    }

    /** Sport tab → records → a workout's detail; its note is saved. */
    @Test
    fun recordsOpenAWorkoutWhoseNoteIsSaved() {
        val home = syncedHome("sport1@example.test")
        // a second sync shows the saved workout on the Health tab and sends it to the server; its card opens its detail
        sync(home.get())
        // the Health tab's workout card: its detail shows the track
        home.get().supportFragmentManager.fragments.filterIsInstance<HealthyFragment>().single().binding.sport.root.performClick()
        val card = Robolectric.buildActivity(SportDataActivity::class.java, shadowOf(home.get()).nextStartedActivity).setup()
        idleMain()
        val track = card.get().supportFragmentManager.fragments.filterIsInstance<SportLocusFragment>().single()
        assertTrue(track.createDataBitMap() != null)
        assertEquals(View.VISIBLE, track.binding.btnPlayback.visibility)
        card.pause().stop().destroy()
        sportTab(home.get()).getChildAt(0).performClick()
        val records = Robolectric.buildActivity(SportRecordActivity::class.java, shadowOf(home.get()).nextStartedActivity).setup()
        home.pause().stop()
        awaitMain("the month's workouts") { records.get().binding.rvRecord.adapter!!.itemCount > 0 }
        idleMain()
        records.get().binding.rvRecord.getChildAt(0).performClick()
        awaitMain("the detail opened") { shadowOf(records.get()).peekNextStartedActivity() != null }
        val detail = Robolectric.buildActivity(SportDataActivity::class.java, shadowOf(records.get()).nextStartedActivity).setup().get()
        idleMain()
        val fragments = detail.supportFragmentManager.fragments
        assertTrue(fragments.any { it is SportLocusFragment } && fragments.any { it is SportChartFragment })
        val feeling = fragments.filterIsInstance<SportFeelingFragment>().single()
        feeling.binding.ivFeeling3.performClick()
        feeling.binding.clNotes.performClick()
        val notes = Robolectric.buildActivity(SportNotesActivity::class.java, shadowOf(detail).nextStartedActivity).setup().get()
        notes.binding.etNotes.setText("Easy ten")
        notes.findViewById<View>(com.zaldevel.infowear.R.id.layoutRight)!!.performClick()
        // the opened workout (the watch may also have today's run) keeps the note and the rating
        val saved = LitePal.where("desc = ?", "Easy ten").find(SportModleInfo::class.java).single()
        assertEquals(3, saved.status)
        // the next sync sends the note and the rating
        sync(home.get())
        val served = runBlocking { AppGraph.network.querySportRecordData(saved.date.take(7)) }
        assertTrue(served.any { it.sportTime == saved.sportTime && it.desc == "Easy ten" && it.status == 3 })
    }

    /** Strava linked through its web sign-in against the stand-in. */
    @Test
    fun stravaLinksThroughItsWebSignIn() {
        val strava = Robolectric.buildActivity(StravaActivity::class.java).setup().get()
        strava.binding.btnLink.performClick()
        val started = shadowOf(strava).nextStartedActivityForResult
        val login = Robolectric.buildActivity(StravaWebLoginActivity::class.java, started.intent).setup().get()
        // the sign-in page, which redirects to the app's address with a code
        val page = URL(StravaManager.webLoginUrl).openConnection() as HttpURLConnection
        page.instanceFollowRedirects = false
        val redirect = android.net.Uri.parse(page.getHeaderField("Location"))
        val request = object : WebResourceRequest {
            override fun getUrl() = redirect
            override fun isForMainFrame() = true
            override fun isRedirect() = true
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        shadowOf(login.binding.web).webViewClient.shouldOverrideUrlLoading(login.binding.web, request)
        assertEquals(Activity.RESULT_OK, shadowOf(login).resultCode)
        shadowOf(strava).receiveResult(started.intent, shadowOf(login).resultCode, shadowOf(login).resultIntent)
        awaitMain("linked") { SpUtils.getStravaSwitch() }
        strava.refresh()
        assertEquals(View.VISIBLE, strava.binding.btnUnlink.visibility)
    }

    /**
     * A phone-GPS workout from the Sport tab asks for location, and once it is allowed runs
     * after its countdown; saved and uploaded; its detail shows its pace.
     */
    @Test
    fun aPhoneWorkoutIsSavedAndUploaded() {
        StandIns.startWatch()
        val home = AppGraph.bindWatch("sport2@example.test")
        val locations = AppGraph.app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        sportTab(home.get()).getChildAt(1).performClick()
        assertTrue(Manifest.permission.ACCESS_FINE_LOCATION in AppGraph.allowPermissions())
        val countDown = Robolectric.buildActivity(SportCountDownActivity::class.java, shadowOf(home.get()).nextStartedActivity).setup()
        home.pause().stop()
        awaitMain("the countdown") { countDown.get().isFinishing }
        val sport = Robolectric.buildActivity(MapSportActivity::class.java, shadowOf(countDown.get()).nextStartedActivity).setup().get()
        val gps = sport.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        for (i in 0 until 100) {
            // a fix every two seconds, as the workout asks for them, for a pace of some 3 min/km
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
            shadowOf(gps).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
                latitude = 22.54 + i * 0.0001; longitude = 114.05
                time = System.currentTimeMillis() + i * 2000L; elapsedRealtimeNanos = android.os.SystemClock.elapsedRealtimeNanos()
            })
            idleMain()
        }
        sport.binding.btnStop.performClick()
        awaitMain("saved and uploaded") {
            LitePal.where("dataSources = 0 and isUpLoad = 1").find(SportModleInfo::class.java).isNotEmpty()
        }
        val saved = LitePal.where("dataSources = 0").find(SportModleInfo::class.java, true).single()
        assertEquals(100, saved.exerciseApp!!.mapData.split(";").size)
        assertTrue(saved.exerciseApp!!.sportsMileage.toFloat() > 1000f)
        // its detail shows the route, whose replay opens on the map
        val detail = Robolectric.buildActivity(SportDataActivity::class.java, shadowOf(sport).nextStartedActivity).setup().get()
        idleMain()
        val pace = detail.supportFragmentManager.fragments.filterIsInstance<SportChartFragment>().single().binding.minkmLayout
        assertEquals(View.VISIBLE, pace.root.visibility)
        // the average pace in seconds per km, as the chart shows it
        val seconds = saved.exerciseApp!!.avgPace.toInt()
        assertEquals(saved.sportDuration / (saved.exerciseApp!!.sportsMileage.toFloat() / 1000f), seconds.toFloat(), 2f)
        assertEquals(DevSportManager.calculateMinKm(seconds), pace.tvAvgMinKm.text.toString())
        val locus = detail.supportFragmentManager.fragments.filterIsInstance<SportLocusFragment>().single()
        assertTrue(locus.createDataBitMap() != null)
        locus.binding.btnPlayback.performClick()
        assertEquals(MapPlaybackActivity::class.java.name, shadowOf(detail).nextStartedActivity.component!!.className)
    }

    /** The Me tab's medal line lists the medals from the server's totals. */
    @Test
    fun medalsAreListed() {
        val home = syncedHome("sport3@example.test").get()
        home.binding.rbMine.performClick()
        idleMain()
        home.findViewById<View>(com.zaldevel.infowear.R.id.cl_medal)!!.performClick()
        val medals = Robolectric.buildActivity(MedalActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        awaitMain("the medals") { medals.medals.isNotEmpty() }
        assertEquals(6 + 14, medals.medals.size)
    }
}
