/*
 * Shows a non-cancellable dialog that presents the enabled device and lets the user review or open
 * language, notification, weather and 12/24-hour time setup before confirming. Arguments choose
 * which setup rows appear and supply the shown name and icon. onStart runs one-time setup: it
 * requests the language list, enables weather when location is usable, and sends the current time
 * in the phone's format. onResume re-reads stored switches so the rows reflect changes made in the
 * opened settings screens. Pressing OK dismisses the dialog and posts the "bind_result" fragment
 * result.
 */
package com.zaldevel.infowear.ui.device.devicecontrol

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.NetworkUtils
import com.zaldevel.ble.bean.LanguageListBean
import com.zaldevel.infowear.R
import com.zaldevel.infowear.base.BaseApplication
import com.zaldevel.infowear.databinding.FragmentGuideConfigBinding
import com.zaldevel.infowear.dialog.DialogUtils
import com.zaldevel.infowear.expansion.hide
import com.zaldevel.infowear.expansion.lifecycleScopeLaunchRepeatOnStarted
import com.zaldevel.infowear.expansion.show
import com.zaldevel.infowear.ui.data.Global
import com.zaldevel.infowear.ui.device.setting.more.LanguageSetActivity
import com.zaldevel.infowear.ui.device.setting.notify.MsgNotifySetActivity
import com.zaldevel.infowear.ui.device.weather.WeatherActivity
import com.zaldevel.infowear.ui.eventbus.EventMessage
import com.zaldevel.infowear.utils.AppUtils
import com.zaldevel.infowear.utils.DeviceManager
import com.zaldevel.infowear.utils.GlideApp
import com.zaldevel.infowear.utils.LogUtils
import com.zaldevel.infowear.utils.PermissionUtils
import com.zaldevel.infowear.utils.SpUtils
import com.zaldevel.infowear.utils.ToastUtils
import com.zaldevel.infowear.view.wheelview.OptionPicker
import com.zaldevel.infowear.viewmodel.DeviceModel
import com.zaldevel.infowear.viewmodel.MsgNotifyModel
import dagger.hilt.android.AndroidEntryPoint
import org.greenrobot.eventbus.EventBus

@AndroidEntryPoint(DialogFragment::class)
class GuideConfigFragment : Hilt_GuideConfigFragment(), View.OnClickListener {

    private val tag = GuideConfigFragment::class.java.simpleName
    lateinit var deviceViewModel: DeviceModel
    /**
     * Created in onViewCreated, but also read by the flow collectors registered in onCreate, so
     * those collectors must only run after the view has been created.
     */
    lateinit var loadDialog: Dialog
    private lateinit var binding: FragmentGuideConfigBinding
    private lateinit var msgViewModel: MsgNotifyModel
    private var languageBean: LanguageListBean? = null

