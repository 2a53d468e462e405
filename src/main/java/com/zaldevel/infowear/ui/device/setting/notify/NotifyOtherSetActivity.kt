package com.zaldevel.infowear.ui.device.setting.notify

import androidx.recyclerview.widget.LinearLayoutManager
import com.zaldevel.infowear.R
import com.zaldevel.infowear.base.BaseActivity
import com.zaldevel.infowear.base.UiStateResult
import com.zaldevel.infowear.databinding.ActivityNotifyOtherSetBinding
import com.zaldevel.infowear.expansion.lifecycleScopeLaunchRepeatOnStarted
import com.zaldevel.infowear.ui.adapter.TextLineAdapter
import com.zaldevel.infowear.ui.device.bean.NotifyItem
import com.zaldevel.infowear.ui.eventbus.EventMessage
import com.zaldevel.infowear.viewmodel.MsgNotifyModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

/**
 * The phone's other apps whose notifications go to the watch: each app row (type 2 with a
 * switch) is turned on or off by a tap, and the list is kept.
 */
@AndroidEntryPoint(BaseActivity::class)
class NotifyOtherSetActivity : Hilt_NotifyOtherSetActivity<ActivityNotifyOtherSetBinding, MsgNotifyModel>(
    ActivityNotifyOtherSetBinding::inflate, MsgNotifyModel::class.java
) {
    private val items = mutableListOf<NotifyItem>()

    /** The app rows, without the section titles. */
    private val apps get() = items.filter { it.isShowLine && !it.isCanNext }

    override fun setTitleId(): Int = binding.title.layoutTitle.id

    override fun initView() {
        setTvTitle(R.string.notify_other_set_title)
        binding.rvApps.layoutManager = LinearLayoutManager(this)
        binding.rvApps.adapter = TextLineAdapter({
            apps.map { "${it.title}: " + getString(if (it.isOpen) R.string.has_enable else R.string.not_enable) }
        }) { position ->
            apps[position].apply { isOpen = !isOpen }
            viewModel.saveAppNotifyItemCacheJson(items)
            binding.rvApps.adapter?.notifyItemChanged(position)
            EventBus.getDefault().post(EventMessage("EVENT_SYS_NOTIFY_PERMISSION_CHANGE"))
        }
    }

    override fun initData() {
        lifecycleScopeLaunchRepeatOnStarted {
            // Listening before asking: the list is not kept for late listeners.
            launch(start = CoroutineStart.UNDISPATCHED) {
                viewModel.appInfos.collect { result ->
                    if (result !is UiStateResult.Success) return@collect
                    items.clear()
                    result.result?.let { items.addAll(it) }
                    binding.rvApps.adapter?.notifyDataSetChanged()
                }
            }
            viewModel.getAppNotifyItem()
        }
    }
}
