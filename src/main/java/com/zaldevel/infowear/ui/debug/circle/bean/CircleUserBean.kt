package com.zaldevel.infowear.ui.debug.circle.bean

import com.zaldevel.infowear.ui.debug.circle.https.response.CreateCircleResponse
import com.zaldevel.infowear.ui.debug.circle.https.response.UploadDataCircleResponse
import java.io.Serializable

/**
 * One member row of a circle: who (userId, nickName, headUrl), online (onLineState 1) and in sport
 * (sportStatus 1). Handed to the detail screen as an intent extra.
 */
class CircleUserBean : Serializable {
    var userId: Long = 0
    var nickName: String = ""
    var headUrl: String = ""
    var onLineState: Int = 0
    var sportStatus: Int = 0

    /** The circle's members; each is online unless its onlineStatus is 1 (offline), in sport at 2 or 3. */
    fun getDataCircleUserModelInfoList(friends: List<CreateCircleResponse.Friends>): ArrayList<CircleUserBean> =
        friends.mapTo(ArrayList()) { f ->
            row(f.userId, f.nickName, f.headUrl, f.onlineStatus, if (f.onlineStatus >= 2) 1 else 0)
        }

    /** The members' shared data, with their own sport status. */
    fun getUploadDataCircleResponseDataList(data: List<UploadDataCircleResponse.FriendsData>): ArrayList<CircleUserBean> =
        data.mapTo(ArrayList()) { f -> row(f.userId, f.nickName, f.headUrl, f.onlineStatus, f.sportStatus.toInt()) }

    private fun row(userId: Long, nickName: String?, headUrl: String?, onlineStatus: Long, sport: Int) = CircleUserBean().also {
        it.userId = userId
        it.nickName = nickName.orEmpty()
        it.headUrl = headUrl.orEmpty()
        it.onLineState = if (onlineStatus == 1L) 0 else 1
        it.sportStatus = sport
    }
}
