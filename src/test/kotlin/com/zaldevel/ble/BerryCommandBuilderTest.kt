/*
 * Builds Berry frames with BerryCommandBuilder and takes them apart again to check each part.
 * payloadOf checks the fixed four-byte start, the still-zero serial byte, category, command and
 * the big-endian length at bytes 7 and 8, then returns what follows. The payload is then decoded
 * either with the generated protobuf message for a bean, or, where no message type is used, as an
 * UnknownFieldSet whose field numbers follow the order of the builder's arguments.
 */
package com.zaldevel.ble

import com.google.protobuf.UnknownFieldSet
import com.zaldevel.ble.CommandBuilder.BerryCommandBuilder
import com.zaldevel.ble.bean.ClockInfoBean
import com.zaldevel.ble.bean.DoNotDisturbModeBean
import com.zaldevel.ble.bean.SettingTimeBean
import com.zaldevel.ble.utils.MD5Utils
import com.zh.ble.wear.protobuf.SettingMenuProtos
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * A Berry command's bytes decode back to the category/command and the arguments the caller
 * passed.
 */
class BerryCommandBuilderTest {

    /** Checks the 9-byte header and returns the payload. */
    private fun payloadOf(frame: ByteArray, category: Int, command: Int): ByteArray {
        assertArrayEquals(byteArrayOf(0x5A, 0x48, 0x66, 0x66), frame.copyOfRange(0, 4))
        assertEquals("serial number is stamped on writing", 0, frame[4].toInt())
        // Masking with 0xFF reads the byte as unsigned, so a command like 134, stored as the byte
        // -122, still compares equal.
        assertEquals(category, frame[5].toInt() and 0xFF)
        assertEquals(command, frame[6].toInt() and 0xFF)
        // shl and or are infix functions of equal precedence that group from the left, so this is
        // (high shl 8) or low: bytes 0x01 and 0x2C give 256 + 44 = 300.
        val length = (frame[7].toInt() and 0xFF) shl 8 or (frame[8].toInt() and 0xFF)
        // The length covers only what comes after the nine header bytes.
        assertEquals(frame.size - 9, length)
        return frame.copyOfRange(9, frame.size)
    }

    @Test
    fun commandWithoutArgumentsHasAnEmptyPayload() {
        assertEquals(0, payloadOf(BerryCommandBuilder.build(11, 36), 11, 36).size)
        // 0x08 and 0x0a are the category 8 and command 10 that the header must carry.
        assertEquals(0, payloadOf(BerryCommandBuilder.buildEmptyCmd(0x08, 0x0a), 8, 10).size)
        assertEquals(0, payloadOf(BerryCommandBuilder.buildBindCmd(), 1, 1).size)
    }

    @Test
    fun beanTravelsAsItsProtobufMessage() {
        val bean = DoNotDisturbModeBean(true, SettingTimeBean(22, 30), SettingTimeBean(7, 5))
        val payload = payloadOf(BerryCommandBuilder.doNotDisturbModeCmd(11, 22, bean), 11, 22)
        // The payload is parsed as SEDoNotDisturbMode and wrapped back into a bean, and the
        // comparison is made on toString output, so it covers the fields that toString prints.
        val decoded = DoNotDisturbModeBean(SettingMenuProtos.SEDoNotDisturbMode.parseFrom(payload))
        assertEquals(bean.toString(), decoded.toString())
    }

    @Test
    fun listTravelsAsTheListMessage() {
        val clocks = listOf(
            ClockInfoBean(1, true, SettingTimeBean(6, 45), 0x1F, "work"),
            ClockInfoBean(2, false, SettingTimeBean(9, 0), 0x60, "weekend")
        )
        val payload = payloadOf(BerryCommandBuilder.clockInfoListCmd(11, 13, clocks), 11, 13)
        // Each entry of the SEList is turned back into a ClockInfoBean, so order and count must
        // match the input list.
        val decoded = SettingMenuProtos.SEClockInfo.SEList.parseFrom(payload).listList.map { ClockInfoBean(it).toString() }
        assertEquals(clocks.map { it.toString() }, decoded)
    }

    @Test
    fun argumentsWithoutMessageAreNumberedFields() {
        val text = payloadOf(BerryCommandBuilder.buildDeleteWatchCmd(0x0e, 0x02, "dial-7"), 14, 2)
        // With no schema the text argument shows up as length-delimited field 1.
        assertEquals("dial-7", UnknownFieldSet.parseFrom(text).getField(1).lengthDelimitedList[0].toStringUtf8())

        val status = UnknownFieldSet.parseFrom(
            payloadOf(BerryCommandBuilder.buildDiyDialStatusCmd(14, 4, "album-1", "round", 5000, 0), 14, 4)
        )
        assertEquals("album-1", status.getField(1).lengthDelimitedList[0].toStringUtf8())
        assertEquals("round", status.getField(2).lengthDelimitedList[0].toStringUtf8())
        // Numbers come back as varints, read as Long, hence 5000L and 0L.
        assertEquals(listOf(5000L), status.getField(3).varintList)
        assertEquals(listOf(0L), status.getField(4).varintList)

        // Byte values wrap, so the 300 bytes run 0 to 127, then -128 upward, and so on.
        val file = ByteArray(300) { it.toByte() }
        val prepare = UnknownFieldSet.parseFrom(
            payloadOf(BerryCommandBuilder.createLargeFileCommand(11, 134, file, 4, 10000, "1.2.3.4"), 11, 134)
        )
        assertEquals(listOf(300L), prepare.getField(1).varintList)
        // Field 2 must hold the MD5Utils hex string of the file's bytes, not the bytes themselves.
        assertEquals(MD5Utils.getMD5String(file), prepare.getField(2).lengthDelimitedList[0].toStringUtf8())
        assertEquals(listOf(4L), prepare.getField(3).varintList)
        assertEquals(listOf(10000L), prepare.getField(4).varintList)
        assertEquals("1.2.3.4", prepare.getField(5).lengthDelimitedList[0].toStringUtf8())

        val packages = UnknownFieldSet.parseFrom(
            payloadOf(BerryCommandBuilder.buildRemoveNotificationCmd(9, 32, listOf("a.b", "c.d")), 9, 32)
        )
        // A list of strings becomes field 1 repeated once per entry, in the order given.
        assertEquals(listOf("a.b", "c.d"), packages.getField(1).lengthDelimitedList.map { it.toStringUtf8() })
    }
}
