/*
 * Drives Home's Device tab under Robolectric. One test binds the watch, waits for its firmware to
 * be read, opens the about screen from the tab, and checks the name, the current firmware and the
 * newer firmware registered for its device type. The other test sets the stored close time of the
 * connection-timeout help and checks when DeviceFragment shows it. Each test grants the Bluetooth
 * scan and connect permissions and starts a watch first, then releases it afterwards.
 */
package com.zaldevel.infowear.ui.device

import android.Manifest
import com.zaldevel.ble.jobs.WatchSdk
import com.zaldevel.infowear.StandIns
import com.zaldevel.infowear.ui.DeviceFragment
import com.zaldevel.infowear.ui.HomeActivity
import com.zaldevel.infowear.ui.data.Global
import com.zaldevel.infowear.ui.device.devicecontrol.ConnectTimeOutFragment
import com.zaldevel.infowear.utils.SpUtils
import com.zaldevel.infowear.viewmodel.AppGraph
import com.zaldevel.infowear.viewmodel.awaitMain
import com.zaldevel.infowear.viewmodel.idleMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.http.StandInServer

/** Home's Device tab: about the bound watch (firmware check), and the connection-timeout help. */
@RunWith(RobolectricTestRunner::class)
class AboutDeviceTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startStandIns() = StandIns.start()
    }

    @Before
    fun watch() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT
        )
        StandIns.startWatch()
    }

    @After
    fun release() = AppGraph.releaseWatch()


    /** Device tab → about: the watch's name and firmware, and the newer firmware the server offers. */
    @Test
    fun aboutShowsFirmwareAndANewerOne() {
        // Registers version 1.0.1 for the watch's device type before binding, so the about screen
        // has a newer firmware to report.
        StandInServer.firmwares[WatchSdk.watch.deviceType] = "1.0.1" to "firmware.bin"
        val homeScreen = AppGraph.bindWatch("about@example.test")
        val tab = homeScreen.get().supportFragmentManager.fragments.filterIsInstance<DeviceFragment>().single()
        awaitMain("the watch's firmware read") { Global.deviceVersion == WatchSdk.apricot.firmwareVersion }
        tab.binding.tvAbout.performClick()
        // Pausing and stopping Home lets the about activity be built from the intent Home started,
        // which is taken with nextStartedActivity.
        homeScreen.pause().stop()

        val about = Robolectric.buildActivity(AboutDeviceActivity::class.java, shadowOf(homeScreen.get()).nextStartedActivity).setup().get()
        assertEquals(WatchSdk.watch.name, about.binding.tvName.text.toString())
        assertTrue(about.binding.tvVersion.text.contains(WatchSdk.apricot.firmwareVersion))
        awaitMain("the newer firmware reported") { about.binding.tvNewVersion.text.contains("1.0.1") }
        assertEquals(android.view.View.VISIBLE, about.binding.btUpdate.visibility)
    }

    private fun deviceTab(): Pair<org.robolectric.android.controller.ActivityController<HomeActivity>, DeviceFragment> {
        val homeScreen = Robolectric.buildActivity(HomeActivity::class.java).setup()
        val home = homeScreen.get()
        home.binding.rbDevice.performClick()
        awaitMain("device tab") { home.supportFragmentManager.fragments.any { it is DeviceFragment } }
        return homeScreen to home.supportFragmentManager.fragments.filterIsInstance<DeviceFragment>().single()
    }

    /** The timeout help shows unless it was closed within a day; closing it stamps the time. */
    @Test
    fun timeoutHelpRule() {
        val (_, tab) = deviceTab()
        val sp = SpUtils.getSPUtilsInstance()
        val now = System.currentTimeMillis()
        // One hour before now counts as within the interval, so showConnectTimeOut(now) returns
        // false and no help fragment is added.
        sp.put("CONNECT_TIME_OUT_DIALOG_TIME", now - 60 * 60 * 1000L)
        assertFalse(tab.showConnectTimeOut(now))
        idleMain()
        assertNull(tab.childFragmentManager.findFragmentByTag(DeviceFragment.CONNECT_TIME_OUT_TAG))

        // A close time exactly one interval ago already counts as expired, so at this boundary the
        // help is shown.
        sp.put("CONNECT_TIME_OUT_DIALOG_TIME", now - DeviceFragment.CONNECT_TIME_OUT_DIALOG_INTERVAL)
        assertTrue(tab.showConnectTimeOut(now))
        idleMain()
        val help = tab.childFragmentManager.findFragmentByTag(DeviceFragment.CONNECT_TIME_OUT_TAG) as ConnectTimeOutFragment
        // Pressing OK stamps the current time, so the following showConnectTimeOut call without an
        // explicit time refuses to show the help.
        help.dialog!!.findViewById<android.view.View>(com.zaldevel.infowear.R.id.btOK)!!.performClick()
        idleMain()
        assertTrue(sp.getLong("CONNECT_TIME_OUT_DIALOG_TIME") >= now)
        assertFalse(tab.showConnectTimeOut())
    }
}
