/*
 * Drives the watch's settings screens under Robolectric against a simulated watch. Each test binds
 * the watch through AppGraph, then opens a screen in one of two ways: by clicking its entry (open)
 * or directly with a "type" extra (start). It clears or records the matching DeviceSettingLiveData
 * value and waits until the screen's own read from the watch replaces it. It then edits the views,
 * saves, and checks the value kept in the watch's settings map under a numeric key. Screens that
 * add an item are built from the intent their caller recorded, and their result is passed back by
 * hand with handBack. StandIns must be started once per class, permissions granted before each
 * test, and the watch released after it.
 */
package com.zaldevel.infowear.ui.device.setting

import android.Manifest
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.MatrixCursor
import android.net.Uri
import android.provider.ContactsContract
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.zaldevel.ble.jobs.WatchSdk
import com.zaldevel.infowear.R
import com.zaldevel.infowear.StandIns
import com.zaldevel.infowear.ui.DeviceFragment
import com.zaldevel.infowear.ui.HomeActivity
import com.zaldevel.infowear.ui.device.DeviceSettingLiveData
import com.zaldevel.infowear.ui.device.HealthMonitorActivity
import com.zaldevel.infowear.ui.device.setting.bo.BloodOxygenSettingActivity
import com.zaldevel.infowear.ui.device.setting.contacts.AddContactActivity
import com.zaldevel.infowear.ui.device.setting.contacts.ContactsActivity
import com.zaldevel.infowear.ui.device.setting.contacts.SosContactsActivity
import com.zaldevel.infowear.ui.device.setting.heartrate.HeartRateSettingActivity
import com.zaldevel.infowear.ui.device.setting.remind.AddAlarmClockActivity
import com.zaldevel.infowear.ui.device.setting.remind.AddEventActivity
import com.zaldevel.infowear.ui.device.setting.remind.ClockEventReminderActivity
import com.zaldevel.infowear.ui.device.setting.remind.RemindSetActivity
import com.zaldevel.infowear.ui.device.setting.remind.ReminderActivity
import com.zaldevel.infowear.ui.device.setting.sleep.SleepSettingActivity
import com.zaldevel.infowear.ui.device.setting.stress.StressSetActivity
import com.zaldevel.infowear.ui.device.setting.worldclock.AddWorldClockActivity
import com.zaldevel.infowear.ui.device.setting.worldclock.WorldClockActivity
import com.zaldevel.infowear.viewmodel.AppGraph
import com.zaldevel.infowear.viewmodel.awaitMain
import java.time.LocalDate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import standin.watch.SimulatedWatch

/** The watch's settings screens: each reads its setting from the simulated watch and writes it back. */
@RunWith(RobolectricTestRunner::class)
class WatchSettingsTest {

    /**
     * JUnit calls a class-level hook as a static method, hence JvmStatic; it runs once, before any
     * test binds a watch.
     */
    companion object {
        @BeforeClass
        @JvmStatic
        fun startStandIns() = StandIns.start()
    }

