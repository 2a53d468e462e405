/*
 * Holds one SiFli dial's details: its file and images, binSize and md5Value, plus its group dials
 * and styles.
 */
package com.zaldevel.infowear.https.response

/**
 * sifli表盘详情 (reply data, read with Gson)
 */
class SiflidialInfoResponse {
    var dialId: String = ""
    var dialName: String = ""
    var dialCode: String = ""
    var dialDescribe: String = ""
    var dialFileUrl: String = ""
    var effectImgUrl: String = ""
    var aodImgUrl: String = ""
    var backgroundImgUrl: String = ""
    var binSize: String = ""
    var md5Value: String = ""
    /**
     * collect and clockDialType default to "0" rather than empty, so a reply that leaves them out
     * reads as that value.
     */
    var collect: String = "0"
    var clockDialType: String = "0"
    /**
     * groupDialList and styleList are null, not empty, when the reply lacks them; check them
     * before iterating.
     */
    var groupDialList: MutableList<DialInfoResponse.GroupDial>? = null
    var styleList: List<SifliDialInfoStyleItemResponse>? = null
}
