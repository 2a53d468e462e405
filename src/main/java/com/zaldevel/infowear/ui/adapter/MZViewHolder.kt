package com.zaldevel.infowear.ui.adapter

import android.content.Context
import android.view.View

/**
 * The view of one banner page: createView makes it, onBind fills it with the page's data.
 */
interface MZViewHolder<T> {
    fun createView(context: Context): View

    fun onBind(context: Context, position: Int, data: T?)
}
