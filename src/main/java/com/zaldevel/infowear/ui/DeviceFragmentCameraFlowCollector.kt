/*
 * Passes each camera-command result to the view model's shared handler together with the
 * fragment's loading dialog. On success it opens CameraActivity and records a behavior-tracking
 * entry, unless the fragment's isClosePhoto flag is set.
 */
package com.zaldevel.infowear.ui

import android.content.Intent
import com.android.mycamera.CameraActivity
import com.zaldevel.ble.parsing.SendCmdState
import com.zaldevel.infowear.base.UiStateResult
import com.zaldevel.infowear.utils.manager.AppTrackingManager
import kotlinx.coroutines.flow.FlowCollector

internal class DeviceFragmentCameraFlowCollector(private val fragment: DeviceFragment) :
    FlowCollector<UiStateResult<SendCmdState>> {

    override suspend fun emit(value: UiStateResult<SendCmdState>) {
        with(fragment) {
            viewModel.generalSendCmdFlowHandling(
                requireActivity(),
                loadDialog,
                value,
                successCall = {
                    if (isClosePhoto) {
                        // Consuming the flag here means only one success is skipped, and the next
                        // success opens the camera.
                        isClosePhoto = false
                        return@generalSendCmdFlowHandling
                    }

                    startActivity(Intent(activity, CameraActivity::class.java))

                    AppTrackingManager.saveOnlyBehaviorTracking("6", "7")
                })
        }
    }
}
