package com.zaldevel.infowear.ui.device.scan

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zaldevel.ble.jobs.WatchSdk
import com.zaldevel.infowear.R
import com.zaldevel.infowear.StandIns
import com.zaldevel.infowear.ui.DeviceFragment
import com.zaldevel.infowear.ui.HealthyFragment
import com.zaldevel.infowear.ui.data.Global
import com.zaldevel.infowear.ui.healthy.history.HeartRateActivity
import com.zaldevel.infowear.viewmodel.AppGraph
import com.zaldevel.infowear.viewmodel.awaitMain
import com.zaldevel.infowear.viewmodel.settle
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowDialog
import standin.http.StandInServer

/**
 * Adding a watch from Home's Device tab: found by a scan or by its MAC, bound on the watch and
 * with the server; a watch of another user is refused.
 */
@RunWith(RobolectricTestRunner::class)
class BindWatchTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startStandIns() = StandIns.start()
    }

    /** The watch is near, and the user has allowed Bluetooth. */
    private fun watch() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT
        )
        StandIns.startWatch()
    }

    @After
    fun release() {
        AppGraph.releaseWatch()
        settle()
    }

    private fun View.texts(): List<String> = when (this) {
        is TextView -> listOf(text.toString())
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        else -> emptyList()
    }

    private fun boundMacs(name: String) =
        StandInServer.store("devices").of(StandInServer.accounts.getValue(name).userId).map { it.get("deviceMac").asString }

    /**
     * From the launcher as a new user: agree, register, the guide, Home, Device tab, Add a watch;
     * the scan lists the watch by name and MAC, choosing it binds it ("Done"), and the Device tab
     * shows it connected. Bound on the watch and by the server.
     */
    @Test
    fun aNewUserBindsAFoundWatchFromTheDeviceTab() {
        watch()
        val home = AppGraph.bindWatch("bind@example.test").get()
        val tab = home.supportFragmentManager.fragments.filterIsInstance<DeviceFragment>().single()
        assertEquals(View.VISIBLE, tab.binding.tvConnected.visibility)
        assertEquals(View.GONE, tab.binding.btAddDevice.visibility)
        assertEquals(WatchSdk.watch.name, tab.binding.tvDeviceName.text.toString())
        assertEquals(listOf(WatchSdk.watch.mac), boundMacs("bind@example.test"))
        assertEquals(StandInServer.accounts.getValue("bind@example.test").userId.toString(), WatchSdk.apricot.boundUserId)
    }

    /**
     * The start after a bind (a new process, the same install) connects to the bound watch by
     * itself, and the connection is checked while the Health tab shows. Bound on the watch, the
     * firmware check offers the server's newer firmware over the top screen.
     */
    @Test
    fun theNextStartConnectsTheBoundWatch() {
        watch()
        val app = RuntimeEnvironment.getApplication()
        AppGraph.bindWatch("again@example.test")
        val offer = app.getString(R.string.firmware_upgrade_tips, StandInServer.firmwares.getValue(WatchSdk.watch.deviceType).first)
        awaitMain("the firmware offer") { ShadowDialog.getLatestDialog()?.window?.decorView?.texts()?.contains(offer) == true }

        val home = AppGraph.restartApp().get()
        awaitMain("connected and checked") { AppGraph.app.deviceRepository.isConnected() && Global.IS_DEVICE_VERIFY }
        val health = home.supportFragmentManager.fragments.filterIsInstance<HealthyFragment>().single()
        assertTrue(health.isVisible)
        assertEquals(View.VISIBLE, home.supportFragmentManager.fragments.filterIsInstance<DeviceFragment>().single().binding.tvConnected.visibility)

        // a sync from the Health tab; then the heart-rate card has today's rate and opens its history
        health.binding.ivSync.performClick()
        awaitMain("the sync ended") { !health.isDeviceSyncing }
        (0 until health.binding.healthyItemList.childCount).map { health.binding.healthyItemList.getChildAt(it) }
            .single { it.findViewById<TextView>(R.id.tvHealthyItemTop)!!.text == app.getString(R.string.healthy_sports_list_heart) }.performClick()
        val started = generateSequence { shadowOf(home).nextStartedActivity }.map { it.component?.className }.toList()
        assertTrue(started.toString(), HeartRateActivity::class.java.name in started)
    }

    /** A typed MAC: HClientScanDeviceActivity finds that watch and opens the bind screen for it. */
    @Test
    fun aTypedMacLeadsToItsWatch() {
        watch()
        val home = AppGraph.signUp("mac@example.test")
        home.get().binding.rbDevice.performClick()
        awaitMain("device tab") { home.get().supportFragmentManager.fragments.any { it is DeviceFragment } }
        home.get().supportFragmentManager.fragments.filterIsInstance<DeviceFragment>().single().binding.btAddDevice.performClick()
        val scan = AppGraph.next(home, ScanDeviceActivity::class.java).get()
        awaitMain("the watch listed") { (scan.binding.rvDevices.adapter?.itemCount ?: 0) > 0 }
        scan.binding.tvScanCode.performClick()
        val code = Robolectric.buildActivity(ScanCodeActivity::class.java, shadowOf(scan).nextStartedActivity).setup().get()
        code.binding.etCode.setText(WatchSdk.watch.mac.lowercase())
        code.binding.btConfirm.performClick()

        val search = Robolectric.buildActivity(HClientScanDeviceActivity::class.java, shadowOf(code).nextStartedActivity).setup().get()
        var next: Intent? = null
        awaitMain("the bind screen") { next = shadowOf(search).nextStartedActivity; next != null }
        assertEquals(BindDeviceActivity::class.java.name, next!!.component!!.className)
        assertEquals(WatchSdk.watch.mac, next!!.getStringExtra("address"))
    }

    /** A watch of another user is refused with the reset dialog, and the server records nothing. */
    @Test
    fun aWatchOfAnotherUserIsRefused() {
        watch()
        WatchSdk.apricot.boundUserId = "999"
        val bind = AppGraph.chooseWatch(AppGraph.signUp("other@example.test")).get()
        val refusal = bind.getString(R.string.hint_device_already_binded)
        awaitMain("the reset dialog") {
            ShadowDialog.getLatestDialog()?.window?.decorView?.texts()?.contains(refusal) == true
        }
        assertTrue(boundMacs("other@example.test").isEmpty())
        assertEquals("999", WatchSdk.apricot.boundUserId)
        assertFalse(bind.binding.btRetry.text == bind.getString(R.string.dialog_complete_btn))
    }

    /**
     * No watch near, Bluetooth off: the scan asks for the Bluetooth permissions, then for Bluetooth
     * to be on, and after its time ends with its message.
     */
    @Test
    fun aScanAsksForBluetoothAndEndsWithItsMessageWhenNoWatchIsNear() {
        val home = AppGraph.signUp("nowatch@example.test")
        home.get().binding.rbDevice.performClick()
        awaitMain("device tab") { home.get().supportFragmentManager.fragments.any { it is DeviceFragment } }
        home.get().supportFragmentManager.fragments.filterIsInstance<DeviceFragment>().single().binding.btAddDevice.performClick()
        val scan = AppGraph.next(home, ScanDeviceActivity::class.java).get()
        assertEquals(listOf(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT), AppGraph.allowPermissions())
        var turnOn: ShadowActivity.IntentForResult? = null
        awaitMain("asked to turn Bluetooth on") { turnOn = shadowOf(scan).nextStartedActivityForResult; turnOn != null }
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, turnOn!!.intent.action)
        // the user allows it: the system switches Bluetooth on
        val adapter = (scan.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
        shadowOf(adapter).setEnabled(true)
        shadowOf(scan).receiveResult(turnOn!!.intent, Activity.RESULT_OK, null)
        awaitMain("scanning") { shadowOf(adapter.bluetoothLeScanner).activeScans.isNotEmpty() }

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ScanDeviceActivity.SCAN_TIMEOUT))
        awaitMain("the scan ended") { shadowOf(adapter.bluetoothLeScanner).activeScans.isEmpty() }
        val message = ShadowDialog.getLatestDialog().window!!.decorView.texts()
        assertTrue(message.containsAll(listOf(scan.getString(R.string.scan_no_device_title), scan.getString(R.string.scan_no_device_content))))
    }
}
