package com.zaldevel.infowear.db.model.sport

import com.google.gson.Gson
import com.zaldevel.infowear.db.model.SaveUpdateModel

/**
 * A workout record: from the phone (dataSources 0, details in exerciseApp) or from the watch
 * (dataSources 2, details in the indoor, outdoor or swimming section that exerciseType selects).
 * sportTime is the start in seconds. The sections are models of their own, linked by id; they are
 * saved before the record and loaded with an eager find.
 */
class SportModleInfo : SaveUpdateModel(), Cloneable {
    var userId = ""
    var sportId = 0L
    var sportTime = 0L
    /** The day of the record, as text containing yyyy-MM-dd. */
    var date = ""
    var type = ""
    var time = ""
    var dataSources = 0
    var exerciseType = ""
    /** Seconds. */
    var sportDuration = 0
    var burnCalories = 0
    /** The user's note, and 1 while the changed note is not uploaded. */
    var desc = ""
    var descUpload = 0
    /** The feeling chosen after the workout, and 1 while the change is not uploaded. */
    var status = 0
    var statusUpload = 0
    /** When the row was written, in milliseconds. */
    var timeStamp = ""
    var isUpLoad = false
    var exerciseApp: ExerciseApp? = null
    var exerciseAuxiliary: ExerciseAuxiliary? = null
    var exerciseIndoor: ExerciseIndoor? = null
    var exerciseOutdoor: ExerciseOutdoor? = null
    var exerciseSwimming: ExerciseSwimming? = null

    /** A deep copy with its own sections, unsaved. */
    public override fun clone(): SportModleInfo = Gson().let { it.fromJson(it.toJson(this), SportModleInfo::class.java) }
}
