package com.zaldevel.infowear.ui.device.scan

import com.zaldevel.infowear.dialog.DialogUtils

/**
 * Both callbacks are no-ops, for places where a listener must be supplied.
 */
class ShowResetDialogListener : DialogUtils.DialogClickListener {
    override fun OnOK() {
    }
    override fun OnCancel() {
    }
}
