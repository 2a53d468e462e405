package com.zaldevel.infowear.ui

import com.zaldevel.infowear.StandIns
import com.zaldevel.infowear.db.model.Daily
import com.zaldevel.infowear.ui.data.Global
import com.zaldevel.infowear.utils.DateUtils
import com.zaldevel.infowear.utils.SpUtils
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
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
        SpUtils.setValue("USER_ID", "42")
        Daily().apply {
            userId = "42"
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
        assertEquals(Global.healthyItemList.size, tab.binding.healthyItemList.childCount)
    }
}
