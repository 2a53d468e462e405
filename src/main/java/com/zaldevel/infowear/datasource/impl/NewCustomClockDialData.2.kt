package com.zaldevel.infowear.datasource.impl

import android.graphics.Bitmap

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun newCustomClockDialData(
    src: ByteArray,
    r: Int,
    g: Int,
    b: Int,
    bgBmp: Bitmap,
    textBmp: Bitmap,
    isPositive: Boolean
): ByteArray {
    // Runs the build on the main thread; the caller stays suspended until it returns.
    return withContext(Dispatchers.Main) {
        buildCustomClockDialData(src, r, g, b, bgBmp, textBmp, isPositive)
    }
}
