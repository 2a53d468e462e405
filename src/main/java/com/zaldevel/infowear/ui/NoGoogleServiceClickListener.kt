/*
 * Dialog listener whose confirm and cancel buttons both do nothing.
 */
package com.zaldevel.infowear.ui

import com.zaldevel.infowear.dialog.DialogUtils

class NoGoogleServiceClickListener : DialogUtils.DialogClickListener {
    override fun OnOK() {


    }

    override fun OnCancel() {

    }
}
