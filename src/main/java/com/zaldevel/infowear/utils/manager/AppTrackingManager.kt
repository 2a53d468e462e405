package com.zaldevel.infowear.utils.manager

import com.google.gson.Gson
import com.google.gson.GsonBuilder

/**
 * Tracking of what the app does, for the vendor's tracking server: tracked jobs (trackingModule)
 * and user behaviour (the BehaviorTrackingLog rows that uploadSpecifyBehaviorTracking sends).
 */
object AppTrackingManager {

    /** Tracking JSON keeps its text readable: no HTML escaping. */
    val gson: Gson = GsonBuilder().disableHtmlEscaping().create()

    /** The Gson for lists of TrackingLog steps. */
    val appTrackingGson: Gson = gson

    /** Set while a specified-behaviour upload runs, so only one runs at a time. */
    @Volatile
    var isPostingSpecifyBehavior = false
}
