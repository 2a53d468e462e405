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
        // Loading states are skipped. The flow gives one Success or, when the request failed or
        // timed out, one Error, which resumes the caller with a failed answer (code "-1").
        if (it is UiStateResult.Success) {
            continuation.resume(it.result)
        } else if (it is UiStateResult.Error) {
            continuation.resume(Response("", "", "-1", "", SleepYearResponse()))
        }
    }
}
