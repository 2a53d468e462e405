/*
 * Routes DIY dial data events for the activity: a complete payload goes to uploadWatch, a config
 * change goes to the view model and the activity, and incomplete data or errors close the dialog.
 */
package com.zaldevel.infowear.ui.device.theme.diy

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.zaldevel.infowear.R
import com.zaldevel.infowear.datasource.bean.DiyDialData
import com.zaldevel.infowear.dialog.DialogUtils
import com.zaldevel.infowear.utils.ToastUtils
import kotlinx.coroutines.flow.FlowCollector

internal class DiyDialDataCollector(
	private val activity: DiyDialActivity
) : FlowCollector<DiyDialData> {
	override suspend fun emit(value: DiyDialData) {
		when (value) {
			is DiyDialData.DialData -> {
				// Any missing field skips the upload and closes the dialog; a complete payload
				// leaves the dialog open here.
				if (value.diyDialId == null || value.data == null || value.configBean == null) {
					DialogUtils.dismissDialog(activity.dialog)
				} else {
					LogUtils.d(
						"diyDialId:${value.diyDialId},Data size = ${value.data!!.size}" +
								"configBean:${GsonUtils.toJson(value.configBean)}"
					)
					activity.uploadWatch(value.diyDialId!!, value.data!!, value.configBean!!)
				}
			}

			is DiyDialData.ChangeConfig -> {
				if (value.configBean == null) {
					DialogUtils.dismissDialog(activity.dialog)
				} else {
					activity.viewModel.setDiyWatchFaceConfig(value.configBean!!)
					activity.diyWatchFaceConfig = value.configBean!!
				}
			}

			is DiyDialData.Error -> {
				// The log entry and toast appear only when a message is present, but the dialog is
				// dismissed for every error.
				value.errMsg?.let {
					com.zaldevel.infowear.utils.LogUtils.e(activity.TAG, "getDiyDialData error:$it")
					ToastUtils.showToast(R.string.srl_footer_failed)
				}
				DialogUtils.dismissDialog(
					activity.dialog
				)
			}

			else -> {}
		}
	}
}
