/*
 * Bridges Java callers to the coroutine-based device repository by turning each call into a
 * fire-and-forget launch. Every function starts a job on appCoroutine, collects the Flow from
 * deviceRepository and hands only successful results to the optional callback. Calls return at
 * once; results arrive later from the coroutine.
 */
package com.zaldevel.infowear.repository

import com.zaldevel.ble.bean.MusicInfoBean
import com.zaldevel.ble.parsing.SendCmdState
import com.zaldevel.infowear.base.BaseApplication
import com.zaldevel.infowear.base.UiStateResult
import com.zaldevel.infowear.repository.abstraction.DeviceRepository
import com.zaldevel.infowear.utils.AppCoroutine

//用于Java类中调用
object RepositoryJavaHelper {
    /**
     * Both fields are read from the application instance the first time this object is touched, so
     * the application must be set up before then; being var, they can be swapped.
     */
    var appCoroutine: AppCoroutine = BaseApplication.application.appCoroutine
    var deviceRepository: DeviceRepository = BaseApplication.application.deviceRepository

    @JvmStatic
    fun sendCallState(
        state: Int, callback: SendSDKCmdCallback?
    ){
        appCoroutine.launchGlobal {
            deviceRepository.sendCallState(state).collect{
                // Non-Success states are dropped, so the callback runs once for each Success the
                // flow emits and not at all otherwise.
                if (it is UiStateResult.Success){
                    callback?.onSendCmdState(it.result)
                }
            }
        }
    }

    @JvmStatic
    fun syncMusicInfo(
        musicInfo: MusicInfoBean, callback: SendSDKCmdCallback?
    ){
        appCoroutine.launchGlobal {
            deviceRepository.syncMusicInfo(musicInfo).collect{
                if (it is UiStateResult.Success){
                    callback?.onSendCmdState(it.result)
                }
            }
        }
    }

    @JvmStatic
    fun sendSystemNotification(
        type: Int,
        sysName: String,
        sysPageName: String,
        phoneNumber: String,
        contactsInfo: String,
        messageText: String,
        callback: SendSDKCmdCallback?
    ){
        appCoroutine.launchGlobal {
            deviceRepository.sendSystemNotification(type,sysName,sysPageName,phoneNumber,contactsInfo,messageText).collect{
                if (it is UiStateResult.Success){
                    callback?.onSendCmdState(it.result)
                }
            }
        }
    }

    @JvmStatic
    fun sendAppNotification(
        appName: String,
        pageName: String,
        title: String,
        text: String,
        tickerText: String,
        callback: SendSDKCmdCallback?
    ){
        appCoroutine.launchGlobal {
            deviceRepository.sendAppNotification(appName,pageName,title,text,tickerText).collect{
                if (it is UiStateResult.Success){
                    callback?.onSendCmdState(it.result)
                }
            }
        }
    }

    interface SendSDKCmdCallback {
        /**
         * The state is nullable, so implementers must handle null.
         */
        fun onSendCmdState(state: SendCmdState?)
    }

}
