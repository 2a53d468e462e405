/*
 * Reply listing dials per system in dialSystemList. Each Item gives a dial's id, code, name,
 * preview image urls and file url.
 */
package com.zaldevel.infowear.https.response

/**
 * 各系统表盘列表 (reply data, read with Gson)
 */
class DialSystemResponse {
    var dialSystemList: MutableList<Item> = mutableListOf()

    /** 一个表盘 */
    class Item {
        var dialId: String = ""
        var dialCode: String = ""
        var dialImageUrl: String = ""
        var dialName: String = ""
        var effectImgUrl: String = ""
        var dialFileUrl: String = ""
    }
}
