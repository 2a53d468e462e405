/*
 * Builds the device's notification-settings rows, saves them as JSON in shared preferences and
 * reads them back. The fixed system rows are rebuilt from defaults on each update, and their
 * isOpen values are copied from the list stored under "NEW_MSG_NOTIFY_SYS" by matching title or
 * typeName. The rows are then filtered by the device setting flags and written back under the same
 * key. App rows come from the launcher activities that the package manager reports, minus an
 * exclusion list. They are merged with the list under "NEW_MSG_NOTIFY_OTHER", so a stored row
 * keeps its state only while its package is still listed. Launcher icons are kept in an in-memory
 * map keyed by package name.
 */
package com.zaldevel.infowear.datasource.impl

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.text.TextUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zaldevel.infowear.R
import com.zaldevel.infowear.base.BaseApplication
import com.zaldevel.infowear.datasource.abstraction.MsgNotifyLocalDataSource
import com.zaldevel.infowear.ui.data.Global
import com.zaldevel.infowear.ui.device.bean.NotifyItem
import com.zaldevel.infowear.utils.SpUtils
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/**
 * The injected mGson serializes only the app list; the system list goes through GsonUtils with no
 * Gson argument. The two keys can therefore be written with different Gson settings.
 */
class MsgNotifyLocalDataSourceImpl @Inject constructor(@ApplicationContext val context: Context, val mGson: Gson) : MsgNotifyLocalDataSource {

    // packages excluded from the app notification list
    private val continuePackageName = arrayListOf(
        AppUtils.getAppPackageName(),
        "com.oneplus.dialer", "com.android.incallui", "com.android.phone", "com.samsung.android.dialer", "com.google.android.dialer", //call
        "com.android.contacts", "cn.nubia.contacts",
        "com.android.mms", "com.android.mms.service", "com.oneplus.mms", "com.samsung.android.messaging", //mms
        "cn.nubia.mms", "com.google.android.apps.messaging"
    )

    /**
     * Filled only by getCachedIconByPageName, and entries are never removed in this class, so a
     * drawable stays cached for the life of this instance.
     */
    private val appIconCache: HashMap<String, Drawable> = HashMap()

