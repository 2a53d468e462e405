package com.zaldevel.infowear.db.model.sport

import org.litepal.crud.LitePalSupport

/**
 * The details of an indoor workout recorded by the watch: the report values and the recorded
 * points (recordPointSportData, read by recordPointVersion).
 */
class ExerciseIndoor : LitePalSupport() {
    var recordPointVersion = ""
    var recordPointSportData = ""
    var reportDistance = ""
    var reportTotalStep = ""
    var reportMaxStepSpeed = ""
    var reportFastPace = ""
    var reportSlowestPace = ""
    var reportAvgHeart = ""
    var reportMaxHeart = ""
    var reportMinHeart = ""
    /** Seconds in each heart-rate zone. */
    var reportHeartLimitTime = ""
    var reportHeartAnaerobic = ""
    var reportHeartAerobic = ""
    var reportHeartFatBurning = ""
    var reportHeartWarmUp = ""
}
