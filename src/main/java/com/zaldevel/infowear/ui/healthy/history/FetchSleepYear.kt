/*
 * Suspends to fetch yearly sleep data for the activity's currentYear from its view model.
 */
package com.zaldevel.infowear.ui.healthy.history

import com.zaldevel.infowear.https.Response
import com.zaldevel.infowear.https.response.SleepYearResponse

suspend fun SleepHistoryActivity.fetchSleepYear(): Response<SleepYearResponse> {
    return viewModel.getSleepDataByYear(currentYear)
}
