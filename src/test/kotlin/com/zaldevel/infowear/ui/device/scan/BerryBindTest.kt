/*
 * Runs a Berry-protocol watch end to end under Robolectric. For each test, permissions and
 * location are enabled and a SimulatedWatch is started whose Berry handler is captured in berry,
 * and the watch is released afterwards. bindFromHome walks from sign-up through the Device tab,
 * the scan list and BindSppDeviceActivity to the guide fragment, returning them as a Bound. done
 * finishes the guide and resumes Home until Global reports a verified device of type 10000. Each
 * test binds first, then drives one screen and checks what berry received or what StandInServer
 * stored.
 */
package com.zaldevel.infowear.ui.device.scan

import android.Manifest
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.os.Environment
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.NetworkUtils
import com.zaldevel.ble.callback.BerryFirmwareLogCallBack
import com.zaldevel.ble.jobs.WatchSdk
import com.zaldevel.infowear.R
import com.zaldevel.infowear.StandIns
import com.zaldevel.infowear.ui.DeviceFragment
import com.zaldevel.infowear.ui.GlobalEventManager
import com.zaldevel.infowear.ui.HomeActivity
import com.zaldevel.infowear.ui.data.Global
import com.zaldevel.infowear.ui.device.devicecontrol.EnableDeviceActivity
import com.zaldevel.infowear.ui.device.devicecontrol.GuideConfigFragment
import com.zaldevel.infowear.ui.device.setting.more.LanguageSetActivity
import com.zaldevel.infowear.ui.device.setting.notify.MsgNotifySetActivity
import com.zaldevel.infowear.ui.device.theme.DialCenterActivity
import com.zaldevel.infowear.ui.device.theme.details.DialDetailsByBerryActivity
import com.zaldevel.infowear.ui.device.weather.WeatherActivity
import com.zaldevel.infowear.ui.device.weather.WeatherCitySearchActivity
import com.zaldevel.infowear.utils.DeviceManager
import com.zaldevel.infowear.viewmodel.AppGraph
import com.zaldevel.infowear.viewmodel.awaitMain
import java.io.File
import kotlinx.coroutines.runBlocking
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
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import standin.http.StandInServer
import standin.watch.BerryWatch
import standin.watch.SimulatedWatch

