/*
 * Shows whether the device's AGPS data needs updating and lets the user ask for an update.
 * initData reads the device settings from Global, starts collecting viewModel.requestAgpsState and
 * then asks for the AGPS state. Loading results show or dismiss one shared load dialog. Success
 * results set the status text and the visibility of the update button. The update button posts a
 * global EventBus request, and a sticky UI-request event makes this screen ask for the state
 * again.
 */
package com.zaldevel.infowear.ui.device.setting.more

import android.app.Dialog
import android.view.View

import com.zaldevel.ble.parsing.SendCmdState
import com.zaldevel.infowear.R
import com.zaldevel.infowear.base.UiStateResult
import com.zaldevel.infowear.databinding.ActivityAgpsUpdateBinding
import com.zaldevel.infowear.dialog.DialogUtils
import com.zaldevel.infowear.expansion.hide
import com.zaldevel.infowear.expansion.lifecycleScopeLaunchRepeatOnStarted
import com.zaldevel.infowear.expansion.show
import com.zaldevel.infowear.ui.data.Global
import com.zaldevel.infowear.ui.device.bean.DeviceSettingBean
import com.zaldevel.infowear.ui.eventbus.EventMessage
import com.zaldevel.infowear.utils.AppUtils
import com.zaldevel.infowear.utils.ToastUtils
import com.zaldevel.infowear.viewmodel.DeviceModel

import dagger.hilt.android.AndroidEntryPoint

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@AndroidEntryPoint(IBaseActivity::class)
class AgpsUpdateActivity : Hilt_AgpsUpdateActivity<ActivityAgpsUpdateBinding, DeviceModel>(
    ActivityAgpsUpdateBinding::inflate,
    DeviceModel::class.java
), View.OnClickListener {

    private var deviceSettingBean: DeviceSettingBean? = null

    /**
     * Created in initView. It must exist before the collector gets its first Loading result,
     * because that collector shows and dismisses this dialog.
     */
    lateinit var loadDialog: Dialog

    override fun setTitleId(): Int {
        return binding.title.layoutTitle.id
    }

    override fun initView() {
        super.initView()
        setTvTitle(R.string.agps_update_title)
        setViewsClickListener(this, binding.btUpdate)

        loadDialog = DialogUtils.showLoad(this)
        loadDialog.setCanceledOnTouchOutside(false)
    }

    override fun initData() {
        super.initData()
        // Registration comes before the bean is assigned. A sticky event delivered during
        // registration therefore finds a null bean and requests nothing, and the call at the end
        // of initData covers that case.
        AppUtils.registerEventBus(this)
        deviceSettingBean = Global.getDeviceSettingBean()
        initFlowCollect()
        requestAGPSInfo()
    }

    private fun initFlowCollect() {
        lifecycleScopeLaunchRepeatOnStarted {
            viewModel.requestAgpsState.collect { result ->
                if (result is UiStateResult.Loading) {
                    if (result.loading) {
                        DialogUtils.showDialog(this@AgpsUpdateActivity, loadDialog)
                    } else {
                        DialogUtils.dismissDialog(loadDialog)
                    }
                }
                if (result is UiStateResult.Success) {
                    result.result?.let {
                        // A failed send hides the button, shows the up-to-date text and shows a
                        // toast. If `second` is also non-null, the isNeed branch below then
                        // overrides both. For example, a failed send with a null `second` leaves
                        // the button hidden.
                        if (it.first != SendCmdState.SUCCEED) {
                            binding.btUpdate.hide()
                            binding.tvAgpsStatus.text =
                                getString(R.string.agps_update_latest)
                            ToastUtils.showSendCmdStateTips(it.first)
                        }
                        val agpsInfoBean = it.second
                        agpsInfoBean?.let { agps ->
                            if (agps.isNeed()) {
                                binding.btUpdate.show()
                                binding.tvAgpsStatus.text =
                                    getString(R.string.update_agps_tip)
                            } else {
                                binding.btUpdate.hide()
                                binding.tvAgpsStatus.text =
                                    getString(R.string.agps_update_latest)
                            }
                        }

                    }
                }
            }
        }
    }

    private fun requestAGPSInfo() {
        // A null bean, a null functionRelated or a false AGPS flag sends no request. The status
        // text then keeps whatever the layout sets.
        if (deviceSettingBean?.functionRelated?.AGPS == true) {
            viewModel.requestAgpsState()
        }
    }

    override fun onBackPress() {
        super.onBackPress()
        AppUtils.unregisterEventBus(this)
    }

    override fun onDestroy() {
        AppUtils.unregisterEventBus(this)
        super.onDestroy()
    }

    /**
     * Because the subscription is sticky, the last posted EventMessage is delivered as soon as
     * this activity registers. Delivery happens on the main thread, so onEvent can touch views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onEvent(event: EventMessage) {
        if(event.action == "ACTION_AGPS_INFO_UI_REQUEST"){
            requestAGPSInfo()
        }
    }


    override fun onClick(v: View?) {
        when (v?.id) {
            binding.btUpdate.id -> {
                // The global request is posted only while the device is connected; otherwise the
                // user just gets a toast.
                if(viewModel.isConnected()){
                    EventBus.getDefault().post(EventMessage("ACTION_AGPS_INFO_GLOBAL_REQUEST"))
                }else{
                    ToastUtils.showToast(R.string.device_no_connection)
                }
            }
        }
    }
}
