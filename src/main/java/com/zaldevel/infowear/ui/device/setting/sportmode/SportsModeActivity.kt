/*
 * Shares its ordering logic with AddSportModeActivity through the companion. all holds the watch's
 * list by sortIndex, and shown holds its enabled entries and backs the adapter. Removing only
 * edits shown, and Save turns shown and all into a renumbered list through sortList. Each answer
 * from the watch refills both lists in place, and a confirmed save starts a fresh read.
 */
package com.zaldevel.infowear.ui.device.setting.sportmode

import android.app.Dialog
import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import com.zaldevel.ble.bean.WidgetBean
import com.zaldevel.infowear.R
import com.zaldevel.infowear.base.BaseActivity
import com.zaldevel.infowear.databinding.ActivitySportsModeBinding
import com.zaldevel.infowear.dialog.DialogUtils
import com.zaldevel.infowear.expansion.lifecycleScopeLaunchRepeatOnStarted
import com.zaldevel.infowear.ui.data.Global
import com.zaldevel.infowear.ui.device.setting.more.SettingRowAdapter
import com.zaldevel.infowear.utils.SportTypeUtils
import com.zaldevel.infowear.utils.ToastUtils
import com.zaldevel.infowear.viewmodel.DeviceModel
import dagger.hilt.android.AndroidEntryPoint

/**
 * The sports the watch offers (its sport list's enabled entries, in order): Remove takes one off;
 * Save sends the list to the watch, which is then read back. Add opens AddSportModeActivity with
 * the sports left out.
 */
@AndroidEntryPoint(BaseActivity::class)
class SportsModeActivity : Hilt_SportsModeActivity<ActivitySportsModeBinding, DeviceModel>(
    ActivitySportsModeBinding::inflate, DeviceModel::class.java
) {
    private lateinit var loadDialog: Dialog

    /** The watch's whole list, enabled and not. */
    private val all = ArrayList<WidgetBean>()
    private val shown = ArrayList<WidgetBean>()

    override fun setTitleId(): Int = binding.title.layoutTitle.id

    override fun initView() {
        setTvTitle(R.string.dev_set_sports_selection)
        loadDialog = DialogUtils.showLoad(this)
        binding.rvList.layoutManager = LinearLayoutManager(this)
        binding.rvList.adapter = SettingRowAdapter(shown, getString(R.string.sport_mode_remove), { sportName(it) }) { position ->
            shown.removeAt(position).isEnable = false
            binding.rvList.adapter?.notifyDataSetChanged()
        }
        // AddSportModeActivity builds from the watch's own list, so removals here that are not
        // saved yet are not part of it. The read in onResume on return drops them.
        setViewsClickListener({ startActivity(Intent(this, AddSportModeActivity::class.java)) }, binding.btAdd)
        setViewsClickListener({
            if (!viewModel.isConnected()) {
                ToastUtils.showToast(R.string.device_no_connection)
                return@setViewsClickListener
            }
            // sortList takes shown in its on-screen order as the enabled part, and all for the
            // rest.
            viewModel.setSportWidgetSortList(sortList(shown, all))
        }, binding.btSave)
    }

    override fun initData() {
        viewModel.deviceSettingLiveData.sportWidgetSortList.observe(this) {
            if (it == null) return@observe
            all.clear()
            all.addAll(it.sortedBy { bean -> bean.sortIndex })
            shown.clear()
            shown.addAll(all.filter { bean -> bean.isEnable })
            binding.rvList.adapter?.notifyDataSetChanged()
        }
        lifecycleScopeLaunchRepeatOnStarted {
            viewModel.getSportWidgetSortList.collect { viewModel.generalSendCmdFlowHandling(this@SportsModeActivity, loadDialog, it) }
        }
        lifecycleScopeLaunchRepeatOnStarted {
            viewModel.setSportWidgetSortList.collect {
                // A confirmed save is read back so the lists match the watch.
                viewModel.generalSendCmdFlowHandling(this@SportsModeActivity, loadDialog, it, { viewModel.getSportWidgetSortList() })
            }
        }
    }

    /** Read again on each return, so the sports added on AddSportModeActivity show. */
    override fun onResume() {
        super.onResume()
        if (viewModel.isConnected() && Global.IS_DEVICE_VERIFY) viewModel.getSportWidgetSortList()
    }

    /**
     * For example, sortList with all A, B, C, D and enabled C, A gives C 0 on, A 1 on, B 2 off and
     * D 3 off. Entries are matched with in, so by equals.
     */
    companion object {
        fun sportName(bean: WidgetBean): String = SportTypeUtils.getSportTypeName(2, bean.functionId.toString())

        /** The enabled sports first in their order, then the others; sortIndex from 0. */
        fun sortList(enabled: List<WidgetBean>, all: List<WidgetBean>): List<WidgetBean> =
            (enabled + all.filter { it !in enabled }).mapIndexed { index, it -> WidgetBean(it.functionId, index, it in enabled) }
    }
}
