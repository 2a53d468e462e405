/*
 * Keeps one workout session in memory and exposes it through cold Kotlin flows, so each method's
 * state changes run only when its flow is collected. `sportStart` creates or keeps a
 * `SportStatistics`, adds a 500 ms tick to its time and refreshes pace, speed and calories every
 * 10 s. Each refresh goes through `calculateSportData` and `sportDataRecord`. `sportPause`,
 * `sportStop` and `sportRestart` steer that loop through the shared `isAppSporting` flag.
 * `sportStop` also turns the recorded point segments into up to about 17 averaged speed and pace
 * samples. A separate lock/unlock flow pair shares `isLock`, `lockProgress` and `isStopUnLock` to
 * animate a hold-to-unlock gesture.
 */
package com.zaldevel.infowear.datasource.impl

import android.content.Context
import com.blankj.utilcode.util.LogUtils
import com.zaldevel.ble.utils.UnitConversionUtils
import com.zaldevel.infowear.base.UiStateResult
import com.zaldevel.infowear.datasource.abstraction.SportLocalDataSource
import com.zaldevel.infowear.di.Qualifiers
import com.zaldevel.infowear.ui.sport.bean.SportDataBean
import com.zaldevel.infowear.ui.sport.bean.SportLock
import com.zaldevel.infowear.ui.sport.bean.SportStatistics
import com.zaldevel.infowear.ui.user.bean.UserBean
import com.zaldevel.infowear.utils.AppUtils
import com.zaldevel.infowear.utils.manager.DevSportManager
import dagger.hilt.android.qualifiers.ApplicationContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import javax.inject.Inject

/**
 * All state lives in instance fields, so every flow returned here reads and writes the same
 * session.
 */