    /**
     * Rebuilds the system rows, overlays the stored switch states, drops the light and lock-only
     * rows when the device flags are off, and saves the result. Because the saved list replaces
     * the old one, a dropped row loses its stored state. For example, if the light row was stored
     * as open and the flag is then off, the row is saved without it. When the flag comes back on,
     * no cached match exists and the row starts again from isOpen = false.
     */
    override fun getUpdateSysNotifyItem(): List<NotifyItem> {
        val settingBean = Global.getDeviceSettingBean()
        val msgNotifyList = ArrayList<NotifyItem>()
        // Only the main switch and the two app-group rows default to open. The call, SMS and
        // missed-call rows leave isOpen to the constructor default.
        msgNotifyList.add(NotifyItem(1, "TYPE_MAIN_SWITCH", title = context.getString(R.string.device_msg_notify_switch), isOpen = true))
        msgNotifyList.add(NotifyItem(3, "TYPE_NOTIFY_LIGHT", title = context.getString(R.string.notify_not_light), isOpen = false, showTitle = true))
        msgNotifyList.add(NotifyItem(4, "TYPE_NOTIFY_ONLY_LOCK", title = context.getString(R.string.only_lock_notice), isOpen = false, showTitle = true))
        msgNotifyList.add(NotifyItem(1, "TYPE_SYS", title = context.getString(R.string.notify_sys_title), isOpen = false, showTitle = false))
        msgNotifyList.add(NotifyItem(1, "TYPE_CALL", "com.android.zhkj.call", context.getString(R.string.device_msg_notify_call), "device_msg_notify_item_call"))
        msgNotifyList.add(NotifyItem(1, "TYPE_SMS", "com.android.zhkj.mms", context.getString(R.string.device_msg_notify_sms), "device_msg_notify_item_sms"))
        msgNotifyList.add(NotifyItem(1, "TYPE_MISSED_CALL", "com.android.zhkj.miss_call", context.getString(R.string.device_msg_notify_missed_call), "device_msg_notify_item_missed_call"))
        msgNotifyList.add(NotifyItem(2, "TYPE_APP", title = context.getString(R.string.notify_app_title), isOpen = true, showTitle = false))
        msgNotifyList.add(NotifyItem(2, "TYPE_APP_OTHER", title = context.getString(R.string.device_msg_notify_other), isOpen = true, showTitle = true, showMark = true))
        // When this is blank the rows keep their defaults and the light and only-lock rows are
        // filtered by the device flags.
        val cacheJson = getSysNotifyItemCacheJson()
        run {
            // Parsed with the default GsonUtils instance, matching how this key is written by this
            // method and saveSysNotifyItemCacheJson.
            val tempList = if (cacheJson.isNullOrBlank()) null else GsonUtils.fromJson<List<NotifyItem>>(cacheJson, object : TypeToken<List<NotifyItem>>() {}.type)
            if (tempList != null && tempList.isNotEmpty()) {
                var tempItem: NotifyItem? = null
                // A stored row matches by its current localized title or by its typeName. A list
                // saved under another language still matches through typeName, and an entry stored
                // with a null typeName can still match by title.
                tempItem = tempList?.firstOrNull { it?.title == context.getString(R.string.device_msg_notify_switch) || it?.typeName == "TYPE_MAIN_SWITCH" }
                if (tempItem != null) {
                    val newItem = msgNotifyList.firstOrNull { it?.title == context.getString(R.string.device_msg_notify_switch) || it?.typeName == "TYPE_MAIN_SWITCH" }
                    if (newItem != null) {
                        newItem.title = context.getString(R.string.device_msg_notify_switch)
                        // Only isOpen is carried over from the stored row. Every other field keeps
                        // the freshly built value, so changes to the defaults in code take effect
                        // on the next update.
                        newItem.isOpen = tempItem.isOpen
                    }
                }
                // settingsRelated comes from Global.getDeviceSettingBean(). When it is null, or
                // the flag is false, the light row is removed instead of restored.
                if (settingBean?.settingsRelated != null && settingBean.settingsRelated!!.familiar_with_not_turning_on_the_screen) {
                    tempItem = tempList.firstOrNull { it?.title == context.getString(R.string.notify_not_light) || it?.typeName == "TYPE_NOTIFY_LIGHT" }
                    if (tempItem != null) {
                        val newItem = msgNotifyList.firstOrNull { it?.title == context.getString(R.string.notify_not_light) || it?.typeName == "TYPE_NOTIFY_LIGHT" }
                        if (newItem != null) {
                            newItem.title = context.getString(R.string.notify_not_light)
                            newItem.isOpen = tempItem.isOpen
                        }
                    }
                } else {
                    // Removes the row by looking up its index again. The later lookups search by
                    // title or typeName, so shifting positions does not affect them.
                    msgNotifyList.firstOrNull { it?.title == context.getString(R.string.notify_not_light) || it?.typeName == "TYPE_NOTIFY_LIGHT" }?.let { msgNotifyList.removeAt(msgNotifyList.indexOf(it)) }
                }
                // The same rule as the light row, driven by only_lock_screen_notification.
                if (settingBean?.settingsRelated != null && settingBean.settingsRelated!!.only_lock_screen_notification) {
                    tempItem = tempList.firstOrNull { it?.title == context.getString(R.string.only_lock_notice) || it?.typeName == "TYPE_NOTIFY_ONLY_LOCK" }
                    if (tempItem != null) {
                        val newItem = msgNotifyList.firstOrNull { it?.title == context.getString(R.string.only_lock_notice) || it?.typeName == "TYPE_NOTIFY_ONLY_LOCK" }
                        if (newItem != null) {
                            newItem.title = context.getString(R.string.only_lock_notice)
                            newItem.isOpen = tempItem.isOpen
                        }
                    }
                } else {
                    msgNotifyList.firstOrNull { it?.title == context.getString(R.string.only_lock_notice) || it?.typeName == "TYPE_NOTIFY_ONLY_LOCK" }?.let { msgNotifyList.removeAt(msgNotifyList.indexOf(it)) }
                }
                // The remaining rows are restored one by one. A row with no stored match keeps its
                // default isOpen, so a type newly added to the defaults appears with its default
                // state.
                tempItem = tempList.firstOrNull { it?.title == context.getString(R.string.notify_sys_title) || it?.typeName == "TYPE_SYS" }
                if (tempItem != null) {
                    val newItem = msgNotifyList.firstOrNull { it?.title == context.getString(R.string.notify_sys_title) || it?.typeName == "TYPE_SYS" }
                    if (newItem != null) {
                        newItem.title = context.getString(R.string.notify_sys_title)
                        newItem.isOpen = tempItem.isOpen
                    }
                }
                tempItem = tempList.firstOrNull { it?.title == context.getString(R.string.device_msg_notify_call) || it?.typeName == "TYPE_CALL" }
                if (tempItem != null) {
                    val newItem = msgNotifyList.firstOrNull { it?.title == context.getString(R.string.device_msg_notify_call) || it?.typeName == "TYPE_CALL" }
                    if (newItem != null) {
                        newItem.title = context.getString(R.string.device_msg_notify_call)
                        newItem.isOpen = tempItem.isOpen
                    }
                }
                tempItem = tempList.firstOrNull { it?.title == context.getString(R.string.device_msg_notify_sms) || it?.typeName == "TYPE_SMS" }
                if (tempItem != null) {
                    val newItem = msgNotifyList.firstOrNull { it?.title == context.getString(R.string.device_msg_notify_sms) || it?.typeName == "TYPE_SMS" }
                    if (newItem != null) {
                        newItem.title = context.getString(R.string.device_msg_notify_sms)
                        newItem.isOpen = tempItem.isOpen
                    }
                }
                tempItem = tempList.firstOrNull { it?.title == context.getString(R.string.device_msg_notify_missed_call) || it?.typeName == "TYPE_MISSED_CALL" }
                if (tempItem != null) {
                    val newItem = msgNotifyList.firstOrNull { it?.title == context.getString(R.string.device_msg_notify_missed_call) || it?.typeName == "TYPE_MISSED_CALL" }
                    if (newItem != null) {
                        newItem.title = context.getString(R.string.device_msg_notify_missed_call)
                        newItem.isOpen = tempItem.isOpen
                    }
                }
                tempItem = tempList.firstOrNull { it?.title == context.getString(R.string.notify_app_title) || it?.typeName == "TYPE_APP" }
                if (tempItem != null) {
                    val newItem = msgNotifyList.firstOrNull { it?.title == context.getString(R.string.notify_app_title) || it?.typeName == "TYPE_APP" }
                    if (newItem != null) {
                        newItem.title = context.getString(R.string.notify_app_title)
                        newItem.isOpen = tempItem.isOpen
                    }
                }
                tempItem = tempList.firstOrNull { it?.title == context.getString(R.string.device_msg_notify_other) || it?.typeName == "TYPE_APP_OTHER" }
                if (tempItem != null) {
                    val newItem = msgNotifyList.firstOrNull { it?.title == context.getString(R.string.device_msg_notify_other) || it?.typeName == "TYPE_APP_OTHER" }
                    if (newItem != null) {
                        newItem.title = context.getString(R.string.device_msg_notify_other)
                        newItem.isOpen = tempItem.isOpen
                    }
                }
            } else {
                // The cache was blank or parsed to null or an empty list: the rows keep their
                // defaults and only the two flag-dependent rows are filtered.
                var tempItem: NotifyItem? = null
                // Reached when the stored JSON is blank or parses to null or an empty list. The
                // titles are set to the strings the rows were built with, so the only real change
                // in this branch is the removal of the two flag-dependent rows.
                tempItem = msgNotifyList.firstOrNull { it?.title == context.getString(R.string.device_msg_notify_switch) || it?.typeName == "TYPE_MAIN_SWITCH" }
                if (tempItem != null) {
                    tempItem.title = context.getString(R.string.device_msg_notify_switch)
                }
                if (settingBean?.settingsRelated != null && settingBean.settingsRelated!!.familiar_with_not_turning_on_the_screen) {
                    tempItem = msgNotifyList.firstOrNull { it?.title == context.getString(R.string.notify_not_light) || it?.typeName == "TYPE_NOTIFY_LIGHT" }
                    if (tempItem != null) {
                        tempItem.title = context.getString(R.string.notify_not_light)
                    }
                } else {
                    msgNotifyList.firstOrNull { it?.title == context.getString(R.string.notify_not_light) || it?.typeName == "TYPE_NOTIFY_LIGHT" }?.let { msgNotifyList.removeAt(msgNotifyList.indexOf(it)) }
                }
                if (settingBean?.settingsRelated != null && settingBean.settingsRelated!!.only_lock_screen_notification) {
                    tempItem = msgNotifyList.firstOrNull { it?.title == context.getString(R.string.only_lock_notice) || it?.typeName == "TYPE_NOTIFY_ONLY_LOCK" }
                    if (tempItem != null) {
                        tempItem.title = context.getString(R.string.only_lock_notice)
                    }
                } else {
                    msgNotifyList.firstOrNull { it?.title == context.getString(R.string.only_lock_notice) || it?.typeName == "TYPE_NOTIFY_ONLY_LOCK" }?.let { msgNotifyList.removeAt(msgNotifyList.indexOf(it)) }
                }
                tempItem = msgNotifyList.firstOrNull { it?.title == context.getString(R.string.notify_sys_title) || it?.typeName == "TYPE_SYS" }
                if (tempItem != null) {
                    tempItem.title = context.getString(R.string.notify_sys_title)
                }
                tempItem = msgNotifyList.firstOrNull { it?.title == context.getString(R.string.device_msg_notify_call) || it?.typeName == "TYPE_CALL" }
                if (tempItem != null) {
                    tempItem.title = context.getString(R.string.device_msg_notify_call)
                }
                tempItem = msgNotifyList.firstOrNull { it?.title == context.getString(R.string.device_msg_notify_sms) || it?.typeName == "TYPE_SMS" }
                if (tempItem != null) {
                    tempItem.title = context.getString(R.string.device_msg_notify_sms)
                }
                tempItem = msgNotifyList.firstOrNull { it?.title == context.getString(R.string.device_msg_notify_missed_call) || it?.typeName == "TYPE_MISSED_CALL" }
                if (tempItem != null) {
                    tempItem.title = context.getString(R.string.device_msg_notify_missed_call)
                }
                tempItem = msgNotifyList.firstOrNull { it?.title == context.getString(R.string.notify_app_title) || it?.typeName == "TYPE_APP" }
                if (tempItem != null) {
                    tempItem.title = context.getString(R.string.notify_app_title)
                }
                tempItem = msgNotifyList.firstOrNull { it?.title == context.getString(R.string.device_msg_notify_other) || it?.typeName == "TYPE_APP_OTHER" }
                if (tempItem != null) {
                    tempItem.title = context.getString(R.string.device_msg_notify_other)
                }
            }
        }
        // The filtered list is written back before returning, so getCachedSysNotifyItem and
        // isMasterSwitch reflect this call's result.
        SpUtils.getSPUtilsInstance().put("NEW_MSG_NOTIFY_SYS", GsonUtils.toJson(msgNotifyList))
        return msgNotifyList
    }

