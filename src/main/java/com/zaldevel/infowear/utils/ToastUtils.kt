package com.zaldevel.infowear.utils

import android.widget.Toast
import androidx.annotation.StringRes
import com.blankj.utilcode.util.ThreadUtils
import com.zaldevel.ble.parsing.SendCmdState
import com.zaldevel.infowear.R
import com.zaldevel.infowear.base.BaseApplication

/**
 * Short toasts from any thread; they are shown on the main thread.
 */
object ToastUtils {

    fun showToast(msg: String) {
        ThreadUtils.runOnUiThread {
            Toast.makeText(BaseApplication.mContext, msg, Toast.LENGTH_SHORT).show()
        }
    }

    fun showToast(@StringRes resId: Int) {
        showToast(BaseApplication.mContext.getString(resId))
    }

    /**
     * Tells the user a command to the watch did not go through: not connected, or failed. Says
     * nothing when it succeeded or no state came back.
     */
    fun showSendCmdStateTips(state: SendCmdState?) {
        when (state) {
            null, SendCmdState.SUCCEED -> {}
            SendCmdState.UNINITIALIZED -> showToast(R.string.device_no_connection)
            else -> showToast(R.string.operation_failed_tips)
        }
    }
}
