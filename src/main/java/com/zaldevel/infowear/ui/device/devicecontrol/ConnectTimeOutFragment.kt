/*
 * A connection-timeout dialog that cannot be dismissed by touching outside it or pressing back.
 * onCreateView inflates the binding and installs an insets listener, and onViewCreated routes the
 * OK button and help link to one click handler. Both buttons cancel the dialog. The current time
 * is stored under "CONNECT_TIME_OUT_DIALOG_TIME" in SpUtils whenever the view is destroyed, and
 * also when OK is pressed.
 */
package com.zaldevel.infowear.ui.device.devicecontrol

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.DialogFragment
import com.zaldevel.infowear.R
import com.zaldevel.infowear.base.BaseActivity
import com.zaldevel.infowear.databinding.FragmentConnectTimeoutBinding
import com.zaldevel.infowear.expansion.isLightTheme
import com.zaldevel.infowear.ui.data.Global
import com.zaldevel.infowear.utils.SpUtils

class ConnectTimeOutFragment : DialogFragment(), View.OnClickListener {
    private val tag = "ConnectTimeOutFragment"
    private lateinit var binding: FragmentConnectTimeoutBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE,R.style.center_dialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        // Without these two calls, an outside tap or the back key would close the dialog, so only
        // the buttons can close it.
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setCancelable(false)
        binding = FragmentConnectTimeoutBinding.inflate(layoutInflater)
        initListener()
        return binding.root
    }

    private fun initListener() {
        //适配全面屏手机
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v: View, insets: WindowInsetsCompat ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // The top and bottom padding take the system bar insets, which keeps the content clear
            // of the status and navigation bars.
            v.setPadding(binding.root.left, bars.top, binding.root.right, bars.bottom)
            insets
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.tvHelp.paint.isAntiAlias = true // 抗锯齿
        binding.btOK.setOnClickListener(this)
        binding.tvHelp.setOnClickListener(this)
    }

    override fun onDestroyView() {
        // This runs on every teardown, so the timestamp is also saved when the help link or the
        // system closes the dialog.
        SpUtils.getSPUtilsInstance().put("CONNECT_TIME_OUT_DIALOG_TIME",System.currentTimeMillis())
        super.onDestroyView()
    }

    override fun onClick(v: View?) {
        // Clicks are matched by view id, and any other id does nothing.
        when (v?.id){
            binding.btOK.id -> {
                SpUtils.getSPUtilsInstance().put("CONNECT_TIME_OUT_DIALOG_TIME",System.currentTimeMillis())
                dialog?.cancel()
            }
            binding.tvHelp.id -> {
                // The host activity must be a BaseActivity, or the cast throws. The help URL sets
                // skin to 0 for a light theme and 1 otherwise.
                dialog?.cancel()
                (requireActivity() as BaseActivity<*,*>).gotoWeb(
                    getString(R.string.help_bind_title),
                    "${Global.helpBaseUrl}bluetooth/reconnection.html?language=${Global.helpLanguage}&skin=${if (
                        isLightTheme()
                    ) 0 else 1}",
                    6
                )
            }
            else -> {}
        }
    }
}
