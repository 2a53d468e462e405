package com.zaldevel.infowear.https.response

/**
 * @Description:    反馈消息回复 - 反馈消息列表
 **/
data class FBMsgReplyListResponse (
   var count: String? = "",
   var list: MutableList<FBMsgReplyListItem>? = null
){
   /**
    * @Description:  反馈消息列表  消息item
    **/
   data class FBMsgReplyListItem(
      var feedbackId: String? = null,
      var userId: String? = null,
      var questionType: String? = null,
      var timeOfFailure: String? = null,
      var contentDescription: String? = null,
      var dataStatus: String? = null,
      var processingStatus: String? = null
   )
}
