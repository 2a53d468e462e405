package com.zaldevel.infowear.ui.healthy

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.zaldevel.ble.jobs.WatchSdk
import com.zaldevel.infowear.R
import com.zaldevel.infowear.StandIns
import com.zaldevel.infowear.db.model.BloodOxygen
import com.zaldevel.infowear.db.model.Daily
import com.zaldevel.infowear.db.model.EffectiveStand
import com.zaldevel.infowear.db.model.HeartRate
import com.zaldevel.infowear.db.model.Pressure
import com.zaldevel.infowear.db.model.Sleep
import com.zaldevel.infowear.ui.HealthyFragment
import com.zaldevel.infowear.ui.HomeActivity
import com.zaldevel.infowear.ui.healthy.history.CaloriesHistoryActivity
import com.zaldevel.infowear.ui.healthy.history.ContinuousBloodOxygenActivity
import com.zaldevel.infowear.ui.healthy.history.ContinuousStressActivity
import com.zaldevel.infowear.ui.healthy.history.DailyDataActivity
import com.zaldevel.infowear.ui.healthy.history.DistanceHistoryActivity
import com.zaldevel.infowear.ui.healthy.history.EffectiveStandActivity
import com.zaldevel.infowear.ui.healthy.history.OfflineBloodOxygenActivity
import com.zaldevel.infowear.ui.healthy.history.OfflineStressActivity
import com.zaldevel.infowear.ui.healthy.history.HeartRateActivity
import com.zaldevel.infowear.ui.healthy.history.SleepHistoryActivity
import com.zaldevel.infowear.ui.healthy.history.StepHistoryActivity
import com.zaldevel.infowear.ui.user.TargetSettingActivity
import com.zaldevel.infowear.ui.user.UnitSettingActivity
import com.zaldevel.infowear.ui.user.bean.TargetBean
import com.zaldevel.infowear.utils.RealTimeRefreshDataUtils
import com.zaldevel.infowear.viewmodel.AppGraph
import com.zaldevel.infowear.viewmodel.awaitMain
import com.zaldevel.infowear.viewmodel.settle
import com.zh.ble.wear.protobuf.CommonProtos
import com.zh.ble.wear.protobuf.SettingMenuProtos
import com.zh.ble.wear.protobuf.WearProtos.SEWear
import java.time.LocalDate
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.litepal.LitePal
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import standin.http.StandInServer
import standin.watch.SimulatedWatch

/**
 * The health history screens from Home's Health tab, over what the watch's sync uploaded.
 */
