/*
 * Generic RecyclerView adapter over a list: it builds each row from a view-binding inflate
 * function and hands the binding, item and position to the subclass.
 */
package com.zaldevel.infowear.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

abstract class SimpleAdapter<T,VB:ViewBinding>(var data: List<T>, val inflater: (LayoutInflater, ViewGroup?, Boolean) -> VB) :
    RecyclerView.Adapter<ViewHolder<VB>>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder<VB> {
        val layoutInflater = LayoutInflater.from(parent.context)
        // Passing false leaves the row unattached, because RecyclerView adds it to the parent
        // itself.
        return ViewHolder(inflater(layoutInflater, parent, false))
    }

    override fun getItemCount(): Int = data.size

    override fun onBindViewHolder(holder: ViewHolder<VB>, position: Int) {
        onBindingData(holder.binding, data[position],position)
    }

    /**
     * Every row reports view type 0, so any holder can be recycled for any position.
     */
    override fun getItemViewType(position: Int): Int {
        return 0
    }

    protected abstract fun onBindingData(binding: VB,t:T,position: Int)
}
