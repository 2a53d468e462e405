/*
 * Parses the "data" extra into FeedbackImgItem entries and keeps the String extras as picture
 * addresses. They are shown in a horizontal RecyclerView that PagerSnapHelper snaps one page at a
 * time, with Glide loading each page as it binds. The index label is set for the first page, then
 * updated whenever scrolling comes to rest. With no usable picture the screen closes at once.
 */
package com.zaldevel.infowear.ui.user

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.GsonUtils
import com.bumptech.glide.Glide
import com.google.gson.reflect.TypeToken
import com.zaldevel.infowear.base.BaseActivity
import com.zaldevel.infowear.databinding.ActivityImgPreviewBinding
import com.zaldevel.infowear.ui.adapter.FeedbackImgItem
import com.zaldevel.infowear.viewmodel.UserModel
import dagger.hilt.android.AndroidEntryPoint

/**
 * A feedback's pictures full screen, one a page (swiped sideways); a tap closes it. The pictures
 * come as the JSON of their FeedbackImgItem list in the "data" extra (extra: the picture's
 * address); the add slot has none and is left out.
 */
@AndroidEntryPoint(BaseActivity::class)
class ImgPreviewActivity : Hilt_ImgPreviewActivity<ActivityImgPreviewBinding, UserModel>(
    ActivityImgPreviewBinding::inflate, UserModel::class.java
) {

    /** The addresses of the pictures shown. */
    var pictures: List<String> = emptyList()
        private set

    override fun initView() {
        val items: List<FeedbackImgItem>? = GsonUtils.fromJson(
            intent.getStringExtra("data"), object : TypeToken<List<FeedbackImgItem>>() {}.type
        )
        // Items whose extra is not a String, including null, are skipped, and a null list gives no
        // pictures.
        pictures = items.orEmpty().mapNotNull { it.extra as? String }
        if (pictures.isEmpty()) {
            finish()
            return
        }
        // This layout manager is kept so the scroll listener can ask which page is fully shown.
        val pager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.rvImg.layoutManager = pager
        PagerSnapHelper().attachToRecyclerView(binding.rvImg)
        binding.rvImg.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                val image = ImageView(parent.context).apply {
                    // Each page fills the list, so once the snap settles exactly one picture is
                    // fully visible.
                    layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    scaleType = ImageView.ScaleType.FIT_CENTER
                    // Tapping any page closes the preview.
                    setOnClickListener { finish() }
                }
                return object : RecyclerView.ViewHolder(image) {}
            }

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                Glide.with(this@ImgPreviewActivity).load(pictures[position]).into(holder.itemView as ImageView)
            }

            override fun getItemCount() = pictures.size
        }
        showIndex(0)
        binding.rvImg.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // The position is read only when scrolling is idle.
                // findFirstCompletelyVisibleItemPosition returns -1 while no page is wholly in
                // view.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) showIndex(pager.findFirstCompletelyVisibleItemPosition())
            }
        })
    }

    /** "2/3": the page shown of all. */
    private fun showIndex(position: Int) {
        // The 0-based position is shown 1-based. A -1 leaves the label as it was.
        if (position >= 0) binding.tvIndex.text = "${position + 1}/${pictures.size}"
    }
}
