package com.zaldevel.infowear.https.params

/**
 * 关闭系统通知参数
 * @property userId String
 * @property languageCode String
 * @property noticeType Int
 * @property registrationArea String
 * @property appType Int
 * @property appVersion String
 * @property deviceType String
 * @property deviceMac String
 * @property deviceVersion String
 * @property phoneType String
 * @property phoneSystemVersion String
 * @constructor
 */
data class SystemNotificationCloseParams(
    var userId: String,
    var languageCode: String,
    var noticeType: Int,
    var registrationArea: String,
    var appType: Int,
    var appVersion: String,
    var deviceType: String,
    var deviceMac: String,
    var deviceVersion: String,
    var phoneType: String,
    var phoneSystemVersion: String,
)
