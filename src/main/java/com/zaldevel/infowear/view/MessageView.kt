/*
 * A vertical banner view that shows a list of text messages one at a time inside a rounded
 * container. Callers add or remove MessageData through addMessage, removeMessage and
 * removeMessageById, and each change ends in refBannerData. refBannerData hides the whole layout
 * when the list is empty, stops looping for one item and starts a timed loop for two or more, then
 * passes the list to the banner. The adapter reads the view's isRedWarning and mEnabled fields
 * when it binds or clicks an item, choosing text color and whether taps reach
 * OnBannerCloseListener. The banner's own click is forwarded to the OnBannerListener set through
 * setBannerListener.
 */
package com.zaldevel.infowear.view

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.ConvertUtils
import com.youth.banner.Banner
import com.youth.banner.adapter.BannerAdapter
import com.youth.banner.listener.OnBannerListener
import com.zaldevel.infowear.R
import com.zaldevel.infowear.databinding.ItemMessageBinding
import com.zaldevel.infowear.databinding.LayoutMessageViewBinding
import com.zaldevel.infowear.expansion.getStyleColor

class MessageView : LinearLayout {

    /**
     * Inflating with this as the root attaches the layout to this LinearLayout, and bind then
     * wraps that inflated tree.
     */
    private val binding: LayoutMessageViewBinding = LayoutMessageViewBinding.bind(
        LayoutInflater.from(context).inflate(R.layout.layout_message_view, this)
    )

    private var isRedWarning = false
    private val mMessageList: MutableList<MessageData> = mutableListOf()
    private var mListener: OnBannerListener<MessageData>? = null
    private var mBannerCloseListener: OnBannerCloseListener<MessageData>? = null
    private var mEnabled = true
    val messageList: List<MessageData> get() = mMessageList

