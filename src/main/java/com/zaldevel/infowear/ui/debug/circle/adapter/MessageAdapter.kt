/*
 * Shows the circle's voice messages in a RecyclerView. Messages whose userId matches the stored
 * USER_ID get the right-hand layout, and all others get the left-hand one. One Holder type wraps
 * whichever binding was inflated and leaves the other null, and binding reads the button and head
 * image from the non-null one.
 */
package com.zaldevel.infowear.ui.debug.circle.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zaldevel.infowear.databinding.MessageItemLeftBinding
import com.zaldevel.infowear.databinding.MessageItemRightBinding
import com.zaldevel.infowear.ui.debug.circle.bean.VoiceMessageBean
import com.zaldevel.infowear.utils.GlideApp
import com.zaldevel.infowear.utils.SpUtils

/**
 * The circle's voice chat: the user's own messages on the right, the others' on the left; tapping
 * a message plays it (onPlayClick with its position).
 */
class MessageAdapter(
    private val context: Context,
    private val list: List<VoiceMessageBean>,
    private val onPlayClick: (Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Exactly one of left and right is set, depending on the view type the holder was made for.
     */
    class Holder(val left: MessageItemLeftBinding?, val right: MessageItemRightBinding?) :
        RecyclerView.ViewHolder(left?.root ?: right!!.root)

    /**
     * The sender id is compared as text with the stored USER_ID; a match gives type 1, the
     * right-hand layout.
     */
    override fun getItemViewType(position: Int): Int =
        if (list[position].userId.toString() == SpUtils.getValue("USER_ID", "")) 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(context)
        return if (viewType == 1) Holder(null, MessageItemRightBinding.inflate(inflater, parent, false))
        else Holder(MessageItemLeftBinding.inflate(inflater, parent, false), null)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as Holder
        val item = list[position]
        val button = holder.left?.btnMsg ?: holder.right!!.btnMsg
        val head = holder.left?.imgHead ?: holder.right!!.imgHead
        // A negative duration marks an unknown length and shows only the name; otherwise the name
        // is followed by the length, for example 12".
        button.text = if (item.duration >= 0) "${item.nickName} ${item.duration}\"" else item.nickName
        // The position is read when the button is clicked, not when it is bound, so it still
        // points at the right item after the list changes.
        button.setOnClickListener { onPlayClick(holder.bindingAdapterPosition) }
        GlideApp.with(context).load(item.headUrl).into(head)
    }

    override fun getItemCount(): Int = list.size
}