    /**
     * Lists the launcher apps, minus the exclusion list, behind a leading select-all row. It
     * merges them into the stored app list and saves and returns the merged list. Stored rows keep
     * their order and state; new apps are appended.
     */
    override fun getUpdateAppNotifyItem(): List<NotifyItem> {
        val appList = ArrayList<NotifyItem>()
        val packageManager = context.packageManager
        //call
        val callIntent = Intent(Intent.ACTION_DIAL)
        // Resolves the activity that handles ACTION_DIAL and adds its package to the exclusion
        // list. The list is a field, so additions stay for later calls on this instance, and the
        // contains check keeps each package from being added twice.
        val callHome = packageManager.resolveActivity(callIntent, 0)
        if (callHome?.activityInfo != null) {
            val packageName = callHome.activityInfo.packageName
            if (!TextUtils.isEmpty(packageName) && !continuePackageName.contains(packageName)) {
                continuePackageName.add(callHome.activityInfo.packageName)
            }
        }
        //mms
        val mmsUri = Uri.parse("smsto:${10086}")
        // The same exclusion step for whichever activity resolves a smsto: ACTION_SENDTO intent.
        val mmsIntent = Intent(Intent.ACTION_SENDTO, mmsUri)
        val mmsHome = packageManager.resolveActivity(mmsIntent, 0)
        if (mmsHome?.activityInfo != null) {
            val packageName = mmsHome.activityInfo.packageName
            if (!TextUtils.isEmpty(packageName) && !continuePackageName.contains(packageName)) {
                continuePackageName.add(mmsHome.activityInfo.packageName)
            }
        }
        // This row is added before the scan, so appList always has at least one item. The merge
        // and save below therefore run on every call, and the select-all row goes through the
        // merge like any app.
        appList.add(NotifyItem(2, packageName = "com.android.zhkj.appall", title = BaseApplication.mContext.getString(R.string.select_all)))
        val intentMain = Intent(Intent.ACTION_MAIN, null)
        intentMain.addCategory(Intent.CATEGORY_LAUNCHER)
        // A package with several launcher activities appears once per activity here. The merge
        // keeps one row per package name and overwrites its title with the label of each later
        // activity. For example, activities labelled A then B give one row titled B.
        val apps = packageManager.queryIntentActivities(intentMain, 0)
        for (bean in apps) {
            if (bean.activityInfo != null && bean.activityInfo.packageName != null) {
                if (!continuePackageName.contains(bean.activityInfo.packageName)) {
                    // The icon is not set here, so the merge copies this row's constructor-default
                    // icon onto stored rows.
                    val item = NotifyItem(2, packageName = bean.activityInfo.packageName, title = bean.loadLabel(packageManager).toString())
                    appList.add(item)
                }
            }
        }
        var tempList = ArrayList<NotifyItem>()
        val otherJson = SpUtils.getSPUtilsInstance().getString("NEW_MSG_NOTIFY_OTHER")
        if (!otherJson.isNullOrBlank()) {
            // Read with the injected mGson, matching saveAppNotifyItemCacheJson.
            val temps = GsonUtils.fromJson<List<NotifyItem>>(mGson, otherJson, object : TypeToken<List<NotifyItem>>() {}.type)
            tempList.addAll(temps)
        }
        if (appList.isNotEmpty()) {
            //1.delete
            val iterator = tempList.iterator()
            // Step 1 drops stored rows whose package is no longer in appList, whether it was
            // uninstalled, lost its launcher activity or was newly excluded. Kept rows are the
            // stored objects themselves, so their isOpen survives.
            while (iterator.hasNext()) {
                val it = iterator.next()
                val tempItem = appList.firstOrNull { item -> it.packageName == item.packageName }
                if (tempItem == null) iterator.remove()
            }
            //2.add
            for (app in appList) {
                val tempItem = tempList.firstOrNull { it.packageName == app.packageName }
                // Step 2 adds a row for each package not yet stored, with the constructor-default
                // isOpen. Existing rows only get their title and icon refreshed.
                if (tempItem == null) tempList.add(NotifyItem(2, packageName = app.packageName, title = app.title, icon = app.icon))
                else {
                    tempItem.icon = app.icon
                    tempItem.title = app.title
                }
            }
            // Overwrites the whole app key with the merged list.
            saveAppNotifyItemCacheJson(tempList)
        }
        return tempList
    }

