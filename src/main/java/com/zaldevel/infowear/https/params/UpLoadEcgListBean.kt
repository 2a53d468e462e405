/*
 * Batches ECG records for upload: dataList holds one Data per record. Utils.getData builds that
 * row from a stored Ecg and a user id by copying each measurement field across.
 */
package com.zaldevel.infowear.https.params

import com.zaldevel.infowear.db.model.Ecg

/**
 * 上传心电 (request body, written with Gson): one Data row per record
 */
class UpLoadEcgListBean {
    var dataList: MutableList<Data> = mutableListOf()

    class Data {
        var userId: String = ""
        var healthMeasuringTime: String = ""
        var initiator: String = ""
        var deviceSensorType: String = ""
        var bpStatus: String = ""
        var ecgData: String = ""
        var heart: String = ""
        var systolic: String = ""
        var diastolic: String = ""
        var hrvResult: String = ""
        var healthIndex: String = ""
        var fatigueIndex: String = ""
        var bodyLoad: String = ""
        var bodyQuality: String = ""
        var cardiacFunction: String = ""
        var deviceType: String = ""
        var deviceMac: String = ""
        var deviceVersion: String = ""
        var appVersion: String = ""
    }

    /** Builds the row of a stored record. */
    object Utils {
        /**
         * Every Data field starts as an empty string, and this copies the record's values over
         * them. A null measurement becomes an empty string, so those rows never hold null.
         */
        fun getData(userId: String, ecg: Ecg): Data = Data().apply {
            // this. is needed because, inside apply, the parameter userId shadows the Data
            // property of the same name.
            this.userId = userId
            healthMeasuringTime = ecg.healthMeasuringTime ?: ""
            initiator = ecg.initiator ?: ""
            deviceSensorType = ecg.deviceSensorType ?: ""
            bpStatus = ecg.bpStatus ?: ""
            ecgData = ecg.ecgData ?: ""
            heart = ecg.heart ?: ""
            systolic = ecg.systolic ?: ""
            diastolic = ecg.diastolic ?: ""
            hrvResult = ecg.hrvResult ?: ""
            healthIndex = ecg.healthIndex ?: ""
            fatigueIndex = ecg.fatigueIndex ?: ""
            bodyLoad = ecg.bodyLoad ?: ""
            bodyQuality = ecg.bodyQuality ?: ""
            cardiacFunction = ecg.cardiacFunction ?: ""
            // Unlike the fields above, these four device and app fields are copied without an
            // empty-string fallback.
            deviceType = ecg.deviceType
            deviceMac = ecg.deviceMac
            deviceVersion = ecg.deviceVersion
            appVersion = ecg.appVersion
        }
    }
}
