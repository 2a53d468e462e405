package com.zaldevel.infowear.https.response

/**
 * diy表盘详情 (reply data, read with Gson)
 */
class DiyDialInfoResponse {
    var dialId: String = ""
    var dialName: String = ""
    var effectImgUrl: String = ""
    var dialFileUrl: String = ""
    var complicationsBin: String = ""
    var defaultBackgroundImage: String = ""
    var renderings: String = ""
    var backgroundOverlayList: MutableList<String> = mutableListOf()
    var numberList: MutableList<String> = mutableListOf()
    var pointerList: MutableList<String> = mutableListOf()
    var pointerCircleList: MutableList<String> = mutableListOf()
    var positionList: MutableList<String> = mutableListOf()
}
