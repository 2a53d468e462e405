/*
 * A debug menu screen that sends taps on its text entries to separate debug activities. The
 * activity is the click listener for the entries it registers, and onClick picks the target by
 * comparing the tapped view's id with each binding id. The two entries that open the
 * long-connection and loop-connection tests first check DeviceModel's connection. When no device
 * is connected, they show a toast and stay on this screen.
 */
package com.zaldevel.infowear.ui.debug

import android.content.Intent
import android.view.View

import com.zaldevel.infowear.databinding.ActivityDebugListBinding
import com.zaldevel.infowear.ui.debug.circle.DebugCheckCircleActivity
import com.zaldevel.infowear.utils.ToastUtils
import com.zaldevel.infowear.viewmodel.DeviceModel

import com.zaldevel.infowear.base.BaseActivity
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseActivity::class)
class DebugListActivity :
    Hilt_DebugListActivity<ActivityDebugListBinding, DeviceModel>(
        ActivityDebugListBinding::inflate,
        DeviceModel::class.java
    ), View.OnClickListener {

    /**
     * Returns the id of the root view of the included title layout.
     */
    override fun setTitleId(): Int {
        return binding.title.root.id
    }

    override fun initView() {
        super.initView()
        setTvTitle("Debug")
        // Registers this activity as the click listener for these five entries. Each of them then
        // reaches onClick, where the when expression matches the tapped view's id.
        setViewsClickListener(this, binding.tvNotice, binding.tvMultiNotice, binding.tvWeather,
            binding.tvBerryLongCon, binding.tvBerryLoopCon)
    }

    override fun onClick(v: View?) {

        // A null view gives a null id, which matches no branch, so nothing happens.
        when (v?.id) {

            binding.tvNotice.id -> {

                startActivity(
                    Intent(
                        this,
                        DebugNoticeActivity::class.java
                    )
                )
            }

            binding.tvMultiNotice.id -> {

                startActivity(
                    Intent(
                        this,
                        DebugMultiThreadNoticeActivity::class.java
                    )
                )
            }

            binding.tvWeather.id -> {

                startActivity(
                    Intent(
                        this,
                        DebugWeatherActivity::class.java
                    )
                )
            }


            binding.tvBerryLongCon.id -> {

                // Connection guard. When DeviceModel reports no connection, a toast is shown and
                // the return leaves onClick before the long-connection test activity is started.
                if (!viewModel.isConnected()) {
                    ToastUtils.showToast("未连接")
                    return
                }
                startActivity(
                    Intent(
                        this,
                        DebugLongConnectActivity::class.java
                    ).putExtra("", "")
                )
            }


            binding.tvBerryLoopCon.id -> {
                // Same guard as the long-connection entry: the loop test screen is opened only
                // while the device is connected.
                if (!viewModel.isConnected()) {
                    ToastUtils.showToast("未连接")
                    return
                }
                startActivity(
                    Intent(
                        this,
                        DebugLoopConnectActivity::class.java
                    )
                )
            }


            binding.tvCircle.id -> {

                startActivity(Intent(this, DebugCheckCircleActivity::class.java))
            }
        }

    }
}
