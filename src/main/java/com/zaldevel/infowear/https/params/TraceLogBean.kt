/*
 * Carries one trace record: the page, module, value and error log it concerns, with phone and
 * location details. All fields are strings defaulting to empty.
 */
package com.zaldevel.infowear.https.params

/**
 * 记录上报 (request body, written with Gson)
 */
class TraceLogBean {
    var userId: String = ""
    var page: String = ""
    var module: String = ""
    var value: String = ""
    var errorLog: String = ""
    var phoneSystemLanguage: String = ""
    var imei: String = ""
    var phoneType: String = ""
    var phoneSystemVersion: String = ""
    var longitude: String = ""
    var latitude: String = ""
    var phoneSystemArea: String = ""
}
