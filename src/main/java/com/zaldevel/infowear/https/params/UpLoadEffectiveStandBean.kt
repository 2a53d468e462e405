package com.zaldevel.infowear.https.params

/**
 * 上传有效站立 (request body, written with Gson): one Data row per record
 */
class UpLoadEffectiveStandBean {
    var dataList: MutableList<Data> = mutableListOf()

    class Data {
        var userId: String = ""
        var date: String = ""
        var deviceType: String = ""
        var deviceMac: String = ""
        var deviceVersion: String = ""
        var deviceSyncTimestamp: String = ""
        var effectiveStandingData: String = ""
        var effectiveStandingFrequency: String = ""
    }
}
