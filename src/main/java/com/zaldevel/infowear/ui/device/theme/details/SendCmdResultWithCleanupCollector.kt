/*
 * Forwards each send-command state to the view model's generalSendCmdFlowHandling in the same way
 * as SendCmdResultCollector. It also passes a lambda that deletes the cached background PNG named
 * by the activity's installWatchBgMd5.
 */
package com.zaldevel.infowear.ui.device.theme.details

import com.blankj.utilcode.util.FileUtils
import com.zaldevel.ble.parsing.SendCmdState
import com.zaldevel.infowear.base.UiStateResult
import com.zaldevel.infowear.ui.data.Global
import com.zaldevel.infowear.utils.AppUtils
import java.io.File
import kotlinx.coroutines.flow.FlowCollector

/** Same as SendCmdResultCollector, plus a callback that deletes the cached watch background image. */
internal class SendCmdResultWithCleanupCollector(
    private val activity: DialDetailsByBerryActivity
) : FlowCollector<UiStateResult<SendCmdState>> {

    override suspend fun emit(value: UiStateResult<SendCmdState>) {
        activity.viewModel.generalSendCmdFlowHandling(
            activity,
            activity.loadingDialog,
            value,
            {
                // The path is built from the cache directory, installWatchBgMd5 and ".png" when
                // the lambda runs, not when it is created, so it uses the value current at that
                // moment.
                AppUtils.tryBlock {
                    FileUtils.delete(Global.PHOTO_ALBUM_SAVE_CACHE_DIR + File.separator + activity.installWatchBgMd5 + ".png")
                }
            }
        )
    }
}
