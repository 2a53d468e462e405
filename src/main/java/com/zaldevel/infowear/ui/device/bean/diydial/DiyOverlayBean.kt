/*
 * Mutable record of two bitmaps plus a selection flag.
 */
package com.zaldevel.infowear.ui.device.bean.diydial

import android.graphics.Bitmap

data class DiyOverlayBean(
    var img: Bitmap,
    var imgData: Bitmap,
    var isSelected: Boolean
)
