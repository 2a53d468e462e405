/*
 * Holds one day's ECG measurements as a list of Data, each with the summary fields of one
 * measurement plus its own id, initiator, sensor type and bpStatus.
 */
package com.zaldevel.infowear.https.response

/**
 * 单日心电列表 (reply data, read with Gson)
 */
class EcgResponse {
    /**
     * Starts empty rather than null, so a reply without dataList reads as zero measurements.
     */
    var dataList: MutableList<Data> = mutableListOf()

    /** 一次心电 */
    class Data {
        var id: String = ""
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
        var initiator: String = ""
        var deviceSensorType: String = ""
        var bpStatus: String = ""
    }
}
