/*
 * Connection tests through WatchSdk, with the BLE state callback appending each reported state to
 * a list. The local connect starts the watch and installs that callback before sdk.connect, so
 * CONNECTING is recorded too. It then runs the looper once. The tests cover a plain connect, a
 * link dropped by the watch that the SDK restores by itself, and a disconnect by the user that
 * stays down.
 */
package com.zaldevel.ble.jobs

import android.bluetooth.BluetoothProfile
import com.zaldevel.ble.bean.DeviceInfoBean
import com.zaldevel.ble.callback.BleStateCallBack
import com.zaldevel.ble.callback.CallBackUtils
import com.zaldevel.ble.callback.DisconnectReasonCallBack
import com.zaldevel.ble.jobs.WatchSdk.idle
import com.zaldevel.ble.jobs.WatchSdk.idleFor
import com.zaldevel.ble.jobs.WatchSdk.sdk
import com.zaldevel.ble.parsing.SendCmdState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.watch.SimulatedWatch

/** Init, connect and the connection's state; a dropped link comes back, a user's disconnect does not. */
@RunWith(RobolectricTestRunner::class)
class ConnectJobTest {

    private val states = mutableListOf<Int>()

    @After
    fun release() = WatchSdk.release()

    private fun connect(): SimulatedWatch {
        val watch = WatchSdk.start()
        sdk.setBleStateCallBack(BleStateCallBack { states += it })
        sdk.connect(watch.name, watch.mac, watch.protocol)
        idle()
        return watch
    }

    @Test
    fun connectsToTheWatch() {
        val watch = connect()
        assertTrue(sdk.isConnect)
        assertFalse(sdk.isConnecting)
        // Exactly two states, in this order: nothing is reported twice and nothing comes before
        // CONNECTING.
        assertEquals(listOf(BluetoothProfile.STATE_CONNECTING, BluetoothProfile.STATE_CONNECTED), states)
        assertEquals(watch.mac, sdk.currentDeviceMac)
        assertEquals(watch.name, sdk.currentDeviceName)
        assertEquals(SimulatedWatch.APRICOT, sdk.currentProtocol)
    }

    @Test
    fun droppedLinkComesBackAndTheWatchTellsWhy() {
        val watch = connect()
        // The watch ends the link itself; one run of the looper is enough for the SDK to report
        // it.
        watch.dropLink()
        idle()
        assertFalse(sdk.isConnect)
        assertEquals(BluetoothProfile.STATE_DISCONNECTED, states.last())

        // The looper runs for 3500 ms with no call from the test, so a restored link comes from
        // the SDK alone.
        idleFor(3500)
        assertTrue(sdk.isConnect)
        val reasons = mutableListOf<DeviceInfoBean>()
        // Installed after the reconnect and before the request, so the list holds only this
        // answer.
        CallBackUtils.setDisconnectReasonCallBack(DisconnectReasonCallBack { reasons += it })
        assertEquals(SendCmdState.SUCCEED, WatchSdk.state { sdk.getDisconnectReason(it) })
        // The watch reports reason 2 with a non-zero timestamp for the drop above.
        assertEquals(2, reasons.single().lastDisconnectReason)
        assertTrue(reasons.single().lastDisconnectTimestamp > 0)
    }

    @Test
    fun userDisconnectStaysDisconnected() {
        val watch = connect()
        sdk.disconnect()
        // Waits longer than the 3500 ms that brought the dropped link back, so a reconnect attempt
        // would show up here.
        idleFor(5000)
        assertFalse(sdk.isConnect)
        assertFalse(watch.isConnected)
        assertEquals(BluetoothProfile.STATE_DISCONNECTED, states.last())
    }
}
