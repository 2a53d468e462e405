package com.zaldevel.infowear.ui.device.scan

import com.zaldevel.infowear.dialog.DialogUtils

/**
 * Both callbacks are empty, so neither dialog button triggers any action.
 */
class BindDeviceResultDialogListener : DialogUtils.DialogClickListener {
    override fun OnOK() {
        // no-op
    }

    override fun OnCancel() {
        // no-op
    }
}
