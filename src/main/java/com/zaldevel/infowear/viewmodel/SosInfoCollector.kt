/*
 * Posts a successful, non-null SOS response to the device model's live data; any other state is
 * ignored.
 */
package com.zaldevel.infowear.viewmodel

import com.zaldevel.infowear.base.UiStateResult
import com.zaldevel.infowear.https.response.SosResponse
import kotlinx.coroutines.flow.FlowCollector

internal class SosInfoCollector<T>(private val deviceModel: DeviceModel) : FlowCollector<UiStateResult<SosResponse>> {
        override suspend fun emit(result: UiStateResult<SosResponse>) {
                // Non-Success states and a null payload are skipped, leaving observers on the
                // previous value.
                if (result is UiStateResult.Success && result.result != null) {
                        deviceModel._sosInfo.postValue(result.result)
                }
        }
}
