package com.zaldevel.infowear.https.response

import com.zaldevel.infowear.https.Response

/**
 * A year of night sleep and a year of naps, asked for together.
 */
class SumSleepYearResponse(
    var sleepYearResponse: Response<SleepYearResponse>? = null,
    var napSleepYearResponse: Response<NapSleepYearResponse>? = null
)
