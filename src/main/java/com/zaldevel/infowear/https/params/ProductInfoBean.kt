package com.zaldevel.infowear.https.params

/**
 * 产品详情 (request body, written with Gson)
 */
class ProductInfoBean {
    var deviceType: String = ""
}
