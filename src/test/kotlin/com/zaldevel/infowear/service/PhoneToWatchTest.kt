/*
 * Exercises the path from the phone to the watch: phone-state broadcasts for ringing, answered and
 * idle, a notification from the default SMS app, and a media session, each checked against what
 * the watch holds. switches writes the system notification rows, phone sends a PHONE_STATE
 * broadcast and drains the main thread, and textMessage posts through a freshly set-up
 * MyNotificationsService. The Contacts provider lets a call carry a contact name. Each test
 * connects its own watch and the After hook releases it; the last test also uses a watch that is
 * started but never connected through AppGraph.
 */
package com.zaldevel.infowear.service

import android.Manifest
import android.app.Notification
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.media.MediaMetadata
import android.media.session.MediaController
import android.media.session.MediaSession
import android.media.session.MediaSessionManager
import android.media.session.PlaybackState
import android.net.Uri
import android.os.Process
import android.provider.ContactsContract
import android.service.notification.StatusBarNotification
import android.telephony.TelephonyManager
import com.zaldevel.ble.jobs.WatchSdk
import com.zaldevel.infowear.StandIns
import com.zaldevel.infowear.ui.device.bean.NotifyItem
import com.zaldevel.infowear.viewmodel.AppGraph
import com.zaldevel.infowear.viewmodel.awaitMain
import com.zaldevel.infowear.viewmodel.idleMain
import com.zh.ble.wear.protobuf.NotificationProtos.SECallState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowTelephony

/**
 * The phone's calls, text messages, missed calls and music reach the watch: calls through
 * PhoneCallReceiver (PHONE_STATE), text messages and music through MyNotificationsService.
 */
