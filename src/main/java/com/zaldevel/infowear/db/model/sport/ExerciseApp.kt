package com.zaldevel.infowear.db.model.sport

import org.litepal.crud.LitePalSupport

/**
 * The details of a workout recorded by the phone: distance, pace and speed (with their series as
 * comma-separated values) and the route as "longitude,latitude" points separated by ';'.
 */
class ExerciseApp : LitePalSupport() {
    var sportsMileage = ""
    var avgPace = ""
    var minPace = ""
    var maxPace = ""
    var paceDatas = ""
    var avgSpeed = ""
    var maxSpeed = ""
    var speedDatas = ""
    var mapData = ""
}
