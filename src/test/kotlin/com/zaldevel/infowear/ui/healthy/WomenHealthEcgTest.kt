/*
 * Drives women's health and ECG from the Health tab with the simulated watch bound to a fresh
 * account. It finds cards by their title text and follows the activities each click starts,
 * building each one through its lifecycle. The cycle test covers refused and accepted period
 * settings, the computed next period, and the card opening women's health directly once the watch
 * holds a cycle. The ECG test follows a measurement on the watch through saving, the report,
 * upload and the list. The watch is released after each test, so every test binds its own.
 */
package com.zaldevel.infowear.ui.healthy

import android.app.Activity
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.zaldevel.infowear.R
import com.zaldevel.infowear.StandIns
import com.zaldevel.infowear.db.model.Ecg
import com.zaldevel.infowear.ui.HealthyFragment
import com.zaldevel.infowear.ui.HomeActivity
import com.zaldevel.infowear.ui.data.Global
import com.zaldevel.infowear.ui.healthy.ecg.EcgActivity
import com.zaldevel.infowear.ui.healthy.ecg.EcgMeasureActivity
import com.zaldevel.infowear.ui.healthy.ecg.EcgReportActivity
import com.zaldevel.infowear.ui.healthy.history.womenhealth.WomenHealthActivity
import com.zaldevel.infowear.ui.healthy.history.womenhealth.WomenPeriodSettingActivity
import com.zaldevel.infowear.viewmodel.AppGraph
import com.zaldevel.infowear.viewmodel.awaitMain
import java.time.LocalDate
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
import org.robolectric.shadows.ShadowToast

/** Women's health and ECG from Home's Health tab, with the simulated watch connected. */
@RunWith(RobolectricTestRunner::class)
class WomenHealthEcgTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startStandIns() = StandIns.start()
    }

    @After
    fun release() = AppGraph.releaseWatch()

    /**
     * Starts the watch before binding it. Idling the main looper lets the tab switch commit before
     * the fragment is looked up, and single() fails if zero or several Health fragments exist.
     */
    private fun healthTab(name: String): HealthyFragment {
        StandIns.startWatch()
        val home = AppGraph.bindWatch(name).get()
        home.binding.rbHealthy.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return home.supportFragmentManager.fragments.filterIsInstance<HealthyFragment>().single()
    }

    /**
     * Scans the list's children for the one whose top text equals the title. single() throws when
     * no card or more than one card matches.
     */
    private fun HealthyFragment.card(title: Int) = (0 until binding.healthyItemList.childCount).map { binding.healthyItemList.getChildAt(it) }
        .single { it.findViewById<android.widget.TextView>(R.id.tvHealthyItemTop)!!.text == getString(title) }

    /**
     * Polls until the activity has started another one, up to millis (20 seconds by default). The
     * intent is kept inside the lambda because nextStartedActivity removes it from the queue. The
     * test then asserts the target class and runs the activity through setup.
     */
    private inline fun <reified T : Activity> next(from: Activity, what: String, millis: Long = 20_000): T {
        var intent: android.content.Intent? = null
        awaitMain(what, millis) { intent = shadowOf(from).nextStartedActivity; intent != null }
        assertEquals(T::class.java.name, intent!!.component!!.className)
        return Robolectric.buildActivity(T::class.java, intent).setup().get()
    }

    @Test
    fun aCycleSetOnTheWatchOpensWomensHealthWithTheNextPeriod() {
        val tab = healthTab("women@example.test")
        // no cycle on the watch yet: its settings open first
        tab.card(R.string.healthy_sports_list_women_health).performClick()
        val settings = next<WomenPeriodSettingActivity>(tab.requireActivity(), "the period settings")
        settings.binding.etCycleDays.setText("28")
        settings.binding.etPeriodDays.setText("5")
        settings.binding.btnSave.performClick()
        // The start date is still empty, so saving is refused with the invalid-period toast and
        // nothing opens.
        assertEquals(settings.getString(R.string.women_period_invalid), ShadowToast.getTextOfLatestToast())

        val start = LocalDate.now().minusDays(10)
        settings.binding.etStartDate.setText(start.toString())
        settings.binding.btnSave.performClick()
        val women = next<WomenHealthActivity>(settings, "women's health")
        // Expected next period is the start plus the cycle length: 10 days ago plus 28 days gives
        // 18 days from today.
        assertEquals(women.getString(R.string.women_health_next_period, start.plusDays(28).toString()), women.binding.tvNextPeriod.text.toString())

        // the watch keeps the cycle: the card now opens women's health at once
        Global.physiologicalCycleBean = null
        // The cached cycle was cleared just above, so this card has to read the cycle back from
        // the watch. The check below then finds the 28-day cycle saved earlier.
        tab.card(R.string.healthy_sports_list_women_health).performClick()
        next<WomenHealthActivity>(tab.requireActivity(), "women's health from the watch's cycle")
        assertEquals(28, Global.physiologicalCycleBean!!.totalCycleDay)
    }

    /**
     * Only the logged-in user's ECG records, selected by the stored USER_ID.
     */
    private fun ecgs() = LitePal.where("userId = ?", com.zaldevel.infowear.utils.SpUtils.getValue("USER_ID", "")).find(Ecg::class.java)

    @Test
    fun anEcgMeasuredOnTheWatchIsSavedUploadedAndListed() {
        val tab = healthTab("ecg@example.test")
        tab.card(R.string.healthy_ecg_title).performClick()
        val list = Robolectric.buildActivity(EcgActivity::class.java, shadowOf(tab.requireActivity()).nextStartedActivity).setup()
        list.get().binding.btnMeasure.performClick()
        val measure = next<EcgMeasureActivity>(list.get(), "the measure screen")
        // The list is paused and stopped as leaving it would, and restarted and resumed later so
        // it loads again and shows the new record.
        list.pause().stop()
        measure.binding.btnStart.performClick()
        // A longer limit of 60 seconds, since the report appears only after the watch's 30-second
        // measurement.
        val report = next<EcgReportActivity>(measure, "the report after 30 seconds on the watch", 60_000)
        val saved = ecgs().single()
        assertTrue(saved.heart!!.toInt() in 40..180)
        assertEquals(report.getString(R.string.ecg_heart_value, saved.heart), report.binding.tvHeart.text.toString())
        // isUpLoad is polled, since it turns true only once the upload has gone through.
        awaitMain("uploaded (the server took it)") { ecgs().single().isUpLoad }

        list.restart().resume()
        awaitMain("listed") { (list.get().binding.rcvEcg.adapter as RecyclerView.Adapter<*>?)?.itemCount == 1 }
    }
}
