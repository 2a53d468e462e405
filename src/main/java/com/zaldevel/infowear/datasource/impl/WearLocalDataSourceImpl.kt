/*
 * Supplies local data for a watch: localized dial category names, on-disk copies of a DIY watch
 * face's resources, a searchable and optionally letter-grouped world clock city list built from a
 * bundled table, and two-way mapping between the phone locale and device language ids. The
 * download path runs downloadInfoRes, which sorts each resource URL into already on disk or to
 * fetch. It then runs addDownloadTask, which fetches the batch and retries missing files one at a
 * time through downloadUrl. All three derive paths from getDiyDir, so existence checks and save
 * paths agree. The other methods are independent lookups over the application context and the
 * default locale.
 */
package com.zaldevel.infowear.datasource.impl

import android.content.Context
import android.content.res.Configuration
import android.text.TextUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.PathUtils
import com.zaldevel.ble.bean.WorldClockBean
import com.zaldevel.infowear.R
import com.zaldevel.infowear.datasource.abstraction.WearLocalDataSource
import com.zaldevel.infowear.db.model.track.TrackingLog
import com.zaldevel.infowear.https.response.DialCenterListResponse
import com.zaldevel.infowear.https.response.DiyDialInfoResponse
import com.zaldevel.infowear.ui.data.Global
import com.zaldevel.infowear.ui.device.bean.BulkDownloadListener
import com.zaldevel.infowear.utils.AppUtils
import com.zaldevel.infowear.utils.LogUtils
import com.zaldevel.infowear.utils.PinyinUtils
import com.zaldevel.infowear.utils.TimeUtils
import com.zaldevel.infowear.utils.UrlPathUtils
import com.zaldevel.infowear.utils.download.ConcurrentDownloadListener
import com.zaldevel.infowear.utils.download.DownloadFileManager
import com.zaldevel.infowear.utils.download.DownloadOptions
import com.zaldevel.infowear.utils.download.IDownload
import com.zaldevel.infowear.utils.manager.AppTrackingManager
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import java.text.Collator
import java.util.Locale
import java.util.TimeZone
import javax.inject.Inject
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Implements WearLocalDataSource with the application context injected through Hilt, so string
 * lookups follow the app-wide configuration unless getWorldClockNameById builds a context for
 * another locale. The class keeps no state besides the log tag. Every call computes its result
 * afresh, and each getWorldClockCityStr call rebuilds the full city table from string resources.
 */
@Suppress("IMPLICIT_CAST_TO_ANY")
class WearLocalDataSourceImpl @Inject constructor(@ApplicationContext private val context: Context) : WearLocalDataSource {

    /**
     * Log tag passed to every LogUtils call in the download code below.
     */
    private val TAG = "WearLocalDataSourceImpl"

    /**
     * Returns the display name for a dial category code. Codes "1" to "7" try the server-supplied
     * i18nText first and fall back to a bundled string resource. Codes "10", "11" and "-1" always
     * use a bundled resource and ignore i18nText. Any other value yields an empty string. Example:
     * dialTypeId "3" with i18nText null returns R.string.dial_type_3 in the current app language.
     */
    override fun getDialTypeNameByTypeId(item: DialCenterListResponse.Data): String {
        when (item.dialTypeId) {
            "1" -> return getNameByLanguage(item.i18nText, context.getString(R.string.dial_type_1))
            "2" -> return getNameByLanguage(item.i18nText, context.getString(R.string.dial_type_2))
            "3" -> return getNameByLanguage(item.i18nText, context.getString(R.string.dial_type_3))
            "4" -> return getNameByLanguage(item.i18nText, context.getString(R.string.dial_type_4))
            "5" -> return getNameByLanguage(item.i18nText, context.getString(R.string.dial_type_5))
            "6" -> return getNameByLanguage(item.i18nText, context.getString(R.string.dial_type_6))
            "7" -> return getNameByLanguage(item.i18nText, context.getString(R.string.dial_type_7))
            "10" -> return context.getString(R.string.dial_type_10)
            "11" -> return context.getString(R.string.dial_type_11)
            "-1" -> return context.getString(R.string.diy_watch_face)
        }
        // Reached for any code not matched above, so callers get an empty label rather than an
        // exception.
        return ""
    }

    /**
     * Looks up Global.helpLanguage in a JSON object that maps language codes to names. It returns
     * def when the text is null or empty, when the key is absent or its value is null, or when
     * parsing throws. Example: jsonString {"en":"Sport","de":"Sport DE"} with Global.helpLanguage
     * "de" gives "Sport DE"; with "fr" it gives def. The cast to Map<String, String> is unchecked,
     * so the lookup expects string values.
     */
    private fun getNameByLanguage(jsonString: String?, def: String): String {
        var name = def
        if (!jsonString.isNullOrEmpty()) {
            try {
                val map = GsonUtils.fromJson(jsonString, Map::class.java) as Map<String, String>
                name = map[Global.helpLanguage] ?: def
            } catch (e: Exception) {
                // Parse failures are only printed. name keeps def, so a malformed i18nText shows
                // the bundled name without any error reaching the caller.
                e.printStackTrace()
            }
        }
        return name
    }

    /**
     * Makes sure every file of a DIY watch face is present in its folder before calling back. It
     * first creates the folder with a .nomedia marker. It then passes each resource URL of the
     * response through detectionPathAndLoad, which either records the local path of a file already
     * on disk or queues the URL in downList. Null lists are skipped. If anything is queued,
     * addDownloadTask fetches it and reports through param; otherwise param.onComplete runs at
     * once on the main thread.
     */
    override suspend fun downloadInfoRes(data: DiyDialInfoResponse, param: BulkDownloadListener) {
        val downList = mutableListOf<String>()
        // Creates the dial folder up front, so the folder and its marker exist before any file is
        // saved into it.
        createNoMediaFile(data.code)
        // The order of these calls only sets the order of downList, which is the order in which
        // URLs go to the batch download and are later retried.
        detectionPathAndLoad(data.code, data.defaultBackgroundImage, downList)
        data.backgroundOverlayList?.forEach {
            detectionPathAndLoad(data.code, it, downList)
        }
        detectionPathAndLoad(data.code, data.complicationsBin, downList)
        detectionPathAndLoad(data.code, data.renderings, downList)
        // Each pointer circle contributes two files, and each pointer below contributes three.
        data.pointerCircleList?.forEach {
            detectionPathAndLoad(data.code, it.dialUrl, downList)
            detectionPathAndLoad(data.code, it.renderingsUrl, downList)
        }
        data.pointerList?.forEach {
            detectionPathAndLoad(data.code, it.binUrl, downList)
            detectionPathAndLoad(data.code, it.renderingsUrl, downList)
            detectionPathAndLoad(data.code, it.pointerPictureUrl, downList)
        }
        data.numberList?.forEach {
            detectionPathAndLoad(data.code, it.renderingsUrl, downList)
            detectionPathAndLoad(data.code, it.fontUrl, downList)

            // Number styles nest a further location list, and each location adds a back image and
            // an effect image.
            it.locationList?.forEach { l ->
                detectionPathAndLoad(data.code, l.backimageUrl, downList)
                detectionPathAndLoad(data.code, l.effectUrl, downList)
            }

        }
        // Every position must carry a non-null dataElementList, since !! throws a
        // NullPointerException otherwise. That ends the whole method before any download starts or
        // any callback on param fires.
        data.positionList?.forEach {
            it.dataElementList!!.forEach { d ->
                detectionPathAndLoad(data.code, d.imgUrl, downList)
            }
        }
        // Tests downList rather than the dial data, so a dial whose files are all on disk from an
        // earlier run completes without any network work.
        if (downList.size > 0) {
            addDownloadTask(data.code, downList, param)
        } else {
            // Switches to the main thread for the callback, matching addDownloadTask, which also
            // calls param from Dispatchers.Main.
            withContext(Dispatchers.Main) {
                param.onComplete()
            }
        }
    }


    /**
     * Builds the per-dial folder under the app data path chosen by
     * PathUtils.getAppDataPathExternalFirst. Example: dialId "42" gives
     * <appData>/otal/dial/diy_42. detectionPathAndLoad, createNoMediaFile, the save path of both
     * downloads and the retry check all call this. Changing the layout here therefore moves all of
     * them together, and files stored under the old layout would be downloaded again.
     */
    private fun getDiyDir(dialId: String): String {
        return PathUtils.getAppDataPathExternalFirst() + File.separator + "otal" +
                File.separator + "dial" +
                File.separator + "diy_$dialId"
    }