    /**
     * Returns the list saved by the last update, or null when nothing has been saved; nothing is
     * rebuilt here.
     */
    override fun getCachedSysNotifyItem(): List<NotifyItem>? {
        val localJson = SpUtils.getSPUtilsInstance().getString("NEW_MSG_NOTIFY_SYS")
        return if (!TextUtils.isEmpty(localJson)) GsonUtils.fromJson<ArrayList<NotifyItem>>(localJson, object : TypeToken<ArrayList<NotifyItem>>() {}.type) else null
    }

    override fun getCachedAppNotifyItem(): List<NotifyItem>? {
        val localJson = SpUtils.getSPUtilsInstance().getString("NEW_MSG_NOTIFY_OTHER")
        // Same as above for the app list. The list is parsed with the default GsonUtils instance,
        // while the update path reads and writes this key with mGson.
        return if (!TextUtils.isEmpty(localJson)) GsonUtils.fromJson<ArrayList<NotifyItem>>(localJson, object : TypeToken<ArrayList<NotifyItem>>() {}.type) else null
    }

    /**
     * Returns a cached drawable when present. Otherwise it scans the launcher activities and
     * caches the icon of the first one whose package matches. A package with no launcher activity
     * returns null and is not cached, so each such call scans again. Any exception also yields
     * null.
     */
    override fun getCachedIconByPageName(packageName: String): Drawable? {
        try {
            val icon = appIconCache[packageName]
            if (icon != null) return icon
            // Uses BaseApplication.mContext rather than the injected context.
            val packageManager = BaseApplication.mContext.packageManager
            val intentMain = Intent(Intent.ACTION_MAIN, null)
            intentMain.addCategory(Intent.CATEGORY_LAUNCHER)
            val apps = packageManager.queryIntentActivities(intentMain, 0)
            for (bean in apps) {
                if (bean.activityInfo != null && bean.activityInfo.packageName != null) {
                    if (TextUtils.equals(bean.activityInfo.packageName, packageName)) {
                        val loadedIcon = bean.loadIcon(packageManager)
                        appIconCache[packageName] = loadedIcon
                        return loadedIcon
                    }
                }
            }
            return null
        } catch (e: Exception) {
            return null
        }
    }

