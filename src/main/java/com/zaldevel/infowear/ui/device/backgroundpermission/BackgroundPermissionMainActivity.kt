package com.zaldevel.infowear.ui.device.backgroundpermission

import android.content.Intent
import android.widget.TextView
import com.zaldevel.infowear.R
import com.zaldevel.infowear.base.BaseActivity
import com.zaldevel.infowear.databinding.ActivityBackgroundPermissionMainBinding
import com.zaldevel.infowear.viewmodel.DeviceModel
import dagger.hilt.android.AndroidEntryPoint

/**
 * The background-running guide: one entry per phone brand, each opening its guide
 * (BackgroundDetailsActivity), and the enhanced keep-alive switch (KeepaliveActivity).
 */
@AndroidEntryPoint(BaseActivity::class)
class BackgroundPermissionMainActivity : Hilt_BackgroundPermissionMainActivity<ActivityBackgroundPermissionMainBinding, DeviceModel>(
    ActivityBackgroundPermissionMainBinding::inflate, DeviceModel::class.java
) {
    override fun setTitleId(): Int = binding.title.layoutTitle.id

    override fun initView() {
        setTvTitle(R.string.background_permission_title)
        // The brand's place in the list is its phone type for the server (1 = the first).
        resources.getStringArray(R.array.background_permission_brands).forEachIndexed { i, brand ->
            val entry = layoutInflater.inflate(R.layout.item_background_brand, binding.layoutBrands, false) as TextView
            entry.text = brand
            entry.setOnClickListener {
                startActivity(
                    Intent(this, BackgroundDetailsActivity::class.java)
                        .putExtra(BackgroundDetailsActivity.EXTRA_PHONE_TYPE, i + 1)
                        .putExtra(BackgroundDetailsActivity.EXTRA_BRAND, brand)
                )
            }
            binding.layoutBrands.addView(entry)
        }
        setViewsClickListener({ startActivity(Intent(this, KeepaliveActivity::class.java)) }, binding.tvKeepalive)
    }
}
