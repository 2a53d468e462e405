/*
 * Stores health readings from a wearable (daily activity, sleep, heart rate, blood oxygen,
 * pressure and standing) in the LitePal database, and passes rows still waiting for upload to the
 * network data source. Every query is scoped by the user id read from SpUtils. Each
 * continuous-series save follows the same path: normalise the date, check it with
 * DateUtils.isEffectiveDate, and look up the stored row for that user and day. It then compares
 * the comma-joined series string and either returns the stored row untouched, or deletes it and
 * saves a freshly built row stamped with device and app details. Single-measurement saves replace
 * rows that share a measurement timestamp and then batch-save the new rows, while each
 * queryUnUpload method reads a capped batch of rows whose isUpLoad column is 0 and contacts the
 * network layer only when its isUpload argument is true.
 */
package com.zaldevel.infowear.datasource.impl

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ThreadUtils
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.zaldevel.ble.bean.ContinuousBloodOxygenBean
import com.zaldevel.ble.bean.ContinuousHeartRateBean
import com.zaldevel.ble.bean.ContinuousPressureBean
import com.zaldevel.ble.bean.DailyBean
import com.zaldevel.ble.bean.EffectiveStandingBean
import com.zaldevel.ble.bean.OfflineBloodOxygenBean
import com.zaldevel.ble.bean.OfflineHeartRateBean
import com.zaldevel.ble.bean.OfflinePressureDataBean
import com.zaldevel.ble.bean.SleepBean
import com.zaldevel.infowear.base.BaseApplication
import com.zaldevel.infowear.datasource.abstraction.DailyLocalDataSource
import com.zaldevel.infowear.db.model.BloodOxygen
import com.zaldevel.infowear.db.model.Daily
import com.zaldevel.infowear.db.model.EffectiveStand
import com.zaldevel.infowear.db.model.HeartRate
import com.zaldevel.infowear.db.model.Pressure
import com.zaldevel.infowear.db.model.SingleBloodOxygen
import com.zaldevel.infowear.db.model.SingleHeartRate
import com.zaldevel.infowear.db.model.SinglePressure
import com.zaldevel.infowear.db.model.Sleep
import com.zaldevel.infowear.db.model.sport.SportModleInfo
import com.zaldevel.infowear.https.Response
import com.zaldevel.infowear.https.response.SleepLatelyResponse
import com.zaldevel.infowear.https.response.SleepNapLatelyResponse
import com.zaldevel.infowear.ui.data.Global
import com.zaldevel.infowear.utils.AppUtils
import com.zaldevel.infowear.utils.DateUtils
import com.zaldevel.infowear.utils.GlideApp
import com.zaldevel.infowear.utils.LogUtils
import com.zaldevel.infowear.utils.SpUtils
import com.zaldevel.infowear.utils.manager.HealthConnectManager
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.Arrays
import javax.inject.Inject
import org.litepal.LitePal
import org.litepal.extension.deleteAll
import org.litepal.extension.find

/**
 * Hilt injects the application context and the concrete network data source. The user id is not
 * cached: each method reads "USER_ID" from SpUtils at the moment it runs, so a change of user
 * between calls changes which rows are matched, deleted and returned.
 */
