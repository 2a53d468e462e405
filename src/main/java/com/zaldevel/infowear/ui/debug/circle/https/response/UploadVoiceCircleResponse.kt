/*
 * Response body listing the voice messages in a circle, one ChatVoice per message.
 */
package com.zaldevel.infowear.ui.debug.circle.https.response

//用户上传音频给圈里的人的响应结构体
data class UploadVoiceCircleResponse(
    val chatVoiceList: List<UploadVoiceCircleResponse.ChatVoice>,
){
    /**
     * A plain mutable class, so two entries are equal only when they are the same object.
     */
    class ChatVoice(
        var userId: Long,
        var nickName: String,
        var headUrl: String,
        var voiceUrl: String,
        var voiceTime: String,
        var md5V: String
    )
}
