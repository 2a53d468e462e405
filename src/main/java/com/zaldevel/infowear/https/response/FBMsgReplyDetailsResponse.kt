package com.zaldevel.infowear.https.response

/**
 * @Description:    反馈消息回复详情
 **/
data class FBMsgReplyDetailsResponse (
   var feedbackId: String? = null,
   var userId: String? = null,
   var questionType: String? = null,
   var timeOfFailure: String? = null,
   var contentDescription: String? = null,
   var dataStatus: String? = null,
   var processingStatus: String? = null,
   var msgList: MutableList<DetailsMsgItem>? = null,
   var imgList: MutableList<String>? = null
){
      /**
       * @Description:   消息
       **/
      data class DetailsMsgItem (
         var msgId: String? = null,
         var feedbackId: String? = null,
         var context: String? = null,
         var type: String? = null,
         var dataStatus: String? = null,
         var phoneModel: String? = null,
         var handleTimestamp: String? = null,
         var timeZone: String? = null,
         var imgFileList: MutableList<String>? = null
      )
}
