/*
 * Shows one installed watch dial, passed in the "data" extra, and lets the user make it the
 * current dial or delete it. initView reads the item, loads its picture and wires the two buttons
 * to DeviceModel requests, and initData collects the two matching result flows. Both results go
 * through generalSendCmdFlowHandling with the shared loading dialog. On success the my-dials list
 * is flagged for a refresh and the screen closes.
 */
package com.zaldevel.infowear.ui.device.theme

import android.app.Dialog
import com.zaldevel.infowear.R
import com.zaldevel.infowear.base.BaseActivity
import com.zaldevel.infowear.databinding.ActivityMyDialCenterBinding
import com.zaldevel.infowear.dialog.DialogUtils
import com.zaldevel.infowear.expansion.lifecycleScopeLaunchRepeatOnStarted
import com.zaldevel.infowear.ui.data.Global
import com.zaldevel.infowear.ui.device.bean.WatchSystemBean
import com.zaldevel.infowear.ui.livedata.RefreshMyDialListState
import com.zaldevel.infowear.utils.GlideApp
import com.zaldevel.infowear.viewmodel.DeviceModel
import dagger.hilt.android.AndroidEntryPoint

/**
 * One dial installed on the watch (MyDialActivity's "data"): make it the current one, or delete it
 * when the watch allows; either way the list of my dials is read again.
 */
@AndroidEntryPoint(BaseActivity::class)
class MyDialCenterActivity : Hilt_MyDialCenterActivity<ActivityMyDialCenterBinding, DeviceModel>(
    ActivityMyDialCenterBinding::inflate, DeviceModel::class.java
) {
    /**
     * Loading dialog created in initView and handed to generalSendCmdFlowHandling for both
     * results; it is null until initView runs.
     */
    private var dialog: Dialog? = null
    /**
     * Set from the intent in initView, before either button can use it; the cast there throws if
     * the extra is absent or is not a WatchSystemBean.
     */
    private lateinit var item: WatchSystemBean

    override fun setTitleId(): Int = binding.title.layoutTitle.id

    override fun initView() {
        setTvTitle(R.string.theme_center_dial_details_title)
        dialog = DialogUtils.showLoad(this)
        item = intent.getSerializableExtra("data") as WatchSystemBean
        // Dial shape "2" picks the round placeholder; any other value picks the rectangular one.
        val placeholder = if (Global.dialShape == "2") R.mipmap.dial_round_more else R.mipmap.dial_more
        // An empty URL becomes a null model. Placeholder and error are the same drawable, so a
        // missing or failed image always shows that drawable.
        GlideApp.with(this).load(item.dialImageUrl.ifEmpty { null }).placeholder(placeholder)
            .error(placeholder).centerInside().into(binding.ivThemeMain)
        // The current dial can be neither set again nor deleted, and deletion also needs isRemove.
        // For example, isCurrent=false with isRemove=false enables Set and disables Delete.
        binding.btnSet.isEnabled = !item.isCurrent
        binding.btnDelete.isEnabled = item.isRemove && !item.isCurrent
        setViewsClickListener({ viewModel.setDeviceWatchFromId(item.dialCode) }, binding.btnSet)
        setViewsClickListener({
            // Deletion asks first; only the confirm button sends the request, and cancel does
            // nothing.
            DialogUtils.dialogShowContentAndTwoBtn(
                this, getString(R.string.theme_my_dial_delete_tips),
                getString(R.string.dialog_cancel_btn), getString(R.string.dialog_confirm_btn),
                object : DialogUtils.DialogClickListener {
                    override fun onClickConfirm() {
                        viewModel.deleteDeviceWatchFromId(item.dialCode)
                    }
                })
        }, binding.btnDelete)
    }

    override fun initData() {
        // Each collector restarts whenever the screen starts again, and both results are handled
        // the same way.
        lifecycleScopeLaunchRepeatOnStarted {
            viewModel.setDeviceWatchFromId.collect {
                viewModel.generalSendCmdFlowHandling(this@MyDialCenterActivity, dialog, it, successBlock = {
                    RefreshMyDialListState.postValue(true)
                    finish()
                })
            }
        }
        lifecycleScopeLaunchRepeatOnStarted {
            viewModel.deleteDeviceWatchFromId.collect {
                viewModel.generalSendCmdFlowHandling(this@MyDialCenterActivity, dialog, it, successBlock = {
                    RefreshMyDialListState.postValue(true)
                    finish()
                })
            }
        }
    }
}
