/*
 * Reply describing one dial. It carries names, file and image urls, the file's size and md5, and
 * display dimensions and format. It also lists files in dialFileList, each with url, md5 and size,
 * and related dials in groupDialList.
 */
package com.zaldevel.infowear.https.response

/**
 * 表盘详情 (reply data, read with Gson)
 */
class DialInfoResponse {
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
     * These flags and sizes default to "0" rather than empty, so an unset one still holds a
     * numeric string.
     */
    var collect: String = "0"
    var clockDialType: String = "0"
    var deviceWidth: String = "0"
    var deviceHeight: String = "0"
    var deviceShape: String = "0"
    var clockDialDataFormat: String = "0"
    var dialFileList: MutableList<DialFile> = mutableListOf()
    var groupDialList: MutableList<GroupDial> = mutableListOf()

    /** 表盘文件 */
    class DialFile {
        var dialFileUrl: String = ""
        var md5Value: String = ""
        var binSize: String = ""
    }

    /** 同组表盘 */
    class GroupDial {
        var dialId: String = ""
        var dialName: String = ""
        var effectImgUrl: String = ""
    }
}