    private fun detectionPathAndLoad(dialId: String, url: String, downUrls: MutableList<String>) {
        val fileName = url.substringAfterLast("/")
        val path = getDiyDir(dialId) + File.separator + fileName
        if (!File(path).exists()) {
            downUrls.add(url)
        } else {
            UrlPathUtils.putPath(url, path)
        }
    }

    /**
     * Creates the dial folder and an empty .nomedia file in it, which Android media scanning takes
     * as a sign to keep the folder's images out of media collections. If the folder cannot be
     * created, the marker is skipped silently, and downloadInfoRes carries on regardless.
     */
    private fun createNoMediaFile(dialId: String){
        val dir = getDiyDir(dialId)
        if (FileUtils.createOrExistsDir(dir)) {
            val noMediaFile = dir + File.separator + ".nomedia"
            FileUtils.createOrExistsFile(noMediaFile)
        }
    }

    /**
     * Downloads a batch of missing resources for one dial and reports through param once. It calls
     * onComplete when the batch has no errors or every missing file is fetched on retry, and
     * onFailed with the first failing retry's message otherwise. The batch is logged and sent to
     * AppTrackingManager with the URL list as JSON. It is then started on Dispatchers.IO with
     * options that save into getDiyDir(dialId).
     */
    private suspend fun addDownloadTask(
        dialId: String,
        urls: List<String>,
        param: BulkDownloadListener
    ) {
        LogUtils.d(TAG, "任务总数:${urls.size}")
        // Tracks the batch under module 18, labelled with fixed Chinese strings, with the JSON
        // array of URLs as payload.
        AppTrackingManager.trackingModule(
            18,
            TrackingLog.getSerTypeTrack("下载表盘资源", "下载", GsonUtils.toJson(urls))
        )
        withContext(Dispatchers.IO) {
            // The per-file listener methods only log, and param is touched only in onComplete, so
            // individual successes or errors never reach the caller.
            DownloadFileManager.init(urls).start(
                object : ConcurrentDownloadListener{
                    // Per-file success, logged with the running count out of the total.
                    override fun onSuccess(downUrl: String, path: String?, successTask: Int, totalTask: Int) {
                        LogUtils.d(TAG, "时间：${System.currentTimeMillis()} | 成功(${successTask}/${totalTask}): $downUrl")
                    }

                    override fun onError(
                        downUrl: String,
                        errorTask: Int,
                        totalTask: Int,
                        p2: String?,
                        errMsg: String?
                    ) {
                        LogUtils.e(TAG, "失败(${errorTask}/${totalTask}): $downUrl 错误：$errMsg")
                    }

                    override fun onComplete(
                        downList: List<IDownload?>?,
                        successCount: Int,
                        errorCount: Int
                    ) {
                        // Called once for the whole batch with the final counts. The reaction is
                        // launched in a new main-thread scope that is not tied to the caller's
                        // coroutine, so cancelling the caller does not stop the retry loop or the
                        // callbacks.
                        LogUtils.i(TAG, "成功数量：$successCount 失败数量：$errorCount")
                        CoroutineScope(Dispatchers.Main).launch {
                            if (errorCount > 0) {
                                // After any failure, every url whose file is still missing from
                                // the dial's directory is downloaded once more. The first retry
                                // that does not give "1" reports its message; otherwise success.
                                for (url in urls) {
                                    // Uses the same path rule as detectionPathAndLoad, so only
                                    // files still absent are fetched. Example: urls [a/x.png,
                                    // b/y.png], errorCount 1, x.png on disk: only b/y.png goes to
                                    // downloadUrl.
                                    if (File(getDiyDir(dialId) + File.separator + url.substringAfterLast("/")).exists()) continue
                                    // Retries run one after another in list order, and each can
                                    // take up to the 30-second window of downloadUrl. Four missing
                                    // files can therefore hold the callback for about two minutes.
                                    val result = downloadUrl(dialId, url)
                                    if (result != "1") {
                                        // A null result means downloadUrl's timeout expired, and
                                        // it is reported as an empty message.
                                        param.onFailed(result ?: "")
                                        return@launch
                                    }
                                }
                                param.onComplete()
                                return@launch
                            }
                            // The batch reported no errors, so completion is signalled without
                            // checking the files on disk.
                            param.onComplete()
                        }
                    }

                },
                object : DownloadOptions.Builder(){
                    // Configures the batch: isUrlFileCache off, files saved straight into the dial
                    // folder, up to three retries inside the downloader, and 15 000 ms for both
                    // connect and read timeouts. The values are assigned inside build() just
                    // before super.build(), so they replace whatever the builder held.
                    override fun build(): DownloadOptions {
                        isUrlFileCache = false
                        savePath = getDiyDir(dialId)
                        retryCount = 3
                        connectTimeOut = 15 * 1000L
                        readTimeOut = 15 * 1000L
                        return super.build()
                    }
                }
            )
        }
    }

    /**
     * Downloads one URL into the dial folder and suspends until the listener answers. It returns
     * "1" on success, an error message (possibly empty) after failure, or null when the 30-second
     * window of withTimeoutOrNull runs out. A failure with errorTime 0 or 1 starts a fresh call
     * with errorTime + 1 and hands its answer up. One URL thus gets at most three calls: errorTime
     * 0 fails, 1 fails, 2 fails and resumes with its errMsg, which travels back through the two
     * waiting calls.
     */
    suspend fun downloadUrl(dialId: String, url: String, errorTime: Int = 0): String? =
        withTimeoutOrNull(30 * 1000L){
            // suspendCoroutine turns the listener callbacks into a single result: onSuccess and
            // onError each resume the continuation, and onComplete only logs.
            return@withTimeoutOrNull  suspendCoroutine { cont ->
                LogUtils.i(TAG, "开始下载资源 url：$url")
                DownloadFileManager.init(url).start(
                    object : ConcurrentDownloadListener{
                        override fun onSuccess(downUrl: String, path: String?, successTask: Int, totalTask: Int) {
                            // Success is signalled by the string "1", the value that
                            // addDownloadTask compares against.
                            cont.resumeWith(Result.success("1"))
                        }

                        override fun onError(downUrl: String, errorTask: Int, totalTask: Int, path: String?, errMsg: String?) {
                            // errorTime counts the failures already seen for this URL; below 2,
                            // one more attempt follows.
                            if (errorTime < 2){
                                // retry and hand the retry's result back to the waiting caller
                                CoroutineScope(Dispatchers.Main).launch {
                                    cont.resumeWith(Result.success(downloadUrl(dialId, url, errorTime+1) ?: ""))
                                }
                            }else{
                                // After the third failure, the downloader's message becomes the
                                // result, or an empty string when it gives none.
                                cont.resumeWith(kotlin.Result.success(errMsg ?: ""))
                            }

                        }

                        override fun onComplete(
                            downList: List<IDownload?>?,
                            successCount: Int,
                            errorCount: Int
                        ) {
                            // Only logs whether any error occurred, since onSuccess or onError has
                            // already delivered the result.
                            LogUtils.i(TAG, "下载完成：${errorCount>0}")
                        }

                    },
                    object : DownloadOptions.Builder(){
                        // Same options as the batch download, so the retry saves into the folder
                        // that addDownloadTask checks for existing files.
                        override fun build(): DownloadOptions {
                            this.isUrlFileCache = false
                            this.savePath = getDiyDir(dialId)
                            this.retryCount = 3
                            this.connectTimeOut = 15 * 1000L
                            this.readTimeOut = 15 * 1000L
                            return super.build()
                        }
                    }
                )
            }
        }

