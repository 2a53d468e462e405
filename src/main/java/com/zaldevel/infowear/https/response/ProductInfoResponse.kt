package com.zaldevel.infowear.https.response

/**
 * 产品详情 (reply data, read with Gson)
 */
class ProductInfoResponse {
    var deviceType: String = ""
    var productName: String = ""
    var homeLogo: String = ""
    var btBleName: String = ""
    var supportBt: Int = 0
    var firmwarePlatform: String = ""
    var mtuList: MutableList<MtuInfo>? = null
    var gpsType: String? = null
    var protocolVersion: String? = null
    var packSendTimeIntervalAndroid: Int = 0
    var dialRule: String = ""
    var shape: String = ""
    val screenWidth: String? = null
    val screenHeight: String? = null
    /** The quick-setup items offered after a first bind: "1" language, "2" notifications, "3" weather. */
    var guidePageData: String? = null

    /** MTU for one phone model (phoneSystem "2" is Android; phoneModel "通用" is any model) */
    class MtuInfo {
        var phoneSystem: String = ""
        var phoneModel: String = ""
        var mtu: String = "0"
        var maxValue: String = "0"
        var minValue: String = "0"
    }
}
