/*
 * Drives BerryBluetoothService with a write hook that queues each outgoing frame, sends two
 * commands, then feeds back one reply split across two reads with junk bytes in front. The test
 * checks that the serial byte at index 4 goes up by one between the two commands. It also checks
 * that the reply, once the main looper has run, gives the first command's listener exactly one
 * SUCCEED and nothing else.
 */
package com.zaldevel.ble

import android.os.Looper
import org.robolectric.RuntimeEnvironment
import com.zaldevel.ble.CommandBuilder.BerryCommandBuilder
import com.zaldevel.ble.parsing.ParsingStateManager
import com.zaldevel.ble.parsing.SendCmdState
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Commands leave with consecutive serial numbers, and an answer that arrives in pieces is put
 * back together and reaches the listener of its command.
 */
@RunWith(RobolectricTestRunner::class)
class BerryBluetoothServiceTest {

    @Test
    fun answerInPiecesReachesItsCommand() {
        val written = LinkedBlockingQueue<ByteArray>()
        // Each frame the service writes is added to the queue, so the test can wait for it with
        // poll.
        val service = BerryBluetoothService(RuntimeEnvironment.getApplication()) { written.add(it) }
        val states = mutableListOf<SendCmdState>()
        service.writeBerryCmd(BerryCommandBuilder.buildCommand(11, 21), object : ParsingStateManager.SendCmdStateListener() {
            override fun onState(state: SendCmdState) {
                states += state
            }
        })
        service.writeBerryCmd(BerryCommandBuilder.build(11, 27), null)
        // poll waits up to five seconds and returns null when nothing came, which the
        // assertNotNull calls below turn into a failure.
        val first = written.poll(5, TimeUnit.SECONDS)
        val second = written.poll(5, TimeUnit.SECONDS)
        assertNotNull(first)
        assertNotNull(second)
        // Byte plus one is an Int, so toByte wraps around: a first serial of 127 would expect -128
        // here.
        assertEquals((first!![4] + 1).toByte(), second!![4])

        // The watch answers the first command with status 0, after two stray bytes.
        val reply = byteArrayOf(0x5A, 0x48, 0x66, 0x66, first[4], 11, 21, 0, 1, 0)
        // The first read ends right after the category byte, so the frame is only complete once
        // the second read arrives, and the two leading bytes must be skipped.
        service.onDataReceived(byteArrayOf(1, 2) + reply.copyOfRange(0, 6))
        service.onDataReceived(reply.copyOfRange(6, reply.size))
        // States are asserted only after idling the main looper, which runs whatever the service
        // posted to it.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(SendCmdState.SUCCEED), states)
        service.release()
    }
}
