/*
 * Mutable record pairing a font name and preview bitmap with its mutable list of location entries
 * and a selection flag.
 */
package com.zaldevel.infowear.ui.device.bean.diydial

import android.graphics.Bitmap

data class DiyNumberFontBean(
    var fontName: String,
    var fontImg: Bitmap,
    var locations: MutableList<DiyNumberLocationBean>,
    var isSelected: Boolean
)
