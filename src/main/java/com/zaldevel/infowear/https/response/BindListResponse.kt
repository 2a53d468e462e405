/*
 * Reply listing the bound devices in dataList. Each DeviceItem implements java.io.Serializable, so
 * it can be written with Java object serialization.
 */
package com.zaldevel.infowear.https.response

/**
 * 绑定设备列表 (reply data, read with Gson)
 */
class BindListResponse {
    var dataList: MutableList<DeviceItem> = mutableListOf()

    /** 一台设备 */
    class DeviceItem : java.io.Serializable {
        var id: Long = 0
        var deviceType: String = ""
        var deviceMac: String = ""
        var deviceName: String = ""
        var deviceVersion: String = ""
        var deviceSn: String = ""
        var btMac: String = ""
        var deviceStatus: Int = 0
    }
}
