/*
 * Holds the dial home list as categories, each DialType carrying its own dialList of Item.
 */
package com.zaldevel.infowear.https.response

/**
 * 表盘首页列表 (reply data, read with Gson)
 */
class GetDialListResponse {
    var list: MutableList<DialType> = mutableListOf()

    /** 一类表盘 */
    class DialType {
        var dialTypeId: String = ""
        var dialTypeName: String = ""
        var dialList: MutableList<Item> = mutableListOf()
    }

    /** 一个表盘 */
    class Item {
        /**
         * Item is also the element type of DiyHomeListResponse and MoreDialPageResponse, so a
         * field added here appears in those lists too.
         */
        var dialId: String = ""
        var dialName: String = ""
        var effectImgUrl: String = ""
        var dialFileUrl: String = ""
    }
}
