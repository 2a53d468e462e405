/*
 * Handles the device's answer to a watch face file preparation request for the DIY dial activity.
 * Loading states toggle the activity's dialog. A result that has not timed out is dispatched on
 * its numeric status: READY starts sending the data, and the other known statuses show a toast or
 * start the low-storage delete flow. Results are also reported through AppTrackingManager with the
 * activity's fileStateTrackingLog, and failures and timeouts are sent with the four-argument call.
 */
package com.zaldevel.infowear.ui.device.theme.diy

import com.zaldevel.ble.callback.DeviceWatchFaceFileStatusListener
import com.zaldevel.infowear.R
import com.zaldevel.infowear.base.UiStateResult
import com.zaldevel.infowear.datasource.bean.DeviceLargeFileState
import com.zaldevel.infowear.dialog.DialogUtils
import com.zaldevel.infowear.utils.ToastUtils
import com.zaldevel.infowear.utils.manager.AppTrackingManager
import kotlinx.coroutines.flow.FlowCollector

internal class FileStateCollector(
	private val activity: DiyDialActivity
) : FlowCollector<UiStateResult<DeviceLargeFileState>> {
	override suspend fun emit(value: UiStateResult<DeviceLargeFileState>) {
		when (value) {
			is UiStateResult.Loading -> {
				if (value.loading) {
					DialogUtils.showDialog(activity, activity.dialog)
				} else {
					DialogUtils.dismissDialog(activity.dialog)
				}
			}

			is UiStateResult.Success -> {
				value.result?.let {
					if (!it.isTimeout) {
						val data = it.data
						val diyWatchFaceConfigBeans = it.diyConfigBean
						val statusValue = it.statusValue
						// Dispatch compares statusValue with each state code; a value that matches
						// none of them does nothing beyond the tracking below.
						if (statusValue == DeviceWatchFaceFileStatusListener.PrepareStatus.READY.state) {
							// READY is the only case that continues the transfer, and it needs
							// both data and diyConfigBean to be non-null.
							activity.sendWatchData(data!!, diyWatchFaceConfigBeans!!)
						} else if (statusValue == DeviceWatchFaceFileStatusListener.PrepareStatus.BUSY.state) {
							//设备当前繁忙
							ToastUtils.showToast(R.string.ota_device_busy_tips)
						} else if (statusValue == DeviceWatchFaceFileStatusListener.PrepareStatus.DUPLICATED.state) {
							ToastUtils.showToast(R.string.ota_device_is_duplicated)
						} else if (statusValue == DeviceWatchFaceFileStatusListener.PrepareStatus.LOW_STORAGE.state) {
							ToastUtils.showToast(R.string.low_storage_tips)
						} else if (statusValue == DeviceWatchFaceFileStatusListener.PrepareStatus.LOW_BATTERY.state) {
							ToastUtils.showToast(R.string.ota_device_low_power_tips)
						} else if (statusValue == DeviceWatchFaceFileStatusListener.PrepareStatus.DOWNGRADE.state) {
							ToastUtils.showToast(R.string.ota_device_timeout_tips)
						} else if (statusValue == DeviceWatchFaceFileStatusListener.PrepareStatus.LOW_STORAGE_TO_ASK_DELETE.state) {
							activity.lowStorageDelete()
						}

						activity.fileStateTrackingLog?.apply {
							// Tracking compares statusName with the enum names rather than
							// statusValue. READY, LOW_BATTERY and DUPLICATED count as normal
							// answers; any other status is appended to the log as a failure, with
							// the status name as the keyword.
							if (!(it.statusName == DeviceWatchFaceFileStatusListener.PrepareStatus.READY.name
										|| it.statusName == DeviceWatchFaceFileStatusListener.PrepareStatus.LOW_BATTERY.name
										|| it.statusName == DeviceWatchFaceFileStatusListener.PrepareStatus.DUPLICATED.name)
							) {
								log = log + "\nstatus == " + it.statusName + " != READY\n请求文件状态超时/失败"
								keywords = "请求文件状态超时," + it.statusName
								AppTrackingManager.trackingModule(
									18,
									this,
									"1816", true
								)
							} else {
								activity.fileStateTrackingLog?.let { trackingLog ->
									trackingLog.devResult =
										"statusValue:${it.statusValue},statusName : ${it.statusName}"
									AppTrackingManager.trackingModule(
										18,
										trackingLog
									)
								}
							}
						}
					} else {
						// On timeout, the log and keywords are updated only when
						// fileStateTrackingLog exists, but the tracking call is made either way.
						activity.fileStateTrackingLog?.log =
							activity.fileStateTrackingLog?.log + "\ngetDeviceDiyWatchFace timeOut\n请求文件状态超时/失败"
						activity.fileStateTrackingLog?.keywords = "请求文件状态超时超时"
						AppTrackingManager.trackingModule(
							18,
							activity.fileStateTrackingLog,
							"1816", true
						)
					}
				}
			}

			else -> {}
		}
	}
}
