package com.zaldevel.infowear.utils

import android.Manifest
import android.os.Build
import androidx.lifecycle.Lifecycle
import com.zaldevel.infowear.R
import com.zaldevel.infowear.base.BaseApplication
import com.zaldevel.infowear.dialog.DialogUtils
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.PermissionUtils as UtilPermissions

/**
 * Runtime permissions: the groups the app asks for, and requests whose callback runs only while
 * the asking screen is still alive.
 */
object PermissionUtils {

    val PERMISSION_GROUP_LOCATION = arrayOf(
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION
    )

    /** Location in the background (Android 10 and later). */
    val PERMISSION_10_LOCATION = arrayOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION)

    val PERMISSION_GROUP_CAMERA = arrayOf(Manifest.permission.CAMERA)

    val PERMISSION_STORAGE: Array<String> = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
        arrayOf(Manifest.permission.READ_MEDIA_IMAGES)
    else
        arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)

    /** Bluetooth scanning and connecting (Android 12 and later). */
    val PERMISSION_BLE12 = arrayOf(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)

    /** Calls, contacts and text messages, for the watch's call and message notices. */
    val PERMISSIONS_MAIL_AND_PHONE_LIST = arrayOf(
        Manifest.permission.READ_PHONE_STATE,
        Manifest.permission.READ_CALL_LOG,
        Manifest.permission.READ_CONTACTS,
        Manifest.permission.RECEIVE_SMS,
        Manifest.permission.READ_SMS
    )

    fun checkPermissions(vararg permissions: String): Boolean = UtilPermissions.isGranted(*permissions)

    private fun alive(lifecycle: Lifecycle) = lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)

    /**
     * Runs onGranted when the permissions are held, after asking for them if need be. A refusal
     * shows which permission (permissionName) is missing.
     */
    fun checkRequestPermissions(
        lifecycle: Lifecycle,
        permissionName: String,
        permissions: Array<String>,
        onGranted: () -> Unit
    ) {
        if (checkPermissions(*permissions)) {
            onGranted()
            return
        }
        UtilPermissions.permission(*permissions).callback(object : UtilPermissions.FullCallback {
            override fun onGranted(granted: MutableList<String>) {
                if (alive(lifecycle) && checkPermissions(*permissions)) onGranted()
            }

            override fun onDenied(deniedForever: MutableList<String>, denied: MutableList<String>) {
                ToastUtils.showToast(
                    String.format(BaseApplication.mContext.getString(R.string.miss_permission_hint), permissionName)
                )
            }
        }).request()
    }

    /** Asks for the permissions (explain says what for, in the log) and then runs onResult, whatever the answer. */
    fun requestPermissions(
        lifecycle: Lifecycle,
        explain: String,
        permissions: Array<String>,
        onResult: () -> Unit
    ) {
        LogUtils.i("PermissionUtils", "request ${permissions.joinToString()}: $explain")
        UtilPermissions.permission(*permissions).callback(object : UtilPermissions.FullCallback {
            override fun onGranted(granted: MutableList<String>) {
                if (alive(lifecycle)) onResult()
            }

            override fun onDenied(deniedForever: MutableList<String>, denied: MutableList<String>) {
                if (alive(lifecycle)) onResult()
            }
        }).request()
    }

    /**
     * Like checkRequestPermissions, but first explains in a dialog (title, explain, note) why
     * the permissions are wanted; the request follows only if the user allows it.
     */
    fun checkRequestShowExplainPermissions(
        lifecycle: Lifecycle,
        permissions: Array<String>,
        title: String,
        explain: String,
        note: String,
        permissionName: String,
        onGranted: () -> Unit
    ) {
        if (checkPermissions(*permissions)) {
            onGranted()
            return
        }
        val activity = ActivityUtils.getTopActivity() ?: return
        DialogUtils.showPermissionExplainDialog(
            activity, title, explain, note,
            activity.getString(R.string.dialog_cancel_btn),
            activity.getString(R.string.dialog_confirm_btn),
            object : DialogUtils.DialogClickListener {
                override fun OnOK() {
                    checkRequestPermissions(lifecycle, permissionName, permissions, onGranted)
                }
            }
        ).show()
    }
}
