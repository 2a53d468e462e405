/*
 * Mutable record of an integer type, two bitmaps, non-null binary bytes and a selection flag.
 */
package com.zaldevel.infowear.ui.device.bean.diydial

import android.graphics.Bitmap

data class DiyPointerBean(
    var type: Int,
    var img: Bitmap,
    var imgData: Bitmap,
    var binData: ByteArray,
    var isSelected: Boolean
)
