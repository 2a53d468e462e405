/*
 * Lets the user pick an auto, light or dark theme. initView reads the saved theme id into
 * lastSelect and ticks the matching box. Each row click, unless it comes too soon after a stored
 * timestamp, ticks the new box, pushes the device setting and opens a confirm dialog. Confirming
 * saves the id, applies the theme and relaunches the app, while cancelling replays lastSelect
 * through chanceCheckBoxStatus.
 */
package com.zaldevel.infowear.ui.user

import android.app.Dialog
import android.content.Intent
import android.view.View
import com.blankj.utilcode.util.AppUtils
import com.zaldevel.infowear.R
import com.zaldevel.infowear.base.BaseActivity
import com.zaldevel.infowear.base.BaseViewModel
import com.zaldevel.infowear.databinding.ActivityChanceThemeBinding
import com.zaldevel.infowear.dialog.DialogUtils
import com.zaldevel.infowear.expansion.applyTheme
import com.zaldevel.infowear.expansion.closeNow
import com.zaldevel.infowear.utils.SpUtils
import com.zaldevel.infowear.utils.ToastUtils

class ChanceThemeActivity :
    BaseActivity<ActivityChanceThemeBinding, BaseViewModel>(ActivityChanceThemeBinding::inflate, BaseViewModel::class.java),
    View.OnClickListener {
    private val tag = "ChanceThemeActivity"
    private lateinit var loadDialog: Dialog
    /**
     * Theme id (-1, 1 or 2) read at startup; only initView assigns it, so it keeps that value
     * until the app relaunches on confirm.
     */
    var lastSelect: Int = 0

    override fun onClick(v: View?) {
        when (v?.id) {
            binding.layoutAutoTheme.id -> {
                // Clicks within 3000 ms of the stored timestamp show a toast and stop. The default
                // "0" makes the gap huge, so the click goes through; a non-numeric stored value
                // makes toLong throw.
                val timeStr = SpUtils.getValue("CHANCE_THEME_TIME", "0")
                val time = timeStr.toLong()
                if ((System.currentTimeMillis() - time) < 3000L) {
                    val toastMsg = getString(R.string.click_frequently)
                    ToastUtils.showToast(toastMsg)
                    return
                }
                // The boxes and the device setting update before the user confirms. Cancel
                // restores both.
                chanceCheckBoxStatus(-1)
                // The dialog gets 0 here, not -1, and OnOK maps 0 back to the saved id "-1".
                showRebootAppDialog(0)
            }

            binding.layoutLightTheme.id -> {
                val timeStr = SpUtils.getValue("CHANCE_THEME_TIME", "0")
                val time = timeStr.toLong()
                if ((System.currentTimeMillis() - time) < 3000L) {
                    val toastMsg = getString(R.string.click_frequently)
                    ToastUtils.showToast(toastMsg)
                    return
                }
                chanceCheckBoxStatus(1)
                showRebootAppDialog(1)
            }

            binding.layoutDarkTheme.id -> {
                val timeStr = SpUtils.getValue("CHANCE_THEME_TIME", "0")
                val time = timeStr.toLong()
                if ((System.currentTimeMillis() - time) < 3000L) {
                    val toastMsg = getString(R.string.click_frequently)
                    ToastUtils.showToast(toastMsg)
                    return
                }
                chanceCheckBoxStatus(2)
                showRebootAppDialog(2)
            }
        }
    }

    /**
     * Checks the box for the given theme (-1 auto, 1 light, 2 dark); unless cancelling,
     * also sends the matching setting to the device.
     */
    fun chanceCheckBoxStatus(type: Int, isCancel: Boolean = false) {
        // Local ids and device values differ: auto -1 sends "0", light 1 sends "2" and dark 2
        // sends "1". Any other type changes no box and sends nothing.
        when (type) {
            -1 -> {
                binding.cbAutoTheme.isChecked = true
                binding.cbLightTheme.isChecked = false
                binding.cbDarkTheme.isChecked = false
                if (!isCancel) {
                    viewModel.goalSettingBulk("13", "0")
                }
            }

            1 -> {
                binding.cbAutoTheme.isChecked = false
                binding.cbLightTheme.isChecked = true
                binding.cbDarkTheme.isChecked = false
                if (!isCancel) {
                    viewModel.goalSettingBulk("13", "2")
                }
            }

            2 -> {
                binding.cbAutoTheme.isChecked = false
                binding.cbLightTheme.isChecked = false
                binding.cbDarkTheme.isChecked = true
                if (!isCancel) {
                    viewModel.goalSettingBulk("13", "1")
                }
            }
        }
    }

    /**
     * Marks the result OK, shows the load dialog and sets the home-refresh flag before closing.
     * loadDialog exists only after initView has run.
     */
    private fun recreateAll() {
        setResult(RESULT_OK, Intent())
        loadDialog.show()
        SpUtils.setValue("DEVICE_THEME_HOME_REFRESH", "true")
        this.closeNow()
    }

    private fun showRebootAppDialog(theme: Int) {
        val dialog = DialogUtils.showDialogTwoBtn(
            this,
            null, this.getString(R.string.chance_theme_reboot_app_hint),
            this.getString(R.string.dialog_cancel_btn),
            this.getString(R.string.dialog_confirm_btn),
            object : DialogUtils.DialogClickListener {
                override fun OnOK() {
                    // For example, auto arrives as 0 and is saved as "-1", while light 1 is saved
                    // as "1"; applyTheme still receives the raw 0, 1 or 2.
                    if (theme == 0) {
                        SpUtils.setValue("DEVICE_THEME_ID", "-1")

                    } else {
                        SpUtils.setValue("DEVICE_THEME_ID", "$theme")

                    }
                    this@ChanceThemeActivity.applyTheme(theme)
                    AppUtils.relaunchApp()
                }

                // Returns the boxes and the device setting to the theme saved at startup.
                override fun OnCancel() {
                    this@ChanceThemeActivity.chanceCheckBoxStatus(lastSelect)
                }
            })
        // The dialog can't be dismissed with back or an outside touch, so one of the two buttons
        // always runs and the boxes are either kept or restored. If showDialogTwoBtn returns null,
        // nothing is shown.
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.show()
    }

    override fun initView() {
        super.initView()
        loadDialog = DialogUtils.showLoad(this)
        binding.tvTitleBar.setOnClickListener { this.closeNow() }

        this.setViewsClickListener(
            this, binding.layoutAutoTheme,
            binding.layoutLightTheme,
            binding.layoutDarkTheme
        )
        // With nothing saved, "-1" selects auto. A saved value that is not a number throws here.
        lastSelect = SpUtils.getValue("DEVICE_THEME_ID", "-1").toInt()
        chanceCheckBoxStatus(SpUtils.getValue("DEVICE_THEME_ID", "-1").toInt())
    }

}