    /**
     * Builds the world clock city list. A bundled table of 190 cities is parsed into
     * WorldClockBean entries with their current offset. An entry is kept when its name contains
     * filter and neither its id nor its name is in filterData. The kept entries are sorted by the
     * default locale's collation. With an empty filter and AppUtils.isZhOrEn true, the list is
     * regrouped under letter headers; otherwise it is returned flat. An exception in sorting or
     * grouping is printed, and the list is returned as it stood.
     */
    override suspend fun getWorldClockCityStr(filter: String, filterData: List<WorldClockBean>?): List<WorldClockBean> {
        var cityData = ""
        if (cityData.isEmpty()) {
            // Each line is id@second field@name@zoneId. Lines are joined by newlines and the last
            // has none, so split yields exactly one element per city. The second field is not read
            // below: the offset comes from the zone id, so it follows the time zone data on the
            // phone. Ids are not contiguous, since 36 does not appear, and getWorldClockNameById
            // returns an empty string for it. Names come from string resources, so the table is in
            // the current app language.
            cityData = StringBuffer()
                .append("1@-10@${context.getString(R.string.world_clock_city_1)}@Pacific/Honolulu\n")
                .append("2@-10@${context.getString(R.string.world_clock_city_2)}@Pacific/Honolulu\n")
                .append("3@-9.5@${context.getString(R.string.world_clock_city_3)}@Pacific/Marquesas\n")
                .append("4@-9@${context.getString(R.string.world_clock_city_4)}@America/Anchorage\n")
                .append("5@-8@${context.getString(R.string.world_clock_city_5)}@America/Los_Angeles\n")
                .append("6@-8@${context.getString(R.string.world_clock_city_6)}@America/Los_Angeles\n")
                .append("7@-8@${context.getString(R.string.world_clock_city_7)}@America/Los_Angeles\n")
                .append("8@-7@${context.getString(R.string.world_clock_city_8)}@America/Chihuahua\n")
                .append("9@-7@${context.getString(R.string.world_clock_city_9)}@America/Mazatlan\n")
                .append("10@-7@${context.getString(R.string.world_clock_city_10)}@America/Denver\n")
                .append("11@-7@${context.getString(R.string.world_clock_city_11)}@America/Denver\n")
                .append("12@-7@${context.getString(R.string.world_clock_city_12)}@America/Phoenix\n")
                .append("13@-6@${context.getString(R.string.world_clock_city_13)}@Pacific/Easter\n")
                .append("14@-6@${context.getString(R.string.world_clock_city_14)}@America/Mexico_City\n")
                .append("15@-6@${context.getString(R.string.world_clock_city_15)}@America/Mexico_City\n")
                .append("16@-6@${context.getString(R.string.world_clock_city_16)}@America/Monterrey\n")
                .append("17@-6@${context.getString(R.string.world_clock_city_17)}@America/Regina\n")
                .append("18@-6@${context.getString(R.string.world_clock_city_18)}@America/Chicago\n")
                .append("19@-6@${context.getString(R.string.world_clock_city_19)}@America/Chicago\n")
                .append("20@-6@${context.getString(R.string.world_clock_city_20)}@America/Guatemala\n")
                .append("21@-5@${context.getString(R.string.world_clock_city_21)}@America/Bogota\n")
                .append("22@-5@${context.getString(R.string.world_clock_city_22)}@America/Lima\n")
                .append("23@-5@${context.getString(R.string.world_clock_city_23)}@America/Guayaquil\n")
                .append("24@-5@${context.getString(R.string.world_clock_city_24)}@America/Rio_Branco\n")
                .append("25@-5@${context.getString(R.string.world_clock_city_25)}@America/New_York\n")
                .append("26@-5@${context.getString(R.string.world_clock_city_26)}@America/New_York\n")
                .append("27@-5@${context.getString(R.string.world_clock_city_27)}@America/Havana\n")
                .append("28@-5@${context.getString(R.string.world_clock_city_28)}@America/Port-au-Prince\n")
                .append("29@-5@${context.getString(R.string.world_clock_city_29)}@America/Cancun\n")
                .append("30@-5@${context.getString(R.string.world_clock_city_30)}@America/Indiana/Indianapolis\n")
                .append("31@-4@${context.getString(R.string.world_clock_city_31)}@America/Asuncion\n")
                .append("32@-4@${context.getString(R.string.world_clock_city_32)}@America/Halifax\n")
                .append("33@-4@${context.getString(R.string.world_clock_city_33)}@America/Caracas\n")
                .append("34@-4@${context.getString(R.string.world_clock_city_34)}@America/Cuiaba\n")
                .append("35@-4@${context.getString(R.string.world_clock_city_35)}@America/Guyana\n")
                .append("37@-4@${context.getString(R.string.world_clock_city_37)}@America/Manaus\n")
                .append("38@-4@${context.getString(R.string.world_clock_city_38)}@America/Puerto_Rico\n")
                .append("39@-4@${context.getString(R.string.world_clock_city_39)}@America/Santiago\n")
                .append("40@-5@${context.getString(R.string.world_clock_city_40)}@America/Grand_Turk\n")
                .append("41@-3.5@${context.getString(R.string.world_clock_city_41)}@America/St_Johns\n")
                .append("42@-3@${context.getString(R.string.world_clock_city_42)}@America/Araguaina\n")
                .append("43@-3@${context.getString(R.string.world_clock_city_43)}@America/Sao_Paulo\n")
                .append("44@-3@${context.getString(R.string.world_clock_city_44)}@America/Argentina/Buenos_Aires\n")
                .append("45@-3@${context.getString(R.string.world_clock_city_45)}@America/Nuuk\n")
                .append("46@-3@${context.getString(R.string.world_clock_city_46)}@America/Cayenne\n")
                .append("47@-3@${context.getString(R.string.world_clock_city_47)}@America/Fortaleza\n")
                .append("48@-3@${context.getString(R.string.world_clock_city_48)}@America/Montevideo\n")
                .append("49@-3@${context.getString(R.string.world_clock_city_49)}@America/Bahia\n")
                .append("50@-3@${context.getString(R.string.world_clock_city_50)}@America/Miquelon\n")
                .append("51@-2@${context.getString(R.string.world_clock_city_51)}@Atlantic/South_Georgia\n")
                .append("52@-1@${context.getString(R.string.world_clock_city_52)}@Atlantic/Cape_Verde\n")
                .append("53@-1@${context.getString(R.string.world_clock_city_53)}@Atlantic/Azores\n")
                .append("54@0@${context.getString(R.string.world_clock_city_54)}@Europe/Dublin\n")
                .append("55@0@${context.getString(R.string.world_clock_city_55)}@Europe/London\n")
                .append("56@0@${context.getString(R.string.world_clock_city_56)}@Europe/Lisbon\n")
                .append("57@0@${context.getString(R.string.world_clock_city_57)}@Europe/London\n")
                .append("58@0@${context.getString(R.string.world_clock_city_58)}@Africa/Casablanca\n")
                .append("59@0@${context.getString(R.string.world_clock_city_59)}@Africa/Monrovia\n")
                .append("60@0@${context.getString(R.string.world_clock_city_60)}@Atlantic/Reykjavik\n")
                .append("61@1@${context.getString(R.string.world_clock_city_61)}@Europe/Amsterdam\n")
                .append("62@1@${context.getString(R.string.world_clock_city_62)}@Europe/Berlin\n")
                .append("63@1@${context.getString(R.string.world_clock_city_63)}@Europe/Zurich\n")
                .append("64@1@${context.getString(R.string.world_clock_city_64)}@Europe/Rome\n")
                .append("65@1@${context.getString(R.string.world_clock_city_65)}@Europe/Stockholm\n")
                .append("66@1@${context.getString(R.string.world_clock_city_66)}@Europe/Vienna\n")
                .append("67@1@${context.getString(R.string.world_clock_city_67)}@Europe/Belgrade\n")
                .append("68@1@${context.getString(R.string.world_clock_city_68)}@Europe/Bratislava\n")
                .append("69@1@${context.getString(R.string.world_clock_city_69)}@Europe/Budapest\n")
                .append("70@1@${context.getString(R.string.world_clock_city_70)}@Europe/Ljubljana\n")
                .append("71@1@${context.getString(R.string.world_clock_city_71)}@Europe/Prague\n")
                .append("72@1@${context.getString(R.string.world_clock_city_72)}@Europe/Brussels\n")
                .append("73@1@${context.getString(R.string.world_clock_city_73)}@Europe/Copenhagen\n")
                .append("74@1@${context.getString(R.string.world_clock_city_74)}@Europe/Madrid\n")
                .append("75@1@${context.getString(R.string.world_clock_city_75)}@Europe/Paris\n")
                .append("76@1@${context.getString(R.string.world_clock_city_76)}@Europe/Sarajevo\n")
                .append("77@1@${context.getString(R.string.world_clock_city_77)}@Europe/Skopje\n")
                .append("78@1@${context.getString(R.string.world_clock_city_78)}@Europe/Warsaw\n")
                .append("79@1@${context.getString(R.string.world_clock_city_79)}@Europe/Zagreb\n")
                .append("80@1@${context.getString(R.string.world_clock_city_80)}@Africa/Lagos\n")
                .append("81@2@${context.getString(R.string.world_clock_city_81)}@Africa/Windhoek\n")
                .append("82@2@${context.getString(R.string.world_clock_city_82)}@Asia/Amman\n")
                .append("83@2@${context.getString(R.string.world_clock_city_83)}@Asia/Beirut\n")
                .append("84@2@${context.getString(R.string.world_clock_city_84)}@Asia/Damascus\n")
                .append("85@2@${context.getString(R.string.world_clock_city_85)}@Africa/Tripoli\n")
                .append("86@2@${context.getString(R.string.world_clock_city_86)}@Africa/Harare\n")
                .append("87@2@${context.getString(R.string.world_clock_city_87)}@Africa/Johannesburg\n")
                .append("88@2@${context.getString(R.string.world_clock_city_88)}@Europe/Helsinki\n")
                .append("89@2@${context.getString(R.string.world_clock_city_89)}@Europe/Kiev\n")
                .append("90@2@${context.getString(R.string.world_clock_city_90)}@Europe/Riga\n")
                .append("91@2@${context.getString(R.string.world_clock_city_91)}@Europe/Sofia\n")
                .append("92@2@${context.getString(R.string.world_clock_city_92)}@Europe/Tallinn\n")
                .append("93@2@${context.getString(R.string.world_clock_city_93)}@Europe/Vilnius\n")
                .append("94@2@${context.getString(R.string.world_clock_city_94)}@Europe/Chisinau\n")
                .append("95@2@${context.getString(R.string.world_clock_city_95)}@Europe/Kaliningrad\n")
                .append("96@2@${context.getString(R.string.world_clock_city_96)}@Asia/Gaza\n")
                .append("97@2@${context.getString(R.string.world_clock_city_97)}@Asia/Hebron\n")
                .append("98@2@${context.getString(R.string.world_clock_city_98)}@Africa/Cairo\n")
                .append("99@2@${context.getString(R.string.world_clock_city_99)}@Europe/Athens\n")
                .append("100@2@${context.getString(R.string.world_clock_city_100)}@Europe/Bucharest\n")
                .append("101@2@${context.getString(R.string.world_clock_city_101)}@Asia/Jerusalem\n")
                .append("102@3@${context.getString(R.string.world_clock_city_102)}@Asia/Baghdad\n")
                .append("103@3@${context.getString(R.string.world_clock_city_103)}@Asia/Kuwait\n")
                .append("104@3@${context.getString(R.string.world_clock_city_104)}@Asia/Riyadh\n")
                .append("105@3@${context.getString(R.string.world_clock_city_105)}@Europe/Minsk\n")
                .append("106@3@${context.getString(R.string.world_clock_city_106)}@Europe/Moscow\n")
                .append("107@3@${context.getString(R.string.world_clock_city_107)}@Europe/Moscow\n")
                .append("108@3@${context.getString(R.string.world_clock_city_108)}@Europe/Volgograd\n")
                .append("109@3@${context.getString(R.string.world_clock_city_109)}@Africa/Nairobi\n")
                .append("110@3@${context.getString(R.string.world_clock_city_110)}@Europe/Istanbul\n")
                .append("111@3.5@${context.getString(R.string.world_clock_city_111)}@Asia/Tehran\n")
                .append("112@4@${context.getString(R.string.world_clock_city_112)}@Asia/Dubai\n")
                .append("113@4@${context.getString(R.string.world_clock_city_113)}@Asia/Muscat\n")
                .append("114@4@${context.getString(R.string.world_clock_city_114)}@Europe/Samara\n")
                .append("115@4@${context.getString(R.string.world_clock_city_115)}@Europe/Samara\n")
                .append("116@4@${context.getString(R.string.world_clock_city_116)}@Asia/Yerevan\n")
                .append("117@4@${context.getString(R.string.world_clock_city_117)}@Asia/Baku\n")
                .append("118@4@${context.getString(R.string.world_clock_city_118)}@Asia/Tbilisi\n")
                .append("119@4@${context.getString(R.string.world_clock_city_119)}@Indian/Mauritius\n")
                .append("120@4@${context.getString(R.string.world_clock_city_120)}@Europe/Samara\n")
                .append("121@4@${context.getString(R.string.world_clock_city_121)}@Europe/Samara\n")
                .append("122@4.5@${context.getString(R.string.world_clock_city_122)}@Asia/Kabul\n")
                .append("123@5@${context.getString(R.string.world_clock_city_123)}@Asia/Ashgabat\n")
                .append("124@5@${context.getString(R.string.world_clock_city_124)}@Asia/Tashkent\n")
                .append("125@5@${context.getString(R.string.world_clock_city_125)}@Asia/Yekaterinburg\n")
                .append("126@5@${context.getString(R.string.world_clock_city_126)}@Asia/Karachi\n")
                .append("127@5@${context.getString(R.string.world_clock_city_127)}@Asia/Karachi\n")
                .append("128@5.5@${context.getString(R.string.world_clock_city_128)}@Asia/Kolkata\n")
                .append("129@5.5@${context.getString(R.string.world_clock_city_129)}@Asia/Kolkata\n")
                .append("130@5.5@${context.getString(R.string.world_clock_city_130)}@Asia/Kolkata\n")
                .append("131@5.5@${context.getString(R.string.world_clock_city_131)}@Asia/Kolkata\n")
                .append("132@5.5@${context.getString(R.string.world_clock_city_132)}@Asia/Colombo\n")
                .append("133@5.75@${context.getString(R.string.world_clock_city_133)}@Asia/Kathmandu\n")
                .append("134@6@${context.getString(R.string.world_clock_city_134)}@Asia/Almaty\n")
                .append("135@6@${context.getString(R.string.world_clock_city_135)}@Asia/Dhaka\n")
                .append("136@6@${context.getString(R.string.world_clock_city_136)}@Asia/Omsk\n")
                .append("137@6.5@${context.getString(R.string.world_clock_city_137)}@Asia/Yangon\n")
                .append("138@7@${context.getString(R.string.world_clock_city_138)}@Asia/Krasnoyarsk\n")
                .append("139@7@${context.getString(R.string.world_clock_city_139)}@Asia/Barnaul\n")
                .append("140@7@${context.getString(R.string.world_clock_city_140)}@Asia/Hovd\n")
                .append("141@7@${context.getString(R.string.world_clock_city_141)}@Asia/Krasnoyarsk\n")
                .append("142@7@${context.getString(R.string.world_clock_city_142)}@Asia/Bangkok\n")
                .append("143@7@${context.getString(R.string.world_clock_city_143)}@Asia/Bangkok\n")
                .append("144@7@${context.getString(R.string.world_clock_city_144)}@Asia/Jakarta\n")
                .append("145@7@${context.getString(R.string.world_clock_city_145)}@Asia/Omsk\n")
                .append("146@7@${context.getString(R.string.world_clock_city_146)}@Asia/Novosibirsk\n")
                .append("147@8@${context.getString(R.string.world_clock_city_147)}@Asia/Shanghai\n")
                .append("148@8@${context.getString(R.string.world_clock_city_148)}@Asia/Shanghai\n")
                .append("149@8@${context.getString(R.string.world_clock_city_149)}@Asia/Hong_Kong\n")
                .append("150@8@${context.getString(R.string.world_clock_city_150)}@Asia/Shanghai\n")
                .append("151@8@${context.getString(R.string.world_clock_city_151)}@Asia/Kuala_Lumpur\n")
                .append("152@8@${context.getString(R.string.world_clock_city_152)}@Asia/Singapore\n")
                .append("153@8@${context.getString(R.string.world_clock_city_153)}@Australia/Perth\n")
                .append("154@8@${context.getString(R.string.world_clock_city_154)}@Asia/Taipei\n")
                .append("155@8@${context.getString(R.string.world_clock_city_155)}@Asia/Ulaanbaatar\n")
                .append("156@8@${context.getString(R.string.world_clock_city_156)}@Asia/Irkutsk\n")
                .append("157@9@${context.getString(R.string.world_clock_city_157)}@Asia/Pyongyang\n")
                .append("158@8.75@${context.getString(R.string.world_clock_city_158)}@Australia/Eucla\n")
                .append("159@9@${context.getString(R.string.world_clock_city_159)}@Asia/Chita\n")
                .append("160@9@${context.getString(R.string.world_clock_city_160)}@Asia/Tokyo\n")
                .append("161@9@${context.getString(R.string.world_clock_city_161)}@Asia/Tokyo\n")
                .append("162@9@${context.getString(R.string.world_clock_city_162)}@Asia/Tokyo\n")
                .append("163@9@${context.getString(R.string.world_clock_city_163)}@Asia/Seoul\n")
                .append("164@9@${context.getString(R.string.world_clock_city_164)}@Asia/Yakutsk\n")
                .append("165@9.5@${context.getString(R.string.world_clock_city_165)}@Australia/Adelaide\n")
                .append("166@9.5@${context.getString(R.string.world_clock_city_166)}@Australia/Darwin\n")
                .append("167@10@${context.getString(R.string.world_clock_city_167)}@Australia/Brisbane\n")
                .append("168@10@${context.getString(R.string.world_clock_city_168)}@Asia/Vladivostok\n")
                .append("169@10@${context.getString(R.string.world_clock_city_169)}@Pacific/Guam\n")
                .append("170@10@${context.getString(R.string.world_clock_city_170)}@Pacific/Port_Moresby\n")
                .append("171@10@${context.getString(R.string.world_clock_city_171)}@Australia/Hobart\n")
                .append("172@10@${context.getString(R.string.world_clock_city_172)}@Australia/Sydney\n")
                .append("173@10@${context.getString(R.string.world_clock_city_173)}@Australia/Melbourne\n")
                .append("174@10@${context.getString(R.string.world_clock_city_174)}@Australia/Sydney\n")
                .append("175@10.5@${context.getString(R.string.world_clock_city_175)}@Australia/Lord_Howe\n")
                .append("176@11@${context.getString(R.string.world_clock_city_176)}@Pacific/Guadalcanal\n")
                .append("177@11@${context.getString(R.string.world_clock_city_177)}@Asia/Magadan\n")
                .append("178@11@${context.getString(R.string.world_clock_city_178)}@Pacific/Norfolk\n")
                .append("179@11@${context.getString(R.string.world_clock_city_179)}@Asia/Sakhalin\n")
                .append("180@11@${context.getString(R.string.world_clock_city_180)}@Asia/Sakhalin\n")
                .append("181@11@${context.getString(R.string.world_clock_city_181)}@Pacific/Guadalcanal\n")
                .append("182@11@${context.getString(R.string.world_clock_city_182)}@Pacific/Noumea\n")
                .append("183@12@${context.getString(R.string.world_clock_city_183)}@Asia/Anadyr\n")
                .append("184@12@${context.getString(R.string.world_clock_city_184)}@Asia/Kamchatka\n")
                .append("185@12@${context.getString(R.string.world_clock_city_185)}@Pacific/Auckland\n")
                .append("186@12@${context.getString(R.string.world_clock_city_186)}@Pacific/Auckland\n")
                .append("187@12@${context.getString(R.string.world_clock_city_187)}@Pacific/Fiji\n")
                .append("188@12.75@${context.getString(R.string.world_clock_city_188)}@Pacific/Chatham\n")
                .append("189@13@${context.getString(R.string.world_clock_city_189)}@Pacific/Tongatapu\n")
                .append("190@13@${context.getString(R.string.world_clock_city_190)}@Pacific/Apia\n")
                .append("191@7@${context.getString(R.string.world_clock_city_191)}@Asia/Bangkok").toString()
        }
        val cityList = mutableListOf<WorldClockBean>()
        try {
            for (s in cityData.split("\n")) {
                AppUtils.tryBlock {
                    // Fields are read by position: [0] is the id, [2] the name and [3] the zone
                    // id. A line with fewer than four fields or a non-numeric id throws inside the
                    // block passed to AppUtils.tryBlock for that line.
                    val articleId = s.split("@")
                    val bean = WorldClockBean()
                    bean.cityId = articleId[0].toInt()
                    // TimeZone.getTimeZone returns GMT for an id it does not recognise, so an
                    // unknown zone id gives offset 0 rather than an error.
                    val timeZone = TimeZone.getTimeZone(articleId[3])
                    // offset is stored in quarter-hour units
                    if (timeZone.inDaylightTime(TimeUtils.getGreenDate())) {
                        // Inside daylight time, the offset at that instant includes the daylight
                        // shift. Example: America/New_York at a summer instant gives -14 400 000
                        // ms, /60000 = -240 minutes, /15 = -16.
                        bean.offset =
                            timeZone.getOffset(TimeUtils.getGreenDate().getTime()) / 60000 / 15
                    } else {
                        // Outside daylight time, the standard offset is used. Example:
                        // Asia/Kolkata has a raw offset of 19 800 000 ms, /60000 = 330 minutes,
                        // /15 = 22; Asia/Kathmandu gives 345 / 15 = 23.
                        bean.offset = timeZone.rawOffset / 60000 / 15
                    }
                    bean.cityName = articleId[2]
                    // A city passes when filter is empty, or when its name upper-cased with
                    // Locale.ROOT contains the upper-cased filter. Example: filter "lon" matches a
                    // name containing "Lon" in any case.
                    var isRt = true
                    if (!TextUtils.isEmpty(filter)) {
                        isRt = bean.cityName.uppercase(Locale.ROOT).contains(filter!!.uppercase(Locale.ROOT))
                    }
                    // Cities in filterData are dropped on a matching id or an exactly equal name,
                    // so entries listed there are not offered again. A null or empty filterData
                    // keeps everything.
                    if (!filterData.isNullOrEmpty()) {
                        for (datum in filterData) {
                            if (datum.cityId == bean.cityId || TextUtils.equals(datum.cityName, bean.cityName)) {
                                isRt = false
                            }
                        }
                    }

                    if (isRt) cityList.add(bean)
                }
            }
            // Sorts with a Collator for the default locale, so accented and non-Latin names follow
            // the ordering rules of the user's language instead of raw char codes.
            cityList.sortWith { o1, o2 ->
                val instance = Collator.getInstance(Locale.getDefault())
                if (o1 != null && o2 != null) instance.compare(o1.cityName, o2.cityName) else -1
            }

            val latterData = mutableListOf<WorldClockBean>()
            // Letter grouping happens only when AppUtils.isZhOrEn is true and there is no search
            // term; a search always returns a flat sorted list. Each title becomes a header bean
            // with cityId -1 and the title as its name, followed by the cities whose initial
            // matches it. Callers can tell headers from cities by cityId -1.
            if (AppUtils.isZhOrEn(context) && TextUtils.isEmpty(filter)) {
                val listTitle = arrayOf(
                    "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
                    "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#")
                listTitle.forEachIndexed { i, s ->
                    var childSize = 0
                    val temp = WorldClockBean()
                    temp.cityId = -1
                    temp.cityName=listTitle[i]
                    latterData.add(temp)
                    cityList.forEach { p ->
                        AppUtils.tryBlock {
                            // With a Chinese default locale, the initial is the first character of
                            // PinyinUtils.getFirstSpell, so a name whose pinyin starts with B goes
                            // under "B". Otherwise the first char of the name itself is
                            // upper-cased. A city whose initial matches no title does not appear
                            // in the grouped list. Because cityList is already sorted, cities keep
                            // collation order inside each group.
                            if (Locale.getDefault().language == Locale.CHINA.language) {
                                val convert = PinyinUtils.getFirstSpell(p.cityName)
                                if (!TextUtils.isEmpty(convert) && TextUtils.equals(
                                        listTitle[i],
                                        convert!!.substring(0, 1).uppercase(Locale.ROOT)
                                    )
                                ) {
                                    latterData.add(p)
                                    childSize+=1
                                }
                            } else if (!TextUtils.isEmpty(p.cityName) && TextUtils.equals(
                                    listTitle[i],
                                    p.cityName.substring(0, 1).uppercase(Locale.ROOT)
                                )
                            ) {
                                latterData.add(p)
                                childSize+=1
                            }
                        }
                    }
                    // Removes the header just added when no city followed it; for example, if no
                    // city starts with Q, there is no "Q" header.
                    if (childSize==0) {
                        latterData.remove(temp)
                    }
                }
            } else{
                // In the flat case, the sorted and filtered list is copied unchanged.
                latterData.addAll(cityList)
            }
            // cityList is refilled from latterData, so the single return below serves both the
            // grouped and the flat result.
            cityList.clear()
            cityList.addAll(latterData)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return cityList
    }

    /**
     * Returns the bundled name of a city id in a given language. A non-empty languageType such as
     * "de" builds a configuration context with that locale, so the string resources resolve in it.
     * An empty languageType uses the app's current language. Ids outside the table, including 36
     * and anything below 1 or above 191, return an empty string. The ids match the first field of
     * the table in getWorldClockCityStr, which reads the same resources.
     */
    override fun getWorldClockNameById(cityId: Int, languageType: String): String {
        var conTemp: Context? = context
        if (!languageType.isNullOrEmpty()) {
            // Only a language code is used, with no country, so region-specific resources for that
            // language are not requested.
            val locale = Locale(languageType)
            val config = Configuration(context.resources.configuration)
            config.setLocale(locale)
            // createConfigurationContext returns a new context bound to the copied configuration,
            // leaving the application context's own locale as it was.
            conTemp = context.createConfigurationContext(config)
        }
        return when (cityId) {
            1 -> conTemp?.getString(R.string.world_clock_city_1) ?: ""
            2 -> conTemp?.getString(R.string.world_clock_city_2) ?: ""
            3 -> conTemp?.getString(R.string.world_clock_city_3) ?: ""
            4 -> conTemp?.getString(R.string.world_clock_city_4) ?: ""
            5 -> conTemp?.getString(R.string.world_clock_city_5) ?: ""
            6 -> conTemp?.getString(R.string.world_clock_city_6) ?: ""
            7 -> conTemp?.getString(R.string.world_clock_city_7) ?: ""
            8 -> conTemp?.getString(R.string.world_clock_city_8) ?: ""
            9 -> conTemp?.getString(R.string.world_clock_city_9) ?: ""
            10 -> conTemp?.getString(R.string.world_clock_city_10) ?: ""
            11 -> conTemp?.getString(R.string.world_clock_city_11) ?: ""
            12 -> conTemp?.getString(R.string.world_clock_city_12) ?: ""
            13 -> conTemp?.getString(R.string.world_clock_city_13) ?: ""
            14 -> conTemp?.getString(R.string.world_clock_city_14) ?: ""
            15 -> conTemp?.getString(R.string.world_clock_city_15) ?: ""
            16 -> conTemp?.getString(R.string.world_clock_city_16) ?: ""
            17 -> conTemp?.getString(R.string.world_clock_city_17) ?: ""
            18 -> conTemp?.getString(R.string.world_clock_city_18) ?: ""
            19 -> conTemp?.getString(R.string.world_clock_city_19) ?: ""
            20 -> conTemp?.getString(R.string.world_clock_city_20) ?: ""
            21 -> conTemp?.getString(R.string.world_clock_city_21) ?: ""
            22 -> conTemp?.getString(R.string.world_clock_city_22) ?: ""
            23 -> conTemp?.getString(R.string.world_clock_city_23) ?: ""
            24 -> conTemp?.getString(R.string.world_clock_city_24) ?: ""
            25 -> conTemp?.getString(R.string.world_clock_city_25) ?: ""
            26 -> conTemp?.getString(R.string.world_clock_city_26) ?: ""
            27 -> conTemp?.getString(R.string.world_clock_city_27) ?: ""
            28 -> conTemp?.getString(R.string.world_clock_city_28) ?: ""
            29 -> conTemp?.getString(R.string.world_clock_city_29) ?: ""
            30 -> conTemp?.getString(R.string.world_clock_city_30) ?: ""
            31 -> conTemp?.getString(R.string.world_clock_city_31) ?: ""
            32 -> conTemp?.getString(R.string.world_clock_city_32) ?: ""
            33 -> conTemp?.getString(R.string.world_clock_city_33) ?: ""
            34 -> conTemp?.getString(R.string.world_clock_city_34) ?: ""
            35 -> conTemp?.getString(R.string.world_clock_city_35) ?: ""
            37 -> conTemp?.getString(R.string.world_clock_city_37) ?: ""
            38 -> conTemp?.getString(R.string.world_clock_city_38) ?: ""
            39 -> conTemp?.getString(R.string.world_clock_city_39) ?: ""
            40 -> conTemp?.getString(R.string.world_clock_city_40) ?: ""
            41 -> conTemp?.getString(R.string.world_clock_city_41) ?: ""
            42 -> conTemp?.getString(R.string.world_clock_city_42) ?: ""
            43 -> conTemp?.getString(R.string.world_clock_city_43) ?: ""
            44 -> conTemp?.getString(R.string.world_clock_city_44) ?: ""
            45 -> conTemp?.getString(R.string.world_clock_city_45) ?: ""
            46 -> conTemp?.getString(R.string.world_clock_city_46) ?: ""
            47 -> conTemp?.getString(R.string.world_clock_city_47) ?: ""
            48 -> conTemp?.getString(R.string.world_clock_city_48) ?: ""
            49 -> conTemp?.getString(R.string.world_clock_city_49) ?: ""
            50 -> conTemp?.getString(R.string.world_clock_city_50) ?: ""
            51 -> conTemp?.getString(R.string.world_clock_city_51) ?: ""
            52 -> conTemp?.getString(R.string.world_clock_city_52) ?: ""
            53 -> conTemp?.getString(R.string.world_clock_city_53) ?: ""
            54 -> conTemp?.getString(R.string.world_clock_city_54) ?: ""
            55 -> conTemp?.getString(R.string.world_clock_city_55) ?: ""
            56 -> conTemp?.getString(R.string.world_clock_city_56) ?: ""
            57 -> conTemp?.getString(R.string.world_clock_city_57) ?: ""
            58 -> conTemp?.getString(R.string.world_clock_city_58) ?: ""
            59 -> conTemp?.getString(R.string.world_clock_city_59) ?: ""
            60 -> conTemp?.getString(R.string.world_clock_city_60) ?: ""
            61 -> conTemp?.getString(R.string.world_clock_city_61) ?: ""
            62 -> conTemp?.getString(R.string.world_clock_city_62) ?: ""
            63 -> conTemp?.getString(R.string.world_clock_city_63) ?: ""
            64 -> conTemp?.getString(R.string.world_clock_city_64) ?: ""
            65 -> conTemp?.getString(R.string.world_clock_city_65) ?: ""
            66 -> conTemp?.getString(R.string.world_clock_city_66) ?: ""
            67 -> conTemp?.getString(R.string.world_clock_city_67) ?: ""
            68 -> conTemp?.getString(R.string.world_clock_city_68) ?: ""
            69 -> conTemp?.getString(R.string.world_clock_city_69) ?: ""
            70 -> conTemp?.getString(R.string.world_clock_city_70) ?: ""
            71 -> conTemp?.getString(R.string.world_clock_city_71) ?: ""
            72 -> conTemp?.getString(R.string.world_clock_city_72) ?: ""
            73 -> conTemp?.getString(R.string.world_clock_city_73) ?: ""
            74 -> conTemp?.getString(R.string.world_clock_city_74) ?: ""
            75 -> conTemp?.getString(R.string.world_clock_city_75) ?: ""
            76 -> conTemp?.getString(R.string.world_clock_city_76) ?: ""
            77 -> conTemp?.getString(R.string.world_clock_city_77) ?: ""
            78 -> conTemp?.getString(R.string.world_clock_city_78) ?: ""
            79 -> conTemp?.getString(R.string.world_clock_city_79) ?: ""
            80 -> conTemp?.getString(R.string.world_clock_city_80) ?: ""
            81 -> conTemp?.getString(R.string.world_clock_city_81) ?: ""
            82 -> conTemp?.getString(R.string.world_clock_city_82) ?: ""
            83 -> conTemp?.getString(R.string.world_clock_city_83) ?: ""
            84 -> conTemp?.getString(R.string.world_clock_city_84) ?: ""
            85 -> conTemp?.getString(R.string.world_clock_city_85) ?: ""
            86 -> conTemp?.getString(R.string.world_clock_city_86) ?: ""
            87 -> conTemp?.getString(R.string.world_clock_city_87) ?: ""
            88 -> conTemp?.getString(R.string.world_clock_city_88) ?: ""
            89 -> conTemp?.getString(R.string.world_clock_city_89) ?: ""
            90 -> conTemp?.getString(R.string.world_clock_city_90) ?: ""
            91 -> conTemp?.getString(R.string.world_clock_city_91) ?: ""
            92 -> conTemp?.getString(R.string.world_clock_city_92) ?: ""
            93 -> conTemp?.getString(R.string.world_clock_city_93) ?: ""
            94 -> conTemp?.getString(R.string.world_clock_city_94) ?: ""
            95 -> conTemp?.getString(R.string.world_clock_city_95) ?: ""
            96 -> conTemp?.getString(R.string.world_clock_city_96) ?: ""
            97 -> conTemp?.getString(R.string.world_clock_city_97) ?: ""
            98 -> conTemp?.getString(R.string.world_clock_city_98) ?: ""
            99 -> conTemp?.getString(R.string.world_clock_city_99) ?: ""
            100 -> conTemp?.getString(R.string.world_clock_city_100) ?: ""
            101 -> conTemp?.getString(R.string.world_clock_city_101) ?: ""
            102 -> conTemp?.getString(R.string.world_clock_city_102) ?: ""
            103 -> conTemp?.getString(R.string.world_clock_city_103) ?: ""
            104 -> conTemp?.getString(R.string.world_clock_city_104) ?: ""
            105 -> conTemp?.getString(R.string.world_clock_city_105) ?: ""
            106 -> conTemp?.getString(R.string.world_clock_city_106) ?: ""
            107 -> conTemp?.getString(R.string.world_clock_city_107) ?: ""
            108 -> conTemp?.getString(R.string.world_clock_city_108) ?: ""
            109 -> conTemp?.getString(R.string.world_clock_city_109) ?: ""
            110 -> conTemp?.getString(R.string.world_clock_city_110) ?: ""
            111 -> conTemp?.getString(R.string.world_clock_city_111) ?: ""
            112 -> conTemp?.getString(R.string.world_clock_city_112) ?: ""
            113 -> conTemp?.getString(R.string.world_clock_city_113) ?: ""
            114 -> conTemp?.getString(R.string.world_clock_city_114) ?: ""
            115 -> conTemp?.getString(R.string.world_clock_city_115) ?: ""
            116 -> conTemp?.getString(R.string.world_clock_city_116) ?: ""
            117 -> conTemp?.getString(R.string.world_clock_city_117) ?: ""
            118 -> conTemp?.getString(R.string.world_clock_city_118) ?: ""
            119 -> conTemp?.getString(R.string.world_clock_city_119) ?: ""
            120 -> conTemp?.getString(R.string.world_clock_city_120) ?: ""
            121 -> conTemp?.getString(R.string.world_clock_city_121) ?: ""
            122 -> conTemp?.getString(R.string.world_clock_city_122) ?: ""
            123 -> conTemp?.getString(R.string.world_clock_city_123) ?: ""
            124 -> conTemp?.getString(R.string.world_clock_city_124) ?: ""
            125 -> conTemp?.getString(R.string.world_clock_city_125) ?: ""
            126 -> conTemp?.getString(R.string.world_clock_city_126) ?: ""
            127 -> conTemp?.getString(R.string.world_clock_city_127) ?: ""
            128 -> conTemp?.getString(R.string.world_clock_city_128) ?: ""
            129 -> conTemp?.getString(R.string.world_clock_city_129) ?: ""
            130 -> conTemp?.getString(R.string.world_clock_city_130) ?: ""
            131 -> conTemp?.getString(R.string.world_clock_city_131) ?: ""
            132 -> conTemp?.getString(R.string.world_clock_city_132) ?: ""
            133 -> conTemp?.getString(R.string.world_clock_city_133) ?: ""
            134 -> conTemp?.getString(R.string.world_clock_city_134) ?: ""
            135 -> conTemp?.getString(R.string.world_clock_city_135) ?: ""
            136 -> conTemp?.getString(R.string.world_clock_city_136) ?: ""
            137 -> conTemp?.getString(R.string.world_clock_city_137) ?: ""
            138 -> conTemp?.getString(R.string.world_clock_city_138) ?: ""
            139 -> conTemp?.getString(R.string.world_clock_city_139) ?: ""
            140 -> conTemp?.getString(R.string.world_clock_city_140) ?: ""
            141 -> conTemp?.getString(R.string.world_clock_city_141) ?: ""
            142 -> conTemp?.getString(R.string.world_clock_city_142) ?: ""
            143 -> conTemp?.getString(R.string.world_clock_city_143) ?: ""
            144 -> conTemp?.getString(R.string.world_clock_city_144) ?: ""
            145 -> conTemp?.getString(R.string.world_clock_city_145) ?: ""
            146 -> conTemp?.getString(R.string.world_clock_city_146) ?: ""
            147 -> conTemp?.getString(R.string.world_clock_city_147) ?: ""
            148 -> conTemp?.getString(R.string.world_clock_city_148) ?: ""
            149 -> conTemp?.getString(R.string.world_clock_city_149) ?: ""
            150 -> conTemp?.getString(R.string.world_clock_city_150) ?: ""
            151 -> conTemp?.getString(R.string.world_clock_city_151) ?: ""
            152 -> conTemp?.getString(R.string.world_clock_city_152) ?: ""
            153 -> conTemp?.getString(R.string.world_clock_city_153) ?: ""
            154 -> conTemp?.getString(R.string.world_clock_city_154) ?: ""
            155 -> conTemp?.getString(R.string.world_clock_city_155) ?: ""
            156 -> conTemp?.getString(R.string.world_clock_city_156) ?: ""
            157 -> conTemp?.getString(R.string.world_clock_city_157) ?: ""
            158 -> conTemp?.getString(R.string.world_clock_city_158) ?: ""
            159 -> conTemp?.getString(R.string.world_clock_city_159) ?: ""
            160 -> conTemp?.getString(R.string.world_clock_city_160) ?: ""
            161 -> conTemp?.getString(R.string.world_clock_city_161) ?: ""
            162 -> conTemp?.getString(R.string.world_clock_city_162) ?: ""
            163 -> conTemp?.getString(R.string.world_clock_city_163) ?: ""
            164 -> conTemp?.getString(R.string.world_clock_city_164) ?: ""
            165 -> conTemp?.getString(R.string.world_clock_city_165) ?: ""
            166 -> conTemp?.getString(R.string.world_clock_city_166) ?: ""
            167 -> conTemp?.getString(R.string.world_clock_city_167) ?: ""
            168 -> conTemp?.getString(R.string.world_clock_city_168) ?: ""
            169 -> conTemp?.getString(R.string.world_clock_city_169) ?: ""
            170 -> conTemp?.getString(R.string.world_clock_city_170) ?: ""
            171 -> conTemp?.getString(R.string.world_clock_city_171) ?: ""
            172 -> conTemp?.getString(R.string.world_clock_city_172) ?: ""
            173 -> conTemp?.getString(R.string.world_clock_city_173) ?: ""
            174 -> conTemp?.getString(R.string.world_clock_city_174) ?: ""
            175 -> conTemp?.getString(R.string.world_clock_city_175) ?: ""
            176 -> conTemp?.getString(R.string.world_clock_city_176) ?: ""
            177 -> conTemp?.getString(R.string.world_clock_city_177) ?: ""
            178 -> conTemp?.getString(R.string.world_clock_city_178) ?: ""
            179 -> conTemp?.getString(R.string.world_clock_city_179) ?: ""
            180 -> conTemp?.getString(R.string.world_clock_city_180) ?: ""
            181 -> conTemp?.getString(R.string.world_clock_city_181) ?: ""
            182 -> conTemp?.getString(R.string.world_clock_city_182) ?: ""
            183 -> conTemp?.getString(R.string.world_clock_city_183) ?: ""
            184 -> conTemp?.getString(R.string.world_clock_city_184) ?: ""
            185 -> conTemp?.getString(R.string.world_clock_city_185) ?: ""
            186 -> conTemp?.getString(R.string.world_clock_city_186) ?: ""
            187 -> conTemp?.getString(R.string.world_clock_city_187) ?: ""
            188 -> conTemp?.getString(R.string.world_clock_city_188) ?: ""
            189 -> conTemp?.getString(R.string.world_clock_city_189) ?: ""
            190 -> conTemp?.getString(R.string.world_clock_city_190) ?: ""
            191 -> conTemp?.getString(R.string.world_clock_city_191) ?: ""
            else -> ""
        }
    }

    /**
     * Maps the phone's default language to the device's numeric language id, returned as a string.
     * Chinese is split by country: zh with country CN gives "113", and any other zh, such as zh_TW
     * or zh_HK, gives "112". English and every language not listed both give "104", so an unlisted
     * phone language shows as English on the device.
     */
    override fun getDeviceLanguageIdByLocale(): String {
        return when (Locale.getDefault().language) {
            "sq" -> "1"
            "ar" -> "2"
            "am" -> "3"
            // Locale constants such as JAPANESE or GERMAN are compared by their language code, the
            // same way as the literal strings in the other branches.
            Locale.JAPANESE.language -> "71"
            Locale.CHINA.language -> if (TextUtils.equals(Locale.getDefault().country,"CN")) "113" else "112"
            "th" -> "86"
            "tr" -> "87"
            "ur" -> "88"
            "cs" -> "39"
            Locale.GERMAN.language -> "19"
            "da" -> "18"
            "fi" -> "23"
            "ru" -> "20"
            Locale.FRENCH.language -> "21"
            "pl" -> "9"
            "fa" -> "16"
            "bg" -> "8"
            "be" -> "7"
            "hr" -> "41"
            "hu" -> "99"
            "uk" -> "89"
            Locale.ITALIAN.language -> "101"
            "ro" -> "52"
            "es" -> "97"
            "my" -> "65"
            "ms" -> "56"
            "bn" -> "64"
            "km" -> "24"
            "hi" -> "102"
            "lt" -> "115"
            "lv" -> "116"
            "et" -> "117"
            "vi" -> "105"
            Locale.KOREAN.language -> "35"
            "mn" -> "57"
            "kk" -> "33"
            "uz" -> "96"
            "ne" -> "68"
            "ka" -> "25"
            "nb" -> "69"
            "iw" -> "114"
            "sk" -> "81"
            "sl" -> "118"
            "sr" -> "49"
            "sr" -> "73"
            "ca" -> "38"
            "kn" -> "40"
            "zu" -> "67"
            "gl" -> "37"
            "gu" -> "32"
            "te" -> "84"
            "so" ->  "82"
            "el" ->  "98"
            "sv" -> "72"
            "mr" -> "54"
            "rw" -> "51"
            "si" -> "80"
            "ta" -> "85"
            "ml" -> "55"
            "nl" -> "36"
            "pt" -> "70"
            "in" -> "103"
            // The legacy codes "iw" and "in" above are what Java's Locale reports for Hebrew and
            // Indonesian, which is why they are matched instead of "he" and "id".
            Locale.ENGLISH.language -> "104"
            "lo" -> "50"
            "ig" -> "100"
            "tl" -> "22"
            "tg" -> "83"
            else -> "104"
        }
    }

    /**
     * Maps a device language id back to a language code for Locale. null, unlisted ids and the ids
     * whose comments mark English fallbacks (4, 5, 6, 17, 34, 48 and 53) all return "en". Ids 66,
     * 112 and 113 all return "zh", so the split by country made in getDeviceLanguageIdByLocale
     * does not survive the way back. Example: 117 gives "et", while 5 gives "en".
     */
    override fun getLocaleLanguageTypeByDevLgeId(languageId: Int?): String {
        // A null id is treated as English instead of throwing.
        if (languageId == null) return Locale.ENGLISH.language
        if (languageId == 1) {     //阿尔巴尼亚语
            return "sq"
        } else if (languageId == 2) {    //阿拉伯语
            return "ar"
        } else if (languageId == 3) {     //埃塞俄比亚语（阿姆哈拉语）
            return "am"
        } else if (languageId == 4) {  //爱尔兰语(英语)
            return Locale.ENGLISH.language
        } else if (languageId == 5) {   //爱沙尼亚语(英语)
            return Locale.ENGLISH.language
        } else if (languageId == 6) {   //巴斯克语(英语)
            return Locale.ENGLISH.language
        } else if (languageId == 7) {   //白俄罗斯语
            return "be"
        } else if (languageId == 8) {   //保加利亚语
            return "bg"
        } else if (languageId == 9) {   //波兰语
            return "pl"
        } else if (languageId == 16) {  //波斯语
            return "fa"
        } else if (languageId == 17) {   //丹麦语(英语)
            return Locale.ENGLISH.language
        } else if (languageId == 18) {   //丹麦语
            return "da"
        } else if (languageId == 19) {   //德语
            return Locale.GERMAN.language
        } else if (languageId == 20) {   //俄语
            return "ru"
        } else if (languageId == 21) {   //法语
            return Locale.FRENCH.language
        } else if (languageId == 22) {   //菲律宾语
            return "tl"
        } else if (languageId == 23) {    //芬兰语
            return "fi"
        } else if (languageId == 24) {  //高棉语
            return "km"
        } else if (languageId == 25) {  //格鲁吉亚语
            return "ka"
        } else if (languageId == 32) {  //古吉拉特语
            return "gu"
        } else if (languageId == 33) {  //哈萨克斯坦语
            return "kk"
        } else if (languageId == 34) {  //荷兰语(英文)
            return Locale.ENGLISH.language
        } else if (languageId == 35) {  //韩语
            return Locale.KOREAN.language
        } else if (languageId == 36) {  //荷兰语
            return "nl"
        } else if (languageId == 37) {  //加利西亚语
            return "gl"
        } else if (languageId == 38) {  //加泰罗尼亚语
            return "ca"
        } else if (languageId == 39) {  //捷克语
            return "cs"
        } else if (languageId == 40) {  //卡纳达语
            return "kn"
        } else if (languageId == 41) {  //克罗地亚语
            return "hr"
        } else if (languageId == 48) {  //拉丁语(英文)
            return Locale.ENGLISH.language
        } else if (languageId == 49) {
            // Ids 49 and 73 both give "sr".
            return "sr"
        } else if (languageId == 50) {  //老挝语
            return "lo"
        } else if (languageId == 51) {  //卢旺达语
            return "rw"
        } else if (languageId == 52) {  //罗马尼亚语
            return "ro"
        } else if (languageId == 53) {   //卢森堡语(英语)
            return Locale.ENGLISH.language
        } else if (languageId == 54) {   //马拉地语
            return "mr"
        } else if (languageId == 55) {   //马拉雅拉姆语
            return "ml"
        } else if (languageId == 56) {   //马来语
            return "ms"
        } else if (languageId == 57) {  //蒙古
            return "mn"
        } else if (languageId == 64) {  //孟加拉语
            return "bn"
        } else if (languageId == 65) {  //缅甸语
            return "my"
        } else if (languageId == 66) {   //普通话(中国)
            return Locale.CHINA.language
        } else if (languageId == 67) {  //祖鲁语
            return "zu"
        } else if (languageId == 68) {  //尼泊尔语
            return "ne"
        } else if (languageId == 69) {  //挪威语
            return "nb"
        } else if (languageId == 70) {  //葡萄牙语(葡萄牙)
            return "pt"
        } else if (languageId == 71) { //日语
            return Locale.JAPANESE.language
        } else if (languageId == 72) {  //瑞典语
            return "sv"
        } else if (languageId == 73) {   //塞尔维亚语
            return "sr"
        } else if (languageId == 80) {      //僧伽罗语
            return "si"
        } else if (languageId == 81) {  //斯洛伐克语
            return "sk"
        } else if (languageId == 82) {  //索马里语
            return "so"
        } else if (languageId == 83) {  //塔吉克语
            return "tg"
        } else if (languageId == 84) {  //泰卢固语
            return "te"
        } else if (languageId == 85) {  //泰米尔语
            return "ta"
        } else if (languageId == 86) {  //泰语
            return "th"
        } else if (languageId == 87) {  //土耳其语
            return "tr"
        } else if (languageId == 88) {  //乌尔都语
            return "ur"
        } else if (languageId == 89) {  //乌克兰语
            return "uk"
        } else if (languageId == 96) {  //乌兹别克斯坦语
            return "uz"
        } else if (languageId == 97) {  //西班牙语
            return "es"
        } else if (languageId == 98) {  //希腊语
            return "el"
        } else if (languageId == 99) {  //匈牙利语
            return "hu"
        } else if (languageId == 100) {  //伊博语
            return "ig"
        } else if (languageId == 101) {   //意大利语
            return Locale.ITALIAN.language
        } else if (languageId == 102) {  //印地语
            return "hi"
        } else if (languageId == 103) {  //印度尼西亚语
            // Id 103 gives the legacy code "in", the same form that getDeviceLanguageIdByLocale
            // matches for Indonesian; 114 likewise gives "iw".
            return "in"
        } else if (languageId == 104) {   //英语
            return Locale.ENGLISH.language
        } else if (languageId == 105) {  //越南语
            return "vi"
        } else if (languageId == 112) {   //中文（台湾）
            // Ids 112 and 113 both return only the language, so the caller gets "zh" with no
            // region.
            return Locale.CHINA.language
        } else if (languageId == 113) {   //中文（简体）
            return Locale.CHINA.language
        } else if (languageId == 114) {  //希伯来语
            return "iw"
        } else if (languageId == 115) {  //立陶宛语
            return "lt"
        } else if (languageId == 116) {  //拉脱维亚语
            return "lv"
        } else if (languageId == 117) {  //爱沙尼亚语
            return "et"
        } else if (languageId == 118) {  //斯洛文尼亚语
            return "sl"
        }
        // Fallback for any id not matched above, such as 10 to 15 or anything above 118.
        return Locale.ENGLISH.language
    }
}
