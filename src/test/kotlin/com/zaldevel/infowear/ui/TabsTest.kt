package com.zaldevel.infowear.ui

import androidx.fragment.app.Fragment
import com.zaldevel.infowear.StandIns
import com.zaldevel.infowear.db.model.Daily
import com.zaldevel.infowear.ui.data.Global
import com.zaldevel.infowear.ui.login.LoginActivity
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
 * The Home tabs as the user meets them. They are shown in a signed-in app screen of the build
 * (HomeActivity, their host, is another area's).
 */
@RunWith(RobolectricTestRunner::class)
class TabsTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startStandIns() = StandIns.start()
    }

    private fun <F : Fragment> show(tab: F): F {
        val host = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        return tab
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

        val tab = show(HealthyFragment())

        assertEquals("6789", tab.binding.tvStepCount.text.toString())
        assertEquals("250", tab.binding.tvCalories.text.toString())
        assertEquals(Global.healthyItemList.size, tab.binding.healthyItemList.childCount)
    }
}
