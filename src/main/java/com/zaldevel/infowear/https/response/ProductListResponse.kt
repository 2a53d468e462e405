/*
 * Holds the product catalogue as a list of Data, one entry per product.
 */
package com.zaldevel.infowear.https.response

/**
 * 产品列表 (reply data, read with Gson)
 */
class ProductListResponse {
    var dataList: MutableList<Data> = mutableListOf()

    /** 一个产品 */
    class Data {
        var deviceType: String = ""
        var productName: String = ""
        var homeLogo: String = ""
        var btBleName: String = ""
        // This is a string defaulting to "0", while ProductInfoResponse keeps supportBt as an Int,
        // so compare it here as text.
        var supportBt: String = "0"
        var firmwarePlatform: String = ""
        var productClassification: String = ""
    }
}
