package com.zaldevel.infowear.https.response

/**
 * 表盘分类分页 (reply data, read with Gson)
 */
class MoreDialPageResponse {
    var total: Int = 0
    var list: MutableList<GetDialListResponse.Item> = mutableListOf()
}
