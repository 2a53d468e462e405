/*
 * Carries one user's coordinates, sport id, heart rate, distance and sport status, each defaulting
 * to zero or empty.
 */
package com.zaldevel.infowear.ui.debug.circle.https.request

data class UploadDataCircleRequest(
    var userId : Long = 0 ,
    var lon : String = "",
    var lat : String = "",
    var sportId : String = "",
    var heartRate : String = "",
    var distance : Double = 0.0,
    var sportStatus : Int = 0
)
