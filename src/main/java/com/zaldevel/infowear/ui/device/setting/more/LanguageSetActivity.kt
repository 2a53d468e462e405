/*
 * Builds the language list in two steps. The watch's reply, a LanguageListBean, is kept and
 * triggers a server query carrying the selected language id. The server's reply is then matched
 * against the watch's ids to fill shown, which the adapter labels through a lambda. Picking a row
 * sends its code, and on success the watch's list is read again, so the whole chain runs once more
 * and moves the selected mark.
 */
package com.zaldevel.infowear.ui.device.setting.more

import androidx.recyclerview.widget.LinearLayoutManager
import com.zaldevel.ble.bean.LanguageListBean
import com.zaldevel.ble.parsing.SendCmdState
import com.zaldevel.infowear.R
import com.zaldevel.infowear.base.BaseActivity
import com.zaldevel.infowear.base.UiStateResult
import com.zaldevel.infowear.databinding.ActivityLanguageSetBinding
import com.zaldevel.infowear.expansion.lifecycleScopeLaunchRepeatOnStarted
import com.zaldevel.infowear.https.response.DeviceLanguageListResponse
import com.zaldevel.infowear.ui.adapter.TextLineAdapter
import com.zaldevel.infowear.utils.ToastUtils
import com.zaldevel.infowear.viewmodel.DeviceModel
import dagger.hilt.android.AndroidEntryPoint

/**
 * The watch's language: the languages the watch has (SDK getLanguageList), named by the server
 * (infowear/language/deviceLanguageList); tapping one sets it on the watch (setLanguage).
 */
@AndroidEntryPoint(BaseActivity::class)
class LanguageSetActivity : Hilt_LanguageSetActivity<ActivityLanguageSetBinding, DeviceModel>(
    ActivityLanguageSetBinding::inflate, DeviceModel::class.java
) {
    /**
     * It is null until the watch answers, and until then no row counts as selected and shown stays
     * empty.
     */
    private var languageBean: LanguageListBean? = null

    /** The watch's languages that the server names, in the watch's order. */
    private val shown = mutableListOf<DeviceLanguageListResponse.Data>()

    override fun setTitleId(): Int = binding.title.layoutTitle.id

    override fun initView() {
        setTvTitle(R.string.language_set_title)
        binding.rvLanguage.layoutManager = LinearLayoutManager(this)
        binding.rvLanguage.adapter = TextLineAdapter({
            // The watch's selected language gets the language_selected format, and the others show
            // the bare name.
            shown.map { if (it.languageCode == languageBean?.selectLanguageId) getString(R.string.language_selected, it.languageName) else it.languageName }
        }) { position ->
            if (!viewModel.isConnected()) {
                ToastUtils.showToast(R.string.device_no_connection)
                return@TextLineAdapter
            }
            // position indexes shown, the same list the labels come from, so the row tapped and
            // the code sent match.
            viewModel.setLanguage(shown[position].languageCode)
        }
    }

    override fun initData() {
        viewModel.deviceSettingLiveData.languageList.observe(this) {
            if (it == null) return@observe
            languageBean = it
            // Each reply from the watch triggers a new server query.
            viewModel.queryLanguageList(it.selectLanguageId)
        }
        viewModel.devLanguageList.observe(this) { response ->
            shown.clear()
            // The watch's order is kept, and ids that the server does not name are left out. For
            // example, watch ids 1, 4 and 9, with only 1 and 9 known to the server, give two rows.
            languageBean?.languageList?.forEach { id ->
                response.dataList?.find { it.languageCode == id }?.let { shown.add(it) }
            }
            binding.rvLanguage.adapter?.notifyDataSetChanged()
        }
        lifecycleScopeLaunchRepeatOnStarted {
            viewModel.setLanguage.collect {
                // Loading is ignored. Any other result, apart from a success whose command state
                // is SUCCEED, shows the failure toast.
                if (it is UiStateResult.Loading) return@collect
                // The watch's list is read again, so the chosen language shows as selected.
                if (it is UiStateResult.Success && it.result == SendCmdState.SUCCEED) viewModel.getLanguageList()
                else ToastUtils.showToast(R.string.operation_failed_tips)
            }
        }
        // Asked at once, with no connection or verification check.
        viewModel.getLanguageList()
    }
}
