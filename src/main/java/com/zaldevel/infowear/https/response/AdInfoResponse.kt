package com.zaldevel.infowear.https.response

/**
 * 经纬度街道信息 (reply data, read with Gson)
 */
class AdInfoResponse {
    var country: String = ""
    var province: String = ""
    var city: String = ""
    var district: String = ""
    var street: String = ""
}
