/*
 * Keeps a row's binding, cast to the requested binding type, beside its root view.
 */
package com.zaldevel.infowear.ui.adapter

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

class ViewHolder<T : ViewBinding>(binding: ViewBinding) :
    RecyclerView.ViewHolder(binding.root) {
    var binding: T = binding as T
}
