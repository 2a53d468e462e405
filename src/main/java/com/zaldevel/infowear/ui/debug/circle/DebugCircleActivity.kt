/*
 * Lets the user either create a circle or go on to circle search. Tapping the create button shows
 * a loading dialog and asks CircleModel to create a circle. The result comes back through the
 * createCircle LiveData observed in initData, which closes the dialog and branches on the response
 * code in the pair's first value. On "0000" with data, the verification code from the
 * CreateCircleResponse is passed to DebugCreateCircleActivity and this screen finishes. The join
 * button opens DebugSearchCircleActivity and also finishes. The dialog field is shared: onClick
 * sets it and dismissDialog closes it.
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
import com.zaldevel.infowear.databinding.ActivityDebugCircleBinding
import com.zaldevel.infowear.dialog.DialogUtils
import com.zaldevel.infowear.ui.debug.circle.https.response.CreateCircleResponse
import com.zaldevel.infowear.ui.debug.circle.viewmodel.CircleModel
import com.zaldevel.infowear.utils.ToastUtils
import dagger.hilt.android.AndroidEntryPoint

/**
 * Description: 圈子
 */
@AndroidEntryPoint(BaseActivity::class)
class DebugCircleActivity : Hilt_DebugCircleActivity<ActivityDebugCircleBinding, CircleModel>(
    ActivityDebugCircleBinding::inflate,
    CircleModel::class.java
), View.OnClickListener {

    private val TAG = "DebugCircleActivity"
    /**
     * Set by onClick before each create request and closed by dismissDialog once a coded response
     * arrives; null until the first create tap.
     */
    private var dialog: Dialog? = null
    override fun setTitleId(): Int {
        return binding.title.root.id
    }

    override fun initView() {
        super.initView()
        setTvTitle("圈子")
    }

    override fun initData() {
        // The observer is tied to this activity's lifecycle, so results are delivered only while
        // it is active. Emissions whose code is null or empty are skipped entirely, and the
        // loading dialog stays up for them.
        viewModel.createCircle.observe(this) {

            if (!TextUtils.isEmpty(it.first)) {
                Log.i(TAG, "createCircle = it = ${it.first}")
                dismissDialog()
                // Any code other than the three below only closes the dialog, with no message
                // shown.
                when (it.first) {
                    "0000" -> {
                        Log.i(TAG, "createCircle = 成功")
                        if (it.second != null) {
                            if (it.second!!.data != null) {
                                LogUtils.i(TAG, "checkCircle = result = ${it.second!!.data}")

                                // The data is cast to CreateCircleResponse, and dataStatus and
                                // userId are converted to Int only for logging.
                                val dataStatus =
                                    (it.second!!.data as CreateCircleResponse).dataStatus.toInt()
                                LogUtils.i(TAG, "checkCircle dataStatus = $dataStatus")

                                val userId =
                                    (it.second!!.data as CreateCircleResponse).userId.toInt()
                                LogUtils.i(TAG, "checkCircle userId = $userId")

                                val circleVerificationCode =
                                    (it.second!!.data as CreateCircleResponse).circleVerificationCode
                                LogUtils.i(
                                    TAG,
                                    "checkCircle circleVerificationCode = $circleVerificationCode"
                                )
                                // Only the verification code is forwarded, under the extra key
                                // "circleVerificationCode". finish() removes this screen so Back
                                // does not return to it.
                                startActivity(
                                    Intent(
                                        this@DebugCircleActivity,
                                        DebugCreateCircleActivity::class.java
                                    ).putExtra("circleVerificationCode", circleVerificationCode)
                                )
                                finish()
                            }
                        }
                    }

                    "0010" -> {
                        val emptyRequestParameterTips =
                            getString(R.string.empty_request_parameter_tips)
                        ToastUtils.showToast(emptyRequestParameterTips)
                    }

                    "0012" -> { /*找不到圈子*/
                        LogUtils.i(TAG, "找不到圈子")
                    }
                }
            }
        }

    }

    override fun onClick(v: View?) {
        // v may be null, which makes id null so that neither branch matches.
        val id = v?.id
        if (id == binding.btnCreateCircle.id) {
            // The dialog is shown before the request so the observer can close it when a coded
            // result comes back.
            dialog = DialogUtils.dialogShowLoad(this@DebugCircleActivity)
            viewModel.createCircle()
        } else if (id == binding.btnJoinCircle.id) {
            startActivity(
                Intent(
                    this@DebugCircleActivity,
                    DebugSearchCircleActivity::class.java
                )
            )
            finish()
        }
    }

    /**
     * Dismisses only when a dialog exists and is showing, so calling it before any create tap or
     * more than once does nothing.
     */
    private fun dismissDialog() {
        if (dialog != null) {
            if (dialog!!.isShowing) {
                if (dialog != null) dialog!!.dismiss()
            }
        }
    }
}
