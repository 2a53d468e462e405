/*
 * Round trips of watch settings over Berry: each set must succeed, and the matching get must
 * report the same values through its callback. The SettingMenuCallBack recorder is installed after
 * connect in @Before and serves both tests. Language, widget and user-info recorders are installed
 * inside the test just before their calls. Gets are checked only by what they report, not by their
 * state. Several beans are compared by toString, so those checks depend on toString showing the
 * fields that matter.
 */
package com.zaldevel.ble.jobs

import com.zaldevel.ble.bean.DoNotDisturbModeBean
import com.zaldevel.ble.bean.LanguageListBean
import com.zaldevel.ble.bean.SettingTimeBean
import com.zaldevel.ble.bean.SimpleSettingSummaryBean
import com.zaldevel.ble.bean.UserInfo
import com.zaldevel.ble.bean.WidgetBean
import com.zaldevel.ble.bean.WorldClockBean
import com.zaldevel.ble.bean.WristScreenBean
import com.zaldevel.ble.callback.CallBackUtils
import com.zaldevel.ble.callback.LanguageCallBack
import com.zaldevel.ble.callback.MicroCallBack
import com.zaldevel.ble.callback.SettingMenuCallBack
import com.zaldevel.ble.callback.UserInfoCallBack
import com.zaldevel.ble.jobs.BerrySdk.calls
import com.zaldevel.ble.jobs.BerrySdk.sdk
import com.zaldevel.ble.jobs.BerrySdk.state
import com.zaldevel.ble.parsing.SendCmdState.SUCCEED
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Over Berry: a setting set through the SDK comes back from the watch on the next get. */
@RunWith(RobolectricTestRunner::class)
class BerrySettingsJobTest {
    /**
     * JUnit creates a new instance for each test, so each test starts with an empty record.
     */
    private val menu = calls<SettingMenuCallBack>()

    @Before
    fun connect() {
        BerrySdk.connect()
        CallBackUtils.settingMenuCallBack = menu.proxy
    }

    @After
    fun release() = BerrySdk.release()

    @Test
    fun displaySettingsComeBackAsSet() {
        assertEquals(SUCCEED, state { sdk.getWristScreen(it) })
        // Before anything is set, the watch reports the wrist screen as not open.
        assertFalse((menu.last("onWristScreenResult") as WristScreenBean).isOpen)

        val wrist = WristScreenBean(true, 2, true, SettingTimeBean(8, 0), SettingTimeBean(22, 30))
        assertEquals(SUCCEED, state { sdk.setWristScreen(wrist, it) })
        // Only the reported value matters here; the get's state is not checked.
        state { sdk.getWristScreen(it) }
        // Compared by toString, so every field of the set bean, including both times, must come
        // back.
        assertEquals(wrist.toString(), menu.last("onWristScreenResult").toString())

        val dnd = DoNotDisturbModeBean(true, SettingTimeBean(23, 0), SettingTimeBean(7, 15))
        assertEquals(SUCCEED, state { sdk.setDoNotDisturbMode(dnd, it) })
        state { sdk.getDoNotDisturbMode(it) }
        assertEquals(dnd.toString(), menu.last("onDoNotDisturbModeResult").toString())

        assertEquals(SUCCEED, state { sdk.setDeviceVibrationIntensity(2, it) })
        state { sdk.getDeviceVibrationIntensity(it) }
        // The vibration result arrives as a bare Int as the callback's first argument.
        assertEquals(2, menu.last("onVibrationResult"))

        assertEquals(SUCCEED, state { sdk.setPowerSaving(true, it) })
        state { sdk.getPowerSaving(it) }
        assertEquals(true, menu.last("onPowerSavingResult"))
        // The summary must show the power saving and vibration intensity set above, so this get
        // has to stay after those sets.
        state { sdk.getSimpleSetting(it) }
        val summary = menu.last("onSimpleSettingResult") as SimpleSettingSummaryBean
        assertTrue(summary.isPowerSaving)
        assertEquals(2, summary.vibrationIntensityMode)
    }

    @Test
    fun deviceSettingsComeBackAsSet() {
        val languages = calls<LanguageCallBack>()
        CallBackUtils.languageCallback = languages.proxy
        // Language 5 must come back both as the selected id and as an entry of the available list.
        assertEquals(SUCCEED, state { sdk.setLanguage(5, it) })
        state { sdk.getLanguageList(it) }
        val list = languages.last("onResult") as LanguageListBean
        assertEquals(5, list.selectLanguageId)
        assertTrue(list.languageList.contains(5))

        val clock = WorldClockBean().apply { cityId = 7; cityName = "Lisbon"; offset = 0 }
        // The list sent holds one clock, and the get must return exactly that one city.
        assertEquals(SUCCEED, state { sdk.setWorldClockList(listOf(clock), it) })
        state { sdk.getWorldClockList(it) }
        @Suppress("UNCHECKED_CAST")
        val clocks = menu.last("onWorldClockResult") as List<WorldClockBean>
        assertEquals(listOf("Lisbon"), clocks.map { it.cityName })

        val micro = calls<MicroCallBack>()
        CallBackUtils.microCallBack = micro.proxy
        // Two widgets with different values in every field, so the in-order toString comparison
        // also catches a swap.
        val widgets = listOf(WidgetBean(3, 0, true), WidgetBean(9, 1, false))
        assertEquals(SUCCEED, state { sdk.setWidgetList(widgets, it) })
        state { sdk.getWidgetList(it) }
        @Suppress("UNCHECKED_CAST")
        val back = micro.last("onWidgetList") as List<WidgetBean>
        assertEquals(widgets.map { it.toString() }, back.map { it.toString() })

        val users = calls<UserInfoCallBack>()
        CallBackUtils.userInfoCallBack = users.proxy
        // The sleep times are sent but not checked on the way back.
        val user = UserInfo().apply { age = 33; height = 172; weight = 64.5f; stepGoal = 9000; userSleepStartTime = SettingTimeBean(23, 0); userSleepEndTime = SettingTimeBean(7, 0) }
        assertEquals(SUCCEED, state { sdk.setUserProfile(user, it) })
        state { sdk.getUserProfile(it) }
        val got = users.last("onUserInfo") as UserInfo
        assertEquals(listOf(33, 172, 9000), listOf(got.age, got.height, got.stepGoal))
        // 64.5 is exactly representable as a Float, so an exact equality check is used.
        assertEquals(64.5f, got.weight)
    }
}
