/*
 * Shows the no-data string as a toast, reading the text through the fragment's resources.
 */
package com.zaldevel.infowear.ui

import com.zaldevel.infowear.R
import com.zaldevel.infowear.utils.ToastUtils

internal class GotoDetailNoDataToast(private val fragment: HealthyFragment) {
    fun show() {
        ToastUtils.showToast(fragment.getString(R.string.no_data))
    }
}
