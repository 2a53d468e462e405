/*
 * Calls ParsingStateManager directly, with no parsing involved. Listeners are registered against
 * command ids, and callbackState hands a reply's error code to them as a SendCmdState. The tests
 * show that one listener hears each reply, with the oldest first for a shared id. They also show
 * that an unanswered listener hears TIMEOUT once SEND_CMD_TIMEOUT of main-looper time has passed,
 * and that a listener registered again is timed from its newest registration.
 */
package com.zaldevel.ble.parsing

import android.os.Looper
import com.google.protobuf.Internal
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Replies are matched to listeners by command id, oldest first, and a listener with no reply
 * times out.
 */
@RunWith(RobolectricTestRunner::class)
class ParsingStateManagerTest {

    private class Recorder : ParsingStateManager.SendCmdStateListener() {
        val states = mutableListOf<SendCmdState>()
        override fun onState(state: SendCmdState) {
            states += state
        }
    }

    /**
     * An error code made of its number alone.
     */
    private fun errorCode(number: Int) = Internal.EnumLite { number }

    @Test
    fun replyGoesToTheListenerOfItsId() {
        val first = Recorder()
        val second = Recorder()
        val other = Recorder()
        ParsingStateManager.addSendCmdStateListener(217, first)
        ParsingStateManager.addSendCmdStateListener(217, second)
        ParsingStateManager.addSendCmdStateListener(208, other)

        ParsingStateManager.callbackState(217, errorCode(0))
        ParsingStateManager.callbackState(217, errorCode(1))
        // The third reply finds no listener left for 217, because each of the two has already
        // heard one reply and no longer waits.
        ParsingStateManager.callbackState(217, errorCode(0))

        assertEquals(listOf(SendCmdState.SUCCEED), first.states)
        assertEquals(listOf(SendCmdState.NOT_SUPPORT), second.states)
        assertEquals(emptyList<SendCmdState>(), other.states)

        ParsingStateManager.callbackState(208, errorCode(9))
        // A number with no known meaning comes out as UNKNOWN.
        assertEquals(listOf(SendCmdState.UNKNOWN), other.states)
    }

    @Test
    fun listenerWithoutReplyTimesOutOnce() {
        val waiting = Recorder()
        val answered = Recorder()
        ParsingStateManager.addSendCmdStateListener(495, waiting)
        ParsingStateManager.addSendCmdStateListener(247, answered)
        ParsingStateManager.callbackState(247, errorCode(3))

        // One millisecond short of the timeout, nothing has fired yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ParsingStateManager.SEND_CMD_TIMEOUT - 1))
        assertEquals(emptyList<SendCmdState>(), waiting.states)

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1))
        assertEquals(listOf(SendCmdState.TIMEOUT), waiting.states)
        // Error code 3 reaches its listener as FAILED, and having been answered, that listener
        // never times out.
        assertEquals(listOf(SendCmdState.FAILED), answered.states)

        // A late reply finds no listener.
        ParsingStateManager.callbackState(495, errorCode(0))
        assertEquals(listOf(SendCmdState.TIMEOUT), waiting.states)
    }

    @Test
    fun sameListenerRegisteredAgainTimesOutFromItsOwnRegistration() {
        val batches = Recorder()
        ParsingStateManager.addSendCmdStateListener(0xbf, batches)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6000))
        ParsingStateManager.callbackState(0xbf, errorCode(0))
        // The listener is registered again after its first reply, 6000 ms into the run.
        ParsingStateManager.addSendCmdStateListener(0xbf, batches)

        // The first registration's timeout passes without touching the second one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6000))
        // There is still only the one SUCCEED, because the second registration, 6000 ms old here,
        // has not been timed out.
        assertEquals(listOf(SendCmdState.SUCCEED), batches.states)
        ParsingStateManager.callbackState(0xbf, errorCode(0))
        assertEquals(listOf(SendCmdState.SUCCEED, SendCmdState.SUCCEED), batches.states)
    }
}
