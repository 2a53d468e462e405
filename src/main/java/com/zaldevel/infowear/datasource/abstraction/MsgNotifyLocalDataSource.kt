package com.zaldevel.infowear.datasource.abstraction

import android.graphics.drawable.Drawable
import com.zaldevel.infowear.ui.device.bean.NotifyItem

/**
 * The message-notification switches (system rows and one row per installed app), kept as JSON in
 * the preferences.
 */
interface MsgNotifyLocalDataSource {

    /** The system rows, their saved switches applied; the result is saved again. */
    fun getUpdateSysNotifyItem(): List<NotifyItem>

    /** The launcher apps merged into the saved app rows; the result is saved again. */
    fun getUpdateAppNotifyItem(): List<NotifyItem>

    /** The saved system rows, null when none are saved. */
    fun getCachedSysNotifyItem(): List<NotifyItem>?

    /** The saved app rows, null when none are saved. */
    fun getCachedAppNotifyItem(): List<NotifyItem>?

    fun getCachedIconByPageName(packageName: String): Drawable?

    /** Whether the saved main switch is on. */
    fun isMasterSwitch(): Boolean

    fun getSysNotifyItemCacheJson(): String

    fun getAppNotifyItemCacheJson(): String

    fun saveSysNotifyItemCacheJson(list: List<NotifyItem>)

    fun saveAppNotifyItemCacheJson(list: List<NotifyItem>)
}
