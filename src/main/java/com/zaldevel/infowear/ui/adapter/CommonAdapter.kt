/*
 * Generic RecyclerView adapter over a list of T: subclasses build a ViewBinding for each new row
 * in createBinding, and each bind hands the holder's binding, item and position to convert.
 */
package com.zaldevel.infowear.ui.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

abstract class CommonAdapter<T, V : ViewBinding>(var mData: List<T>) : RecyclerView.Adapter<ViewHolder<V>>() {

    /**
     * Overwritten by every onCreateViewHolder call, so it refers only to the most recently created
     * row.
     */
    protected var bind: V? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder<V> {
        bind = createBinding(parent, viewType)
        return ViewHolder(bind!!)

    }

    override fun onBindViewHolder(holder: ViewHolder<V>, position: Int) {
        convert(holder.binding, mData[position], position)
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    protected abstract fun createBinding(parent: ViewGroup, viewType: Int): V

    abstract fun convert(v: V, t: T, position: Int)
}
