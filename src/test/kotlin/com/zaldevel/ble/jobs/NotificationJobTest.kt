/*
 * Sends notifications and call states to the watch and checks what apricot received. It also acts
 * on the watch through apricot (rejecting a call, picking a quick reply) and checks that the
 * matching callback fires. Watch-side actions are followed by idle() before the check, so that
 * their messages have reached the callbacks. Notification settings are set and read back through a
 * settings recorder.
 */
package com.zaldevel.ble.jobs

import com.zaldevel.ble.bean.NotificationSettingsBean
import com.zaldevel.ble.callback.CallBackUtils
import com.zaldevel.ble.callback.CallStateCallBack
import com.zaldevel.ble.callback.QuickReplyCallBack
import com.zaldevel.ble.callback.SettingMenuCallBack
import com.zaldevel.ble.jobs.WatchSdk.apricot
import com.zaldevel.ble.jobs.WatchSdk.calls
import com.zaldevel.ble.jobs.WatchSdk.idle
import com.zaldevel.ble.jobs.WatchSdk.sdk
import com.zaldevel.ble.jobs.WatchSdk.state
import com.zaldevel.ble.parsing.SendCmdState
import com.zh.ble.wear.protobuf.NotificationProtos
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Notifications and calls reach the watch; quick replies set, read and picked on the watch. */
@RunWith(RobolectricTestRunner::class)
class NotificationJobTest {

    @Before
    fun connect() {
        WatchSdk.connect()
    }

    @After
    fun release() = WatchSdk.release()

    @Test
    fun notificationsAndCalls() {
        // Of the five arguments, the second is checked as the notification's appId and the fourth
        // as its text.
        assertEquals(SendCmdState.SUCCEED, state { sdk.sendAppNotification("Chat", "com.example.chat", "Ann", "Lunch at one?", "Ann: Lunch", it) })
        val app = apricot.notifications.last().notification.appNotification
        assertEquals("com.example.chat", app.appId)
        assertEquals("Lunch at one?", app.text)

        assertEquals(SendCmdState.SUCCEED, state { sdk.sendSystemNotification(2, "Messages", "com.example.sms", "5550100", "Bob", "Call me", it) })
        val sms = apricot.notifications.last().notification.systemNotification
        // The full form puts number, contact and message in the last three text arguments, which
        // come out in that order.
        assertEquals(listOf("5550100", "Bob", "Call me"), listOf(sms.phoneNumber, sms.contactsInfo, sms.messageText))
        // The shortcut takes title, text and number.
        assertEquals(SendCmdState.SUCCEED, state { sdk.sendSystemNotification(2, "Bob", "Call me", "5550100", it) })
        // The shortcut has to produce a system notification equal to the one from the full form.
        assertEquals(sms, apricot.notifications.last().notification.systemNotification)

        val calls = mutableListOf<Int>()
        // Each call state reported by the watch is collected as its int value.
        CallBackUtils.callStateCallBack = CallStateCallBack { calls += it }
        assertEquals(SendCmdState.SUCCEED, state { sdk.sendCallState(NotificationProtos.SECallState.CALL_RINGING_VALUE, it) })
        // The call state is sent as an int and stored on the watch as the matching enum constant.
        assertEquals(NotificationProtos.SECallState.CALL_RINGING, apricot.callState)
        // The wearer rejects the call on the watch.
        apricot.answerCall(NotificationProtos.SECallState.CALL_HANG_UP)
        idle()
        // The rejection reaches the phone as the hang-up value.
        assertEquals(NotificationProtos.SECallState.CALL_HANG_UP_VALUE, calls.last())
    }

    @Test
    fun quickRepliesAndSettings() {
        val replies = calls<QuickReplyCallBack>()
        CallBackUtils.quickReplyCallBack = replies.proxy
        assertEquals(SendCmdState.SUCCEED, state { sdk.setDevShortReplyData(listOf("On my way", "Call you later"), it) })
        assertEquals(SendCmdState.SUCCEED, state { sdk.getDevShortReplyData(it) })
        // The replies come back as the same list, in the order sent.
        assertEquals(listOf("On my way", "Call you later"), replies.last("onQuickReplyResult"))
        apricot.quickReply("5550100", "On my way")
        idle()
        // Picking a reply on the watch gives one onMessage call with the number first and the text
        // second.
        assertEquals(listOf("5550100", "On my way"), replies.of("onMessage").single())

        val menu = calls<SettingMenuCallBack>()
        CallBackUtils.settingMenuCallBack = menu.proxy
        // The first argument reads back as isOnlyLockedNotify and the second as noticeNotLightUp.
        assertEquals(SendCmdState.SUCCEED, state { sdk.setNotificationSettings(NotificationSettingsBean(true, false), it) })
        assertEquals(SendCmdState.SUCCEED, state { sdk.getNotificationSettings(it) })
        val settings = menu.last("onNotificationSetting") as NotificationSettingsBean
        assertEquals(true, settings.isOnlyLockedNotify)
        assertEquals(false, settings.noticeNotLightUp)
    }
}