    constructor(content: Context) : this(content, null)
    constructor(content: Context, attrs: AttributeSet?) : this(content, attrs, 0)
    constructor(content: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(content, attrs, defStyleAttr) {
        // In the layout editor the banner is never configured and no background is applied, so
        // only the inflated layout shows.
        if (isInEditMode) return
        initBanner()
        setRedWarning(false)
    }

    private fun initBanner() {
        val adapter = MessageAdapter(messageList)
        binding.banner.setAdapter(adapter)
            .setOrientation(Banner.VERTICAL)
            .isAutoLoop(false)
            .setUserInputEnabled(false)
            .setOnBannerListener { data, position ->
                mListener?.OnBannerClick(data as MessageData, position)
            }

        // The layout starts hidden and becomes visible only once refBannerData sees at least one
        // message.
        binding.root.visibility = View.GONE
    }

    fun setBannerHeight(dp: Float) {
        binding.bannerLayout.updateLayoutParams {
            // dp2px turns density-independent units into pixels; for example, 40 dp on a screen
            // with density 2.0 gives 80 px.
            this.height = ConvertUtils.dp2px(dp)
        }
    }

    /**
     * The background changes at once, but text color changes only for items the adapter binds
     * after this call.
     */
    fun setRedWarning(isRedWarning: Boolean) {
        this.isRedWarning = isRedWarning
        binding.bannerLayout.background =
            ContextCompat.getDrawable(context, if (isRedWarning) R.drawable.bg_corner_red else R.drawable.bg_radius_14)
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // Item click lambdas check mEnabled when they run, so while it is false, close and content
        // taps are dropped. The banner click sent to mListener is not gated by it.
        mEnabled = enabled
    }

    fun setBannerListener(listener: OnBannerListener<MessageData>) {
        mListener = listener
    }

    fun setBannerCloseListener(bannerCloseListener: OnBannerCloseListener<MessageData>) {
        mBannerCloseListener = bannerCloseListener
    }

    fun addBannerLifecycleObserver(owner: LifecycleOwner) {
        binding.banner.addBannerLifecycleObserver(owner)
    }

    fun addMessage(newItem: MessageData) {
        // Duplicates are detected by content alone. If an item with the same text already exists,
        // newItem is dropped even when its messageId differs, but the banner is still refreshed.
        val message = mMessageList.firstOrNull { TextUtils.equals(it.content, newItem.content) }
        if (message == null)
            mMessageList.add(newItem)
        refBannerData()
    }

    fun removeMessage(position: Int) {
        // position must lie in 0 until size, or removeAt throws before the banner is refreshed.
        mMessageList.removeAt(position)
        refBannerData()
    }

    fun removeMessageById(messageId: Int) {
        // Only the first item with this messageId is removed. An unknown id leaves the list
        // unchanged but still triggers a refresh.
        mMessageList.find { it.messageId == messageId }?.apply {
            mMessageList.remove(this)
        }
        refBannerData()
    }

    private fun refBannerData() {
        // For example, 0 items hides the view and 1 item shows it without looping. With 3 items,
        // it cycles every 5000 ms using a 1000 ms scroll.
        if (messageList.size == 0) {
            binding.root.visibility = View.GONE
        } else if (messageList.size == 1) {
            binding.root.visibility = View.VISIBLE
            binding.banner.isAutoLoop(false)
                .stop()
        } else {
            binding.root.visibility = View.VISIBLE
            binding.banner.isAutoLoop(true)
                .setLoopTime(5000)
                .setScrollTime(1000)
                .start()
        }
        // In every case, the loop settings are applied before the data is handed to the banner.
        binding.banner.setDatas(messageList)
    }


    inner class MessageAdapter(mDatas: List<MessageData>) :
        BannerAdapter<MessageData, MessageAdapter.MessageViewHolder>(mDatas) {

        override fun onCreateHolder(parent: ViewGroup?, viewType: Int): MessageViewHolder {
            val view =
                LayoutInflater.from(parent?.context).inflate(R.layout.item_message, parent, false)
            return MessageViewHolder(view)
        }

        override fun onBindView(holder: MessageViewHolder?, data: MessageData?, position: Int, size: Int) {
            // White text is used on the red warning background; otherwise the color comes from the
            // theme attribute textPrimaryColor.
            if (isRedWarning) {
                holder?.itemBinding?.tvContent?.setTextColor(Color.WHITE)
            } else {
                holder?.itemBinding?.tvContent?.setTextColor(getStyleColor(R.attr.textPrimaryColor))
            }
            holder?.itemBinding?.tvContent?.text = data?.content
            // Selecting the text view lets it scroll as a marquee when its layout uses that
            // ellipsize mode.
            holder?.itemBinding?.tvContent?.isSelected = true
            // When data is null, both icons are hidden and keep whatever drawable they had before.
            holder?.itemBinding?.ivClose?.isVisible = data?.isShowClose ?: false
            data?.let {
                holder?.itemBinding?.ivClose?.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        it.closeRes
                    )
                )
            }
            holder?.itemBinding?.ivIcon?.isVisible = data?.isShowIcon ?: false
            data?.let {
                holder?.itemBinding?.ivIcon?.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        it.iconRes
                    )
                )
            }
            // Each lambda captures this bind's data and position. The close icon calls
            // onCloseClick, while the root, icon and text all call onContentClick. Debouncing
            // drops rapid repeat taps.
            ClickUtils.applySingleDebouncing(holder?.itemBinding?.ivClose) {
                if (mEnabled && data != null)
                    mBannerCloseListener?.onCloseClick(data, position)
            }
            ClickUtils.applySingleDebouncing(holder?.itemBinding?.root) {
                if (mEnabled && data != null)
                    mBannerCloseListener?.onContentClick(data, position)
            }
            ClickUtils.applySingleDebouncing(holder?.itemBinding?.ivIcon) {
                if (mEnabled && data != null)
                    mBannerCloseListener?.onContentClick(data, position)
            }
            ClickUtils.applySingleDebouncing(holder?.itemBinding?.tvContent) {
                if (mEnabled && data != null)
                    mBannerCloseListener?.onContentClick(data, position)
            }
        }

        inner class MessageViewHolder(layout: View) : RecyclerView.ViewHolder(layout) {
            var itemBinding = ItemMessageBinding.bind(layout)
        }
    }


    /**
     * With the defaults, every message shows both the close button and the leading icon.
     */
    data class MessageData(
        var messageId: Int,
        var content: String,
        var isShowClose: Boolean = true,
        var closeRes: Int = R.drawable.baseline_close,
        var isShowIcon: Boolean = true,
        var iconRes: Int = R.mipmap.msg_icon
    )

    interface OnBannerCloseListener<T> {
        fun onCloseClick(data: T, position: Int)
        fun onContentClick(data: T, position: Int)
    }
}
