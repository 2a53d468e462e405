/*
 * Runs the Berry bind flow against the watch returned by BerrySdk.connect, with every
 * BerryBindCallBack call recorded through a proxy installed in CallBackUtils. bindAs sends the
 * user id and the bind request, then waits for the watch's answer. userIdResult reads what the
 * watch reports back about its bound user. The tests cover binding and recognising the user again,
 * an unbind that frees the watch, and refusal of a second user.
 */
package com.zaldevel.ble.jobs

import com.zaldevel.ble.bean.berry.BerryDeviceInfoBean
import com.zaldevel.ble.callback.BerryBindCallBack
import com.zaldevel.ble.callback.CallBackUtils
import com.zaldevel.ble.callback.RequestDeviceBindStateCallBack
import com.zaldevel.ble.callback.VerifyUserIdCallBack
import com.zaldevel.ble.jobs.BerrySdk.await
import com.zaldevel.ble.jobs.BerrySdk.calls
import com.zaldevel.ble.jobs.BerrySdk.sdk
import com.zaldevel.ble.jobs.BerrySdk.state
import com.zaldevel.ble.parsing.BerryParsing
import com.zaldevel.ble.parsing.SendCmdState.SUCCEED
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Over Berry: the user id, binding and its confirmation; a watch bound to another user refuses. */
@RunWith(RobolectricTestRunner::class)
class BerryBindJobTest {
    /**
     * calls builds a recording proxy: of returns the argument list of each recorded call, and
     * last, as used here, returns the argument of the latest one.
     */
    private val bind = calls<BerryBindCallBack>()

    @Before
    fun connect() {
        BerrySdk.connect()
        // Set after connect in every test, so each test starts with an empty record.
        CallBackUtils.berryBindCallBack = bind.proxy
    }

    @After
    fun release() = BerrySdk.release()

    /** The app's Berry bind: user id, bind request, the watch's answer, the app's confirmation. */
    private fun bindAs(userId: String) {
        assertEquals(SUCCEED, state { sdk.setUserIdByBerryProtocol(userId, "http://avatar/1.png", "Phone", it) })
        assertEquals(SUCCEED, state { sdk.bindDevice(it) })
        // The bind status arrives after the request succeeds, so the test polls until onBindStatus
        // has been called.
        await("bind status") { bind.of("onBindStatus").isNotEmpty() }
    }

    private fun userIdResult(userId: String): BerryDeviceInfoBean {
        assertEquals(SUCCEED, state { sdk.setUserIdByBerryProtocol(userId, "http://avatar/1.png", "Phone", it) })
        // onUserIdResult is expected to be recorded by the time state returns, since no await is
        // used.
        return bind.last("onUserIdResult") as BerryDeviceInfoBean
    }

    @Test
    fun bindsTheUserAndKnowsItAgain() {
        // A fresh watch reports itself as not bound.
        assertFalse(userIdResult("user-1").isBind)
        bindAs("user-1")
        assertEquals(BerryBindCallBack.BindStatus.SUCCESS.status, bind.last("onBindStatus"))
        assertEquals(SUCCEED, state { sdk.bindDeviceSucByBerryProtocol(true, it) })
        assertEquals(BerryBindCallBack.BindSuccessStatus.SUCCESS.status, bind.last("onBindSuccess"))

        // Next connection: the same user is recognised, and the watch's capabilities are read.
        BerrySdk.berry.platformType = 8
        val again = userIdResult("user-1")
        assertTrue(again.isBind && again.isSameUser)
        assertEquals("user-1", again.userId)
        assertEquals(BerrySdk.watch.mac, again.mac)
        await("capabilities") { BerryParsing.getPlatformType() == 8 }
        // Cloud watch face style support is expected to follow from platform type 8.
        assertTrue(BerryParsing.isIsSupportCloudWatchFaceStyle())
    }

    @Test
    fun anUnbindTheWearerConfirmsFreesTheWatch() {
        bindAs("user-1")
        assertEquals(SUCCEED, state { sdk.unbindDeviceWaitConfirmation(it) })
        // After the wearer confirms the unbind, a different user finds the watch unbound.
        assertFalse(userIdResult("user-2").isBind)
    }

    @Test
    fun aWatchBoundToAnotherUserRefuses() {
        bindAs("user-1")
        val other = userIdResult("user-2")
        // A second user sees the watch bound, not to them, and learns the owner's id.
        assertTrue(other.isBind)
        assertFalse(other.isSameUser)
        assertEquals("user-1", other.userId)
        assertEquals(SUCCEED, state { sdk.bindDevice(it) })
        // This bind is the second onBindStatus call, after the one from bindAs.
        await("refusal") { bind.of("onBindStatus").size == 2 }
        assertEquals(BerryBindCallBack.BindStatus.DIFFERENT_USER_ID.status, bind.last("onBindStatus"))

        val verify = calls<VerifyUserIdCallBack>()
        CallBackUtils.verifyUserIdCallBack = verify.proxy
        state { sdk.verifyUserId("user-2", it) }
        // A non-owner's id gives 1 and the owner's gives 0; the send state itself is not checked.
        assertEquals(1, verify.last("onVerifyState"))
        state { sdk.verifyUserId("user-1", it) }
        assertEquals(0, verify.last("onVerifyState"))

        // Unbound by its user, it takes the new one.
        val bindState = calls<RequestDeviceBindStateCallBack>()
        CallBackUtils.requestDeviceBindStateCallBack = bindState.proxy
        assertEquals(SUCCEED, state { sdk.unbindDevice(it) })
        state { sdk.requestDeviceBindState(it) }
        // onBindState is false once unbindDevice has succeeded, and user-2 then finds the watch
        // free.
        assertEquals(false, bindState.last("onBindState"))
        assertFalse(userIdResult("user-2").isBind)
    }
}
