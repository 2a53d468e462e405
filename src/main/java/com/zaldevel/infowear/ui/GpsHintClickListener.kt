/*
 * Dialog listener whose confirm button opens the GPS settings screen through AppUtils; cancel does
 * nothing.
 */
package com.zaldevel.infowear.ui

import com.zaldevel.infowear.dialog.DialogUtils
import com.zaldevel.infowear.utils.AppUtils

class GpsHintClickListener : DialogUtils.DialogClickListener {
    override fun OnOK() {
        AppUtils.openGpsActivity()
    }

    override fun OnCancel() {

    }
}
