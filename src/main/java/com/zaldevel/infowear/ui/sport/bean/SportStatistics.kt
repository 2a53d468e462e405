package com.zaldevel.infowear.ui.sport.bean

/**
 * The running totals of a sport recorded on the phone: time in ms, distance in m, speed in km/h
 * (mi/h), calories in kcal, pace as text. sportPointData holds one list of points per stretch
 * between pauses; the builders hold the comma-separated speed and pace sections at the end.
 */
class SportStatistics {
    var sportTime = 0L
    var sportDistance = 0f
    var sportPace = ""
    var sportSpeed = 0f
    var calories = 0f
    var isPause = false
    var sportPointData = ArrayList<ArrayList<SportDataBean>>()
    var speedDataBuilder = StringBuilder()
    var paceDataBuilder = StringBuilder()
    var maxSpeed = ""
    var minSpeed = ""
    var maxPace = ""
    var minPace = ""
}
