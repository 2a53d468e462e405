package com.zaldevel.infowear.datasource.impl

import android.graphics.Bitmap
import com.zaldevel.ble.ControlBleTools
import com.zaldevel.ble.bean.MusicInfoBean
import com.zaldevel.ble.bean.NotificationSettingsBean
import com.zaldevel.ble.bean.WatchFaceInstallResultBean
import com.zaldevel.ble.bean.berry.BerryAlbumWatchFaceEditRequestBean
import com.zaldevel.ble.callback.CallBackUtils
import com.zaldevel.ble.callback.WatchFaceCallBack
import com.zaldevel.ble.parsing.SendCmdState
import com.zaldevel.infowear.datasource.abstraction.WearDataSource
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull

class WearDataSourceImpl : WearDataSource {

    /**
     * Milliseconds, as withTimeoutOrNull takes it. It is the shared bound for every one-shot
     * command here.
     */
    private val SEND_CMD_TIME_OUT: Long

    override suspend fun getWatchFaceStatusByBerry(
        watchFaceId: String,
        style: String,
        fileSize: Int,
        albumBitmap: Bitmap?
    ) = coroutineScope {
        // The command and the result wait run at the same time inside coroutineScope. If either
        // throws, the other is cancelled and the exception propagates.
        val sendResult = async {
            sendWatchFaceStatusCmd(
                this@WearDataSourceImpl,
                watchFaceId,
                style,
                fileSize,
                albumBitmap
            )
        }

        val result = async {
            watchFaceStatusResultCmd(this@WearDataSourceImpl)
        }
        // First is the send result, second is the status reply.
        sendResult.await() to result.await()
    }

    /**
     * Returns null if no reply arrives within SEND_CMD_TIME_OUT. The suspended wait is then
     * cancelled.
     */
    override suspend fun getNotificationSettings() =
        withTimeoutOrNull(SEND_CMD_TIME_OUT) {
            suspendCancellableCoroutine<SendCmdState> { continuation ->
                ControlBleTools.getInstance()
                    .getNotificationSettings(DefSendCmdStateListener(continuation))
            }
        }

    override suspend fun setNotificationSettings(bean: NotificationSettingsBean) =
        withTimeoutOrNull(SEND_CMD_TIME_OUT) {
            setNotificationSettingsCmd(bean, this@WearDataSourceImpl)
        }

    override suspend fun setBerryIncomingCallNotificationSwitch(isOpen: Boolean) =
        withTimeoutOrNull(SEND_CMD_TIME_OUT) {
            setBerryIncomingCallNotificationSwitchCmd(isOpen, this@WearDataSourceImpl)
        }

    override suspend fun setBerryMissCallNotificationSwitch(isOpen: Boolean) =
        withTimeoutOrNull(SEND_CMD_TIME_OUT) {
            setBerryMissCallNotificationSwitchCmd(isOpen, this@WearDataSourceImpl)
        }

    override suspend fun setBerryCallNotificationSwitch(isCallOpen: Boolean,isMissCallOpen: Boolean) =
        withTimeoutOrNull(SEND_CMD_TIME_OUT) {
            setBerryCallNotificationSwitchCmd(isCallOpen,isMissCallOpen,this@WearDataSourceImpl)
        }

    override suspend fun getDeviceLargeFileState(
        path: String,
        fileBytes: ByteArray,
        isForce: Boolean,
        version: String,
        md5: String
    ) = withTimeoutOrNull(SEND_CMD_TIME_OUT) {
        deviceLargeFileStateCmd(isForce, version, md5, path, fileBytes)
    }

    override suspend fun getDeviceDialStatusByApricot(
        path: String,
        fileBytes: ByteArray,
        id: String,
        fileSize: Int,
        isReplace: Boolean
    ) = withTimeoutOrNull(SEND_CMD_TIME_OUT) {
        deviceDialStatusByApricotCmd(id, fileSize, isReplace, path, fileBytes)
    }

    override suspend fun getDeviceLargeFileStateByBerry(
        path: String,
        fileBytes: ByteArray,
        fileType: String,
        deviceType: String,
        firmwareVersion: String
    ) = withTimeoutOrNull(SEND_CMD_TIME_OUT) {

        deviceLargeFileStateByBerryCmd(
            fileBytes,
            fileType,
            deviceType,
            firmwareVersion,
            path
        )

    }

    /**
     * Cold flow: the upload starts only when collected, and again for each new collector.
     */
    override suspend fun startUploadDialBigDataByBerry(
        isAlbum: Boolean,
        fileByte: ByteArray,
        background: Bitmap?,
        requestBean: BerryAlbumWatchFaceEditRequestBean
    ) = callbackFlow {
        startUploadDialBigDataByBerryCmd(isAlbum, fileByte, background, requestBean)
    }

