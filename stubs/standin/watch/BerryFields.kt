/*
 * Stand-in for the watch (a device this machine lacks), Berry side: the frame and the numbered
 * argument form the SDK's Berry commands use (BerryCommandBuilder), read and written by the
 * simulated watch.
 */
package standin.watch

import com.google.protobuf.ByteString
import com.google.protobuf.CodedOutputStream
import com.google.protobuf.UnknownFieldSet

/** Head of every Berry frame: 5A 48 66 66, then serial, category, command, length (2 bytes). */
internal val BERRY_HEAD = byteArrayOf(0x5A, 0x48, 0x66, 0x66)
internal const val BERRY_HEADER = 9

/** Category and command as one key, e.g. key(11, 0). */
internal fun key(category: Int, command: Int) = category shl 8 or command

/** A frame from the watch: status byte (0 done) and the data. */
internal fun berryFrame(serial: Int, category: Int, command: Int, payload: ByteArray): ByteArray {
    val frame = ByteArray(BERRY_HEADER + payload.size)
    BERRY_HEAD.copyInto(frame)
    frame[4] = serial.toByte()
    frame[5] = category.toByte()
    frame[6] = command.toByte()
    frame[7] = (payload.size shr 8).toByte()
    frame[8] = payload.size.toByte()
    payload.copyInto(frame, BERRY_HEADER)
    return frame
}

internal fun startsWithHead(bytes: ByteArray, at: Int = 0): Boolean =
    bytes.size - at >= BERRY_HEAD.size && (0 until BERRY_HEAD.size).all { bytes[at + it] == BERRY_HEAD[it] }

/**
 * The arguments of a command: argument k is protobuf field k (the last value wins, as in
 * protobuf; repeated fields keep all).
 */
internal class Args(bytes: ByteArray) {
    private val set = if (bytes.isEmpty()) UnknownFieldSet.getDefaultInstance() else UnknownFieldSet.parseFrom(bytes)

    fun has(n: Int) = set.hasField(n)
    fun long(n: Int): Long = set.getField(n).varintList.lastOrNull() ?: 0L
    fun int(n: Int): Int = long(n).toInt()
    fun bool(n: Int): Boolean = long(n) != 0L
    fun float(n: Int): Float = Float.fromBits(set.getField(n).fixed32List.lastOrNull() ?: 0)
    fun string(n: Int): String = set.getField(n).lengthDelimitedList.lastOrNull()?.toStringUtf8() ?: ""
    fun bytes(n: Int): ByteArray = set.getField(n).lengthDelimitedList.lastOrNull()?.toByteArray() ?: ByteArray(0)
    fun strings(n: Int): List<String> = set.getField(n).lengthDelimitedList.map { it.toStringUtf8() }
    fun messages(n: Int): List<Args> = set.getField(n).lengthDelimitedList.map { Args(it.toByteArray()) }
    fun longs(n: Int): List<Long> = set.getField(n).varintList
    /** Field 1 holds a varint (the log form of 11/136), not a list of messages. */
    fun isVarint(n: Int) = set.getField(n).varintList.isNotEmpty()
}

/** Writes the answer's numbered fields. */
internal class Out {
    private val bytes = ByteString.newOutput()
    private val out = CodedOutputStream.newInstance(bytes)

    fun int(n: Int, value: Long) = apply { out.writeInt64(n, value) }
    fun int(n: Int, value: Int) = int(n, value.toLong())
    fun bool(n: Int, value: Boolean) = apply { out.writeBool(n, value) }
    fun string(n: Int, value: String) = apply { out.writeString(n, value) }
    fun bytes(n: Int, value: ByteArray) = apply { out.writeByteArray(n, value) }

    fun toByteArray(): ByteArray {
        out.flush()
        return bytes.toByteString().toByteArray()
    }
}
