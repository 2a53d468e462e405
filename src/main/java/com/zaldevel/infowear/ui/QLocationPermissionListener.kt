/*
 * Dialog listener that, on confirm, requests the location permissions in PERMISSION_10_LOCATION.
 * If any permission is denied permanently, it opens the app's system settings page so the user can
 * grant it there. Granting and cancel need no action.
 */
package com.zaldevel.infowear.ui

import com.blankj.utilcode.util.PermissionUtils
import com.zaldevel.infowear.dialog.DialogUtils
import com.zaldevel.infowear.utils.PermissionUtils as AppPermissionUtils

class QLocationPermissionListener : DialogUtils.DialogClickListener {
    override fun OnOK() {
        PermissionUtils
            .permission(*AppPermissionUtils.PERMISSION_10_LOCATION)
            .callback(object : PermissionUtils.FullCallback {
                override fun onGranted(granted: List<String>) {

                }

                override fun onDenied(deniedForever: List<String>, denied: List<String>) {
                    if (deniedForever.size > 0) {
                        PermissionUtils.launchAppDetailsSettings()
                    }
                }
            }).request()
    }

    override fun OnCancel() {

    }
}