class DailyLocalDataSourceImpl @Inject constructor(
    @ApplicationContext val context: Context,
    val networkDataSource: NetworkDataSourceImpl
) : DailyLocalDataSource {
    /**
     * Log tag shared by most log lines in this class; the Health Connect and device icon branches
     * log under their own tags.
     */
    private val TAG = "DailyLocalDataSourceImpl"
    /**
     * Guard for saveDeviceIcon. It is set to true just before a Glide load starts and reset in the
     * completion callbacks, and while it is true a new saveDeviceIcon call returns without loading
     * anything.
     */
    private var isSaveDeviceIconIng = false

    /**
     * 计算每日数据
     */
    private fun calcDailyData(list: List<Int>? = null): Int {
        // A null list gives -1, so "no series" can be told apart from an empty series, which sums
        // to 0. For example, [120, 300, 0] sums to 420. In this class both callers pass non-null
        // lists.
        if (list == null) return -1
        var total = 0
        list.forEach {
            total += it
        }
        return total
    }

    /**
     * 存储或更新每日数据
     */
    override suspend fun saveDailyData(data: DailyBean): Daily? {
        LogUtils.i(TAG, "saveDailyData --> $data")
        // The empty-string default means that, when no user id is stored, rows are matched and
        // written under an empty userId.
        val userId = SpUtils.getValue("USER_ID", "")
        // Parsing data.date with "yyyy-MM-dd" and formatting it back gives the canonical key
        // string. The stored date and the where-clause argument are therefore written the same
        // way, and the lookup and the later saveUpdate hit the same row.
        val date = DateUtils.getStringDate(DateUtils.getLongTime(data.date, "yyyy-MM-dd"), "yyyy-MM-dd")
        //在有效日期内保存数据
        if (DateUtils.isEffectiveDate(date)) {
            LogUtils.i(TAG, "saveDailyData --> In the valid period $date")
            //判断dailyData数据在指定字段为 值是否存在
            var b = false
            // Looks up the stored daily row for this user and day. Only index 0 is compared below,
            // and the delete in the else branch removes every match.
            val daily = LitePal.where("userId = ? and date = ?", userId, date).find<Daily>()
            //数据库存在数据
            if (daily.size > 0) {
                //计算出新的数据与当前数据库的数据做比较，查看是否有变化->计算有效的运动步数，有效的卡路里，有效的距离
                val ss1 : String = Arrays.toString(data.stepsData.toTypedArray()).replace("[", "").replace("]", "").replace(" ", "")
                // Arrays.toString yields text such as "[1, 2, 3]". Stripping the brackets and
                // spaces leaves "1,2,3", which is exactly how the save branch below writes
                // stepsData, distanceData and calorieData, so plain string equality detects an
                // unchanged re-send.
                val ss2 : String = Arrays.toString(data.distanceData.toTypedArray()).replace("[", "").replace("]", "").replace(" ", "")
                val ss3 : String = Arrays.toString(data.calorieData.toTypedArray()).replace("[", "").replace("]", "").replace(" ", "")
                // The stored row is reused only if all three series match. Any difference deletes
                // every row for this user and day, so the new row written below cannot mix old and
                // new series.
                if(daily[0].stepsData == ss1
                    && daily[0].distanceData == ss2
                    && daily[0].calorieData == ss3){
                    // Marks the upload as unchanged; that branch returns the stored row without
                    // touching the database or Health Connect.
                    b = true
                }else{
                    //全部都修改成最新，如果一个不同 -> 执行删除，执行保存
                    LitePal.deleteAll<Daily>("userId = ? and date = ?", userId, date)
                }
            }
            // 判断数据是否有变化，没有变化不进行更新
            if(b){
                // This local data shadows the DailyBean parameter, so the parsing below reads the
                // stored comma strings rather than the incoming lists. The recomputed totals are
                // placed on the returned in-memory object.
                var data = daily[0]
                // 步数 计算总步数，total_steps
                var list1 = data.stepsData.trim().split(",").filter { it.isNotBlank() }
                // Splitting "10,0,25" and dropping blank pieces gives [10, 0, 25]. An empty stored
                // string gives an empty list and a total of 0. A piece that is not an integer
                // makes toInt throw NumberFormatException.
                val stepsData = ArrayList<Int>()
                list1.forEach {
                    stepsData.add(it.trim().toInt())
                }
                // 卡路里 计算总卡路里，total_calorie
                var list2 = data.calorieData.trim().split(",").filter { it.isNotBlank() }
                val calorieData = ArrayList<Int>()
                list2.forEach {
                    calorieData.add(it.trim().toInt())
                }
                // 距离 计算总距离，total_distance
                var list3 = data.distanceData.trim().split(",").filter { it.isNotBlank() }
                val distanceData = ArrayList<Int>()
                list3.forEach {
                    distanceData.add(it.trim().toInt())
                }
                // Continuing the example above, steps "10,0,25" give totalSteps 35. Because these
                // lists are never null, calcDailyData cannot return -1 here.
                val totalSteps = calcDailyData(stepsData)
                val totalCalorie = calcDailyData(calorieData)
                val totalDistance = calcDailyData(distanceData)
                data.totalSteps = totalSteps.toString()
                data.totalCalorie = totalCalorie.toString()
                data.totalDistance = totalDistance.toString()
                return data
            }else{
                //写入健康数据
                if (!SpUtils.healthConnectSwitch) {
                    // The Health Connect export only runs on the new-or-changed path, so an
                    // identical repeat upload is not written to Health Connect again. With the app
                    // switch off, the method only logs.
                    LogUtils.e("health connect", "health connect switch is close")
                } else {
                    LogUtils.e("health connect", "health connect switch is open")
                    // The writes need the Health Connect permission. When it is missing, the
                    // method logs and continues on to the local save.
                    if (HealthConnectManager.checkHealthPermission()) {
                        LogUtils.e("health connect", "health connect permission is granted")
                        //写入健康数据
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                            // The three writes run only on API level 28 (Build.VERSION_CODES.P) or
                            // higher. On older devices nothing is written, even when permission is
                            // reported as granted.
                            HealthConnectManager.writeDataByStep(data)
                            HealthConnectManager.writeDataByDistance(data)
                            HealthConnectManager.writeDataByCalories(data)
                        }
                    } else {
                        LogUtils.e("health connect", "health connect permission is denied")
                    }
                }
                // 步数 计算总步数，total_steps
                val totalSteps = calcDailyData(data.stepsData)
                // 卡路里 计算总卡路里，total_calorie
                val totalCalorie = calcDailyData(data.calorieData)
                // 距离 计算总距离，total_distance
                val totalDistance = calcDailyData(data.distanceData)
                // The fresh row takes its totals from the incoming bean's lists, and the series
                // strings use the same format as the comparison above, so the next identical
                // upload matches.
                val daily = Daily()
                daily.userId = userId
                daily.date = date
                daily.stepsFrequency = data.stepsFrequency
                daily.stepsData = Arrays.toString(data.stepsData.toTypedArray()).replace("[", "").replace("]", "").replace(" ", "")
                daily.distanceFrequency = data.distanceFrequency
                daily.distanceData = Arrays.toString(data.distanceData.toTypedArray()).replace("[", "").replace("]", "").replace(" ", "")
                daily.calorieFrequency = data.calorieFrequency
                daily.calorieData = Arrays.toString(data.calorieData.toTypedArray()).replace("[", "").replace("]", "").replace(" ", "")
                daily.totalSteps = totalSteps.toString()
                daily.totalCalorie = totalCalorie.toString()
                daily.totalDistance = totalDistance.toString()
                // timeStamp records when this row was written, in milliseconds. It is not the time
                // the data was measured.
                daily.timeStamp = System.currentTimeMillis().toString()
                // The device type, MAC and version come from the Global state at save time, so
                // they describe whichever device is connected when the save runs.
                daily.deviceType = Global.deviceType
                daily.deviceMac = Global.deviceMac
                daily.deviceVersion = Global.deviceVersion
                daily.appVersion = AppUtils.getAppVersionName()
                //查询未上传的数据
                val unUploadDaily = queryUnUploadDailyData(false)
                val listDaily = ArrayList<Daily>()
                //添加
                listDaily.addAll(unUploadDaily)
                //保存新Daily
                if (daily.saveUpdate(Daily::class.java, "userId = ? and date = ?", daily.userId, daily.date)) {
                    //添加最新Daily到待上传的列表
                    listDaily.add(daily)
                }
                // The built Daily is returned whether or not saveUpdate reported success.
                return daily
            }
        }
        // Null means the normalised date failed DateUtils.isEffectiveDate, and nothing was read or
        // written.
        return null
    }

    /**
     * 查询未上传的数据
     */
    override suspend fun queryUnUploadDailyData(isUpload : Boolean) : MutableList<Daily>{
        //limit 上传数据的最大值
        val s = LitePal.where("isUpLoad = 0 and userId = ?", SpUtils.getValue("USER_ID", ""))
            .limit(10)
            .find<Daily>() ?: ArrayList()
        //上传后端接口
        if(isUpload){
            // The network call happens only when the caller asks for it and at least one pending
            // row exists. At most 10 rows are handed over per call.
            if(s.size > 0){
                networkDataSource.upLoadDaily(s)
            }
        }
        // The same batch is returned in both modes. The save methods call this with false to read
        // pending rows without any network traffic.
        return s
    }

    /**
     * 保存夜间睡眠数据
     */
    override suspend fun saveSleepData(data: SleepBean): Sleep? {
        //可能存在非法数据
        if (!data.isNightSleep) {
            //可能会传过来的数据无效 导致这里开始时间和结束时间、部分睡眠数据为空，则不保存
            if (data.startSleepTimestamp == 0L || data.endSleepTimestamp == 0L || data.sleepDuration == 0) {
                // A nap whose start, end or duration is zero is logged and dropped. Night sleep
                // skips these checks and the setting checks that follow.
                LogUtils.i(TAG, "非法小睡数据 --> $data")
                return null
            }
            // Naps are also dropped when no device setting bean is loaded yet.
            if (Global.getDeviceSettingBean() == null) {
                return null
            }
            // Naps are kept only when the nap option under dataRelated is enabled.
            if (!Global.getDeviceSettingBean()!!.dataRelated.nap) {
                return null
            }
        }
        val userId = SpUtils.getValue("USER_ID", "")
        LogUtils.i(TAG, "saveSleepData --> $data")
        // Night sleep is filed under the following day. The bean date is parsed, normalised, moved
        // forward by one day with getNextDay and formatted again, so a night reported for day D is
        // stored as D+1. A nap keeps its own date.
        val date = if (data.isNightSleep) {
            DateUtils.getStringDate(DateUtils.getNextDay(DateUtils.getStringDate(DateUtils.getLongTime(data.date, "yyyy-MM-dd"), "yyyy-MM-dd"), 1), "yyyy-MM-dd")
        } else {
            DateUtils.getStringDate(DateUtils.getLongTime(data.date, "yyyy-MM-dd"), "yyyy-MM-dd")
        }
        //在有效日期内保存数据
        if (DateUtils.isEffectiveDate(date)) {
            // Logs the key date and whether the record is night sleep; naps reach this point only
            // after passing the checks above.
            LogUtils.i(TAG, "saveSleepData --> In the valid period $date ,Night:${data.isNightSleep}")
            //判断sleepData数据在指定字段为 值是否存在
            var b = false
            val sleep: List<Sleep>
            // Night sleep is keyed by user, date and sleepType 0, giving one row per day. Naps
            // also include startSleepTimestamp, so several naps on one day live side by side. The
            // inline if in each branch always yields that branch's own type.
            if (data.isNightSleep) {
                sleep =
                    LitePal.where("userId = ? and date = ? and sleepType = ?", userId, date, (if (data.isNightSleep) 0 else 1).toString()).find<Sleep>()
            } else {
                sleep =
                    LitePal.where("userId = ? and date = ? and sleepType = ? and startSleepTimestamp = ?", userId, date, (if (data.isNightSleep) 0 else 1).toString(),data.startSleepTimestamp.toString()).find<Sleep>()
            }
            // The incoming distribution list is serialised with GsonUtils, the same way it is
            // stored, and compared with the stored JSON. Equal strings mean the record is
            // unchanged.
            if (sleep.size > 0) {
                //对睡眠分布数据实体类做Json解析校验
                val ss = GsonUtils.toJson(data.list)
                // Only the distribution JSON is compared; differences in the score or the stage
                // times alone do not count as a change.
                if (sleep[0]?.sleepDistributionDataList == ss) {
                    b = true
                } else {
                    //全部都修改成最新，如果一个不同 -> 执行删除，执行保存
                    if (data.isNightSleep) {
                        // The delete uses the same key as the lookup, so only this night, or this
                        // one nap, is replaced.
                        LitePal.deleteAll<Sleep>("userId = ? and date = ? and sleepType = ?", userId, date, (if (data.isNightSleep) 0 else 1).toString())
                    } else {
                        LitePal.deleteAll<Sleep>("userId = ? and date = ? and sleepType = ? and startSleepTimestamp = ?", userId, date, (if (data.isNightSleep) 0 else 1).toString(),data.startSleepTimestamp.toString())
                    }
                }
            }
            //睡眠数据
            val sleepTemp = Sleep()
            // Collects the pending sleep rows; the method's result comes from the return below.
            val listSleepTemp = ArrayList<Sleep>()
            // 非更新数据，则直接执行保存
            if (!b) {
                // The new row is filled only on the changed-or-new path. On the unchanged path
                // sleepTemp stays empty and is not returned.
                sleepTemp.userId = userId
                // 日
                sleepTemp.date = date
                // 开始睡眠时间戳
                sleepTemp.startSleepTimestamp = data.startSleepTimestamp.toString()
                // 结束睡眠时间戳
                sleepTemp.endSleepTimestamp = data.endSleepTimestamp.toString()
                // 总时长
                sleepTemp.sleepDuration = data.sleepDuration.toString()
                // 睡眠评分
                sleepTemp.sleepScore = data.sleepScore.toString()
                // 清醒时间
                sleepTemp.awakeTime = data.awakeTime.toString()
                // 清醒时间比例
                sleepTemp.awakeTimePercentage = data.awakeTimePercentage.toString()
                // 浅睡时间
                sleepTemp.lightSleepTime = data.lightSleepTime.toString()
                // 浅睡时间比例
                sleepTemp.lightSleepTimePercentage = data.lightSleepTimePercentage.toString()
                // 深度睡眠时间
                sleepTemp.deepSleepTime = data.deepSleepTime.toString()
                // 深度睡眠时间比例
                sleepTemp.deepSleepTimePercentage = data.deepSleepTimePercentage.toString()
                // 快速眼动时间
                sleepTemp.rapidEyeMovementTime = data.rapidEyeMovementTime.toString()
                // 快速眼动时间比例
                sleepTemp.rapidEyeMovementTimePercentage = data.rapidEyeMovementTimePercentage.toString()
                // 睡眠分布数据 json数据
                val sleepDistributionJson = GsonUtils.toJson(data.list)
                // This string is what the next call compares against at the top of the method, so
                // the element order of data.list affects whether a re-send counts as unchanged.
                sleepTemp.sleepDistributionDataList = sleepDistributionJson
                // The write time in milliseconds; the sleep's own times are in the start and end
                // timestamp fields.
                sleepTemp.timeStamp = System.currentTimeMillis().toString()
                sleepTemp.deviceType = Global.deviceType
                sleepTemp.deviceMac = Global.deviceMac
                sleepTemp.deviceVersion = Global.deviceVersion
                sleepTemp.appVersion = AppUtils.getAppVersionName()
                // sleepType 0 means night and 1 means nap. queryUnUploadSleepData and the
                // server-merge methods filter on this value.
                sleepTemp.sleepType = if (data.isNightSleep) 0 else 1
                //查询未上传的数据
                val unUploadSleep = queryUnUploadSleepData(false)
                //添加
                listSleepTemp.addAll(unUploadSleep)
                //保存新sleepTemp
                var s : Boolean = false
                // Each saveUpdate condition mirrors the lookup key for its sleep type, so the row
                // is written under the same key it was searched by.
                if (data.isNightSleep) {
                    s = sleepTemp.saveUpdate(Sleep::class.java, "userId = ? and date = ? and sleepType = ?", sleepTemp.userId, sleepTemp.date, sleepTemp.sleepType.toString())
                } else {
                    s = sleepTemp.saveUpdate(Sleep::class.java, "userId = ? and date = ? and sleepType = ? and startSleepTimestamp = ?", sleepTemp.userId, sleepTemp.date, sleepTemp.sleepType.toString(),data.startSleepTimestamp.toString())
                }
                if (s) {
                    //添加最新睡眠数据到待上传的列表
                    listSleepTemp.add(sleepTemp)
                }
            }
            // Unchanged data returns the stored row. Otherwise the new object is returned, even if
            // saveUpdate failed.
            return if (b) sleep[0] else sleepTemp
        }
        // Null means the key date failed the effective-date check, or, for naps, that the record
        // was rejected above.
        return null
    }

    /**
     * 保存服务器返回的昨晚睡眠数据
     * 条件 没有存储过 date和sleepType
     */
    override suspend fun saveServerSleepData(data: Response<SleepLatelyResponse>) {
        // Server data is merged under the currently stored user id.
        val userId = SpUtils.getValue("USER_ID", "")
        // Looks for an existing night-sleep row (type "0") on the date the server reports.
        var findSleep = LitePal.where(
            "userId = ? and date = ? and sleepType = ?",
            userId,
            data?.data?.date,
            "0"
        ).find<Sleep>()
        //没有存储过，本地没有昨晚睡眠数据才需要存储
        if(findSleep.isNullOrEmpty() && data?.data != null){
            // A server record is stored only when no local night row exists for that date, so data
            // already saved from the device takes priority over the server copy.
            val responseData = data.data!!
            val sleepTemp = Sleep()
            // Server night sleep is stored as type 0, so it has the same key shape as a device
            // night record.
            sleepTemp.sleepType = 0
            sleepTemp.userId = SpUtils.getValue("USER_ID", "")
            sleepTemp.date = responseData.date
            // Times, durations, score and stage ratios are copied field by field from the response
            // without range checks.
            sleepTemp.startSleepTimestamp = responseData?.startSleepTimestamp
            sleepTemp.endSleepTimestamp = responseData?.endSleepTimestamp
            sleepTemp.sleepDuration = responseData?.sleepDuration
            sleepTemp.sleepScore = responseData?.sleepScore
            sleepTemp.awakeTime = responseData?.awakeTime
            sleepTemp.awakeTimePercentage = responseData?.awakeTimePercentage
            sleepTemp.lightSleepTime = responseData?.lightSleepTime
            sleepTemp.lightSleepTimePercentage = responseData?.lightSleepTimePercentage
            sleepTemp.deepSleepTime = responseData?.deepSleepTime
            sleepTemp.deepSleepTimePercentage = responseData?.deepSleepTimePercentage
            sleepTemp.rapidEyeMovementTime = responseData?.rapidEyeMovementTime
            sleepTemp.rapidEyeMovementTimePercentage = responseData?.rapidEyeMovementTimePercentage
            // sectionList is serialised to JSON just as the device path does, so a later device
            // upload for the same date can be compared with it.
            val sleepDistributionJson = GsonUtils.toJson(responseData?.sectionList)
            sleepTemp.sleepDistributionDataList = sleepDistributionJson
            sleepTemp.timeStamp = System.currentTimeMillis().toString()
            sleepTemp.deviceType = Global.deviceType
            sleepTemp.deviceMac = Global.deviceMac
            sleepTemp.deviceVersion = Global.deviceVersion
            sleepTemp.appVersion = AppUtils.getAppVersionName()
            // The row is marked as already uploaded, so queryUnUploadSleepData does not return it
            // and it is not sent back to the server.
            sleepTemp.isUpLoad = true
            // Uses the same key as the device night-sleep save, so both paths target the same row.
            val success: Boolean = sleepTemp.saveUpdate(
                Sleep::class.java,
                "userId = ? and date = ? and sleepType = ?",
                sleepTemp.userId,
                sleepTemp.date,
                sleepTemp.sleepType.toString()
            )
            // The save result is only logged; the method returns nothing to its caller.
            LogUtils.d(TAG, "save SleepLatelyData:$success")
        }
    }

    /**
     * 保存服务器返回的小睡睡眠数据
     * 条件 没有存储过 date和sleepType和startSleepTimestamp
     */
    override suspend fun saveServerNapSleepData(data: Response<SleepNapLatelyResponse>) {
        // Does nothing when the response, its data or napList is null or empty. Each nap is
        // checked and stored on its own.
        data?.data?.napList?.takeIf { it.isNotEmpty() }?.forEach { it ->
            val userId = SpUtils.getValue("USER_ID", "")
            // A nap is identified by user, its date, type "1" and its start timestamp string.
            var findSleepNap = LitePal.where(
                "userId = ? and date = ? and sleepType = ? and startSleepTimestamp = ?",
                userId,
                it.date,
                "1",
                it.startTimestampNap
            ).find<Sleep>()
            //没有存储过，本地没有该小睡数据才需要存储
            if(findSleepNap.isNullOrEmpty()){
                // Naps that already exist locally are skipped and never overwritten.
                val sleepTemp = Sleep()
                // Server naps are stored as type 1, matching the type that the device nap path
                // writes.
                sleepTemp.sleepType = 1
                sleepTemp.userId = SpUtils.getValue("USER_ID", "")
                sleepTemp.date = it.date
                // A missing start is stored as an empty string, while the end calculation below
                // uses "0" in its place.
                sleepTemp.startSleepTimestamp = it.startTimestampNap ?: ""
                // The end is the start plus the duration times 60, which treats napDuration as
                // minutes and the timestamp as seconds. For example, start "1000" and duration
                // "30" give 1000 + 1800 = "2800". Text that is not numeric, or is outside the Int
                // range, makes toInt throw.
                sleepTemp.endSleepTimestamp =
                    (((it.startTimestampNap ?: "0").toInt()) + (((it.napDuration
                        ?: "0").toInt()) * 60)).toString()
                // A missing duration is stored as "0". queryUnUploadSleepData deletes pending naps
                // with a zero duration, but this row is stored as uploaded.
                sleepTemp.sleepDuration = it.napDuration ?: "0"
                // The server nap carries no score, so "0" is stored.
                sleepTemp.sleepScore = "0"

                // The nap is shown as one distribution segment of type 1 covering its whole
                // duration.
                val list: MutableList<SleepBean.SleepDistributionData> = ArrayList()
                val dataTemp = SleepBean.SleepDistributionData()
                dataTemp.sleepDistributionType = 1
                // This inner it shadows the nap item; here it is the duration string.
                it.napDuration?.let{
                    dataTemp.sleepDuration = it.toInt()
                }
                // The start string becomes the segment start as a Long, with no unit conversion.
                it.startTimestampNap?.let{
                    dataTemp.startTimestamp = it.toLong()
                }
                list.add(dataTemp)
                val sleepDistributionJson = GsonUtils.toJson(list)
                sleepTemp.sleepDistributionDataList = sleepDistributionJson
                sleepTemp.timeStamp = System.currentTimeMillis().toString()
                sleepTemp.deviceType = Global.deviceType
                sleepTemp.deviceMac = Global.deviceMac
                sleepTemp.deviceVersion = Global.deviceVersion
                sleepTemp.appVersion = AppUtils.getAppVersionName()
                // Marked as uploaded so the server's own nap is not sent back.
                sleepTemp.isUpLoad = true
                // The key matches the lookup above, including the raw startTimestampNap value.
                val success: Boolean = sleepTemp.saveUpdate(
                    Sleep::class.java,
                    "userId = ? and date = ? and sleepType = ? and startSleepTimestamp = ?",
                    sleepTemp.userId,
                    sleepTemp.date,
                    sleepTemp.sleepType.toString(),
                    it.startTimestampNap
                )
                // As with night sleep, the save result is only logged.
                LogUtils.d(TAG, "save SleepNapLatelyData:$success")
            }
        }
    }

    /**
     * 查询未上传的睡眠数据
     */
    override suspend fun queryUnUploadSleepData(isUpload: Boolean) : MutableList<Sleep>{
        // Unlike the other queries, this one has no limit, so every pending sleep row for the user
        // is read.
        val s = LitePal.where("isUpLoad = 0 and userId = ?", SpUtils.getValue("USER_ID", "")).find<Sleep>() ?: ArrayList()
        // In read-only mode the list is returned before any filtering, uploading or deleting.
        if (!isUpload) {
            return s
        }
        //上传夜间睡眠
        //小睡睡眠实体
        val yesterdayNapListSleepList: MutableList<Sleep> = ArrayList()
        // Night rows and naps go to separate endpoints, so they are split into two lists.
        val nightSleepList: MutableList<Sleep> = ArrayList()
        if (s.size > 0) {
            //筛选夜间睡眠
            nightSleepList.addAll(s.filter {
                // Every pending night row is uploaded, whatever its field values.
                it.sleepType == 0
            })
            LogUtils.e(TAG, "queryUnUploadSleepData nightList =" + GsonUtils.toJson(nightSleepList))
            // Naps are considered only when a device setting bean exists and its nap option is on;
            // otherwise nap rows stay pending.
            if (Global.getDeviceSettingBean() != null && Global.getDeviceSettingBean()!!.dataRelated.nap) {
                yesterdayNapListSleepList.addAll(s.filter {
                    // A nap is uploaded only if its start, end and duration are all something
                    // other than "0".
                    it.sleepType == 1 && (
                            it.startSleepTimestamp != "0" &&
                                    it.endSleepTimestamp != "0" &&
                                    it.sleepDuration != "0")
                })
                LogUtils.e(
                    TAG,
                    "queryUnUploadSleepData daytimeList =" + GsonUtils.toJson(yesterdayNapListSleepList)
                )
            }
            // Each non-empty list goes to its own network call: night sleep first, then naps.
            if (nightSleepList.isNotEmpty()) {
                //上传后端API
                networkDataSource.upLoadSleep(nightSleepList)
            }
            //上传无气泡小睡，清除有气泡的小睡睡眠数据
            if (yesterdayNapListSleepList.isNotEmpty()) {
                //上传后端API
                networkDataSource.upLoadNapSleep(yesterdayNapListSleepList)
            }
        }
        // After the uploads, pending naps with any "0" field are deleted from the database. This
        // runs even when the nap option is off, and the returned list still holds those deleted
        // objects.
        for (sleepList in s) {
            if (sleepList.sleepType == 1 && (sleepList.startSleepTimestamp == "0" || sleepList.endSleepTimestamp == "0" || sleepList.sleepDuration == "0")) {
                sleepList.delete()
            }
        }
        return s
    }

    /**
     * 保存心率数据
     */
    override suspend fun saveHeartRateData(data: ContinuousHeartRateBean): HeartRate? {
        LogUtils.i(TAG, "saveHeartRateData --> $data")
        // Heart-rate rows use the same user-and-day key as the daily data.
        val userId = SpUtils.getValue("USER_ID", "")
        // The same date normalisation as saveDailyData, so heart-rate rows line up by day with the
        // other series.
        val date = DateUtils.getStringDate(DateUtils.getLongTime(data.date, "yyyy-MM-dd"), "yyyy-MM-dd")
        // 在有效日期内保存数据
        if (DateUtils.isEffectiveDate(date)) {
            LogUtils.i(TAG, "saveHeartRateData --> In the valid period $date")
            //判断心率数据在指定字段为 值是否存在
            var b = false
            // Fetches the stored heart-rate row, if any, for this user and day.
            val hr = LitePal.where("userId = ? and date = ?", userId, date).find<HeartRate>()
            if (hr.size > 0) {
                //计算出新的数据与当前数据库的数据做比较，查看是否有变化
                val ss : String = Arrays.toString(data.heartRateData.toTypedArray()).replace("[", "").replace("]", "").replace(" ", "")
                // The stored row is compared with the incoming series in the same comma-joined
                // form that the save branch writes.
                if(hr[0].heartRateData == ss){
                    b = true
                }else{
                    //全部都修改成最新，如果一个不同 -> 执行删除，执行保存
                    LitePal.deleteAll<HeartRate>("userId = ? and date = ?", userId, date)
                }
            }
            // 判断数据是否有变化，没有变化不进行更新
            if(b){
               // Unchanged data returns the stored row without any write.
               return hr[0]
            }else{
                // 心率
                val temp = HeartRate()
                val listTemp = ArrayList<HeartRate>()
                temp.userId = userId
                // 日
                temp.date = date
                // 间隔
                temp.continuousHeartRateFrequency = data.continuousHeartRateFrequency.toString()
                // 心率数据
                temp.heartRateData = Arrays.toString(data.heartRateData.toTypedArray()).replace("[", "").replace("]", "").replace(" ", "")
                // 最大心率,最小心率,平均心率
                val hr1 = calcMaxMinAvgValueHeartRate(temp.heartRateData)
                // The maximum and minimum come straight from the bean; only the average is
                // computed from the series string.
                temp.maxHeartRate = data.max.toString()
                temp.minHeartRate = data.min.toString()
                // Index 2 holds the integer average of the positive readings, or "0" when there
                // are none.
                temp.avgHeartRate = hr1[2]
                temp.timeStamp = System.currentTimeMillis().toString()
                temp.deviceType = Global.deviceType
                temp.deviceMac = Global.deviceMac
                temp.deviceVersion = Global.deviceVersion
                temp.appVersion = AppUtils.getAppVersionName()

                //查询未上传的数据
                val unUploadHeartRate = queryUnUploadHeartRate(false)
                //添加
                listTemp.addAll(unUploadHeartRate)
                //保存新heartRateTemp
                val s = temp.saveUpdate(HeartRate::class.java, "userId = ? and date = ?", temp.userId, temp.date)
                // A new row that saves successfully joins the pending list; the return value is
                // always the built object.
                if (s) {
                    listTemp.add(temp)
                }

                // The new row is returned even if saveUpdate failed.
                return temp
            }
        }
        return null
    }

    /**
     * 计算心率最大、最小、平均
     */
    private fun calcMaxMinAvgValueHeartRate(data: String): Array<String> {
        // Parses the comma string and keeps only readings above 0, so zero gaps do not pull the
        // average down. For example, "0,72,80,0,76" keeps [72, 80, 76], giving a maximum of 80 and
        // an average of 228 / 3 = 76.
        val heartRateData = ArrayList<Int>()
        var maxValue = 0
        var minValue = 0
        var avgValue = 0
        val d = data.trim()
        val res = d.split(",").filter { it.isNotBlank() }
        res.forEach {
            if (it.trim().toInt() > 0) {
                if (it.trim().toInt() > maxValue) {
                    maxValue = it.trim().toInt()
                }
                if (it.trim().toInt() < minValue) {
                    minValue = it.trim().toInt()
                }
                heartRateData.add(it.trim().toInt())
            }
        }
        // When no positive reading exists the average stays 0, and the division below is skipped.
        if (heartRateData.size > 0) {
            var total = 0
            var size = 0
            // The inner > 0 test repeats the earlier filter, so size ends up equal to the list
            // size.
            heartRateData.forEach {
                if (it > 0) {
                    total += it
                    size++
                }
            }
            // Integer division truncates, so 229 / 3 gives 76.
            avgValue = total / size
        }
        // The result order is [max, min, avg] as strings. The callers use only index 2.
        val result = Array(3) { "" }
        result[0] = maxValue.toString()
        result[1] = minValue.toString()
        result[2] = avgValue.toString()
        return result
    }

    /**
     * 查询未上传的心率数据
     */
    override suspend fun queryUnUploadHeartRate(isUpload: Boolean): MutableList<HeartRate> {
        // At most 10 pending heart-rate rows are read per call.
        val s = LitePal.where("isUpLoad = 0 and userId = ?", SpUtils.getValue("USER_ID", ""))
            .limit(10)
            .find<HeartRate>() ?: ArrayList()
        if(isUpload){
            if(s.size > 0){
                networkDataSource.upLoadHeartRate(s)
            }
        }
        return s
    }

    /**
     * 保存离线心率数据
     */
    override suspend fun saveSingleHeartRateData(data: OfflineHeartRateBean): MutableList<SingleHeartRate> {
        LogUtils.i(TAG, "saveSingleHeartRateData --> $data")
        val userId = SpUtils.getValue("USER_ID", "")
        val singleHeartRateList = ArrayList<SingleHeartRate>()
        // distinct drops entries that are equal by equals before any database work, so an exact
        // duplicate within one batch is saved once.
        data.list = data.list.distinct()
        for (i in 0 until data.list.size) {
            //本地测量数据
            val singleHeartRate = SingleHeartRate()
            singleHeartRate.userId = userId
            // Any stored row with the same user and measureTimestamp is deleted, so a re-sent
            // measurement replaces the old one. Heart-rate timestamps are stored as received,
            // while blood oxygen and pressure multiply theirs by 1000.
            val measureData = LitePal.where("userId = ? and measureTimestamp = ?", userId, data.list[i].measureTimestamp.toString()).find<SingleHeartRate>()
            for (measureDataTemp in measureData) {
                measureDataTemp.delete()
            }
            // 单次测量心率数据
            singleHeartRate.singleHeartRateData = data.list[i].measureData.toString()
            // 测量时的时间戳
            singleHeartRate.measureTimestamp = data.list[i].measureTimestamp.toString()
            // The write time, kept apart from measureTimestamp.
            singleHeartRate.timeStamp = System.currentTimeMillis().toString()
            singleHeartRate.deviceType = Global.deviceType
            singleHeartRate.deviceMac = Global.deviceMac
            singleHeartRate.deviceVersion = Global.deviceVersion
            singleHeartRate.appVersion = AppUtils.getAppVersionName()
            // Rows are only collected here; they are written together by saveAll below.
            singleHeartRateList.add(singleHeartRate)
        }
        //查询未上传的心率数据
        val allSingleHeartRate = queryUnUploadSingleHeartRate(false)
        // The pending list is read after the deletes but before saveAll. The result is therefore
        // up to 10 older pending rows, plus this batch when the save succeeds.
        val listTemp = ArrayList<SingleHeartRate>()
        listTemp.addAll(allSingleHeartRate)
        // 存放全部
        if (LitePal.saveAll(singleHeartRateList)) {
            // The new rows are added only when LitePal reports the whole batch saved.
            listTemp.addAll(singleHeartRateList)
        }
        // When saveAll fails, only the previously pending rows are returned.
        return listTemp
    }

    /**
     * 查询未上传的心率数据
     */
    override suspend fun queryUnUploadSingleHeartRate(isUpload: Boolean): MutableList<SingleHeartRate> {
        // Returns at most 10 pending single heart-rate rows for the current user.
        val s = LitePal.where("isUpLoad = 0 and userId = ?", SpUtils.getValue("USER_ID", ""))
            .limit(10)
            .find<SingleHeartRate>()
        // The upload runs only on request and only for a non-empty batch.
        if (isUpload) {
            if (s.size > 0) {
                networkDataSource.upLoadSingleHeartRate(s)
            }
        }
        return s
    }

    /**
     * 保存血氧数据
     */
    override suspend fun saveBloodOxygenData(data: ContinuousBloodOxygenBean): BloodOxygen? {
        LogUtils.i(TAG, "saveBloodOxygenData --> $data")
        // The same yyyy-MM-dd normalisation as the other daily series.
        val date = DateUtils.getStringDate(DateUtils.getLongTime(data.date, "yyyy-MM-dd"), "yyyy-MM-dd")
        //在有效日期内保存数据
        if (DateUtils.isEffectiveDate(date)) {
            LogUtils.i(TAG, "saveBloodOxygenData --> In the valid period $date")
            //判断血氧数据在指定字段为 值是否存在
            var b = false
            // The user id is read from SpUtils again for each query and for the delete.
            val bo1 = LitePal.where("userId = ? and date = ?", SpUtils.getValue("USER_ID", ""), date).find<BloodOxygen>()
            if (bo1.size > 0) {
                //计算出新的数据与当前数据库的数据做比较，查看是否有变化
                val ss: String =Arrays.toString(data.bloodOxygenData.toTypedArray()).replace("[", "").replace("]", "").replace(" ", "")
                // The series string is compared exactly, as for heart rate.
                if(bo1[0].bloodOxygenData == ss){
                    b = true
                }else{
                    //全部都修改成最新，如果一个不同 -> 执行删除，执行保存
                    LitePal.deleteAll<BloodOxygen>("userId = ? and date = ?", SpUtils.getValue("USER_ID", ""), date)
                }
            }
            // 判断数据是否有变化，没有变化不进行更新
            if(b){
                // Unchanged data returns the stored row.
                return bo1[0]
            }else{
                // 血氧
                val temp = BloodOxygen()
                // Holds the pending rows plus the new one; the method returns only temp.
                val listTemp = ArrayList<BloodOxygen>()
                temp.userId = SpUtils.getValue("USER_ID", "")
                // 日
                temp.date = date
                // 间隔
                temp.bloodOxygenFrequency = data.bloodOxygenFrequency.toString()
                // 血氧数据
                temp.bloodOxygenData = Arrays.toString(data.bloodOxygenData.toTypedArray()).replace("[", "").replace("]", "").replace(" ", "")
                // 最大值,最小值,平均值
                val bo2 = calcMaxMinAvgValue(temp.bloodOxygenData)
                // The maximum and minimum come from the bean; only the average is computed here.
                temp.maxBloodOxygen = data.max.toString()
                temp.minBloodOxygen = data.min.toString()
                // The average of the positive readings from calcMaxMinAvgValue.
                temp.avgBloodOxygen = bo2[2]
                temp.timeStamp = System.currentTimeMillis().toString()
                temp.deviceType = Global.deviceType
                temp.deviceMac = Global.deviceMac
                temp.deviceVersion = Global.deviceVersion
                temp.appVersion = AppUtils.getAppVersionName()

                //查询未上传的数据
                val unUploadBloodOxygen = queryUnUploadBloodOxygen(false)
                //添加
                listTemp.addAll(unUploadBloodOxygen)
                //保存新bloodOxygenTemp
                val s = temp.saveUpdate(BloodOxygen::class.java, "userId = ? and date = ?", temp.userId, temp.date)
                // The new row joins the pending list only on a successful save.
                if (s) {
                    //添加最新bloodOxygenTemp到待上传的列表
                    listTemp.add(temp)
                }

                // The new object is returned even if the save failed.
                return temp
            }
        }
        // Null when the date is outside the effective range.
        return null
    }

    /**
     * 计算血氧最大、最小、平均
     */
    private fun calcMaxMinAvgValue(data: String): Array<String> {
        // Keeps only positive readings. For example, "97,0,95,96" keeps [97, 95, 96], giving a
        // maximum of 97 and an average of 288 / 3 = 96.
        val bloodOxygenData = ArrayList<Int>()
        var maxValue = 0
        var minValue = 0
        var avgValue = 0
        val d = data.trim()
        val res = d.split(",").filter { it.isNotBlank() }
        res.forEach {
            if (it.trim().toInt() > 0) {
                if (it.trim().toInt() > maxValue) {
                    maxValue = it.trim().toInt()
                }
                if (it.trim().toInt() < minValue) {
                    minValue = it.trim().toInt()
                }
                bloodOxygenData.add(it.trim().toInt())
            }
        }
        // An empty list leaves the average at 0 and skips the division.
        if (bloodOxygenData.size > 0) {
            var total = 0
            bloodOxygenData.forEach {
                total += it
            }
            // The list already holds only positive values, so its size is the right divisor; the
            // result truncates toward zero.
            avgValue = total / bloodOxygenData.size
        }
        val result = Array(3) { "" }
        result[0] = maxValue.toString()
        result[1] = minValue.toString()
        result[2] = avgValue.toString()
        return result
    }

    /**
     * 查询未上传的血氧数据
     */
    override suspend fun queryUnUploadBloodOxygen(isUpload: Boolean): MutableList<BloodOxygen> {
        // Batch size 10 for continuous blood-oxygen rows.
        val s = LitePal.where("isUpLoad = 0 and userId = ?", SpUtils.getValue("USER_ID", ""))
            .limit(10)
            .find<BloodOxygen>() ?: ArrayList()
        if (isUpload) {
            if (s.size > 0) {
                networkDataSource.upLoadBloodOxygen(s)
            }
        }
        return s
    }

    /**
     * 保存离线血氧数据
     */
    override suspend fun saveSingleBloodOxygenData(data: OfflineBloodOxygenBean): MutableList<SingleBloodOxygen> {
        LogUtils.i(TAG, "saveSingleBloodOxygenData --> $data")
        val userId = SpUtils.getValue("USER_ID", "")
        val singleBloodOxygenList = ArrayList<SingleBloodOxygen>()
        // Exact-duplicate entries in the batch are removed before the stored rows are replaced.
        data.list = data.list.distinct()
        for (i in 0 until data.list.size) {
            //本地测量数据
            val singleBloodOxygen = SingleBloodOxygen()
            singleBloodOxygen.userId = userId

            //查找当前的测量时间戳是否在数据库中，存在需要删除，最新的存入数据库
            val measureData = LitePal.where("userId = ? and measureTimestamp = ?", userId, (data.list[i].measureTimestamp * 1000L).toString()).find<SingleBloodOxygen>()
            // The device timestamp is multiplied by 1000 before both the lookup and the stored
            // value, so 1234 is matched and stored as "1234000". Older rows with the same scaled
            // timestamp are deleted first.
            for (measureDataTemp in measureData) {
                measureDataTemp.delete()
            }

            // 单次测量血氧数据
            singleBloodOxygen.singleBloodOxygenData = data.list[i].measureData.toString()
            // 测量时的时间戳
            singleBloodOxygen.measureTimestamp = (data.list[i].measureTimestamp * 1000L).toString()
            // The write time in milliseconds, separate from the scaled measurement time.
            singleBloodOxygen.timeStamp = System.currentTimeMillis().toString()
            singleBloodOxygen.deviceType = Global.deviceType
            singleBloodOxygen.deviceMac = Global.deviceMac
            singleBloodOxygen.deviceVersion = Global.deviceVersion
            singleBloodOxygen.appVersion = AppUtils.getAppVersionName()
            singleBloodOxygenList.add(singleBloodOxygen)
        }
        // Reads up to 30 pending single blood-oxygen rows, after the deletes and before the batch
        // save.
        val allSingleBloodOxygen = queryUnUploadSingleBloodOxygen(false)
        val listTemp = ArrayList<SingleBloodOxygen>()
        listTemp.addAll(allSingleBloodOxygen)
        // 存放全部
        if (LitePal.saveAll(singleBloodOxygenList)) {
            // This batch is added only when every row saved.
            listTemp.addAll(singleBloodOxygenList)
        }
        // The returned list is the older pending rows, followed by the new rows on success.
        return listTemp
    }

    /**
     * 查询未上传的离线血氧数据
     */
    override suspend fun queryUnUploadSingleBloodOxygen(isUpload: Boolean): MutableList<SingleBloodOxygen> {
        // Single blood-oxygen rows are read in batches of 30, not 10.
        val s = LitePal.where("isUpLoad = 0 and userId = ?", SpUtils.getValue("USER_ID", ""))
            .limit(30)
            .find<SingleBloodOxygen>() ?: ArrayList()
        if (isUpload) {
            if (s.size > 0) {
                networkDataSource.upLoadSingleBloodOxygen(s)
            }
        }
        return s
    }

    /**
     * 保存压力数据
     */
    override suspend fun savePressureData(data: ContinuousPressureBean?): Pressure? {
        // A null bean returns null before anything is logged or queried.
        data ?: return null
        LogUtils.i(TAG, "savePressureData --> $data")
        val userId = SpUtils.getValue("USER_ID", "")
        // The same date normalisation and key as the other daily series.
        val date = DateUtils.getStringDate(DateUtils.getLongTime(data.date, "yyyy-MM-dd"), "yyyy-MM-dd")
        //在有效日期内保存数据
        if (DateUtils.isEffectiveDate(date)) {
            LogUtils.i(TAG, "savePressureData --> In the valid period $date")
            //判断压力数据在指定字段为 值是否存在
            var b = false
            // Reads the stored pressure row for this user and day.
            val bo1 = LitePal.where("userId = ? and date = ?", userId, date).find<Pressure>()
            if (bo1.size > 0) {
                //计算出新的数据与当前数据库的数据做比较，查看是否有变化
                val ss: String =Arrays.toString(data.pressureData.toTypedArray()).replace("[", "").replace("]", "").replace(" ", "")
                // An exact string match with the stored pressure series means nothing changed.
                if(bo1[0].pressureData == ss){
                    b = true
                }else{
                    //全部都修改成最新，如果一个不同 -> 执行删除，执行保存
                    LitePal.deleteAll<Pressure>("userId = ? and date = ?", userId, date)
                }
            }
            // 判断数据是否有变化，没有变化不进行更新
            if(b){
                // Unchanged data returns the stored row.
                return bo1[0]
            }else{
                // 压力
                val temp = Pressure()
                // Collects the pending rows; only temp is returned.
                val listTemp = ArrayList<Pressure>()
                temp.userId = SpUtils.getValue("USER_ID", "")
                // 日
                temp.date = date
                // 间隔
                temp.continuousPressureFrequency = data.pressureFrequency.toString()
                // 压力数据
                temp.pressureData = Arrays.toString(data.pressureData.toTypedArray()).replace("[", "").replace("]", "").replace(" ", "")
                // 最大值,最小值,平均值
                val bo2 = calcMaxMinAvgValuePressure(temp.pressureData)
                // The maximum and minimum come from the bean's own max and min fields.
                temp.maxPressure = data.pressureDataMaxValue.toString()
                temp.minPressure = data.pressureDataMinValue.toString()
                // The average of the positive readings from calcMaxMinAvgValuePressure.
                temp.avgPressure = bo2[2]
                temp.timeStamp = System.currentTimeMillis().toString()
                temp.deviceType = Global.deviceType
                temp.deviceMac = Global.deviceMac
                temp.deviceVersion = Global.deviceVersion
                temp.appVersion = AppUtils.getAppVersionName()

                //查询未上传的数据
                val unUploadPressure = queryUnUploadPressure(false)
                //添加
                listTemp.addAll(unUploadPressure)
                //保存新pressureTemp
                val s = temp.saveUpdate(Pressure::class.java, "userId = ? and date = ?", temp.userId, temp.date)
                // The new row joins the pending list only on a successful save.
                if (s) {
                    //添加最新pressureTemp到待上传的列表
                    listTemp.add(temp)
                }

                // The new object is returned whether or not the save succeeded.
                return temp
            }
        }
        // Null when the date is outside the effective range.
        return null
    }

    /**
     * 计算压力最大、最小、平均
     */
    private fun calcMaxMinAvgValuePressure(data: String): Array<String> {
        // Works like the heart-rate helper. For example, "30,0,45,60" keeps [30, 45, 60], giving a
        // maximum of 60 and an average of 135 / 3 = 45.
        val pressureData = ArrayList<Int>()
        var maxValue = 0
        var minValue = 0
        var avgValue = 0
        val d = data.trim()
        val res = d.split(",").filter { it.isNotBlank() }
        res.forEach {
            if (it.trim().toInt() > 0) {
                if (it.trim().toInt() > maxValue) {
                    maxValue = it.trim().toInt()
                }
                if (it.trim().toInt() < minValue) {
                    minValue = it.trim().toInt()
                }
                pressureData.add(it.trim().toInt())
            }
        }
        if (pressureData.size > 0) {
            var total = 0
            var size = 0
            pressureData.forEach {
                if (it > 0) {
                    total += it
                    size++
                }
            }
            // size counts only positive values, which are all the list holds, so the divisor is
            // never 0 inside this branch.
            avgValue = total / size
        }
        val result = Array(3) { "" }
        result[0] = maxValue.toString()
        result[1] = minValue.toString()
        result[2] = avgValue.toString()
        return result
    }

    /**
     * 查询未上传的压力数据
     */
    override suspend fun queryUnUploadPressure(isUpload: Boolean): MutableList<Pressure> {
        // Batch size 10 for continuous pressure rows.
        val s = LitePal.where("isUpLoad = 0 and userId = ?", SpUtils.getValue("USER_ID", ""))
            .limit(10)
            .find<Pressure>() ?: ArrayList()
        if (isUpload) {
            if (s.size > 0) {
                networkDataSource.upLoadPressure(s)
            }
        }
        return s
    }

    /**
     * 保存离线压力数据
     */
    override suspend fun saveSinglePressureData(data: OfflinePressureDataBean?): MutableList<SinglePressure>? {
        // A null bean returns null; the caller must handle a nullable list.
        data ?: return null
        LogUtils.i(TAG, "saveSinglePressureData --> $data")
        val userId = SpUtils.getValue("USER_ID", "")
        val singlePressureList = ArrayList<SinglePressure>()
        // Duplicate measurements within the batch are dropped before the replace-and-save loop.
        data.list = data.list.distinct()
        for (i in 0 until data.list.size) {
            //本地测量数据
            val singlePressure = SinglePressure()
            singlePressure.userId = userId
            // As with blood oxygen, the timestamp is scaled by 1000 for both the lookup and the
            // stored value, and matching rows are deleted first.
            val measureData = LitePal.where("userId = ? and measureTimestamp = ?", userId, (data.list[i].measureTimestamp * 1000L).toString()).find<SinglePressure>()
            for (measureDataTemp in measureData) {
                measureDataTemp.delete()
            }

            // 单次测量压力数据
            singlePressure.singlePressureData = data.list[i].measureData.toString()
            // 测量时的时间戳
            singlePressure.measureTimestamp = (data.list[i].measureTimestamp * 1000L).toString()
            // The write time, distinct from the measurement time.
            singlePressure.timeStamp = System.currentTimeMillis().toString()
            singlePressure.deviceType = Global.deviceType
            singlePressure.deviceMac = Global.deviceMac
            singlePressure.deviceVersion = Global.deviceVersion
            singlePressure.appVersion = AppUtils.getAppVersionName()
            singlePressureList.add(singlePressure)
        }
        // Up to 30 previously pending pressure rows, read before the new batch is saved.
        val allPressureData = queryUnUploadSinglePressure(false)
        val listTemp = ArrayList<SinglePressure>()
        listTemp.addAll(allPressureData)
        // 存放全部
        if (LitePal.saveAll(singlePressureList)) {
            // The new rows are added only when the batch save succeeds.
            listTemp.addAll(singlePressureList)
        }
        // The result is the older pending rows, followed by the new ones on success.
        return listTemp
    }

    /**
     * 查询未上传的离线压力数据
     */
    override suspend fun queryUnUploadSinglePressure(isUpload: Boolean): MutableList<SinglePressure> {
        // Single pressure rows are read in batches of 30.
        val s = LitePal.where("isUpLoad = 0 and userId = ?", SpUtils.getValue("USER_ID", ""))
            .limit(30)
            .find<SinglePressure>() ?: ArrayList()
        if (isUpload) {
            if (s.size > 0) {
                networkDataSource.upLoadSinglePressure(s)
            }
        }
        return s
    }

    /**
     * 保存有效站立
     */
    override suspend fun saveEffectiveStandData(data: EffectiveStandingBean): EffectiveStand? {
        LogUtils.i(TAG, "saveEffectiveStandData --> $data")
        // Standing rows use the same user-and-day key as the other series.
        val userId = SpUtils.getValue("USER_ID", "")
        val date = DateUtils.getStringDate(DateUtils.getLongTime(data.date, "yyyy-MM-dd"), "yyyy-MM-dd")
        //在有效日期内保存数据
        if (DateUtils.isEffectiveDate(date)) {
            LogUtils.i(TAG, "saveEffectiveStandData --> In the valid period $date")
             //判断有效站立数据在指定字段为 值是否存在
            var b = false
            // Reads the stored standing row for this user and day.
            val bo1 = LitePal.where("userId = ? and date = ?", SpUtils.getValue("USER_ID", ""), date).find<EffectiveStand>()
            if (bo1.size > 0) {
                 //计算出新的数据与当前数据库的数据做比较，查看是否有变化
                val ss: String =Arrays.toString(data.effectiveStandingData.toTypedArray()).replace("[", "").replace("]", "").replace(" ", "")
                // Exact comparison of the comma-joined standing series.
                if(bo1[0].effectiveStandingData == ss){
                    b = true
                }else{
                     //全部都修改成最新，如果一个不同 -> 执行删除，执行保存
                    LitePal.deleteAll<EffectiveStand>("userId = ? and date = ?", SpUtils.getValue("USER_ID", ""), date)
                }
            }
            // 判断数据是否有变化，没有变化不进行更新
            if(b){
                // Unchanged data returns the stored row.
                return bo1[0]
            }else{
                // 有效站立
                val temp = EffectiveStand()
                // Collects the pending rows; only temp is returned.
                val listTemp = ArrayList<EffectiveStand>()
                temp.userId = SpUtils.getValue("USER_ID", "")
                // 日
                temp.date = date
                // 间隔
                temp.effectiveStandFrequency = data.effectiveStandingFrequency.toString()
                // 有效站立数据
                temp.effectiveStandingData = Arrays.toString(data.effectiveStandingData.toTypedArray()).replace("[", "").replace("]", "").replace(" ", "")
                // No aggregate is computed for standing data; only the series and the metadata are
                // stored.
                temp.timeStamp = System.currentTimeMillis().toString()
                temp.deviceType = Global.deviceType
                temp.deviceMac = Global.deviceMac
                temp.deviceVersion = Global.deviceVersion
                temp.appVersion = AppUtils.getAppVersionName()

                //查询未上传的数据
                val unUploadEffectiveStand = queryUnUploadEffectiveStand(false)
                //添加
                listTemp.addAll(unUploadEffectiveStand)
                //保存新effectiveStandTemp
                val s = temp.saveUpdate(EffectiveStand::class.java, "userId = ? and date = ?", temp.userId, temp.date)
                // The new row joins the pending list only on a successful save.
                if (s) {
                    //添加最新effectiveStandTemp到待上传的列表
                    listTemp.add(temp)
                }

                // The new object is returned even if the save failed.
                return temp
            }
        }
        return null
    }

    /**
     * 查询未上传的有效站立数据
     */
    override suspend fun queryUnUploadEffectiveStand(isUpload: Boolean): MutableList<EffectiveStand> {
        // Batch size 10 for standing rows.
        val s = LitePal.where("isUpLoad = 0 and userId = ?", SpUtils.getValue("USER_ID", ""))
            .limit(10)
            .find<EffectiveStand>() ?: ArrayList()
        if (isUpload) {
            if (s.size > 0) {
                networkDataSource.upLoadEffectiveStand(s)
            }
        }
        return s
    }

    /**
     * 查询离线的运动记录列表
     */
    override suspend fun queryUnUploadSportRecordData() {
        // One try block covers both network steps, so an exception in the first upload skips the
        // update step.
        try {
            // Passing true to find loads associated models eagerly, so linked data goes out with
            // each record. Rows are ordered newest sportTime first and are not capped.
            val s = LitePal.where(
            "isUpLoad = 0 and userId = ? ",
            SpUtils.getValue("USER_ID", "")
        ).order("sportTime desc").find<SportModleInfo>(true) ?: ArrayList()
        // The upload call is skipped when there are no pending records.
        if(s.size > 0){
            networkDataSource.upLoadSportRecord(s)
        }
        // then the notes and effort ratings changed since
        networkDataSource.updateSportRecord(LitePal.where(
            "isUpLoad = 1 and (descUpload = 1 or statusUpload = 1) and userId = ?",
            SpUtils.getValue("USER_ID", "")
        ).find<SportModleInfo>())
        } catch (e : Exception) {
            // Exceptions are printed and logged, not rethrown, so the caller cannot tell that a
            // sync failed.
            e.printStackTrace()
            LogUtils.e(TAG, "queryUnUploadSportRecordData e =$e")
        }
    }

    /**
     * 存储手表logo
     * @param homeLogo 手表logo
     */
    override suspend fun saveDeviceIcon(homeLogo: String?) {
        // Nothing is loaded unless the MAIN_PER_EXPLAIN preference is true.
        if (!SpUtils.getSPUtilsInstance().getBoolean("MAIN_PER_EXPLAIN", false)) return
        // Logs the guard value so skipped calls can be traced.
        LogUtils.i("saveDeviceIcon", "isSaveDeviceIconIng $isSaveDeviceIconIng")
        // The flag blocks a second load while one is running. It is cleared when the IO task
        // succeeds, when the load fails, or when Glide clears the target.
        if (isSaveDeviceIconIng) return
        // Set before the load starts, so a second call arriving during this load returns early.
        isSaveDeviceIconIng = true
        // The request is made with BaseApplication.mContext, and homeLogo is passed to Glide as
        // is.
        GlideApp.with(BaseApplication.mContext)
            .load(homeLogo)
            .into(object : CustomTarget<Drawable?>() {
                // The cast assumes a BitmapDrawable; any other Drawable type throws
                // ClassCastException here.
                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable?>?) {
                    // 获取图片的 Bitmap
                    val bitmap = (resource as BitmapDrawable).bitmap
                    // 在IO线程处理图片
                    ThreadUtils.executeByIo(object : ThreadUtils.SimpleTask<Bitmap>() {
                        // The background step only hands back the bitmap it was given.
                        override fun doInBackground(): Bitmap {
                            return bitmap
                        }

                        // Completing the IO task ends the in-progress state for the successful
                        // path.
                        override fun onSuccess(result: Bitmap?) {
                            isSaveDeviceIconIng = false
                        }
                    })
                }

                // A failed load clears the guard so a later call can try again.
                override fun onLoadFailed(errorDrawable: Drawable?) {
                    isSaveDeviceIconIng = false
                    LogUtils.i("saveDeviceIcon", "onFail")
                }

                // Glide calls this when the target is cleared; resetting the guard keeps future
                // calls from being blocked.
                override fun onLoadCleared(placeholder: Drawable?) {
                    // 清理资源
                    isSaveDeviceIconIng = false
                    LogUtils.i("saveDeviceIcon", "onFail")
                }
            })

    }
}
