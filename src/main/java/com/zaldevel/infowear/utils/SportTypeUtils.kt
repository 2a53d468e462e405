/*
 * Looks up a sport type's string and drawable resources in a fixed table keyed by the exerciseType
 * number, and falls back to the generic other name and icon when the text is not a number or has
 * no entry.
 */
package com.zaldevel.infowear.utils

import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.zaldevel.infowear.R
import com.zaldevel.infowear.base.BaseApplication

/**
 * Name and icon of a workout's sport type. Phone and watch records (dataSources 0 and 2) number
 * their types alike, as the watch's sport list does (SportParsing).
 */
object SportTypeUtils {

    /**
     * Holds resource ids: name is a string resource and icon a drawable resource, resolved only
     * when a lookup asks for them.
     */
    private class SportType(val name: Int, val icon: Int)

    /**
     * Several numbers share an icon (walks, runs, rowing, cycling); elliptical uses the same icon
     * as the fallback.
     */
    private val types = mapOf(
        1 to SportType(R.string.sport_type_outdoor_run, R.drawable.ic_sport_run),
        2 to SportType(R.string.sport_type_outdoor_walk, R.drawable.ic_sport_walk),
        3 to SportType(R.string.sport_type_hiking, R.drawable.ic_sport_walk),
        4 to SportType(R.string.sport_type_trail_run, R.drawable.ic_sport_run),
        5 to SportType(R.string.sport_type_treadmill, R.drawable.ic_sport_run),
        6 to SportType(R.string.sport_type_indoor_walk, R.drawable.ic_sport_walk),
        7 to SportType(R.string.sport_type_outdoor_cycling, R.drawable.ic_sport_cycling),
        8 to SportType(R.string.sport_type_rowing, R.drawable.ic_sport_rowing),
        9 to SportType(R.string.sport_type_indoor_cycling, R.drawable.ic_sport_cycling),
        10 to SportType(R.string.sport_type_elliptical, R.drawable.ic_sport_other),
        11 to SportType(R.string.sport_type_rowing_machine, R.drawable.ic_sport_rowing),
        12 to SportType(R.string.sport_type_pool_swim, R.drawable.ic_sport_swim),
        13 to SportType(R.string.sport_type_open_water_swim, R.drawable.ic_sport_swim)
    )

    /** The sport types the app knows, as exerciseType numbers. */
    val exerciseTypes: Set<Int> get() = types.keys

    /**
     * Spaces are trimmed, so "7" and " 7 " both give outdoor cycling, while "", "7a" or "14" give
     * null.
     */
    private fun typeOf(exerciseType: String): SportType? = exerciseType.trim().toIntOrNull()?.let { types[it] }

    /**
     * For "99" the lookup is null and the sport_type_other string is returned.
     */
    fun getSportTypeName(dataSources: Int, exerciseType: String): String =
        BaseApplication.mContext.getString(typeOf(exerciseType)?.name ?: R.string.sport_type_other)

    /**
     * An unknown type yields the ic_sport_other icon.
     */
    fun getSportTypeImg(dataSources: Int, exerciseType: String): Drawable? =
        ContextCompat.getDrawable(BaseApplication.mContext, typeOf(exerciseType)?.icon ?: R.drawable.ic_sport_other)
}
