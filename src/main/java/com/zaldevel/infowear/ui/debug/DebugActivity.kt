package com.zaldevel.infowear.ui.debug

import android.content.Intent
import android.view.View

import com.zaldevel.infowear.base.BaseActivity
import com.zaldevel.infowear.databinding.ActivityDebugBinding
import com.zaldevel.infowear.viewmodel.DeviceModel

import dagger.hilt.android.AndroidEntryPoint

/**
 * The debug hub, started by intent only (nothing in the app opens it): each entry opens the debug
 * screen its view id names. Entries whose screen is not in the build stay hidden.
 */
@AndroidEntryPoint(BaseActivity::class)
class DebugActivity : Hilt_DebugActivity<ActivityDebugBinding, DeviceModel>(
    ActivityDebugBinding::inflate, DeviceModel::class.java
), View.OnClickListener {

    /** Each entry and the screen it opens. */
    private val screens by lazy {
        mapOf(
            binding.tvClassicBle to DebugClassicBleActivity::class.java,
            binding.tvRawParsing to DebugRawParsingActivity::class.java,
            binding.tvNewTheme to DebugNewDialActivity::class.java,
            binding.tvDebug to DebugListActivity::class.java,
            binding.tvFirewareUpgrade to DebugFirewareUpgradeActivity::class.java,
        )
    }

    override fun setTitleId(): Int = binding.title.root.id

    override fun initView() {
        super.initView()
        setTvTitle("Debug")
        listOf(
            binding.tv2, binding.tvApps, binding.tvDebug, binding.tvChangeDevice, binding.tvDevConnect,
            binding.tvFeedbackDecoding, binding.tvFirewareUpgrade, binding.tvNewTheme, binding.tvTheme
        ).filter { it !in screens }.forEach { it.visibility = View.GONE }
        setViewsClickListener(this, *screens.keys.toTypedArray())
    }

    override fun onClick(v: View) {
        screens[v]?.let { startActivity(Intent(this, it)) }
    }
}
