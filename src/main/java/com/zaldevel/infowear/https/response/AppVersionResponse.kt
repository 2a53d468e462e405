package com.zaldevel.infowear.https.response

/**
 * apk版本 (reply data, read with Gson)
 */
class AppVersionResponse {
    var versionName: String = ""
    var versionCode: Int = 0
    var downloadUrl: String = ""
    var content: String = ""
    var forceUpdate: String = ""
}
