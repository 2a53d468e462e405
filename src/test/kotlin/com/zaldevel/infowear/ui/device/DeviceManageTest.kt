/*
 * Tests the path for managing bound watches from Home's Device tab: the list activity, unbinding
 * from both server and watch, switching the enabled watch between two bound ones, and unbinding
 * one that is not connected. Each test starts from StandIns with Bluetooth permissions granted and
 * a watch started. Screens are driven by clicks, each next activity is built from the intent the
 * previous one started, and awaitMain polls the main thread until its condition holds. Server
 * state is read back from StandInServer's devices store for each account.
 */
package com.zaldevel.infowear.ui.device

import android.Manifest
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zaldevel.ble.jobs.WatchSdk
import com.zaldevel.infowear.R
import com.zaldevel.infowear.StandIns
import com.zaldevel.infowear.ui.DeviceFragment
import com.zaldevel.infowear.ui.HomeActivity
import com.zaldevel.infowear.ui.data.Global
import com.zaldevel.infowear.ui.device.devicecontrol.EnableDeviceActivity
import com.zaldevel.infowear.ui.device.devicecontrol.UnBindDeviceActivity
import com.zaldevel.infowear.ui.device.scan.BindDeviceActivity
import com.zaldevel.infowear.ui.device.scan.ScanDeviceActivity
import com.zaldevel.infowear.utils.DeviceManager
import com.zaldevel.infowear.viewmodel.AppGraph
import com.zaldevel.infowear.viewmodel.awaitMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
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
import standin.watch.SimulatedWatch

/** Managing the bound watches from Home's Device tab: the list, and unbinding one. */
@RunWith(RobolectricTestRunner::class)
class DeviceManageTest {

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

    /**
     * RecyclerView lays out no children until it is measured and laid out, so a fixed 1080×1920
     * pass is forced before taking child 0; the !! fails the test when the list is empty.
     */
    private fun RecyclerView.firstRow(): View {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
        return getChildAt(0)!!
    }

    /**
     * Looks up the account's userId and returns the deviceMac of each device record the server
     * keeps for it; an empty list means nothing is bound.
     */
    private fun boundMacs(name: String) =
        StandInServer.store("devices").of(StandInServer.accounts.getValue(name).userId).map { it.get("deviceMac").asString }

    /** Device tab → the watch's name → management → the watch → unbind: forgotten by the server and the watch. */
    @Test
    fun deviceTabUnbindsTheWatch() {
        val homeScreen = AppGraph.bindWatch("manage@example.test")
        val home = homeScreen.get()
        val tab = home.supportFragmentManager.fragments.filterIsInstance<DeviceFragment>().single()
        // While a watch is bound, the add button stays hidden; it is expected back once the unbind
        // empties the list.
        assertEquals(View.GONE, tab.binding.btAddDevice.visibility)
        tab.binding.tvDeviceName.performClick()
        homeScreen.pause().stop()

        val manage = Robolectric.buildActivity(DeviceManageActivity::class.java, shadowOf(home).nextStartedActivity).setup()
        awaitMain("the watch listed") { (manage.get().binding.rvDevices.adapter?.itemCount ?: 0) == 1 }
        manage.get().binding.rvDevices.firstRow().performClick()
        val unbind = Robolectric.buildActivity(UnBindDeviceActivity::class.java, shadowOf(manage.get()).nextStartedActivity).setup().get()
        unbind.binding.btUnbind.performClick()
        awaitMain("unbound") { unbind.isFinishing }
        assertTrue(boundMacs("manage@example.test").isEmpty())
        // A null boundUserId on the watch shows the unbind reached the watch, not only the server.
        assertEquals(null, WatchSdk.apricot.boundUserId)

        // back on the list and on the tab, nothing is bound any more
        manage.pause().resume()
        // After the pause and resume, the list is expected to close by itself because no watch is
        // left.
        awaitMain("the list closed") { manage.get().isFinishing }
        homeScreen.restart().resume()
        awaitMain("the tab offers to add a watch") { tab.binding.btAddDevice.visibility == View.VISIBLE }
    }

