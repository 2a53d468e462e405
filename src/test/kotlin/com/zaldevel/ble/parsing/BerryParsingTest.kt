package com.zaldevel.ble.parsing

import android.os.Looper
import com.google.protobuf.CodedOutputStream
import com.zaldevel.ble.CommandBuilder.BerryCommandBuilder
import com.zaldevel.ble.callback.BerryBindCallBack
import com.zaldevel.ble.callback.CallBackUtils
import com.zh.ble.sa_wear.protobuf.NotificationProtos
import java.io.ByteArrayOutputStream
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A frame of the watch answers the listener of the command with its serial number and
 * category/command; any other frame is a push that reaches the callback the app registered.
 */
@RunWith(RobolectricTestRunner::class)
class BerryParsingTest {

    private class Recorder : ParsingStateManager.SendCmdStateListener() {
        val states = mutableListOf<SendCmdState>()
        override fun onState(state: SendCmdState) {
            states += state
        }
    }

    /** A frame from the watch: header, then the status byte and the data. */
    private fun watchFrame(serial: Int, category: Int, command: Int, status: Int, data: ByteArray = ByteArray(0)): ByteArray {
        val payload = byteArrayOf(status.toByte()) + data
        return byteArrayOf(0x5A, 0x48, 0x66, 0x66, serial.toByte(), category.toByte(), command.toByte(),
            (payload.size shr 8).toByte(), payload.size.toByte()) + payload
    }

    /** A command as BerryBluetoothService writes it: with its serial number. */
    private fun written(frame: ByteArray, serial: Int) = frame.copyOf().also { it[4] = serial.toByte() }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @After
    fun clear() {
        CallBackUtils.berryBindCallBack = null
    }

    @Test
    fun replyGivesItsCommandTheState() {
        val dnd = Recorder()
        val power = Recorder()
        BerryParsing.addSendCmdStateListener(written(BerryCommandBuilder.buildCommand(11, 21), 7), dnd)
        BerryParsing.addSendCmdStateListener(written(BerryCommandBuilder.build(11, 27), 8), power)

        // Same pair, other serial number: not the answer.
        BerryParsing.parsing(watchFrame(9, 11, 21, 0))
        BerryParsing.parsing(watchFrame(8, 11, 27, 4))
        idle()
        assertEquals(emptyList<SendCmdState>(), dnd.states)
        assertEquals(listOf(SendCmdState.PARAM_ERROR), power.states)

        BerryParsing.parsing(watchFrame(7, 11, 21, 0))
        idle()
        assertEquals(listOf(SendCmdState.SUCCEED), dnd.states)
    }

    @Test
    fun dataOfTheReplyIsReadBeforeItsListenerHears() {
        val list = NotificationProtos.SEIOSNotification.SEList.newBuilder()
            .addList(NotificationProtos.SEIOSNotification.newBuilder().setAppType(NotificationProtos.SEIOSAppTag.APP_CALL).setEnableSwitch(true))
            .build()
        var countSeen = -1
        BerryParsing.addSendCmdStateListener(written(BerryCommandBuilder.getIosNotificationListCmd(9, 1), 20),
            object : ParsingStateManager.SendCmdStateListener() {
                override fun onState(state: SendCmdState) {
                    countSeen = BerryParsing.getIosNotificationList().listCount
                }
            })
        BerryParsing.parsing(watchFrame(20, 9, 1, 0, list.toByteArray()))
        idle()
        assertEquals(1, countSeen)
        assertEquals(true, BerryParsing.getIosNotificationList().getList(0).enableSwitch)
    }

    @Test
    fun pushReachesTheRegisteredCallback() {
        val statuses = mutableListOf<Int>()
        CallBackUtils.berryBindCallBack = object : BerryBindCallBack {
            override fun onBindStatus(status: Int) {
                statuses += status
            }
        }
        val data = ByteArrayOutputStream().also { out ->
            CodedOutputStream.newInstance(out).apply { writeInt64(1, BerryBindCallBack.BindStatus.SUCCESS.status.toLong()); flush() }
        }.toByteArray()

        // The watch's user agreed to bind: a push, no command of the phone waits for it.
        BerryParsing.parsing(watchFrame(33, 1, 1, 0, data))
        idle()
        assertEquals(listOf(BerryBindCallBack.BindStatus.SUCCESS.status), statuses)
    }
}
