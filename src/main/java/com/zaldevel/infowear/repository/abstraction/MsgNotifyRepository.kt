package com.zaldevel.infowear.repository.abstraction

import android.graphics.drawable.Drawable

import com.zaldevel.ble.bean.NotificationSettingsBean
import com.zaldevel.ble.parsing.SendCmdState
import com.zaldevel.infowear.base.UiStateResult
import com.zaldevel.infowear.ui.device.bean.NotifyItem

import kotlinx.coroutines.flow.Flow

interface MsgNotifyRepository {

    /**
     * This is a plain synchronous check. The notification commands below report their outcome
     * through SendCmdState in the Flow.
     */
    fun isConnected(): Boolean

    //view -> localDataSource  -> sp
    fun isMasterSwitch(): Boolean

    //view get cached -> memory
    fun getCachedAppNotifyItem() : List<NotifyItem>?

    //view get cached -> memory
    fun getCachedSysNotifyItem(): List<NotifyItem>?

    //view save cached to -> sp
    fun saveAppNotifyItemCacheJson(list:List<NotifyItem>)

    //view save cached to -> sp
    fun saveSysNotifyItemCacheJson(list:List<NotifyItem>)

    //view get cacher apps icon  -> local db -> view
    fun getCachedIconByPageName(packageName: String): Drawable?

    //view from sp get cacher apps json -> view
    fun getAppNotifyItemCacheJson(): String?
        //view from sp get cacher sys json -> view
    fun getSysNotifyItemCacheJson(): String?

    //save notice traces to server
    suspend fun postMessageTraceSave()

    /**
     * The result is only the command state. The settings themselves are not returned in this Flow.
     */
    suspend fun getNotificationSettings(): Flow<UiStateResult<SendCmdState>>

    suspend fun setNotificationSettings(bean: NotificationSettingsBean):  Flow<UiStateResult<SendCmdState>>

    /**
     * Toggles only the missed-call switch. The call below sets both the incoming and missed-call
     * switches together.
     */
    suspend fun setBerryMissCallNotificationSwitch(isOpen:Boolean):  Flow<UiStateResult<SendCmdState>>

    suspend fun setBerryIncomingCallNotificationSwitch(isOpen:Boolean):  Flow<UiStateResult<SendCmdState>>

    /**
     * Both flags are sent in a single call, so each value must be given explicitly even when only
     * one changes.
     */
    suspend fun setBerryCallNotificationSwitch(isCallOpen:Boolean,isMissCallOpen:Boolean):  Flow<UiStateResult<SendCmdState>>

    //App select remote -> ble -> update local
    suspend fun getUpdateAppNotifyItem(): Flow<UiStateResult<List<NotifyItem>>>

    //Sys select remote -> ble -> update local
    suspend fun getUpdateSysNotifyItem(): Flow<UiStateResult<List<NotifyItem>>>

}
