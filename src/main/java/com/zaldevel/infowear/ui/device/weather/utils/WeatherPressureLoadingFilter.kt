/*
 * Predicate that rejects Loading results and accepts every other state.
 */
package com.zaldevel.infowear.ui.device.weather.utils

import com.zaldevel.ble.parsing.SendCmdState
import com.zaldevel.infowear.base.UiStateResult

/*
 *Class:天气信息发送同步至设备时，结果过滤不显示loading
 *
 */

internal fun weatherPressureLoadingFilter(result: UiStateResult<SendCmdState>): Boolean {
    // Any non-Loading result passes, whether it reports success or failure.
    return when(result){
        is UiStateResult.Loading -> false
        else -> true
    }
}
