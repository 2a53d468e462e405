package com.zaldevel.infowear.service

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.ContactsContract
import androidx.core.content.ContextCompat
import com.zaldevel.infowear.base.BaseApplication
import com.zaldevel.infowear.repository.RepositoryJavaHelper
import com.zaldevel.infowear.ui.device.bean.NotifyItem

/**
 * The phone's calls, missed calls and text messages to the watch as system notifications, each
 * while a watch is connected and the message settings switch it on (the main switch and its row
 * of the system notices). The types are the watch's notification sources: 1 call, 2 missed call,
 * 3 text message.
 */
object PhoneToWatch {
    const val TYPE_CALL = 1
    const val TYPE_MISSED_CALL = 2
    const val TYPE_SMS = 3

    private val settings get() = BaseApplication.application.msgNotifyRepository

    /** The row typeName ("TYPE_CALL", "TYPE_MISSED_CALL", "TYPE_SMS") when it is on and a watch is connected. */
    private fun openRow(typeName: String): NotifyItem? {
        val settings = settings
        if (!settings.isConnected() || !settings.isMasterSwitch()) return null
        return settings.getCachedSysNotifyItem()?.firstOrNull { it.typeName == typeName && it.isOpen }
    }

    /** Sends the notice when its row is on; false when it is off or no watch is connected. */
    @JvmStatic
    fun sendSystem(typeName: String, type: Int, number: String, name: String, text: String): Boolean {
        val row = openRow(typeName) ?: return false
        RepositoryJavaHelper.sendSystemNotification(type, row.title, row.packageName, number, name, text, null)
        return true
    }

    /** The call's state on the watch (NotificationProtos.SECallState), while a watch is connected. */
    fun sendCallState(state: Int) {
        if (settings.isConnected()) RepositoryJavaHelper.sendCallState(state, null)
    }

    /** The contact's name of the number, "" when unknown or the contacts may not be read. */
    fun contactName(context: Context, number: String): String {
        if (number.isEmpty() || ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS)
            != PackageManager.PERMISSION_GRANTED
        ) return ""
        val uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number))
        return try {
            context.contentResolver.query(uri, arrayOf(ContactsContract.PhoneLookup.DISPLAY_NAME), null, null, null)
                ?.use { if (it.moveToFirst()) it.getString(0) else null }.orEmpty()
        } catch (e: RuntimeException) {
            ""
        }
    }
}
