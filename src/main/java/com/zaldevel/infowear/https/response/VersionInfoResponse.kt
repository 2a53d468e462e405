package com.zaldevel.infowear.https.response

/**
 * 版本信息 (reply data, read with Gson)
 */
class VersionInfoResponse {
    var productNo: String = ""
    var productVersion: String = ""
    var appVersion: String = ""
}
