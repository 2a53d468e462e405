/*
 * Starts eight fetches for model.curDate at once as children of the calling scope, then waits for
 * all of them before returning. Six fetches go through the private helpers below, and two are
 * written inline. All but the nap fetch collect a repository flow into a collector built from
 * curDate; the sleep and single heart rate collectors also get the model itself. After the awaits,
 * a refresh that ends close to model.lastrefreshTime is held back briefly.
 */
package com.zaldevel.infowear.viewmodel

import com.zaldevel.infowear.utils.LogUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.delay

/**
 * Because this is a CoroutineScope extension, the async blocks run in the caller's scope, so
 * cancelling that scope cancels any fetches still pending.
 */
internal suspend fun CoroutineScope.refreshHealthyFromOnlineScope(model: DailyModel) {
    LogUtils.i(model.TAG, "refreshHealthyFromOnline")
    // All eight requests start at once; the awaits below only wait for each in turn, so total time
    // is roughly the slowest request.
    val heartRateDeferred = async {
        fetchLatestHeartRate(model)
    }
    val pressureDeferred = async {
        fetchLatestPressure(model)
    }
    val singleBloodOxygenDeferred = async {
        fetchLatestSingleBloodOxygen(model)
    }
    val singlePressureDeferred = async {
        fetchLastSinglePressure(model)
    }
    val sleepDeferred = async {
        fetchLatestSleep(model)
    }
    val singleHeartRateDeferred = async {
        fetchLastSingleHeartRate(model)
    }

    val napDeferred = async {
        model.getSleepNapLatelyData(model.curDate)
        //睡眠午睡获取
    }

    // the day's standing hours
    val standingDeferred = async {
        // collect returns only when the flow completes, so each await below waits for the whole
        // stream and not just its first value.
        model.repository.getEffectiveStandingLatelyData(model.curDate).collect(EffectiveStandingLatelyCollector(model.curDate))
    }

    com.blankj.utilcode.util.LogUtils.d("refreshHealthyFromOnline start await")
    heartRateDeferred.await()
    pressureDeferred.await()
    singleBloodOxygenDeferred.await()
    singlePressureDeferred.await()
    sleepDeferred.await()
    singleHeartRateDeferred.await()
    napDeferred.await()
    standingDeferred.await()

    // abs counts time on either side of lastrefreshTime: if it was 1,000 ms ago the function
    // suspends 2,000 ms more; at 5,000 ms ago it returns at once.
    if (java.lang.Math.abs(System.currentTimeMillis() - model.lastrefreshTime) <= 3 * 1000) {
        delay(2 * 1000)
    }
}

// The home page's latest values from the server, one request each.

private suspend fun fetchLatestHeartRate(model: DailyModel) {
    model.repository.getHeartRateLatelyData(model.curDate).collect(HeartRateLatelyCollector(model.curDate))
}

private suspend fun fetchLatestPressure(model: DailyModel) {
    model.repository.getPressureLatelyData(model.curDate).collect(PressureLatelyCollector(model.curDate))
}

private suspend fun fetchLatestSingleBloodOxygen(model: DailyModel) {
    model.repository.getSingleBloodOxygenLatelyData(model.curDate)
        .collect(SingleBloodOxygenLatelyCollector(model.curDate))
}

private suspend fun fetchLastSinglePressure(model: DailyModel) {
    model.repository.getSingleLastPressureData(model.curDate).collect(SinglePressureLastCollector(model.curDate))
}

private suspend fun fetchLatestSleep(model: DailyModel) {
    model.repository.getSleepLatelyData(model.curDate).collect(SleepLatelyCollector(model.curDate, model))
}

private suspend fun fetchLastSingleHeartRate(model: DailyModel) {
    model.repository.getSingleLastHeartRateData(model.curDate).collect(SingleLastHeartRateCollector(model))
}
