/*
 * Keeps the watch's whole sport list in all, ordered by sortIndex, and its disabled entries in
 * hidden, which backs the adapter. Choosing one takes the enabled entries plus that sport, lets
 * SportsModeActivity.sortList renumber the full list, and sends it. The list is requested only
 * when a device is connected and Global.IS_DEVICE_VERIFY holds.
 */
package com.zaldevel.infowear.ui.device.setting.sportmode

import android.app.Dialog
import androidx.recyclerview.widget.LinearLayoutManager
import com.zaldevel.ble.bean.WidgetBean
import com.zaldevel.infowear.R
import com.zaldevel.infowear.base.BaseActivity
import com.zaldevel.infowear.databinding.ActivityAddSportModeBinding
import com.zaldevel.infowear.dialog.DialogUtils
import com.zaldevel.infowear.expansion.lifecycleScopeLaunchRepeatOnStarted
import com.zaldevel.infowear.ui.data.Global
import com.zaldevel.infowear.ui.device.setting.more.SettingRowAdapter
import com.zaldevel.infowear.utils.ToastUtils
import com.zaldevel.infowear.viewmodel.DeviceModel
import dagger.hilt.android.AndroidEntryPoint

/**
 * The sports of the watch's list that it does not offer: Add puts one at the end of the offered
 * ones on the watch and closes the screen once the watch took it.
 */
@AndroidEntryPoint(BaseActivity::class)
class AddSportModeActivity : Hilt_AddSportModeActivity<ActivityAddSportModeBinding, DeviceModel>(
    ActivityAddSportModeBinding::inflate, DeviceModel::class.java
) {
    private lateinit var loadDialog: Dialog
    /**
     * hidden holds the same objects as all. Both are refilled in place because the adapter keeps a
     * reference to hidden.
     */
    private val all = ArrayList<WidgetBean>()
    private val hidden = ArrayList<WidgetBean>()

    override fun setTitleId(): Int = binding.title.layoutTitle.id

    override fun initView() {
        setTvTitle(R.string.sport_mode_add)
        loadDialog = DialogUtils.showLoad(this)
        binding.rvList.layoutManager = LinearLayoutManager(this)
        binding.rvList.adapter = SettingRowAdapter(hidden, getString(R.string.sport_mode_add), { SportsModeActivity.sportName(it) }) { position ->
            if (!viewModel.isConnected()) {
                ToastUtils.showToast(R.string.device_no_connection)
                return@SettingRowAdapter
            }
            // For example, enabled A and B with C chosen sends A as 0, B as 1 and C as 2, all
            // enabled, then the others from 3 in their sortIndex order.
            val enabled = all.filter { it.isEnable } + hidden[position]
            viewModel.setSportWidgetSortList(SportsModeActivity.sortList(enabled, all))
        }
    }

    override fun initData() {
        viewModel.deviceSettingLiveData.sportWidgetSortList.observe(this) {
            if (it == null) return@observe
            all.clear()
            // Sorting here makes the enabled order, and so the order sent back, follow the watch's
            // sortIndex.
            all.addAll(it.sortedBy { bean -> bean.sortIndex })
            hidden.clear()
            hidden.addAll(all.filter { bean -> !bean.isEnable })
            binding.rvList.adapter?.notifyDataSetChanged()
        }
        lifecycleScopeLaunchRepeatOnStarted {
            viewModel.getSportWidgetSortList.collect { viewModel.generalSendCmdFlowHandling(this@AddSportModeActivity, loadDialog, it) }
        }
        lifecycleScopeLaunchRepeatOnStarted {
            viewModel.setSportWidgetSortList.collect {
                // Closing returns to SportsModeActivity, whose onResume reads the list again.
                viewModel.generalSendCmdFlowHandling(this@AddSportModeActivity, loadDialog, it, { finish() })
            }
        }
        // If either condition is false, no read is sent and the list stays as the live data holds
        // it.
        if (viewModel.isConnected() && Global.IS_DEVICE_VERIFY) viewModel.getSportWidgetSortList()
    }
}
