/*
 * Collects the repository's countdown from 3 and shows each number, then "GO" at zero. At zero it
 * opens MapSportActivity with the same sport type and finishes, so back from the workout does not
 * return here.
 */
package com.zaldevel.infowear.ui.sport

import android.content.Intent
import androidx.lifecycle.lifecycleScope
import com.zaldevel.infowear.base.BaseActivity
import com.zaldevel.infowear.base.UiStateResult
import com.zaldevel.infowear.databinding.ActivitySportCountDownBinding
import com.zaldevel.infowear.viewmodel.SportModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

/** Counts 3, 2, 1 down, then starts the phone workout of the chosen type. */
@AndroidEntryPoint(BaseActivity::class)
class SportCountDownActivity : Hilt_SportCountDownActivity<ActivitySportCountDownBinding, SportModel>(
    ActivitySportCountDownBinding::inflate, SportModel::class.java
) {
    override fun initData() {
        val type = intent.getIntExtra(SPORT_TYPE, 1)
        lifecycleScope.launch {
            viewModel.repository.startCountDown(3).collect {
                if (it is UiStateResult.Success) {
                    // A null result counts as 0, so it also shows "GO" and starts the workout.
                    val count = it.result ?: 0
                    binding.tvCountDown.text = if (count > 0) count.toString() else "GO"
                    if (count == 0) {
                        startActivity(Intent(this@SportCountDownActivity, MapSportActivity::class.java).putExtra(SPORT_TYPE, type))
                        finish()
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Key of the sport type extra, read here and by MapSportActivity.
         */
        const val SPORT_TYPE = "SPORT_TYPE"
    }
}
