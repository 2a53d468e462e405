/*
 * Holds one ECG measurement as the server reports it, every value a string. It has the heart,
 * blood-pressure and index fields of EcgLastDataResponse plus the raw ecgData, the sensor type,
 * initiator, bpStatus and the app and device identity; a key the reply lacks keeps its empty
 * default.
 */
package com.zaldevel.infowear.https.response

/**
 * 心电详情 (reply data, read with Gson)
 */
class EcgDetailsResponse {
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
    var ecgData: String = ""
    var deviceSensorType: String = ""
    var initiator: String = ""
    var bpStatus: String = ""
    var appVersion: String = ""
    var deviceType: String = ""
    var deviceMac: String = ""
    var deviceVersion: String = ""
}
