package com.zaldevel.infowear.utils.manager

import android.app.Activity
import android.content.Intent
import android.os.Looper
import com.zaldevel.infowear.StandIns
import com.zaldevel.infowear.db.model.sport.ExerciseOutdoor
import com.zaldevel.infowear.db.model.sport.SportModleInfo
import com.zaldevel.infowear.https.response.StravaActivityResponse
import com.zaldevel.infowear.utils.SpUtils
import java.net.HttpURLConnection
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Sharing a workout to Strava through StravaManager, against the stand-in's Strava: the login's
 * code becomes a token, the route goes up, and the activity query then finds it.
 */
@RunWith(RobolectricTestRunner::class)
class StravaManagerTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startStandIns() = StandIns.start()
    }

    /** Runs the main looper until done() holds (the manager answers on the main thread). */
    private fun waitFor(done: () -> Boolean) {
        // waitFor checks every 20 ms for up to 10 s, idling the main looper between checks so
        // posted callbacks run. The closing assert fails with "no answer in time" if done never
        // holds.
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue("no answer in time", done())
    }

    /**
     * outdoorRun builds a 600 s run with three points given as "lon,lat" pairs separated by
     * semicolons. Their times are start, start + 300 and start + 600.
     */
    private fun outdoorRun(start: Long) = SportModleInfo().apply {
        sportTime = start
        sportDuration = 600
        dataSources = 2
        exerciseType = "1"
        exerciseOutdoor = ExerciseOutdoor().apply {
            gpsMapDatas = "114.05,22.54;114.06,22.55;114.07,22.56"
            gpsUnixDatas = "$start,${start + 300},${start + 600}"
        }
    }

    @Test
    fun linkThenUploadThenTheActivityIsFound() {
        // The plain Activity only serves as the context that the upload and query take.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // the sign-in page's code, as its redirect hands it to the app
        val page = URL(StravaManager.webLoginUrl).openConnection() as HttpURLConnection
        // With redirects off, the Location header can be read instead of being followed.
        page.instanceFollowRedirects = false
        val code = android.net.Uri.parse(page.getHeaderField("Location")).getQueryParameter("code")
        // The code goes back as the "code" extra with RESULT_OK, as the sign-in result would bring
        // it.
        StravaManager.resultRequestPermissions(1001, Activity.RESULT_OK, Intent().putExtra("code", code))
        waitFor { SpUtils.getStravaSwitch() }

        val start = 1_700_000_000L
        var uploaded: Boolean? = null
        StravaManager.uploads(activity, outdoorRun(start), object : StravaManager.StravaUploadListener {
            override fun onSucceeded() { uploaded = true }
            override fun onFailure(msg: String) { uploaded = false }
        })
        waitFor { uploaded != null }
        assertEquals(true, uploaded)

        // Every answer sets found, so the wait always ends; a failure or a null answer becomes an
        // empty response, which fails the assert below.
        var found: StravaActivityResponse? = null
        // A fresh run with the same start time is what the query matches against the uploaded
        // activity.
        StravaManager.queryActivitiesBySportInfo(activity, outdoorRun(start), object : StravaManager.StravaActivitiesListener {
            override fun onSucceeded(responseArray: StravaActivityResponse?) { found = responseArray ?: StravaActivityResponse() }
            override fun onFailure(msg: String) { found = StravaActivityResponse() }
        })
        waitFor { found != null }
        assertTrue(found!!.isNotEmpty())
    }

    @Test
    fun onlySportsWithARouteGoToStrava() {
        assertTrue(StravaManager.isNeedUpload(1))
        assertTrue(StravaManager.isNeedUpload(7))
        assertFalse(StravaManager.isNeedUpload(5))
        // The Z time text is parsed to epoch milliseconds: the 1,700,000,000 s used as start
        // above, times 1000.
        assertEquals(1_700_000_000_000L, StravaManager.UTCTime2time("2023-11-14T22:13:20Z"))
    }
}
