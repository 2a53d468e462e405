/*
 * Holds the firmware offered for upgrade: its version, download URL, md5Value and fileSize, all
 * strings that the caller compares or parses itself.
 */
package com.zaldevel.infowear.https.response

/**
 * 固件升级版本 (reply data, read with Gson)
 */
class FirewareUpgradeResponse {
    var id: String = ""
    var deviceType: String = ""
    var versionAfter: String = ""
    var versionName: String = ""
    var versionUrl: String = ""
    var md5Value: String = ""
    var fileSize: String = ""
    var remark: String = ""
    var firmwarePlatform: String = ""
}
