/*
 * Serves as the repository for notification settings. It forwards cache reads and writes and the
 * master switch to the local data source, and sends connection checks and device notification
 * commands to the wear data source. Calls that return Flow of UiStateResult go through
 * callGetUiStateFun. Only postMessageTraceSave has its own logic: it encodes both cached lists
 * into one string and submits that string, together with the master switch, through the network
 * data source.
 */
package com.zaldevel.infowear.repository.impl

import android.graphics.drawable.Drawable
import com.zaldevel.ble.bean.NotificationSettingsBean
import com.zaldevel.ble.parsing.SendCmdState
import com.zaldevel.infowear.base.UiStateResult
import com.zaldevel.infowear.datasource.abstraction.MsgNotifyLocalDataSource
import com.zaldevel.infowear.datasource.abstraction.NetworkDataSource
import com.zaldevel.infowear.datasource.abstraction.WearDataSource
import com.zaldevel.infowear.repository.callGetUiStateFun
import com.zaldevel.infowear.repository.abstraction.MsgNotifyRepository
import com.zaldevel.infowear.ui.device.bean.NotifyItem
import com.zaldevel.infowear.utils.manager.AppTrackingManager
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class MsgNotifyRepositoryImpl @Inject constructor(
    private val localDataSource: MsgNotifyLocalDataSource,
    private val networkDataSource: NetworkDataSource,
    private val wearDataSource: WearDataSource
) : MsgNotifyRepository {

    /**
     * 设备是否连接
     */
    override fun isConnected(): Boolean {
        return wearDataSource.isConnected()
    }

    /**
     * 获取系统通知列表
     */
    override suspend fun getUpdateSysNotifyItem(): Flow<UiStateResult<List<NotifyItem>>> = callGetUiStateFun {
        // The refreshed list is produced inside callGetUiStateFun, so callers receive it wrapped
        // in UiStateResult within a Flow rather than directly.
        localDataSource.getUpdateSysNotifyItem()
    }

    /**
     * 获取APP通知列表
     */
    override suspend fun getUpdateAppNotifyItem(): Flow<UiStateResult<List<NotifyItem>>> = callGetUiStateFun {
        localDataSource.getUpdateAppNotifyItem()
    }

    /**
     * 获取缓存的系统通知列表
     */
    override fun getCachedSysNotifyItem(): List<NotifyItem>? = localDataSource.getCachedSysNotifyItem()

    /**
     * 获取缓存的APP通知列表
     */
    override fun getCachedAppNotifyItem(): List<NotifyItem>? = localDataSource.getCachedAppNotifyItem()

    /**
     * 通过包名获取缓存图标
     */
    override fun getCachedIconByPageName(packageName: String): Drawable? = localDataSource.getCachedIconByPageName(packageName)

    /**
     * 获取系统通知总开关状态
     */
    override fun isMasterSwitch(): Boolean = localDataSource.isMasterSwitch()

    /**
     * 获取系统通知项缓存的JSON数据
     */
    override fun getSysNotifyItemCacheJson(): String? = localDataSource.getSysNotifyItemCacheJson()

    /**
     * 获取APP通知项缓存的JSON数据
     */
    override fun getAppNotifyItemCacheJson(): String? = localDataSource.getAppNotifyItemCacheJson()

    /**
     * 保存系统通知项缓存的JSON数据
     */
    override fun saveSysNotifyItemCacheJson(list: List<NotifyItem>) = localDataSource.saveSysNotifyItemCacheJson(list)

    /**
     * 保存APP通知项缓存的JSON数据
     */
    override fun saveAppNotifyItemCacheJson(list: List<NotifyItem>) = localDataSource.saveAppNotifyItemCacheJson(list)

    /**
     * 埋点提交
     */
    override suspend fun postMessageTraceSave() {
        // Accumulates entries in the form title:flag#, with "sys:" and "app:" prefixes. For
        // example, system items A on and B off plus app item C on give "sys:A:1#B:0#app:C:1#".
        val extend = StringBuilder()
        // A null cache means nothing was cached, and that section is then left out entirely.
        val sysNotifyBeans: MutableList<NotifyItem>? = localDataSource.getCachedSysNotifyItem()?.toMutableList()
        val appNotifyBeans: MutableList<NotifyItem>? = localDataSource.getCachedAppNotifyItem()?.toMutableList()
        // The "sys:" prefix is written whenever the list is non-empty, even if no item passes the
        // filter below.
        if (sysNotifyBeans != null && sysNotifyBeans.isNotEmpty()) {
            extend.append("sys:")
            for (bean in sysNotifyBeans) {
                // Only system items with isShowLine true and isCanNext false are recorded; all
                // other system items are skipped.
                if (bean.isShowLine && !bean.isCanNext) {
                    extend.append(bean.title)
                    extend.append(":")
                    extend.append(if (bean.isOpen) "1" else "0").append("#")
                }
            }
        }
        // The master switch travels as its own traceSave argument, encoded as 1 or 0, and is not
        // part of extend.
        val masterSwitch = if (localDataSource.isMasterSwitch()) "1" else "0"
        if (appNotifyBeans != null && appNotifyBeans.isNotEmpty()) {
            extend.append("app:")
            // Unlike system items, every cached app item is recorded, with no filtering.
            for (bean in appNotifyBeans) {
                extend.append(bean.title)
                extend.append(":")
                    .append(if (bean.isOpen) "1" else "0")
                    .append("#")
            }
        }
        // This local behavior record is saved before the network submission, so it is kept
        // whatever traceSave does.
        AppTrackingManager.saveOnlyBehaviorTracking("7", "9")
        // When both caches are null or empty, extend is an empty string and only the master switch
        // carries data.
        networkDataSource.traceSave("device_set", "message_switch", masterSwitch, extend.toString())
    }

    /**
     * 获取消息推送开关状态
     */
    override suspend fun getNotificationSettings(): Flow<UiStateResult<SendCmdState>> = callGetUiStateFun { wearDataSource.getNotificationSettings() }

    /**
     * 设置消息推送开关状态
     */
    override suspend fun setNotificationSettings(bean: NotificationSettingsBean): Flow<UiStateResult<SendCmdState>> =
        callGetUiStateFun { wearDataSource.setNotificationSettings(bean) }


    /**
     * 设置Berry来电通知开关
     */
    override suspend fun setBerryIncomingCallNotificationSwitch(isOpen: Boolean): Flow<UiStateResult<SendCmdState>> = callGetUiStateFun {
        wearDataSource.setBerryIncomingCallNotificationSwitch(isOpen)
    }

    /**
     * 设置Berry未接来电通知开关
     */
    override suspend fun setBerryMissCallNotificationSwitch(isOpen: Boolean): Flow<UiStateResult<SendCmdState>> = callGetUiStateFun {
        wearDataSource.setBerryMissCallNotificationSwitch(isOpen)
    }

    /**
     * 设置Berry通话通知开关
     */
    override suspend fun setBerryCallNotificationSwitch(
        isCallOpen: Boolean,
        isMissCallOpen: Boolean
    ): Flow<UiStateResult<SendCmdState>> = callGetUiStateFun {
        // Sends both call flags in one command instead of calling the two single-switch setters
        // above.
        wearDataSource.setBerryCallNotificationSwitch(isCallOpen, isMissCallOpen)
    }
}
