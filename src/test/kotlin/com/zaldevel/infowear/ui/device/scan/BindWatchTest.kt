package com.zaldevel.infowear.ui.device.scan

import android.Manifest
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zaldevel.ble.jobs.WatchSdk
import com.zaldevel.infowear.R
import com.zaldevel.infowear.StandIns
import com.zaldevel.infowear.ui.DeviceFragment
import com.zaldevel.infowear.ui.HomeActivity
import com.zaldevel.infowear.utils.DeviceManager
import com.zaldevel.infowear.viewmodel.AppGraph
import com.zaldevel.infowear.viewmodel.awaitMain
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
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

    @Before
    fun watch() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT
        )
        WatchSdk.start()
        // the bound watches the app keeps in memory outlive a test's application
        DeviceManager.dataList.clear()
    }

    @After
    fun release() = AppGraph.releaseWatch()

    private fun RecyclerView.firstRow(): View {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
        return getChildAt(0)!!
    }

    private fun View.texts(): List<String> = when (this) {
        is TextView -> listOf(text.toString())
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        else -> emptyList()
    }

    private fun boundMacs(name: String) =
        StandInServer.store("devices").of(StandInServer.accounts.getValue(name).userId).map { it.get("deviceMac").asString }

    /** Device tab → add a watch → the scan lists the watch → bound on the watch and by the server. */
    @Test
    fun deviceTabBindsAFoundWatch() {
        runBlocking { AppGraph.signIn("bind@example.test") }
        val homeScreen = Robolectric.buildActivity(HomeActivity::class.java).setup()
        val home = homeScreen.get()
        home.binding.rbDevice.performClick()
        awaitMain("device tab") { home.supportFragmentManager.fragments.any { it is DeviceFragment } }
        val tab = home.supportFragmentManager.fragments.filterIsInstance<DeviceFragment>().single()
        assertEquals(View.VISIBLE, tab.binding.btAddDevice.visibility)
        tab.binding.btAddDevice.performClick()
        // Home goes to the background under the new screen, as on Android
        homeScreen.pause().stop()

        val scan = Robolectric.buildActivity(ScanDeviceActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        awaitMain("the watch listed") { (scan.binding.rvDevices.adapter?.itemCount ?: 0) > 0 }
        assertTrue((scan.binding.rvDevices.firstRow() as TextView).text.contains(WatchSdk.watch.mac))
        scan.binding.rvDevices.firstRow().performClick()

        val bind = Robolectric.buildActivity(BindDeviceActivity::class.java, shadowOf(scan).nextStartedActivity).setup().get()
        awaitMain("bound") { bind.binding.btRetry.text == bind.getString(R.string.dialog_complete_btn) }
        assertEquals(listOf(WatchSdk.watch.mac), boundMacs("bind@example.test"))
        awaitMain("the watch told its user") { WatchSdk.apricot.boundUserId != null }
    }

    /** A typed MAC: HClientScanDeviceActivity finds that watch and opens the bind screen for it. */
    @Test
    fun aTypedMacLeadsToItsWatch() {
        runBlocking { AppGraph.signIn("mac@example.test") }
        val scan = Robolectric.buildActivity(ScanDeviceActivity::class.java).setup().get()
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
        runBlocking { AppGraph.signIn("other@example.test") }
        WatchSdk.apricot.boundUserId = "999"
        val intent = Intent(RuntimeEnvironment.getApplication(), BindDeviceActivity::class.java)
            .putExtra("name", WatchSdk.watch.name).putExtra("address", WatchSdk.watch.mac).putExtra("deviceType", WatchSdk.watch.deviceType)
        val bind = Robolectric.buildActivity(BindDeviceActivity::class.java, intent).setup().get()
        val refusal = bind.getString(R.string.hint_device_already_binded)
        awaitMain("the reset dialog") {
            ShadowDialog.getLatestDialog()?.window?.decorView?.texts()?.contains(refusal) == true
        }
        assertTrue(boundMacs("other@example.test").isEmpty())
        assertEquals("999", WatchSdk.apricot.boundUserId)
        assertFalse(bind.binding.btRetry.text == bind.getString(R.string.dialog_complete_btn))
    }
}
