/*
 * Models a circle's state as returned when a user sends data: the circle's identity, name and send
 * status, plus one FriendsData entry per member carrying role, state, position, heart rate and
 * sport figures.
 */
package com.zaldevel.infowear.ui.debug.circle.https.response

//用户发送数据给圈里的人以及接受数据的列表结构体
data class UploadDataCircleResponse(
    val circleId: Long,
    val circleVerificationCode: String,
    val circleName: String,
    val dataStatus: Long,//1开始发送数据  2停止发送数据
    val friendsDataList: List<FriendsData>,
    val userId: Long
){
    /**
     * A plain class with var fields rather than a data class, so entries compare by identity and
     * can be changed in place; lat, lon and heartRate are strings while distance is a Double.
     */
    class FriendsData(
        var userId: Long,
        var nickName: String,
        var headUrl: String,
        var circleOwner: Long,//0是普通成员 1是群主
        var onlineStatus: Long,//运动状态  0在线 1离线 2运动 3骑行
        var lat: String,
        var lon: String,
        var sportId: String,
        var heartRate: String,
        var distance: Double,
        var sportStatus: Long,
        var sportTime: String,
    )
}
