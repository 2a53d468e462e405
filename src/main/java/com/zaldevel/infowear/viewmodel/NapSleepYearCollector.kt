package com.zaldevel.infowear.viewmodel

import com.zaldevel.infowear.base.UiStateResult
import com.zaldevel.infowear.https.Response
import com.zaldevel.infowear.https.response.NapSleepYearResponse
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.flow.FlowCollector

/**
 * Resumes the suspended caller with the Success body, which may be null, or with a failed answer
 * on Error.
 */
class NapSleepYearCollector(private val continuation: CancellableContinuation<Response<NapSleepYearResponse>?>) :
    FlowCollector<UiStateResult<Response<NapSleepYearResponse>>> {
    override suspend fun emit(result: UiStateResult<Response<NapSleepYearResponse>>) {
        if (result is UiStateResult.Success) {
            continuation.resume(result.result)
        } else if (result is UiStateResult.Error) {
            // A failed or timed-out request resumes the caller with a failed answer (code "-1").
            continuation.resume(Response("", "", "-1", "", NapSleepYearResponse()))
        }
    }

}
