/*
 * Stand-in for the watch (a device this machine lacks), Berry side: one link to the phone (the
 * BLE characteristic or the SPP socket). Puts the phone's writes back together into frames,
 * receives large files as BerryLargeFileManager sends them and acknowledges their bytes.
 */
package standin.watch

import java.io.ByteArrayOutputStream
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

internal class BerryLink(
    /** Over SPP only large files travel; every file frame starts a file. */
    val spp: Boolean,
    val send: (ByteArray) -> Unit,
    private val worker: ScheduledExecutorService,
    private val onFrame: (BerryLink, ByteArray) -> Unit,
    private val onFile: (BerryLink, Incoming) -> Unit,
) {
    /** A file the watch said READY for: the type codes it takes and what it is for. */
    class Expected(val types: Set<Int>, val purpose: Any)

    /**
     * A file being received. Its bytes are counted from the head of its first frame: 9 header
     * bytes, 12 prefix bytes (length, type, 4 zeros), then the file.
     */
    class Incoming(val type: Int, val base: Int, val total: Int, val purpose: Any?) {
        val bytes = ByteArrayOutputStream()
        var acked = 0
        val remaining get() = total - bytes.size()
        val isComplete get() = bytes.size() >= total
        /** The file itself. */
        fun content(): ByteArray = bytes.toByteArray().copyOfRange(PREFIX_END, total)
    }

    /** Serial number of the last command frame. */
    var lastSerial = 0
    /** The files the watch said READY for, by type code, each until its file starts. */
    private val expected = mutableMapOf<Int, Expected>()
    var file: Incoming? = null
        private set
    private var pending = ByteArray(0)

    /** A READY answer: the way is open for its file, beside any other file already granted. */
    fun expect(file: Expected) = file.types.forEach { expected[it] = file }

    /**
     * Bytes the phone wrote. Outside a file they are frames. Inside a file they are file bytes,
     * except a write that starts with the Berry head: a command cutting in between two slices.
     */
    fun receive(chunk: ByteArray) {
        var rest = chunk
        while (true) {
            val incoming = file
            if (incoming != null && pending.isEmpty()) {
                if (rest.isEmpty()) {
                    return
                }
                if (!startsWithHead(rest)) {
                    rest = take(incoming, rest)
                    continue
                }
            }
            if (rest.isNotEmpty()) {
                pending += rest
                rest = ByteArray(0)
            }
            val head = (0..pending.size - BERRY_HEAD.size).firstOrNull { startsWithHead(pending, it) }
            if (head == null) {
                // Keep what may be the start of a head.
                pending = pending.copyOfRange(maxOf(0, pending.size - (BERRY_HEAD.size - 1)), pending.size)
                return
            }
            pending = pending.copyOfRange(head, pending.size)
            if (pending.size < BERRY_HEADER) {
                return
            }
            val category = pending[5].toInt() and 0xFF
            val command = pending[6].toInt() and 0xFF
            val length = (pending[7].toInt() and 0xFF) shl 8 or (pending[8].toInt() and 0xFF)
            if (file == null && isFileStart(category, command)) {
                if (pending.size < PREFIX_END) {
                    return
                }
                file = startFile(pending)
                rest = take(file!!, pending)
                pending = ByteArray(0)
                continue
            }
            if (pending.size < BERRY_HEADER + length) {
                return
            }
            val frame = pending.copyOfRange(0, BERRY_HEADER + length)
            rest = pending.copyOfRange(BERRY_HEADER + length, pending.size)
            pending = ByteArray(0)
            if (file == null) {
                lastSerial = frame[4].toInt() and 0xFF
            }
            onFrame(this, frame)
        }
    }

    private fun isFileStart(category: Int, command: Int): Boolean =
        category == FILE_CATEGORY && command != ACK_COMMAND && (spp || command in expected)

    /**
     * The first frame of a file. Its serial is the first one the phone counts for the file when
     * the frame holds a whole ack unit; otherwise the count goes on from the last command.
     */
    private fun startFile(bytes: ByteArray): Incoming {
        val length = (bytes[7].toInt() and 0xFF) shl 8 or (bytes[8].toInt() and 0xFF)
        val base = if (BERRY_HEADER + length >= ACK_UNIT) (bytes[4].toInt() and 0xFF) - 1 else lastSerial
        val fileLength = (bytes[9].toInt() and 0xFF) or (bytes[10].toInt() and 0xFF shl 8) or
            (bytes[11].toInt() and 0xFF shl 16) or (bytes[12].toInt() and 0xFF shl 24)
        val grant = expected[bytes[6].toInt() and 0xFF]
        expected.values.removeAll { it === grant }
        val purpose = grant?.purpose
        return Incoming(bytes[6].toInt() and 0xFF, base, PREFIX_END + fileLength, purpose)
    }

    /** File bytes; acknowledges every whole unit of 4096 bytes and, at the end, the rest. */
    private fun take(incoming: Incoming, bytes: ByteArray): ByteArray {
        val n = minOf(bytes.size, incoming.remaining)
        incoming.bytes.write(bytes, 0, n)
        while (incoming.bytes.size() >= (incoming.acked + 1) * ACK_UNIT) {
            incoming.acked++
            ack(incoming.base + incoming.acked)
        }
        if (incoming.isComplete) {
            if (incoming.total % ACK_UNIT != 0) {
                ack(incoming.base + incoming.acked + 1)
            }
            file = null
            worker.schedule({ onFile(this, incoming) }, DONE_DELAY_MS, TimeUnit.MILLISECONDS)
        }
        return bytes.copyOfRange(n, bytes.size)
    }

    /** Acks leave a few ms after the write, as the radio of a watch would send them. */
    private fun ack(serial: Int) {
        val frame = berryFrame(serial and 0xFF, FILE_CATEGORY, ACK_COMMAND, byteArrayOf(0))
        worker.schedule({ send(frame) }, ACK_DELAY_MS, TimeUnit.MILLISECONDS)
    }

    companion object {
        const val FILE_CATEGORY = 2
        const val ACK_COMMAND = 0xFF
        const val ACK_UNIT = 4096
        const val PREFIX_END = BERRY_HEADER + 12
        const val ACK_DELAY_MS = 5L
        /** What a finished file sets off (install result, next step) comes after its last ack. */
        const val DONE_DELAY_MS = 50L
    }
}
