package com.zaldevel.infowear.ui.debug.circle.bean

import android.content.Context
import com.zaldevel.infowear.ui.debug.circle.https.response.UploadVoiceCircleResponse
import com.zaldevel.infowear.ui.debug.circle.utils.VoiceUtils

/** One voice message of the circle's chat: who sent it, its address (voice) and length in seconds. */
class VoiceMessageBean {
    var userId: Long = 0
    var nickName: String = ""
    var headUrl: String = ""
    var voice: String = ""
    var voiceTime: String = ""
    var duration: Int = 0

    /** The server's voice list as messages, their lengths read from the files (-1 when unknown). */
    fun getUploadVoiceCircleDataList(
        context: Context, list: List<UploadVoiceCircleResponse.ChatVoice>, voiceUtils: VoiceUtils
    ): ArrayList<VoiceMessageBean> = list.mapTo(ArrayList()) { v ->
        VoiceMessageBean().also {
            it.userId = v.userId
            it.nickName = v.nickName.orEmpty()
            it.headUrl = v.headUrl.orEmpty()
            it.voice = v.voiceUrl.orEmpty()
            it.voiceTime = v.voiceTime.orEmpty()
            it.duration = voiceUtils.getAudioFileDurationUrl(it.voice)
        }
    }

    /** true when both lists hold the same messages (by address and time), in the same order. */
    fun checkDataIsRepeat(new: List<VoiceMessageBean>, old: List<VoiceMessageBean>): Boolean =
        new.size == old.size && new.indices.all { new[it].voice == old[it].voice && new[it].voiceTime == old[it].voiceTime }
}
