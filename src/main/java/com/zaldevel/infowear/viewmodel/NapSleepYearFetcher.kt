package com.zaldevel.infowear.viewmodel

import com.zaldevel.infowear.https.Response
import com.zaldevel.infowear.https.response.NapSleepYearResponse
import kotlinx.coroutines.CancellableContinuation

// Resumes the waiting caller with the yearly nap sleep response
suspend fun DailyModel.fetchNapSleepDataByYear(
    year: String,
    result: CancellableContinuation<Response<NapSleepYearResponse>?>
) {
    // collect suspends until the flow ends, but the caller can resume earlier from inside the
    // collector.
    repository.getNapSleepDataByYear(year).collect(NapSleepYearCollector(result))
}
