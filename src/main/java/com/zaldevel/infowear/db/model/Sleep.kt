package com.zaldevel.infowear.db.model

/**
 * One sleep from the watch or the server: a night (sleepType 0, filed under the day it ends) or a
 * nap (sleepType 1). Times and durations are kept as text, the stages as the JSON list of
 * SleepBean.SleepDistributionData. isUpLoad is set once the server has it.
 */
class Sleep : SaveUpdateModel() {
    var userId = ""
    /** yyyy-MM-dd */
    var date = ""
    var sleepType = 0
    var startSleepTimestamp: String? = ""
    var endSleepTimestamp: String? = ""
    /** Minutes. */
    var sleepDuration: String? = ""
    var sleepScore: String? = ""
    var awakeTime: String? = ""
    var awakeTimePercentage: String? = ""
    var lightSleepTime: String? = ""
    var lightSleepTimePercentage: String? = ""
    var deepSleepTime: String? = ""
    var deepSleepTimePercentage: String? = ""
    var rapidEyeMovementTime: String? = ""
    var rapidEyeMovementTimePercentage: String? = ""
    var sleepDistributionDataList = ""
    /** When the row was written, in milliseconds. */
    var timeStamp = ""
    var deviceType = ""
    var deviceMac = ""
    var deviceVersion = ""
    var appVersion = ""
    var isUpLoad = false
}