class SportLocalDataSourceImpl @Inject constructor(
    @ApplicationContext private val context: Context,
    @Qualifiers.ApplicationScope private val scope: CoroutineScope
) : SportLocalDataSource {
    /**
     * Unlock state read and written by `sportLock`, `sportUnLockStart` and `sportUnLockStop`;
     * progress runs from 0 to 50.
     */
    private var isLock = false                  // 锁屏
    private var lockProgress = 0                // 锁屏进度
    /**
     * Set by `sportUnLockStop` as soon as it is called, not when its flow is collected, so a
     * running unlock loop sees it on its next 20 ms check.
     */
    private var isStopUnLock = false            // 结束滑动锁屏动画
    /**
     * Milliseconds since the last 10 s refresh; it is not reset when a session starts, so a count
     * left from an earlier session carries over.
     */
    private var refInterval = 0L

    /**
     * Created only by `sportStart(false)`; the pause, restart and calculate paths test
     * `isInitialized`, but the start-with-restart, stop and record paths assume it exists.
     */
    lateinit var statistics: SportStatistics                      // 添加 SportStatistics 成员变量
    /**
     * Polled by the `sportStart` loop every 500 ms; setting it false ends that loop on its next
     * check.
     */
    var isAppSporting = false                   // 运动状态

    /**
     * Counts down from `initialCount` to 0, one value per second; with 3 it emits 3, 2, 1, 0 and
     * completes after about four seconds.
     */
    override fun startCountDown(initialCount: Int): Flow<UiStateResult<Int>> = flow {
        var i = initialCount
        // A negative `initialCount` emits nothing.
        while (i > -1) {
            emit(UiStateResult.Success(i))
            //发送
            delay(1000)
            i--
        }
    }

    override fun setGpsRssl(level: Int): Flow<UiStateResult<Int>> = flow {
        emit(UiStateResult.Success(level))
    }

    /**
     * Locking always restarts the unlock gesture from zero progress.
     */
    override fun sportLock(): Flow<UiStateResult<SportLock>> = flow {
        isLock = true
        lockProgress = 0
        isStopUnLock = false
        emit(UiStateResult.Success(SportLock(isLock, lockProgress)))
    }

    /**
     * Advances progress by one every 20 ms, so a full unlock takes about one second of holding (50
     * steps).
     */
    override fun sportUnLockStart(): Flow<UiStateResult<SportLock>> = flow {
        lockProgress = 0
        isStopUnLock = false
        emit(UiStateResult.Success(SportLock(isLock, lockProgress)))
        // The loop ends early if `sportUnLockStop` sets `isStopUnLock` while the gesture is held.
        while (!isStopUnLock && lockProgress < 50) {
            delay(20)
            if (!isStopUnLock) {
                lockProgress++
                emit(UiStateResult.Success(SportLock(isLock, lockProgress)))
                // At 50 the lock is cleared and the state is emitted again, so collectors see
                // progress 50 twice, the second time with `isLock` false.
                if (lockProgress == 50) {
                    if (isLock) {
                        isLock = false
                    }
                    emit(UiStateResult.Success(SportLock(isLock, lockProgress)))
                }
            }
        }
    }

    /**
     * The stop flag is set eagerly, but progress is reset to 0 only when the returned flow is
     * collected.
     */
    override fun sportUnLockStop(): Flow<UiStateResult<SportLock>> {
        isStopUnLock = true
        return flow {
            lockProgress = 0
            emit(UiStateResult.Success(SportLock(isLock, lockProgress)))
        }
    }

    /**
     * Each call opens a new point segment for the session.
     */
    override suspend fun sportStart(isRestart: Boolean): Flow<UiStateResult<SportStatistics>> =
        flow {
            // When `isRestart` is true, `statistics` must already exist from an earlier start;
            // otherwise opening the segment throws.
            if (!isRestart)
                statistics = SportStatistics()
            isAppSporting = true
            //记录开始时间
            sportDataRecord(0f, true)
            if (!isAppSporting) return@flow
            delay(500)
            // Each pass adds 500 ms of time only while sporting, so paused time is not counted.
            while (true) {
                if (isAppSporting) {
                    statistics.sportTime += 500

                    //暂停的时间不计入
                    emit(UiStateResult.Success(statistics))              // 运动首页数据更新
                    refInterval += 500
                    // `refInterval` steps by 500 and is reset here, so equality is reached every
                    // 20 ticks.
                    if (refInterval == 10 * 1000L) {
                        // gps 强制更新频率
                        refInterval = 0
                        // Passing 0 adds no distance but recomputes pace, speed and calories; then
                        // the distance gathered since the last point is stored as a new point.
                        calculateSportData(0f).collect { }
                        sportDataRecord(dotDistance)
                        emit(UiStateResult.Success(statistics))                         // 只更新一次数据
                    }
                }
                // 运动停止，所有定时任务跟着停止
                if (!isAppSporting) {
                    return@flow
                }
                delay(500)
            }
        }

    /**
     * Records the distance gathered since the last point so that the segment ends at the pause
     * moment.
     */
    override suspend fun sportPause(): Flow<UiStateResult<SportStatistics>> = flow {
        if (::statistics.isInitialized) {
            statistics.isPause = true
        }
        // The running start loop sees this flag and returns, which stops the time ticks.
        isAppSporting = false
        calculateSportData(0f).collect { }
        sportDataRecord(dotDistance)
        emit(UiStateResult.Success(statistics))
    }

    /**
     * Turns the recorded segments into chart strings and min/max values before the final state is
     * emitted.
     */
    override suspend fun sportStop(): Flow<UiStateResult<SportStatistics>> = flow {
        isAppSporting = false
        calculateSportPaceSpeedData()
        emit(UiStateResult.Success(statistics))
    }

    /**
     * The restart flow keeps the existing totals and opens a new segment, so the pause gap is
     * never paired into a speed sample.
     */
    override suspend fun sportRestart(): Flow<UiStateResult<SportStatistics>> {
        if (::statistics.isInitialized) {
            statistics.isPause = false
        }
        return sportStart(true)
    }

    /**
     * Metres gathered since the last recorded point; `sportDataRecord` clears it after each point.
     */
    private var dotDistance = 0f

    /**
     * Adds `distance` in metres to both the session total and the pending point distance, then
     * emits the updated statistics.
     */
    override suspend fun calculateSportData(distance: Float): Flow<UiStateResult<SportStatistics>> =
        flow {
            if (::statistics.isInitialized) {
                LogUtils.d("运动距离：${distance}，运动时间:${statistics.sportTime}")
                AppUtils.tryBlock {
                    statistics.sportDistance += distance
                    dotDistance += distance
                    // Derived values are computed only once the total is at least 1 m and at least
                    // 10 s have passed, which avoids early extreme pace values.
                    if (statistics.sportDistance.toLong() > 0 && statistics.sportTime >= 10 * 1000) {
                        // 速度配速
                        statistics.sportPace =
                            DevSportManager.calculateMinKm(
                                statistics.sportTime,
                                statistics.sportDistance
                            )
                        statistics.sportSpeed =
                            calculateSpeed(statistics.sportTime, statistics.sportDistance)
                        // 卡路里
                        statistics.calories =
                            calculateCalories(statistics.sportTime, statistics.sportDistance)
                    }
                }
                emit(UiStateResult.Success(statistics))
            } else {
                // Emitted when no session has been started yet.
                emit(UiStateResult.Error("isInitialized false"))
            }
        }

    /**
     * Appends a timestamped point, holding the metres covered since the previous point, to the
     * newest segment.
     */
    fun sportDataRecord(distance: Float, isStart: Boolean = false) {
        if (isStart) {
            //记录开始时间
            statistics.sportPointData.add(arrayListOf())
        }
        // Without any segment, no point is stored and the pending distance is kept.
        if (statistics.sportPointData.size > 0) {
            statistics.sportPointData.last().add(SportDataBean(System.currentTimeMillis(), distance))
            dotDistance = 0f
        }
    }

    /**
     * 跑步速度
     * @param distance m 计算中会转化为 km
     * @param time ms 计算中会转化为 h
     */
    private fun calculateSpeed(time: Long, distance: Float): Float {
        // Result is in km/h, or mph when `deviceUnit` is non-zero; 5000 m in 1,800,000 ms gives 5
        // / 0.5 = 10 km/h, or about 6.21 mph.
        return (distance / 1000.0 / (AppUtils.deviceUnit.let { if (it == 0) 1.0 else 1.61 }) / (time / 1000.0 / 60 / 60)).toFloat()
    }

    /**
     * 跑步卡路里
     */
    private fun calculateCalories(time: Long, distance: Float): Float {
        // Falls back to 65 kg and 170 cm when no user data is available.
        val userBean = UserBean().data
        var weight = userBean?.weight?.toFloat() ?: 65f
        var height = userBean?.height?.toFloat() ?: 170f
        // Height cancels out, leaving weight × km × 1.036; 65 kg over 5000 m gives about 336.7
        // kcal.
        return (weight * 1.036 * height * 0.32 * (distance * 100000 / 10 / 32 / height) * 0.00001f).toFloat() //kcal
    }


    /**
     * Maps the ratio of `valid` to `max` onto levels 1 to 3; either count being 0 gives level 0.
     */
    override fun calculateGPS(max: Int, valid: Int): Int {
        if (max == 0 || valid == 0)
            return 0
        else {
            // The ratio uses the parameter `max`; from the next lines on, `max` names the 0.66
            // threshold instead.
            val rate = valid * 1.0f / max
            val min = 0f
            val mid = 0.33f
            val max = 0.66f
            val gpsLevel = 1
            val gpsLevelMid = 2
            val gpsLevelStrong = 3
            // Boundaries go to the lower level, so exactly 0.33 gives 1; 5 of 12 (0.417) gives 2,
            // and 9 of 12 (0.75) gives 3.
            return if (min <= rate && rate <= mid) {// 0 ~ 0.33
                gpsLevel
            } else if (mid <= rate && rate <= max) {// 0.33 ~ 0.66
                gpsLevelMid
            } else { // 0.66 ~ 1
                gpsLevelStrong
            }
        }
    }

    /**
     * Builds per-interval speed and pace lists from consecutive points within each segment, then
     * condenses them into comma-separated strings.
     */
    fun calculateSportPaceSpeedData() {
        //处理分段 速度配速
        val allData = statistics.sportPointData
        LogUtils.e("SportData list --------->")
        LogUtils.json(allData)
        val paceList = ArrayList<Float>()
        val speedList = ArrayList<Float>()

        allData?.let { data ->
            if (data.size > 0)
                // The first point of each segment only serves as the time reference, so a segment
                // of n points yields n−1 samples.
                for (subList in data) {
                    var lastItem: SportDataBean? = null
                    for (item in subList) {
                        // A zero-distance interval adds 0 to both lists; these zeros are later
                        // ignored when finding the minimum.
                        lastItem?.let {
                            val time = item.timeMillis - it.timeMillis
                            //进行处理
                            if (item.distance == 0f) {
                                speedList.add(0f)
                            } else {
                                // km/h from metres and milliseconds: 30 m in 10,000 ms gives 0.03
                                // / (10/3600) = 10.8 km/h.
                                val speed = item.distance / 1000f / (time / 1000f / 60f / 60f)
                                speedList.add(speed)
                            }
                            if (item.distance == 0f) {
                                paceList.add(0f)
                            } else {
                                // Seconds per kilometre: 30 m in 10 s gives 10 × 1000 / 30 ≈ 333
                                // s/km.
                                val pace = (time / 1000f * 1000f / item.distance)
                                paceList.add(pace)
                            }
                        }
                        lastItem = item
                    }
                }
        }
        LogUtils.e("speedList list --------->")
        LogUtils.json(speedList)

        LogUtils.e("paceList list --------->")
        LogUtils.json(paceList)

        // Lists of 16 or fewer values leave the builders and min/max untouched. Longer lists are
        // cut into chunks of size/16 values, for example 20 values into 20 chunks of one value.
        if (speedList.size > 16) {
            //需要分组
            val subLists: List<List<Float>> = getSubLists(speedList, speedList.size / 16)
            var max = 0f
            var min = 0f
            var i = 0
            for (subList in subLists) {
                val count = subList.size
                val sum: Float = subList.sum()
                // Max and min are taken over every chunk, not only the 16 whose averages are
                // appended.
                if (max < subList.maxOrNull() ?: 0f) max = subList.maxOrNull() ?: 0f
                for (value in subList) {
                    // `min` stays 0 until the first non-zero value, so 0 means no non-zero sample
                    // was found.
                    if (min == 0f) {
                        if (value == 0f) {
                            continue
                        }
                        min = value
                    } else {
                        if (value == 0f) {
                            continue
                        }
                        if (value < min) {
                            min = value
                        }
                    }
                }

                // Only the first 16 chunk averages are appended. With 20 values these are values 0
                // to 15, and the average of values 16 to 19 follows as the tail.
                if (i != 16) {
                    if (statistics.speedDataBuilder.isEmpty()) {
                        statistics.speedDataBuilder.append(
                            UnitConversionUtils.bigDecimalFormat(
                                (sum / count).toDouble()
                            )
                        )
                    } else {
                        statistics.speedDataBuilder.append(",")
                            .append(UnitConversionUtils.bigDecimalFormat((sum / count).toDouble()))
                    }
                    i++
                }

            }

            // The tail starts after the first 16 chunks and runs to the last value; with 40
            // values it covers indexes 32 to 39.
            if ((speedList.size / 16 * 16) < speedList.size) {
                //非整除
                val subList: List<Float> =
                    speedList.subList(speedList.size / 16 * 16, speedList.size)

                // The builders are appended to, never cleared, so calling this twice adds a second
                // series after the first.
                if (subList.isNotEmpty()) {
                    val count = subList.size
                    val sum: Float = subList.sum()
                    val v = (sum / count).toFloat()
                    statistics.speedDataBuilder.append(",")
                        .append(UnitConversionUtils.bigDecimalFormat(v.toDouble()))
                }
            }
            statistics.maxSpeed =
                UnitConversionUtils.bigDecimalFormat(max.toDouble())
            statistics.minSpeed =
                UnitConversionUtils.bigDecimalFormat(min.toDouble())
            //分段完成
        }

        // Uses the same chunking as speed, but averages are truncated to whole seconds per
        // kilometre.
        if (paceList.size > 16) {
            //需要分组
            var i = 0
            val subLists: List<List<Float>> = getSubLists(paceList, paceList.size / 16)
            var max = 0f
            var min = 0f
            for (subList in subLists) {
                val count = subList.size
                val sum: Float = subList.sum()
                if (max < subList.maxOrNull() ?: 0f) max = subList.maxOrNull() ?: 0f
                for (value in subList) {
                    if (min == 0f) {
                        if (value == 0f) {
                            continue
                        }
                        min = value
                    } else {
                        if (value == 0f) {
                            continue
                        }
                        if (value < min) {
                            min = value
                        }
                    }
                }

                if (i != 16) {
                    if (statistics.paceDataBuilder.isEmpty()) {
                        statistics.paceDataBuilder.append((sum / count).toInt())
                    } else {
                        statistics.paceDataBuilder.append(",").append((sum / count).toInt())
                    }
                    i++
                }
            }

            if ((paceList.size / 16 * 16) < paceList.size) {
                //非整除
                val subList: List<Float> =
                    paceList.subList(paceList.size / 16 * 16, paceList.size)
                if (subList.isNotEmpty()) {
                    val count = subList.size
                    val sum: Float = subList.sum()
                    val v = (sum / count)
                    statistics.paceDataBuilder.append(",").append(v.toInt())
                }
            }
            // A lower seconds-per-kilometre value is a faster pace, so `maxPace` receives the
            // smallest non-zero value and `minPace` the largest.
            statistics.maxPace = min.toInt().toString()
            statistics.minPace = max.toInt().toString()
            //分段完成
        }
    }

    /**
     * Returns consecutive views backed by `allData`, each `size` long except a shorter last one;
     * `size` must be positive or the loop never ends.
     */
    fun getSubLists(allData: List<Float>, size: Int): List<List<Float>> {
        val subLists = ArrayList<List<Float>>()
        var index = 0

        while (index < allData.size) {
            val endIndex = index + size
            // 对最后一个子列表进行特殊处理
            val subList = if (endIndex > allData.size) {
                allData.subList(index, allData.size)
            } else {
                allData.subList(index, endIndex)
            }
            subLists.add(subList)
            // For 10 values and size 4, this gives views [0,4), [4,8) and [8,10).
            index += size
        }

        return subLists
    }
}
