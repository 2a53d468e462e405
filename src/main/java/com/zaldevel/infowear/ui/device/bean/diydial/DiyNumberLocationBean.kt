/*
 * Mutable record linking a font name and location name to two bitmaps, optional binary bytes that
 * may be null, and a selection flag.
 */
package com.zaldevel.infowear.ui.device.bean.diydial

import android.graphics.Bitmap

data class DiyNumberLocationBean(
    var fontName: String,
    var locationName: String,
    var locationImg: Bitmap,
    var imgData: Bitmap,
    var binData: ByteArray?,
    var isSelected: Boolean
)
