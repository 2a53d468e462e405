/*
 * Checks the watch's restart and factory reset, which are both sent through sdk and are followed
 * by timed waits before sdk.isConnect and apricot's state are checked.
 */
package com.zaldevel.ble.jobs

import com.zaldevel.ble.jobs.WatchSdk.apricot
import com.zaldevel.ble.jobs.WatchSdk.idleFor
import com.zaldevel.ble.jobs.WatchSdk.sdk
import com.zaldevel.ble.jobs.WatchSdk.state
import com.zaldevel.ble.parsing.SendCmdState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The watch restarts on request and the SDK connects again; a factory reset forgets the user. */
@RunWith(RobolectricTestRunner::class)
class MaintenanceJobTest {

    @Before
    fun connect() {
        WatchSdk.connect()
    }

    @After
    fun release() = WatchSdk.release()

    @Test
    fun rebootAndReconnect() {
        assertEquals(SendCmdState.SUCCEED, state { sdk.rebootDevice(it) })
        // 500 ms after the reboot the link is down, and 3500 ms later the SDK is connected again.
        idleFor(500)
        assertFalse(sdk.isConnect)
        idleFor(3500)
        assertTrue(sdk.isConnect)
        // The restart has to leave a trace in the watch's log.
        assertTrue(apricot.log.contains("restart"))
    }

    @Test
    fun factoryResetForgetsTheUser() {
        // The device is bound and the app's user ID is sent first, so there is a user for the
        // reset to clear.
        state { sdk.bindDevice(WatchSdk.watch.mac, it) }
        state { sdk.sendAppBindResult("42", it) }
        assertEquals("42", apricot.boundUserId)
        // This call takes no callback, so a timed wait is used before checking.
        sdk.resetByProduction()
        idleFor(500)
        // The reset clears the bound user and leaves the link down.
        assertNull(apricot.boundUserId)
        assertFalse(sdk.isConnect)
    }
}
