/*
 * Adds per-item view types to CommonAdapter. getItemViewType asks the subclass's getItemType, and
 * createBinding then receives that type to choose a binding.
 */
package com.zaldevel.infowear.ui.adapter

import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

abstract class MultiItemCommonAdapter<T, V : ViewBinding>(mData: List<T>) : CommonAdapter<T, V>(mData) {
    override fun getItemViewType(position: Int): Int {
        // Empty data gives type 0 rather than reading from the list.
        return if (mData.isNotEmpty()) {
            val t = mData[position]
            getItemType(t)
        } else {
            0
        }
    }

    protected abstract fun getItemType(t: T): Int

    /**
     * Same steps as CommonAdapter, with viewType coming from getItemType.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder<V> {
        bind = createBinding(parent, viewType)
        return ViewHolder(bind!!)
    }

}
