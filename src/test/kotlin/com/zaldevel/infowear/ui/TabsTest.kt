/*
 * Builds HomeActivity with StandIns started and checks the health tab. The first test saves a
 * Daily for today and user 42, then reads the steps, calories and card count from the tab. The
 * second binds a watch, taps the sync button and waits until yesterday's Daily is stored as
 * uploaded, releasing the watch afterwards.
 */
package com.zaldevel.infowear.ui

import com.zaldevel.infowear.StandIns
import com.zaldevel.infowear.db.model.Daily
import com.zaldevel.infowear.ui.data.Global
import com.zaldevel.infowear.utils.DateUtils
import com.zaldevel.infowear.utils.SpUtils
import com.zaldevel.infowear.viewmodel.AppGraph
import com.zaldevel.infowear.viewmodel.awaitMain
import com.zaldevel.infowear.viewmodel.settle
import java.time.LocalDate
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.litepal.LitePal
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The Home tabs as the user meets them, in Home.
 */
@RunWith(RobolectricTestRunner::class)
class TabsTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startStandIns() = StandIns.start()
    }


    /** The health tab shows the day the watch's sync saved: steps and calories, and its cards. */
    @Test
    fun healthTabShowsTodaysSavedDay() {
        // The saved row below carries the same user id as the preferences.
        SpUtils.setValue("USER_ID", "42")
        Daily().apply {
            userId = "42"
            // The date is formatted yyyy-MM-dd, the same form LocalDate.toString gives in the
            // second test.
            date = DateUtils.getStringDate(System.currentTimeMillis(), "yyyy-MM-dd")
            totalSteps = "6789"
            totalCalorie = "250"
            totalDistance = "5100"
        }.save()

        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val tab = home.supportFragmentManager.fragments.filterIsInstance<HealthyFragment>().single()

        assertEquals("6789", tab.binding.tvStepCount.text.toString())
        assertEquals("250", tab.binding.tvCalories.text.toString())
        // One card view for each entry of Global.healthyItemList.
        assertEquals(Global.healthyItemList.size, tab.binding.healthyItemList.childCount)
    }

    /** A tap on the health tab's sync button syncs the watch: its day is saved and uploaded. */
    @Test
    fun healthTabSyncsTheWatchsDay() {
        StandIns.startWatch()
        try {
            val home = AppGraph.bindWatch("tabs@example.test").get()
            home.binding.rbHealthy.performClick()
            shadowOf(android.os.Looper.getMainLooper()).idle()
            val tab = home.supportFragmentManager.fragments.filterIsInstance<HealthyFragment>().single()

            tab.binding.ivSync.performClick()

            val yesterday = LocalDate.now().minusDays(1).toString()
            awaitMain("the watch's day uploaded") {
                // The query needs yesterday's row with isUpLoad 1, so a row that is saved but not
                // marked uploaded keeps the wait going.
                LitePal.where("date = ? and isUpLoad = 1", yesterday).find(Daily::class.java).isNotEmpty()
            }
        } finally {
            AppGraph.releaseWatch()
            settle()
        }
    }
}
