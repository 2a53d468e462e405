/*
 * Lets the user enter a code and ask the view model to join a circle, then reacts to the observed
 * reply. onClick shows a loading dialog and calls viewModel.joinCircle. The observer registered in
 * initData closes that dialog and branches on the reply's status string: either it opens
 * DebugJoinCircleActivity with the returned circleVerificationCode, or it shows a toast. The
 * dialog field is the only state shared between the click path and the observer.
 */
package com.zaldevel.infowear.ui.debug.circle

import android.app.Dialog
import android.content.Intent
import android.text.TextUtils
import android.util.Log
import android.view.View
import com.blankj.utilcode.util.LogUtils
import com.zaldevel.infowear.base.BaseActivity
import com.zaldevel.infowear.R
import com.zaldevel.infowear.databinding.ActivityDebugSearchCircleBinding
import com.zaldevel.infowear.dialog.DialogUtils
import com.zaldevel.infowear.ui.debug.circle.https.response.CheckCircleResponse
import com.zaldevel.infowear.ui.debug.circle.viewmodel.CircleModel
import com.zaldevel.infowear.utils.ToastUtils
import dagger.hilt.android.AndroidEntryPoint

/**
 * 搜索加入圈子
 */
@AndroidEntryPoint(BaseActivity::class)
class DebugSearchCircleActivity :
    Hilt_DebugSearchCircleActivity<ActivityDebugSearchCircleBinding, CircleModel>(ActivityDebugSearchCircleBinding::inflate, CircleModel::class.java),
    View.OnClickListener {

    /**
     * Set in onClick and closed by the observer through dismissDialog; it stays null until the
     * first non-empty submit.
     */
    private var dialog: Dialog? = null

    private val TAG = "DebugSearchCircleActivity"


    override fun setTitleId(): Int {
        return binding.title.root.id
    }

    override fun initView() {
        super.initView()
        setTvTitle("搜索圈子")
    }

    override fun initData() {
        viewModel.joinCircle.observe(this) {
            // TextUtils.isEmpty is true for null as well as empty, so such replies are skipped
            // entirely and any loading dialog stays open.
            if (!TextUtils.isEmpty(it.first)) {
                Log.i(TAG, "joinCircle = it = ${it.first}")
                // Called before the when, so every non-empty status closes the dialog, including
                // ones that fall into else.
                dismissDialog()
                when (it.first) {

                    "0000" -> {
                        Log.i(TAG, "joinCircle = 成功")
                        // Navigation needs second, its result and its data all non-null; if any is
                        // null, this branch only closes the dialog.
                        if (it.second != null) {
                            if (it.second!!.result != null) {
                                Log.i(TAG, "joinCircle = result = ${it.second!!.result}")
                                if (it.second!!.data != null) {
                                    LogUtils.i(TAG, "joinCircle = result = ${it.second!!.data}")
                                    val response = it.second!!.data as CheckCircleResponse
                                    val circleVerificationCode = response.circleVerificationCode
                                    LogUtils.i(TAG, "joinCircle circleVerificationCode = $circleVerificationCode")
                                    // Passes the code under the "circleVerificationCode" extra,
                                    // then finish removes this screen so back skips the search
                                    // page.
                                    startActivity(
                                        Intent(
                                            this,
                                            DebugJoinCircleActivity::class.java
                                        ).putExtra(
                                            "circleVerificationCode", circleVerificationCode
                                        )
                                    )
                                    finish()
                                }
                            }
                        }

                    }

                    "0010" -> {
                        ToastUtils.showToast(getString(R.string.empty_request_parameter_tips))
                    }

                    "0012" -> {
                        LogUtils.i(TAG, "找不到圈子2")
                        ToastUtils.showToast("找不到圈子")
                    }

                    "0001" -> {
                        LogUtils.i(TAG, "找不到圈子1")
                        ToastUtils.showToast("找不到圈子")
                    }
                    else -> {}
                }
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            binding.btnJoinCircle.id -> {
                val inputCode = binding.etInputCode.text.toString()
                if (inputCode.isNotEmpty()) {
                    // The dialog is kept in the field before the request starts so the observer's
                    // reply can close it; empty input shows a toast and sends nothing.
                    dialog = DialogUtils.dialogShowLoad(this)
                    viewModel.joinCircle(inputCode)
                } else {
                    ToastUtils.showToast("请输入验证码")
                }
            }
        }
    }

    /** 关闭加载弹窗 */
    private fun dismissDialog() {
        // Does nothing when no request was made, and skips dismiss if the dialog is already
        // hidden.
        if (dialog != null) {
            if (dialog!!.isShowing) {
                dialog?.dismiss()
            }
        }
    }


}
