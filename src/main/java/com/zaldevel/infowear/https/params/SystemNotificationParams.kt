package com.zaldevel.infowear.https.params

/**
 * 系统通知参数
 * @property userId String
 * @property languageCode String
 * @constructor
 */
data class SystemNotificationParams(
    var userId: String,
    var languageCode: String
)
