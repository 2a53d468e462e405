package com.zaldevel.infowear.db.model.sport

import org.litepal.crud.LitePalSupport

/**
 * The details of an outdoor workout recorded by the watch: the report values, the recorded points
 * (recordPointSportData, read by recordPointVersion), the route as "longitude,latitude" points
 * separated by ';' and the times of the route points in seconds, comma-separated.
 */
class ExerciseOutdoor : LitePalSupport() {
    var recordPointVersion = ""
    var recordPointSportData = ""
    var gpsMapDatas = ""
    var gpsUnixDatas = ""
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