    /** The phone's address book: one contact. */
    class PhoneContacts : ContentProvider() {
        override fun onCreate() = true
        /**
         * The two values fill the caller's projection by position, so the caller must ask for
         * exactly two columns, name then number; MatrixCursor.addRow throws if the counts differ.
         */
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?) =
            MatrixCursor(projection).apply { addRow(arrayOf("Ann", "555 0101")) }
        /**
         * Nothing is written: inserts and type lookups give null, and deletes and updates report
         * zero rows changed.
         */
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    }

    /**
     * These are getters, so each access fetches the application, the live-data singleton and the
     * watch as they are at that moment, not as they were when the test object was built.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val live get() = DeviceSettingLiveData.getInstance()
    private val watch get() = WatchSdk.apricot

    @Before
    fun watch() {
        // Runs before every test, so the Bluetooth scan and connect during binding and the contact
        // reads are not refused.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.READ_CONTACTS)
    }

    /** The simulated watch started, then bound for a new user from Home's Device tab. */
    private fun bindWatch(user: String, watch: SimulatedWatch = SimulatedWatch()): ActivityController<HomeActivity> {
        // The simulated watch is started before AppGraph binds; the default argument gives a fresh
        // SimulatedWatch with its default device type.
        StandIns.startWatch(watch)
        // The Home controller is returned so a caller that opens screens from Home can pause and
        // stop it afterwards.
        return AppGraph.bindWatch(user)
    }

    /**
     * Runs after every test, passed or failed, so each test binds its own watch.
     */
    @After
    fun release() = AppGraph.releaseWatch()

    /**
     * Reified A lets the inline function name the screen class. Robolectric records a started
     * intent instead of launching it, so the click's intent is taken from `from` and A is built
     * from it through create, start and resume.
     */
    private inline fun <reified A : Activity> open(from: Activity, entry: View): A {
        entry.performClick()
        return Robolectric.buildActivity(A::class.java, shadowOf(from).nextStartedActivity).setup().get()
    }

    /**
     * Builds the screen without an entry click; the Int goes under "type", which the reminder and
     * clock screens use to pick their mode, and defaults to 0.
     */
    private inline fun <reified A : Activity> start(extra: Int = 0) =
        Robolectric.buildActivity(A::class.java, Intent(app, A::class.java).putExtra("type", extra)).setup().get()

    /** The added item, handed back to the screen that asked for it. */
    private fun handBack(to: Activity, from: Activity) {
        // Robolectric does not pass results between activities, so the result code and intent that
        // `from` set are delivered to `to`. They are matched to the request `to` made with
        // `from`'s own intent.
        shadowOf(to).receiveResult(from.intent, shadowOf(from).resultCode, shadowOf(from).resultIntent)
    }

    /**
     * A RecyclerView lays out no rows until it is measured and laid out. An exact 1080 x 1920 size
     * gives it room, and child 0 is then the first row. The !! fails the test if the list is
     * empty.
     */
    private fun RecyclerView.firstRow(): View {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
        return getChildAt(0)!!
    }

    /** Device tab (the watch checked there) → health monitoring → sleep, SpO2, heart rate, stress. */
    @Test
    fun healthMonitoringReachesTheWatch() {
        val homeScreen = bindWatch("monitor@example.test")
        val home = homeScreen.get()
        val tab = home.supportFragmentManager.fragments.filterIsInstance<DeviceFragment>().single()
        val hub = open<HealthMonitorActivity>(home, tab.binding.btHealthMonitor)
        // Home is paused and stopped once the hub is showing, as it would be behind a newly
        // started screen.
        homeScreen.pause().stop()
        // the four rows the watch's product supports (its capabilities came with the bind), each named
        val rows = listOf(hub.binding.setSleep, hub.binding.setBloodOxygen, hub.binding.setHeart, hub.binding.setStress)
        // Only visible rows are named, in order, so a hidden or renamed row makes the two lists
        // differ.
        assertEquals(listOf(R.string.device_fragment_set_sleep, R.string.device_set_blood_oxygen, R.string.device_set_heart, R.string.device_set_pressure).map { hub.getString(it) },
            rows.filter { it.root.visibility == View.VISIBLE }.map { it.tvName.text.toString() })

        // Clearing the value first means the wait below passes only when the sleep screen's own
        // read sets it again.
        live.rapidEyeMovement.value = null
        val sleep = open<SleepSettingActivity>(hub, hub.binding.setSleep.root)
        awaitMain("REM read") { live.rapidEyeMovement.value != null }
        sleep.binding.chbSwitchButton.isChecked = true
        sleep.binding.btnSave.performClick()
        awaitMain("REM saved") { sleep.isFinishing }
        // The !! fails the test if the save never reached that key in the watch's settings.
        assertTrue(watch.settings[251]!!.settingMenu.rapidEyeMovement.on)

        // This value is not cleared. The wait instead compares identity with the object held
        // before opening, so a newly posted value counts even if it equals the old one.
        val before = live.continuousBloodOxygenSetting.value
        val bo = open<BloodOxygenSettingActivity>(hub, hub.binding.setBloodOxygen.root)
        awaitMain("SpO2 read") { live.continuousBloodOxygenSetting.value.let { it != null && it !== before } }
        bo.binding.switchBo.isChecked = true
        // The times are typed straight into the text views, and the saved window is read back from
        // them: "22:30" gives start 22 h 30 min, and "07:00" gives end hour 7, with mode 0
        // expected.
        bo.binding.tvStartTime.text = "22:30"
        bo.binding.tvEndTime.text = "07:00"
        bo.binding.btSave.performClick()
        awaitMain("SpO2 saved") { bo.isFinishing }
        val window = watch.settings[498]!!.settingMenu.continuousBloodOxygenSetting
        assertEquals(listOf(0, 22, 30, 7), listOf(window.mode, window.startTime.hour, window.startTime.minute, window.endTime.hour))

        live.heartRateMonitor.value = null
        val heart = open<HeartRateSettingActivity>(hub, hub.binding.setHeart.root)
        awaitMain("heart rate read") { live.heartRateMonitor.value != null }
        heart.binding.scWarning.isChecked = true
        // Typed as text "150", the warning value must arrive on the watch as the integer 150.
        heart.binding.etWarningValue.setText("150")
        heart.binding.btSave.performClick()
        awaitMain("heart rate saved") { heart.isFinishing }
        assertEquals(150, watch.settings[214]!!.settingMenu.heartRateMonitor.warningValue)

        live.pressureMode.value = null
        val stress = open<StressSetActivity>(hub, hub.binding.setStress.root)
        awaitMain("stress read") { live.pressureMode.value != null }
        stress.binding.scStress.isChecked = true
        stress.binding.btSave.performClick()
        awaitMain("stress saved") { stress.isFinishing }
        assertTrue(watch.settings[492]!!.settingMenu.pressureMode.isOn)
    }

    /** A watch whose product lacks stress monitoring (the stand-in's Lite Watch): health monitoring leaves that row out. */
    @Test
    fun healthMonitoringHidesWhatTheWatchLacks() {
        val homeScreen = bindWatch("lite@example.test", SimulatedWatch(deviceType = "1003"))
        val home = homeScreen.get()
        val tab = home.supportFragmentManager.fragments.filterIsInstance<DeviceFragment>().single()
        val hub = open<HealthMonitorActivity>(home, tab.binding.btHealthMonitor)
        // Hidden means GONE, not INVISIBLE, so the missing row takes no space; sleep stays visible
        // on this product.
        assertEquals(View.GONE, hub.binding.setStress.root.visibility)
        assertEquals(View.VISIBLE, hub.binding.setSleep.root.visibility)
    }

    /** A phone contact chosen for the watch's contacts and for its SOS contacts. */
    @Test
    fun contactsAndSosContactsReachTheWatch() {
        bindWatch("contacts@example.test")
        // The provider is registered before either contacts screen queries the address book.
        Robolectric.setupContentProvider(PhoneContacts::class.java, ContactsContract.AUTHORITY)

        val contacts = start<ContactsActivity>()
        // The count is empty until the read from the watch fills it; any text counts here, even
        // "0".
        awaitMain("contacts read") { contacts.binding.tvContactsNum.text.isNotEmpty() }
        val add = open<AddContactActivity>(contacts, contacts.binding.btAdd)
        // The first row is the provider's single contact; clicking it selects it, and confirm sets
        // the result that handBack delivers.
        add.binding.recycler.firstRow().performClick()
        add.binding.btConfirm.performClick()
        handBack(contacts, add)
        // The count reads "1" only after the contact has been sent and the list read back from the
        // watch.
        awaitMain("contact sent and read back") { contacts.binding.tvContactsNum.text.toString() == "1" }
        // The provider gives "555 0101", and the watch must hold "5550101", so the number arrives
        // with its space removed.
        assertEquals("5550101", watch.settings[184]!!.notification.contactsList.listList.single().contactsNumber)

        live.eContact.value = null
        val sos = start<SosContactsActivity>()
        awaitMain("SOS read") { live.eContact.value != null }
        // performClick rather than setting isChecked, so the switch's click handler runs and the
        // change is sent; the next wait checks it came back on.
        sos.binding.scSwitch.performClick()
        awaitMain("SOS on") { live.eContact.value?.sosSwitch == true }
        val pick = open<AddContactActivity>(sos, sos.binding.btnAdd)
        pick.binding.recycler.firstRow().performClick()
        pick.binding.btConfirm.performClick()
        handBack(sos, pick)
        awaitMain("SOS contact kept") { live.eContact.value?.contactList?.size == 1 }
        val kept = watch.settings[188]!!.notification.sosContacts
        assertTrue(kept.sosSwitch)
        assertEquals("Ann", kept.contactListList.single().contactsName)
    }

    /** The sedentary reminder's interval and switch saved on the watch. */
    @Test
    fun reminderReachesTheWatch() {
        bindWatch("remind@example.test")
        live.sedentaryReminder.value = null
        // TYPE_SEDENTARY selects the sedentary reminder among ReminderActivity's modes.
        val remind = start<ReminderActivity>(ReminderActivity.TYPE_SEDENTARY)
        awaitMain("reminder read") { live.sedentaryReminder.value != null }
        val set = open<RemindSetActivity>(remind, remind.binding.tvPeriod)
        set.binding.etFrequency.setText("45")
        set.binding.btConfirm.performClick()
        // The interval is handed back before the switch is set and saved, so the save includes 45.
        handBack(remind, set)
        remind.binding.scReminder.isChecked = true
        remind.binding.btSave.performClick()
        awaitMain("reminder saved") { remind.isFinishing }
        val kept = watch.settings[217]!!.settingMenu.sedentaryReminder
        // Hour 8 is not entered by the test: it comes from the setting as read from the watch and
        // must survive the save.
        assertEquals(listOf(true, 45, 8), listOf(kept.isOn, kept.frequency, kept.startTime.hour))
    }

    /** An alarm, an event and a world-clock city added on the watch. */
    @Test
    fun alarmEventAndWorldClockAdded() {
        bindWatch("clock@example.test")

        live.clockInfo.value = null
        // One activity serves alarms and events, chosen by the type extra; the event list below
        // uses TYPE_EVENT.
        val alarms = start<ClockEventReminderActivity>(ClockEventReminderActivity.TYPE_CLOCK)
        awaitMain("alarms read") { live.clockInfo.value != null }
        val alarm = open<AddAlarmClockActivity>(alarms, alarms.binding.btAdd)
        alarm.binding.etName.setText("Wake")
        alarm.binding.tvTime.text = "06:45"
        alarm.binding.btSave.performClick()
        handBack(alarms, alarm)
        // first holds the alarm list, and it reaches size 1 only after the alarm is sent and read
        // back.
        awaitMain("alarm sent and read back") { live.clockInfo.value?.first?.size == 1 }
        val clock = watch.settings[220]!!.settingMenu.clockInfoList.listList.single()
        // Hour and minute are integers joined without padding, so "06:45" is expected as "6:45".
        assertEquals(listOf("Wake", "6:45"), listOf(clock.clockName, "${clock.time.hour}:${clock.time.minute}"))

        live.eventInfo.value = null
        val events = start<ClockEventReminderActivity>(ClockEventReminderActivity.TYPE_EVENT)
        awaitMain("events read") { live.eventInfo.value != null }
        val event = open<AddEventActivity>(events, events.binding.btAdd)
        event.binding.etDescription.setText("Dentist")
        val day = LocalDate.now().plusDays(2)
        // LocalDate.toString writes the ISO form, for example 2 days ahead of the 10th of a month
        // gives that month's 12th; only the day of month is asserted.
        event.binding.tvDate.text = day.toString()
        event.binding.btSave.performClick()
        handBack(events, event)
        awaitMain("event sent and read back") { live.eventInfo.value?.first?.size == 1 }
        val kept = watch.settings[211]!!.settingMenu.eventInfoList.listList.single()
        assertEquals(listOf("Dentist", day.dayOfMonth), listOf(kept.description, kept.time.day))

        live.worldClock.value = null
        val clocks = start<WorldClockActivity>()
        awaitMain("world clock read") { live.worldClock.value != null }
        val city = open<AddWorldClockActivity>(clocks, clocks.binding.btAdd)
        // The list must hold more than one city before the search, so the filter runs on a loaded
        // list rather than an empty one.
        awaitMain("cities listed") { (city.binding.recycler.adapter?.itemCount ?: 0) > 1 }
        city.binding.etSearch.setText("City 191")
        // "City 191" narrows the list to a single row, whose id 191 is then expected on the watch.
        awaitMain("city found") { (city.binding.recycler.adapter?.itemCount ?: 0) == 1 }
        city.binding.recycler.firstRow().performClick()
        // The city screen has no confirm button: the row click itself sets the result.
        handBack(clocks, city)
        awaitMain("city sent and read back") { live.worldClock.value?.size == 1 }
        val place = watch.settings[50]!!.systemTime.worldClockInfoList.listList.single()
        // UTC+7, in quarter hours
        assertEquals(listOf(191, 28), listOf(place.cityId, place.offset))
    }
}
