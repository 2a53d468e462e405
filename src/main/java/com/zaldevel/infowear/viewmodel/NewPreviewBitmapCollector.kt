/*
 * Posts each bitmap and string pair unchanged into DeviceModel's _getNewPreviewBitmap, with no
 * filtering.
 */
package com.zaldevel.infowear.viewmodel

import android.graphics.Bitmap

import kotlin.Pair

import kotlinx.coroutines.flow.FlowCollector

internal class NewPreviewBitmapCollector(private val deviceModel: DeviceModel) : FlowCollector<Pair<Bitmap, String>> {
    override suspend fun emit(pair: Pair<Bitmap, String>) {
        deviceModel._getNewPreviewBitmap.postValue(pair)
    }
}
