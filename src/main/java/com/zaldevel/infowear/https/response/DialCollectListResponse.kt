/*
 * Models collected dials as a nullable list of id, name and image URL entries.
 */
package com.zaldevel.infowear.https.response

/**
 * 表盘收藏列表实体类
 */
class DialCollectListResponse {
    var collectList: List<Data>? = null

    class Data {
        var dialId: String? = null
        var dialName: String? = null
        var imgUrl: String? = null
    }
}