    /**
     * Reads the stored system list rather than rebuilding it. The result is false when nothing is
     * saved, when the list is empty or when no row matches the main switch by title or typeName.
     */
    override fun isMasterSwitch(): Boolean {
        val cacheJson = SpUtils.getSPUtilsInstance().getString("NEW_MSG_NOTIFY_SYS")
        if (!cacheJson.isNullOrBlank()) {
            val tempList = GsonUtils.fromJson<List<NotifyItem>>(cacheJson, object : TypeToken<List<NotifyItem>>() {}.type)
            if (tempList != null && tempList.isNotEmpty()) {
                val switch = tempList.firstOrNull { it?.title == context.getString(R.string.device_msg_notify_switch) || it?.typeName == "TYPE_MAIN_SWITCH" }
                if (switch != null) return switch.isOpen
            }
        }
        return false
    }

    override fun getSysNotifyItemCacheJson(): String {
        // A missing key yields "", which getUpdateSysNotifyItem treats the same as a blank cache.
        return SpUtils.getSPUtilsInstance().getString("NEW_MSG_NOTIFY_SYS", "")
    }

    override fun getAppNotifyItemCacheJson(): String {
        return SpUtils.getSPUtilsInstance().getString("NEW_MSG_NOTIFY_OTHER", "")
    }

    override fun saveSysNotifyItemCacheJson(list: List<NotifyItem>) {
        // Replaces the entire stored system list; the next getUpdateSysNotifyItem copies isOpen
        // values from it.
        SpUtils.getSPUtilsInstance().put("NEW_MSG_NOTIFY_SYS", GsonUtils.toJson(list))
    }

    override fun saveAppNotifyItemCacheJson(list: List<NotifyItem>) {
        // Replaces the entire stored app list, serialized with mGson.
        SpUtils.getSPUtilsInstance().put("NEW_MSG_NOTIFY_OTHER", GsonUtils.toJson(mGson, list))
    }
}