    /**
     * Two watches bound (the second added from the scan while the first is in use): the next
     * start connects the one in use; in the management, the other one is switched to, the server
     * enables it and the phone connects to it.
     */
    @Test
    fun theWatchNotInUseIsSwitchedTo() {
        val first = WatchSdk.watch
        AppGraph.bindWatch("twowatches@example.test").pause().stop()
        // The second watch gets its own name and MAC, so the scan rows and the management rows can
        // tell it apart from the first.
        val second = StandIns.startWatch(SimulatedWatch(name = "Second", mac = "C0:FF:EE:00:00:02"))
        val scan = Robolectric.buildActivity(ScanDeviceActivity::class.java).setup()
        awaitMain("the second watch listed") { (scan.get().binding.rvDevices.adapter?.itemCount ?: 0) > 0 }
        scan.get().binding.rvDevices.firstRow().performClick()
        val bind = AppGraph.next(scan, BindDeviceActivity::class.java)
        // Binding counts as done only when the retry button reads the complete label,
        // DeviceManager holds both watches and the second watch reports a bound user.
        awaitMain("the second watch bound") {
            bind.get().binding.btRetry.text == bind.get().getString(R.string.dialog_complete_btn) && DeviceManager.getAllDevices().size == 2 &&
                second.apricot!!.boundUserId != null
        }
        bind.get().binding.btRetry.performClick()
        bind.pause().stop().destroy()

        val homeScreen = AppGraph.restartApp()
        awaitMain("the watch in use connected") { first.isConnected && Global.IS_DEVICE_VERIFY }
        homeScreen.get().supportFragmentManager.fragments.filterIsInstance<DeviceFragment>().single().binding.tvDeviceName.performClick()
        val manage = AppGraph.next(homeScreen, DeviceManageActivity::class.java)
        awaitMain("both watches listed") { (manage.get().binding.rvDevices.adapter?.itemCount ?: 0) == 2 }
        // firstRow is called only for its layout pass, after which both rows exist as children;
        // the row whose text holds the second watch's MAC is then clicked.
        val rows = manage.get().binding.rvDevices.apply { firstRow() }
        (0 until 2).map { rows.getChildAt(it) as TextView }.single { it.text.contains(second.mac) }.performClick()
        val switch = AppGraph.next(manage, EnableDeviceActivity::class.java).get()
        switch.binding.btEnable.performClick()
        awaitMain("switched") { switch.isFinishing && second.isConnected && !first.isConnected }
        val user = StandInServer.accounts.getValue("twowatches@example.test").userId
        // deviceStatus 1 marks the enabled watch and 0 the other one, so the switch must have
        // moved the flag from the first watch to the second on the server.
        assertEquals(mapOf(first.mac to 0, second.mac to 1),
            StandInServer.store("devices").of(user).associate { it.get("deviceMac").asString to it.get("deviceStatus").asInt })
        // back on Home, the Device tab checks the watch now connected
        manage.pause().stop()
        homeScreen.restart().resume()
        awaitMain("the second watch checked") { Global.IS_DEVICE_VERIFY }
    }

    /** A watch that is not connected is unbound on the server only; it keeps its user until it is reset. */
    @Test
    fun aDisconnectedWatchIsUnboundOnTheServerOnly() {
        AppGraph.bindWatch("offline@example.test")
        // Releasing right after binding leaves the watch bound but not connected, so the unbind
        // can only reach the server.
        AppGraph.releaseWatch()
        val intent = Intent(RuntimeEnvironment.getApplication(), UnBindDeviceActivity::class.java)
            .putExtra("type", WatchSdk.watch.deviceType).putExtra("mac", WatchSdk.watch.mac)
        val unbind = Robolectric.buildActivity(UnBindDeviceActivity::class.java, intent).setup().get()
        unbind.binding.btUnbind.performClick()
        awaitMain("unbound") { unbind.isFinishing }
        assertTrue(boundMacs("offline@example.test").isEmpty())
        assertTrue(DeviceManager.getAllDevices().isEmpty())
        // The watch still holds its user because no unbind command reached it.
        assertNotNull(WatchSdk.apricot.boundUserId)
    }
}
