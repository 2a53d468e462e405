/*
 * Starts the yearly sleep request through the model's repository and collects its flow with a
 * SleepYearCollector. That collector resumes the given continuation with the answer.
 */
package com.zaldevel.infowear.viewmodel

import com.zaldevel.infowear.https.Response
import com.zaldevel.infowear.https.response.SleepYearResponse
import kotlinx.coroutines.CancellableContinuation

internal class SleepYearFetcher(
    val model: DailyModel,
    val year: String,
    val continuation: CancellableContinuation<Response<SleepYearResponse>?>
) {
    suspend fun fetch() {
        val flow = model.repository.getSleepDataByYear(year)
        flow.collect(SleepYearCollector(continuation))
    }
}
