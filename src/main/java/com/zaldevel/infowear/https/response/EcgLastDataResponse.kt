/*
 * Holds the latest ECG summary: the heart, blood-pressure and index fields of EcgDetailsResponse
 * without the raw ecgData or the device identity, all strings that stay empty when absent.
 */
package com.zaldevel.infowear.https.response

/**
 * 最近心电 (reply data, read with Gson)
 */
class EcgLastDataResponse {
    var dataId: String = ""
    var userId: String = ""
    var healthMeasuringTime: String = ""
    var heart: String = ""
    var systolic: String = ""
    var diastolic: String = ""
    var healthIndex: String = ""
    var fatigueIndex: String = ""
    var bodyLoad: String = ""
    var bodyQuality: String = ""
    var cardiacFunction: String = ""
    var hrvResult: String = ""
}
