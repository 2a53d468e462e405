/*
 * Feeds BleParsing encoded SEWear replies by hand, with no watch linked, and records both sides
 * that hear them. One side is a Recorder registered on id 229 through ParsingStateManager. The
 * other is a SettingMenuCallBack proxy that logs each call's method name and first argument. A
 * reply carrying a do-not-disturb setting must reach the listener as SUCCEED and the callback as a
 * DoNotDisturbModeBean. A reply carrying an error code must reach only the listener. idle runs the
 * main looper after parsing so that anything posted to it has run.
 */
package com.zaldevel.ble.parsing

import android.os.Looper
import com.zaldevel.ble.bean.DoNotDisturbModeBean
import com.zaldevel.ble.callback.CallBackUtils
import com.zaldevel.ble.callback.SettingMenuCallBack
import com.zh.ble.wear.protobuf.CommonProtos
import com.zh.ble.wear.protobuf.SettingMenuProtos
import com.zh.ble.wear.protobuf.WearProtos
import java.lang.reflect.Proxy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A reply frame of the watch reaches the listener waiting on its id and, turned into its bean,
 * the callback of its kind.
 */
@RunWith(RobolectricTestRunner::class)
class BleParsingTest {

    /**
     * A new list is made for each test instance, and the proxy below appends to it.
     */
    private val calls = mutableListOf<Pair<String, Any?>>()

    /** Records every SettingMenuCallBack call with its first argument. */
    private val settingMenu = Proxy.newProxyInstance(
        SettingMenuCallBack::class.java.classLoader, arrayOf(SettingMenuCallBack::class.java)
    ) { _, method, args ->
        calls += method.name to args?.firstOrNull()
        null
    } as SettingMenuCallBack

    private class Recorder : ParsingStateManager.SendCmdStateListener() {
        val states = mutableListOf<SendCmdState>()
        override fun onState(state: SendCmdState) {
            states += state
        }
    }

    /**
     * Returns the builder, which the generated setStartTime and setEndTime accept directly.
     */
    private fun time(hour: Int, minute: Int) = CommonProtos.SETime.newBuilder().setHour(hour).setMinute(minute)

    @After
    fun tearDown() {
        // The callback is a static slot, so it is cleared to keep this test's proxy from hearing
        // later tests' replies.
        CallBackUtils.settingMenuCallBack = null
    }

    @Test
    fun replyBecomesTheBeanOfItsCallback() {
        CallBackUtils.settingMenuCallBack = settingMenu
        val listener = Recorder()
        ParsingStateManager.addSendCmdStateListener(229, listener)
        val reply = WearProtos.SEWear.newBuilder().setId(229).setSettingMenu(
            SettingMenuProtos.SESettingMenu.newBuilder().setDoNotDisturbMode(
                SettingMenuProtos.SEDoNotDisturbMode.newBuilder().setIsOpen(true)
                    .setStartTime(time(22, 30)).setEndTime(time(7, 0))
            )
        ).build().toByteArray()

        // The SEWear message's bytes are parsed as they are, with no frame header around them.
        BleParsing.parsing(reply)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf(SendCmdState.SUCCEED), listener.states)
        assertEquals(listOf("onDoNotDisturbModeResult"), calls.map { it.first })
        val bean = calls.single().second as DoNotDisturbModeBean
        assertEquals(true, bean.isOpen)
        assertEquals(22, bean.startTime.hour)
        assertEquals(30, bean.startTime.minute)
        assertEquals(7, bean.endTime.hour)
        assertEquals(0, bean.endTime.minute)
    }

    @Test
    fun errorReplyGoesToTheListenerOnly() {
        CallBackUtils.settingMenuCallBack = settingMenu
        val listener = Recorder()
        ParsingStateManager.addSendCmdStateListener(229, listener)
        val reply = WearProtos.SEWear.newBuilder().setId(229)
            .setErrorCode(CommonProtos.SEErrorCode.NOT_SUPPORT).build().toByteArray()

        BleParsing.parsing(reply)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf(SendCmdState.NOT_SUPPORT), listener.states)
        // firstOrNull is null only when the proxy recorded no call at all.
        assertNull(calls.firstOrNull())
    }
}
