package com.zaldevel.infowear.https.response

/**
 * 评分权限 (reply data, read with Gson)
 */
class ScoreConfigResponse {
    var isRating: Int = 0
    var ratingId: String = ""
    var ratingType: String = ""
}
