/*
 * Asks the view model for the user's circle state and opens the matching circle screen, then
 * finishes itself. A click on btnRequestCircle shows a loading dialog and calls
 * viewModel.checkCircle(). The observer set up in initData receives a (code, result) pair,
 * dismisses that dialog and branches on the code. initData also runs the location checks in a
 * fixed order: Google services when the flavor needs them, then foreground location permission,
 * then background location on Android 10 and later, then GPS. After these it binds LocationService
 * once per process.
 */
package com.zaldevel.infowear.ui.debug.circle

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.TextUtils
import android.view.View
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.LogUtils
import com.zaldevel.infowear.FLAVOR
import com.zaldevel.infowear.R
import com.zaldevel.infowear.base.BaseApplication
import com.zaldevel.infowear.databinding.ActivityDebugCheckCircleBinding
import com.zaldevel.infowear.dialog.DialogUtils
import com.zaldevel.infowear.service.LocationService
import com.zaldevel.infowear.ui.debug.circle.viewmodel.CircleModel
import com.zaldevel.infowear.utils.AppUtils
import com.zaldevel.infowear.utils.PermissionUtils
import com.zaldevel.infowear.utils.SpUtils
import com.zaldevel.infowear.utils.ToastUtils
import com.zaldevel.infowear.base.BaseActivity
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseActivity::class)
class DebugCheckCircleActivity : Hilt_DebugCheckCircleActivity<ActivityDebugCheckCircleBinding, CircleModel>(
    ActivityDebugCheckCircleBinding::inflate,
    CircleModel::class.java
), View.OnClickListener {

    private val TAG = "DebugCheckCircleActivity"
    /**
     * Holds the loading dialog created in onClick so the observer can dismiss it later; it stays
     * null until the first click.
     */
    private var dialog: Dialog? = null

    override fun setTitleId(): Int = binding.title.root.id

    override fun initView() {
        super.initView()
        setTvTitle("圈子")
    }

    override fun initData() {
        // Runs on every emission. The first element of the pair is the response code and the
        // second is the parsed result. A null or empty code is ignored, so the loading dialog
        // stays on screen.
        viewModel.checkCircle.observe(this) {
            if (!TextUtils.isEmpty(it.first)) {
                LogUtils.i(TAG, "checkCircle = it = ${it.first}")
                // The dialog is dismissed before the branch, so it is cleared for every non-empty
                // code, including codes the when below does not handle.
                dismissDialog()
                when (it.first) {
                    "0000" -> {
                        LogUtils.i(TAG, "checkCircle = 成功")
                        // A null result or null data under "0000" changes nothing, and the user
                        // stays on this screen.
                        it.second?.let { result ->
                            if (result.data != null) {
                                LogUtils.i(TAG, "checkCircle = result = ${result.data}")
                                val dataState = result.data!!.dataStatus.toInt()
                                LogUtils.i(TAG, "checkCircle dataStatus = $dataState")
                                // The user id is turned into an Int here and back into a String
                                // for the comparison below. For example, a stored USER_ID of "42"
                                // matches userId 42. The default "" never matches, so that user is
                                // treated as a joiner.
                                val check_userId = result.data!!.userId.toInt()
                                LogUtils.i(TAG, "checkCircle userId = $check_userId")
                                val circleVerificationCode = result.data!!.circleVerificationCode
                                LogUtils.i(TAG, "checkCircle circleVerificationCode = $circleVerificationCode")
                                // A dataStatus of 0 means the circle is still being created and 1
                                // means it is complete. Any other value leaves the user on this
                                // screen.
                                when (dataState) {
                                    0 -> {//创建中
                                        val userId = SpUtils.getValue("USER_ID", "")
                                        if (check_userId.toString() == userId) {//创建者
                                            LogUtils.i(TAG, "有圈子，创建中，创建者")
                                            LogUtils.i(TAG, "checkCircle circleVerificationCode = $circleVerificationCode")
                                            // The verification code is passed on so the next
                                            // screen can continue with the same circle, and
                                            // finish() removes this screen from the back stack.
                                            startActivity(Intent(this, DebugCreateCircleActivity::class.java).putExtra("circleVerificationCode", circleVerificationCode))
                                            finish()
                                        } else { //加入者
                                            LogUtils.i(TAG, "有圈子，创建中，加入者")
                                            startActivity(Intent(this, DebugJoinCircleActivity::class.java).putExtra("circleVerificationCode", circleVerificationCode))
                                            finish()
                                        }
                                    }
                                    1 -> { //创建完成
                                        LogUtils.i(TAG, "有圈子,创建完成")
                                        startActivity(Intent(this, DebugMyCircleActivity::class.java).putExtra("circleVerificationCode", circleVerificationCode))
                                        finish()
                                    }
                                    else -> {}
                                }
                            }
                        }
                    }
                    "0010" -> { //参数为空
                        // Code "0010" only shows a toast, and the user stays here.
                        val result = getString(R.string.empty_request_parameter_tips)
                        ToastUtils.showToast(result)
                    }
                    "0012" -> {  //无圈子
                        LogUtils.i(TAG, "无圈子")
                        // Code "0012" means no circle exists, so the circle entry screen opens
                        // without any extras.
                        startActivity(Intent(this, DebugCircleActivity::class.java))
                        finish()
                    }
                }
            }
        }
        // Runs after the observer is registered, so a dialog raised here does not stop circle
        // results from being handled.
        checkLocationService()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            binding.btnRequestCircle.id -> {
                dialog = DialogUtils.dialogShowLoad(this)
                viewModel.checkCircle()
            }
            else -> {}
        }
    }


    /**
     * Dismisses only a dialog that exists and is showing. Otherwise it does nothing.
     */
    private fun dismissDialog() {
        if (dialog != null) {
            if (dialog!!.isShowing) {
                dialog?.dismiss()
            }
        }
    }

    // 权限检查

    private fun checkLocationService() {
        // Each check that fails shows its own dialog and returns early, so the service is bound
        // only after Google services and location permission are in place.
        if (FLAVOR.isEnableGoogleMap() && !AppUtils.checkGooglePlayServices(BaseApplication.mContext)) {
            //检查是否有Google服务
            showNoGoogleServiceDialog()
            return
        }
        if (!com.blankj.utilcode.util.PermissionUtils.isGranted(*PermissionUtils.PERMISSION_GROUP_LOCATION)) {
            //没有定位权限
            showPermissionExplainDialog()
            return
        }
        // checkQLocationPermission shows its own dialog and returns false when background location
        // is missing, and then the GPS prompt is skipped. Binding still goes ahead in that case.
        if (checkQLocationPermission() && !AppUtils.isGPSOpen(BaseApplication.mContext)) {
            //gps未打开
            AppUtils.showGpsOpenDialog()
        }
        // With the permissions in place, the circle's screens follow the phone through LocationService.
        if (LocationService.binder == null) {
            // The null binder check avoids binding twice. Binding through applicationContext ties
            // the connection to the application rather than to this activity.
            applicationContext.bindService(Intent(this, LocationService::class.java), LocationService.connection, Context.BIND_AUTO_CREATE)
        }
    }

    private fun showNoGoogleServiceDialog() {
        // The dialog is shown on whichever activity is on top, and both of its buttons do nothing.
        DialogUtils.showDialogTitleAndOneButton(ActivityUtils.getTopActivity(), null, getString(R.string.phone_no_google_service), this.getString(R.string.know), object : DialogUtils.DialogClickListener {
            override fun OnOK() {}
            override fun OnCancel() {}
        })
    }


    private fun showPermissionExplainDialog() {
        // Only OK leads to the runtime permission request, and Cancel leaves location ungranted.
        val dialog = DialogUtils.showDialogTwoBtn(ActivityUtils.getTopActivity(), null, getString(R.string.open_location_per_explain), BaseApplication.mContext.getString(R.string.dialog_cancel_btn), BaseApplication.mContext.getString(R.string.dialog_confirm_btn), object : DialogUtils.DialogClickListener {
            override fun OnOK() {
                LogUtils.d("Permission", "申请权限")
                requestPermissions()
            }

            override fun OnCancel() {}
        })
        dialog?.show()
    }

    fun requestPermissions() {
        // Android 12 and later use a different explanation text than earlier versions.
        val explain = getString(
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                R.string.permission_location_12
            else
                R.string.permission_location
        )
        // When the request finishes, the callback moves on to the background-location step.
        PermissionUtils.requestPermissions(this.lifecycle, explain, PermissionUtils.PERMISSION_GROUP_LOCATION) {
            checkQLocationPermission()
        }
    }

    /**
     * Returns true below Android 10 or when background location is granted. Otherwise it shows a
     * prompt and returns false.
     */
    private fun checkQLocationPermission(): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (!com.blankj.utilcode.util.PermissionUtils.isGranted(*PermissionUtils.PERMISSION_10_LOCATION)) {
                //没有后台定位权限，显示dialog
                DialogUtils.dialogShowContentAndTwoBtn(this, getString(R.string.background_location_tips), getString(R.string.dialog_cancel_btn), getString(R.string.dialog_confirm_btn), object : DialogUtils.DialogClickListener {
                    override fun OnOK() {
                        // OK requests the background location group directly through the blankj
                        // permission utility.
                        com.blankj.utilcode.util.PermissionUtils.permission(*PermissionUtils.PERMISSION_10_LOCATION).callback(object : com.blankj.utilcode.util.PermissionUtils.FullCallback {
                            override fun onGranted(granted: List<String>) {}
                            override fun onDenied(deniedForever: List<String>, denied: List<String>) {
                                // If any permission is denied forever, the system will not prompt
                                // again, so the app details settings page is opened instead.
                                if (deniedForever.size > 0) {
                                    com.blankj.utilcode.util.PermissionUtils.launchAppDetailsSettings()
                                }
                            }
                        }).request()
                    }

                    override fun OnCancel() {}
                })
                // Returns false right away, without waiting for the user's answer to the dialog.
                return false
            } else return true
        }
        return true
    }
}
