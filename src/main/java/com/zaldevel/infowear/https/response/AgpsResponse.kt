package com.zaldevel.infowear.https.response

/**
 * agps文件信息 (reply data, read with Gson)
 */
class AgpsResponse {
    var fileUrl: String = ""
    var md5Value: String = ""
    var fileSize: String = ""
}
