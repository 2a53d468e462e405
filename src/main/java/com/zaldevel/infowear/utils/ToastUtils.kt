package com.zaldevel.infowear.utils

import android.widget.Toast
import androidx.annotation.StringRes
import com.blankj.utilcode.util.ThreadUtils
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
}
