package com.zaldevel.infowear.https.response

/**
 * sifli表盘样式 (reply data, read with Gson)
 */
class SifliDialInfoStyleItemResponse {
    var styleId: String = ""
    var dialImgUrl: String = ""
    var overlayImgUrl: String = ""
}