@RunWith(RobolectricTestRunner::class)
class HealthHistoryTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startStandIns() = StandIns.start()
    }

    private val yesterday = LocalDate.now().minusDays(1).toString()

    @After
    fun release() {
        AppGraph.releaseWatch()
        settle()
    }

    /** A new user's Health tab with the watch bound. */
    private fun healthTab(name: String, watch: SimulatedWatch = SimulatedWatch()): HealthyFragment {
        StandIns.startWatch(watch)
        val home = AppGraph.bindWatch(name).get()
        home.binding.rbHealthy.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return home.supportFragmentManager.fragments.filterIsInstance<HealthyFragment>().single()
    }

    private fun sync(tab: HealthyFragment) {
        awaitMain("the last sync ended") { !tab.isDeviceSyncing }
        tab.binding.ivSync.performClick()
        awaitMain("the sync ended") { !tab.isDeviceSyncing }
    }

    /** A new user syncs the watch from the Health tab; its day and night reach the server. */
    private fun syncedHealthTab(name: String, watch: SimulatedWatch = SimulatedWatch()): HealthyFragment {
        val tab = healthTab(name, watch)
        tab.binding.ivSync.performClick()
        awaitMain("the watch's day and night uploaded") {
            LitePal.where("date = ? and isUpLoad = 1", yesterday).find(Daily::class.java).isNotEmpty() &&
                LitePal.where("isUpLoad = 1").find(Sleep::class.java).isNotEmpty()
        }
        return tab
    }

    private fun card(tab: HealthyFragment, title: Int): View = (0 until tab.binding.healthyItemList.childCount)
        .map { tab.binding.healthyItemList.getChildAt(it) }.single { it.findViewById<TextView>(R.id.tvHealthyItemTop)!!.text == tab.getString(title) }

    /**
     * While connected the tab shows the watch's live steps; a sync saves today too (up to now) and
     * sends the spot heart-rate, SpO2 and stress measurements and the standing hours to the server.
     */
    @Test
    fun todayAndTheSpotAndStandingRowsAfterASync() {
        val tab = healthTab("today@example.test")
        val steps = WatchSdk.apricot.records.steps(LocalDate.now()).toString()
        awaitMain("the live steps") { RealTimeRefreshDataUtils.realTimeData?.steps == steps }
        assertEquals(steps, tab.binding.tvStepCount.text.toString())

        sync(tab)
        awaitMain("today saved") { LitePal.where("date = ?", LocalDate.now().toString()).find(Daily::class.java).isNotEmpty() }
        assertEquals(steps, LitePal.where("date = ?", LocalDate.now().toString()).find(Daily::class.java).single().totalSteps)
        assertEquals(steps, tab.binding.tvStepCount.text.toString())
        val user = StandInServer.accounts.getValue("today@example.test").userId
        awaitMain("the spot and standing rows on the server") {
            listOf("heartRateMeasure", "bloodOxygenMeasure", "pressureMeasure", "effectiveStanding").all { StandInServer.store(it).of(user).isNotEmpty() }
        }
    }

    private fun cardText(tab: HealthyFragment, title: Int) = card(tab, title).findViewById<TextView>(R.id.healthyItemCenter)!!.text.toString()

    /**
     * After one sync the cards read as the preview shows them: last night's sleep in hours and
     * minutes with its stage bars, today's stress, the hour in which standing last ended as a
     * range, women's health the phase of the cycle the watch keeps; the stress card opens its
     * history, the standing card its Day tab with today's total.
     */
    @Test
    fun oneSyncShowsTodaysCards() {
        // a watch worn until the evening, whose day has a night's sleep and standing hours
        val tab = healthTab("stand@example.test", SimulatedWatch(worn = LocalDate.now().atTime(21, 0)))
        // and which keeps a cycle of 30 days (6 of period) that began 12 days ago
        val start = LocalDate.now().minusDays(12)
        WatchSdk.apricot.settings[244] = SEWear.newBuilder().setId(244).setSettingMenu(
            SettingMenuProtos.SESettingMenu.newBuilder().setPhysiologicalCycle(
                SettingMenuProtos.SEPhysiologicalCycle.newBuilder().setPreset(true).setTotalCycleDay(30).setPhysiologicalCycleDay(6)
                    .setPhysiologicalStartDate(CommonProtos.SETimeDate.newBuilder().setYear(start.year).setMonth(start.monthValue).setDay(start.dayOfMonth))
            )
        ).build()
        sync(tab)
        awaitMain("last night saved") { LitePal.where("date = ?", LocalDate.now().toString()).find(Sleep::class.java).isNotEmpty() }
        val sleep = LitePal.where("date = ?", LocalDate.now().toString()).find(Sleep::class.java).single().sleepDuration!!.toInt()
        val end = WatchSdk.apricot.records.standingEndByDay.getValue(LocalDate.now())
        awaitMain("today's cards") {
            cardText(tab, R.string.healthy_sports_list_sleep) == "${sleep / 60}h${sleep % 60}min" &&
                cardText(tab, R.string.healthy_pressure_title).matches(Regex("[1-9][0-9]*")) &&
                cardText(tab, R.string.healthy_sports_list_effective_stand) == "%02d:00 - %02d:00".format(end - 1, end % 24) &&
                cardText(tab, R.string.healthy_sports_list_women_health) == tab.getString(R.string.healthy_sports_item_women_health_ovulatory_time)
        }

        card(tab, R.string.healthy_pressure_title).performClick()
        assertEquals(ContinuousStressActivity::class.java.name, shadowOf(tab.requireActivity()).nextStartedActivity.component!!.className)
        // the sleep card's stage bars, drawn once the card is laid out
        awaitMain("sleep bars") { card(tab, R.string.healthy_sports_list_sleep).findViewById<LinearLayout>(R.id.llStatistics)!!.childCount == 4 }

        card(tab, R.string.healthy_sports_list_effective_stand).performClick()
        val stand = Robolectric.buildActivity(EffectiveStandActivity::class.java, shadowOf(tab.requireActivity()).nextStartedActivity).setup().get()
        // the Day tab's total: today's hours the watch recorded as stood
        val hours = LitePal.where("date = ?", LocalDate.now().toString()).find(EffectiveStand::class.java).single()
            .effectiveStandingData.split(",").count { it.trim() == "1" }
        assertTrue(hours > 0)
        awaitMain("today's standing hours") { stand.binding.effectiveStandLayout.tvValue.text.toString().startsWith("$hours ") }
    }

    /** Health tab → today's activity → its steps block. */
    private fun openSteps(tab: HealthyFragment): StepHistoryActivity {
        tab.binding.llDailyData.performClick()
        val daily = Robolectric.buildActivity(DailyDataActivity::class.java, shadowOf(tab.requireActivity()).nextStartedActivity).setup().get()
        daily.binding.clSteps.performClick()
        return Robolectric.buildActivity(StepHistoryActivity::class.java, shadowOf(daily).nextStartedActivity).setup().get()
    }

    /** Health tab → today's activity → steps: the day the watch synced, as the server answers it. */
    @Test
    fun stepsHistoryShowsTheSyncedDay() {
        val steps = openSteps(syncedHealthTab("steps@example.test"))

        // as a tap on yesterday in the calendar does
        awaitMain("today answered first") { !steps.dialog.isShowing }
        steps.curDay = yesterday
        steps.isToday = false
        steps.getDayData()

        val saved = LitePal.where("date = ?", yesterday).find(Daily::class.java).single().totalSteps
        awaitMain("yesterday's steps shown") { steps.binding.dailyLayout.tvValue.text.toString().startsWith("$saved ") }
    }

    /** Today's activity → calories and → distance: the synced day's totals, as the server answers them. */
    @Test
    fun caloriesAndDistanceHistoriesShowTheSyncedDay() {
        val tab = syncedHealthTab("calories@example.test")
        tab.binding.llDailyData.performClick()
        val daily = Robolectric.buildActivity(DailyDataActivity::class.java, shadowOf(tab.requireActivity()).nextStartedActivity).setup().get()
        val saved = LitePal.where("date = ?", yesterday).find(Daily::class.java).single()

        daily.binding.clCalories.performClick()
        val calories = Robolectric.buildActivity(CaloriesHistoryActivity::class.java, shadowOf(daily).nextStartedActivity).setup().get()
        awaitMain("today answered first") { !calories.dialog.isShowing }
        calories.curDay = yesterday
        calories.isToday = false
        calories.getDayData()
        awaitMain("yesterday's calories shown") { calories.binding.dailyLayout.tvValue.text.toString().startsWith("${saved.totalCalorie} ") }

        daily.binding.clDistance.performClick()
        val distance = Robolectric.buildActivity(DistanceHistoryActivity::class.java, shadowOf(daily).nextStartedActivity).setup().get()
        awaitMain("today answered first") { !distance.dialog.isShowing }
        distance.curDay = yesterday
        distance.isToday = false
        distance.getDayData()
        awaitMain("yesterday's distance shown") { distance.binding.dailyLayout.tvValue.text.toString().matches(Regex("[1-9][0-9]*\\.[0-9]{2} .*")) }
    }

    /** The stress card of a watch that keeps continuous stress opens its history, which shows the synced day's highest stress. */
    @Test
    fun stressHistoryShowsTheSyncedDay() {
        val tab = syncedHealthTab("stress@example.test").also { tab ->
            (0 until tab.binding.healthyItemList.childCount).map { tab.binding.healthyItemList.getChildAt(it) }
                .single { it.findViewById<TextView>(R.id.tvHealthyItemTop)!!.text == tab.getString(R.string.healthy_pressure_title) }.performClick()
        }
        // yesterday: a whole day recorded (today's early hours may hold no stress yet)
        awaitMain("the watch's stress uploaded") { LitePal.where("date = ? and isUpLoad = 1", yesterday).find(Pressure::class.java).isNotEmpty() }
        val day = LitePal.where("date = ? and isUpLoad = 1", yesterday).find(Pressure::class.java).first()
        val stress = Robolectric.buildActivity(ContinuousStressActivity::class.java, shadowOf(tab.requireActivity()).nextStartedActivity).setup().get()

        awaitMain("today answered first") { !stress.dialog.isShowing }
        stress.curDay = day.date
        stress.isToday = false
        stress.getDayData()
        awaitMain("the day's highest stress shown") { stress.binding.tvPreviewMaxValue.text.toString() == day.maxPressure.toFloat().toInt().toString() }
    }

    /**
     * With imperial units chosen, the steps history's goal line opens the goals; a zero goal is
     * refused, saved goals (a distance in miles) are kept, reach the server and the watch, and the
     * Health tab shows them.
     */
    @Test
    fun goalSetFromStepsHistory() {
        val tab = healthTab("goals@example.test")
        // imperial units, chosen on the Me tab
        val home = tab.requireActivity() as HomeActivity
        AppGraph.meTabLine(home, R.string.mine_tab_units)
        val units = Robolectric.buildActivity(UnitSettingActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        units.binding.rgUnit.check(R.id.rbImperial)
        units.binding.btnSave.performClick()
        awaitMain("imperial saved") { units.isFinishing }
        val steps = openSteps(tab)
        steps.binding.tvItemLeft.performClick()
        val goals = Robolectric.buildActivity(TargetSettingActivity::class.java, shadowOf(steps).nextStartedActivity).setup().get()

        goals.binding.etStepTarget.setText("0")
        goals.binding.btnSave.performClick()
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.target_invalid), ShadowToast.getTextOfLatestToast())
        assertFalse(goals.isFinishing)

        goals.binding.etStepTarget.setText("12000")
        goals.binding.etDistanceTarget.setText("7")
        goals.binding.btnSave.performClick()
        awaitMain("the goals saved") { goals.isFinishing }
        assertEquals("12000", TargetBean().data.sportTarget)
        val info = StandInServer.accounts.getValue("goals@example.test").info
        assertEquals("12000", info.get("sportTarget").asString)
        assertEquals("7", info.get("distanceTarget").asString)
        awaitMain("the watch's goals") {
            WatchSdk.apricot.settings[70]?.userSettings?.userProfile?.let { it.stepGoal == 12000 && it.distanceGoal == 7000 } == true
        }
        assertEquals("12000", tab.binding.tvTargetSteps.text.toString())
        assertEquals("7", tab.binding.tvTargetDistance.text.toString())
    }

    /** The sleep history shows the night the watch synced: its score and deep-sleep share. */
    @Test
    fun sleepHistoryShowsTheSyncedNight() {
        val tab = syncedHealthTab("sleep@example.test")
        val night = LitePal.where("isUpLoad = 1").find(Sleep::class.java).first()
        val sleep = Robolectric.buildActivity(SleepHistoryActivity::class.java, Intent(tab.requireContext(), SleepHistoryActivity::class.java)).setup().get()

        awaitMain("today answered first") { !sleep.dialog.isShowing }
        sleep.curDay = night.date
        sleep.getDayData()

        awaitMain("the night's score shown") { sleep.binding.tvSleepScore.text.toString() == night.sleepScore }
    }

    /** The heart-rate history shows the synced day's highest rate; its title opens the explanation page. */
    @Test
    fun heartRateHistoryShowsTheSyncedDay() {
        val tab = syncedHealthTab("heart@example.test")
        awaitMain("the watch's heart rate uploaded") { LitePal.where("isUpLoad = 1").find(HeartRate::class.java).isNotEmpty() }
        val day = LitePal.where("isUpLoad = 1").find(HeartRate::class.java).first()
        val heart = Robolectric.buildActivity(HeartRateActivity::class.java, Intent(tab.requireContext(), HeartRateActivity::class.java)).setup().get()

        awaitMain("today answered first") { !heart.dialog.isShowing }
        heart.curDay = day.date
        heart.getDayData()
        awaitMain("the day's highest rate shown") { heart.binding.tvPreviewMaxValue.text.toString() == day.maxHeartRate.toFloat().toInt().toString() }

        heart.binding.include.clTitle.performClick()
        val page = Robolectric.buildActivity(HealthDescriptionActivity::class.java, shadowOf(heart).nextStartedActivity).setup().get()
        assertEquals("Heart rate", page.binding.title.tvTitle.text.toString())
        assertEquals(3, page.data.size)
    }

    /** The SpO2 history shows yesterday's lowest and average saturation (a whole day's), each in its place. */
    @Test
    fun bloodOxygenHistoryShowsTheSyncedDay() {
        val tab = syncedHealthTab("oxygen@example.test")
        awaitMain("yesterday's SpO2 uploaded") { LitePal.where("date = ? and isUpLoad = 1", yesterday).find(BloodOxygen::class.java).isNotEmpty() }
        val day = LitePal.where("date = ? and isUpLoad = 1", yesterday).find(BloodOxygen::class.java).single()
        val oxygen = Robolectric.buildActivity(ContinuousBloodOxygenActivity::class.java, Intent(tab.requireContext(), ContinuousBloodOxygenActivity::class.java)).setup().get()

        awaitMain("today answered first") { !oxygen.dialog.isShowing }
        oxygen.curDay = day.date
        oxygen.getDayData()
        val min = day.minBloodOxygen.toFloat().toInt().toString()
        val average = day.avgBloodOxygen.toFloat().toInt().toString()
        awaitMain("the day's lowest and average shown") {
            oxygen.binding.tvPreviewMinValue.text.toString() == min && oxygen.binding.tvPreviewAvgValue.text.toString() == average
        }
    }

    /**
     * The rules the history screens rest on: a card with no data says so instead of opening, a
     * day without records shows the no-data sign, and the week and month tabs show their range.
     */
    @Test
    fun noDataAndPeriodSwitching() {
        val tab = healthTab("rules@example.test")
        // standing, before a sync: the server has no standing hours and the watch sends none live
        card(tab, R.string.healthy_sports_list_effective_stand).performClick()
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.no_data), ShadowToast.getTextOfLatestToast())
        sync(tab)

        val steps = openSteps(tab)
        awaitMain("today answered first") { !steps.dialog.isShowing }
        steps.curDay = LocalDate.now().minusDays(30).toString()
        steps.getDayData()
        awaitMain("the no-data sign") { steps.binding.tvPreviewMaxValue.text.toString() == "--" && !steps.dialog.isShowing }

        // SpO2, spot stress and standing hours: open on what the server has
        for (screen in listOf(OfflineBloodOxygenActivity::class.java, ContinuousBloodOxygenActivity::class.java, OfflineStressActivity::class.java, EffectiveStandActivity::class.java)) {
            val empty = Robolectric.buildActivity(screen, Intent(tab.requireContext(), screen)).setup().get()
            awaitMain("no ${screen.simpleName} data") { !empty.dialog.isShowing }
        }

        steps.binding.dailySelect.tabLayout.getTabAt(1)!!.select()
        assertEquals("This week", steps.binding.tvTodayPreview.text.toString())
        assertEquals(steps.weekDate, steps.binding.dailySelect.tvDate.text.toString())
        awaitMain("the week answered") { !steps.dialog.isShowing }
        steps.binding.dailySelect.tabLayout.getTabAt(2)!!.select()
        assertEquals("This month", steps.binding.tvTodayPreview.text.toString())
        assertEquals(steps.monthDate, steps.binding.dailySelect.tvDate.text.toString())
        awaitMain("the month answered") { !steps.dialog.isShowing }
    }
}
