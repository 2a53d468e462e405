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
}
