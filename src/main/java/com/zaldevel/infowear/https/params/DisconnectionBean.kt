/*
 * Carries a device disconnection fault report as a request body. Every field is a string
 * defaulting to empty, including the timestamps and the reason code.
 */
package com.zaldevel.infowear.https.params

/**
 * 设备断连故障日志 (request body, written with Gson)
 */
class DisconnectionBean {
    var userId: String = ""
    var deviceType: String = ""
    var deviceVersion: String = ""
    var deviceMac: String = ""
    var sn: String = ""
    var keepAlivePermission: String = ""
    var phoneModel: String = ""
    var phoneSystemVersion: String = ""
    var appPushTime: String = ""
    var startAppTimestamp: String = ""
    var batteryInfo: String = ""
    var disconnectionTimestamp: String = ""
    var disconnectReasonCode: String = ""
    var deviceLog: String = ""
}
