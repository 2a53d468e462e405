/*
 * Suspends to fetch nap sleep data for the activity's currentYear via its view model.
 */
package com.zaldevel.infowear.ui.healthy.history

import com.zaldevel.infowear.https.Response
import com.zaldevel.infowear.https.response.NapSleepYearResponse

suspend fun SleepHistoryActivity.fetchNapSleepYear(): Response<NapSleepYearResponse> {
    return viewModel.getNapSleepDataByYear(currentYear)
}
