/*
 * Loads a bold condensed italic Roboto font from the app assets on the first call, then returns
 * the cached Typeface on every later call.
 */
package com.zaldevel.infowear.utils

import android.content.Context
import android.graphics.Typeface

object FontProvider {

    private var robotoBoldCondensedItalic: Typeface? = null

    fun getRobotoBoldCondensedItalic(context: Context): Typeface {
        if (robotoBoldCondensedItalic == null) {
            robotoBoldCondensedItalic =
                Typeface.createFromAsset(context.assets, "font/Roboto-BoldCondensedItalic.ttf")
        }
        return robotoBoldCondensedItalic!!
    }
}
