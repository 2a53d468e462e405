package com.zaldevel.infowear.db.model.sport

import org.litepal.crud.LitePalSupport

/**
 * The details of a swim recorded by the watch: strokes and swolf, distance and pace, the recorded
 * points (recordPointSportData, read by recordPointVersion) and the route of an open-water swim.
 */
class ExerciseSwimming : LitePalSupport() {
    var recordPointVersion = ""
    var recordPointSportData = ""
    var gpsMapDatas = ""
    var reportDistance = ""
    var reportFastPace = ""
    var reportSlowestPace = ""
    var numberOfSwims = ""
    var maximumStrokeFrequency = ""
    var averageSwolf = ""
    var bestSwolf = ""
}
