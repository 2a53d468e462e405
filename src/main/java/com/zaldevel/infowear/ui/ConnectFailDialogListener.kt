/*
 * Dialog click listener whose OK and cancel callbacks do nothing.
 */
package com.zaldevel.infowear.ui

import com.zaldevel.infowear.dialog.DialogUtils

class ConnectFailDialogListener : DialogUtils.DialogClickListener {
    override fun OnOK() = Unit

    override fun OnCancel() = Unit
}