@RunWith(RobolectricTestRunner::class)
class PhoneToWatchTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @After
    fun release() = AppGraph.releaseWatch()

    /** The phone's contacts: every number is Ann's. */
    class Contacts : ContentProvider() {
        override fun onCreate() = true
        // Ignores projection, selection and arguments and answers one row, so any number looked up
        // is named Ann.
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?): Cursor =
            MatrixCursor(arrayOf(ContactsContract.PhoneLookup.DISPLAY_NAME)).apply { addRow(arrayOf("Ann")) }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    }

    /**
     * Each flag sets one row's isOpen; the main switch row is on in every case, and the defaults
     * turn all three rows on.
     */
    private fun switches(call: Boolean = true, sms: Boolean = true, missed: Boolean = true) =
        AppGraph.app.msgNotifyRepository.saveSysNotifyItemCacheJson(listOf(
            NotifyItem(1, "TYPE_MAIN_SWITCH", isOpen = true),
            NotifyItem(1, "TYPE_CALL", "com.android.zhkj.call", "Calls", isOpen = call),
            NotifyItem(1, "TYPE_SMS", "com.android.zhkj.mms", "Messages", isOpen = sms),
            NotifyItem(1, "TYPE_MISSED_CALL", "com.android.zhkj.miss_call", "Missed calls", isOpen = missed)
        ))

    /**
     * The number defaults to the one the first test expects; idleMain after the send lets the
     * receiver run before the caller goes on.
     */
    private fun phone(state: String, number: String = "+15550100") {
        app.sendBroadcast(Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
            .putExtra(TelephonyManager.EXTRA_STATE, state).putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number))
        idleMain()
    }

    /** A text message as the default SMS app shows it. */
    private fun textMessage(from: String, text: String) {
        // The notification below is posted under this same package, com.example.sms.
        ShadowTelephony.ShadowSms.setDefaultSmsPackage("com.example.sms")
        val notification = Notification.Builder(app, "sms").setContentTitle(from).setContentText(text).build()
        // The sender goes in the title and the body in the text, which the second test reads back
        // as phoneNumber and messageText.
        Robolectric.setupService(MyNotificationsService::class.java).onNotificationPosted(
            StatusBarNotification("com.example.sms", "com.example.sms", 1, null, 0, 0, notification, Process.myUserHandle(), null, 0L)
        )
    }

    @Test
    fun aCallRingsIsAnsweredAndEndsOnTheWatch() {
        // The provider is registered under the contacts authority and READ_CONTACTS is granted, so
        // the ringing number can be matched to the name Ann.
        Robolectric.setupContentProvider(Contacts::class.java, ContactsContract.AUTHORITY)
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS)
        val watch = AppGraph.connectWatch().apricot!!
        switches()

        phone(TelephonyManager.EXTRA_STATE_RINGING)
        awaitMain("the call on the watch") { watch.notifications.isNotEmpty() }
        val call = watch.notifications.single().notification.systemNotification
        // The number comes from the broadcast extra and the name from the Contacts provider.
        assertEquals(listOf(PhoneToWatch.TYPE_CALL, "+15550100", "Ann"), listOf(call.type, call.phoneNumber, call.contactsInfo))
        phone(TelephonyManager.EXTRA_STATE_OFFHOOK)
        awaitMain("answered") { watch.callState == SECallState.CALL_ANSWER }
        phone(TelephonyManager.EXTRA_STATE_IDLE)
        awaitMain("ended") { watch.callState == SECallState.CALL_HANG_UP }
        // Ringing, then answered, then idle leaves only the ring: an answered call adds no
        // missed-call notification.
        assertEquals("no missed call", 1, watch.notifications.size)
    }

    @Test
    fun aTextMessageAndAMissedCallReachTheWatch() {
        val watch = AppGraph.connectWatch().apricot!!
        switches()

        textMessage("+15550123", "See you at six")
        awaitMain("the message on the watch") { watch.notifications.size == 1 }
        // A different number keeps the call apart from the text message's sender.
        phone(TelephonyManager.EXTRA_STATE_RINGING, "+15550199")
        awaitMain("the call on the watch") { watch.notifications.size == 2 }
        // Ringing straight to idle, with no OFFHOOK in between, gives the missed call as the third
        // notification.
        phone(TelephonyManager.EXTRA_STATE_IDLE, "+15550199")
        awaitMain("the missed call on the watch") { watch.notifications.size == 3 }
        // Destructuring relies on the order of arrival: message, ring, missed call.
        val (sms, ringing, missed) = watch.notifications.map { it.notification.systemNotification }
        assertEquals(listOf(PhoneToWatch.TYPE_SMS, "+15550123", "See you at six"), listOf(sms.type, sms.phoneNumber, sms.messageText))
        assertEquals(PhoneToWatch.TYPE_CALL, ringing.type)
        assertEquals(listOf(PhoneToWatch.TYPE_MISSED_CALL, "+15550199"), listOf(missed.type, missed.phoneNumber))
    }

    @Test
    fun theMusicThatPlaysAndPausesReachesTheWatch() {
        val watch = AppGraph.connectWatch().apricot!!
        // A MediaSession's token gives a controller whose metadata and playback state the shadow
        // sets before the listener connects.
        val player = MediaController(app, MediaSession(app, "player").sessionToken)
        shadowOf(player).setMetadata(MediaMetadata.Builder().putString(MediaMetadata.METADATA_KEY_TITLE, "Blue")
            .putString(MediaMetadata.METADATA_KEY_ARTIST, "Lee").putLong(MediaMetadata.METADATA_KEY_DURATION, 180_000).build())
        // Playing at position 5000 ms and speed 1.
        shadowOf(player).setPlaybackState(PlaybackState.Builder().setState(PlaybackState.STATE_PLAYING, 5_000, 1f).build())
        // onListenerConnected is called by hand, because Robolectric's setupService does not bind
        // the listener.
        Robolectric.setupService(MyNotificationsService::class.java).onListenerConnected()

        shadowOf(app.getSystemService(MediaSessionManager::class.java)).addController(player)
        // Title and artist are joined as "title - artist": Blue and Lee give "Blue - Lee".
        awaitMain("the song on the watch") { watch.music?.songTitle == "Blue - Lee" }
        // Playing arrives as state 0, and the 180000 ms duration as 180, that is whole seconds.
        assertEquals(listOf(0, 180), listOf(watch.music!!.state, watch.music!!.totalProgress))
        shadowOf(player).executeOnPlaybackStateChanged(PlaybackState.Builder().setState(PlaybackState.STATE_PAUSED, 6_000, 0f).build())
        // The paused state at 6000 ms arrives as state 1.
        awaitMain("paused on the watch") { watch.music!!.state == 1 }
    }

    /** A disconnected watch gets nothing and nothing fails; a switched-off row stays on the phone. */
    @Test
    fun nothingGoesToADisconnectedWatchOrForASwitchedOffRow() {
        // This watch is started but never connected; the same ring and idle must leave it empty
        // and throw nothing.
        val idle = StandIns.startWatch().apricot!!
        switches()
        phone(TelephonyManager.EXTRA_STATE_RINGING)
        phone(TelephonyManager.EXTRA_STATE_IDLE)
        idleMain()
        assertTrue(idle.notifications.isEmpty())

        val watch = AppGraph.connectWatch().apricot!!
        // Only the missed-call row is on, so the text message, the answered call and its ring are
        // all dropped.
        switches(call = false, sms = false, missed = true)
        textMessage("+15550123", "See you at six")
        phone(TelephonyManager.EXTRA_STATE_RINGING)
        phone(TelephonyManager.EXTRA_STATE_OFFHOOK)
        phone(TelephonyManager.EXTRA_STATE_IDLE)
        // A second number rings and goes idle unanswered, the only case the open row lets through.
        phone(TelephonyManager.EXTRA_STATE_RINGING, "+15550199")
        phone(TelephonyManager.EXTRA_STATE_IDLE, "+15550199")
        awaitMain("the missed call on the watch") { watch.notifications.isNotEmpty() }
        assertEquals(PhoneToWatch.TYPE_MISSED_CALL, watch.notifications.single().notification.systemNotification.type)
        // The call state still reaches the watch with the call row off; the last idle leaves it at
        // hang-up.
        assertEquals(SECallState.CALL_HANG_UP, watch.callState)
    }
}
