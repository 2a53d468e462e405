/*
 * Reports an app start with phone, locale, network and location details. Longitude and latitude
 * are strings, and every field defaults to empty, so unknown values stay empty rather than null.
 */
package com.zaldevel.infowear.https.params

/**
 * APP启动 (request body, written with Gson)
 */
class StartAppBean {
    var userId: String = ""
    var phoneSystemLanguage: String = ""
    var imei: String = ""
    var phoneType: String = ""
    var phoneSystemVersion: String = ""
    var phoneMac: String = ""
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
