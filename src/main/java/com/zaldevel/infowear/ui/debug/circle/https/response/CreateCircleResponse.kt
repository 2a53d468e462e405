/*
 * Describes a created circle: its id, code, name, status, user id and friends list.
 */
package com.zaldevel.infowear.ui.debug.circle.https.response

data class CreateCircleResponse(
    val circleId: Long ,
    val circleVerificationCode: String,
    val circleName: String,
    val dataStatus: Long ,
    val friendsList: List<Friends>,
    val userId: Long
) {
    /**
     * One friends list entry: nickname, headUrl, user id, circleOwner and onlineStatus.
     */
    class Friends(
        var nickName : String,
        var headUrl : String,
        var userId :Long,
        var circleOwner : Long ,
        var onlineStatus : Long
    )
}
