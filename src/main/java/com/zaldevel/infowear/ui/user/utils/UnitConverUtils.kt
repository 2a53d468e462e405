package com.zaldevel.infowear.ui.user.utils

import android.content.Context
import com.zaldevel.infowear.R
import com.zaldevel.infowear.ui.user.bean.TargetBean
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Distances (kept in metres) shown in the user's unit: kilometres, or miles when the unit is
 * not "0".
 */
object UnitConverUtils {

    private fun metresPerUnit(): Int = if (TargetBean().data.unit != "0") 1610 else 1000

    private fun format(metres: String, scale: Int): String =
        BigDecimal(metres.trim()).divide(BigDecimal(metresPerUnit()), scale, RoundingMode.DOWN).toPlainString()

    /** Metres in km or miles with two decimals. */
    fun showDistanceKmStyle(metres: String): String = format(metres, 2)

    /** Metres in km or miles with three decimals. */
    fun showDistanceStyleToThreeLen(metres: String): String = format(metres, 3)

    /** The unit's name. */
    fun showDistanceUnitStyle(context: Context): String = context.getString(
        if (TargetBean().data.unit != "0") R.string.unit_distance_1 else R.string.unit_distance_0
    )
}
