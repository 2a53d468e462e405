package com.zaldevel.infowear.viewmodel

import com.zaldevel.infowear.base.UiStateResult
import com.zaldevel.infowear.https.Response
import com.zaldevel.infowear.https.response.SleepYearResponse
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.resume

internal class SleepYearCollector(
    val continuation: CancellableContinuation<Response<SleepYearResponse>?>
) : FlowCollector<UiStateResult<Response<SleepYearResponse>>> {
    override suspend fun emit(it: UiStateResult<Response<SleepYearResponse>>) {
        // Non-success states never resume, so the caller stays suspended. A continuation may
        // resume only once, so a second Success would throw.
        if (it is UiStateResult.Success) {
            continuation.resume(it.result)
        }
    }
}