/**
 * A Berry watch: found by the scan, bound on its own screen, the quick setup over it; then its
 * notification, weather and language screens reach the watch.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [BerryBindTest.Online::class], instrumentedPackages = ["com.blankj.utilcode.util"])
class BerryBindTest {

    /** The phone is online: blankj's check looks up a public host, which this machine cannot reach. */
    @Implements(NetworkUtils::class)
    class Online {
        companion object {
            @JvmStatic
            @Implementation
            fun isAvailable() = true
        }
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun startStandIns() = StandIns.start()
    }

    /**
     * This is set inside the watch factory lambda in watch(), so reading it before the watch has
     * started throws.
     */
    private lateinit var berry: BerryWatch

    @Before
    fun watch() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(
            Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION
        )
        // The location service reports location enabled and GPS on, to go with the location
        // permissions granted above.
        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).apply {
            setLocationEnabled(true)
            setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        }
        // The factory receives send and drop, builds a BerryWatch and stores it in berry through
        // also. It then hands back that instance's onWrite as the handler for what the app writes.
        StandIns.startWatch(SimulatedWatch(name = "Berry Watch", mac = "C0:FF:EE:00:00:0B", protocol = SimulatedWatch.BERRY, deviceType = "10000",
            berryWatch = { send, drop -> BerryWatch(send, drop).also { berry = it }::onWrite }))
        // The Berry handler gets the same name and MAC as the simulated watch, so what it answers
        // matches what the scan lists.
        berry.name = WatchSdk.watch.name
        berry.mac = WatchSdk.watch.mac
    }

    @After
    fun release() = AppGraph.releaseWatch()

    /**
     * Lays the list out at 1080×1920 first, as in the other tests. The `!!` fails when index is
     * past the rows that fit on screen.
     */
    private fun RecyclerView.row(index: Int): View {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
        return getChildAt(index)!!
    }

    /**
     * Home's controller is kept, not just its activity, so done can restart and resume it.
     */
    private class Bound(val home: ActivityController<HomeActivity>, val bind: BindSppDeviceActivity, val guide: GuideConfigFragment)

    /** Home's device tab → add a watch → the scan's Berry watch → its bind screen → bound, the quick setup shown. */
    private fun bindFromHome(user: String): Bound {
        val homeScreen = AppGraph.signUp(user)
        val home = homeScreen.get()
        home.binding.rbDevice.performClick()
        /**
         * The Device tab's fragment is attached after the click, so its presence is waited for
         * before it is looked up.
         */
        awaitMain("device tab") { home.supportFragmentManager.fragments.any { it is DeviceFragment } }
        home.supportFragmentManager.fragments.filterIsInstance<DeviceFragment>().single().binding.btAddDevice.performClick()
        homeScreen.pause().stop()

        val scan = Robolectric.buildActivity(ScanDeviceActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        /**
         * A list with no adapter yet counts as zero rows.
         */
        awaitMain("the watch listed") { (scan.binding.rvDevices.adapter?.itemCount ?: 0) > 0 }
        scan.binding.rvDevices.row(0).performClick()
        val next = shadowOf(scan).nextStartedActivity
        /**
         * Berry watches must be sent to the SPP bind screen.
         */
        assertEquals(BindSppDeviceActivity::class.java.name, next.component!!.className)
        val bind = Robolectric.buildActivity(BindSppDeviceActivity::class.java, next).setup().get()
        // bound on the watch and by the server: the survey comes, then the quick setup
        awaitMain("the survey") { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.btConfirm) != null }
        /**
         * The survey dialog is confirmed before the quick setup fragment is added.
         */
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btConfirm)!!.performClick()
        awaitMain("the quick setup") { bind.supportFragmentManager.findFragmentByTag("guide_config_ui") != null }
        /**
         * The fragment is looked up again by its tag. The cast fails if the tag holds another
         * fragment type.
         */
        return Bound(homeScreen, bind, bind.supportFragmentManager.findFragmentByTag("guide_config_ui") as GuideConfigFragment)
    }

    /** The quick setup done: the bind screen closes and Home's device tab checks the watch. */
    private fun done(bound: Bound) {
        bound.guide.requireView().findViewById<View>(R.id.btOK)!!.performClick()
        // Clicking OK must finish the bind screen.
        awaitMain("the bind screen closed") { bound.bind.isFinishing }
        // Home is restarted and resumed as if returning to the foreground, and the wait below
        // needs that resumed Home.
        bound.home.restart().resume()
        // Global's fields are static, so the wait passes only once the bound Berry type, "10000",
        // is recorded as verified.
        awaitMain("the watch checked") { Global.IS_DEVICE_VERIFY && Global.deviceType == "10000" }
    }

    /**
     * Builds any activity from an explicit intent, as a screen opened directly rather than from
     * another screen.
     */
    private fun <T : android.app.Activity> open(type: Class<T>) =
        Robolectric.buildActivity(type, Intent(RuntimeEnvironment.getApplication(), type)).setup().get()

    @Test
    fun scanBindsABerryWatchAndOffersTheQuickSetup() {
        val bound = bindFromHome("berry@example.test")
        // getValue throws if the sign-up created no account under that name.
        val user = StandInServer.accounts.getValue("berry@example.test").userId
        // The server must hold exactly one bound device for the user, with berry's MAC.
        assertEquals(listOf(berry.mac), StandInServer.store("devices").of(user).map { it.get("deviceMac").asString })
        // The watch stores the bound user as the decimal string of the server's user id.
        assertEquals(user.toString(), berry.boundUserId)
        assertTrue(DeviceManager.getAllDevices().any { it.deviceMac == berry.mac })
        // The guide is shown as a dialog, and `!!` fails if it has none.
        assertTrue(bound.guide.dialog!!.isShowing)
    }

    /** The bound Berry watch's two logs are fetched one after the other: the dimension log, then the dump log. */
    @Test
    fun theWatchsTwoLogsAreFetchedOneAfterTheOther() {
        done(bindFromHome("logs@example.test"))
        // GlobalEventManager keeps static state, so the path is cleared first. The wait below then
        // passes only on a path set during this test.
        GlobalEventManager.dumpLogFilePath = ""
        // Only the dimension log is requested. A dump path appearing afterwards shows the second
        // fetch follows the first on its own.
        GlobalEventManager.sendLogCmd(BerryFirmwareLogCallBack.LogFileType.DIMENSION_LOG.type)
        awaitMain("the dump log") { GlobalEventManager.dumpLogFilePath.isNotEmpty() }
        assertTrue(File(GlobalEventManager.dimensionLogFilePath).readText().isNotEmpty())
        // The dump log's text must name the watch as "Berry Watch".
        assertTrue(File(GlobalEventManager.dumpLogFilePath).readText().contains("name=Berry Watch"))
    }

    /** A second watch bound while the first is in use: the switch screen has the server enable it, by its id. */
    @Test
    fun aSecondWatchBoundIsSwitchedTo() {
        val first = bindFromHome("switch@example.test")
        done(first)
        // adding a watch from the bound watches' screens: Home is in the background
        first.home.pause().stop()
        // Assigned inside the factory lambda when start() runs, like berry.
        lateinit var second: BerryWatch
        SimulatedWatch(name = "Berry Two", mac = "C0:FF:EE:00:00:0C", protocol = SimulatedWatch.BERRY, deviceType = "10000",
            berryWatch = { send, drop -> BerryWatch(send, drop).also { second = it }::onWrite }).start()
        second.name = "Berry Two"
        second.mac = "C0:FF:EE:00:00:0C"
        // adding a watch: the scan lists the one not bound yet and hands it to its bind screen
        val scan = open(ScanDeviceActivity::class.java)
        awaitMain("the second watch listed") { (scan.binding.rvDevices.adapter?.itemCount ?: 0) > 0 }
        assertEquals("Berry Two\n${second.mac}", (scan.binding.rvDevices.row(0) as TextView).text.toString())
        // The latest dialog is kept before the click, so the wait below needs a different dialog
        // than this one.
        val survey = ShadowDialog.getLatestDialog()
        scan.binding.rvDevices.row(0).performClick()
        val bind = Robolectric.buildActivity(BindSppDeviceActivity::class.java, shadowOf(scan).nextStartedActivity).setup().get()
        // Identity (!==) rather than equality ensures a new survey was shown for the second watch.
        awaitMain("the survey") { ShadowDialog.getLatestDialog().let { it !== survey && it?.findViewById<View>(R.id.btConfirm) != null } }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btConfirm)!!.performClick()
        awaitMain("the quick setup") { bind.supportFragmentManager.findFragmentByTag("guide_config_ui") != null }
        (bind.supportFragmentManager.findFragmentByTag("guide_config_ui") as GuideConfigFragment).requireView().findViewById<View>(R.id.btOK)!!.performClick()
        // peekNextStartedActivity leaves the intent in place, so nextStartedActivity below can
        // still take it.
        awaitMain("the switch offered") { shadowOf(bind).peekNextStartedActivity()?.component?.className == EnableDeviceActivity::class.java.name }
        val switch = Robolectric.buildActivity(EnableDeviceActivity::class.java, shadowOf(bind).nextStartedActivity).setup().get()
        switch.binding.btEnable.performClick()
        awaitMain("switched") { switch.isFinishing }
        val user = StandInServer.accounts.getValue("switch@example.test").userId
        // After enabling, the first watch has status 0 and the second status 1 in the server's
        // device list.
        assertEquals(mapOf(berry.mac to 0, second.mac to 1),
            StandInServer.store("devices").of(user).associate { it.get("deviceMac").asString to it.get("deviceStatus").asInt })
    }

    @Test
    fun aNotificationSwitchReachesTheWatch() {
        done(bindFromHome("notify@example.test"))
        val screen = open(MsgNotifySetActivity::class.java)
        val main = screen.binding.mMainSwitch
        // Waits until the rows are filled and the main switch shows as on.
        awaitMain("the rows") { main.tvName.text.isNotEmpty() && main.mSwitch.isChecked }
        val shown = System.currentTimeMillis()
        // Waits 1.5 s of wall-clock time so the switches sent when the screen shows have arrived.
        // Otherwise before could be taken too early, and the identity check below would pass on
        // those sends instead of the click's.
        awaitMain("the call switches sent on showing") { System.currentTimeMillis() - shown > 1500 }
        // The last payload received under 9 and 0, kept only to compare by identity.
        val before = berry.received(9, 0)
        // all notifications off: the watch's call reminders go off with them
        main.mSwitch.performClick()
        // A new array object under 9 and 0 marks a fresh send caused by the click.
        awaitMain("the watch's switches set") { berry.received(9, 0) !== before }
        val switches = com.zh.ble.sa_wear.protobuf.NotificationProtos.SEIOSNotification.SEList.parseFrom(berry.received(9, 0)).listList
        // Every entry whose appTypeValue is 2 or less must have its switch off.
        assertTrue(switches.filter { it.appTypeValue <= 2 }.none { it.enableSwitch })
    }

    @Test
    fun aChosenCityGetsItsWeatherToTheWatch() {
        done(bindFromHome("weather@example.test"))
        // weather switched on before (the quick setup does it where location is allowed)
        com.zaldevel.infowear.utils.SpUtils.setValue("WEATHER_SWITCH", "true")
        val screen = open(WeatherActivity::class.java)
        assertTrue(screen.binding.switchWeather.isChecked)
        screen.binding.layoutCityName.performClick()
        // Keeps the intent that was started for a result, so the result below is delivered for the
        // same request.
        val request = shadowOf(screen).nextStartedActivityForResult.intent
        val search = Robolectric.buildActivity(WeatherCitySearchActivity::class.java, request).setup().get()
        search.binding.etCity.setText("Sample")
        search.binding.btSearch.performClick()
        awaitMain("the cities") { (search.binding.rvCities.adapter?.itemCount ?: 0) > 0 }
        search.binding.rvCities.row(0).performClick()
        // Choosing a city finishes the search screen at once.
        assertTrue(search.isFinishing)
        // Delivers RESULT_OK with no data to the weather screen for the recorded request.
        shadowOf(screen).receiveResult(request, android.app.Activity.RESULT_OK, null)
        // The payload may still be null, and ?.let with == true treats that as not yet. The bytes
        // are decoded with the default charset.
        awaitMain("the weather on the watch") { berry.received(15, 0)?.let { String(it).contains("Sampleton") } == true }
    }

    @Test
    fun aLanguageChosenIsSetOnTheWatch() {
        done(bindFromHome("language@example.test"))
        val screen = open(LanguageSetActivity::class.java)
        val list = screen.binding.rvLanguage
        // More than three rows are needed so that row 3 exists to click.
        awaitMain("the languages") { (list.adapter?.itemCount ?: 0) > 3 }
        // Row 1 shows English marked as selected.
        assertEquals(screen.getString(R.string.language_selected, "English"), (list.row(1) as TextView).text.toString())
        list.row(3).performClick()
        // Picking row 3 must set the watch's language value to 3.
        awaitMain("the watch's language") { berry.language == 3 }
        // named now in the watch's language
        awaitMain("shown as chosen") { (list.row(3) as TextView).text.toString() == screen.getString(R.string.language_selected, "日本語") }
    }

    /** Device tab → watch faces → a store dial → its Berry details → installed on the watch. */
    @Test
    fun aStoreDialIsInstalledOnTheWatch() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        // Image-read permission and mounted external storage are set before any dial screen opens.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        val bound = bindFromHome("faces@berry.test")
        done(bound)
        val home = bound.home.get()
        home.supportFragmentManager.fragments.filterIsInstance<DeviceFragment>().single().binding.btDialCenter.performClick()
        val center = Robolectric.buildActivity(DialCenterActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        awaitMain("the store's dials") { (center.binding.rvDial.adapter?.itemCount ?: 0) > 0 }
        // The dial list nests lists: outer row 0 holds its own rvDial, and that list's first row
        // is tapped through its lyItem.
        center.binding.rvDial.row(0).findViewById<RecyclerView>(R.id.rvDial)!!.row(0).findViewById<View>(R.id.lyItem)!!.performClick()
        val details = Robolectric.buildActivity(DialDetailsByBerryActivity::class.java, shadowOf(center).nextStartedActivity).setup().get()
        // The details load after setup, so the dial's name "Face 1" is waited for.
        awaitMain("the dial's details") { details.binding.tvName.text.toString() == "Face 1" }
        val before = berry.faces.size
        details.binding.btnSet.performClick()
        // berry must hold exactly one more face than before. This is the only call in the file
        // that passes awaitMain a second argument, 60_000.
        awaitMain("installed on the watch", 60_000) { berry.faces.size == before + 1 }
    }
}
