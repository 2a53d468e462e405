package com.zaldevel.infowear.https.params

/**
 * 上传单次血氧 (request body, written with Gson): one Data row per record
 */
class UpLoadSingleBloodOxygenBean {
    var dataList: MutableList<Data> = mutableListOf()

    class Data {
        var userId: String = ""
        var deviceType: String = ""
        var deviceMac: String = ""
        var deviceVersion: String = ""
        var deviceSyncTimestamp: String = ""
        var measureData: String = ""
        var measureTime: String = ""
    }
}
