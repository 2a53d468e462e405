/*
 * Holds one day's effective-standing record: the fields of EffectiveStandLatelyResponse plus
 * effectiveStandingTimes, every value a string that stays empty when the reply omits it.
 */
package com.zaldevel.infowear.https.response

/**
 * 单日有效站立 (reply data, read with Gson)
 */
class EffectiveStandResponse {
    var userId: String = ""
    var date: String = ""
    var deviceType: String = ""
    var deviceMac: String = ""
    var deviceVersion: String = ""
    var deviceSyncTimestamp: String = ""
    var effectiveStandingData: String = ""
    var effectiveStandingFrequency: String = ""
    var effectiveStandingTimes: String = ""
}
