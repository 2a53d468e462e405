/*
 * Shows custom dial options (overlay, pointer, number font or number location beans) as an icon
 * with a selected mark, and keeps a single selection across the list. onBindViewHolder branches on
 * the item's runtime type and loads its image through GlideApp, using a placeholder mipmap when
 * that image is null. Each row's click clears isSelected on every item, marks the tapped one,
 * redraws all rows and reports the position to selected. The beans' isSelected flags, changed in
 * place inside data, are the only selection state.
 */
package com.zaldevel.infowear.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.zaldevel.infowear.R
import com.zaldevel.infowear.ui.device.bean.diydial.DiyNumberFontBean
import com.zaldevel.infowear.ui.device.bean.diydial.DiyNumberLocationBean
import com.zaldevel.infowear.ui.device.bean.diydial.DiyOverlayBean
import com.zaldevel.infowear.ui.device.bean.diydial.DiyPointerBean
import com.zaldevel.infowear.utils.GlideApp

/**自定义表盘Pop适配器  */
class DiyItemAdapter<T>(private val context: Context, private val data: List<T>, var selected: (position: Int) -> Unit) :
    RecyclerView.Adapter<DiyItemAdapter<T>.DiyOverlayViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DiyOverlayViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself.
        val view = LayoutInflater.from(context).inflate(R.layout.item_diy, parent, false)
        return DiyOverlayViewHolder(view)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: DiyOverlayViewHolder, position: Int) {
        val item = data[position]
        if (item is DiyOverlayBean) {
            if (item.img != null) {
                GlideApp.with(context).load(item.img).into(holder.ivIcon)
            } else {
                GlideApp.with(context).load(R.mipmap.sport_share_photo).into(holder.ivIcon)
            }
            holder.ivSelected.visibility = if (item.isSelected) View.VISIBLE else View.GONE
            // A new listener is set on each bind, replacing the one a recycled holder had for its
            // previous item.
            holder.rootlayout.setOnClickListener {
                // Tapping the row that is already selected does nothing, so selected is never
                // called again for the same choice.
                if (!item.isSelected) {
                    // Every element is cast to the tapped item's type, so the list must hold a
                    // single bean type; clearing all flags first leaves exactly one true.
                    data.forEach { (it as DiyOverlayBean).isSelected = false }
                    (data[position] as DiyOverlayBean).isSelected = true
                    // A full refresh is needed because the previously selected row's position is
                    // not tracked. For example, tapping position 2 while 0 is selected leaves
                    // flags [false, false, true], then calls selected(2).
                    notifyDataSetChanged()
                    selected(position)
                }
            }
        } else if (item is DiyPointerBean) {
            // Same flow as the overlay branch, for pointer beans.
            if (item.img != null) {
                GlideApp.with(context).load(item.img).into(holder.ivIcon)
            } else {
                GlideApp.with(context).load(R.mipmap.sport_share_photo).into(holder.ivIcon)
            }
            holder.ivSelected.visibility = if (item.isSelected) View.VISIBLE else View.GONE
            holder.rootlayout.setOnClickListener {
                if (!item.isSelected) {
                    data.forEach { (it as DiyPointerBean).isSelected = false }
                    (data[position] as DiyPointerBean).isSelected = true
                    notifyDataSetChanged()
                    selected(position)
                }
            }
        } else if (item is DiyNumberFontBean) {
            // Number font beans use fontImg as the icon.
            if (item.fontImg != null) {
                GlideApp.with(context).load(item.fontImg).into(holder.ivIcon)
            } else {
                GlideApp.with(context).load(R.mipmap.sport_share_photo).into(holder.ivIcon)
            }
            holder.ivSelected.visibility = if (item.isSelected) View.VISIBLE else View.GONE
            holder.rootlayout.setOnClickListener {
                if (!item.isSelected) {
                    data.forEach { (it as DiyNumberFontBean).isSelected = false }
                    (data[position] as DiyNumberFontBean).isSelected = true
                    notifyDataSetChanged()
                    selected(position)
                }
            }
        } else if (item is DiyNumberLocationBean) {
            // Number location beans use locationImg as the icon.
            if (item.locationImg != null) {
                GlideApp.with(context).load(item.locationImg).into(holder.ivIcon)
            } else {
                GlideApp.with(context).load(R.mipmap.sport_share_photo).into(holder.ivIcon)
            }
            holder.ivSelected.visibility = if (item.isSelected) View.VISIBLE else View.GONE
            holder.rootlayout.setOnClickListener {
                if (!item.isSelected) {
                    data.forEach { (it as DiyNumberLocationBean).isSelected = false }
                    (data[position] as DiyNumberLocationBean).isSelected = true
                    notifyDataSetChanged()
                    selected(position)
                }
            }
        } else {
            // Any other item type gets the placeholder and no selected mark, and no click listener
            // is set for it.
            GlideApp.with(context).load(R.mipmap.sport_share_photo).into(holder.ivIcon)
            holder.ivSelected.visibility = View.GONE
        }
    }

    inner class DiyOverlayViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The !! means item_diy must contain rootLayout, ivIcon and ivSelected.
         */
        val rootlayout: ConstraintLayout = view.findViewById(R.id.rootLayout)!!
        var ivIcon: AppCompatImageView = view.findViewById(R.id.ivIcon)!!
        var ivSelected: AppCompatImageView = view.findViewById(R.id.ivSelected)!!
    }
}
