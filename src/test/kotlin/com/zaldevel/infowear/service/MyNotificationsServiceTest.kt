/*
 * Feeds two notifications straight into MyNotificationsService after writing the message settings:
 * the main switch on, one app row on and another off. The switched-off app's notification is
 * posted first, so the single notification the watch holds at the end shows both that the games
 * one was dropped and that the chat's one went through with its package, title and text.
 */
package com.zaldevel.infowear.service

import android.app.Notification
import android.os.Process
import android.service.notification.StatusBarNotification
import com.zaldevel.infowear.ui.device.bean.NotifyItem
import com.zaldevel.infowear.viewmodel.AppGraph
import com.zaldevel.infowear.viewmodel.awaitMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * A chat app's notification reaches the watch when the message settings switch it on, and an app
 * switched off stays on the phone.
 */
@RunWith(RobolectricTestRunner::class)
class MyNotificationsServiceTest {

    @After
    fun release() = AppGraph.releaseWatch()

    /**
     * Builds a notification as a listener receives it. The constructor takes the package twice
     * (package and op package), id 1, no tag, uid and initial pid 0, this process's user, no
     * override group key and post time 0.
     */
    private fun posted(packageName: String, title: String, text: String): StatusBarNotification {
        val notification = Notification.Builder(RuntimeEnvironment.getApplication(), "chat")
            .setContentTitle(title).setContentText(text).setTicker("$title: $text").build()
        return StatusBarNotification(packageName, packageName, 1, null, 0, 0, notification, Process.myUserHandle(), null, 0L)
    }

    @Test
    fun aSwitchedOnAppsNotificationGoesToTheWatch() {
        val watch = AppGraph.connectWatch()
        val settings = AppGraph.app.msgNotifyRepository
        // The settings are written before the service is set up, so they are in place when the
        // first notification arrives.
        settings.saveSysNotifyItemCacheJson(listOf(NotifyItem(1, "TYPE_MAIN_SWITCH", isOpen = true)))
        settings.saveAppNotifyItemCacheJson(listOf(
            NotifyItem(2, packageName = "com.example.chat", title = "Chat", isOpen = true),
            NotifyItem(2, packageName = "com.example.games", title = "Games", isOpen = false)
        ))
        val service = Robolectric.setupService(MyNotificationsService::class.java)

        service.onNotificationPosted(posted("com.example.games", "Level up", "You reached level 3"))
        service.onNotificationPosted(posted("com.example.chat", "Ann", "Lunch at one?"))

        val notifications = watch.apricot!!.notifications
        awaitMain("the chat's notification on the watch") { notifications.isNotEmpty() }
        // single() fails if the games notification had also reached the watch.
        val app = notifications.single().notification.appNotification
        assertEquals(listOf("com.example.chat", "Ann", "Lunch at one?"), listOf(app.appId, app.title, app.text))
    }
}
