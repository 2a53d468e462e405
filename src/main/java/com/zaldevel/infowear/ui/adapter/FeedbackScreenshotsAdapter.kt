/*
 * Models the picture slots of a feedback form and shows them as fixed 96dp square tiles. The
 * adapter only reads mData, which the caller owns and edits. Taps go out through two listeners:
 * FeedbackClickListener for adding (type 1) and deleting (type 2), and the item lambda for opening
 * the type 2 and 3 slots. Glide loads extra as given, so a type 2 slot holds a File and a type 3
 * slot an address.
 */
package com.zaldevel.infowear.ui.adapter

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.zaldevel.infowear.R

/**
 * A picture slot of a feedback: itemType 1 the slot that adds a picture, 2 a picture chosen for
 * it (extra: its File), 3 a picture already sent (extra: its address).
 */
class FeedbackImgItem(var itemType: Int) {
    /**
     * Not read for type 1; for the other types it is passed to Glide as the image source.
     */
    var extra: Any? = null
}

/** The grid of a feedback's pictures: add, remove (the chosen ones) and open them. */
class FeedbackScreenshotsAdapter(private val context: Context, val mData: ArrayList<FeedbackImgItem>) :
    RecyclerView.Adapter<FeedbackScreenshotsAdapter.Holder>() {

    interface FeedbackClickListener {
        fun onAdd(feedbackImgItem: FeedbackImgItem, position: Int)
        fun onDel(feedbackImgItem: FeedbackImgItem, position: Int)
    }

    /**
     * One frame with the picture filling it and the delete mark in its top end corner.
     */
    class Holder(val frame: FrameLayout, val image: ImageView, val delete: TextView) : RecyclerView.ViewHolder(frame)

    private var feedbackClickListener: FeedbackClickListener? = null
    private var itemClickListener: ((FeedbackImgItem, Int) -> Unit)? = null

    fun setFeedbackClickListener(listener: FeedbackClickListener) {
        feedbackClickListener = listener
    }

    fun setItemClickListener(listener: (FeedbackImgItem, Int) -> Unit) {
        itemClickListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        // 96dp in pixels: at density 3.0 a tile is 288 px and the delete mark 96 px square.
        val size = (96 * context.resources.displayMetrics.density).toInt()
        val frame = FrameLayout(context).apply { layoutParams = RecyclerView.LayoutParams(size, size) }
        val image = ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
        val delete = TextView(context).apply { text = "×"; textSize = 20f }
        frame.addView(image, FrameLayout.LayoutParams(size, size))
        frame.addView(delete, FrameLayout.LayoutParams(size / 3, size / 3, Gravity.TOP or Gravity.END))
        return Holder(frame, image, delete)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = mData[position]
        // Only chosen pictures (type 2) can be removed; the add slot and sent pictures hide the
        // mark.
        holder.delete.visibility = if (item.itemType == 2) TextView.VISIBLE else TextView.GONE
        if (item.itemType == 1) holder.image.setImageResource(R.mipmap.img_feedback_add)
        else Glide.with(context).load(item.extra).into(holder.image)
        // The listener gets the position at the time of the tap; removing the item from mData and
        // notifying the adapter is left to it.
        holder.delete.setOnClickListener { feedbackClickListener?.onDel(item, holder.bindingAdapterPosition) }
        holder.image.setOnClickListener {
            // The add slot goes to onAdd, types 2 and 3 go to the item lambda, and nothing happens
            // while the listener in question is unset.
            if (item.itemType == 1) feedbackClickListener?.onAdd(item, holder.bindingAdapterPosition)
            else itemClickListener?.invoke(item, holder.bindingAdapterPosition)
        }
    }

    override fun getItemCount() = mData.size
}
