package com.zaldevel.infowear.datasource.impl

import com.blankj.utilcode.util.LogUtils
import com.zaldevel.infowear.base.config.SystemConfig
import com.zaldevel.infowear.datasource.abstraction.NetworkDataSource
import com.zaldevel.infowear.db.model.sport.SportModleInfo
import com.zaldevel.infowear.https.HttpStatus
import com.zaldevel.infowear.https.MyRetrofitClient
import com.zaldevel.infowear.https.params.QueryExerciseListDaysListParam
import com.zaldevel.infowear.https.params.QuerySportRecordDataParam
import com.zaldevel.infowear.https.params.RemoveSportRecordDataParam
import com.zaldevel.infowear.https.response.ExerciseListDaysResponse
import com.zaldevel.infowear.utils.AppUtils
import com.zaldevel.infowear.utils.DateUtils
import com.zaldevel.infowear.utils.JsonUtils
import com.zaldevel.infowear.utils.SpUtils
import com.zaldevel.infowear.utils.TimeUtils
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.nio.charset.Charset
import java.text.SimpleDateFormat
import java.util.HashMap
import java.util.Locale
import java.util.TimeZone
import java.util.zip.GZIPOutputStream
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import org.litepal.LitePal

class NetworkDataSourceImpl : NetworkDataSource {

    /**
     * GZIP 压缩字符串，结果以 ISO-8859-1 编码返回
     */
    private fun compress(str: String?): String {
        // A null or empty input returns "" without compressing.
        if (str.isNullOrEmpty()) return ""
        return try {
            val out = ByteArrayOutputStream()
            val gzip = GZIPOutputStream(out)
            gzip.write(str.toByteArray(Charset.forName("utf-8")))
            gzip.close()
            // ISO-8859-1 maps every byte to one char, so the gzip bytes can be recovered unchanged
            // from the string.
            out.toString("ISO-8859-1")
        } catch (e: IOException) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * 查询运动记录方法
     */
    override suspend fun querySportRecordData(
            mSelectionDate: String,
            isSync: Boolean,
            pageIndex: Int,
            pageSize: String
    ): List<SportModleInfo> {
        val mUserId = SpUtils.getValue("USER_ID", "")
        var list = getDbSportRecordData(mSelectionDate)
        LogUtils.d("获取数据库list " + mSelectionDate + " -- > " + list.size)
        LogUtils.json(list)

        // Without a stored user, or when isSync is false, only the database is read.
        if (mUserId.isNotEmpty() && isSync) {
            AppUtils.trySuspendBlock {
                val queryList = MyRetrofitClient.service.querySportRecordData(
                        JsonUtils.getRequestJson(
                                QuerySportRecordDataParam(
                                        userId = mUserId,
                                        date = TimeUtils.zero2ZeroTime(mSelectionDate),
                                        mSelectionDate,
                                        pageIndex.toString(),
                                        pageSize
                                ),
                                QuerySportRecordDataParam::class.java
                        )
                )
                LogUtils.json(queryList)
                if (queryList.code == HttpStatus.SUCCESS_CODE) {
                    // On a success code, the server list replaces the local list. On any other
                    // code, the local list is returned.
                    list = queryList.data.list_data
                    if (list != null && list.isNotEmpty()) {
                        LogUtils.d("querySportRecordData 存数据库list")
                        LogUtils.json(list)
                        // The save runs asynchronously, so this method can return before the rows
                        // are stored.
                        LitePal.saveAllAsync(*list.toTypedArray()).listen {
                            LogUtils.d("querySportRecordData save sportRecordDB $it")
                        }
                    }
                }
                // userLogout gets every response code, including the success code.
                userLogout(queryList.code)
            }
        }
        return list
    }


    /**
     * 查询数据库中运动数据
     */
    private suspend fun getDbSportRecordData(date: String): MutableList<SportModleInfo> =
            suspendCancellableCoroutine { continuation ->
                val dbListAll = LitePal
                        .where(
                                "userId = ? and date like ?",
                                SpUtils.getValue("USER_ID", ""),
                                "%" + date + "%"
                        )
                        .order("sportTime desc")
                        .find(SportModleInfo::class.java, true) ?: ArrayList()

                // Records are keyed by sportTime, so rows that share a sportTime collapse into
                // one, and the last row in query order wins. The result follows map order, not the
                // sportTime desc order.
                val hashMap  = HashMap<Long, SportModleInfo>()
                for (btn in dbListAll) {
                    if (btn == null) continue
                    hashMap[btn.sportTime] = btn
                }

                val dbList = ArrayList<SportModleInfo>()
                hashMap.values.forEach {
                    val date1 = it.date
                    val sdfTemp  = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
                    // sportTime is in seconds and millis2String takes milliseconds. For example,
                    // 86400 becomes 86,400,000.
                    val dateStr = com.blankj.utilcode.util.TimeUtils.millis2String((it.sportTime) * 1000, sdfTemp)
                    // The SQL "like" test only narrows the rows. A record is kept only when the
                    // day formatted from its sportTime appears in its stored date text.
                    if (date1.contains(dateStr)) dbList.add(it)
                }
                continuation.resume(dbList)
            }


    /**
     * 获取运动数据摘要信息
     */
    override suspend fun queryExerciseListDaysList(mSelectionDate: String): ExerciseListDaysResponse? {
        val mUserId = SpUtils.getValue("USER_ID", "")
        if (mUserId.isEmpty()) return null

        val tz = TimeZone.getDefault()
        val date = mSelectionDate
        val isInDaylightTime = tz.inDaylightTime(TimeUtils.getGreenDate(date))
        // While daylight time applies on that day, getOffset includes the daylight shift.
        // Otherwise rawOffset, which has no daylight part, is used.
        val timeZone: Int =
                if (isInDaylightTime) tz.getOffset(TimeUtils.getGreenDate(date).time) else tz.rawOffset

        // This expects "yyyy-MM-dd". Any other shape makes toInt or the index access throw.
        val dates = date.split("-")
        val year = dates[0].toInt()
        val month = dates[1].toInt()

        // The range runs from day 01 to the month's day count. For example, a month with 30 days
        // gives "-01" to "-30".
        val beginData =  date.substringBeforeLast("-")+ "-01"
        val endDate = date.substringBeforeLast("-")+ "-" + DateUtils.getMonthDaysCount(year,month)

        //先查本地有运动数据的日期
        val dbListAll = getDbHasSportRecordData(beginData,endDate)
        LogUtils.d("getDbHasSportRecordData -- > " + dbListAll.size)
        val exerciseListDaysResponse =  ExerciseListDaysResponse()
        for (btn in dbListAll) {
            var date = TimeUtils.AllTimeToDate(btn.date)
            if (!exerciseListDaysResponse.list.contains(date)) exerciseListDaysResponse.list.add(date!!)
        }


        val queryExerciseListDaysList = QueryExerciseListDaysListParam(
                mUserId,
                beginData,
                endDate,
                (timeZone / 1000 / 60).toString()
        )
        val result = MyRetrofitClient.service.queryExerciseListDaysList(
                JsonUtils.getRequestJson(
                        queryExerciseListDaysList,
                        QueryExerciseListDaysListParam::class.java
                )
        )

        // Server dates are added after the local ones, and dates already listed are skipped.
        if (result.data?.list != null) {
            result.data?.list?.forEach { s ->
                if (!exerciseListDaysResponse.list.contains(s)) exerciseListDaysResponse.list.add(s)
            }
        }
        com.zaldevel.infowear.utils.LogUtils.d(
                "SportModel",
                "queryExerciseList result = $result"
        )
        userLogout(result.code)
        return exerciseListDaysResponse
    }


    /**
     * 获取数据库中有运动数据的日期摘要
     */
    private suspend fun getDbHasSportRecordData(beginDate: String,endDate: String): MutableList<SportModleInfo> =
            suspendCancellableCoroutine { continuation ->
                val dbListAll = LitePal
                        .where(
                                "userId = ? and date between  ? and ?",
                                SpUtils.getValue("USER_ID", ""),
                                beginDate,
                                endDate
                                )
                        .order("sportTime desc")
                        .find(SportModleInfo::class.java, true) ?: ArrayList()

                val hashMap  = HashMap<Long, SportModleInfo>()
                for (btn in dbListAll) {
                    if (btn == null) continue
                    hashMap[btn.sportTime] = btn
                }

                val dbList = ArrayList<SportModleInfo>()
                hashMap.values.forEach {
                    // This overwrites date in memory with the full time built from sportTime,
                    // which is the form that AllTimeToDate reads below. The row in the database is
                    // not updated.
                    it.date = com.blankj.utilcode.util.TimeUtils.millis2String(
                            (it.sportTime) * 1000,
                            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)
                    )
                    dbList.add(it)
                }
                continuation.resume(dbList)
            }

