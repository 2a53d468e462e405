/*
 * Shows text lines from a supplier that is called on every count and every bind, so changing the
 * source list and then notifying the adapter is enough to redraw.
 */
package com.zaldevel.infowear.ui.adapter

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** A list of plain text lines (read anew on each change); a tap hands on the line's position. */
class TextLineAdapter(private val items: () -> List<String>, private val onClick: (Int) -> Unit) :
    RecyclerView.Adapter<TextLineAdapter.Holder>() {

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val text = TextView(parent.context)
        text.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val padding = (16 * parent.resources.displayMetrics.density).toInt()
        text.setPadding(padding, padding, padding, padding)
        return Holder(text)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // items() is called again for each bind, so it must return at least as many lines as
        // getItemCount last reported, or this index runs past the end.
        holder.text.text = items()[position]
        holder.text.setOnClickListener { onClick(holder.bindingAdapterPosition) }
    }

    override fun getItemCount() = items().size
}
