package com.zaldevel.infowear.https.params

/**
 * 上传小睡 (request body, written with Gson): one Data row per record
 */
class UploadSleepNapBean {
    var dataList: MutableList<Data> = mutableListOf()

    class Data {
        var userId: String = ""
        var date: String = ""
        var deviceType: String = ""
        var deviceMac: String = ""
        var deviceVersion: String = ""
        var deviceSyncTimestamp: String = ""
        var appVersion: String = ""
        var sleepType: String = ""
        var startTimestampNap: String = ""
        var napDuration: String = ""
    }
}
