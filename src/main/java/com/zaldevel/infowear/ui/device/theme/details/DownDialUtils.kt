package com.zaldevel.infowear.ui.device.theme.details

import com.zaldevel.infowear.base.UiStateResult
import com.zaldevel.infowear.datasource.bean.DeviceLargeFileState
import com.zaldevel.infowear.viewmodel.DeviceModel

/** The dial detail screen's handling of an Apricot watch's answer: can it take the dial file? */
internal object DownDialUtils {

    /** The answer goes through the detail screen's file-state handling (send, or the watch's reason). */
    @Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
    suspend fun dealByteArrayDeviceApricot(
        activity: DialDetailsByBleActivity,
        viewModel: DeviceModel,
        value: UiStateResult<DeviceLargeFileState?>?
    ) {
        if (value == null) return
        DialDetailsFileStateCollector(activity).emit(value as UiStateResult<DeviceLargeFileState>)
    }
}