    /**
     * Makes the body of onStart run once per fragment instance. onStart fires again when the user
     * returns from a settings activity, and without this flag the observers would be added twice
     * and the time command resent.
     */
    private var hasNeedInit = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.center_dialog)
        initFlowCollect()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Together with the two lines below, this blocks outside taps and back presses, so the OK
        // button is the only way the dialog closes.
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setCancelable(false)
        binding = FragmentGuideConfigBinding.inflate(layoutInflater)
        // Applies the system bar insets as top and bottom padding so the content is not drawn
        // under the status or navigation bar.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, windowInsets ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(binding.root.left, insets.top, binding.root.right, insets.bottom)
            windowInsets
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both ViewModels are scoped to this fragment, so their state is discarded when the dialog
        // is destroyed.
        deviceViewModel = ViewModelProvider(this)[DeviceModel::class.java]
        msgViewModel = ViewModelProvider(this)[MsgNotifyModel::class.java]

        loadDialog = DialogUtils.showLoad(requireActivity())
        loadDialog.setCanceledOnTouchOutside(false)
        binding.btOK.setOnClickListener(this)
        binding.layoutMessage.setOnClickListener(this)
        binding.layoutWeather.setOnClickListener(this)
        binding.layoutLanguage.setOnClickListener(this)
        binding.layoutTime.setOnClickListener(this)

        arguments?.let {
            // Each row is keyed by a digit anywhere in the string. For example, "13" shows the
            // language and weather rows, and an empty value shows none of them.
            val strArr = it.getString("GUIDE_CONFIG", "" )
            if (strArr.contains("1")){
                binding.layoutItemLanguage.show()
            }
            if (strArr.contains("2")){
                binding.layoutItemNotification.show()
            }
            if (strArr.contains("3")){
                binding.layoutItemWeather.show()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        if (!hasNeedInit) return
        hasNeedInit = false
        msgViewModel.getNotifyItem()

        DeviceManager.getEnableDevice()?.let { device ->
            binding.tvDeviceName.text = AppUtils.biDiFormatterStr(device.deviceName)
            // Uses the first product whose deviceType matches, and falls back to the default image
            // when that product has no logo.
            for (productListResponse in Global.productList) {
                if (device.deviceType.toString() == productListResponse.deviceType) {
                    if (TextUtils.isEmpty(productListResponse.homeLogo)) {
                        GlideApp.with(requireActivity())
                            .load(R.mipmap.device_no_bind_right_img)
                            .into(binding.ivDevice)
                    } else {
                        GlideApp.with(requireActivity())
                            .load(productListResponse.homeLogo)
                            .into(binding.ivDevice)
                    }
                    break
                }
            }
        }


        // Runs after the lookup above, so the DEVICE_NAME and DEVICE_ICON arguments replace the
        // name and logo it set. A null or failed icon load shows the default image.
        binding.tvDeviceName.text = arguments?.getString("DEVICE_NAME")
        GlideApp.with(requireActivity())
            .load(arguments?.getString("DEVICE_ICON"))
            .placeholder(R.mipmap.device_no_bind_right_img)
            .error(R.mipmap.device_no_bind_right_img)
            .into(binding.ivDevice)

        // 语言
        deviceViewModel.deviceSettingLiveData.languageList.observe(this){
            if (it == null) return@observe
            languageBean = it
            NetworkUtils.isAvailableAsync {
                if (it) {
                    languageBean?.let { it1-> deviceViewModel.queryLanguageList(it1.selectLanguageId) }
                } else {
                    ToastUtils.showToast(BaseApplication.mContext.getString(R.string.not_network_tips))
                }
            }
        }
        deviceViewModel.devLanguageList.observe(this){
            if (it == null) return@observe

            if (it.dataList.isNullOrEmpty()) return@observe

            // Both `return@observe` paths stop here when no language settings are stored yet or
            // the device supports no languages.
            languageBean?.let { it2 ->
                if (it2.languageList.isNullOrEmpty()) return@observe
            } ?: return@observe

            // For each supported code, finds its name in the server list. Only the code equal to
            // selectLanguageId updates the status. For example, if the supported codes are [en,
            // de] and the selected code is de, "de"'s name is shown and the spinner is hidden.
            languageBean?.languageList?.forEach { sup ->
                it.dataList!!.find { it3 -> it3.languageCode == sup  }?.let { bean ->
                    if (languageBean!!.selectLanguageId == sup) {
                        // 已选择的语言
                        binding.progressLanguage.hide()
                        binding.tvLanguageStatus.show()
                        binding.tvLanguageStatus.text = bean.languageName
                    }
                }
            }
        }
        deviceViewModel.devLanguageCode.observe(this){
            if (it.isNullOrEmpty()) return@observe
            // Only the result code "0001" produces a failure toast. Any other non-empty code is
            // ignored.
            if (it == "0001") ToastUtils.showToast(getString(R.string.operation_failed_tips))
        }
        // Starts the fetch whose command result is handled through the getLanguageList flow in
        // initFlowCollect and whose data feeds the languageList observer above.
        deviceViewModel.getLanguageList()

        // Weather is switched on automatically only when location permission is granted and GPS is
        // on. The event is posted sticky so subscribers registered later still receive it.
        if (PermissionUtils.checkPermissions(*PermissionUtils.PERMISSION_GROUP_LOCATION)) {
            if (AppUtils.isGPSOpen(requireActivity())) {
                SpUtils.setValue("WEATHER_SWITCH","true")
                EventBus.getDefault().postSticky(EventMessage("ACTION_LOAD_WEATHER"))
            }
        }

        val is24Hour = DateFormat.is24HourFormat(requireActivity())
        // Stores the 12-hour flag, the inverse of the phone's 24-hour setting, so onResume and
        // timeSet read the same value that is sent to the device.
        SpUtils.getSPUtilsInstance().put("DEVICE_TIME_IS12", !is24Hour)
        deviceViewModel.setTime(System.currentTimeMillis(), !is24Hour)
    }

    override fun onResume() {
        super.onResume()
        // Refreshed on every resume because the notification, weather and time settings can change
        // in activities opened from this dialog.
        binding.tvMessageStatus.text = if (msgViewModel.repository.isMasterSwitch()) getString(R.string.has_enable) else getString(R.string.not_enable)
        // An unset or "false" WEATHER_SWITCH counts as not enabled, and any other stored value
        // counts as enabled.
        if (SpUtils.getValue("WEATHER_SWITCH", "").isEmpty() || SpUtils.getValue("WEATHER_SWITCH", "") == "false")
            binding.tvWeatherStatus.text = getString(R.string.not_enable)
        else
            binding.tvWeatherStatus.text = getString(R.string.has_enable)

        if (SpUtils.getSPUtilsInstance().getBoolean("DEVICE_TIME_IS12", false)){
            binding.tvTimeStatus.text = "12"+getString(R.string.hours)
        } else {
            binding.tvTimeStatus.text = "24"+getString(R.string.hours)
        }

    }

    override fun onClick(v: View?) {
        when(v?.id){

            binding.btOK.id -> {
                dialog?.dismiss()
                // The result Bundle is empty, so listeners can only react to the "bind_result" key
                // arriving.
                setFragmentResult("bind_result", Bundle()) // 返回绑定结果
                LogUtils.i("BIND_STATUS_RESULT", "send bind result")
            }
            binding.layoutMessage.id -> {
                requireActivity().startActivity(Intent(requireActivity(), MsgNotifySetActivity::class.java))
            }
            binding.layoutWeather.id -> {
                requireActivity().startActivity(Intent(requireActivity(), WeatherActivity::class.java))
            }
            binding.layoutLanguage.id -> {
                requireActivity().startActivity(Intent(requireActivity(), LanguageSetActivity::class.java))
            }
            binding.layoutTime.id -> {
                timeSet()
            }
        }
    }

    private fun timeSet() {
        // The picker index maps to the format: 0 is "12" and 1 is "24".
        val dataList = arrayListOf("12", "24")

        val picker = OptionPicker(requireActivity())
        picker.setOnOptionPickedListener { _, item ->
            val time = System.currentTimeMillis()
            val timeIs12 = item.toString() == "12"
            SpUtils.getSPUtilsInstance().put("DEVICE_TIME_IS12", timeIs12)
            // Reads back the value just stored. It always matches timeIs12, so the label and the
            // command sent below agree.
            if (SpUtils.getSPUtilsInstance().getBoolean("DEVICE_TIME_IS12", false)){
                binding.tvTimeStatus.text = "12"+getString(R.string.hours)
            } else {
                binding.tvTimeStatus.text = "24"+getString(R.string.hours)
            }
            deviceViewModel.setTime(time, timeIs12)
        }

        picker.setBackground(ContextCompat.getDrawable(requireActivity(), R.drawable.dialog_bg))
        picker.setData(dataList)
        // Opens on the stored format. For example, a stored 12-hour flag of true selects index 0,
        // "12", and false or unset selects index 1, "24".
        val defaultPosition = if (!SpUtils.getSPUtilsInstance().getBoolean("DEVICE_TIME_IS12", false)) 1 else 0
        picker.setDefaultPosition(defaultPosition)
        picker.show()


    }



    /**
     * Routes each emission from the setTime and getLanguageList command flows to
     * generalSendCmdFlowHandling together with the loading dialog. Collection runs per start of
     * the lifecycle, which is why it can be registered in onCreate.
     */
    private fun initFlowCollect() {
        lifecycleScopeLaunchRepeatOnStarted {
            deviceViewModel.setTime.collect {
                deviceViewModel.generalSendCmdFlowHandling(requireActivity(), loadDialog, it)
            }
        }
        lifecycleScopeLaunchRepeatOnStarted {
            deviceViewModel.getLanguageList.collect {
                deviceViewModel.generalSendCmdFlowHandling(requireActivity(), loadDialog, it)
            }
        }
    }

}
