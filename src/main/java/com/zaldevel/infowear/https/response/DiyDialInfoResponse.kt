package com.zaldevel.infowear.https.response

/**
 * diy表盘详情 (reply data, read with Gson): the dial's resources, each a file URL
 */
class DiyDialInfoResponse {
    var dialId: String = ""
    /** The dial's code on the watch; also names its folder of downloaded resources. */
    var code: String = ""
    var dialName: String = ""
    var effectImgUrl: String = ""
    var dialFileUrl: String = ""
    var complicationsBin: String = ""
    var defaultBackgroundImage: String = ""
    var renderings: String = ""
    var backgroundOverlayList: MutableList<String> = mutableListOf()
    var numberList: MutableList<Number> = mutableListOf()
    var pointerList: MutableList<Pointer> = mutableListOf()
    var pointerCircleList: MutableList<PointerCircle> = mutableListOf()
    var positionList: MutableList<Position> = mutableListOf()

    /** A hand style: its bin, preview and hand picture. */
    class Pointer {
        var binUrl: String = ""
        var renderingsUrl: String = ""
        var pointerPictureUrl: String = ""
    }

    /** A centre circle of the hands: its file and preview. */
    class PointerCircle {
        var dialUrl: String = ""
        var renderingsUrl: String = ""
    }

    /** A number (digital time) style: preview, font and the places it can stand. */
    class Number {
        var renderingsUrl: String = ""
        var fontUrl: String = ""
        var locationList: MutableList<Location>? = mutableListOf()
    }

    class Location {
        var backimageUrl: String = ""
        var effectUrl: String = ""
    }

    /** A place for a function (complication) and the elements it can show. */
    class Position {
        var dataElementList: MutableList<DataElement>? = mutableListOf()
    }

    class DataElement {
        var imgUrl: String = ""
    }
}
