/*
 * Reply for recent activity, with exactly the fields of an UpLoadDailyBean row. These are device
 * details and, for steps, distance and calories, a frequency, a data series and a total.
 */
package com.zaldevel.infowear.https.response

/**
 * 近期日常数据 (reply data, read with Gson)
 */
class DailyLatelyResponse {
    var userId: String = ""
    var date: String = ""
    var deviceType: String = ""
    var deviceMac: String = ""
    var deviceVersion: String = ""
    var deviceSyncTimestamp: String = ""
    var stepFrequency: String = ""
    var distanceFrequency: String = ""
    var calorieFrequency: String = ""
    var stepData: String = ""
    var totalStep: String = ""
    var distanceData: String = ""
    var totalDistance: String = ""
    var calorieData: String = ""
    var totalCalorie: String = ""
}
