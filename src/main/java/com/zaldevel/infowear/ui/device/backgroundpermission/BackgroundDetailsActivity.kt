/*
 * Shows one brand's background-permission guide. The title comes from the brand extra, and the
 * picture list comes from the view model's kaImgs, which is requested with the phone-type extra
 * and the fixed module name. Each time that list changes, the pictures are rebuilt from scratch.
 */
package com.zaldevel.infowear.ui.device.backgroundpermission

import android.widget.ImageView
import android.widget.LinearLayout
import com.bumptech.glide.Glide
import com.zaldevel.infowear.base.BaseActivity
import com.zaldevel.infowear.databinding.ActivityBackgroundDetailsBinding
import com.zaldevel.infowear.viewmodel.DeviceModel
import dagger.hilt.android.AndroidEntryPoint

/**
 * One phone brand's guide to letting the app run in the background: its pictures from the server
 * (ffit/appKeepAlive/imageList, through DeviceModel.getBPDImageByPhoneType), one under another.
 */
@AndroidEntryPoint(BaseActivity::class)
class BackgroundDetailsActivity : Hilt_BackgroundDetailsActivity<ActivityBackgroundDetailsBinding, DeviceModel>(
    ActivityBackgroundDetailsBinding::inflate, DeviceModel::class.java
) {
    override fun setTitleId(): Int = binding.title.layoutTitle.id

    override fun initView() {
        setTvTitle(intent.getStringExtra(EXTRA_BRAND).orEmpty())
    }

    override fun initData() {
        viewModel.kaImgs.observe(this) { urls ->
            binding.layoutImages.removeAllViews()
            urls.forEach { url ->
                val image = ImageView(this).apply { adjustViewBounds = true }
                binding.layoutImages.addView(image, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
                Glide.with(this).load(url).into(image)
            }
        }
        // A missing phoneType extra sends 0, which is outside the 1-based types that the brand
        // list passes.
        viewModel.getBPDImageByPhoneType(intent.getIntExtra(EXTRA_PHONE_TYPE, 0), MODULE)
    }

    companion object {
        const val EXTRA_PHONE_TYPE = "phoneType"
        const val EXTRA_BRAND = "brand"

        /** The guide's module on the server. */
        const val MODULE = "background"
    }
}
