/*
 * Binding tests with a watch that scans as the Apricot protocol, through WatchSdk: scanning finds
 * the watch, binding then verifying user ids and unbinding, and a second bind refused while the
 * watch belongs to another user. The bind-state, bind-result and user-verify callbacks are
 * installed in @Before into lists on the instance. Tests read the last entry after each state
 * call. The bind helper follows the app's order: ask the bind state, bind by MAC, then send the
 * user id.
 */
package com.zaldevel.ble.jobs

import com.zaldevel.ble.bean.BindDeviceBean
import com.zaldevel.ble.bean.ScanDeviceBean
import com.zaldevel.ble.callback.BindDeviceStateCallBack
import com.zaldevel.ble.callback.CallBackUtils
import com.zaldevel.ble.callback.RequestDeviceBindStateCallBack
import com.zaldevel.ble.callback.ScanDeviceCallBack
import com.zaldevel.ble.callback.UnbindDeviceCallBack
import com.zaldevel.ble.callback.VerifyUserIdCallBack
import com.zaldevel.ble.jobs.WatchSdk.idle
import com.zaldevel.ble.jobs.WatchSdk.idleFor
import com.zaldevel.ble.jobs.WatchSdk.sdk
import com.zaldevel.ble.jobs.WatchSdk.state
import com.zaldevel.ble.parsing.SendCmdState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Scan, bind, check the bound user, unbind; a watch bound to another user refuses. */
@RunWith(RobolectricTestRunner::class)
class BindJobTest {

    private val bindStates = mutableListOf<Boolean>()
    private val binds = mutableListOf<BindDeviceBean>()
    /**
     * Verification codes: 0 for the bound user's id and 1 for another, as bindVerifyAndUnbind
     * checks.
     */
    private val verified = mutableListOf<Int>()

    @Before
    fun callbacks() {
        CallBackUtils.requestDeviceBindStateCallBack = RequestDeviceBindStateCallBack { bindStates += it }
        CallBackUtils.bindDeviceStateCallBack = BindDeviceStateCallBack { binds += it }
        CallBackUtils.verifyUserIdCallBack = VerifyUserIdCallBack { verified += it }
    }

    @After
    fun release() = WatchSdk.release()

    /** As the app binds: is it bound? no: bind, the wearer accepts, the app sends its user. */
    private fun bind(userId: String) {
        assertEquals(SendCmdState.SUCCEED, state { sdk.requestDeviceBindState(it) })
        // The helper expects an unbound watch; on a bound one this assertion fails before
        // bindDevice is called.
        assertFalse(bindStates.last())
        assertEquals(SendCmdState.SUCCEED, state { sdk.bindDevice(WatchSdk.watch.mac, it) })
        assertTrue(binds.last().deviceVerify)
        assertEquals(SendCmdState.SUCCEED, state { sdk.sendAppBindResult(userId, it) })
    }

    @Test
    fun scanFindsTheWatch() {
        val watch = WatchSdk.start()
        val found = mutableListOf<ScanDeviceBean>()
        sdk.startScanDevice(ScanDeviceCallBack { found += it })
        // One run of the looper is enough for the scan to report; the device is read after the
        // scan has stopped.
        idle()
        sdk.stopScanDevice()
        // Exactly one device must be found; single fails on zero or on duplicates.
        val device = found.single()
        assertEquals(watch.mac, device.address)
        assertEquals(watch.name, device.name)
        assertEquals("Apricot", device.protocol)
        assertEquals(watch.deviceType, device.deviceType)
        assertFalse(device.isDfu)
    }

    @Test
    fun bindVerifyAndUnbind() {
        val watch = WatchSdk.connect()
        bind("42")
        assertEquals(watch.mac, binds.last().mac)
        // The bind result carries the watch's MAC and the firmware version of its Apricot side.
        assertEquals(watch.apricot!!.firmwareVersion, binds.last().firmwareVersion)

        // Connecting again, the app finds the watch bound and checks that it is its user's.
        assertEquals(SendCmdState.SUCCEED, state { sdk.requestDeviceBindState(it) })
        // The same bind-state query that returned false in bind now returns true.
        assertTrue(bindStates.last())
        assertEquals(SendCmdState.SUCCEED, state { sdk.verifyUserId("42", it) })
        assertEquals(0, verified.last())
        // Another user's id reports 1; the state of this call is not checked.
        state { sdk.verifyUserId("7", it) }
        assertEquals(1, verified.last())

        var unbound = false
        CallBackUtils.unbindDeviceCallBack = UnbindDeviceCallBack { unbound = true }
        assertEquals(SendCmdState.SUCCEED, state { sdk.unbindDevice(it) })
        // Runs the looper for 1500 ms so that the unbind callback and the resulting link drop both
        // arrive.
        idleFor(1500)
        assertTrue(unbound)
        assertFalse(sdk.isConnect)
        // Unbinding clears the watch's bound user as well as closing the link.
        assertEquals(null, watch.apricot!!.boundUserId)
    }

    @Test
    fun watchOfAnotherUserRefuses() {
        WatchSdk.connect()
        bind("42")
        // A second bind on a watch already bound to "42" succeeds as a command, but reports
        // deviceVerify false with code 2.
        assertEquals(SendCmdState.SUCCEED, state { sdk.bindDevice(WatchSdk.watch.mac, it) })
        assertFalse(binds.last().deviceVerify)
        assertEquals(2, binds.last().deviceVerifyCode)
        // Sending a different user after that refusal fails, and the watch keeps "42".
        assertEquals(SendCmdState.FAILED, state { sdk.sendAppBindResult("7", it) })
        assertEquals("42", WatchSdk.apricot.boundUserId)
    }
}
