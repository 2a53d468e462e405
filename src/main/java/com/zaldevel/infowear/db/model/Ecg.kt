package com.zaldevel.infowear.db.model

import org.litepal.crud.LitePalSupport

/**
 * One ECG measurement: its samples (ecgData, empty until fetched for a server record) and the
 * values read from them. Keyed by userId and healthMeasuringTime; dataId is the server's id.
 * isUpLoad is set once the server has it.
 */
class Ecg : LitePalSupport() {
    var dataId = 0L
    var userId: String? = ""
    var healthMeasuringTime: String? = ""
    /** yyyy-MM-dd */
    var date: String? = ""
    var initiator: String? = ""
    var deviceSensorType: String? = ""
    var bpStatus: String? = ""
    var ecgData: String? = ""
    var heart: String? = ""
    var systolic: String? = ""
    var diastolic: String? = ""
    var hrvResult: String? = ""
    var healthIndex: String? = ""
    var fatigueIndex: String? = ""
    var bodyLoad: String? = ""
    var bodyQuality: String? = ""
    var cardiacFunction: String? = ""
    /** When the row was written, in milliseconds. */
    var timeStamp = ""
    var deviceType = ""
    var deviceMac = ""
    var deviceVersion = ""
    var appVersion = ""
    var isUpLoad = false
}
