package com.zaldevel.infowear.https.response

/**
 * 应用/卡片列表 (reply data, read with Gson)
 */
class ApplicationListResponse {
    var list: MutableList<Item> = mutableListOf()

    /** 一项 */
    class Item {
        var id: Int = 0
        var name: String = ""
        var sort: Int = 0
        var isShow: Int = 0
    }
}