    /**
     * Cold flow: each collection starts a new upload.
     */
    override suspend fun startUploadBigData(
        type: String,
        fileByte: ByteArray,
        resumable: Boolean
    ) = callbackFlow {
        startUploadBigDataCmd(type, fileByte, resumable)
    }

    override suspend fun startUploadBigDataUseSpp(
        type: String,
        fileByte: ByteArray,
        resumable: Boolean
    ) = callbackFlow {
        startUploadBigDataUseSppCmd(type, fileByte, resumable)
    }

    override suspend fun startUploadBigDataByBerry(
        type: String,
        fileByte: ByteArray
    ) = callbackFlow {
        startUploadBigDataByBerryCmd(type, fileByte)
    }


    override suspend fun newCustomClockDialData(
        src: ByteArray,      // 自定义表盘文件
        r: Int,
        g: Int,
        b: Int,
        bgBmp: Bitmap,
        textBmp: Bitmap,
        isPositive: Boolean,
    ) = withTimeoutOrNull(SEND_CMD_TIME_OUT) {
        newCustomClockDialDataCmd(
            src, r, g, b, bgBmp, textBmp, isPositive
        )
    }

    private var watchFaceInstallChannel: Channel<WatchFaceInstallResultBean>? = null
    override suspend fun registerWatchFaceInstallCallBack(): Flow<WatchFaceInstallResultBean> {
        // Closing ends the previous collector's flow. Its awaitClose then clears the shared
        // callback and this field.
        watchFaceInstallChannel?.close()
        return callbackFlow {
            // Stored so a later register or unregister call can close this flow from outside. The
            // field is set only while a collector is active, because the flow is cold.
            watchFaceInstallChannel = this as Channel<WatchFaceInstallResultBean>
            // trySend never suspends the device callback. If the flow's buffer is full, the event
            // is dropped and the result is ignored.
            CallBackUtils.watchFaceInstallCallBack = {
                trySend(it)
            }
            // Runs when the collector cancels or the channel is closed. It detaches the global
            // hook so the device stops sending to a dead channel.
            awaitClose {
                CallBackUtils.watchFaceInstallCallBack = null
                watchFaceInstallChannel = null
            }
        }
    }

    override suspend fun unregisterWatchFaceInstallCallBack() {
        // The hook is cleared before closing, so no event reaches the channel while it shuts down.
        // This also works when no flow is being collected.
        CallBackUtils.watchFaceInstallCallBack = null
        watchFaceInstallChannel?.close()
        watchFaceInstallChannel = null
    }

    private var watchFaceChannel: Channel<Pair<Boolean, Boolean>>? = null
    override suspend fun registerWatchFaceCallBack(): Flow<Pair<Boolean, Boolean>> {
        // Same single-subscriber rule as the install callback: a new registration ends the
        // previous flow.
        watchFaceChannel?.close()
        return callbackFlow {
            watchFaceChannel = this as Channel<Pair<Boolean, Boolean>>
            CallBackUtils.watchFaceCallBack = object : WatchFaceCallBack {
                override fun replyWatchFaceInstall(
                    isComplete: Boolean, isSuccessful: Boolean, isInstall: Int
                ) {
                    // Only completion and success are passed on; isInstall is discarded.
                    trySend(Pair(isComplete, isSuccessful))
                }
            }
            awaitClose {
                CallBackUtils.watchFaceCallBack = null
                watchFaceChannel = null
            }
        }
    }

    override suspend fun unregisterWatchFaceCallBack() {
        CallBackUtils.watchFaceCallBack = null
        watchFaceChannel?.close()
        watchFaceChannel = null
    }

    override suspend fun sendSystemNotification(
        type: Int, sysName: String, sysPageName: String, phoneNumber: String,
        contactsInfo: String, messageText: String
    ) = withTimeoutOrNull(SEND_CMD_TIME_OUT) {
        sendSystemNotificationCmd(
            type, sysName, sysPageName, phoneNumber, contactsInfo, messageText,
            this@WearDataSourceImpl
        )
    }

    /**
     * A null result means the timeout elapsed, not that the watch rejected the state.
     */
    override suspend fun sendCallState(state: Int) =
        withTimeoutOrNull(SEND_CMD_TIME_OUT) {
            sendCallStateCmd(state, this@WearDataSourceImpl)
        }

    override suspend fun syncMusicInfo(musicInfoBean: MusicInfoBean) =
        withTimeoutOrNull(SEND_CMD_TIME_OUT) {
            syncMusicInfoCmd(musicInfoBean, this@WearDataSourceImpl)
        }

    override suspend fun sendAppNotification(
        appName: String, pageName: String, title: String, text: String, tickerText: String
    ) = withTimeoutOrNull(SEND_CMD_TIME_OUT) {
        sendAppNotificationCmd(
            appName, pageName, title, text, tickerText, this@WearDataSourceImpl
        )
    }
}
