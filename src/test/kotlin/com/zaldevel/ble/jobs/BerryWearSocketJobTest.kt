/*
 * One test takes a watch socket with id 7 through its whole life over Berry: the phone reports its
 * network as available, answers the socket's opening with code 200, relays a message each way,
 * answers the disconnect and then reports its network as gone. After each SDK call the watch's own
 * record is checked: phoneNetwork and the socket kept under its id in sockets. These reads come
 * only after state has returned the watch's answer.
 */
package com.zaldevel.ble.jobs

import com.zaldevel.ble.bean.berry.WearSocketMessageData
import com.zaldevel.ble.bean.berry.WearSocketResp
import com.zaldevel.ble.jobs.BerrySdk.sdk
import com.zaldevel.ble.jobs.BerrySdk.state
import com.zaldevel.ble.parsing.SendCmdState.SUCCEED
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Over Berry: the phone carries a socket of the watch: it tells the watch its network is
 * there, answers the socket's opening, relays a message each way and closes it.
 */
@RunWith(RobolectricTestRunner::class)
class BerryWearSocketJobTest {

    @After
    fun release() = BerrySdk.release()

    @Test
    fun aSocketIsOpenedFedAndClosed() {
        val berry = BerrySdk.connect()
        assertEquals(SUCCEED, state { sdk.sendSocketNetworkEnable(true, it) })
        assertTrue(berry.phoneNetwork)

        // Every call uses id 7; the socket is looked up under that key, and getValue fails if the
        // watch kept no entry for it.
        assertEquals(SUCCEED, state { sdk.replyWearSocketResp(WearSocketResp(7, 200, "connected"), it) })
        assertEquals(SUCCEED, state { sdk.sendServerSocketMessage(WearSocketMessageData(7, "{\"quote\":12.5}"), it) })
        assertEquals(SUCCEED, state { sdk.replyWearSocketMessage(WearSocketMessageData(7, "ok"), it) })
        val socket = berry.sockets.getValue(7)
        assertEquals(200, socket.code)
        assertEquals("connected", socket.response)
        // Both the server message and the phone's reply land in the same received list, in the
        // order they were sent.
        assertEquals(listOf("{\"quote\":12.5}", "ok"), socket.received.toList())
        assertFalse(socket.closed)

        // Only the disconnect reply closes the socket; it is still open after the messages.
        assertEquals(SUCCEED, state { sdk.replyWearSocketDisconnect(WearSocketResp(7, 0, "closed by server"), it) })
        assertTrue(socket.closed)
        assertEquals(SUCCEED, state { sdk.replyWearSocketNetworkEnable(false, it) })
        assertFalse(berry.phoneNetwork)
    }
}
