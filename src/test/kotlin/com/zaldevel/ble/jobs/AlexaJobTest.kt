/*
 * Connects through WatchSdk before each test and releases it after. A status and an answer text
 * are sent to the watch, and each is then read back from apricot.alexa. The AI voice command is
 * expected to report NOT_SUPPORT on this connection.
 */
package com.zaldevel.ble.jobs

import com.zaldevel.ble.jobs.WatchSdk.apricot
import com.zaldevel.ble.jobs.WatchSdk.sdk
import com.zaldevel.ble.jobs.WatchSdk.state
import com.zaldevel.ble.parsing.SendCmdState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The voice assistant's state and answer shown on the watch (the AI calls are Berry-only). */
@RunWith(RobolectricTestRunner::class)
class AlexaJobTest {

    @Before
    fun connect() {
        WatchSdk.connect()
    }

    @After
    fun release() = WatchSdk.release()

    @Test
    fun statusAndAnswer() {
        // state runs the call with its listener and returns the SendCmdState that the listener
        // got.
        assertEquals(SendCmdState.SUCCEED, state { sdk.syncAlexaStatusToDevice(2, it) })
        assertEquals(2, apricot.alexa!!.alexaStatus)
        assertEquals(SendCmdState.SUCCEED, state { sdk.syncAlexaTextToDevice("It is 21 degrees", "Weather", "Lisbon", it) })
        assertEquals("It is 21 degrees", apricot.alexa!!.text)
        // Only the first and last text arguments are checked; "Weather" is not read back.
        assertEquals("Lisbon", apricot.alexa!!.footText)
        assertEquals(SendCmdState.NOT_SUPPORT, state { sdk.sendAiVoiceCmd(1, it) })
    }
}
