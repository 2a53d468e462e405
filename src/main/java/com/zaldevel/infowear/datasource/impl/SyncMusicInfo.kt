package com.zaldevel.infowear.datasource.impl

import com.zaldevel.ble.ControlBleTools
import com.zaldevel.ble.bean.MusicInfoBean
import com.zaldevel.ble.parsing.SendCmdState
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Suspends until DefSendCmdStateListener resumes; cancelling stops only the wait, not the command.
 */
internal suspend fun WearDataSourceImpl.syncMusicInfo(musicInfoBean: MusicInfoBean) =
    suspendCancellableCoroutine<SendCmdState> {continuation->
    ControlBleTools.getInstance().syncMusicInfo(musicInfoBean,DefSendCmdStateListener(continuation))
}
