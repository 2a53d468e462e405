/*
 * Reports exactly 3 items while mIsShowOnlyThree is true, and otherwise the full data size.
 */
package com.zaldevel.infowear.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

/**
 * 勋章适配器基类
 */

abstract class MedalPartAdapter<T, VB : ViewBinding>(
    data: List<T>,
    inflater: (LayoutInflater, ViewGroup?, Boolean) -> VB
) : SimpleAdapter<T, VB>(
    data, inflater
) {
    /**
     * Starts true. After changing it, the caller must notify the adapter before the count is read
     * again.
     */
    var mIsShowOnlyThree = true

    override fun getItemCount(): Int {
        if (mIsShowOnlyThree) {
            return 3
        }
        return data.size
    }
}
