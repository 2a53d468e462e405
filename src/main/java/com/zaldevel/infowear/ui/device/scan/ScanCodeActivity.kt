/*
 * Trims and upper-cases a typed watch code, checks it against the MAC pattern, and passes a valid
 * code on as HClientScanDeviceActivity.PARAMS_MAC. The confirm button is the only way in, and this
 * screen stays open behind the search.
 */
package com.zaldevel.infowear.ui.device.scan

import android.content.Intent
import com.zaldevel.infowear.R
import com.zaldevel.infowear.base.BaseActivity
import com.zaldevel.infowear.base.BaseViewModel
import com.zaldevel.infowear.databinding.ActivityScanCodeBinding
import com.zaldevel.infowear.utils.ToastUtils
import java.util.Locale

/**
 * A watch's code typed in (its MAC address): HClientScanDeviceActivity then looks for that watch
 * and hands it to the bind screen.
 */
class ScanCodeActivity : BaseActivity<ActivityScanCodeBinding, BaseViewModel>(
    ActivityScanCodeBinding::inflate, BaseViewModel::class.java
) {
    override fun setTitleId(): Int = binding.title.layoutTitle.id

    override fun initView() {
        setTvTitle(R.string.manual_bind)
        setViewsClickListener({ scan() }, binding.btConfirm)
    }

    private fun scan() {
        // Surrounding spaces are dropped and letters upper-cased, so " a1:b2:c3:d4:e5:f6 " becomes
        // "A1:B2:C3:D4:E5:F6" and can pass the upper-case-only pattern.
        val mac = binding.etCode.text.toString().trim().uppercase(Locale.ENGLISH)
        if (!MAC.matches(mac)) {
            ToastUtils.showToast(R.string.scan_code_hint)
            return
        }
        startActivity(Intent(this, HClientScanDeviceActivity::class.java).putExtra(HClientScanDeviceActivity.PARAMS_MAC, mac))
    }

    companion object {
        /**
         * matches needs the whole string to fit: six pairs of hex digits joined by five colons, so
         * a code without colons, or with a seventh pair, is refused.
         */
        private val MAC = Regex("([0-9A-F]{2}:){5}[0-9A-F]{2}")
    }
}
