/*
 * Holds the fields of a dial download record sent as a request body. Every field is non-null, so
 * unset ones stay empty strings or zero.
 */
package com.zaldevel.infowear.https.params

/**
 * 表盘下载记录 (request body, written with Gson)
 */
class DialLogBean {
    var userId: String = ""
    var dialId: String = ""
    var dialFileType: Int = 0
    var deviceType: String = ""
    var dataType: Int = 0
    /**
     * Defaults to 2 here, unlike the 0 default in LoginBean and RegisterBean.
     */
    var phoneSystemType: Int = 2
    var phoneSystemLanguage: String = ""
    var imei: String = ""
    var appVersion: String = ""
    var phoneType: String = ""
    var phoneSystemVersion: String = ""
    var phoneMac: String = ""
    var phoneName: String = ""
    var appUnix: String = ""
    var country: String = ""
    var city: String = ""
    var internetType: String = ""
    var simType: String = ""
    var longitude: String = ""
    var latitude: String = ""
    var ip: String = ""
    var phoneSystemArea: String = ""
}
