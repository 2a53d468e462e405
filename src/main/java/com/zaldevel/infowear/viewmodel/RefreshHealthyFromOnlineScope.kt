package com.zaldevel.infowear.viewmodel

import com.zaldevel.infowear.utils.LogUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.delay

internal suspend fun CoroutineScope.refreshHealthyFromOnlineScope(model: DailyModel) {
    LogUtils.i(model.TAG, "refreshHealthyFromOnline")
    // All eight requests start at once; the awaits below only wait for each in turn, so total time
    // is roughly the slowest request.
    val request1Deferred = async {
        request1(model)
    }
    val request2Deferred = async {
        request2(model)
    }
    val request3Deferred = async {
        request3(model)
    }
    val request4Deferred = async {
        request4(model)
    }
    val request5Deferred = async {
        request5(model)
    }
    val request6Deferred = async {
        request6(model)
    }

    val request7Deferred = async {
        model.getSleepNapLatelyData(model.curDate)
        //睡眠午睡获取
    }

    // the day's standing hours
    val request8Deferred = async {
        model.repository.getEffectiveStandingLatelyData(model.curDate).collect(EffectiveStandingLatelyCollector(model.curDate))
    }

    com.blankj.utilcode.util.LogUtils.d("refreshHealthyFromOnline start await")
    request1Deferred.await()
    request2Deferred.await()
    request3Deferred.await()
    request4Deferred.await()
    request5Deferred.await()
    request6Deferred.await()
    request7Deferred.await()
    request8Deferred.await()

    // If the last refresh was within 3 s, wait 2 s more before returning. abs also catches a
    // lastrefreshTime ahead of the clock.
    if (java.lang.Math.abs(System.currentTimeMillis() - model.lastrefreshTime) <= 3 * 1000) {
        delay(2 * 1000)
    }
}

// The home page's latest values from the server, one request each.

private suspend fun request1(model: DailyModel) {
    model.repository.getHeartRateLatelyData(model.curDate).collect(HeartRateLatelyCollector(model.curDate))
}

private suspend fun request2(model: DailyModel) {
    model.repository.getPressureLatelyData(model.curDate).collect(PressureLatelyCollector(model.curDate))
}

private suspend fun request3(model: DailyModel) {
    model.repository.getSingleBloodOxygenLatelyData(model.curDate)
        .collect(SingleBloodOxygenLatelyCollector(model.curDate))
}

private suspend fun request4(model: DailyModel) {
    model.repository.getSingleLastPressureData(model.curDate).collect(SinglePressureLastCollector(model.curDate))
}

private suspend fun request5(model: DailyModel) {
    model.repository.getSleepLatelyData(model.curDate).collect(SleepLatelyCollector(model.curDate, model))
}

private suspend fun request6(model: DailyModel) {
    model.repository.getSingleLastHeartRateData(model.curDate).collect(SingleLastHeartRateCollector(model))
}
