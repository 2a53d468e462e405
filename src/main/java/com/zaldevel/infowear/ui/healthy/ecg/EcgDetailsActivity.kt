/*
 * Shows the record left in EcgUtils.cacheEcg by the list or the measure screen, and closes at once
 * if there is none. Opening the report goes straight to EcgReportActivity when the record already
 * has samples (ecgData). Otherwise getEcgDetailedData is awaited first, and the report opens only
 * on a Success that carries "0000".
 */
package com.zaldevel.infowear.ui.healthy.ecg

import android.content.Intent
import androidx.lifecycle.lifecycleScope
import com.zaldevel.infowear.R
import com.zaldevel.infowear.base.BaseActivity
import com.zaldevel.infowear.databinding.ActivityEcgDetailsBinding
import com.zaldevel.infowear.utils.ToastUtils
import com.zaldevel.infowear.viewmodel.EcgModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import com.zaldevel.infowear.base.UiStateResult

/**
 * One ECG record (EcgUtils.cacheEcg): its time, heart rate and variability. The report needs the
 * samples; a record from the server without them fetches them first (getEcgDetailedData).
 */
@AndroidEntryPoint(BaseActivity::class)
class EcgDetailsActivity : Hilt_EcgDetailsActivity<ActivityEcgDetailsBinding, EcgModel>(
    ActivityEcgDetailsBinding::inflate, EcgModel::class.java
) {

    override fun setTitleId(): Int = binding.title.layoutTitle.id

    override fun initView() {
        setTvTitle(R.string.healthy_ecg_title)
        // Without a cached record there is nothing to show, so the screen finishes before any view
        // is filled.
        val ecg = EcgUtils.cacheEcg ?: return finish()
        binding.tvTime.text = ecg.healthMeasuringTime
        binding.tvHeart.text = getString(R.string.ecg_heart_value, ecg.heart.orEmpty().ifEmpty { "--" })
        binding.tvHrv.text = getString(R.string.ecg_hrv_value, ecg.hrvResult.orEmpty().ifEmpty { "--" })
        setViewsClickListener({ openReport() }, binding.btnReport)
    }

    private fun openReport() {
        // The record is read again at click time, since another screen may have replaced it.
        val ecg = EcgUtils.cacheEcg ?: return
        if (!ecg.ecgData.isNullOrEmpty()) {
            startActivity(Intent(this, EcgReportActivity::class.java))
            return
        }
        lifecycleScope.launch {
            // The flow is collected only up to its first state that is not Loading; later
            // emissions are ignored.
            val result = viewModel.repository.getEcgDetailedData(ecg).first { it !is UiStateResult.Loading }
            // Any other outcome, including a Success with another result, shows the failure toast
            // and stays on this screen.
            if (result is UiStateResult.Success && result.result == "0000") startActivity(Intent(this@EcgDetailsActivity, EcgReportActivity::class.java))
            else ToastUtils.showToast(R.string.operation_failed_tips)
        }
    }
}
