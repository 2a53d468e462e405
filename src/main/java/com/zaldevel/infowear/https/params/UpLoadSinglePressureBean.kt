package com.zaldevel.infowear.https.params

/**
 * 上传单次压力 (request body, written with Gson): one Data row per record
 */
class UpLoadSinglePressureBean {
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
