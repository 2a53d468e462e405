/*
 * Orders either the watch's applications or its cards, chosen once from the intent. Two sources
 * fill the screen: the watch's list arrives through deviceSettingLiveData and refills items, and
 * the server's list fills names, which is used only for row labels. The adapter holds items
 * itself, so Up rearranges that list in place and redraws. Save rebuilds the beans from list
 * order, and on success request() reads the watch's list again, which the observer then loads into
 * items.
 */
package com.zaldevel.infowear.ui.device.setting.more

import android.app.Dialog
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import com.zaldevel.ble.bean.WidgetBean
import com.zaldevel.infowear.R
import com.zaldevel.infowear.base.BaseActivity
import com.zaldevel.infowear.databinding.ActivityApplicationSortBinding
import com.zaldevel.infowear.dialog.DialogUtils
import com.zaldevel.infowear.expansion.lifecycleScopeLaunchRepeatOnStarted
import com.zaldevel.infowear.ui.data.Global
import com.zaldevel.infowear.utils.ToastUtils
import com.zaldevel.infowear.viewmodel.DeviceModel
import dagger.hilt.android.AndroidEntryPoint

/**
 * The order of the watch's applications (extra type 0, the default) or of its cards (type 1): the
 * watch's list, each entry named as the server's list for the product names its function id; Up
 * moves an entry one place up; Save sends the order (sortIndex from 0) to the watch, which is then
 * read back.
 */
@AndroidEntryPoint(BaseActivity::class)
class ApplicationSortActivity : Hilt_ApplicationSortActivity<ActivityApplicationSortBinding, DeviceModel>(
    ActivityApplicationSortBinding::inflate, DeviceModel::class.java
) {
    private lateinit var loadDialog: Dialog
    /**
     * Any type other than 1, including a missing extra, means applications.
     */
    private val isCard by lazy { intent.getIntExtra("type", 0) == 1 }
    /**
     * The adapter is given this same list, so it is changed in place and redrawn with
     * notifyDataSetChanged, never replaced.
     */
    private val items = ArrayList<WidgetBean>()
    /** The server's names by function id. */
    private val names = HashMap<Int, String>()

    override fun setTitleId(): Int = binding.title.layoutTitle.id

    override fun initView() {
        setTvTitle(if (isCard) R.string.dev_set_card_sort else R.string.dev_set_app_sort)
        loadDialog = DialogUtils.showLoad(this)
        binding.rvList.layoutManager = LinearLayoutManager(this)
        val label = if (isCard) R.string.card_sort_item else R.string.app_sort_item
        // A row whose function id has no server name falls back to the formatted label string with
        // the id, so rows show even before the server answers.
        binding.rvList.adapter = SettingRowAdapter(items, getString(R.string.sort_up), { names[it.functionId] ?: getString(label, it.functionId) }) { position ->
            if (position == 0) return@SettingRowAdapter
            // Swaps the row with the one above it: at position 3, the entry is removed from 3 and
            // inserted at 2. The first row has nothing above it, so a tap on it is ignored.
            items.add(position - 1, items.removeAt(position))
            binding.rvList.adapter?.notifyDataSetChanged()
        }
        setViewsClickListener({
            if (!viewModel.isConnected()) {
                ToastUtils.showToast(R.string.device_no_connection)
                return@setViewsClickListener
            }
            // sortIndex is rebuilt from the on-screen position, and isEnable is kept. For example,
            // rows with ids 7, 3 and 5 are sent with sortIndex 0, 1 and 2.
            val list = items.mapIndexed { index, it -> WidgetBean(it.functionId, index, it.isEnable) }
            if (isCard) viewModel.setWidgetList(list) else viewModel.setApplicationList(list)
        }, binding.btSave)
    }

    override fun initData() {
        val watchList: MutableLiveData<ArrayList<WidgetBean>> =
            if (isCard) viewModel.deviceSettingLiveData.widgetList else viewModel.deviceSettingLiveData.applicationList
        watchList.observe(this) {
            if (it == null) return@observe
            items.clear()
            // The watch's order is taken from sortIndex, not from its list order, and is replaced
            // on every new reply.
            items.addAll(it.sortedBy { bean -> bean.sortIndex })
            binding.rvList.adapter?.notifyDataSetChanged()
        }
        viewModel.applicationList.observe(this) {
            // When two entries share an id, the later one's name overwrites the earlier one.
            it.list.forEach { item -> names[item.id] = item.name }
            binding.rvList.adapter?.notifyDataSetChanged()
        }
        // A deviceType that is not a number asks the server with product 0.
        val product = Global.deviceType.toIntOrNull() ?: 0
        if (isCard) viewModel.getCardList(product) else viewModel.getApplicationListSrc(product)
        lifecycleScopeLaunchRepeatOnStarted {
            (if (isCard) viewModel.getWidgetList else viewModel.getApplicationList).collect {
                viewModel.generalSendCmdFlowHandling(this@ApplicationSortActivity, loadDialog, it)
            }
        }
        lifecycleScopeLaunchRepeatOnStarted {
            (if (isCard) viewModel.setWidgetList else viewModel.setApplicationList).collect {
                // After a successful save, the order is read back from the watch, so the screen
                // shows what the watch kept.
                viewModel.generalSendCmdFlowHandling(this@ApplicationSortActivity, loadDialog, it, { request() })
            }
        }
        // Without a verified connection, nothing is asked. The rows then come only from a value
        // the LiveData may already hold, which LiveData delivers to a new observer.
        if (viewModel.isConnected() && Global.IS_DEVICE_VERIFY) request()
    }

    private fun request() {
        if (isCard) viewModel.getWidgetList() else viewModel.getApplicationList()
    }
}