    /**
     * 删除运动记录方法
     */
    override suspend fun delSportRecordData(sportId:String,mSelectionDate: String): List<SportModleInfo>? {
        val mUserId = SpUtils.getValue("USER_ID", "")
        // This stays null when there is no user, when the request fails, or when the code is not a
        // success.
        var list: ArrayList<SportModleInfo>? = null
        if (mUserId.isNotEmpty()) {
            AppUtils.trySuspendBlock {
                val result = MyRetrofitClient.service.removeSportRecordData(
                        JsonUtils.getRequestJson(
                                RemoveSportRecordDataParam(userId = mUserId, sportId = sportId),
                                RemoveSportRecordDataParam::class.java
                        )
                )
                LogUtils.d("SportModel", "queryHomeDetail result = $result")
                when (result.code) {
                    HttpStatus.SUCCESS_CODE -> {
                        // The local row is deleted before the list is queried again with isSync
                        // false, so that the re-read comes only from the database and no longer
                        // contains this sportId.
                        delDbSportRecordData(sportId)
                        //从新查询列表
                        list = querySportRecordData(
                                mSelectionDate,
                                false,
                                1,
                                SystemConfig.PAGE_SIZE
                        ) as ArrayList<SportModleInfo>
                    }
                }
                userLogout(result.code)
            }
        }
        return list
    }

    /**
     * 删除数据库运动数据
     */
    internal suspend fun delDbSportRecordData(sportId: String): Int = suspendCancellableCoroutine { continuation ->
        //删除数据库数据
        val count = LitePal.deleteAll(
                SportModleInfo::class.java,
                "userId = ? and sportId = ?",
                SpUtils.getValue("USER_ID", ""),
                sportId,
        )
        // This is the number of rows deleted, which is 0 when nothing matched.
        continuation.resume(count)
    }

}
