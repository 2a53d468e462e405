/*
 * Implements NetworkDataSource as a Hilt singleton that turns app requests into JSON calls on
 * MyRetrofitClient's ApiService and writes the replies back into SpUtils, Global, LitePal rows and
 * TrackingLog objects. Most methods read USER_ID from SpUtils, build a parameter bean, encode it
 * with JsonUtils.getRequestJson, log the reply and pass its code to userLogout, which acts only on
 * "0020", "0030", "0" and "1" and ignores every other code. The bulk health uploads share
 * dailyMutex plus a per-kind busy flag, mark their LitePal rows with isUpLoad only after a "0000"
 * reply, and report failures through AppTrackingManager. Sport detail payloads are gzip-compressed
 * and AES-encrypted on the way out and reversed on the way in. Downloads, weather and the bind
 * list are delivered as callbackFlow streams.
 */
package com.zaldevel.infowear.datasource.impl

import android.content.ContentValues

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ProcessUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ThreadUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zaldevel.ble.bean.DeviceInfoBean
import com.zaldevel.ble.bean.OffEcgDataBean
import com.zaldevel.ble.bean.SleepBean
import com.zaldevel.infowear.R
import com.zaldevel.infowear.base.BaseApplication
import com.zaldevel.infowear.base.config.SystemConfig
import com.zaldevel.infowear.datasource.abstraction.EcgLocalDataSource
import com.zaldevel.infowear.datasource.abstraction.NetworkDataSource
import com.zaldevel.infowear.datasource.abstraction.WearDataSource
import com.zaldevel.infowear.datasource.abstraction.WearLocalDataSource
import com.zaldevel.infowear.db.model.BloodOxygen
import com.zaldevel.infowear.db.model.Daily
import com.zaldevel.infowear.db.model.Ecg
import com.zaldevel.infowear.db.model.EffectiveStand
import com.zaldevel.infowear.db.model.HeartRate
import com.zaldevel.infowear.db.model.Pressure
import com.zaldevel.infowear.db.model.SingleBloodOxygen
import com.zaldevel.infowear.db.model.SingleHeartRate
import com.zaldevel.infowear.db.model.SinglePressure
import com.zaldevel.infowear.db.model.Sleep
import com.zaldevel.infowear.db.model.sport.SportModleInfo
import com.zaldevel.infowear.db.model.track.TrackingLog
import com.zaldevel.infowear.di.Qualifiers
import com.zaldevel.infowear.dialog.DialogUtils
import com.zaldevel.infowear.expansion.toJson
import com.zaldevel.infowear.https.ApiService
import com.zaldevel.infowear.https.HttpStatus
import com.zaldevel.infowear.https.MyRetrofitClient
import com.zaldevel.infowear.https.download.DownloadRetrofitClient
import okhttp3.RequestBody
import com.zaldevel.infowear.https.Response
import com.zaldevel.infowear.https.params.AppKeepLiveBean
import com.zaldevel.infowear.https.params.BindDeviceBean
import com.zaldevel.infowear.https.params.BindListBean
import com.zaldevel.infowear.https.params.DataRangeNoTypeBean
import com.zaldevel.infowear.https.params.DialCollectBean
import com.zaldevel.infowear.https.params.DialInfoBean
import com.zaldevel.infowear.https.params.DialLogBean
import com.zaldevel.infowear.https.params.DialSystemBean
import com.zaldevel.infowear.https.params.DisconnectionBean
import com.zaldevel.infowear.https.params.DiyHomeListBean
import com.zaldevel.infowear.https.params.EnableDeviceBean
import com.zaldevel.infowear.https.params.FeedBackMsgBean
import com.zaldevel.infowear.https.params.FindPassWordBean
import com.zaldevel.infowear.https.params.FirewareUpdateParam
import com.zaldevel.infowear.https.params.GetCodeBean
import com.zaldevel.infowear.https.params.GetDailyDataByDayBean
import com.zaldevel.infowear.https.params.GetDialListBean
import com.zaldevel.infowear.https.params.GetListByDataRangeBean
import com.zaldevel.infowear.https.params.GetYearDataParam
import com.zaldevel.infowear.https.params.LatelyDataBean
import com.zaldevel.infowear.https.params.LoginBean
import com.zaldevel.infowear.https.params.LogoutBean
import com.zaldevel.infowear.https.params.MedalInfoBean
import com.zaldevel.infowear.https.params.MoreDialPageBean
import com.zaldevel.infowear.https.params.ProductInfoBean
import com.zaldevel.infowear.https.params.QueryByLoginNameBean
import com.zaldevel.infowear.https.params.QueryDevLanguageListParam
import com.zaldevel.infowear.https.params.QueryExerciseListDaysListParam
import com.zaldevel.infowear.https.params.QuerySportDetailsData
import com.zaldevel.infowear.https.params.QuerySportRecordDataParam
import com.zaldevel.infowear.https.params.QueryTargetParam
import com.zaldevel.infowear.https.params.QureyDiyInfoBean
import com.zaldevel.infowear.https.params.RegisterBean
import com.zaldevel.infowear.https.params.RemoveSportRecordDataParam
import com.zaldevel.infowear.https.params.ScoreConfigParams
import com.zaldevel.infowear.https.params.ScoreFeedbackParams
import com.zaldevel.infowear.https.params.SifliDialInfoBean
import com.zaldevel.infowear.https.params.SosInfoBean
import com.zaldevel.infowear.https.params.SsoLoginBean
import com.zaldevel.infowear.https.params.StartAppBean
import com.zaldevel.infowear.https.params.TraceLogBean
import com.zaldevel.infowear.https.params.UpLoadBloodOxygenBean
import com.zaldevel.infowear.https.params.UpLoadDailyBean
import com.zaldevel.infowear.https.params.UpLoadDeviceVersionBean
import com.zaldevel.infowear.https.params.UpLoadEcgListBean
import com.zaldevel.infowear.https.params.UpLoadEffectiveStandBean
import com.zaldevel.infowear.https.params.UpLoadHeartRateBean
import com.zaldevel.infowear.https.params.UpLoadPressureBean
import com.zaldevel.infowear.https.params.UpLoadSingleBloodOxygenBean
import com.zaldevel.infowear.https.params.UpLoadSingleHeartRateBean
import com.zaldevel.infowear.https.params.UpLoadSinglePressureBean
import com.zaldevel.infowear.https.params.UpLoadSleepBean
import com.zaldevel.infowear.https.params.UpLoadUserInfoBean
import com.zaldevel.infowear.https.params.UploadSleepNapBean
import com.zaldevel.infowear.https.params.UserAvatarBean
import com.zaldevel.infowear.https.params.VersionInfoBean
import com.zaldevel.infowear.https.params.getEcgDetailedDataBean
import com.zaldevel.infowear.https.params.getEcgListByDayBean
import com.zaldevel.infowear.https.params.inputUserInfoBean
import com.zaldevel.infowear.https.response.ApplicationListResponse
import com.zaldevel.infowear.https.response.BindListResponse
import com.zaldevel.infowear.https.response.BloodOxygenLatelyResponse
import com.zaldevel.infowear.https.response.BloodOxygenListResponse
import com.zaldevel.infowear.https.response.BloodOxygenResponse
import com.zaldevel.infowear.https.response.BloodOxygenYearResponse
import com.zaldevel.infowear.https.response.DailyDataYearResponse
import com.zaldevel.infowear.https.response.DailyDayResponse
import com.zaldevel.infowear.https.response.DailyLatelyResponse
import com.zaldevel.infowear.https.response.DailyListResponse
import com.zaldevel.infowear.https.response.DeviceLanguageListResponse
import com.zaldevel.infowear.https.response.DialCenterListResponse
import com.zaldevel.infowear.https.response.DialCollectListResponse
import com.zaldevel.infowear.https.response.DialInfoResponse
import com.zaldevel.infowear.https.response.DialOfMineParam
import com.zaldevel.infowear.https.response.DialOfMineResponse
import com.zaldevel.infowear.https.response.DialSystemResponse
import com.zaldevel.infowear.https.response.DiyDialInfoResponse
import com.zaldevel.infowear.https.response.DiyHomeListResponse
import com.zaldevel.infowear.https.response.EcgDetailsResponse
import com.zaldevel.infowear.https.response.EcgLastDataResponse
import com.zaldevel.infowear.https.response.EcgResponse
import com.zaldevel.infowear.https.response.EffectiveStandLatelyResponse
import com.zaldevel.infowear.https.response.EffectiveStandListResponse
import com.zaldevel.infowear.https.response.EffectiveStandResponse
import com.zaldevel.infowear.https.response.EffectiveStandYearResponse
import com.zaldevel.infowear.https.response.ExerciseListDaysResponse
import com.zaldevel.infowear.https.response.FBMsgNewReplyResponse
import com.zaldevel.infowear.https.response.FBMsgReplyDetailsResponse
import com.zaldevel.infowear.https.response.FBMsgReplyListResponse
import com.zaldevel.infowear.https.response.FirewareUpgradeResponse
import com.zaldevel.infowear.https.response.GetDialListResponse
import com.zaldevel.infowear.https.response.GetUserInfoResponse
import com.zaldevel.infowear.https.response.HeartRateLatelyResponse
import com.zaldevel.infowear.https.response.HeartRateListResponse
import com.zaldevel.infowear.https.response.HeartRateResponse
import com.zaldevel.infowear.https.response.HeartRateYearResponse
import com.zaldevel.infowear.https.response.LoginResponse
import com.zaldevel.infowear.https.response.MedalInfoResponse
import com.zaldevel.infowear.https.response.MoreDialPageResponse
import com.zaldevel.infowear.https.response.NapSleepYearResponse
import com.zaldevel.infowear.https.response.NoResponse
import com.zaldevel.infowear.https.response.PressureLatelyResponse
import com.zaldevel.infowear.https.response.PressureListResponse
import com.zaldevel.infowear.https.response.PressureResponse
import com.zaldevel.infowear.https.response.PressureYearResponse
import com.zaldevel.infowear.https.response.ProductInfoResponse
import com.zaldevel.infowear.https.response.ProductListResponse
import com.zaldevel.infowear.https.response.QureyLoginAccountResponse
import com.zaldevel.infowear.https.response.RegisterResponse
import com.zaldevel.infowear.https.response.ScoreConfigResponse
import com.zaldevel.infowear.https.response.SiflidialInfoResponse
import com.zaldevel.infowear.https.response.SingleBloodOxygenLastResponse
import com.zaldevel.infowear.https.response.SingleBloodOxygenListResponse
import com.zaldevel.infowear.https.response.SingleBloodOxygenResponse
import com.zaldevel.infowear.https.response.SingleHeartRateLastResponse
import com.zaldevel.infowear.https.response.SingleHeartRateResponse
import com.zaldevel.infowear.https.response.SinglePressureLastResponse
import com.zaldevel.infowear.https.response.SinglePressureListResponse
import com.zaldevel.infowear.https.response.SinglePressureResponse
import com.zaldevel.infowear.https.response.SleepDayResponse
import com.zaldevel.infowear.https.response.SleepLatelyResponse
import com.zaldevel.infowear.https.response.SleepListResponse
import com.zaldevel.infowear.https.response.SleepNapDayResponse
import com.zaldevel.infowear.https.response.SleepNapLatelyResponse
import com.zaldevel.infowear.https.response.SleepNapListResponse
import com.zaldevel.infowear.https.response.SleepYearResponse
import com.zaldevel.infowear.https.response.SosResponse
import com.zaldevel.infowear.https.response.SportExerciseResponse
import com.zaldevel.infowear.https.response.TopHotResponse
import com.zaldevel.infowear.https.response.UpFeedbackResponse
import com.zaldevel.infowear.https.response.VersionInfoResponse
import com.zaldevel.infowear.ui.GlobalEventManager
import com.zaldevel.infowear.ui.data.Global
import com.zaldevel.infowear.ui.debug.circle.https.request.InfoCircleRequest
import com.zaldevel.infowear.ui.debug.circle.https.request.UploadDataCircleRequest
import com.zaldevel.infowear.ui.debug.circle.https.response.CheckCircleResponse
import com.zaldevel.infowear.ui.debug.circle.https.response.CreateCircleResponse
import com.zaldevel.infowear.ui.debug.circle.https.response.UploadDataCircleResponse
import com.zaldevel.infowear.ui.debug.circle.https.response.UploadVoiceCircleResponse
import com.zaldevel.infowear.ui.device.bean.diydial.MyDiyDialUtils
import com.zaldevel.infowear.ui.device.weather.utils.WeatherManagerUtils
import com.zaldevel.infowear.ui.healthy.ecg.EcgUtils
import com.zaldevel.infowear.ui.login.LoginActivity
import com.zaldevel.infowear.ui.user.bean.TargetBean
import com.zaldevel.infowear.ui.user.bean.UserBean
import com.zaldevel.infowear.utils.AESUtils
import com.zaldevel.infowear.utils.AppUtils
import com.zaldevel.infowear.utils.DateUtils
import com.zaldevel.infowear.utils.DeviceManager
import com.zaldevel.infowear.utils.JsonUtils
import com.zaldevel.infowear.utils.LogUtils
import com.zaldevel.infowear.utils.ManageActivity
import com.zaldevel.infowear.utils.SpUtils
import com.zaldevel.infowear.utils.TextStringUtils
import com.zaldevel.infowear.utils.TimeUtils
import com.zaldevel.infowear.utils.manager.AppTrackingManager
import com.zaldevel.infowear.utils.manager.connectTracking.SingleTrackingManager
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.nio.charset.Charset
import java.text.SimpleDateFormat
import java.util.Arrays
import java.util.Date
import java.util.HashMap
import java.util.Locale
import java.util.TimeZone
import java.util.zip.GZIPOutputStream
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.Pair
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlin.jvm.internal.Ref
import org.litepal.LitePal
import retrofit2.HttpException

/**
 * Beyond the offline dialog handle, the busy flags and the two mutexes, the class keeps no request
 * state of its own; user, device and product data come from SpUtils, Global and the injected data
 * sources. context is the application context, and userLogout uses it to start LoginActivity.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION")
@Singleton
class NetworkDataSourceImpl @Inject constructor(
    @ApplicationContext val context: Context,
    @Qualifiers.ApplicationScope private val scope: CoroutineScope,
    private val wearDataSource: WearDataSource,
    private val wearLocalDataSource: WearLocalDataSource,
    private val ecgLocalDataSource: EcgLocalDataSource,
) : NetworkDataSource {

    /**
     * Used as the log tag, and also passed as the first argument of JsonUtils.getRequestJson by
     * many of the requests below.
     */
    private val TAG = "NetworkDataSourceImpl"

    /**
     * Holds the single offline dialog that userLogout may show. userLogout dismisses the old
     * dialog before it builds a new one, so repeated "0020" or "0030" codes replace the dialog
     * instead of stacking several.
     */
    private var logOutDialog: Dialog? = null

    /**
     * Busy flag of upLoadBloodOxygen. This flag and the other upload flags below are read and
     * written only while dailyMutex is held. Each one is cleared on its upload's normal exits and
     * in its catch, and a call that finds its flag set gives up at once without sending anything.
     */
    private var isUploadBlood = false
    // Set while a daily batch upload is in progress; further calls return early
    private var isUploadDaily = false//日常数据上传是否被占用
    /**
     * upLoadSportRecord tests this flag only after its empty-list check, so an empty list returns
     * without reading it.
     */
    private var isUploadSportRecord = false//运动记录数据上传是否被占用

    private var isUploadSingleBloodOxygen = false//单条血氧上传是否被占用
    private var isUploadSingleHeartRate = false//单条心率上传是否被占用

    private var isUpLoadSinglePressure = false//单条压力上传是否被占用

    /**
     * Guards upLoadHeartRate, which takes dailyMutex with explicit lock() and unlock() calls
     * instead of withLock.
     */
    private var isUpLoadHeartRate = false//心率网络请求是否等待中
    private var isUpLoadPressure = false//压力网络请求是否等待中

    private var isUpLoadSleep = false//睡眠网络请求是否等待中
    private var isUpLoadNapSleep = false//小睡眠网络请求是否等待中

    private var isLoadEffectiveStand = false  // 有效站立时间网络请求是否等待中

    /**
     * One kotlinx Mutex shared by the daily, sleep, nap, heart rate, single heart rate, blood
     * oxygen, single blood oxygen, pressure, single pressure, standing and sport-record uploads,
     * so only one of them runs at a time. A kotlinx Mutex is not reentrant, so an upload must
     * never call another upload that takes this lock while it already holds it.
     */
    private val dailyMutex by lazy {
        Mutex()
    }
    /**
     * A separate lock that, in this class, only uploadExerciseData takes. Because of that,
     * compressing sport records never waits behind the health uploads that hold dailyMutex.
     */
    val querySportMutex = Mutex()
    // 单次上传的数据条数
    private val outLineDataCount = 30
    // Per-call limits of the two other single-measurement uploads. Each keeps the value its own
    // code and comments state, so they cannot share outLineDataCount (used by upLoadSinglePressure).
    private val singleHeartRateOutLineDataCount = 200  // upLoadSingleHeartRate
    private val singleBloodOxygenOutLineDataCount = 366  // upLoadSingleBloodOxygen

    /**
     * 登录失效、多设备登录冲突处理
     */
    override suspend fun userLogout(code: String) {
        // Any other code, including "0000" and "-1", falls through and does nothing. That is why
        // nearly every request below passes its reply code here without checking it first.
        if (code == "0020"  //登录过期返回的错误码
            || code == "0030"  //多设备登录错误码
            || code == "0"  //自动app退出
            || code == "1"  //app退出并跳转到登录页面
        ) {
            // All UI work, that is activity finishing, startActivity and the dialog, runs inside
            // ThreadUtils.runOnUiThread, so userLogout can be called from any coroutine
            // dispatcher.
            ThreadUtils.runOnUiThread {
                AppUtils.tryBlock {
                    // Read before any branch clears it. The "0030" message converts it with
                    // Date(loginTime.toLong()), so it must be epoch milliseconds stored as text.
                    // An empty value gives an empty time in the message.
                    val loginTime: String = SpUtils.getValue("LAST_DEVICE_LOGIN_TIME", "")
                    SpUtils.getValue("USER_NAME", "")
                    // Codes "0" and "1" both clear the session through logoutCleanData and the two
                    // SpUtils keys, then leave the block. Neither of them reaches the dialog code
                    // further down.
                    if (code == "0") {
                        //自动app退出
                        logoutCleanData()  //用户清理数据
                        SpUtils.putValue("LAST_DEVICE_LOGIN_TIME", "")
                        SpUtils.putValue("USER_NAME", "")
                        //结束所有Activity
                        ManageActivity.cancelAll()
                        //结束所有进程
                        ProcessUtils.killAllBackgroundProcesses()
                        //启动一个Activity立刻重启App
                        com.blankj.utilcode.util.AppUtils.relaunchApp()
                        // return@tryBlock leaves only the lambda passed to AppUtils.tryBlock. The
                        // relaunch has already been requested at this point.
                        return@tryBlock
                    } else if (code == "1") {
                        //app退出并跳转到登录页面
                        logoutCleanData()  //用户清理数据
                        SpUtils.putValue("LAST_DEVICE_LOGIN_TIME", "")
                        SpUtils.putValue("USER_NAME", "")
                        //结束所有Activity
                        ManageActivity.cancelAll()
                        // context is the application context, and starting an activity from a
                        // non-activity context requires FLAG_ACTIVITY_NEW_TASK.
                        val intent = Intent(context, LoginActivity::class.java)
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        context.startActivity(intent)
                        return@tryBlock
                    }

                    // If no activity is on top that is not finishing, codes "0020" and "0030" are
                    // dropped: nothing is cleared and no dialog appears.
                    val currentActivity = ManageActivity.getTopActivityNotInFinishing()
                    if (null == currentActivity) {
                        return@tryBlock
                    }
                    // Set only on the path that is about to show the offline dialog.
                    Global.IS_LOGIN_CONFLICT = true
                    // An empty stored time gives an empty string here, so the remote_landing text
                    // is formatted with nothing in its placeholder. Otherwise the time is
                    // formatted as yyyy-MM-dd HH:mm in the device time zone.
                    val remoteLoginTimeTips =
                        if (TextUtils.isEmpty(loginTime)) "" else TimeUtils.date2Str(
                            Date(loginTime.toLong()),
                            "yyyy-MM-dd HH:mm"
                        )
                    val remoteLoginTime: String
                    // At this point only "0020" and "0030" remain. "0030" builds the
                    // remote_landing text around the login time, and "0020" shows the fixed
                    // login_info_expired text.
                    if (code == "0030") {
                        //多设备登录
                        remoteLoginTime = String.format(
                            Locale.ENGLISH,
                            currentActivity.getString(R.string.remote_landing),
                            remoteLoginTimeTips
                        )
                    } else {
                        //登录过期
                        remoteLoginTime =
                            currentActivity.getString(R.string.login_info_expired)
                    }
                    //弹出下线提示框
                    DialogUtils.dismissDialog(logOutDialog, 0)
                    // The two buttons are labelled quit and log in again. OnOK is the log-in-again
                    // path and OnCancel the quit path, and both clear the session and finish all
                    // activities before doing anything else.
                    logOutDialog = DialogUtils.showDialogTwoBtn(
                        currentActivity,
                        currentActivity.getString(R.string.offline_tips),
                        remoteLoginTime,
                        currentActivity.getString(R.string.privacy_statement_quit),
                        currentActivity.getString(R.string.repeat_login),
                        object : DialogUtils.DialogClickListener {
                            // Opens the login screen after the cleanup, using the same NEW_TASK
                            // start as code "1".
                            override fun OnOK() {
                                //重新登录
                                logoutCleanData()
                                ManageActivity.cancelAll()
                                val intent = Intent(context, LoginActivity::class.java)
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                context.startActivity(intent)
                            }

                            // Quit finishes every activity but starts nothing new, so the app
                            // leaves the foreground.
                            override fun OnCancel() {
                                //退出
                                logoutCleanData()
                                ManageActivity.cancelAll()
                            }
                        }
                    )
                    // With cancelable set to false, back presses and outside touches cannot
                    // dismiss the dialog. It closes through one of its buttons or through a later
                    // userLogout call.
                    logOutDialog?.setCancelable(false)
                    logOutDialog?.show()

                }
            }
        }
    }

    /**
     * 清除用户存储的状态
     */
    fun logoutCleanData() {
        // The login flag, user id and token are reset first. Most methods here treat an empty
        // USER_ID as logged out, so after this they either stop sending requests or take their
        // "0030" path.
        SpUtils.setValue("user_is_login", "0")
        SpUtils.setValue("USER_ID", "")
        SpUtils.setValue("AUTHORIZATION", "")
        SpUtils.setValue("APP_FIRST_START", "0")
        // UserBean and TargetBean each clear their own stored data; the new instances exist only
        // to reach clearData.
        UserBean().clearData()
        TargetBean().clearData()
        SpUtils.setValue("USER_LOCAL_DATA", "")
        SpUtils.setValue("USER_INFO_AVATAR_URI", "")
        // WEATHER_SWITCH is removed rather than set to an empty string, so later reads get
        // whatever default value the reader supplies.
        SpUtils.remove("WEATHER_SWITCH")  //天气开关状态
        SpUtils.setValue("WEATHER_LONGITUDE_LATITUDE", "")  //经纬度
        SpUtils.setValue("WEATHER_CITY_NAME", "")  //城市
        SpUtils.setValue("DEVICE_NAME", "")  //连接的设备名称
        SpUtils.setValue("DEVICE_MAC", "")  //连接的设备Mac
        // The device setting and the device list cache are removed through the raw SPUtils
        // instance rather than overwritten.
        SpUtils.getSPUtilsInstance().remove("DEVICE_SETTING")  //连接的设备配置
        SpUtils.getSPUtilsInstance().remove("DEVICE_LIST_CACHE")  //设备列表缓存

        // Runs after the stored values are cleared, handing over to
        // wearDataSource.userLogoutRelease and then Global.cleanData for their own cleanup.
        wearDataSource.userLogoutRelease()
        Global.cleanData()
    }
    
    /**
     * Sends one trace record and ignores the reply. Every failure, including building the bean or
     * the JSON, is caught and only printed, so callers never see an error and userLogout is never
     * called.
     */
    override suspend fun traceSave(page: String, module: String, value: String, msgLog: String) {
        try {
            val userId = SpUtils.getValue("USER_ID", "")
            val traceLogBean = TraceLogBean()
            traceLogBean.userId = userId
            traceLogBean.page = page
            traceLogBean.module = module
            traceLogBean.value = value
            traceLogBean.phoneSystemLanguage = Locale.getDefault().language.toString()
            // The IMEI is not read from the device; the fixed text "0" is sent in its place.
            traceLogBean.imei = "0"
            traceLogBean.phoneType = AppUtils.getPhoneType()
            traceLogBean.phoneSystemVersion = AppUtils.getOsVersion()

            // The stored position is expected as two comma-separated parts. Example: "10.5,20.25"
            // gives longitude "10.5" and latitude "20.25". An empty value splits into a single
            // empty part, which fails the size check and leaves both fields unset.
            val lonLat =
                SpUtils.getValue("WEATHER_LONGITUDE_LATITUDE", "").trim().split(",")
            if (lonLat.isNotEmpty() && lonLat.size == 2) {
                traceLogBean.longitude = lonLat[0]
                traceLogBean.latitude = lonLat[1]
            }

            // The country name is always rendered in Simplified Chinese, whatever the device
            // language, because the display locale is fixed.
            traceLogBean.phoneSystemArea =
                Locale.getDefault().getDisplayCountry(Locale.SIMPLIFIED_CHINESE)

            traceLogBean.errorLog = msgLog
            com.blankj.utilcode.util.LogUtils.d("Current thread: ${Thread.currentThread().name}")
            // The reply is thrown away: no code is checked and nothing is stored.
            MyRetrofitClient.getService().traceSave(
                JsonUtils.getRequestJson(
                    "traceSave",
                    traceLogBean,
                    TraceLogBean::class.java
                )
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 运动数据上传，互斥执行
     */
    override suspend fun uploadExerciseData(
        infos: List<SportModleInfo>
    ) {
        // An empty list returns before the mutex is taken.
        if (infos.size == 0) return
        // Serialises callers of this method, so two callers never rewrite records through
        // compressInfo at the same moment.
        querySportMutex.withLock {
            AppUtils.trySuspendBlock {
                for (info in infos) {
                    // compressInfo rewrites the payload fields of each passed object in place. The
                    // value it returns is the same object and is not kept here.
                    compressInfo(info)
                }
            }
        }
    }

    /**
     * 运动数据压缩加密
     */
    fun compressInfo(info: SportModleInfo): SportModleInfo {
       // All six payload fields are handled the same way. A null field is skipped; otherwise it is
       // replaced by AESUtils.encrypt(compress(text)) using the same constant key string that
       // unCompressInfo decrypts with. Running this twice on one object wraps already-encrypted
       // text a second time, which is why upLoadSportRecord passes clones.
       val mapData = info.exerciseApp?.mapData
       if (mapData != null) info.exerciseApp!!.mapData =
           AESUtils.encrypt(
               compress(mapData),
               "YOUR_AES_KEY_16B"
           )
       // For indoor records only the point data is processed. Outdoor and swimming records,
       // handled below, have both their point data and their gpsMapDatas processed.
       val indoorPointData = info.exerciseIndoor?.recordPointSportData
       if (indoorPointData != null) info.exerciseIndoor!!.recordPointSportData =
           AESUtils.encrypt(
               compress(indoorPointData),
               "YOUR_AES_KEY_16B"
           )
       val outdoorPointData = info.exerciseOutdoor?.recordPointSportData
       if (outdoorPointData != null) info.exerciseOutdoor!!.recordPointSportData =
           AESUtils.encrypt(
               compress(outdoorPointData),
               "YOUR_AES_KEY_16B"
           )
       val outdoorGpsData = info.exerciseOutdoor?.gpsMapDatas
       if (outdoorGpsData != null) info.exerciseOutdoor!!.gpsMapDatas =
           AESUtils.encrypt(
               compress(outdoorGpsData),
               "YOUR_AES_KEY_16B"
           )
       val swimmingPointData = info.exerciseSwimming?.recordPointSportData
       if (swimmingPointData != null) info.exerciseSwimming!!.recordPointSportData =
           AESUtils.encrypt(
               compress(swimmingPointData),
               "YOUR_AES_KEY_16B"
           )
       val swimmingGpsData = info.exerciseSwimming?.gpsMapDatas
       if (swimmingGpsData != null) info.exerciseSwimming!!.gpsMapDatas =
           AESUtils.encrypt(
               compress(swimmingGpsData),
               "YOUR_AES_KEY_16B"
           )
       // Returns the same instance it was given, whose non-null payload fields now hold encrypted
       // text.
       return info
    }

    /**
     * GZIP 压缩字符串，结果以 ISO-8859-1 编码返回
     */
    private fun compress(str: String?): String {
        // Null and empty input both give an empty string, and compressInfo still passes that empty
        // string on to AESUtils.encrypt.
        if (str.isNullOrEmpty()) return ""
        return try {
            // The GZIPOutputStream must be closed before the buffer is read. close() writes the
            // final deflate block and the gzip trailer, so reading any earlier would give a
            // truncated stream.
            val out = ByteArrayOutputStream()
            val gzip = GZIPOutputStream(out)
            gzip.write(str.toByteArray(Charset.forName("utf-8")))
            gzip.close()
            // ISO-8859-1 maps each byte from 0 to 255 to exactly one char, so the compressed bytes
            // pass into a String unchanged, whereas UTF-8 decoding would replace invalid byte
            // sequences. Example: the gzip header bytes 0x1f and 0x8b become the chars U+001F and
            // U+008B.
            out.toString("ISO-8859-1")
        } catch (e: IOException) {
            // An IOException yields an empty string, so the field is replaced by the encryption of
            // empty text.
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
        // The local database list is returned as it is when no user is stored, when isSync is
        // false, or when the server reply is not SUCCESS_CODE.
        val mUserId = SpUtils.getValue("USER_ID", "")
        var list = getDbSportRecordData(mSelectionDate)
        com.blankj.utilcode.util.LogUtils.d("获取数据库list " + mSelectionDate + " -- > " + list.size)
        com.blankj.utilcode.util.LogUtils.json(list)

        if (mUserId.isNotEmpty() && isSync) {
            AppUtils.trySuspendBlock {
                // Paging values are sent as text: pageIndex is converted here, while pageSize
                // already arrives as a String. Example: page 1 with size "20" sends "1" and "20".
                val queryList = MyRetrofitClient.service.queryExerciseList(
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
                com.blankj.utilcode.util.LogUtils.json(queryList)
                if (queryList.code == HttpStatus.SUCCESS_CODE) {
                    // On success the server list replaces the local one completely, even when it
                    // is empty or null. So a successful reply with no rows returns an empty list,
                    // even if the database held records.
                    list = queryList.data.dataList?.toMutableList() ?: mutableListOf()
                    if (list != null && list.isNotEmpty()) {
                        com.blankj.utilcode.util.LogUtils.d("querySportRecordData 存数据库list")
                        com.blankj.utilcode.util.LogUtils.json(list)
                        // The save is asynchronous and its outcome is only logged, so this method
                        // may return before the rows are written.
                        LitePal.saveAllAsync(*list.toTypedArray()).listen {
                            com.blankj.utilcode.util.LogUtils.d("querySportRecordData save sportRecordDB $it")
                        }
                    }
                }
                // Runs for every reply code, after the list has been chosen.
                userLogout(queryList.code)
            }
        }
        // Returns either the local rows, when no sync happened or the reply was not a success, or
        // the server rows.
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

                // Rows are keyed by sportTime, so rows that share a start time collapse into one.
                // Among those, the row iterated last in the sportTime-descending result is the one
                // kept.
                val hashMap  = HashMap<Long, SportModleInfo>()
                for (btn in dbListAll) {
                    if (btn == null) continue
                    hashMap[btn.sportTime] = btn
                }

                // The query's sportTime-descending order is lost here, because the output follows
                // HashMap iteration order.
                val dbList = ArrayList<SportModleInfo>()
                hashMap.values.forEach {
                    val date1 = it.date
                    // sportTime is in seconds, so it is multiplied by 1000 before formatting.
                    // Example: 1700000000 becomes 1700000000000 ms, formatted as yyyy-MM-dd in the
                    // device time zone. A row is kept only if its stored date text contains that
                    // day, which drops rows that matched the LIKE pattern on another part of the
                    // text.
                    val sdfTemp  = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
                    val dateStr = com.blankj.utilcode.util.TimeUtils.millis2String((it.sportTime) * 1000, sdfTemp)
                    if (date1.contains(dateStr)) dbList.add(it)
                }
                // The query runs synchronously on the calling thread. suspendCancellableCoroutine
                // is used only to resume once with the finished list.
                continuation.resume(dbList)
            }


    /**
     * 获取运动数据摘要信息
     */
    override suspend fun queryExerciseListDaysList(mSelectionDate: String): ExerciseListDaysResponse? {
        // Returns null only when no user is stored. The network call below has no catch, so a
        // failed request throws to the caller.
        val mUserId = SpUtils.getValue("USER_ID", "")
        if (mUserId.isEmpty()) return null

        val tz = TimeZone.getDefault()
        val date = mSelectionDate
        // Gives the offset in milliseconds on the selected day: getOffset includes daylight
        // saving, rawOffset does not. Example: a UTC+8 zone without daylight saving gives
        // 28,800,000 ms.
        val isInDaylightTime = tz.inDaylightTime(TimeUtils.getGreenDate(date))
        val timeZone: Int =
                if (isInDaylightTime) tz.getOffset(TimeUtils.getGreenDate(date).time) else tz.rawOffset

        // mSelectionDate must be yyyy-MM-dd style text. Fewer than two dash-separated parts, or
        // parts that are not numbers, throw here.
        val dates = date.split("-")
        val year = dates[0].toInt()
        val month = dates[1].toInt()

        // Example: for a date in month 02 of a leap year, where getMonthDaysCount returns 29, the
        // range runs from that year's -02-01 to -02-29, both kept as text.
        val beginData =  date.substringBeforeLast("-")+ "-01"
        val endDate = date.substringBeforeLast("-")+ "-" + DateUtils.getMonthDaysCount(year,month)

        //先查本地有运动数据的日期
        val dbListAll = getDbHasSportRecordData(beginData,endDate)
        com.blankj.utilcode.util.LogUtils.d("getDbHasSportRecordData -- > " + dbListAll.size)
        val exerciseListDaysResponse =  ExerciseListDaysResponse()
        // Local dates are added first, then any server dates not already present. The list keeps
        // that order and never holds the same string twice.
        for (btn in dbListAll) {
            var date = TimeUtils.AllTimeToDate(btn.date)
            if (!exerciseListDaysResponse.list.contains(date)) exerciseListDaysResponse.list.add(date!!)
        }


        // The offset is sent in minutes: 28,800,000 / 1000 / 60 = 480, sent as "480". A zone one
        // hour behind UTC would send "-60".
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

        // Server dates are merged only when the reply has a list; the code is not checked before
        // merging.
        if (result.data?.list != null) {
            result.data?.list?.forEach { s ->
                if (!exerciseListDaysResponse.list.contains(s)) exerciseListDaysResponse.list.add(s)
            }
        }
        com.zaldevel.infowear.utils.LogUtils.d(
                "SportModel",
                "queryExerciseList result = $result"
        )
        // The merged response is returned whatever the server code was, so a failed query still
        // yields the local dates.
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

                // between compares the stored date text with beginDate and endDate as plain
                // strings, which follows calendar order only while every value uses the same
                // fixed-width format. Rows are then collapsed by sportTime, as in
                // getDbSportRecordData.
                val hashMap  = HashMap<Long, SportModleInfo>()
                for (btn in dbListAll) {
                    if (btn == null) continue
                    hashMap[btn.sportTime] = btn
                }

                val dbList = ArrayList<SportModleInfo>()
                hashMap.values.forEach {
                    // The date field is rewritten in memory to the full start time, yyyy-MM-dd
                    // HH:mm:ss built from sportTime seconds, so that queryExerciseListDaysList can
                    // pass it to TimeUtils.AllTimeToDate. These rows are not saved back.
                    it.date = com.blankj.utilcode.util.TimeUtils.millis2String(
                            (it.sportTime) * 1000,
                            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)
                    )
                    dbList.add(it)
                }
                // Resumes with the collapsed list, in HashMap iteration order.
                continuation.resume(dbList)
            }

    /**
     * 删除运动记录方法
     */
    override suspend fun delSportRecordData(sportId:String,mSelectionDate: String): List<SportModleInfo>? {
        // Returns null when no user is stored or when the server does not answer with
        // SUCCESS_CODE. Only a confirmed delete returns a refreshed list.
        val mUserId = SpUtils.getValue("USER_ID", "")
        var list: ArrayList<SportModleInfo>? = null
        if (mUserId.isNotEmpty()) {
            AppUtils.trySuspendBlock {
                val result = MyRetrofitClient.service.delRecord(
                        JsonUtils.getRequestJson(
                                RemoveSportRecordDataParam(userId = mUserId, sportId = sportId),
                                RemoveSportRecordDataParam::class.java
                        )
                )
                com.blankj.utilcode.util.LogUtils.d("SportModel", "queryHomeDetail result = $result")
                when (result.code) {
                    HttpStatus.SUCCESS_CODE -> {
                        // The local row is removed only after the server confirms the delete, so
                        // the local copy stays when the server refuses.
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
                // Runs for every reply code, after any local delete and reload have finished.
                userLogout(result.code)
            }
        }
        // On success this is the local list for mSelectionDate, read again without syncing, page 1
        // of SystemConfig.PAGE_SIZE.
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
        // Resumes with LitePal's count of deleted rows, which is 0 when this user has no local row
        // with that sportId.
        continuation.resume(count)
    }

    /**
     * Fills the passed record with the server's detail parts, decrypts and decompresses them,
     * saves each part and the record locally, and returns the server object. It returns null when
     * no user is stored, when sportId is 0, or when no server data arrives.
     */
    override suspend fun querySportDetailsData(sportModleInfo: SportModleInfo): SportModleInfo? {
        //获取当前登录的用户id
        val userId = SpUtils.getValue("USER_ID", "")
        if (userId.isEmpty() || sportModleInfo.sportId == 0L) return null
        var sportModleInfoResult: SportModleInfo? = null
        AppUtils.trySuspendBlock {
            //查询该用户的特定运动数据 (the server's exercise info, through QuerySportDetails.kt)
            val serData = Ref.ObjectRef<SportModleInfo>()
            // serData works as an out parameter; its element is read after querySportDetails
            // returns and stays null if nothing was stored there.
            querySportDetails(userId, sportModleInfo, serData)
            sportModleInfoResult = serData.element
        }
        if (sportModleInfoResult != null) {
            // Only references are copied here. The passed record and the returned server object
            // now share the same part objects, so the in-place decryption below changes both of
            // them.
            sportModleInfo.exerciseApp = sportModleInfoResult?.exerciseApp
            sportModleInfo.exerciseAuxiliary = sportModleInfoResult?.exerciseAuxiliary
            sportModleInfo.exerciseIndoor = sportModleInfoResult?.exerciseIndoor
            sportModleInfo.exerciseOutdoor = sportModleInfoResult?.exerciseOutdoor
            sportModleInfo.exerciseSwimming = sportModleInfoResult?.exerciseSwimming
            // unCompressInfo rewrites the shared parts in place. Then each non-null part is saved
            // before the record itself.
            unCompressInfo(sportModleInfo).let { info ->
                with(info) {
                    exerciseApp?.save()
                    exerciseAuxiliary?.save()
                    exerciseIndoor?.save()
                    exerciseOutdoor?.save()
                    exerciseSwimming?.save()
                    com.blankj.utilcode.util.LogUtils.w("储存运动详情数据成功? =  ${info.save()}")
                }
            }
            // Returns the server object rather than sportModleInfo. Its parts are the decrypted
            // ones, because the two objects share them.
            return sportModleInfoResult
        }
        return null
    }

    //解压缩运动详情数据
    private fun unCompressInfo(sportModleInfo: SportModleInfo): SportModleInfo {
        // Reverses compressInfo field by field in the opposite order: first decrypt with the same
        // constant key string, then SingleTrackingManager.unCompress. The fields are handled one
        // after another inside a single AppUtils.tryBlock call.
        AppUtils.tryBlock {
            with(sportModleInfo) {
                this.exerciseApp?.let { info ->
                    info.mapData?.let { mapData ->
                        info.mapData = SingleTrackingManager.unCompress(AESUtils.decrypt(mapData, "YOUR_AES_KEY_16B"))
                    }
                }
                this.exerciseIndoor?.let { info ->
                    info.recordPointSportData?.let { recordPointSportData ->
                        info.recordPointSportData =
                            SingleTrackingManager.unCompress(AESUtils.decrypt(recordPointSportData, "YOUR_AES_KEY_16B"))
                    }
                }
                this.exerciseOutdoor?.let { info ->
                    info.recordPointSportData?.let { recordPointSportData ->
                        info.recordPointSportData =
                            SingleTrackingManager.unCompress(AESUtils.decrypt(recordPointSportData, "YOUR_AES_KEY_16B"))
                    }
                }
                // Outdoor and swimming records each have their point data and their GPS data
                // handled in two separate let blocks.
                this.exerciseOutdoor?.let { info ->
                    info.gpsMapDatas?.let { gpsMapDatas ->
                        info.gpsMapDatas =
                            SingleTrackingManager.unCompress(AESUtils.decrypt(gpsMapDatas, "YOUR_AES_KEY_16B"))
                    }
                }
                this.exerciseSwimming?.let { info ->
                    info.recordPointSportData?.let { recordPointSportData ->
                        info.recordPointSportData =
                            SingleTrackingManager.unCompress(AESUtils.decrypt(recordPointSportData, "YOUR_AES_KEY_16B"))
                    }
                }
                this.exerciseSwimming?.let { info ->
                    info.gpsMapDatas?.let { gpsMapDatas ->
                        info.gpsMapDatas =
                            SingleTrackingManager.unCompress(AESUtils.decrypt(gpsMapDatas, "YOUR_AES_KEY_16B"))
                    }
                }
            }
        }
        // Returns the same instance, now holding plain text wherever a field was present.
        return sportModleInfo
    }

    /**************************************************** 上传心电图数据到服务器 START ******************************************************/
    override suspend fun uploadEcgListToService() {
        // Only records not yet marked as uploaded are fetched. They go up as one batch, and
        // nothing is sent when the list is empty.
        val ecgList = ecgLocalDataSource.queryEcgDataListNoUpdate()
        com.zaldevel.infowear.utils.LogUtils.i(TAG, "uploadEcgListToService() ecgList = ${ecgList.size}")
        if (ecgList.size > 0) {
            for (i in ecgList.indices) {
                com.zaldevel.infowear.utils.LogUtils.i(TAG, "uploadEcgListToService() i = $i ecg.time = ${ecgList[i].healthMeasuringTime} isUpLoad = ${ecgList[i].isUpLoad}")
            }
            // A single request carries every pending record, so one failure leaves all of them
            // pending.
            uploadEcgList(ecgList)
        }

    }

    /**
     * 批量上传心电图数据
     */
    private suspend fun uploadEcgList(ecgList: ArrayList<Ecg>) {
        // All or nothing: every record in the batch is marked uploaded only when the server
        // returns "0000". Any other code, or an exception, leaves all of them unmarked.
        try {
            val userId = SpUtils.getValue("USER_ID", "")
            // With no user stored, the batch is dropped silently and the records stay unmarked.
            if (userId.isEmpty()) return
            val upLoadEcgListBean = UpLoadEcgListBean()
            com.zaldevel.infowear.utils.LogUtils.i(TAG, "uploadEcgList list = ${ecgList.toTypedArray().contentToString()}")
            for (ecg in ecgList) {
                // UpLoadEcgListBean.Utils.getData turns the user id and each local record into one
                // wire item.
                upLoadEcgListBean.dataList.add(UpLoadEcgListBean.Utils.getData(userId, ecg))
            }
            val result = MyRetrofitClient.service.uploadEcgList(
                JsonUtils.getRequestJson(
                    TAG,
                    upLoadEcgListBean,
                    UpLoadEcgListBean::class.java
                )
            )
            com.zaldevel.infowear.utils.LogUtils.i(TAG, "uploadEcgList result = $result")
            // Each record is marked by passing its healthMeasuringTime to
            // updateEcgDataListUploadState.
            if (result.code == "0000") {
                for (ecg in ecgList) {
                    //更新该条心电图上传状态
                    ecgLocalDataSource.updateEcgDataListUploadState(ecg.healthMeasuringTime)
                }
            }
            userLogout(result.code)
        } catch (e: Exception) {
            // Exceptions are only logged, and only when they carry a stack trace; the caller
            // receives no signal either way.
            if (e.stackTrace.isNotEmpty()) {
                val lineNumber = e.stackTrace[0].lineNumber
                val className = e.stackTrace[0].className
                com.zaldevel.infowear.utils.LogUtils.e(TAG, "uploadEcgList e =$e  =$lineNumber calss = $className")
            }
        }
    }

    /**
     * 单个上传心电图数据
     */
    override suspend fun uploadEcg(ecg: Ecg?) {
        // Single-record version of uploadEcgList, called by saveOffEcgData right after a local
        // save. A null record or a missing user returns without sending.
        try {
            val userId = SpUtils.getValue("USER_ID", "")
            if (ecg == null || userId.isEmpty()) return
            val upLoadEcgListBean = UpLoadEcgListBean()
            upLoadEcgListBean.dataList.add(UpLoadEcgListBean.Utils.getData(userId, ecg))
            val result = MyRetrofitClient.service.uploadEcgList(
                JsonUtils.getRequestJson(
                    TAG,
                    upLoadEcgListBean,
                    UpLoadEcgListBean::class.java
                )
            )
            com.zaldevel.infowear.utils.LogUtils.i(TAG, "uploadEcg result = $result")
            // Only "0000" marks the record; otherwise it stays pending for uploadEcgListToService.
            if (result.code == "0000") {
                //更新该条心电图上传状态
                ecgLocalDataSource.updateEcgDataListUploadState(ecg.healthMeasuringTime)
            }
            userLogout(result.code)
        } catch (e: Exception) {
            if (e.stackTrace.isNotEmpty()) {
                val lineNumber = e.stackTrace[0].lineNumber
                val className = e.stackTrace[0].className
                com.zaldevel.infowear.utils.LogUtils.e(TAG, "uploadEcg e =$e  =$lineNumber calss = $className")
            }
        }
    }

    /**
     * Returns the server code, or "-1" when anything throws. On "0000" each listed record is saved
     * locally without its waveform.
     */
    override suspend fun getEcgListByDay(date: String): String {
        LogUtils.i(TAG, "getEcgListByDay() date = $date")
        try {
            // There is no user check here, so an empty USER_ID is sent as it is.
            val userId: String = SpUtils.getValue("USER_ID", "")
            val result: Response<*> = MyRetrofitClient.service.getEcgListByDay(JsonUtils.getRequestJson(TAG, getEcgListByDayBean(userId, date), getEcgListByDayBean::class.java))
            LogUtils.i(TAG, "getEcgListByDay result = $result")
            if (result.code == "0000") {
                (result.data as EcgResponse?)?.dataList?.let {
                    for (element in it) {
                        val ecgResponse: Ecg = getServiceEcg(element)
                        ecgLocalDataSource.saveEcgData(ecgResponse)
                    }
                }
            }
            // The code is returned whether or not any record was saved.
            return result.code
        } catch (e: Exception) {
            if (e.stackTrace.isNotEmpty()) LogUtils.e(TAG, "getEcgListByDay e =$e  =" + e.stackTrace[0].lineNumber + " calss = " + e.stackTrace[0].className)
        }
        return "-1"
    }

    /**
     * Builds a local Ecg from one server list item. ecgData is left empty because list items carry
     * no waveform; getEcgDetailedData fills it in later.
     */
    private fun getServiceEcg(data: EcgResponse.Data): Ecg {
        val ecg = Ecg()
        // The server id becomes dataId, which getEcgDetailedData later sends to fetch the waveform
        // for this record.
        ecg.dataId = data.id.toLong()
        ecg.userId = data.userId
        ecg.healthMeasuringTime = data.healthMeasuringTime
        ecg.initiator = data.initiator
        ecg.deviceSensorType = data.deviceSensorType
        ecg.bpStatus = data.bpStatus
        ecg.ecgData = ""
        ecg.heart = data.heart
        ecg.systolic = data.systolic
        ecg.diastolic = data.diastolic
        ecg.hrvResult = data.hrvResult
        ecg.healthIndex = data.healthIndex
        ecg.fatigueIndex = data.fatigueIndex
        ecg.bodyLoad = data.bodyLoad
        ecg.bodyQuality = data.bodyQuality
        ecg.cardiacFunction = data.cardiacFunction
        // Marked as already on the server, so the upload methods treat it as done.
        ecg.isUpLoad = true
        // timeStamp records when this local copy was made, not when the measurement was taken.
        ecg.timeStamp = System.currentTimeMillis().toString()
        ecg.deviceType = ""
        ecg.deviceMac = ""
        ecg.deviceVersion = ""
        // date is derived from healthMeasuringTime with TimeUtils.AllTimeToDate, the same
        // conversion saveOffEcgData uses.
        ecg.date = TimeUtils.AllTimeToDate(data.healthMeasuringTime)
        ecg.appVersion = ""
        return ecg
    }

    /**
     * Fetches one record's waveform by its dataId, stores it in the database and in
     * EcgUtils.cacheEcg, and returns the server code, or "-1" on an exception.
     */
    override suspend fun getEcgDetailedData(t: Ecg): String {
        LogUtils.i(TAG, "getEcgDetailedData() t.id = $t.id")
        try {
            val result: Response<*> = MyRetrofitClient.service.getEcgDetailedData(JsonUtils.getRequestJson(TAG, getEcgDetailedDataBean(t.dataId.toString()), getEcgDetailedDataBean::class.java))
            LogUtils.i(TAG, "getEcgDetailedData result = $result")
            if (result.code == "0000" && result.data != null) {
                t.ecgData = (result.data as EcgDetailsResponse).ecgData
                t.isUpLoad = true
                // updateAll writes the changed fields of t to every row matching userId and
                // healthMeasuringTime. This is how the row saved by getEcgListByDay gains its
                // waveform.
                t.updateAll("userId = ? and healthMeasuringTime = ?", t.userId, t.healthMeasuringTime) //更新数据库数据
                EcgUtils.cacheEcg = t //缓存的心电对象给赋值
            }
            return result.code
        } catch (e: Exception) {
            if (e.stackTrace.isNotEmpty()) LogUtils.e(TAG, "getEcgDetailedData e =$e  =" + e.stackTrace[0].lineNumber + " calss = " + e.stackTrace[0].className)
        }
        return "-1"
    }

    override suspend fun getEcgLastlyData() {
        LogUtils.i(TAG, "getEcgLastlyData()")
        try {
            // The current date from TimeUtils.getDate is sent together with the user id in
            // LatelyDataBean.
            val endTime: String = TimeUtils.getDate()
            val userId: String = SpUtils.getValue("USER_ID", "")
            if (userId.isEmpty()) {
                // A missing user is handled as code "0030"; the Response object exists only to
                // carry that code.
                userLogout(Response<EffectiveStandLatelyResponse>("", "", "0030", "", EffectiveStandLatelyResponse()).code)
                return
            }
            val result: Response<*> = MyRetrofitClient.service.getEcgLastlyData(JsonUtils.getRequestJson(LatelyDataBean(userId, endTime), LatelyDataBean::class.java))
            LogUtils.i(TAG, "getEcgLastlyData result = $result")
            if (result.code == "0000" && result.data != null) {
                // ecgLocalDataSource turns the reply into an Ecg, which is then saved. The UI
                // refresh below runs for any reply code.
                val ecgResponse: Ecg = ecgLocalDataSource.getServiceLastDataEcg(result.data as EcgLastDataResponse)
                ecgLocalDataSource.saveEcgData(ecgResponse)
            }
            // Refreshes the health screen even when nothing new was saved.
            ecgLocalDataSource.updateHealthFragmentUi()
            userLogout(result.code)
        } catch (e: Exception) {
            LogUtils.e(TAG, "getEcgLastlyData e =$e")
        }
    }

    /**
     * Saves an offline ECG measurement read from the device. Only after a successful save does it
     * upload the record and refresh the health UI.
     */
    override suspend fun saveOffEcgData(info: OffEcgDataBean): Boolean {
        LogUtils.i(TAG, "saveOffEcgData() start()")
        // The measurement is converted in two steps: getOffEcgToInfo extracts the computed values,
        // then getEcgInfo combines them with the date, the measurement time and the raw data
        // string.
        val ecgInfo = ecgLocalDataSource.getOffEcgToInfo(info)
        val date: String = TimeUtils.AllTimeToDate(info.measurementTime)
        val ecg: Ecg = ecgLocalDataSource.getEcgInfo(
            date,
            info.measurementTime,
            info.ecgDataStr,
            ecgInfo
        )
        val isSuccess = ecgLocalDataSource.saveEcgData(ecg)
        if (isSuccess == true) {
            LogUtils.i(TAG, "saveOffEcgData() isSuccess = $isSuccess")
            uploadEcg(ecg)
            ecgLocalDataSource.updateHealthFragmentUi()
        }
        // A null result from saveEcgData counts as failure.
        return isSuccess ?: false
    }

    /**
     * Looks up a login name on the default server and returns the reply unchanged. For tracking,
     * "0003" or "0004" counts as success, not "0000". On an exception it returns a built response
     * with code "0001" and appends the exception to each track's log.
     */
    override suspend fun queryByLoginName(
        name: String,
        vararg tracks: TrackingLog
    ): Response<QureyLoginAccountResponse> {
        return try {
            for (track in tracks) {
                // The bean is built twice, once for the tracking JSON and once for the request
                // itself.
                track.serReqJson = AppUtils.toSimpleJsonString(QueryByLoginNameBean(name))

            }
            val result = MyRetrofitClient.service
                .queryByLoginName(
                    JsonUtils.getRequestJson(
                        TAG,
                        QueryByLoginNameBean(name),
                        QueryByLoginNameBean::class.java
                    )
                )

            LogUtils.e(TAG, "queryByLoginName result = $result")

            for (track in tracks) {
                track.serResJson = AppUtils.toSimpleJsonString(result)
                // Tracking success depends only on the code; the reply data is not examined.
                track.serResult = if (result.code == "0003" || result.code == "0004") {
                    "成功"
                }else{
                    "失败"
                }
            }
            result
        } catch (e: Exception) {
            if (e.stackTrace.isNotEmpty()) {
                LogUtils.e(
                    TAG,
                    "queryByLoginName e =" + e + "  =" + e.stackTrace[0].lineNumber + " calss = " + e.stackTrace[0].className
                )
            }
            // Callers receive "0001" for a local failure, which differs from the "-1" used by most
            // other methods.
            val result = Response<QureyLoginAccountResponse>("", "queryByLoginName e =$e", "0001", "", QureyLoginAccountResponse())
            for (track in tracks) {
                track.log = track.log + e
                track.serResJson = AppUtils.toSimpleJsonString(result)
                track.serResult = "失败"
            }
            result
        }
    }

    /**
     * Same as queryByLoginName, but sent through MyRetrofitClient.chinaService; the log text still
     * says queryByLoginName.
     */
    override suspend fun queryChinaByLoginName(
        name: String,
        vararg tracks: TrackingLog
    ): Response<QureyLoginAccountResponse> {
        return try {
            for (track in tracks) {
                track.serReqJson = AppUtils.toSimpleJsonString(QueryByLoginNameBean(name))

            }
            val result = MyRetrofitClient.chinaService
                .queryByLoginName(
                    JsonUtils.getRequestJson(
                        TAG,
                        QueryByLoginNameBean(name),
                        QueryByLoginNameBean::class.java
                    )
                )

            LogUtils.e(TAG, "queryByLoginName result = $result")


            for (track in tracks) {
                track.serResJson = AppUtils.toSimpleJsonString(result)
                track.serResult = if (result.code == "0003" || result.code == "0004") {
                    "成功"
                }else{
                    "失败"
                }
            }
            result
        } catch (e: Exception) {
            if (e.stackTrace.isNotEmpty()) {
                LogUtils.e(
                    TAG,
                    "queryByLoginName e =" + e + "  =" + e.stackTrace[0].lineNumber + " calss = " + e.stackTrace[0].className
                )
            }
            val result = Response<QureyLoginAccountResponse>("", "queryByLoginName e =$e", "0001", "", QureyLoginAccountResponse())
            for (track in tracks) {
                track.log = track.log + e
                track.serResJson = AppUtils.toSimpleJsonString(result)
                track.serResult = "失败"
            }
            result
        }
    }

    /**
     * Registers an account. When the reply carries data, it stores the name, password, account
     * type, user id, token and register time in SpUtils. Returns the server code, or "-1" on any
     * exception.
     */
    override suspend fun register(
        name: String,
        password: String,
        type: String,
        vararg tracks: TrackingLog
    ): String {
        return try {
            val sWorkTime = TimeUtils.getTime()
            val registerBean = RegisterBean().apply {
                this.loginName = name
                this.password = password
                this.accountType = type
                this.registerTime = sWorkTime
                // The same phoneSystemType value, 2, is sent by login, findPassWord and
                // postDialLog; ssoLogin sends it as the text "2".
                this.phoneSystemType = 2
                this.phoneType = AppUtils.phoneType
                this.phoneSystemVersion = AppUtils.osVersion
                this.phoneMac = ""
                this.meid = ""
                this.registrationArea = SpUtils.getValue("service_region_country_code", "")
            }
            // The password is blanked only while the tracking JSON is built and is restored right
            // after, so the tracked request never contains it while the real request does.
            registerBean.password = ""
            val reqJson = AppUtils.toSimpleJsonString(registerBean)
            registerBean.password = password
            for (track in tracks) {
                track.serReqJson = reqJson
            }
            val result = MyRetrofitClient.service
                .register(
                    JsonUtils.getRequestJson(
                        TAG,
                        registerBean,
                        RegisterBean::class.java
                    )
                )
            LogUtils.e(TAG, "register result = $result")
            val registerResponse: RegisterResponse? = result.data

            // The credentials are stored whenever data is present; the reply code is not checked
            // before storing.
            if (registerResponse != null) {
                SpUtils.setValue("USER_NAME", name)
                SpUtils.setValue("USER_PASSWORD", password)
                SpUtils.setValue("ACCOUNT_TYPE", type)
                SpUtils.setValue("USER_ID", registerResponse.userId.toString())
                SpUtils.setValue("AUTHORIZATION", registerResponse.authorization)
                SpUtils.setValue("REGISTER_TIME", registerResponse.registerTime)
            }

            for (track in tracks) {
                track.serResJson = AppUtils.toSimpleJsonString(result)
                track.serResult = if (result.code == "0000") {
                    "成功"
                }else{
                    "失败"
                }
            }
            result.code
        } catch (e: Exception) {
            if (e.stackTrace.isNotEmpty()) {
                LogUtils.e(
                    TAG,
                    "register e =" + e + "  =" + e.stackTrace[0].lineNumber + " calss = " + e.stackTrace[0].className
                )
            }
            // A built "-1" response is recorded in every track so that the tracking JSON contains
            // the exception text.
            val result = Response<RegisterResponse?>("", "register e =$e", "-1", "", null)
            for (track in tracks) {
                track.serResJson = AppUtils.toSimpleJsonString(result)
                track.serResult = "失败"
            }
            "-1"
        }
    }

    /**
     * Follows the same storage rule as register: if data is present, the credentials and token are
     * written to SpUtils. Returns the server code, or "-1" on any exception.
     */
    override suspend fun login(
        name: String,
        password: String,
        type: String,
        vararg tracks: TrackingLog
    ): String {
        try {
            val user = LoginBean()
            user.loginName = name
            user.password = password
            user.phoneSystemType = 2
            user.phoneType = AppUtils.getPhoneType() // 传手机机型
            user.phoneSystemVersion = AppUtils.getOsVersion() // 手机系统版本
            user.phoneMac = "" // 手机系统mac地址
            user.meid = "" // 手机系统设备码
            user.registrationArea = SpUtils.getValue("service_region_country_code", "")
            // The password is blanked for the tracking JSON only when tracks were passed, and it
            // is restored before the request is built.
            if (tracks.isNotEmpty()) {
                user.password = ""
                val reqJson = AppUtils.toSimpleJsonString(user)
                user.password = password
                for (track in tracks) {
                    track.serReqJson = reqJson// 请求报文
                }
            }
            val params = JsonUtils.getRequestJson<LoginBean>(TAG, user, LoginBean::class.java)
            val result = MyRetrofitClient.service.login(params)
            LogUtils.e(TAG, "login result = $result")
            if (result.data != null) {
                // data is cast to LoginResponse, and userId is stored as text.
                val response = result.data as LoginResponse
                SpUtils.setValue("USER_NAME", name)
                SpUtils.setValue("USER_PASSWORD", password)
                SpUtils.setValue("ACCOUNT_TYPE", type)
                SpUtils.setValue("USER_ID", response.userId.toString())
                SpUtils.setValue("AUTHORIZATION", response.authorization)
                SpUtils.setValue("REGISTER_TIME", response.registerTime)
            }
            if (tracks.isNotEmpty()) {
                for (track in tracks) {
                    // 0000, or 0004 when service_address is "1", counts as success
                    track.serResJson = AppUtils.toSimpleJsonString(result)
                    track.serResult =
                        if (result.code == "0000" || (result.code == "0004" && "1" == SpUtils.getValue(
                                "service_address",
                                "0"
                            ))
                        ) "成功" else "失败"
                }
            }
            return result.code
        } catch (e: Exception) {
            LogUtils.e(TAG, "login e =$e")
            val result = Response("", "register e =$e", "-1", "", null)
            if (tracks.isNotEmpty()) {
                for (track in tracks) {
                    track.serResJson = AppUtils.toSimpleJsonString(result)
                    track.serResult =
                        "失败"
                }
            }
            return "-1"
        }
    }

    /**
     * Logs in with one external id, sent as both openid and uid. When data arrives it clears the
     * stored name and password, sets ACCOUNT_TYPE to "5", and stores the user id, token and
     * register time. Returns the server code, or "-1".
     */
    override suspend fun ssoLogin(dataID: String, vararg tracks: TrackingLog): String {
        try {
            val bean = SsoLoginBean()
            bean.openid = dataID
            bean.uid = dataID
            bean.registerTime = TimeUtils.getTime()
            bean.phoneSystemType = "2"
            bean.phoneType = AppUtils.getPhoneType()
            bean.phoneSystemVersion = AppUtils.getOsVersion()
            bean.phoneMac = "" // 手机系统mac地址
            bean.meid = "" // 手机系统设备码
            // appId "05" and accountType "5" are fixed values; "05" is also the last field of the
            // AppKeepLiveBean in getBPDImageByPhoneType.
            bean.appId = "05"
            bean.accountType = "5"
            bean.registrationArea = SpUtils.getValue("service_region_country_code", "")
            if (tracks.isNotEmpty()) {
                for (track in tracks) {
                    track.serReqJson = AppUtils.toSimpleJsonString(bean)
                }
            }
            val params =
                JsonUtils.getRequestJson<SsoLoginBean>(TAG, bean, SsoLoginBean::class.java)
            val result = MyRetrofitClient.service.ssoLogin(params)
            LogUtils.e(TAG, "ssoLogin result = $result")
            if (result.data != null) {
                val response = result.data as LoginResponse
                // Name and password are set to empty, so stored values from an earlier password
                // login do not survive this login.
                SpUtils.setValue("USER_NAME", "")
                SpUtils.setValue("USER_PASSWORD", "")
                SpUtils.setValue("ACCOUNT_TYPE", "5")
                SpUtils.setValue("USER_ID", response.userId.toString())
                SpUtils.setValue("AUTHORIZATION", response.authorization)
                SpUtils.setValue("REGISTER_TIME", response.registerTime)
            }
            if (tracks.isNotEmpty()) {
                for (track in tracks) {
                    track.serResJson = AppUtils.toSimpleJsonString(result)
                }
            }
            return result.code
        } catch (e: Exception) {
            LogUtils.e(TAG, "ssoLogin e =$e")
            val result = Response("", "ssoLogin e =$e", "-1", "", null)
            if (tracks.isNotEmpty()) {
                for (track in tracks) {
                    track.serResJson = AppUtils.toSimpleJsonString(result)
                    track.serResult =
                        "失败"
                }
            }
            return "-1"
        }
    }

    /**
     * Resets a password using a validation code. Returns the server code, or "-1" when the request
     * throws. No user id is needed and userLogout is not called.
     */
    override suspend fun findPassWord(
        name: String,
        password: String,
        code: String,
    ): String {
        try {
            val bean = FindPassWordBean()
            bean.loginName = name
            bean.resetPassword = password
            bean.phoneSystemType = 2
            bean.validationCode = code
            bean.phoneType = AppUtils.getPhoneType()
            bean.phoneSystemVersion = AppUtils.getOsVersion()
            bean.phoneMac = "" // 手机系统mac地址
            bean.meid = "" // 手机系统设备码
            val json =
                JsonUtils.getRequestJson<FindPassWordBean>(TAG, bean, FindPassWordBean::class.java)
            val result = MyRetrofitClient.service.findPassWord(json)
            LogUtils.e(TAG, "findPassWord result = $result")
            return result.code
        } catch (e: Exception) {
            if (e.stackTrace.isNotEmpty()) {
                val trace = e.stackTrace[0]
                val lineNumber = trace.lineNumber
                val className = trace.className
                LogUtils.e(TAG, "findPassWord e =$e  =$lineNumber calss = $className")
            }
            return "-1"
        }
    }

    /**
     * Requests a validation code for a login name, passing reqType through unchanged. Returns the
     * server code, or "-1"; userLogout is not called.
     */
    override suspend fun getCode(name: String, type: String, reqType: String): String {
        try {
            val bean = GetCodeBean()
            bean.loginName = name
            bean.accountType = type
            bean.reqType = reqType
            val json =
                JsonUtils.getRequestJson<GetCodeBean>(TAG, bean, GetCodeBean::class.java)
            val result = MyRetrofitClient.service.getCode(json)
            LogUtils.e(TAG, "getCode result = $result")
            return result.code
        } catch (e: Exception) {
            if (e.stackTrace.isNotEmpty()) {
                val trace = e.stackTrace[0]
                val lineNumber = trace.lineNumber
                val className = trace.className
                LogUtils.e(TAG, "getCode e =$e  =$lineNumber calss = $className")
            }
            return "-1"
        }
    }

    /**
     * Returns null when no user is stored; otherwise the reply code paired with the reply. On an
     * exception it returns "-1" paired with a built response holding an empty GetUserInfoResponse.
     */
    override suspend fun getUserInfo(vararg tracks: TrackingLog): Pair<String, Response<GetUserInfoResponse>>? {
        try {
            val userId = SpUtils.getValue("USER_ID", "")
            // The toLong() calls below throw for a non-numeric id, which lands in the catch and
            // returns "-1".
            if (userId.length <= 0) {
                return null
            }
            if (tracks.isNotEmpty()) {
                for (track in tracks) {
                    track.serReqJson =
                        AppUtils.toSimpleJsonString(NoResponse(userId.toLong()))
                }
            }
            val response = MyRetrofitClient.service.getUserInfo(
                JsonUtils.getRequestJson(
                    TAG,
                    NoResponse(userId.toLong()),
                    NoResponse::class.java
                )
            )
            LogUtils.e(TAG, "getUserInfo result = $response")
            if (response.data != null) {
                val userBean = UserBean()
                // UserBean.saveData stores the reply's user fields. It runs whenever data is
                // present, whatever the code is.
                userBean.saveData(response)
            }
            if (tracks.isNotEmpty()) {
                for (track in tracks) {
                    track.serResJson = AppUtils.toSimpleJsonString(response)
                    track.serResult =
                        if (response.code == "0000") "成功" else "失败"
                }
            }
            // The pair is built before userLogout, so the reply is still returned when its code
            // starts the logout handling.
            val retVale = Pair(response.code, response)
            /*退出登录*/
            userLogout(response.code)
            return retVale
        } catch (e: Exception) {
            e.printStackTrace()
            if (e.stackTrace.isNotEmpty())
                LogUtils.e(
                    TAG,
                    "getUserInfo e =$e  =${e.stackTrace[0].lineNumber} calss = ${e.stackTrace[0].className}"
                )
            val response: Response<GetUserInfoResponse> =
                Response("", "getUserInfo e =$e", "-1", "", GetUserInfoResponse())
            if (tracks.isNotEmpty()) {
                for (track in tracks) {
                    track.serResJson = AppUtils.toSimpleJsonString(response)
                    track.serResult = "失败"
                }
            }
            // Callers can tell a local failure from a server reply only by the "-1" code.
            return Pair("-1", response)
        }
    }

    /**
     * Sends profile and goal values together. Returns null without a user, the server code after a
     * reply, or "-1" on an exception.
     */
    override suspend fun inputUserInfo(
        mUserBean: UserBean,
        mTargetBean: TargetBean,
        vararg tracks: TrackingLog
    ): String? {
        try {
            val userId = SpUtils.getValue("USER_ID", "")
            if (userId.length <= 0) {
                return null
            }
            val userInfoBean = inputUserInfoBean()
            userInfoBean.userId = userId.toLong()
            userInfoBean.nikname = mUserBean.nickname
            userInfoBean.height = mUserBean.height
            userInfoBean.weight = mUserBean.weight
            userInfoBean.birthday = mUserBean.birthDate
            // sex "1" becomes 1; any other value, including an empty one, becomes 0.
            userInfoBean.sex = if (mUserBean.sex == "1") 1 else 0
            userInfoBean.unit = mTargetBean.unit
            // The goal strings are parsed with toInt(), so a non-numeric or empty goal throws:
            // nothing is sent and "-1" is returned. Only sleepTarget is trimmed first. Example: a
            // sleep goal of " 480" parses, while a step goal of " 8000" throws.
            userInfoBean.stepTarget = mTargetBean.sportTarget.toInt()
            userInfoBean.distanceTarget = mTargetBean.distanceTarget.toInt()
            userInfoBean.consumeTarget = mTargetBean.consumeTarget.toInt()
            userInfoBean.sleepTarget = mTargetBean.sleepTarget.trim().toInt()

            if (tracks.isNotEmpty()) {
                for (track in tracks) {
                    track.serReqJson = AppUtils.toSimpleJsonString(userInfoBean)
                }
            }
            val response = MyRetrofitClient.service.upLoadUserInfo(
                JsonUtils.getRequestJson(
                    TAG,
                    userInfoBean,
                    inputUserInfoBean::class.java
                )
            )
            LogUtils.e(TAG, "inputUserInfo result = $response")
            if (tracks.isNotEmpty()) {
                for (track in tracks) {
                    track.serResJson = AppUtils.toSimpleJsonString(response)
                    track.serResult =
                        if (response.code == "0000") "成功" else "失败"
                }
            }
            val code = response.code
            /*退出登录*/
            userLogout(code)
            return code
        } catch (e: Exception) {
            if (e.stackTrace.isNotEmpty())
                LogUtils.e(
                    TAG,
                    "inputUserInfo e =$e  =${e.stackTrace[0].lineNumber} calss = ${e.stackTrace[0].className}"
                )

            val response: Response<Any?> =
                Response("", "inputUserInfo e =$e", "-1", "", null)
            if (tracks.isNotEmpty()) {
                for (track in tracks) {
                    track.serResJson = AppUtils.toSimpleJsonString(response)
                    track.serResult = "失败"
                }
            }
            return "-1"
        }
    }

    /**
     * Profile-only version of inputUserInfo, with no goal values and no tracking; the null, code
     * and "-1" results are the same.
     */
    override suspend fun upLoadUserInfo(userBean: UserBean): String? {
        try {
            val userId = SpUtils.getValue("USER_ID", "")
            if (userId.length <= 0) {
                return null
            }
            val userInfoBean = UpLoadUserInfoBean()
            userInfoBean.userId = userId.toLong()
            userInfoBean.nikname = userBean.nickname
            userInfoBean.height = userBean.height
            userInfoBean.weight = userBean.weight
            userInfoBean.birthday = userBean.birthDate
            userInfoBean.sex = if (userBean.sex == "1") 1 else 0

            val response =
                MyRetrofitClient.service.upLoadUserInfo(
                    JsonUtils.getRequestJson(
                        TAG,
                        userInfoBean,
                        UpLoadUserInfoBean::class.java
                    )
                )
            LogUtils.e(TAG, "upLoadUserInfo result = $response")
            val code = response.code
            /*退出登录*/
            userLogout(code)
            return code
        } catch (e: Exception) {
            if (e.stackTrace.isNotEmpty())
                LogUtils.e(
                    TAG,
                    "upLoadUserInfo e =$e  =${e.stackTrace[0].lineNumber} calss = ${e.stackTrace[0].className}"
                )
            return "-1"
        }
    }

         /**
          * Uploads the avatar data string for the stored user. Returns null without a user, the
          * server code after a reply, and "-1" after an exception.
          */
         override suspend fun upLoadAvatar(data: String, vararg tracks: TrackingLog): String? {
        try {
            val uid = SpUtils.getValue("USER_ID", "").toString()
            if (uid.length > 0) {
                if (tracks.isNotEmpty()){
                    tracks.forEach {
                        // The tracked request replaces the image with its length, for example "img
                        // data length: 2048", so the tracking JSON stays small. The real request
                        // below carries the full data.
                        it.serReqJson = AppUtils.toSimpleJsonString(UserAvatarBean(uid.toLong(), headImageData = "img data length: ${data.length}"))
                    }
                }
                // Uses the getRequestJson overload that takes no tag and has false as its third
                // argument, unlike most requests here.
                val baseBean = MyRetrofitClient.service.upLoadUserAvatar(JsonUtils.getRequestJson(UserAvatarBean(uid.toLong(), headImageData = data),UserAvatarBean::class.java, false))
                if (tracks.isNotEmpty()){
                    tracks.forEach {
                        it.serResJson = AppUtils.toSimpleJsonString(baseBean)
                        it.serResult = if (baseBean.code == "0000") "成功" else "失败"
                    }
                }
                LogUtils.e(TAG, "upLoadAvatar result = $baseBean")
                userLogout(baseBean.code)
                return baseBean.code
            }
            // No logged-in user
            return null
        } catch (e: Exception) {
            if (e.stackTrace.isNotEmpty()) {
                val lineNumber = e.stackTrace[0].lineNumber
                val className = e.stackTrace[0].className
                LogUtils.e(TAG, "upLoadAvatar e =$e  =$lineNumber calss = $className")
            }
            val baseBean = Response<Any?>("","upLoadAvatar e =$e", "-1","",null)
                if (tracks.isNotEmpty()){
                    tracks.forEach {
                        it.serResJson = AppUtils.toSimpleJsonString(baseBean)
                        it.serResult = "失败"
                    }
                }
        }

        return "-1"
    }
    /**
     * 查询用户目标信息
     */
    @SuppressLint("SuspiciousIndentation")
     override suspend fun queryTargetInfo(tracks: Array<out TrackingLog>): String? {
        // Fetches the goal settings for the stored user. Returns null without a user, the server
        // code after a reply, and "-1" after an exception.
        try {
            val uid = SpUtils.getValue("USER_ID", "").toString()
            if (uid.length > 0) {
                val params = QueryTargetParam(uid.toLong())
                if (tracks.isNotEmpty()){
                    tracks.forEach {
                        it.serReqJson = AppUtils.toSimpleJsonString(params)
                    }
                }
                val baseBean =
                    MyRetrofitClient.service.queryTargetInfo(JsonUtils.getRequestJson(TAG,params,QueryTargetParam::class.java))
                LogUtils.e(TAG, "queryTargetInfo result = $baseBean")
                // TargetBean.saveData runs whenever data is present, whatever the code.
                baseBean.data?.apply {
                    TargetBean().saveData(baseBean)
                }
                if (tracks.isNotEmpty()){
                    tracks.forEach {
                        it.serResJson = AppUtils.toSimpleJsonString(baseBean)
                        // For tracking, "0012" counts as success alongside "0000".
                        it.serResult = if (baseBean.code == "0000" || baseBean.code == "0012" ) "成功" else "失败"
                    }
                }
               userLogout(baseBean.code)
                return baseBean.code
            }
            // No logged-in user
            return null
        } catch (e: Exception) {
            if (e.stackTrace.isNotEmpty()) {
                val lineNumber = e.stackTrace[0].lineNumber
                val className = e.stackTrace[0].className
                LogUtils.e(TAG, "queryTargetInfo e =$e  =$lineNumber calss = $className")
            }
            val baseBean = Response<Any?>("","queryTargetInfo e =$e", "-1","",null)
                if (tracks.isNotEmpty()){
                    tracks.forEach {
                        it.serResJson = AppUtils.toSimpleJsonString(baseBean)
                        it.serResult = "失败"
                    }
                }
        }
        return "-1"
    }
    /**
     *上传数据到服务器
     */
     override suspend fun uploadFeedbackInfo(body: okhttp3.RequestBody): String? {
        // Sends the caller's prepared RequestBody as it is. The user id check only decides whether
        // anything is sent.
        try {
            val uid = SpUtils.getValue("USER_ID", "").toString()
            if (uid.length > 0) {
                val baseBean =
                    MyRetrofitClient.service.uploadFeedbackInfo(body)
                LogUtils.e(TAG, "uploadFeedbackInfo result = $baseBean")
                // Keeps the returned feedback id for later screens; it is set to null when the
                // reply has no data.
                GlobalEventManager.lastFeedbackId = (baseBean.data as UpFeedbackResponse?)?.feedBackId
              userLogout(baseBean.code)
                return baseBean.code
            }
            // No logged-in user
            return null
        } catch (e: Exception) {
            if (e.stackTrace.isNotEmpty()) {
                val lineNumber = e.stackTrace[0].lineNumber
                val className = e.stackTrace[0].className
                LogUtils.e(TAG, "uploadFeedbackInfo e =$e  =$lineNumber calss = $className")
            }
        }

        // After an exception this method returns "0001", not the "-1" used by most other methods.
        return "0001"
    }

    /**
     * Sends the logout request with the given password and passes the reply code to userLogout. It
     * does not call logoutCleanData itself, so the local session is only cleared when the code is
     * one userLogout acts on.
     */
    override suspend fun serverLogout(psw: String): String? {
        // Stays null when no user is logged in; keeps the server code if a later step fails
        var resultCode: String? = null
        try {
            val logoutPsw = psw
            val userId = SpUtils.getValue("USER_ID", "")
            if (userId.isNotEmpty()) {
                val result = MyRetrofitClient.service.logout(
                    JsonUtils.getRequestJson(
                        TAG,
                        LogoutBean(userId, logoutPsw),
                        LogoutBean::class.java
                    )
                )
                LogUtils.e(TAG, "serverLogout result = $result")
                resultCode = result.code
                userLogout(result.code)
            }
        } catch (e: Exception) {
            if (e.stackTrace.isNotEmpty()) {
                val lineNum = e.stackTrace[0].lineNumber
                val className = e.stackTrace[0].className
                LogUtils.e(TAG, "serverLogout e =$e  =$lineNum class = $className")
                // Set only when the stack trace is non-empty. An exception without a trace returns
                // resultCode as it stood, which is null or the server code.
                resultCode = "-1"
            }
        }
        return resultCode
    }

    /**
     * Reports an app start with device, locale, network and location details. The reply is ignored
     * and every exception is swallowed, so callers get nothing back.
     */
    override suspend fun appStart() {
        try {
            val userId = SpUtils.getValue("USER_ID", "")
            val bean = StartAppBean()
            bean.userId = userId
            bean.phoneSystemLanguage = Locale.getDefault().language.toString()
            bean.imei = "0"
            bean.phoneType = AppUtils.getPhoneType()
            bean.phoneSystemVersion = AppUtils.getOsVersion()
            bean.phoneMac = "0"
            // appUnix is the current time in milliseconds, as text.
            bean.appUnix = System.currentTimeMillis().toString()
            val country = Locale.getDefault().country
            bean.country = country

            val cityName = SpUtils.getValue("WEATHER_CITY_NAME", "")
            bean.city = cityName
            try {
                //网络类型
                val networkType = NetworkUtils.getNetworkType()
                // Network types not listed, such as NETWORK_UNKNOWN, keep "UNKNOWN"; if
                // getNetworkType throws, the catch also sets "UNKNOWN".
                var type = "UNKNOWN"
                when (networkType) {
                    NetworkUtils.NetworkType.NETWORK_4G -> type = "4G"
                    NetworkUtils.NetworkType.NETWORK_5G -> type = "5G"
                    NetworkUtils.NetworkType.NETWORK_WIFI -> type = "WIFI"
                    NetworkUtils.NetworkType.NETWORK_3G -> type = "3G"
                    NetworkUtils.NetworkType.NETWORK_2G -> type = "2G"
                    NetworkUtils.NetworkType.NETWORK_ETHERNET -> type = "ETHERNET"
                    NetworkUtils.NetworkType.NETWORK_NO -> type = "NO"
                    else -> {}
                }
                bean.internetType = type
            } catch (e: Exception) {
                e.printStackTrace()
                bean.internetType = "UNKNOWN"
            }
            val carrierName = NetworkUtils.getNetworkOperatorName()
            bean.simType = carrierName

            val localLongLatitude = SpUtils.getValue("WEATHER_LONGITUDE_LATITUDE", "")
            // Here the second part becomes longitude and the first becomes latitude. Example:
            // "10.5,20.25" gives latitude "10.5" and longitude "20.25".
            if (!TextUtils.isEmpty(localLongLatitude) && localLongLatitude.contains(",")) {
                val longLatitude =
                    SpUtils.getValue("WEATHER_LONGITUDE_LATITUDE", "").trim().toString()
                        .split(",")
                if (longLatitude.isNotEmpty() && longLatitude.size == 2) {
                    bean.longitude = longLatitude[1]
                    bean.latitude = longLatitude[0]
                }
            }

            // ip is the fixed text "0"; no address is read from the device.
            bean.ip = "0"
            // The country name is rendered in Simplified Chinese whatever the device language, as
            // in traceSave.
            val systemArea = Locale.getDefault().getDisplayCountry(Locale.SIMPLIFIED_CHINESE)
            bean.phoneSystemArea = systemArea
            val startAppJson =
                JsonUtils.getRequestJson(TAG, bean, StartAppBean::class.java)
            MyRetrofitClient.service.startApp(startAppJson)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returns the reply when a user is stored and null when not. If the request throws, it returns
     * a built "0009" response with an empty MedalInfoResponse.
     */
    override suspend fun getMedalInfo(): com.zaldevel.infowear.https.Response<MedalInfoResponse>? {
        try {
            val userId = SpUtils.getValue("USER_ID", "")
            if (userId.isNotEmpty()) {
                val medalInfoBean = MedalInfoBean()
                medalInfoBean.userId = userId
                val result = MyRetrofitClient.service.getMedalInfo(
                    JsonUtils.getRequestJson(medalInfoBean, MedalInfoBean::class.java)
                )
                LogUtils.e(TAG, "MedalInfo result = $result")
                userLogout(result.code)
                return result
            }
        } catch (e: Exception) {
            LogUtils.e(TAG, "MedalInfo e =$e")
            // Callers see "0009" rather than "-1" for local failures of this request.
            return com.zaldevel.infowear.https.Response("", "", "0009", "", MedalInfoResponse())
        }
        return null
    }

    /**
     * Same result rules as getMedalInfo: the reply, null without a user, or "0009" with empty data
     * after an exception.
     */
    override suspend fun getScoreConfig(limitType: String): com.zaldevel.infowear.https.Response<ScoreConfigResponse>? {
        try {
            val userId = SpUtils.getValue("USER_ID", "")
            if (userId.isNotEmpty()) {
                val params = ScoreConfigParams()
                params.userId = userId.toLong()
                params.limitType = limitType
                // The stored service region code travels with every score request; an empty stored
                // value is sent as an empty string.
                params.registrationArea = SpUtils.getValue("service_region_country_code", "")
                val result = MyRetrofitClient.service.getScoreConfig(
                    JsonUtils.getRequestJson(params, ScoreConfigParams::class.java)
                )
                LogUtils.e(TAG, "getScoreConfig result = $result")
                userLogout(result.code)
                return result
            }
        } catch (e: Exception) {
            if (e.stackTrace.isNotEmpty()) {
                val lineNum = e.stackTrace[0].lineNumber
                val className = e.stackTrace[0].className
                LogUtils.e(TAG, "getScoreConfig e =$e  =$lineNum class = $className")
                val exceptionMessage = e.message
                LogUtils.e(TAG, "getScoreConfig e msg = $exceptionMessage")
            }
            return com.zaldevel.infowear.https.Response("", "", "0009", "", ScoreConfigResponse())

        }
        return null
    }


    /**
     * Sends a rating with optional complaint text and device details. Returns the server code,
     * null without a user, or "-1" when the exception has a stack trace.
     */
    override suspend fun uploadScoreFeedback(
        rationId: Long,
        rationType: Int,
        rationLevel: Int,
        input: String,
        deviceType: Long,
        deviceVersion: String,
        deviceSn: String
    ): String? {
        // Response code, kept so it is still returned if a later step fails
        var code: String? = null
        return try {
            var requestJson: RequestBody?
            val userId = SpUtils.getValue("USER_ID", "")
            if (userId.isNotEmpty()) {
                val params = ScoreFeedbackParams()
                params.userId = userId.toLong()
                // appType is fixed at 2; the rating values are passed through unchanged.
                params.appType = 2
                params.osVersion = AppUtils.getOsVersion()
                params.phoneModel = AppUtils.getPhoneType()
                params.ratingId = rationId
                params.ratingType = rationType
                params.ratingLevel = rationLevel
                params.complaintContent = input
                params.deviceType = deviceType
                params.deviceVersion = deviceVersion
                params.deviceSn = deviceSn
                params.registrationArea = SpUtils.getValue("service_region_country_code", "")
                requestJson = JsonUtils.getRequestJson(params, ScoreFeedbackParams::class.java)
                val result = MyRetrofitClient.service.uploadScoreFeedback(requestJson)
                code = result.code
                LogUtils.e(TAG, "uploadScoreFeedback result = $result")
                userLogout(result.code)
                return code
            }
            null
        } catch (e: Exception) {
            val stackTrace = e.stackTrace
            if (stackTrace.isNotEmpty()) {
                val element = e.stackTrace[0]
                LogUtils.e(TAG, "uploadScoreFeedback e =" + e + "  =" + element.lineNumber + " class = " + element.className)
                // With a non-empty stack trace the result is "-1". Otherwise code is returned,
                // which holds the server code if the failure came after the reply.
                return "-1"
            }
            code
        }
    }

    /**
     * Returns the new-reply summary, or null when there is no data or anything throws. There is no
     * user check and no userLogout call.
     */
    override suspend fun feedbackMsgNuwReply(): FBMsgNewReplyResponse? {
        return try {
            val userId = SpUtils.getValue("USER_ID", "")
            val feedbackMsgBean = FeedBackMsgBean()
            feedbackMsgBean.userId = userId
            val requestJson = JsonUtils.getRequestJson(feedbackMsgBean, FeedBackMsgBean::class.java)
            val result = MyRetrofitClient.service.feedbackMsgNuwReply(requestJson)
            LogUtils.e(TAG, "feedbackMsgNuwReply result = $result")
            if (result.data != null) {
                return result.data
            }
            null
        } catch (e: Exception) {
            LogUtils.e(TAG, "feedbackMsgNuwReply e =" + e)
            null
        }
    }

    /**
     * Page values are sent as text. Returns the data or null, with no user check and no userLogout
     * call.
     */
    override suspend fun feedBackMsgReplyList(pageIndex: Int, pageSize: Int): FBMsgReplyListResponse? {
        return try {
            val userId = SpUtils.getValue("USER_ID", "")
            val feedbackMsgBean = FeedBackMsgBean()
            feedbackMsgBean.userId = userId
            feedbackMsgBean.pageIndex = pageIndex.toString()
            feedbackMsgBean.pageSize = pageSize.toString()
            val requestJson = JsonUtils.getRequestJson(feedbackMsgBean, FeedBackMsgBean::class.java)
            val result = MyRetrofitClient.service.feedBackMsgReplyList(requestJson)
            LogUtils.e(TAG, "feedBackMsgReplyList result = $result")
            return result.data
        } catch (e: Exception) {
            LogUtils.e(TAG, "feedBackMsgReplyList e =" + e)
            null
        }
    }

    /**
     * Fetches one feedback thread by its id and returns the data or null; like the other feedback
     * queries, it does not call userLogout.
     */
    override suspend fun feedBackMsgInfo(feedbackId: String): FBMsgReplyDetailsResponse? {
        return try {
            val userId = SpUtils.getValue("USER_ID", "")
            val feedbackMsgBean = FeedBackMsgBean()
            feedbackMsgBean.userId = userId
            feedbackMsgBean.feedbackId = feedbackId
            val requestJson = JsonUtils.getRequestJson(feedbackMsgBean, FeedBackMsgBean::class.java)
            val result = MyRetrofitClient.service.feedBackMsgInfo(requestJson)
            LogUtils.e(TAG, "feedBackMsgInfo result = $result")
            return result.data
        } catch (e: Exception) {
            LogUtils.e(TAG, "feedBackMsgInfo e =" + e)
            null
        }
    }

    /**
     * Returns the server code, or "-1" after an exception; the code is not passed to userLogout.
     */
    override suspend fun feedBackMsgMarkAsSolved(feedbackId: String): String? {
        return try {
            val userId = SpUtils.getValue("USER_ID", "")
            val feedbackMsgBean = FeedBackMsgBean()
            feedbackMsgBean.userId = userId
            feedbackMsgBean.feedbackId = feedbackId
            val requestJson = JsonUtils.getRequestJson(feedbackMsgBean, FeedBackMsgBean::class.java)
            val result = MyRetrofitClient.service.feedBackMsgMarkAsSolved(requestJson)
            LogUtils.e(TAG, "feedBackMsgMarkAsSolved result = $result")
            return result.code
        } catch (e: Exception) {
            LogUtils.e(TAG, "feedBackMsgMarkAsSolved e =" + e)
            "-1"
        }
    }

    /**
     * Returns null without a user, the server code after a reply, and "0001" after an exception.
     */
    override suspend fun feedBackMsgSave(body: okhttp3.RequestBody): String? {
        try {
            val userId = SpUtils.getValue("USER_ID", "")
            if (userId.length <= 0) {
                return null
            }
            val result = MyRetrofitClient.service.feedBackMsgSave(body)
            LogUtils.e(TAG, "feedBackMsgSave result = $result")
            val code = result.code
            userLogout(result.code)
            return code
        } catch (e: Exception) {
            LogUtils.e(TAG, "feedBackMsgSave e =$e")
        }
        // Reached only after the catch, because every path through the try returns earlier.
        return "0001"
    }

    /**
     * Uploads daily step, distance and calorie records in one request. On "0000" it marks their
     * rows uploaded; on failure it tracks the error and sets Global.SYNC_DAILY_DATA_NO_ERROR to
     * false.
     */
    override suspend fun upLoadDaily(list: List<Daily>) {

        // The flag is tested inside the lock. Because the normal exits and the catch clear it
        // before the lock is released, a caller that waited on the lock usually finds it false and
        // then runs its own upload after the first one.
        dailyMutex.withLock {
            if (isUploadDaily) {
                LogUtils.e(TAG, "return upLoadDaily")
                return
            }
            isUploadDaily = true
            // The tracking log is created before the try so that the catch can fill it in.
            val serTrackingLog = TrackingLog.getSerTypeTrack(
                "日常数据上传服务器",
                "日常数据 批量上传",
                "infowear/dailyExercise/bulk"
            )

            try {
                val userId = SpUtils.getValue("USER_ID", "")
                if (userId.length <= 0) {
                    isUploadDaily = false
                    return
                }
                val bean = UpLoadDailyBean()
                for (model in list) {
                    val mData = UpLoadDailyBean.Data()
                    mData.userId = userId
                    mData.date = model.date
                    mData.deviceType = model.deviceType
                    mData.deviceMac = model.deviceMac
                    mData.deviceVersion = model.deviceVersion
                    // timeStamp is sent as deviceSyncTimestamp. The three frequency values are
                    // sent as text, while the data and total values come straight from Daily's
                    // accessors.
                    mData.deviceSyncTimestamp = model.timeStamp.toString()
                    mData.stepFrequency = model.getStepsFrequency().toString()
                    mData.distanceFrequency = model.getDistanceFrequency().toString()
                    mData.calorieFrequency = model.getCalorieFrequency().toString()
                    mData.stepData = model.getStepsData()
                    mData.totalStep = model.getTotalSteps()
                    mData.distanceData = model.getDistanceData()
                    mData.totalDistance = model.getTotalDistance()
                    mData.calorieData = model.getCalorieData()
                    mData.totalCalorie = model.getTotalCalorie()
                    bean.dataList.add(mData)
                }
                serTrackingLog.setSerReqJson(AppUtils.toSimpleJsonString(bean))
                val result = MyRetrofitClient.service.upLoadDailyData(
                    JsonUtils.getRequestJson(
                        "upLoadDaily",
                        bean,
                        UpLoadDailyBean::class.java
                    )
                )
                LogUtils.i(TAG, "upLoadDaily result = $result")
                serTrackingLog.setSerResJson(AppUtils.toSimpleJsonString(result))
                // Cleared as soon as the reply arrives, before userLogout and any database update.
                isUploadDaily = false

                val code = result.code
                userLogout(code)
                // Only "0000" marks rows. Each Daily row for this user and each sent date gets
                // isUpLoad set to true, with a new Daily holding only that value as LitePal's
                // update source.
                if (result.code == "0000") {
                    AppTrackingManager.trackingModule(14, serTrackingLog)
                    for (model in list) {
                        val daily = Daily()
                        daily.isUpLoad = true
                        daily.updateAll("userId = ? and date = ?", userId, model.date)
                    }
                } else {
                    serTrackingLog.setLog(serTrackingLog.getLog() + "\n日常数据上传服务器失败/超时")
                    serTrackingLog.setKeywords("日常数据上传服务器失败," + result.code)
                    // A non-"0000" code is tracked as a failure, with the code added to the
                    // keywords; the daily rows stay unmarked.
                    AppTrackingManager.trackingModule(14, serTrackingLog, "1426", true)
                    Global.SYNC_DAILY_DATA_NO_ERROR = false
                }

            } catch (e: Exception) {
                // Exceptions thrown by the call, such as timeouts, get the same failure tracking
                // as a bad code and leave the rows unmarked.
                isUploadDaily = false
                val stackTrace = e.stackTrace
                if (stackTrace.isNotEmpty()) {
                    val element = e.stackTrace[0]
                    LogUtils.e(
                        TAG,
                        "upLoadDaily e =" + e + "  =" + element.lineNumber + " calss = " + element.className
                    )
                }
                serTrackingLog.setLog(serTrackingLog.getLog() + "日常数据上传服务器失败,upLoadDaily Exception $e")
                serTrackingLog.setKeywords("日常数据上传服务器失败Exception")
                serTrackingLog.setSerResult("e = $e")
                AppTrackingManager.trackingModule(14, serTrackingLog, "1426", true)
                Global.SYNC_DAILY_DATA_NO_ERROR = false
            }
        }

    }

    /**
     * 获取日数据数据
     */
    override suspend fun getDailyDataByYear(year: String): Response<DailyDataYearResponse>? {
        // Returns null without a user, after running the "0030" handling. Otherwise it returns the
        // reply, or a built "-1" response with empty data when the call throws.
        try {
            val user_id = SpUtils.getValue("USER_ID", "")
            //用户id为空 需要退出登录
            if (user_id.isEmpty()) {
                userLogout(Response("", "", "0030", "", DailyDataYearResponse()).code)
                return null
            }
            val reqJson = JsonUtils.getRequestJson(GetYearDataParam(user_id, year), GetYearDataParam::class.java)
            val result = MyRetrofitClient.service.queryDailyDataByYear(reqJson)
            LogUtils.i(TAG, "getDailyDataByYear result = $result")
            userLogout(result.code)
            return result
        } catch (e: Exception) {
            LogUtils.e(TAG, "getDailyDataByYear e =$e")
            return Response("", "", "-1", "", DailyDataYearResponse())
        }
    }


    /**
     * 根据日期获取 日数据
     */
    override suspend fun getDataByDay(date: String): Response<DailyDayResponse>? {
        // Same result rules as getDailyDataByYear for a single day; the request carries the tag
        // "getDataByDay".
        try {
            val user_id = SpUtils.getValue("USER_ID", "")
            //用户id为空 需要退出登录
            if (user_id.isEmpty()) {
                userLogout(Response("", "", "0030", "", EffectiveStandLatelyResponse()).code)
                return null
            }
            val reqJson = JsonUtils.getRequestJson("getDataByDay", GetDailyDataByDayBean(user_id, date), GetDailyDataByDayBean::class.java)
            val result = MyRetrofitClient.service.getDailyDataByDay(reqJson)
            LogUtils.i(TAG, "getDataByDay result = $result")
            userLogout(result.code)
            return result
        } catch (e: Exception) {
            LogUtils.e(TAG, "getDataByDay e =$e")
            return Response("", "", "-1", "", DailyDayResponse())
        }
    }

    /**
     * 获取指定日期内的记录列表
     */
    override suspend fun getDailyListByDateRange(beginDate: String, endDate: String, dataType: Int): Response<DailyListResponse>? {
        // Same result rules again for a date range; dataType is passed through together with both
        // dates.
        try {
            val user_id = SpUtils.getValue("USER_ID", "")
            //用户id为空 需要退出登录
            if (user_id.isEmpty()) {
                userLogout(Response("", "", "0030", "", EffectiveStandLatelyResponse()).code)
                return null
            }
            val reqJson = JsonUtils.getRequestJson(GetListByDataRangeBean(user_id, beginDate, endDate, dataType), GetListByDataRangeBean::class.java)
            val result = MyRetrofitClient.service.getDailyListByDateRange(reqJson)
            LogUtils.i(TAG, "getDailyListByDateRange result = $result")
            userLogout(result.code)
            return result
        } catch (e: Exception) {
            LogUtils.e(TAG, "getDailyListByDateRange e =$e")
            return Response("", "", "-1", "", DailyListResponse())
        }
    }

    // Network data source. Sleep records are uploaded in bulk, guarded by a mutex
    // and a flag, and the outcome is recorded in a tracking log.

    /**
     * Batch upload of the given sleep records
     */
    override suspend fun upLoadSleep(list: List<Sleep>): Unit = dailyMutex.withLock {
        // The expression body makes the whole function one withLock call, so return@withLock ends
        // the upload and releases the lock. The function returns Unit on every path.
        if (!isUpLoadSleep) {
            isUpLoadSleep = true
            val log = TrackingLog.getSerTypeTrack("日常数据上传服务器", "睡眠 批量上传", "infowear/sleep/bulk")
            try {
                val userId = SpUtils.getValue("USER_ID", "")
                if (userId.length <= 0) {
                    isUpLoadSleep = false
                    return@withLock
                }
                val dataSourceList = UpLoadSleepBean()
                for (i in list.indices) {
                    val sleep = UpLoadSleepBean.Data()
                    sleep.userId = userId
                    sleep.date = list[i].date
                    sleep.deviceType = list[i].deviceType
                    sleep.deviceMac = list[i].deviceMac
                    sleep.deviceVersion = list[i].deviceVersion
                    sleep.deviceSyncTimestamp = list[i].timeStamp.toString()
                    sleep.startSleepTimestamp = list[i].startSleepTimestamp
                    sleep.endSleepTimestamp = list[i].endSleepTimestamp
                    sleep.sleepDuration = list[i].sleepDuration
                    sleep.sleepScore = list[i].sleepScore
                    sleep.awakeTime = list[i].awakeTime
                    sleep.awakeTimePercentage = list[i].awakeTimePercentage
                    sleep.lightSleepTime = list[i].lightSleepTime
                    sleep.lightSleepTimePercentage = list[i].lightSleepTimePercentage
                    sleep.deepSleepTime = list[i].deepSleepTime
                    sleep.deepSleepTimePercentage = list[i].deepSleepTimePercentage
                    sleep.rapidEyeMovementTime = list[i].rapidEyeMovementTime
                    sleep.rapidEyeMovementTimePercentage = list[i].rapidEyeMovementTimePercentage
                    // sleepDistributionDataList is stored as JSON text and is parsed back into
                    // SleepDistributionData items with a Gson TypeToken. Each item becomes one
                    // section, with its type, start and duration converted to text.
                    val dataList: List<SleepBean.SleepDistributionData> = GsonUtils.fromJson(
                        list[i].sleepDistributionDataList,
                        object : TypeToken<List<SleepBean.SleepDistributionData>>() {}.type
                    )
                    for (j in dataList.indices) {
                        val breakData = UpLoadSleepBean.BreakData()
                        breakData.sleepDistributionType =
                            dataList[j].sleepDistributionType.toString()
                        breakData.startTimestamp = dataList[j].startTimestamp.toString()
                        breakData.sleepDuration = dataList[j].sleepDuration.toString()
                        sleep.sectionList.add(breakData)
                    }
                    dataSourceList.dataList.add(sleep)
                }
                log.serReqJson = AppUtils.toSimpleJsonString(dataSourceList)
                val baseData = MyRetrofitClient.getService().upLoadSleepData(
                    JsonUtils.getRequestJson(
                        "upLoadSleep", dataSourceList, UpLoadSleepBean::class.java
                    )
                )
                LogUtils.i(TAG, "upLoadSleep result = $baseData")
                // Cleared as soon as the reply arrives, before any tracking or marking.
                isUpLoadSleep = false

                log.serResJson = AppUtils.toSimpleJsonString(baseData)

                userLogout(baseData.code)

                // On a failure code the method tracks the failure and returns before marking any
                // rows.
                if (baseData.code != "0000") {
                    log.log = log.log + "\n日常数据上传服务器失败/超时"
                    log.keywords = "日常数据上传服务器失败," + baseData.code
                    AppTrackingManager.trackingModule(
                        14, log, "1426", true
                    )

                    Global.SYNC_DAILY_DATA_NO_ERROR = false
                    return@withLock
                }
                AppTrackingManager.trackingModule(
                    14, log
                )

                // Rows are matched by user, date and sleepType, so rows with different sleepType
                // values on the same date are marked separately.
                for (i in list.indices) {
                    Sleep().apply {
                        isUpLoad = true
                        updateAll(
                            "userId = ? and date = ? and sleepType = ?",
                            userId,
                            list[i].date,
                            list[i].sleepType.toString()
                        )
                    }
                }
            } catch (e: Exception) {
                // Exceptions clear the flag and get the same failure tracking as a bad code.
                isUpLoadSleep = false
                LogUtils.e(TAG, "upLoadSleep e =$e")
                log.log = log.log + "\n" + "upLoadSleep Exception\n日常数据上传服务器失败/超时"
                log.keywords = "日常数据上传服务器失败Exception"
                log.serResult = "e = $e"
                AppTrackingManager.trackingModule(
                    14, log, "1426", true
                )

                Global.SYNC_DAILY_DATA_NO_ERROR = false
            }
        } else {
            LogUtils.e(TAG, "return upLoadSleep")
        }
    }

    //白天睡眠分段数据上传
    override suspend fun upLoadNapSleep(list: List<Sleep>) {

      // The lock is dailyMutex, so this upload is serialised with every other caller
      // of that mutex. The return below leaves the function and releases the lock.
      dailyMutex.withLock {
            // return here leaves upLoadNapSleep and releases the mutex, as the comment above
            // explains.
            if (isUpLoadNapSleep) {
                LogUtils.e(TAG, "return upLoadNapSleep")
                return
            }
            isUpLoadNapSleep = true

            val upLoadRespon = TrackingLog.getSerTypeTrack("日常数据上传服务器","白天睡眠 批量上传", "infowear/sleep/bulkNap")

            try {
                val userId =  SpUtils.getValue("USER_ID", "")
                if (userId.isNotEmpty()){
                    val uploadSleepNapBean = UploadSleepNapBean()
                    for (i in list.indices){
                        val data = UploadSleepNapBean.Data()
                        data.userId = userId
                        data.date =  list[i].date
                        data.deviceType = list[i].deviceType
                        data.deviceMac = list[i].deviceMac
                        data.deviceVersion = list[i].deviceVersion

                        data.deviceSyncTimestamp = list[i].timeStamp.toString()
                        data.appVersion = AppUtils.getAppVersionName()

                        // Every nap is sent with sleepType "0". Its start time and duration are
                        // taken from the generic start and duration fields of Sleep.
                        data.sleepType = "0"
                        data.startTimestampNap =  list[i].startSleepTimestamp.toString()
                        data.napDuration = list[i].sleepDuration.toString()

                        uploadSleepNapBean.dataList.add(data)
                    }

                    upLoadRespon.serReqJson = AppUtils.toSimpleJsonString(uploadSleepNapBean)
                    val result = MyRetrofitClient.service.uploadSleepNapData(JsonUtils.getRequestJson("UploadSleepNapBean",uploadSleepNapBean, UploadSleepNapBean::class.java))
                    LogUtils.i(TAG, "upLoadNapSleep result = $result")
                    isUpLoadNapSleep = false
                    upLoadRespon.serResJson = AppUtils.toSimpleJsonString(result)
                    userLogout(result.code)
                    if (result.code == "0000") {
                        AppTrackingManager.trackingModule(14, upLoadRespon)
                        for (i in list.indices){
                            val upDataBeanList = Sleep()
                            upDataBeanList.isUpLoad = true
                            // startSleepTimestamp is part of the match, so each nap row is marked
                            // on its own when one date holds several rows with the same sleepType.
                            upDataBeanList.updateAll("userId = ? and date = ? and sleepType = ? and startSleepTimestamp = ?",  userId, list[i].date, list[i].sleepType.toString(), list[i].startSleepTimestamp)
                        }
                    }else{
                        upLoadRespon.log = upLoadRespon.log + "\n日常数据上传服务器失败/超时"
                        upLoadRespon.keywords = "日常数据上传服务器失败," + result.code
                        AppTrackingManager.trackingModule(14, upLoadRespon, "1426", true)
                        Global.SYNC_DAILY_DATA_NO_ERROR = false
                    }
                } else {
                    // Without a user the flag is cleared, and nothing is sent or tracked.
                    isUpLoadNapSleep = false
                }

            } catch (e: Exception) {
                isUpLoadNapSleep = false
                LogUtils.e(TAG, "upLoadNapSleep e =$e")
                upLoadRespon.log = upLoadRespon.log + "\nupLoadNapSleep Exception" + "\n日常数据上传服务器失败/超时"
                upLoadRespon.keywords = "日常数据上传服务器失败Exception"
                upLoadRespon.serResult = "e = $e"
                AppTrackingManager.trackingModule(14, upLoadRespon, "1426", true)
                Global.SYNC_DAILY_DATA_NO_ERROR = false
            }
        }

    }


    /**
     * Merges main sleep and nap data for one day. Naps are fetched only when the device settings
     * enable them. If the main data is null but nap data exists, a new response is built from the
     * nap reply's fields and holds only napList. If the main data is present, the nap list is
     * attached to it, or null when naps were not fetched.
     */
    override suspend fun getSleepDayData(date: String): Response<SleepDayResponse>?  {
        //含有分段睡眠
        val result = sleepData(date)
        var result1: Response<SleepNapDayResponse>? = null
        if (Global.deviceSettingBean != null && Global.deviceSettingBean!!.dataRelated.nap) {
            result1 = sleepNapData(date)
        }
        // sleepData returns null only when no user is stored. After an exception it returns "-1"
        // with a non-null empty SleepDayResponse, which goes to the else branch below.
        if (result == null ) return null
        if (result.data == null){
            if (result1 != null && result1.data != null) {
                val sleepDayResponse = SleepDayResponse()
                sleepDayResponse.napList = result1.data?.napList
                return Response<SleepDayResponse>(result1.result, result1.msg, result1.code, result1.codeMsg, sleepDayResponse)
            }
        }else {
            // When naps were not fetched this sets napList to null on the main data.
            result.data?.napList = result1?.data?.napList
        }
        return result
    }


    /**
     * Returns null without a user, the reply otherwise, or "-1" with empty data on an exception.
     */
    private suspend fun sleepData(date: String): Response<SleepDayResponse>? {
        try {
            val userId =  SpUtils.getValue("USER_ID", "")
            if (userId.isEmpty()) {
                val response = Response<SleepDayResponse>("", "", "0030", "", SleepDayResponse())
                userLogout(response.code)
                return null
            }
            val result = MyRetrofitClient.service.getSleepDataByDay(JsonUtils.getRequestJson(GetDailyDataByDayBean(userId, date), GetDailyDataByDayBean::class.java))
            LogUtils.i(TAG, "getSleepDayData result = $result")
            userLogout(result.code)
            return result
        } catch (e: java.lang.Exception) {
            LogUtils.e(TAG, "getSleepDayData e =$e")
            return Response<SleepDayResponse>("", "", "-1", "", SleepDayResponse())
        }
    }

    /**
     * 获取单日睡眠小睡数据
     */
    private suspend fun sleepNapData(date: String) : Response<SleepNapDayResponse>?{
        // Nap counterpart of sleepData, with the same null, reply and "-1" results.
        try {
            val userId = SpUtils.getValue("USER_ID","")
            if (userId!!.isEmpty()){
                var reponseData = Response("","","0030","", SleepNapDayResponse())
                userLogout(reponseData.code)
                return null
            }
            val apiService = MyRetrofitClient.service
            val params = GetDailyDataByDayBean(userId, date)
            val json = JsonUtils.getRequestJson(params, GetDailyDataByDayBean::class.java)
            val result = apiService.getNapSleepDataByDay(json)
            LogUtils.i(TAG, "getSleepNapDayData result = $result")

            userLogout(result.code)
            return result
        }catch (e: Exception) {
            LogUtils.e(TAG, "getSleepNapDayData e =$e")
        }
        return Response("","","-1","", SleepNapDayResponse())
    }


    /**
     * 获取指定日期范围的睡眠列表数据
     */
    override suspend fun getSleepListByDateRange(beginDate: String, endDate: String): Response<SleepListResponse>? {

        // Same merge rules as getSleepDayData over a date range. The nap total, average and list
        // are copied onto the main data, or they form a new SleepListResponse when the main data
        // is null.
        val response = sleepListByDateRange(beginDate,endDate)
        var napSleepResponse: Response<SleepNapListResponse>? = null

        if (Global.getDeviceSettingBean() != null){
            val deviceSettingBean = Global.getDeviceSettingBean()
            if (deviceSettingBean!!.dataRelated.nap){
                napSleepResponse = sleepNapListByDateRange(beginDate,endDate)
            }
        }
        if (response != null) {
            if (response.data == null){
                if (napSleepResponse != null && napSleepResponse.data != null){
                    val sleepListResponse = SleepListResponse().apply {
                        totalNapDuration = napSleepResponse.data?.totalNapDuration
                        avgNapDuration = napSleepResponse.data?.avgNapDuration
                        napDataList = napSleepResponse.data?.napDataList
                    }
                    return Response(napSleepResponse.result,napSleepResponse.msg,napSleepResponse.code,napSleepResponse.codeMsg,sleepListResponse)
                }
            }else{
                // When naps were not fetched, these three assignments set the nap fields of the
                // main data to null.
                response.data?.totalNapDuration = napSleepResponse?.data?.totalNapDuration
                response.data?.avgNapDuration = napSleepResponse?.data?.avgNapDuration
                response.data?.napDataList = napSleepResponse?.data?.napDataList
            }
            return response
        }
        return null
    }

    /**
     * Unlike the day and range lookups, a missing user returns the built "0030" response here
     * instead of null.
     */
    override suspend fun getSleepDataByYear(year: String): Response<SleepYearResponse> {
        try {
            val userId = SpUtils.getValue("USER_ID","")
            if (userId!!.isEmpty()){
                var reponseData = Response("","","0030","", SleepYearResponse())
                userLogout(reponseData.code)
                return reponseData
            }
            val apiService = MyRetrofitClient.service
            val params = GetYearDataParam(userId, year)
            val json = JsonUtils.getRequestJson(params, GetYearDataParam::class.java)
            val result = apiService.querySleepDataByYear(json)
            LogUtils.i(TAG, "getSleepDataByYear result = $result")

            userLogout(result.code)
            return result
        }catch (e: Exception) {
            LogUtils.e(TAG, "getSleepDataByYear e =$e")
        }
        return Response("","","-1","", SleepYearResponse())
    }

    /**
     * Same as getSleepDataByYear for nap data. This method does not check the nap device setting.
     */
    override suspend fun getNapSleepDataByYear(year: String): Response<NapSleepYearResponse> {
        try {
            val userId = SpUtils.getValue("USER_ID","")
            if (userId!!.isEmpty()){
                var reponseData = Response("","","0030","", NapSleepYearResponse())
                userLogout(reponseData.code)
                return reponseData
            }
            val apiService = MyRetrofitClient.service
            val params = GetYearDataParam(userId, year)
            val json = JsonUtils.getRequestJson(params, GetYearDataParam::class.java)
            val result = apiService.queryNapSleepDataByYear(json)
            LogUtils.i(TAG, "getNapSleepDataByYear result = $result")

            userLogout(result.code)
            return result
        }catch (e: Exception) {
            LogUtils.e(TAG, "getNapSleepDataByYear e =$e")
        }
        return Response("","","-1","", NapSleepYearResponse())
    }

    /**
     * Range lookup for main sleep. getSleepListByDateRange relies on its null result meaning no
     * user is stored.
     */
    private suspend fun sleepListByDateRange(beginDate:String,endDate:String): Response<SleepListResponse>?{
        try {
            var userId = SpUtils.getValue("USER_ID","")
            if(userId.isEmpty() || userId.length <= 0){
                // No logged-in user: report code "0030" and give no result
                val err = Response("","","0030","",SleepListResponse())
                userLogout(err.code)
                return null
            }
            val service = MyRetrofitClient.service
            val params = DataRangeNoTypeBean(userId,beginDate,endDate)
            val json = JsonUtils.getRequestJson(params,DataRangeNoTypeBean::class.java)
            val result = service.getSleepListByDateRange(json)
            LogUtils.i(TAG,"getSleepListByDateRange result = $result")
            userLogout(result.code)
            return result
        }catch (exception: Exception) {
            LogUtils.e(TAG,"getSleepListByDateRange e =$exception")
            return Response("","","-1","",SleepListResponse())
        }
    }

    /**
     * Range lookup for naps, with the same null, reply and "-1" results.
     */
    private suspend fun sleepNapListByDateRange(beginDate: String,endDate: String): Response<SleepNapListResponse>? {
        try {
            var userId = SpUtils.getValue("USER_ID","")
            if(userId.isEmpty() || userId.length <= 0){
                // No logged-in user: report code "0030" and give no result
                val err = Response("","","0030","",SleepNapListResponse())
                userLogout(err.code)
                return null
            }
            val service = MyRetrofitClient.service
            val params = DataRangeNoTypeBean(userId,beginDate,endDate)
            val json = JsonUtils.getRequestJson(params,DataRangeNoTypeBean::class.java)
            val result = service.getSleepNapListByDateRange(json)
            LogUtils.i(TAG,"getSleepNapListByDateRange result = $result")
            userLogout(result.code)
            return result
        }catch (exception: Exception) {
            LogUtils.e(TAG,"getSleepNapListByDateRange e =$exception")
            return Response("","","-1","",SleepNapListResponse())
        }
    }

    /**
     * 心率数据批量上传
     */
    override suspend fun upLoadHeartRate(list: List<HeartRate>): String? {
        // Uses lock() and unlock() inside try/finally instead of withLock. The finally releases
        // the mutex on every return, including the early null returns inside the try.
        val mutex = dailyMutex
        mutex.lock()
        try {
            if (isUpLoadHeartRate) {
                LogUtils.e(TAG, "return upLoadHeartRate")
                return null
            }
            isUpLoadHeartRate = true
            var mTrackingLog = TrackingLog.getSerTypeTrack("日常数据上传服务器", "心率 批量上传", "infowear/heartRate/bulk")
            try {
                val userId = SpUtils.getValue("USER_ID", "")
                if (userId.isNotEmpty()) {
                    val upLoadHeartRateBean = UpLoadHeartRateBean()
                    for (i in list.indices) {
                        val data = UpLoadHeartRateBean.Data()
                        data.userId = userId
                        data.date = list[i].date
                        data.deviceType = list[i].deviceType
                        data.deviceMac = list[i].deviceMac
                        data.deviceVersion = list[i].deviceVersion
                        data.deviceSyncTimestamp = list[i].timeStamp.toString()
                        // continuousHeartRateFrequency is sent under the name heartRateFrequency.
                        data.heartRateFrequency = list[i].continuousHeartRateFrequency
                        data.heartRateData = list[i].heartRateData
                        data.maxHeartRate = list[i].maxHeartRate
                        data.minHeartRate = list[i].minHeartRate
                        data.avgHeartRate = list[i].avgHeartRate
                        upLoadHeartRateBean.dataList.add(data)
                    }

                    mTrackingLog.serReqJson = AppUtils.toSimpleJsonString(upLoadHeartRateBean)
                    val v =
                        MyRetrofitClient.service.upLoadHeartRateData(
                            JsonUtils.getRequestJson("upLoadHeartRate", upLoadHeartRateBean, UpLoadHeartRateBean::class.java)
                        )
                    LogUtils.i(TAG, "upLoadHeartRate result = $v")
                    isUpLoadHeartRate = false
                    mTrackingLog.serResJson = AppUtils.toSimpleJsonString(v)
                    // Rows are matched by user and date, and every date in the list is marked.
                    if (v.code == "0000") {
                        AppTrackingManager.trackingModule(14, mTrackingLog)
                        for (i in list.indices) {
                            val heartRate = HeartRate()
                            heartRate.isUpLoad = true
                            heartRate.updateAll("userId = ? and date = ?", userId, list[i].date)
                        }
                    } else {
                        mTrackingLog.log = mTrackingLog.log + "\n日常数据上传服务器失败/超时"
                        mTrackingLog.keywords = "日常数据上传服务器失败," + v.code
                        AppTrackingManager.trackingModule(14, mTrackingLog, "1426", true)
                        Global.SYNC_DAILY_DATA_NO_ERROR = false
                    }
                    // The server code is returned for both success and failure. null comes back
                    // only when the flag was set or no user is stored, and "-1" after an
                    // exception.
                    val code = v.code
                    userLogout(v.code)
                    return code
                } else {
                    isUpLoadHeartRate = false
                }
            } catch (e: Exception) {
                isUpLoadHeartRate = false
                LogUtils.e(TAG, "upLoadHeartRate e =$e")
                mTrackingLog.log = mTrackingLog.log + "\nupLoadHeartRate Exception" + "\n日常数据上传服务器失败/超时"
                mTrackingLog.keywords = "日常数据上传服务器失败Exception"
                mTrackingLog.serResult = "e = $e"
                AppTrackingManager.trackingModule(14, mTrackingLog, "1426", true)
                Global.SYNC_DAILY_DATA_NO_ERROR = false
                return "-1"
            }
        } finally {
            mutex.unlock()
        }
        return null
    }

    override suspend fun getHeartRateDataByDay(date: String): Response<HeartRateResponse>? {
        return try {
            val userId= SpUtils.getValue("USER_ID","")
            if (!(userId.isNotEmpty())) {
                // Only the code "0030" of this response is used; its data type does not matter.
                val v=Response("", "","0030", "", SleepDayResponse())
                userLogout(v.code)
                return null
            }
            val body = JsonUtils.getRequestJson(GetDailyDataByDayBean(userId,date), GetDailyDataByDayBean::class.java)
            val v =
                MyRetrofitClient.service.getHeartRateDataByDay(
                    body
                )
            LogUtils.i(TAG, "getHeartRateDataByDay result = $v")
            userLogout(v.code)
            v
        } catch (e: java.lang.Exception) {
            LogUtils.e(TAG, "getHeartRateDataByDay e =$e")
            Response("", "", "-1", "", HeartRateResponse())
        }
    }

    /**
     * Returns the reply, null without a user, or the "-1" response built after the catch.
     */
    override suspend fun getHeartRateListByDateRange(beginDate:String,endDate: String): Response<HeartRateListResponse>? {
        try {
            val userId = SpUtils.getValue("USER_ID", "")
            if (userId.isNotEmpty()) {
                val result =
                    MyRetrofitClient.service.getHeartRateListByDateRange(
                        JsonUtils.getRequestJson(
                            DataRangeNoTypeBean(userId, beginDate, endDate),
                            DataRangeNoTypeBean::class.java
                        )
                    )
                LogUtils.i(TAG, "getHeartRateListByDateRange result = $result")
                userLogout(result.code)
                return result
            } else {
                val res =
                    Response("", "", "0030", "", SleepDayResponse())
                userLogout(res.code)
                return null
            }
        } catch (e: Exception) {
            LogUtils.e(TAG, "getHeartRateListByDateRange e =$e")
        }
        return Response("", "", "-1", "", HeartRateListResponse())
    }

    /**
     * Same result rules as getHeartRateListByDateRange for a whole year of continuous heart rate
     * data.
     */
    override suspend fun getYearContinuousHeartRateData(year:String): Response<HeartRateYearResponse>? {
        try {
            val userId = SpUtils.getValue("USER_ID", "")
            if (userId.isNotEmpty()) {
                val result =
                    MyRetrofitClient.service.queryHeartRateDataByYear(
                        JsonUtils.getRequestJson(
                            GetYearDataParam(userId,year),
                            GetYearDataParam::class.java
                        )
                    )
                LogUtils.i(TAG, "getYearContinuousHeartRateData result = $result")
                userLogout(result.code)
                return result
            } else {
                val res =
                    Response("", "", "0030", "", HeartRateYearResponse())
                userLogout(res.code)
                return null
            }
        } catch (e: Exception) {
            LogUtils.e(TAG, "getYearContinuousHeartRateData e =$e")
        }
        return Response("", "", "-1", "", HeartRateYearResponse())
    }

    /**
     * 单次上传手环心率*/
    override suspend fun upLoadSingleHeartRate(list: List<SingleHeartRate>): String? {
        // A return inside withLock returns from the whole function and releases the lock.
        dailyMutex.withLock {
            if (isUploadSingleHeartRate){
                LogUtils.e(TAG, "return upLoadSingleHeartRate")
                return null
            }
            isUploadSingleHeartRate = true
            val tr = TrackingLog.getSerTypeTrack(
                "日常数据上传服务器",
                "心率单次测量 批量上传",
                "infowear/heartRateMeasure/bulk"
            )
            try {
                val userId = SpUtils.getValue("USER_ID", "")
                if (userId.isEmpty()) {
                    isUploadSingleHeartRate = false
                    return null
                }
                val upLoadSingleHeartRateBeanObj = UpLoadSingleHeartRateBean()
                // At most singleHeartRateOutLineDataCount records go out per call. Example: 250
                // records send the first 200; 80 records send all 80.
                var count = singleHeartRateOutLineDataCount
                if (list.size < count) {
                    count = list.size
                }
                for (i in 0 until count) {
                    val SingleHeartRate = UpLoadSingleHeartRateBean.Data()
                    SingleHeartRate.userId = userId
                    SingleHeartRate.deviceType = list.get(i).deviceType
                    SingleHeartRate.deviceMac = list.get(i).deviceMac
                    SingleHeartRate.deviceVersion =
                        list.get(i).deviceVersion
                    SingleHeartRate.deviceSyncTimestamp = list.get(i).timeStamp.toString()
                    SingleHeartRate.measureData = list.get(i).singleHeartRateData
                    SingleHeartRate.measureTime = list.get(i).measureTimestamp

                    //在上传list中查重
                    val filterList = upLoadSingleHeartRateBeanObj.dataList.filter {
                        it.measureData == SingleHeartRate.measureData && it.measureTime == SingleHeartRate.measureTime
                    }
                    // A record whose value and time match one already in the batch is deleted from
                    // the database and skipped. Example: three records with the same time and
                    // value send one and delete two.
                    if (filterList.isNotEmpty()){
                        list.get(i).delete()
                        continue
                    }
                    upLoadSingleHeartRateBeanObj.dataList.add(SingleHeartRate)
                }

                tr.serReqJson = (AppUtils.toSimpleJsonString(upLoadSingleHeartRateBeanObj))

                val requestJson: RequestBody = JsonUtils.getRequestJson(
                    "upLoadSingleHeartRate",
                    upLoadSingleHeartRateBeanObj,
                    UpLoadSingleHeartRateBean::class.java
                )
                val heartRateResponse =
                    MyRetrofitClient.getService().upLoadSingleHeartRateData(requestJson)
                LogUtils.i(TAG, "upLoadSingleHeartRate result = $heartRateResponse")
                isUploadSingleHeartRate = false
                tr.serResJson = (AppUtils.toSimpleJsonString(heartRateResponse))

                if (heartRateResponse.code == "0000") {
                    AppTrackingManager.trackingModule(14, tr)
                    // The marking loop covers indices 0 until count, deleted duplicates included,
                    // and matches by user and measureTimestamp.
                    for (i in 0 until count) {
                        var model = SingleHeartRate()
                        model.isUpLoad = true
                        model.updateAll("userId = ? and measureTimestamp = ?",
                            userId,
                            list.get(i).measureTimestamp)
                    }
                } else {
                    tr.log =(tr.log + "\n日常数据上传服务器失败/超时")
                    tr.keywords = "日常数据上传服务器失败,${heartRateResponse.code}"
                    AppTrackingManager.trackingModule(14, tr, "1426", true)
                    Global.SYNC_DAILY_DATA_NO_ERROR = false
                }
                // In this method userLogout runs after the success check.
                userLogout(heartRateResponse.code)
                return heartRateResponse.code
            }catch (e: Exception) {
                isUploadSingleHeartRate = false
                LogUtils.e(TAG, "upLoadSingleHeartRate e =$e")
                tr.log =(tr.log + "\nupLoadSingleHeartRate Exception " + "\n日常数据上传服务器失败/超时")
                tr.keywords = "日常数据上传服务器失败Exception"
                tr.serResult = "e = $e"
                AppTrackingManager.trackingModule(14, tr, "1426", true)
                Global.SYNC_DAILY_DATA_NO_ERROR = false
            }
            // Reached only after the catch, because every other path in the try returns earlier.
            return "-1"
        }
    }

    /**
     * 根据单天获取心率单次测量-
     * @param date 日期
     */
    override suspend fun getSingleHeartRateDataByDay(date: String): Response<SingleHeartRateResponse>? {
        // Returns null without a user, the reply otherwise, or a "-1" response with empty data
        // after an exception.
        try {
            val userId = SpUtils.getValue("USER_ID", "")
            if (userId.isEmpty()) {
                val resp = Response("","","0030","",SleepDayResponse())
                userLogout(resp.code)
                return null
            }
            val bean = GetDailyDataByDayBean(userId, date)
            val requestJson: RequestBody = JsonUtils.getRequestJson(bean,
                GetDailyDataByDayBean::class.java)
            val resultBean = MyRetrofitClient.getService().getSingleHeartRateDataByDay(requestJson)
            LogUtils.i(TAG, "getSingleHeartRateDataByDay result = $resultBean")
            userLogout(resultBean.code)
            return resultBean
        } catch (e: java.lang.Exception) {
            LogUtils.e(TAG, "getSingleHeartRateDataByDay e =$e")
        }
        return Response("","","-1","",SingleHeartRateResponse())
    }

    /**
     * 获取单个心率最新数据
     */
    override suspend fun getSingleLastHeartRateData(date: String)
            : Response<SingleHeartRateLastResponse>? {
        // Latest single heart rate measurement for the given date, with the same null, reply and
        // "-1" results.
        try {
            val userId = SpUtils.getValue("USER_ID", "")
            if (userId.isEmpty()) {
                // not logged in: "0030" lets userLogout handle it
                val response = Response("", "", "0030", "", SleepDayResponse())
                userLogout(response.code)
                return null
            }
            val bean = GetDailyDataByDayBean(userId, date)
            val apiService = MyRetrofitClient.service
            val body = JsonUtils.getRequestJson(bean, GetDailyDataByDayBean::class.java)
            val response: Response<SingleHeartRateLastResponse> =
                apiService.getSingleLastHeartRateData(body)
            LogUtils.i(TAG, "getSingleLastHeartRateData result = $response")
            userLogout(response.code)
            return response
        } catch (e: Exception) {
            LogUtils.e(TAG, "getSingleLastHeartRateData e =$e")
            return Response("", "", "-1", "", SingleHeartRateLastResponse())
        }
    }


    /**
     * 血氧饱和度批量上传 (infowear/bloodOxygen/bulk)
     */
    override suspend fun upLoadBloodOxygen(list: List<BloodOxygen>): String? {
        // Same pattern as upLoadHeartRate but held with withLock: null when busy or without a
        // user, the server code after a reply, and "-1" after an exception.
        dailyMutex.withLock {
            if (isUploadBlood) {
                LogUtils.e(TAG, "return upLoadBloodOxygen")
                return null
            }
            isUploadBlood = true
            val trackingLog = TrackingLog.getSerTypeTrack(
                "日常数据上传服务器", "血氧饱和度 批量上传",
                "infowear/bloodOxygen/bulk"
            )
            try {
                val userId = SpUtils.getValue("USER_ID", "")
                if (userId.isEmpty()) {
                    isUploadBlood = false
                    return null
                }
                val bean = UpLoadBloodOxygenBean()
                for (data in list) {
                    val up = UpLoadBloodOxygenBean.Data().apply {
                        this.userId = userId
                        this.date = data.date
                        this.deviceType = data.deviceType
                        this.deviceMac = data.deviceMac
                        this.deviceVersion = data.deviceVersion
                        this.deviceSyncTimestamp = data.timeStamp.toString()
                        this.bloodOxygenFrequency = data.bloodOxygenFrequency
                        this.bloodOxygenData = data.bloodOxygenData
                        this.maxBloodOxygen = data.maxBloodOxygen
                        this.minBloodOxygen = data.minBloodOxygen
                        this.avgBloodOxygen = data.avgBloodOxygen
                    }
                    bean.dataList.add(up)
                }
                trackingLog.serReqJson = AppUtils.toSimpleJsonString(bean)
                val apiService: ApiService = MyRetrofitClient.service
                val body = JsonUtils.getRequestJson(
                    "upLoadBloodOxygen",
                    bean, UpLoadBloodOxygenBean::class.java
                )
                val response = apiService.upLoadBloodOxygen(body)
                LogUtils.i(TAG, "upLoadBloodOxygen result = $response")
                isUploadBlood = false
                trackingLog.serResJson = AppUtils.toSimpleJsonString(response)
                // Only "0000" marks rows, matched by user and date; a failure leaves every row
                // unmarked.
                if (response.code == "0000") {
                    AppTrackingManager.trackingModule(14, trackingLog)
                    for (data in list) {
                        val bloodOxygen = BloodOxygen()
                        bloodOxygen.isUpLoad = true
                        bloodOxygen.updateAll(
                            "userId = ? and date = ?"
                            , userId, data.date
                        )
                    }
                } else {
                    trackingLog.log += "\n日常数据上传服务器失败/超时"
                    trackingLog.keywords = "日常数据上传服务器失败,${response.code}"
                    AppTrackingManager.trackingModule(14, trackingLog, "1426", true)
                    Global.SYNC_DAILY_DATA_NO_ERROR = false
                }
                val code = response.code
                userLogout(code)
                return code
            } catch (e: Exception) {
                isUploadBlood = false
                LogUtils.e(TAG, "upLoadBloodOxygen e =$e")
                trackingLog.log += "\nupLoadBloodOxygen Exception\n日常数据上传服务器失败/超时"
                trackingLog.keywords = "日常数据上传服务器失败Exception"
                trackingLog.serResult = "e = $e"
                AppTrackingManager.trackingModule(14, trackingLog, "1426", true)
                Global.SYNC_DAILY_DATA_NO_ERROR = false
                return "-1"
            }
        }
    }


    /**
     * 查询当前用户的某一天的血氧数据
     */
    override suspend fun getBloodOxygenDataByDay(date: String): Response<BloodOxygenResponse>? {
        // Returns null without a user, the reply otherwise, or "-1" with empty data on an
        // exception.
        try {
            val userId = SpUtils.getValue("USER_ID", "")
            if (userId.isEmpty()) {
                // No stored user id: pass code "0030" to userLogout
                val logoutCodeResponse = Response<Any>("", "", "0030", "", SleepDayResponse());
                userLogout(logoutCodeResponse.code)
                return null
            }
            val service = MyRetrofitClient.service
            val params = GetDailyDataByDayBean(userId, date)
            val jsonParams = JsonUtils.getRequestJson(params, GetDailyDataByDayBean::class.java)

            val result = service.getBloodOxygenDataByDay(jsonParams)
            LogUtils.i(TAG, "getBloodOxygenDataByDay result = $result")
            userLogout(result.code)
            return result
        } catch (e: Exception) {
            LogUtils.e(TAG, "getBloodOxygenDataByDay e =$e")
            return Response<BloodOxygenResponse>("", "", "-1", "", BloodOxygenResponse());
        }
    }

    /**
     * Range form of getBloodOxygenDataByDay, with the same three outcomes.
     */
    override suspend fun getBloodOxygenListByDateRange(
        beginDate: String,
        endDate: String
    ): Response<BloodOxygenListResponse>? {
        try {
            val userId = SpUtils.getValue("USER_ID", "")
            if (userId.isEmpty()) {
                val logoutCodeResponse = Response<Any>("", "", "0030", "", SleepDayResponse());
                userLogout(logoutCodeResponse.code)
                return null
            }
            val service = MyRetrofitClient.service
            val params = DataRangeNoTypeBean(userId, beginDate, endDate)
            val jsonParams = JsonUtils.getRequestJson(params, DataRangeNoTypeBean::class.java)

            val result = service.getBloodOxygenListByDateRange(jsonParams)
            LogUtils.i(TAG, "getBloodOxygenListByDateRange result = $result")
            userLogout(result.code)
            return result
        } catch (e: Exception) {
            LogUtils.e(TAG, "getBloodOxygenListByDateRange e =$e")
            return Response<BloodOxygenListResponse>("", "", "-1", "", BloodOxygenListResponse());
        }
    }


    /**
     * Yearly continuous blood oxygen data, with the same three outcomes.
     */
    override suspend fun getYearContinuousBloodOxygenListData(year: String): Response<BloodOxygenYearResponse>? {
        try {
            val userId = SpUtils.getValue("USER_ID", "")
            if (userId.isEmpty()) {
                val logoutCodeResponse = Response<Any>("", "", "0030", "", BloodOxygenYearResponse());
                userLogout(logoutCodeResponse.code)
                return null
            }
            val service = MyRetrofitClient.service
            val params = GetYearDataParam(userId, year)
            val jsonParams = JsonUtils.getRequestJson(params, GetYearDataParam::class.java)

            val result = service.queryContinuousBloodOxygenDataByYear(jsonParams)
            LogUtils.i(TAG, "getYearContinuousBloodOxygenListData result = $result")
            userLogout(result.code)
            return result
        } catch (e: Exception) {
            LogUtils.e(TAG, "getYearContinuousBloodOxygenListData e =$e")
            return Response<BloodOxygenYearResponse>("", "", "-1", "", BloodOxygenYearResponse());
        }
    }

    /**
     * Expression body on withLock, so every result leaves through return@withLock; the final "-1"
     * is reached only after the catch.
     */
    override suspend fun upLoadSingleBloodOxygen(list: List<SingleBloodOxygen>): String? = dailyMutex.withLock {
        if (isUploadSingleBloodOxygen) {
            LogUtils.e(TAG, "return upLoadSingleBloodOxygen")
            return@withLock null
        }
        isUploadSingleBloodOxygen = true
        val log = TrackingLog.getSerTypeTrack("日常数据上传服务器", "血氧单次测量上传", "infowear/bloodOxygenMeasure/bulk")
        try {
            val userId = SpUtils.getValue("USER_ID", "")
            if (userId.length <= 0) {
                isUploadSingleBloodOxygen = false
                return@withLock null
            }
            val bloodOxygenBean = UpLoadSingleBloodOxygenBean()
            // Capped at singleBloodOxygenOutLineDataCount. Example: 400 records send the first
            // 366, and smaller lists are sent whole.
            val size = if (list.size < singleBloodOxygenOutLineDataCount) list.size else singleBloodOxygenOutLineDataCount
            LogUtils.i(TAG, "upLoadSingleBloodOxygen list = ${Arrays.toString(list.toTypedArray())}")
            for (i in 0 until size) {
                val dataList = UpLoadSingleBloodOxygenBean.Data()
                dataList.userId = userId
                dataList.deviceType = list[i].deviceType
                dataList.deviceMac = list[i].deviceMac
                dataList.deviceVersion = list[i].deviceVersion
                dataList.deviceSyncTimestamp = list[i].timeStamp.toString()
                dataList.measureData = list[i].singleBloodOxygenData
                // The stored timestamp is trimmed, parsed to Long and formatted as yyyy-MM-dd
                // HH:mm:ss. A value that does not parse is not caught per record: it reaches the
                // outer catch, and nothing is sent in that call.
                val timestamp = list[i].measureTimestamp.trim().toString().toLong()
                val time = DateUtils.getStringDate(
                    timestamp,
                    "yyyy-MM-dd HH:mm:ss"
                )
                dataList.measureTime = time
                // Duplicates are compared on the formatted time text together with the value; a
                // match deletes the database record instead of sending it again.
                val sameData = bloodOxygenBean.dataList.firstOrNull {
                    it.measureData == dataList.measureData && it.measureTime == dataList.measureTime
                }
                if (sameData != null){
                    //已有相同数据，删除数据库中的重复记录
                    list[i].delete()
                }else{
                    bloodOxygenBean.dataList.add(dataList)
                }
            }
            LogUtils.i(TAG, "upLoadSingleBloodOxygen dataList = ${AppUtils.toSimpleJsonString(bloodOxygenBean)}")
            log.serReqJson = AppUtils.toSimpleJsonString(bloodOxygenBean)
            val json = JsonUtils.getRequestJson(
                "upLoadSingleBloodOxygen",
                bloodOxygenBean,
                UpLoadSingleBloodOxygenBean::class.java
            )
            val result = MyRetrofitClient.service.upLoadSingleBloodOxygen(json)
            LogUtils.i(TAG, "upLoadSingleBloodOxygen result = $result")
            isUploadSingleBloodOxygen = false
            log.serResJson = AppUtils.toSimpleJsonString(result)
            // This plain tracking call runs for every reply; a failure code adds a second call
            // with the failure arguments below.
            AppTrackingManager.trackingModule(14, log)
            // Only "0000" marks the first size records uploaded, matched by user and
            // measureTimestamp.
            if (result.code == "0000") {
                // 更新数据库
                for (i in 0 until size){
                    val updateSQL = SingleBloodOxygen()
                    updateSQL.isUpLoad = true
                    updateSQL.updateAll("userId = ? and measureTimestamp = ?", userId, list[i].measureTimestamp)
                }
            }else{
                log.log = "${log.log}\n日常数据上传服务器失败/超时"
                log.keywords = "日常数据上传服务器失败," + result.code
                AppTrackingManager.trackingModule(14, log, "1426", true)
                Global.SYNC_DAILY_DATA_NO_ERROR = false
            }
            userLogout(result.code)
            return@withLock result.code
        } catch (e: Exception) {
            isUploadSingleBloodOxygen = false
            LogUtils.e(TAG, "upLoadSingleBloodOxygen e =$e")
            log.log = "${log.log}\nupLoadSingleBloodOxygen Exception\n日常数据上传服务器失败/超时"
            log.keywords = "日常数据上传服务器失败Exception"
            log.serResult = "e = $e"
            AppTrackingManager.trackingModule(14, log, "1426", true)
            Global.SYNC_DAILY_DATA_NO_ERROR = false
        }
        return@withLock "-1"
    }

    override suspend fun getSingleBloodOxygenDataByDay(date: String): Response<SingleBloodOxygenResponse>? {
        try {
            val userId = SpUtils.getValue("USER_ID", "")
            if (userId.length <= 0) {
                // "0030" is passed directly here instead of through a built response.
                userLogout("0030")
                return null
            }
            val bean = GetDailyDataByDayBean(userId, date)
            val json = JsonUtils.getRequestJson(bean, GetDailyDataByDayBean::class.java)
            val result = MyRetrofitClient.service.getSingleBloodOxygenDataByDay(json)
            LogUtils.i(TAG, "getSingleBloodOxygenDataByDay result = $result")
            userLogout(result.code)
            return result
        } catch (e: Exception) {
            LogUtils.e(TAG, "getSingleBloodOxygenDataByDay e =$e")
        }
        return Response("","","-1","", SingleBloodOxygenResponse())
    }

    /**
     * Range lookup of single blood oxygen measurements, with the null, reply and "-1" results of
     * the day lookup.
     */
    override suspend fun getSingleBloodOxygenListByDateRange(beginDate: String,
        endDate: String): Response<SingleBloodOxygenListResponse>? {
        try {
            val userId = SpUtils.getValue("USER_ID", "")
            if (userId.isEmpty()) {
                // No logged-in user: hand the "0030" code to userLogout
                userLogout(Response("", "", "0030", "", SleepDayResponse()).code)
                return null
            }
            val bean = DataRangeNoTypeBean(userId, beginDate, endDate)
            val result = MyRetrofitClient.service.getSingleBloodOxygenListByDateRange(JsonUtils.getRequestJson(bean, DataRangeNoTypeBean::class.java))
            LogUtils.i(TAG, "getSingleBloodOxygenListByDateRange result = $result")
            userLogout(result.code)
            return result
        } catch (e: Exception) {
            LogUtils.e(TAG, "getSingleBloodOxygenListByDateRange e =$e")
            return Response("", "", "-1", "", SingleBloodOxygenListResponse())
        }
    }

    /**
     * Yearly blood oxygen data: null without a user, the reply, or "-1" with empty data.
     */
    override suspend fun getYearBloodOxygenListData(year: String): Response<BloodOxygenYearResponse>? {
        try {
            val userId = SpUtils.getValue("USER_ID", "")
            if (userId.isEmpty()) {
                // No logged-in user: hand the "0030" code to userLogout
                userLogout(Response("", "", "0030", "", BloodOxygenYearResponse()).code)
                return null
            }
            val param = GetYearDataParam(userId, year)
            val result = MyRetrofitClient.service.queryBloodOxygenDataByYear(JsonUtils.getRequestJson(param, GetYearDataParam::class.java))
            LogUtils.i(TAG, "getYearBloodOxygenListData result = $result")
            userLogout(result.code)
            return result
        } catch (e: Exception) {
            LogUtils.e(TAG, "getYearBloodOxygenListData e =$e")
            return Response("", "", "-1", "", BloodOxygenYearResponse())
        }
    }

    /**
     * 压力上传
     * @param list List<Pressure>
     * @return String?
     */
    override suspend fun upLoadPressure(list: List<Pressure>): String? {
        // Same flow as upLoadBloodOxygen for continuous pressure; rows are marked by user and date
        // after "0000".
        dailyMutex.withLock {
            if (isUpLoadPressure) {
                LogUtils.e(TAG, "return upLoadPressure")
                return null
            }
            isUpLoadPressure = true
            val log = TrackingLog.getSerTypeTrack("日常数据上传服务器", "压力批量上传", "infowear/pressure/bulk")
            try {
                val userId = SpUtils.getValue("USER_ID", "")
                if (userId.length <= 0) {
                    isUpLoadPressure = false
                    return null
                }
                val upLoadPressureBean = UpLoadPressureBean()
                for (i in list.indices) {
                    val data = UpLoadPressureBean.Data()
                    data.userId = userId
                    data.date = list[i].date
                    data.deviceType = list[i].deviceType
                    data.deviceMac = list[i].deviceMac
                    data.deviceVersion = list[i].deviceVersion
                    data.deviceSyncTimestamp = list[i].timeStamp.toString()
                    data.pressureFrequency = list[i].continuousPressureFrequency
                    data.pressureData = list[i].pressureData
                    data.maxPressure = list[i].maxPressure
                    data.minPressure = list[i].minPressure
                    data.avgPressure = list[i].avgPressure
                    upLoadPressureBean.dataList.add(data)
                }
                // SerReqJson
                log.serReqJson = AppUtils.toSimpleJsonString(upLoadPressureBean)
                val requestJson = MyRetrofitClient.service.upLoadPressureData(
                    JsonUtils.getRequestJson(
                        "upLoadPressure",
                        upLoadPressureBean,
                        UpLoadPressureBean::class.java
                    )
                )
                LogUtils.i(TAG, "upLoadPressure result = $requestJson")
                isUpLoadPressure = false

                // SerResJson
                log.serResJson = AppUtils.toSimpleJsonString(requestJson)
                // Only "0000" marks rows. Any other code is tracked as a failure and leaves every
                // pressure row unmarked.
                if (requestJson.code == "0000") {
                    AppTrackingManager.trackingModule(14, log)
                    for (i in list.indices) {
                        val pressure = Pressure()
                        pressure.isUpLoad = true
                        pressure.updateAll(
                            "userId = ? and date = ?",
                            userId,
                            list[i].date
                        )
                    }
                } else {
                    log.log += "\n日常数据上传服务器失败/超时"
                    log.keywords = "日常数据上传服务器失败,${requestJson.code}"
                    AppTrackingManager.trackingModule(14, log, "1426", true)
                    Global.SYNC_DAILY_DATA_NO_ERROR = false
                }
                val code = requestJson.code
                userLogout(code)
                return code
            } catch (e: Exception) {
                isUpLoadPressure = false
                LogUtils.e(TAG, "upLoadPressure e =$e")
                log.log += "\nupLoadPressure Exception\n日常数据上传服务器失败/超时"
                log.keywords = "日常数据上传服务器失败Exception"
                log.serResult = "e = $e"
                AppTrackingManager.trackingModule(14, log, "1426", true)
                Global.SYNC_DAILY_DATA_NO_ERROR = false
                return "-1"
            }
        }
    }

    /**
     * 获取对应压力数据
     * @param date String
     * @return Response<PressureResponse>?
     */
    override suspend fun getPressureDataByDay(date: String): Response<PressureResponse>? {
        // Returns null without a user, the reply otherwise, or "-1" with empty data on an
        // exception.
        try {
            val userId = SpUtils.getValue("USER_ID", "")
            if (userId.isEmpty()) {
                val response =
                    Response("", "", "0030", "", SleepDayResponse())
                userLogout(response.code)
                return null
            }
            val requestJson = MyRetrofitClient.service.getPressureDataByDay(
                JsonUtils.getRequestJson(
                    GetDailyDataByDayBean(userId, date),
                    GetDailyDataByDayBean::class.java
                )
            )
            LogUtils.i(TAG, "getPressureDataByDay result = $requestJson")
            userLogout(requestJson.code)
            return requestJson
        } catch (e: Exception) {
            LogUtils.e(TAG, "getPressureDataByDay e =$e")
            return Response("", "", "-1", "", PressureResponse())
        }
    }

    // Pressure data queries: pressure lists over a date range and yearly continuous pressure data.

    override suspend fun getPressureListByDateRange(
        beginDate: String, endDate: String
    ): Response<PressureListResponse>? {
        // Range lookup of continuous pressure data, with the same three outcomes.
        try {
            val account = SpUtils.getValue("USER_ID", "")
            if (account.isNotEmpty()) {
                val result =
                    MyRetrofitClient.service.getPressureListByDateRange(
                        JsonUtils.getRequestJson(
                            DataRangeNoTypeBean(
                                account, beginDate, endDate
                            ),
                            DataRangeNoTypeBean::class.java
                        )
                    )
                LogUtils.i(TAG, "getPressureListByDateRange result = $result")
                userLogout(result.code)
                return result
            } else {
                // No logged-in user: report code "0030" so the session is closed
                Response("", "", "0030", "", SleepDayResponse()).also { userLogout(it.code) }
                return null
            }
        } catch (e: Exception) {
            LogUtils.e(TAG, "getPressureListByDateRange e =$e")
            return Response("", "", "-1", "", PressureListResponse())
        }

    }

    /**
     * Yearly continuous pressure data, with the same three outcomes.
     */
    override suspend fun getYearContinuousPressureListData(year: String): Response<PressureYearResponse>? {
        try {
            val account = SpUtils.getValue("USER_ID", "")
            if (account.isNotEmpty()) {
                val result =
                    MyRetrofitClient.service.queryContinuousPressureDataByYear(
                        JsonUtils.getRequestJson(
                            GetYearDataParam(account, year),
                            GetYearDataParam::class.java
                        )
                    )
                LogUtils.i(TAG, "getYearContinuousPressureListData result = $result")
                userLogout(result.code)
                return result
            } else {
                // No logged-in user: report code "0030" so the session is closed
                Response("", "", "0030", "", PressureYearResponse()).also { userLogout(it.code) }
                return null
            }

        } catch (e: Exception) {
            LogUtils.e(TAG, "getYearContinuousPressureListData e =$e")
            return Response("", "", "-1", "", PressureYearResponse())

        }
    }

    /**
     * Uploads up to outLineDataCount single pressure measurements. Returns null when busy or
     * without a user, the server code after a reply, and "-1" after an exception.
     */
    override suspend fun upLoadSinglePressure(list: List<SinglePressure>): String? {
        // The shared daily mutex runs this upload one at a time with other callers of
        // dailyMutex.
        return dailyMutex.withLock {
            if (isUpLoadSinglePressure) {
                LogUtils.e(TAG, "return upLoadSinglePressure")
                return@withLock null
            }
            isUpLoadSinglePressure = true
            val trackingLog =
                TrackingLog.getSerTypeTrack("日常数据上传服务器", "压力单次测量 批量上传", "infowear/pressureMeasure/bulk")
            try {

                // The log starts out as the whole input list in JSON; failure text is appended to
                // it later.
                trackingLog.log = GsonUtils.toJson(list)
                val userId = SpUtils.getValue("USER_ID", "")
                if (userId.isNotEmpty()) {
                    val upLoadSinglePressureBean = UpLoadSinglePressureBean()
                    // Capped at outLineDataCount, which is 30. Example: 45 records send the first
                    // 30.
                    val size = if (list.size < outLineDataCount) list.size else outLineDataCount
                    LogUtils.i(TAG, "upLoadSinglePressure list = ${list.toTypedArray().contentToString()}")
                    for (i in 0 until size) {
                        // The per-record try skips a record whose timestamp does not parse. That
                        // record is neither sent nor deleted, and the loop goes on with the next
                        // one.
                        try {
                            val dataBean = UpLoadSinglePressureBean.Data()
                            dataBean.userId = userId
                            dataBean.deviceType = list[i].deviceType
                            dataBean.deviceMac = list[i].deviceMac
                            dataBean.deviceVersion = list[i].deviceVersion
                            dataBean.deviceSyncTimestamp = list[i].timeStamp.toString()
                            dataBean.measureData = list[i].singlePressureData
                            dataBean.measureTime = DateUtils.getStringDate(
                                list[i].measureTimestamp.trim().toLong(), "yyyy-MM-dd HH:mm:ss"
                            )
                            //同一批次中重复的数据直接删除,不重复才上传
                            if (upLoadSinglePressureBean.dataList.any { it.measureData == dataBean.measureData && it.measureTime == dataBean.measureTime }) {
                                list[i].delete()
                            } else {
                                upLoadSinglePressureBean.dataList.add(dataBean)
                            }
                        } catch (e: NumberFormatException) {
                            e.printStackTrace()
                        }
                    }
                    trackingLog.serReqJson =
                        AppUtils.toSimpleJsonString(upLoadSinglePressureBean)
                    LogUtils.i(
                        TAG,
                        "upLoadSinglePressure dataList = ${upLoadSinglePressureBean.dataList.toTypedArray().contentToString()}"
                    )
                    val baseBean = MyRetrofitClient.service.upLoadSinglePressureData(
                        JsonUtils.getRequestJson(
                            "upLoadSinglePressure",
                            upLoadSinglePressureBean,
                            UpLoadSinglePressureBean::class.java
                        )
                    )
                    LogUtils.i(TAG, "upLoadSinglePressure result = $baseBean")
                    isUpLoadSinglePressure = false
                    trackingLog.serResJson = AppUtils.toSimpleJsonString(baseBean)
                    // The plain tracking call runs for every reply, and a failure code adds a
                    // second call with the failure arguments.
                    AppTrackingManager.trackingModule(14, trackingLog)
                    if (baseBean.code == "0000") {
                        //数据库缓存
                        for (i in 0 until size) {
                            // Marks every one of the first size timestamps, including records that
                            // were skipped or deleted in the loop above.
                            val optical = SinglePressure()
                            optical.isUpLoad = true
                            optical.updateAll(
                                "userId = ? and measureTimestamp = ?",
                                userId,
                                list[i].measureTimestamp
                            )
                        }
                    } else {
                        trackingLog.log += "\n日常数据上传服务器失败/超时"
                        trackingLog.keywords = "日常数据上传服务器失败,${baseBean.code}"
                        AppTrackingManager.trackingModule(14, trackingLog, "1426", true)
                        Global.SYNC_DAILY_DATA_NO_ERROR = false
                    }
                    userLogout(baseBean.code)
                    return@withLock baseBean.code
                }
                // Without a user the flag is cleared and null is returned, with no tracking.
                isUpLoadSinglePressure = false
                return@withLock null
            } catch (e: Exception) {
                isUpLoadSinglePressure = false
                LogUtils.e(TAG, "upLoadSinglePressure e =$e")
                //上传抛异常处理
                trackingLog.log += "\nupLoadSinglePressure Exception\n日常数据上传服务器失败/超时"
                trackingLog.keywords = "日常数据上传服务器失败Exception"
                trackingLog.serResult = "e = $e"
                AppTrackingManager.trackingModule(14, trackingLog, "1426", true)
                Global.SYNC_DAILY_DATA_NO_ERROR = false
                return@withLock "-1"
            }
        }
    }

    /**
     * Returns the reply, null without a user after the "0030" handling, or "-1" with empty data.
     */
    override suspend fun getSinglePressureDataByDay(date: String): Response<SinglePressureResponse>? {
        return try {
            val uid = SpUtils.getValue("USER_ID", "")
            if (uid.isNotEmpty()) {
                val getDailyDataByDayBean = GetDailyDataByDayBean(uid, date)
                val getServiceDataResult = MyRetrofitClient.service.getSinglePressureDataByDay(
                    JsonUtils.getRequestJson(
                        getDailyDataByDayBean, GetDailyDataByDayBean::class.java
                    )
                )
                LogUtils.i(TAG, "getSinglePressureDataByDay result = $getServiceDataResult")
                userLogout(getServiceDataResult.code)
                return getServiceDataResult
            }
            userLogout(Response("", "", "0030", "", SleepDayResponse()).code)
            null
        } catch (e: Exception) {
            LogUtils.e(TAG, "getSinglePressureDataByDay e =$e")
            Response("", "", "-1", "", SinglePressureResponse())
        }
    }

    // Pressure queries: each checks the stored user id, sends the request and logs the result.
    // Without a user id the logout check runs on a "0030" code and null is returned.

    override suspend fun getSinglePressureListByDateRange(beginDate: String, dateType: Int, endDate: String): Response<SinglePressureListResponse>? {
        // dateType is the second parameter here but the fourth argument of GetListByDataRangeBean;
        // the bean gets userId, beginDate, endDate and then dateType.
        try {
            var userId = SpUtils.getValue("USER_ID", "")
            if(userId.length>0) {
                var service = MyRetrofitClient.getService()
                var itemParamter = JsonUtils.getRequestJson(
                    GetListByDataRangeBean(
                        userId, beginDate, endDate, dateType),
                    GetListByDataRangeBean::class.java)
                var body: Response<SinglePressureListResponse> = service.getSinglePressureListByDateRange(itemParamter)

                LogUtils.i(TAG, "getSinglePressureListByDateRange result = $body")
                userLogout(body.code)
                return body
            } else {
                var body = Response("","","0030","",SleepDayResponse())
                userLogout(body.code)
                return null
            }
        } catch (e: Exception) {
            LogUtils.e(TAG, "getSinglePressureListByDateRange e =$e")
            return Response("","","-1","", SinglePressureListResponse())
        }
    }

    override suspend fun getYearOfflinePressureListData(year: String): Response<PressureYearResponse>? {
        try {
            // The "0030" response is prepared first and replaced only when a user is stored.
            // Without a user, its code goes to userLogout and null is returned.
            var body: Response<PressureYearResponse> = Response("","","0030","",PressureYearResponse())
            var userId = SpUtils.getValue("USER_ID", "")
            if(userId.length>0) {
                var service = MyRetrofitClient.getService()
                var itemParamter = JsonUtils.getRequestJson(
                    GetYearDataParam(userId,year),
                    GetYearDataParam::class.java)
                body = service.queryOfflinePressureDataByYear(itemParamter)

                LogUtils.i(TAG, "getYearOfflinePressureListData result = $body")
                userLogout(body.code)
            } else {
                userLogout(body.code)
                return null
            }
            return body
        } catch (e: Exception) {
            LogUtils.e(TAG, "getYearOfflinePressureListData e =$e")
            return Response("","","-1","",PressureYearResponse())
        }
    }

    /**
     * 批量上传有效站立数据
     */
    override suspend fun upLoadEffectiveStand(list: List<EffectiveStand>): String? {
        // return@upLoadEffectiveStand leaves the function from inside the lock lambda and releases
        // the mutex.
        dailyMutex.withLock {
            if (isLoadEffectiveStand) {
                LogUtils.e(TAG, "return upLoadEffectiveStand")
                return@upLoadEffectiveStand null
            }
            isLoadEffectiveStand = true
            val trackingLogs: TrackingLog = TrackingLog.getSerTypeTrack(
                "日常数据上传服务器",
                "有效站立 批量上传",
                "infowear/effectiveStanding/bulk"
            )
            try {

                val userId = SpUtils.getValue("USER_ID", "")
                if (userId.isEmpty() || userId.isNullOrEmpty() || userId.length <= 0) {
                    isLoadEffectiveStand = false
                    return@upLoadEffectiveStand null
                } else {
                    val upLoadEffectiveStandBean = UpLoadEffectiveStandBean()
                    for (i in list.indices) {
                        val data = UpLoadEffectiveStandBean.Data()
                        data.userId = userId
                        data.date = list[i].date
                        data.deviceType = list[i].deviceType
                        data.deviceMac = list[i].deviceMac
                        data.deviceVersion = list[i].deviceVersion
                        data.deviceSyncTimestamp = list[i].timeStamp.toString()
                        data.effectiveStandingData = list[i].effectiveStandingData
                        // effectiveStandFrequency is sent under the name
                        // effectiveStandingFrequency.
                        data.effectiveStandingFrequency = list[i].effectiveStandFrequency
                        upLoadEffectiveStandBean.dataList.add(data)
                    }
                    trackingLogs.serReqJson =
                        AppUtils.toSimpleJsonString(upLoadEffectiveStandBean)
                    val upLoadEffectiveStandResult = MyRetrofitClient.getService().upLoadEffectiveStand(
                        JsonUtils.getRequestJson(
                            "upLoadEffectiveStand", upLoadEffectiveStandBean,
                            UpLoadEffectiveStandBean::class.java
                        )
                    )
                    LogUtils.i(TAG, "upLoadEffectiveStand result = $upLoadEffectiveStandResult")
                    isLoadEffectiveStand = false
                    trackingLogs.serResJson =
                        AppUtils.toSimpleJsonString(upLoadEffectiveStandResult)
                    if (upLoadEffectiveStandResult.code == "0000") {
                        AppTrackingManager.trackingModule(14, trackingLogs)
                        for (i in list.indices) {
                            val effectiveStand = EffectiveStand()
                            effectiveStand.isUpLoad = true
                            effectiveStand.updateAll(
                                "userId = ? and date = ?", userId, list[i].date
                            )
                        }
                    } else {
                        trackingLogs.log += "\n日常数据上传服务器失败/超时"
                        trackingLogs.keywords = "日常数据上传服务器失败," + upLoadEffectiveStandResult.code
                        AppTrackingManager.trackingModule(14, trackingLogs, "1426", true)
                        Global.SYNC_DAILY_DATA_NO_ERROR = false
                    }
                    userLogout(upLoadEffectiveStandResult.code)
                    return upLoadEffectiveStandResult.code
                }
            } catch (e: Exception) {
                isLoadEffectiveStand = false
                LogUtils.e(TAG, "upLoadEffectiveStand e =$e")
                trackingLogs.apply {
                    log += "\nupLoadEffectiveStand Exception\n日常数据上传服务器失败/超时"
                    keywords = "日常数据上传服务器失败Exception"
                    serResult = "e = $e"
                }
                AppTrackingManager.trackingModule(14, trackingLogs, "1426", true)
                Global.SYNC_DAILY_DATA_NO_ERROR = false
                return@upLoadEffectiveStand "-1"
            }
        }
    }

    /**
     * 根据日期查询有效站立数据
     */
    override suspend fun getEffectiveStandDataByDay(
        date: String
    ): Response<EffectiveStandResponse>? {
        // Returns null without a user, the reply otherwise, or "-1" with empty data on an
        // exception.
        return try {
            val userId = SpUtils.getValue("USER_ID", "")
            if (userId.isEmpty() || userId.isNullOrEmpty() || userId.length <= 0) {
                userLogout(Response("", "", "0030", "", SleepDayResponse()).code)
                return null
            } else {
                val result = MyRetrofitClient.getService().getEffectiveStandDataByDay(
                    JsonUtils.getRequestJson(GetDailyDataByDayBean(userId, date),
                        GetDailyDataByDayBean::class.java
                    )
                )
                LogUtils.i(TAG, "getEffectiveStandDataByDay result = $result")
                userLogout(result.code)
                result
            }
        } catch (e: java.lang.Exception) {
            LogUtils.e(TAG, "getEffectiveStandDataByDay e =$e")
            Response("", "", "-1", "", EffectiveStandResponse())
        }
    }

    // Lookups for daily, sleep, nap and heart rate data: each checks the stored user id,
    // calls the server, logs the outcome and passes the result code to userLogout.

    override suspend fun getDailyLatelyData(date: String): Response<DailyLatelyResponse> {
        // Without a user the built "0030" response is returned rather than null, after userLogout
        // has handled it.
        try {
            val userId = SpUtils.getValue("USER_ID", "")
            if (userId.isNotEmpty()) {
                val params = LatelyDataBean(userId, date)
                val requestJson = JsonUtils.getRequestJson(params, LatelyDataBean::class.java)
                val result = MyRetrofitClient.service.getDailyLatelyData(requestJson)
                LogUtils.i(TAG, "getDailyLatelyData result = $result")
                userLogout(result.code)
                return result
            } else {
                val result = Response<DailyLatelyResponse>("", "", "0030", "", DailyLatelyResponse())
                userLogout(result.code)
                return result
            }
        } catch (e: Exception) {
            LogUtils.e(TAG, "getDailyLatelyData e =$e")
        }
        return Response("", "", "-1", "", DailyLatelyResponse())
    }

    /**
     * Same three outcomes as getDailyLatelyData, for the latest sleep data.
     */
    override suspend fun getSleepLatelyData(date: String): Response<SleepLatelyResponse> {
        try {
            val userId = SpUtils.getValue("USER_ID", "")
            if (userId.isNotEmpty()) {
                val params = LatelyDataBean(userId, date)
                val requestJson = JsonUtils.getRequestJson(params, LatelyDataBean::class.java)
                val result = MyRetrofitClient.service.getSleepLatelyData(requestJson)
                LogUtils.i(TAG, "getSleepLatelyData result = $result")
                userLogout(result.code)
                return result
            } else {
                val result = Response<SleepLatelyResponse>("", "", "0030", "", SleepLatelyResponse())
                userLogout(result.code)
                return result
            }
        } catch (e: Exception) {
            LogUtils.e(TAG, "getSleepLatelyData e =$e")
        }
        return Response("", "", "-1", "", SleepLatelyResponse())
    }

    override suspend fun getSleepNapLatelyData(date: String): Response<SleepNapLatelyResponse>? {
        try {
            // Nap data is only requested when the device settings enable it
            val settingBean = Global.deviceSettingBean ?: return null
            if (!settingBean.dataRelated.nap) return null
            val userId = SpUtils.getValue("USER_ID", "")
            if (userId.isNotEmpty()) {
                val params = LatelyDataBean(userId, date)
                val requestJson = JsonUtils.getRequestJson(params, LatelyDataBean::class.java)
                val result = MyRetrofitClient.service.getSleepNapLatelyData(requestJson)
                LogUtils.i(TAG, "getSleepNapLatelyData result = $result")
                userLogout(result.code)
                return result
            } else {
                val result = Response<SleepNapLatelyResponse>("", "", "0030", "", SleepNapLatelyResponse())
                userLogout(result.code)
                return result
            }
        } catch (e: Exception) {
            LogUtils.e(TAG, "getSleepLatelyData e =$e")
        }
        // After an exception this fallback carries "0030", and it is not passed to userLogout.
        return Response("", "", "0030", "", SleepNapLatelyResponse())
    }

    /**
     * Latest continuous heart rate data, with the same results as getDailyLatelyData.
     */
    override suspend fun getHeartRateLatelyData(date: String): Response<HeartRateLatelyResponse> {
        try {
            val userId = SpUtils.getValue("USER_ID", "")
            if (userId.isNotEmpty()) {
                val params = LatelyDataBean(userId, date)
                val requestJson = JsonUtils.getRequestJson(params, LatelyDataBean::class.java)
                val result = MyRetrofitClient.service.getHeartRateData(requestJson)
                LogUtils.i(TAG, "getHeartRateLatelyData result = $result")
                userLogout(result.code)
                return result
            } else {
                val result = Response<HeartRateLatelyResponse>("", "", "0030", "", HeartRateLatelyResponse())
                userLogout(result.code)
                return result
            }
        } catch (e: Exception) {
            LogUtils.e(TAG, "getHeartRateLatelyData e =$e")
        }
        return Response("", "", "-1", "", HeartRateLatelyResponse())
    }

    // Fetches recent health readings for the stored user; every response code,
    // including the local "0030" for a missing user id, is passed to userLogout.

    override suspend fun getBloodOxygenLatelyData(date: String): Response<BloodOxygenLatelyResponse> {
        // Without a user the built "0030" response is returned, not null; exceptions give "-1"
        // with empty data.
        return try {
            val userId = SpUtils.getValue("USER_ID", "")
            if (userId!!.isNotEmpty()) {
                val result =
                    MyRetrofitClient.service.getBloodOxygenLatelyData(
                        JsonUtils.getRequestJson(
                            LatelyDataBean(
                                userId,
                                date
                            ), LatelyDataBean::class.java
                        )
                    )

                LogUtils.i(TAG, "getBloodOxygenLatelyData result = $result")

                userLogout(result.code)

                result

            } else {
                val response = Response<BloodOxygenLatelyResponse>("", "", "0030", "", BloodOxygenLatelyResponse())
                userLogout(response.code)
                response
            }


        } catch (e: Exception) {
            LogUtils.e(TAG, "getBloodOxygenLatelyData e =$e")
            Response("", "", "-1", "", BloodOxygenLatelyResponse())
        }
    }

    /**
     * Same structure as getBloodOxygenLatelyData for single measurements.
     */
    override suspend fun getSingleBloodOxygenLatelyData(date: String): Response<SingleBloodOxygenLastResponse> {
        return try {
            val userId = SpUtils.getValue("USER_ID", "")
            if (userId!!.isNotEmpty()) {
                val result =
                    MyRetrofitClient.service.getSingleBloodOxygenLatelyData(
                        JsonUtils.getRequestJson(
                            LatelyDataBean(
                                userId,
                                date
                            ), LatelyDataBean::class.java
                        )
                    )

                LogUtils.i(TAG, "getSingleBloodOxygenLatelyData result = $result")

                userLogout(result.code)

                result

            } else {
                val response = Response<SingleBloodOxygenLastResponse>("", "", "0030", "", SingleBloodOxygenLastResponse())
                userLogout(response.code)
                response
            }


        } catch (e: Exception) {
            LogUtils.e(TAG, "getBloodOxygenLatelyData e =$e")
            Response("", "", "-1", "", SingleBloodOxygenLastResponse())
        }
    }

    /**
     * Latest effective standing data, with the same three outcomes.
     */
    override suspend fun getEffectiveStandingLatelyData(date: String): Response<EffectiveStandLatelyResponse> {
        return try {
            val userId = SpUtils.getValue("USER_ID", "")
            if (userId!!.isNotEmpty()) {
                val result =
                    MyRetrofitClient.service.getEffectiveStandingLatelyData(
                        JsonUtils.getRequestJson(
                            LatelyDataBean(
                                userId,
                                date
                            ), LatelyDataBean::class.java
                        )
                    )

                LogUtils.i(TAG, "getEffectiveStandingLatelyData result = $result")

                userLogout(result.code)

                result

            } else {
                val response = Response<EffectiveStandLatelyResponse>("", "", "0030", "", EffectiveStandLatelyResponse())
                userLogout(response.code)
                response
            }


        } catch (e: Exception) {
            LogUtils.e(TAG, "getEffectiveStandingLatelyData e =$e")
            Response("", "", "-1", "", EffectiveStandLatelyResponse())
        }
    }

    /**
     * Uses GetDailyDataByDayBean instead of LatelyDataBean for its request.
     */
    override suspend fun getSingleLastPressureData(date: String): Response<SinglePressureLastResponse> {
        return try {
            val userId = SpUtils.getValue("USER_ID", "")
            if (userId!!.isNotEmpty()) {
                val result =
                    MyRetrofitClient.service.getSingleLastPressureData(
                        JsonUtils.getRequestJson(
                            GetDailyDataByDayBean(
                                userId,
                                date
                            ), GetDailyDataByDayBean::class.java
                        )
                    )

                LogUtils.i(TAG, "getSingleLastPressureData result = $result")

                userLogout(result.code)

                result

            } else {
                val response = Response<SinglePressureLastResponse>("", "", "0030", "", SinglePressureLastResponse())
                userLogout(response.code)
                response
            }


        } catch (e: Exception) {
            LogUtils.e(TAG, "getSingleLastPressureData e =$e")
            Response("", "", "-1", "", SinglePressureLastResponse())
        }
    }

    /**
     * Latest continuous pressure data, again sent with a day bean; a missing user returns the
     * "0030" response.
     */
    override suspend fun getPressureLatelyData(date: String): Response<PressureLatelyResponse> {
        try {
            val userId = SpUtils.getValue("USER_ID", "")
            if (userId.isNullOrEmpty()) {
                val response: Response<PressureLatelyResponse> = Response("", "", "0030", "", PressureLatelyResponse())
                userLogout(response.code)
                return response
            }
            val requestBody: RequestBody =
                JsonUtils.getRequestJson(GetDailyDataByDayBean(userId, date), GetDailyDataByDayBean::class.java)
            val result = MyRetrofitClient.service.getLastPressureData(requestBody)
            LogUtils.i(TAG, "getPressureLatelyData result = $result")
            userLogout(result.code)
            return result
        } catch (e: Exception) {
            LogUtils.e(TAG, "getSingleLastPressureData e =$e")
            return Response("", "", "-1", "", PressureLatelyResponse())
        }
    }

    /**
     * Registers a device for the stored user. Returns null without a user, the server code after a
     * reply, and "-1" after an exception.
     */
    override suspend fun bindDevice(
        deviceType: String,
        deviceMac: String,
        deviceName: String,
        deviceSn: String,
        firmwareVersion: String
    ): String? {
        try {
            val bindDeviceBean = BindDeviceBean()
            bindDeviceBean.userId = SpUtils.getValue("USER_ID", "")
            if (TextUtils.isEmpty(bindDeviceBean.userId)) return null
            bindDeviceBean.deviceType = deviceType
            bindDeviceBean.deviceMac = deviceMac
            bindDeviceBean.deviceName = deviceName
            bindDeviceBean.deviceSn = deviceSn
            bindDeviceBean.deviceVersion = firmwareVersion
            // btMac is looked up through SpUtils.getHeadsetMac, keyed by the device MAC.
            bindDeviceBean.btMac = SpUtils.getHeadsetMac(deviceMac)
            val requestBody: RequestBody =
                JsonUtils.getRequestJson(TAG, bindDeviceBean, BindDeviceBean::class.java)
            val result = MyRetrofitClient.service.bindDevice(requestBody)
            LogUtils.e(TAG, "bindDevice result = $result")
            userLogout(result.code)
            return result.code
        } catch (e: Exception) {
            LogUtils.e(TAG, "bindDevice e =$e")
            return "-1"
        }
    }

    /**
     * No user id is involved. The reply passes through userLogout and is returned, or a "-1"
     * response is returned on an exception.
     */
    override suspend fun versionInfo(
        deviceType: String,
        firmwareVersion: String
    ): Response<VersionInfoResponse> {
        try {
            val bindDeviceBean = VersionInfoBean()
            bindDeviceBean.deviceType = deviceType
            bindDeviceBean.deviceVersion = firmwareVersion
            val requestBody: RequestBody =
                JsonUtils.getRequestJson(TAG, bindDeviceBean, VersionInfoBean::class.java)
            val result = MyRetrofitClient.service.versionInfo(requestBody)
            LogUtils.e(TAG, "versionInfo result = $result")
            userLogout(result.code)
            return result
        } catch (e: Exception) {
            LogUtils.e(TAG, "versionInfo e =$e")
            return Response("", "", "-1", "", VersionInfoResponse())
        }
    }

    /**
     * Unbinds a device for the stored user, with the same null, code and "-1" results as
     * bindDevice, and fills any tracks.
     */
    override suspend fun unbindServerDevice(
        deviceType: String,
        deviceMac: String,
        vararg tracks: TrackingLog
    ): String? {
        try {
            val bindDeviceBean = BindDeviceBean()
            bindDeviceBean.userId = SpUtils.getValue("USER_ID", "")
            if (TextUtils.isEmpty(bindDeviceBean.userId)) return null
            bindDeviceBean.deviceType = deviceType
            bindDeviceBean.deviceMac = deviceMac
            if (tracks.isNotEmpty()) {
                tracks.forEach {
                    it.serReqJson = AppUtils.toSimpleJsonString(bindDeviceBean)
                }
            }
            val requestBody: RequestBody =
                JsonUtils.getRequestJson(bindDeviceBean, BindDeviceBean::class.java)
            val response = MyRetrofitClient.service.unbindDevice(requestBody)
            LogUtils.e(TAG, "unbindDevice result = $response")
            if (tracks.isNotEmpty()) {
                tracks.forEach {
                    it.serResJson = AppUtils.toSimpleJsonString(response)
                    it.serResult =
                        if (response.code == "0000") "成功" else "失败"
                }
            }
            userLogout(response.code)
            return response.code
        } catch (e: Exception) {
            LogUtils.e(TAG, "unbindDevice e =$e")
            // Record the failure on the tracking logs
            val qureyLoginAccountResponse = QureyLoginAccountResponse()
            val response: Response<QureyLoginAccountResponse> =
                Response("", "unbindDevice e =$e", "-1", "", qureyLoginAccountResponse)
            if (tracks.isNotEmpty()) {
                tracks.forEach {
                    it.serResJson = AppUtils.toSimpleJsonString(response)
                    it.serResult = "失败"
                }
            }
            return "-1"
        }
    }

    /*
     * Network data source: fetches the bind list, product info and product list and
     * enables devices, logging each request and filling in its tracking logs.
     */

    override suspend fun getBindList(isVersionInfo: Boolean): Flow<Response<BindListResponse>> {
        // Emits exactly one response and then completes. The local device list is loaded before
        // any network work, and again in the catch, so devices from the database are in place
        // whatever the server does.
        return callbackFlow {
            var result: Response<BindListResponse>
            try {
                DeviceManager.loadSqlDeviceList()
                val response = Response<BindListResponse>("", "", "0000", "", BindListResponse())
                val bindListBean = BindListBean()
                bindListBean.userId = SpUtils.getValue("USER_ID", "")
                if (TextUtils.isEmpty(bindListBean.userId)) {
                    // Without a user an empty "0000" response is sent. close() must come before
                    // the return, because callbackFlow throws IllegalStateException when its block
                    // ends with the channel still open.
                    trySend(response)
                    close()
                    return@callbackFlow
                }
                val apiService = MyRetrofitClient.getService()
                val requestJson = JsonUtils.getRequestJson(
                    TAG,
                    bindListBean,
                    BindListBean::class.java)
                result = apiService.getBindList(requestJson)
                LogUtils.e(TAG, "getBindList result = $result")
                userLogout(result.code)
            } catch (e: Exception) {
                LogUtils.e(TAG, "getBindList e =$e")
                // fall back to the locally stored devices
                DeviceManager.loadSqlDeviceList()
                // Marks the failure globally, so screens can tell that the device list came only
                // from the database.
                Global.GET_DEVICE_LIST_ERROR = true
                result = Response<BindListResponse>("", "", "-1", "", BindListResponse())
            }
            trySend(result)
            close()
            // The channel is already closed, so awaitClose returns at once.
            awaitClose { }
        }
    }

    override suspend fun getProductInfo(  deviceType: String, isSave: Boolean):Response<ProductInfoResponse> {
        try {
            val productInfoBean = ProductInfoBean()
            // An empty or null deviceType, as judged by TextStringUtils.isNull, falls back to
            // Global.deviceType.
            if (TextStringUtils.isNull(deviceType)){
                productInfoBean.deviceType = Global.deviceType
            }else {
                productInfoBean.deviceType  = deviceType
            }
            val apiService = MyRetrofitClient.getService()
            val requestJson = JsonUtils.getRequestJson(
                TAG,
                productInfoBean,
                ProductInfoBean::class.java)
            val result = apiService.productInfo(requestJson)

            LogUtils.e(TAG, "getProductInfo result = $result")
            userLogout(result.code)
            return result
        } catch (e: Exception) {
            LogUtils.e(TAG, "getProductInfo e =$e")
            val response = Response<ProductInfoResponse>(
                "",
                "getProductInfo e =$e",
                "0009",
                "",
                ProductInfoResponse()
            )
            return response
        }

    }


    override suspend fun getProductList(vararg tracks: TrackingLog): Response<ProductListResponse> {
        try {
            // The cached PRODUCT_LIST JSON refills Global.productList only when it parses to at
            // least one item, so an empty or broken cache leaves the current list as it is.
            val gson = GsonUtils.fromJson<List<ProductListResponse.Data>>(
                SpUtils.getSPUtilsInstance().getString("PRODUCT_LIST"),
                object : TypeToken<List<ProductListResponse.Data>>() {}.type
            )
            gson?.let {
                if (it.isNotEmpty()){
                    Global.productList.clear()
                    Global.productList.addAll(it)
                }
            }

            if (tracks.isNotEmpty()) {
                for (trackingLog in tracks) {
                    // The request has no parameters, so the tracked request JSON is an empty
                    // string.
                    trackingLog.serReqJson = ""
                }
            }
            val apiService = MyRetrofitClient.getService()

            // The server list is returned, but this method does not copy it into
            // Global.productList.
            val result = apiService.getProductList()
            LogUtils.e(TAG, "getProductList result = ${result.data?.dataList?.size}")

            if (tracks.isNotEmpty()) {
                for (trackingLog in tracks) {
                    trackingLog.serResJson = AppUtils.toSimpleJsonString(result)
                    if (result.code == "0000") {
                        trackingLog.serResult = "成功"
                    } else {
                        trackingLog.serResult = "失败"
                    }
                }
            }
            userLogout(result.code)
            return result
        } catch (e: Exception) {
            LogUtils.e(TAG, "getProductList e =$e")
            val response = Response<ProductListResponse>(
                "",
                "getProductList e =$e",
                "-1",
                "",
                ProductListResponse()
            )

            if (tracks.isNotEmpty()) {
                for (trackingLog in tracks) {
                    trackingLog.serResJson = AppUtils.toSimpleJsonString(response)
                    trackingLog.serResult = "失败"
                }
            }
            return response
        }

    }

    /**
     * Enables a device by id for the stored user. Returns null without a user, the server code
     * after a reply, and "-1" after an exception.
     */
    override suspend fun enableDevice(id: String,vararg tracks: TrackingLog): String? {
        LogUtils.i(TAG, "enableDevice start")
        try {
            val userId = SpUtils.getValue("USER_ID", "")
            if (TextUtils.isEmpty(userId)) {
                return null
            } else {
                if (tracks.isNotEmpty()) {
                    for (trackingLog in tracks) {
                        trackingLog.serReqJson = AppUtils.toSimpleJsonString(EnableDeviceBean(userId,id))
                    }
                }
                val apiService = MyRetrofitClient.getService()
                val requestJson = JsonUtils.getRequestJson(
                    EnableDeviceBean(userId,id),
                    EnableDeviceBean::class.java)
                val result = apiService.enableDevice(requestJson)
                LogUtils.i(TAG, "enableDevice result = $result")
                if (tracks.isNotEmpty()) {
                    for (trackingLog in tracks) {
                        trackingLog.serResJson = AppUtils.toSimpleJsonString(result)
                        if (result.code == "0000") {
                            trackingLog.serResult = "成功"
                        } else {
                            trackingLog.serResult = "失败"
                        }
                    }
                }
                val code = result.code

                userLogout(result.code)
                return code
            }
        } catch (e: Exception) {
            LogUtils.e(TAG, "enableDevice e =$e")
            val response = Response<QureyLoginAccountResponse>(
                "",
                "enableDevice e =$e",
                "-1",
                "",
                QureyLoginAccountResponse()
            )
            if (tracks.isNotEmpty()) {
                for (trackingLog in tracks) {
                    trackingLog.serResJson = AppUtils.toSimpleJsonString(response)
                    trackingLog.serResult = "失败"
                }
            }
            return "-1"
        }

    }

    /**
     * Expression-body try. It returns null without a user or without a known device type, the
     * reply otherwise, and a "0009" response on an exception.
     */
    override suspend fun getHomeByProductList(): Response<GetDialListResponse>? = try {
        val userId = SpUtils.getValue("USER_ID", "")
        if(TextUtils.isEmpty(userId)) {
            null
        } else {
            if(Global.deviceType.isEmpty()){
                null
            }else{
                var bean = GetDialListBean()
                bean.userId = userId
                bean.productNo = Global.deviceType
                // productVersion is the integer form from AppUtils.getDeviceVerInt, converted to
                // text.
                bean.productVersion = ""+AppUtils.getDeviceVerInt(Global.deviceVersion)
                // languageCode is "1" when the UI is Chinese and "0" otherwise.
                bean.languageCode = if (AppUtils.isZh(BaseApplication.mContext)) "1" else "0"
                val service = MyRetrofitClient.service
                val requestBody = JsonUtils.getRequestJson(bean, GetDialListBean::class.java)
                val result = service.getHomeByProductList(requestBody)
                LogUtils.e(TAG, "getHomeByProductList result = ${result.data?.list?.size}")
                userLogout(result.code)
                result
            }
        }
    } catch (e: Exception) {
        LogUtils.e(TAG, "getHomeByProductList e =$e")
        Response(
            "",
            "",
            "0009",
            "",
            GetDialListResponse()
        )
    }

    /**
     * Same rules as getHomeByProductList, but without productVersion.
     */
    override suspend fun getTopHotDial(): Response<TopHotResponse>? = try {
        val userId = SpUtils.getValue("USER_ID", "")
        if(TextUtils.isEmpty(userId)) {
            null
        } else {
            if(Global.deviceType.isEmpty()){
                null
            }else{
                var bean = GetDialListBean()
                bean.userId = userId
                bean.productNo = Global.deviceType
                bean.languageCode = if (AppUtils.isZh(BaseApplication.mContext)) "1" else "0"
                val service = MyRetrofitClient.service
                val requestBody = JsonUtils.getRequestJson(bean, GetDialListBean::class.java)
                val result = service.getHotTopList(requestBody)
                LogUtils.e(TAG, "getTopHotDial result = ${result.data?.dialList}")
                userLogout(result.code)
                result
            }
        }
    } catch (e: Exception) {
        LogUtils.e(TAG, "getTopHotDial e =$e")
        Response(
            "",
            "",
            "0009",
            "",
            TopHotResponse()
        )
    }

    override suspend fun moreDialPageByProductList(
        dialId: String,
        index: String,
        isDiy:Boolean
    ): Response<MoreDialPageResponse>? = try {
        val userId = SpUtils.getValue("USER_ID", "")
        if(TextUtils.isEmpty(userId)) {
            null
        } else {
            var bean = MoreDialPageBean()
            bean.userId = userId
            bean.productNo = Global.deviceType
            bean.productVersion = ""+AppUtils.getDeviceVerInt(Global.deviceVersion)
            bean.languageCode = if (AppUtils.isZh(BaseApplication.mContext)) "1" else "0"
            bean.dialTypeId = dialId
            // Pages hold 21 dials; index is the page number as text.
            bean.pageSize = "21"
            bean.pageIndex = index
            val service = MyRetrofitClient.service
            val requestBody = JsonUtils.getRequestJson(bean, MoreDialPageBean::class.java)
            // isDiy switches to the DIY page endpoint with the same request. Only the user id was
            // checked, so an empty device type is sent as it is.
            val result = if(isDiy) service.getDiyPageList(requestBody) else service.moreDialPageByProductList(requestBody)
            LogUtils.e(TAG, "moreDialPageByProductList result = size = ${result.data?.list?.size}")
            userLogout(result.code)
            result
        }
    } catch (e: Exception) {
        LogUtils.e(TAG, "moreDialPageByProductList e =$e")
        Response(
            "",
            "",
            "0009",
            "",
            MoreDialPageResponse()
        )
    }

    /**
     * Same null, reply and "0009" results as getTopHotDial, for the dial centre list.
     */
    override suspend fun getDialCenterList(): Response<DialCenterListResponse>? = try {
        val userId = SpUtils.getValue("USER_ID", "")
        if(TextUtils.isEmpty(userId)) {
            null
        } else {
            if(Global.deviceType.isEmpty()){
                null
            }else{
                var bean = GetDialListBean()
                bean.userId = userId
                bean.productNo = Global.deviceType
                bean.languageCode = if (AppUtils.isZh(BaseApplication.mContext)) "1" else "0"
                val service = MyRetrofitClient.service
                val requestBody = JsonUtils.getRequestJson(bean, GetDialListBean::class.java)
                val result = service.getDialCenterList(requestBody)
                LogUtils.e(TAG, "getDialCenterList result = ${result?.data}")
                userLogout(result.code)
                result
            }
        }
    } catch (e: Exception) {
        LogUtils.e(TAG, "getDialCenterList e =$e")
        Response(
            "",
            "",
            "0009",
            "",
            DialCenterListResponse()
        )
    }

    /**
     * Returns null without a user or a device type, and "0009" with empty data after an exception.
     */
    override suspend fun getDialCollectList(): Response<DialCollectListResponse>? {
        try {
            val userId = SpUtils.getValue("USER_ID", "")
            if (TextUtils.isEmpty(userId)) {
                return null
            }
            if (Global.deviceType.isEmpty()) {
                return null
            }
            val params = DialCollectBean()
            params.userId = userId
            params.deviceType = Global.deviceType
            val isZh = AppUtils.isZh(BaseApplication.mContext)
            params.languageCode = if (isZh) "1" else "0"
            val dialCollectResult = MyRetrofitClient.service.getDialCollectList(JsonUtils.getRequestJson(params, DialCollectBean::class.java))
            LogUtils.e(TAG, "getDialCollectList result = " + GsonUtils.toJson(dialCollectResult))
            var code = dialCollectResult.code
            userLogout(code)
            return dialCollectResult

        } catch (e: Exception) {
            LogUtils.e(TAG, "getDialCollectList e =$e")
        }
        return Response("", "", "0009", "", DialCollectListResponse())

    }

    /**
     * Returns the server code or "-1". This method and dialUnFavorite do not pass the code to
     * userLogout.
     */
    override suspend fun dialCollectSave(dialId: String): String? {
        try {
            val userId = SpUtils.getValue("USER_ID", "")
            if (TextUtils.isEmpty(userId)) {
                return null
            }
            if (Global.deviceType.isEmpty()) {
                return null
            }

            val params = DialCollectBean()
            params.userId = userId
            params.deviceType = Global.deviceType
            params.dialId = dialId
            val dialCollectResult = MyRetrofitClient.service.dialCollectSave(JsonUtils.getRequestJson(params, DialCollectBean::class.java))
            LogUtils.e(TAG, "dialCollectSave result = " + GsonUtils.toJson(dialCollectResult))
            return dialCollectResult.code
        } catch (e: Exception) {
            LogUtils.e(TAG, "dialCollectSave e =$e")
        }
        return "-1"
    }

    /**
     * Mirror of dialCollectSave against the unfavourite endpoint, with the same null and "-1"
     * results.
     */
    override suspend fun dialUnFavorite(dialId: String): String? {
        try {
            val userId = SpUtils.getValue("USER_ID", "")
            if (TextUtils.isEmpty(userId)) {
                return null
            }
            if (Global.deviceType.isEmpty()) {
                return null
            }

            val params = DialCollectBean()
            params.userId = userId
            params.deviceType = Global.deviceType
            params.dialId = dialId
            val dialCollectResult = MyRetrofitClient.service.dialUnFavorite(JsonUtils.getRequestJson(params, DialCollectBean::class.java))
            LogUtils.e(TAG, "dialUnFavorite result = " + GsonUtils.toJson(dialCollectResult))
            return dialCollectResult.code
        } catch (e: Exception) {
            LogUtils.e(TAG, "dialUnFavorite e =$e")
        }
        return "-1"
    }

    override suspend fun dialInfo(dialId: String, vararg tracks: TrackingLog): Response<DialInfoResponse>? {
        try {
            val userId = SpUtils.getValue("USER_ID", "")
            if (TextUtils.isEmpty(userId)) {
                return null
            }
            val params = DialInfoBean()
            params.userId = userId
            params.dialId = dialId
            if (tracks.isNotEmpty())
                for (track in tracks) {
                    // Each track gets its startTime just before the request, so the tracked time
                    // covers the call.
                    track.startTime = TrackingLog.nowString
                    track.serReqJson = AppUtils.toSimpleJsonString(params)
                }

            val dialCollectResult = MyRetrofitClient.service.dialInfo(JsonUtils.getRequestJson(params, DialInfoBean::class.java))
            LogUtils.e(TAG, "dialInfo result = " + dialCollectResult?.data?.dialId)

            if (tracks.isNotEmpty())
                for (track in tracks) {
                    track.serResJson = AppUtils.toSimpleJsonString(dialCollectResult)
                    track.serResult = if (dialCollectResult.code == "0000") "成功" else "失败"
                }

            var code = dialCollectResult.code
            userLogout(code)
            return dialCollectResult
        } catch (e: Exception) {
            LogUtils.e(TAG, "dialInfo e =$e")
            val msg = StringBuilder()
            if (e is HttpException) {
                val responseBody = e.response()
                val message = responseBody?.message()
                val code = e.response()?.code()
                if (code != null && message != null) {
                    msg.append("Http code = " + code + " message: " + message + "\n")
                }
            }
            if (e.stackTrace.isNotEmpty()) {
                val lineNumber = e.stackTrace[0].lineNumber
                val className = e.stackTrace[0].className
                LogUtils.e(TAG, "dialInfo e =$e  =" + lineNumber + " calss = " + className)
                msg.append(e)
            }
            if (msg.isNotEmpty()) {
            }
            val result = Response<DialInfoResponse>("", "dialInfo e =$e", "-1", "", DialInfoResponse())
            if (tracks.isNotEmpty()) for (track in tracks) {
                track.serResJson = AppUtils.toSimpleJsonString(result)
                track.serResult = "失败"
            }
            return result
        }
    }

    /**
     * Returns null without a user, the reply otherwise, or a built "-1" response after an
     * exception; the tracks are filled either way.
     */
    override suspend fun siflidialInfo(dialId: String, vararg tracks: TrackingLog): Response<SiflidialInfoResponse>? {
        try {
            val userId = SpUtils.getValue("USER_ID", "")
            if (TextUtils.isEmpty(userId)) return null

            val bean = SifliDialInfoBean()
            bean.userId = userId
            bean.dialId = dialId
            // Example: a Chinese UI with country CN sends "1", a Chinese UI with any other
            // country, such as TW, sends "112", and every other language sends "0".
            bean.languageCode = if (AppUtils.isZh(BaseApplication.mContext)) if (Locale.getDefault().country == "CN") "1" else "112" else "0"
            bean.productNo = Global.deviceType
            for (track in tracks) {
                track.startTime = TrackingLog.nowString
                track.serReqJson = AppUtils.toSimpleJsonString(bean)
            }

            val res = MyRetrofitClient.service.siflidialInfo(JsonUtils.getRequestJson(bean, SifliDialInfoBean::class.java))
            LogUtils.e(TAG, "siflidialInfo result = $res")
            for (track in tracks) {

                track.serResJson = AppUtils.toSimpleJsonString(res)
                track.serResult = if (res.code == "0000") "成功" else "失败"
            }
            userLogout(res.code)
            return res
        } catch (e: Exception) {
            LogUtils.e(TAG, "siflidialInfo e =" + e)
            if (e is HttpException) {
                val ex = e
                val response = ex.response()
                val errorMsg = response?.message()
                val errorCode = ex.response()?.code()
                if (errorCode != null && errorMsg != null) {
                    val wrongMsg = "Http code = " + errorCode + " message: " + errorMsg + "\n"
                }
            }
            val elements = e.stackTrace
            if (elements.isNotEmpty()) {
                val e1 = e.stackTrace[0]
                val line = e1.lineNumber
                val cla = e1.className
                LogUtils.e(TAG, "siflidialInfo e =" + e + "  =" + line + " calss = " + cla)
                e.toString()
            }
            val emptyData = SiflidialInfoResponse()
            val failRes = Response("", "siflidialInfo e =$e", "-1", "", emptyData)

            for (track in tracks) {
                track.serResJson = AppUtils.toSimpleJsonString(failRes)
                track.serResult = "失败"
            }
            return failRes
        }
    }

    override suspend fun getDialSystemInfo(dialCodes: String): Response<DialSystemResponse>? {
        com.blankj.utilcode.util.LogUtils.i(TAG, "getDialSystemInfo")
        try {
            val dialSystemBean = DialSystemBean()
            dialSystemBean.dialCodes = dialCodes
            dialSystemBean.deviceType = Global.deviceType
            // Same three-way language code as siflidialInfo. After an exception the method returns
            // "0009" with empty data.
            dialSystemBean.languageCode = if (AppUtils.isZh(BaseApplication.mContext)) (if (Locale.getDefault().country == "CN") "1" else "112") else "0"
            val dialSystemResponseResponse = MyRetrofitClient.service.queryDialSystemList(
                JsonUtils.getRequestJson(TAG, dialSystemBean, DialSystemBean::class.java)
            )
            LogUtils.e(TAG, "getDialSystemInfo result = $dialSystemResponseResponse")

            userLogout(dialSystemResponseResponse.code)
            return dialSystemResponseResponse
        } catch (e: Exception) {
            LogUtils.e(TAG, "getDialSystemInfo e =" + e)
        }
        return Response<DialSystemResponse>("", "", "0009", "", DialSystemResponse())
    }

    /**
     * The caller supplies the parameter object; a failure gives "0009" with empty data.
     */
    override suspend fun getDialOfMineInfo(param: DialOfMineParam): Response<DialOfMineResponse> {
        var response: Response<DialOfMineResponse>
        try {
            val requestJson = JsonUtils.getRequestJson(TAG, param, DialOfMineParam::class.java)
            response = MyRetrofitClient.service.queryDialOfMine(requestJson)
            userLogout(response.code)
            LogUtils.i(TAG, "getDialOfMineInfo success result = ${response.toJson()}")
        } catch (e: Exception) {
            response = Response("", "", "0009", "", DialOfMineResponse())
            LogUtils.i(TAG, "getDialOfMineInfo failure message = ${e.message}")
        }
        return response
    }

    override suspend fun queryLanguageList(code: Int): Pair<String, DeviceLanguageListResponse?> {
        var response: Response<DeviceLanguageListResponse>
        var data: DeviceLanguageListResponse? = null
        try {
            val param = QueryDevLanguageListParam(code)
            val requestJson =
                JsonUtils.getRequestJson(param, QueryDevLanguageListParam::class.java)
            response = MyRetrofitClient.service.queryDeviceLanguageList(requestJson)
            com.blankj.utilcode.util.LogUtils.d(TAG, "devLanguageList result = $response")
            if (response.code == "0000") {
                // With code 0, a successful list is stored in Global.deviceLanguageList and the
                // returned data stays null. Any other code returns the list to the caller instead.
                if (code == 0) {
                    Global.deviceLanguageList = response.data
                    LogUtils.d(TAG, "Global.deviceLanguageList = ${Global.deviceLanguageList?.dataList?.size}")
                } else {
                    data = response.data
                }
            }
            userLogout(response.code)
            return Pair(response.code, data)
        } catch (e: Exception) {
            e.printStackTrace()
            return Pair("0001", data)
        }

    }


    /**
     * Asks whether newer firmware exists for the connected device. Result: "0000" is paired with
     * the reply data, "0012" with an empty response whose id is "-1", and any other code with an
     * empty response whose id is "".
     */
    override suspend fun checkFirewareUpgrade(vararg tracks: TrackingLog): Pair<String, FirewareUpgradeResponse> {
        try {
            val userId = SpUtils.getValue("USER_ID", "")
            var firmwarePlatform = ""
            // firmwarePlatform comes from the cached product whose deviceType matches
            // Global.deviceType, or stays "" when no product matches.
            val find = Global.productList.find { it.deviceType == Global.deviceType }
            if (find != null)
                firmwarePlatform = find.firmwarePlatform

            if (tracks.isNotEmpty()) {
                for (track in tracks) {
                    track.startTime = TrackingLog.nowString
                    track.serReqJson = AppUtils.toSimpleJsonString(FirewareUpdateParam(Global.deviceType, Global.deviceVersion, firmwarePlatform, userId))
                }
            }

            val response = MyRetrofitClient.service.queryFirewareUpgradeVersion(
                JsonUtils.getRequestJson(
                    FirewareUpdateParam(Global.deviceType, Global.deviceVersion, firmwarePlatform, userId), FirewareUpdateParam::class.java))

            LogUtils.e(TAG, "queryFirewareUpgradeVersion result = $response")
            if (tracks.isNotEmpty()) {
                for (track in tracks) {
                    track.serResJson = AppUtils.toSimpleJsonString(response)
                    track.serResult = if (response.code == "0000" || response.code == "0012") "成功" else "失败"
                    // Each failing code is sent to tracking module 19 with "1910", once per track.
                    if (response.code != "0000" && response.code != "0012") {
                        track.log = track.log + "\n请求失败/超时"
                        track.keywords = "请求失败，" + response.code
                        AppTrackingManager.trackingModule(19, track, "1910", true)
                    }
                }
            }
            val pair = Pair(response.code, if (response.code == "0000") {
                val data = response.data
                LogUtils.e(TAG, data.toString())
                data
            } else {
                FirewareUpgradeResponse().apply {
                    this.id = if (response.code == "0012") "-1" else ""
                }
            })
            userLogout(response.code)
            return pair

        } catch (e: Exception) {
            e.printStackTrace()
            if (e is HttpException) {
                // Get requestResult code
                val responseMessage = e.response()?.message()
                val responseCode = e.response()?.code()
                if (null != responseCode && null != responseMessage) {
                    val errorMsg = "Http code = $responseCode message: $responseMessage\n"
                }
            }
            if (e.stackTrace.isNotEmpty()) {
                val exceptionDetail = e.stackTrace[0]
                val clazzName = exceptionDetail.className
                val lineNumber = exceptionDetail.lineNumber

                LogUtils.e(
                    TAG,
                    "checkFirewareUpgrade e =" + e + "  =" + lineNumber + " calss = " + clazzName
                )
                val errorMsg = e.toString()
            }

            // Exceptions give the pair of "-1" and an empty response, and are tracked as failures
            // on every track.
            val upgradeResponse = FirewareUpgradeResponse()
            val responseResult = Response(
                "",
                "checkFirewareUpgrade e =" + e,
                "-1",
                "", upgradeResponse
            )

            if (tracks.isNotEmpty()) {
                for (track in tracks) {
                    track.serResJson = AppUtils.toSimpleJsonString(responseResult)
                    track.serResult = "失败"
                    track.log = track.log + "\n请求失败/超时"
                    track.keywords = "请求失败,Exception, " + responseResult.code
                    AppTrackingManager.trackingModule(
                        19,
                        track,
                        "1910",
                        true
                    )
                }
            }
            return Pair(responseResult.code, upgradeResponse)
        }
    }

    override suspend fun checkFirewareUpgradeByDeviceType(
        deviceType: String,
        vararg tracks: TrackingLog
    ): Pair<String, FirewareUpgradeResponse> {
        try {
            val userId = SpUtils.getValue("USER_ID", "")
            var firmwarePlatform = ""
            // The platform lookup uses the deviceType argument rather than Global.deviceType.
            val find = Global.productList.find { it.deviceType == deviceType }
            if (find != null)
                firmwarePlatform = find.firmwarePlatform
         if(tracks.isNotEmpty())   {
            for (track in tracks) {
                track.startTime = TrackingLog.nowString
                track.serReqJson = AppUtils.toSimpleJsonString(
                    FirewareUpdateParam(
                        Global.deviceType,
                        Global.deviceVersion,
                        firmwarePlatform,
                        userId
                    )
                )
            }
      }
            // The sent request uses the deviceType argument with version "0", while the tracked
            // request JSON above is built from Global.deviceType and Global.deviceVersion.
            val response = MyRetrofitClient.service.queryFirewareUpgradeVersion(
                JsonUtils.getRequestJson(
                    FirewareUpdateParam(deviceType,"0", firmwarePlatform,userId), FirewareUpdateParam::class.java)
            )

            LogUtils.e(TAG, "checkFirewareUpgradeByDeviceType result = $response")
            if(tracks.isNotEmpty())   {
                for (track in tracks) {
                    track.serResJson = AppUtils.toSimpleJsonString(response)
                    track.serResult = if (response.code == "0000" || response.code == "0012") "成功" else "失败"
                    if (response.code != "0000" && response.code != "0012") {
                        track.log = track.log + "\n请求失败/超时"
                        track.keywords = "请求失败," + response.code
                        AppTrackingManager.trackingModule(
                            19,
                            track,
                            "1910",
                            true
                        )
                    }
                }
            }

            // Same mapping as checkFirewareUpgrade: data on "0000", id "-1" on "0012", and id ""
            // for any other code.
            val pair = Pair(response.code, if(response.code=="0000"){
                    val data = response.data
                    LogUtils.e(TAG, data.toString())
                    data
                }  else {
                    FirewareUpgradeResponse().apply {
                        this.id = if(response.code=="0012") "-1" else ""
                    }
                })
            userLogout(response.code)
            return pair


        } catch (e: Exception) {
            e.printStackTrace()
            if (e is HttpException) {
                // Get requestResult code
                val responseMessage = e.response()?.message()
                val responseCode = e.response()?.code()
                if (null != responseCode && null != responseMessage) {
                    val errorMsg = "Http code = $responseCode message: $responseMessage\n"
                }
            }
            if (e.stackTrace.isNotEmpty()) {
                val exceptionDetail = e.stackTrace[0]
                val clazzName = exceptionDetail.className
                val lineNumber = exceptionDetail.lineNumber

                LogUtils.e(
                    TAG,
                    "checkFirewareUpgrade e =" + e + "  =" + lineNumber + " calss = " + clazzName
                )
                val errorMsg = e.toString()
            }

            val upgradeResponse = FirewareUpgradeResponse()
            val responseResult = Response(
                "",
                "checkFirewareUpgrade e =" + e,
                "-1",
                "", upgradeResponse
            )

            if (tracks.isNotEmpty()) {
                for (track in tracks) {
                    track.serResJson = AppUtils.toSimpleJsonString(responseResult)
                    track.serResult = "失败"
                    track.log = track.log + "\n请求失败/超时"
                    track.keywords = "请求失败,Exception, " + responseResult.code
                    AppTrackingManager.trackingModule(
                        19,
                        track,
                        "1910",
                        true
                    )
                }
            }
            return Pair(responseResult.code, upgradeResponse)
        }
    }

    /**
     * 获取AppKa文字语言的id
     *
     * 根据当前系统语言环境返回对应的语言ID：
     * - 1: 英语(默认)
     * - 2: 简体中文
     * - 19: 繁体中文
     * - 3: 波兰语
     * - 4: 德语
     * - 5: 俄语
     * - 6: 法语
     * - 7: 韩语
     * - 8: 葡萄牙语
     * - 9: 日语
     * - 10: 土耳其语
     * - 11: 乌克兰语
     * - 12: 西班牙语
     * - 13: 意大利语
     * - 14: 印地语
     * - 15: 印度尼西亚语
     * - 16: 马来语
     * - 17: 泰语
     * - 18: 阿拉伯语
     *
     * @return 语言ID字符串
     */
    private fun getAppKaLanguageId(): String {
        // Only the language decides, except for Chinese, where country CN gives "2" and every
        // other country gives "19". Indonesian is matched as "in", the legacy code that Android's
        // Locale reports for it.
        val language = Locale.getDefault().language
        return when (language) {
            Locale.ENGLISH.language -> "1"
            Locale.CHINA.language -> {
                val country = Locale.getDefault().country
                if (TextUtils.equals(country, "CN")) "2" else "19"
            }

            "pl" -> "3"
            Locale.GERMAN.language -> "4"
            "ru" -> "5"
            Locale.FRENCH.language -> "6"
            Locale.KOREAN.language -> "7"
            "pt" -> "8"
            Locale.JAPAN.language -> "9"
            "tr" -> "10"
            "uk" -> "11"
            "es" -> "12"
            Locale.ITALIAN.language -> "13"
            "hi" -> "14"
            "in" -> "15"
            "ms" -> "16"
            "th" -> "17"
            "ar" -> "18"
            else -> "1"
        }
    }

    /**
     * 查询设备应用列表信息
     *
     * 向服务器请求设备支持的应用列表
     *
     * @param code 请求参数中的编号
     * @return Pair<String, ApplicationListResponse?> 包含请求结果码和应用列表数据的配对值
     *         - 第一个值：请求结果码，"0000"表示成功，异常时为"0001"
     *         - 第二个值：应用列表响应数据对象，失败时为null
     */
    override suspend fun getApplicationList(code: Int): Pair<String, ApplicationListResponse?> {
        var applicationListResponse: ApplicationListResponse? = null
        try {
            val responses = MyRetrofitClient.getService()
                .queryApplicationListInfo(
                    JsonUtils.getRequestJson(
                        "getApplicationList",
                        QueryDevLanguageListParam(code),
                        QueryDevLanguageListParam::class.java
                    )
                )
            LogUtils.e(TAG, "getApplicationList result = $responses")

            // Both branches return the reply code, but only "0000" fills in the data, so any other
            // code is paired with null.
            val result = if ("0000" == responses.code) {
                applicationListResponse = responses.data as ApplicationListResponse?
                LogUtils.e(TAG, "设备应用列表 -> ${GsonUtils.toJson(applicationListResponse)}")
                responses.code to applicationListResponse
            } else {
                responses.code to applicationListResponse
            }
            userLogout(result.first)
            return result
        } catch (e: Exception) {
            e.printStackTrace()
            return "0001" to applicationListResponse
        }
    }

    /**
     * 查询设备卡片列表信息
     *
     * 向服务器请求设备支持的卡片列表
     *
     * @param code 请求参数中的编号
     * @return Pair<String, ApplicationListResponse?> 包含请求结果码和卡片列表数据的配对值
     *         - 第一个值：请求结果码，"0000"表示成功，异常时为"0001"
     *         - 第二个值：卡片列表响应数据对象，失败时为null
     */
    override suspend fun getCardList(code: Int): Pair<String, ApplicationListResponse?> {
        // Same as getApplicationList against the card list endpoint, sharing its parameter bean
        // type.
        var applicationListResponse: ApplicationListResponse? = null
        try {
            val response = MyRetrofitClient.getService().queryCardListInfo(
                JsonUtils.getRequestJson(
                    "cardList",
                    QueryDevLanguageListParam(code),
                    QueryDevLanguageListParam::class.java
                )
            )
            LogUtils.e(TAG, "cardList result = $response")

            val result = if ("0000" == response.code) {
                applicationListResponse = response.data as ApplicationListResponse?
                LogUtils.e(TAG, "设备卡片列表 -> ${GsonUtils.toJson(applicationListResponse)}")
                response.code to applicationListResponse
            } else {
                response.code to applicationListResponse
            }
            userLogout(result.first)
            return result
        } catch (e: Exception) {
            e.printStackTrace()
            return "0001" to applicationListResponse
        }
    }

    /**
     * 根据设备类型获取BPD图片URL列表
     *
     * 该方法通过网络请求获取特定设备类型和模块的图片URL信息。
     *
     * @param phoneType 设备类型标识
     * @param module 模块标识字符串
     * @return 返回一个字符串列表，包含该设备类型和模块对应的图片URL；
     *         如果请求失败或数据为空，则返回null
     */
    override suspend fun getBPDImageByPhoneType(phoneType: Int, module: String): List<String>? {
        // The request carries the language id from getAppKaLanguageId, the module, the phone type
        // as text and the fixed "05". imgUrls stays null unless the reply is "0000" with data.
        var imgUrls: List<String>? = null
        try {
            val appKaLanguageId = getAppKaLanguageId()

            val response = MyRetrofitClient.getService().getAppKaImgs(
                JsonUtils.getRequestJson(
                    AppKeepLiveBean(
                        appKaLanguageId,
                        module,
                        phoneType.toString(),
                        "05"
                    ), AppKeepLiveBean::class.java
                )
            )
            LogUtils.e(TAG, "getAppKaImgs result = $response")

            if ("0000" == response.code && response.data != null) {
                imgUrls = response.data!!.imgUrls
            }
            userLogout(response.code)
        } catch (e: Exception) {
            LogUtils.e(TAG, "getAppKaImgs e =$e")
        }
        return imgUrls
    }


    /**
     * 上传设备版本号到服务器
     *
     * 未登录或没有状态为1的设备时，按"0030"结果码处理。
     *
     * @param version 当前设备的固件版本号
     */
    override suspend fun upLoadDeviceVersion(version: String) {
        try {
            val serTypeTrack =
                TrackingLog.getSerTypeTrack("更新版本号", "修改设备版本号", "infowear/device/upd")
            val userId = SpUtils.getValue("USER_ID", "")

            // 查找第一个 deviceStatus 为 1 的设备下标
            var index = -1
            // Searches DeviceManager.getAllDevices() in order and stops at the first device whose
            // deviceStatus is 1; index stays -1 when there is none.
            for (i in DeviceManager.getAllDevices().indices) {
                if (DeviceManager.getAllDevices()[i].deviceStatus == 1) {
                    index = i
                    break
                }
            }

            // 验证必要参数
            if (userId.isEmpty() || index == -1) {
                // userLogout with "0030" shows the remote-login dialog when an activity is
                // visible, so a missing active device is handled the same way as a missing user.
                userLogout("0030")
                return
            }
            val deviceID =
                DeviceManager.getAllDevices()[index].id.toString()
            serTypeTrack.serReqJson = GsonUtils.toJson(
                UpLoadDeviceVersionBean(
                    userId,
                    deviceID,
                    version
                )
            )
            val response = MyRetrofitClient.getService().upLoadDeviceVersion(
                JsonUtils.getRequestJson(
                    UpLoadDeviceVersionBean(userId, deviceID, version),
                    UpLoadDeviceVersionBean::class.java
                )
            )
            serTypeTrack.serResJson = GsonUtils.toJson(response)
            LogUtils.e(TAG, "upLoadDeviceVersion result = $response")
            userLogout(response.code)

            // 记录上传失败
            if (response.code != "0000") {
                // Only failures are tracked, in module 14 with "1414"; success leaves the tracking
                // log unsent.
                serTypeTrack.log = "更新版本号到后台失败 code = ${response.code}"
                serTypeTrack.keywords = "更新版本号到后台失败,${response.code}"
                AppTrackingManager.trackingModule(
                    14,
                    serTypeTrack,
                    "1414",
                    true
                )
            }
        } catch (e: Exception) {
            LogUtils.e(TAG, "upLoadDeviceVersion e =$e")
        }
    }

    /**
     * Reports a dial event with device, app, locale, network and location details. The reply is
     * only logged and failures are printed; the caller gets nothing back.
     */
    override suspend fun postDialLog(dialId: String, dialFileType: Int, dataType: Int) {
        try {
            val userId = SpUtils.getValue("USER_ID", "")
            if (TextUtils.isEmpty(userId)) return

            val requestJson = DialLogBean().apply {
                this.userId = userId
                this.dialId = dialId
                this.dialFileType = dialFileType
                deviceType = Global.deviceType
                this.dataType = dataType
                phoneSystemType = 2
                phoneSystemLanguage = Locale.getDefault().language
                imei = "0"

                appVersion = AppUtils.getAppVersionName()
                // phoneType is the manufacturer, phoneSystemVersion the SDK version name and
                // phoneName the model, all read through DeviceUtils.
                phoneType = DeviceUtils.getManufacturer()
                phoneSystemVersion = DeviceUtils.getSDKVersionName()
                phoneMac = "0"
                phoneName = DeviceUtils.getModel()
                // appUnix is the current time in milliseconds, as text.
                appUnix = Date().time.toString()
                this.country = Locale.getDefault().country
                city = SpUtils.getSPUtilsInstance().getString("WEATHER_CITY_NAME", "")
                try {
                    internetType =
                        when (NetworkUtils.getNetworkType()) {
                            NetworkUtils.NetworkType.NETWORK_4G -> "4G"
                            NetworkUtils.NetworkType.NETWORK_3G -> "3G"
                            NetworkUtils.NetworkType.NETWORK_2G -> "2G"
                            NetworkUtils.NetworkType.NETWORK_NO -> "NO"
                            NetworkUtils.NetworkType.NETWORK_UNKNOWN -> "UNKNOWN"
                            NetworkUtils.NetworkType.NETWORK_WIFI -> "WIFI"
                            NetworkUtils.NetworkType.NETWORK_ETHERNET -> "ETHERNET"
                            else -> "UNKNOWN"
                        }
                } catch (e: Exception) {
                    e.printStackTrace()
                    internetType = "UNKNOWN"
                }
                simType = NetworkUtils.getNetworkOperatorName()
                val longitudeLatitude = SpUtils.getValue("WEATHER_LONGITUDE_LATITUDE", "")
                if (!TextUtils.isEmpty(longitudeLatitude) && longitudeLatitude.contains(",")) {
                    val chars =
                        SpUtils.getValue(
                            "WEATHER_LONGITUDE_LATITUDE",
                            ""
                        ).trim().split(",")
                    // As in appStart, the second part goes to longitude and the first to latitude.
                    if (chars.isNotEmpty() && chars.size == 2) {
                        longitude = chars[1]
                        latitude = chars[0]
                    }
                }
                ip = NetworkUtils.getIPAddress(false)
                // phoneSystemArea here is the country code, such as "DE", not a display name.
                phoneSystemArea = Locale.getDefault().country
            }

            val result =
                MyRetrofitClient.getService().dialLog(
                    JsonUtils.getRequestJson(
                        requestJson,
                        DialLogBean::class.java
                    )
                )
            com.zaldevel.infowear.utils.LogUtils.e(TAG, "postDialLog result = $result")
        } catch (e: Exception) {
            e.printStackTrace()
            com.zaldevel.infowear.utils.LogUtils.d(TAG, "postDialLog Log Failed" + e)
        }
    }

    override suspend fun getDiyHomeList(): Response<DiyHomeListResponse>? {
        try {
            val userId = SpUtils.getValue("USER_ID", "")
            if (TextUtils.isEmpty(userId)) return null
            val requestBody =
                DiyHomeListBean().apply {
                    this.userId = userId
                    this.productNo = Global.deviceType
                    // productVersion is the integer form of the device version, converted to text,
                    // as in getHomeByProductList.
                    this.productVersion =
                        AppUtils.getDeviceVerInt(Global.deviceVersion).toString()
                    this.languageCode =
                        if (AppUtils.isZh(BaseApplication.mContext)) "1" else "0"
                }

            val result =
                MyRetrofitClient.getService().getDiyHomeList(
                    JsonUtils.getRequestJson(
                        requestBody,
                        DiyHomeListBean::class.java
                    )
                )
            com.zaldevel.infowear.utils.LogUtils.e(TAG, "diyHomeList result = ${result?.data?.list?.size}")
            userLogout(result.code)
            return result
        } catch (e: Exception) {
            com.zaldevel.infowear.utils.LogUtils.e(TAG, "diyHomeList e =$e")
            return Response("", "", "0009", "", DiyHomeListResponse())
        }
    }

    override suspend fun getDiyInfoById(
        dialId: String,
        vararg tracks: TrackingLog,
    ): Response<DiyDialInfoResponse>? {
        try {
            val userId = SpUtils.getValue("USER_ID", "")
            if (TextUtils.isEmpty(userId)) return null
            val requestBody = QureyDiyInfoBean()
            requestBody.userId = userId
            requestBody.dialId = dialId
            // The request bean is recorded in every track before sending.
            tracks.forEach { it.serReqJson = AppUtils.toSimpleJsonString(requestBody) }
            val result =
                MyRetrofitClient.getService().getDiyInfo(
                    JsonUtils.getRequestJson(
                        requestBody,
                        QureyDiyInfoBean::class.java
                    )
                )
            com.zaldevel.infowear.utils.LogUtils.e(TAG, "getDiyInfoById result = ${result.data?.dialId}")
            com.blankj.utilcode.util.LogUtils.json(result.data)
            if (result.data != null) {
                com.blankj.utilcode.util.LogUtils.json(MyDiyDialUtils.getDiyDialJsonByDiyDialInfoResponse(result.data!!))
            }
            tracks.forEach {
                // The tracked response is the literal text "data", not the reply JSON; only the
                // result field reflects the code.
                it.serResJson = "data"
                it.serResult = if (result.code == "0000") "成功" else "失败"
            }
            userLogout(result.code)
            return result
        } catch (e: Exception) {
            com.zaldevel.infowear.utils.LogUtils.e(TAG, "getDiyInfoById e =$e")
            val defaultResponse = Response("", "", "0009", "", DiyDialInfoResponse())
            tracks.forEach {
                it.serResJson = AppUtils.toSimpleJsonString(defaultResponse)
                it.serResult = "失败"
            }
            return defaultResponse
        }
    }

    override suspend fun getSosInfo(): SosResponse? {
        try {
            val deviceType = Global.deviceType
            if (deviceType.isNullOrEmpty()) {
                return null
            }
            // A device type is needed but no user id. The language id comes from
            // wearLocalDataSource, the data is returned only on "0000", and userLogout is not
            // called.
            val language = wearLocalDataSource.getDeviceLanguageIdByLocale()
            val requestBody = SosInfoBean(Global.deviceType, language)
            val result =
                MyRetrofitClient.getService().getSosInfo(
                    JsonUtils.getRequestJson(
                        requestBody,
                        SosInfoBean::class.java
                    )
                )
            com.zaldevel.infowear.utils.LogUtils.e(TAG, "getSosInfo result = " + GsonUtils.toJson(result))
            if (result.code == "0000") {
                return result.data
            } else {
                return null
            }
        } catch (e: Exception) {
            com.zaldevel.infowear.utils.LogUtils.e(TAG, "getAppKaImgsgetSosInfo e =$e")
            return null
        }
    }


    /**
     * 检查是否在圈子中
     */
    override suspend fun checkCircle():Pair<String, Response<CheckCircleResponse>?>?{
        try {
            var strID = SpUtils.getValue("USER_ID", "")
            if(strID.length<=0) return null
            // The user id must be numeric: toLong() throws otherwise, and the call ends with the
            // pair of "-1" and null.
            var req=NoResponse(strID.toLong())
            var ir = MyRetrofitClient.service.checkCircle(JsonUtils.getRequestJson(TAG,req,NoResponse::class.java))
            LogUtils.e(TAG, "checkCircle result = "+ir )
            var pr = Pair(ir.code, ir)
            userLogout(ir.code)
            return pr
        } catch (e: Exception) {
            e.printStackTrace()
            if(e.stackTrace.isNotEmpty()){
                val element = e.stackTrace[0]
                LogUtils.e(TAG, "checkCircle e ="+e+"  ="+element.lineNumber+" calss = "+element.className)
            }
        }
        return Pair("-1", null)
    }

    /**
     * 创建圈子
     */
    override suspend fun createCircle():Pair<String, Response<CreateCircleResponse>?>?{
        try {
            var strID = SpUtils.getValue("USER_ID", "")
            if(strID.length<=0) return null
            // Same shape as checkCircle: null without a user, the code paired with the reply, or
            // "-1" paired with null.
            var req=NoResponse(strID.toLong())
            var ir = MyRetrofitClient.service.createCircle(JsonUtils.getRequestJson(TAG,req,NoResponse::class.java))
            LogUtils.e(TAG, "createCircle result = "+ir )
            var pr = Pair(ir.code, ir)
            userLogout(ir.code)
            return pr
        } catch (e: Exception) {
            e.printStackTrace()
            if(e.stackTrace.isNotEmpty()){
                val element = e.stackTrace[0]
                LogUtils.e(TAG, "createCircle e ="+e+"  ="+element.lineNumber+" calss = "+element.className)
            }
        }
        return Pair("-1", null)
    }

    /**
     * 获取圈子信息
     */
    override suspend fun infoCircle(circleVerificationCode:String):Pair<String, Response<CreateCircleResponse>?>?{
        try {
            var strID = SpUtils.getValue("USER_ID", "")
            if(strID.length<=0) return null
            // The verification code travels together with the numeric user id.
            var req=InfoCircleRequest(strID.toLong(),circleVerificationCode)
            var ir = MyRetrofitClient.service.infoCircle(JsonUtils.getRequestJson(TAG,req,InfoCircleRequest::class.java))
            LogUtils.e(TAG, "infoCircle result = "+ir )
            var pr = Pair(ir.code, ir)
            userLogout(ir.code)
            return pr
        } catch (e: Exception) {
            e.printStackTrace()
            if(e.stackTrace.isNotEmpty()){
                val element = e.stackTrace[0]
                LogUtils.e(TAG, "infoCircle e ="+e+"  ="+element.lineNumber+" calss = "+element.className)
            }
        }
        return Pair("-1", null)
    }

    /**
     * 加入圈子
     */
    override suspend fun joinCircle(circleVerificationCode:String):Pair<String, Response<CheckCircleResponse>?>?{
        try {
            var strID = SpUtils.getValue("USER_ID", "")
            if(strID.length<=0) return null
            // Joining uses the same request type as infoCircle but returns a CheckCircleResponse.
            var req=InfoCircleRequest(strID.toLong(),circleVerificationCode)
            var ir = MyRetrofitClient.service.joinCircle(JsonUtils.getRequestJson(TAG,req,InfoCircleRequest::class.java))
            LogUtils.e(TAG, "joinCircle result = "+ir )
            var pr = Pair(ir.code, ir)
            userLogout(ir.code)
            return pr
        } catch (e: Exception) {
            e.printStackTrace()
            if(e.stackTrace.isNotEmpty()){
                val element = e.stackTrace[0]
                LogUtils.e(TAG, "joinCircle e ="+e+"  ="+element.lineNumber+" calss = "+element.className)
            }
        }
        return Pair("-1", null)
    }

    /**
     * 解散圈子
     */
    override suspend fun finishCircle():Pair<String, Response<CheckCircleResponse>?>?{
        try {
            var strID = SpUtils.getValue("USER_ID", "")
            if(strID.length<=0) return null
            // Dissolving sends only the user id; the results follow the other circle calls.
            var req=NoResponse(strID.toLong())
            var ir = MyRetrofitClient.service.finishCircle(JsonUtils.getRequestJson(TAG,req,NoResponse::class.java))
            LogUtils.e(TAG, "finishCircle result = "+ir )
            var pr = Pair(ir.code, ir)
            userLogout(ir.code)
            return pr
        } catch (e: Exception) {
            e.printStackTrace()
            if(e.stackTrace.isNotEmpty()){
                val element = e.stackTrace[0]
                LogUtils.e(TAG, "finishCircle e ="+e+"  ="+element.lineNumber+" calss = "+element.className)
            }
        }
        return Pair("-1", null)
    }

    // Circle upload, refresh and list requests. Each returns the response code paired with the response,
    // null when no user id is stored, or ("-1", null) on failure.

    override suspend fun uploadDataCircle(uploadDataCircleRequest: UploadDataCircleRequest): Pair<String, Response<UploadDataCircleResponse>?>? {
        try {
            val userId = SpUtils.getValue("USER_ID", "")
            if (userId.isNotEmpty()) {
                // The caller's request object is changed: its userId is set before sending.
                uploadDataCircleRequest.userId = userId.toLong()
                val service = MyRetrofitClient.service
                val requestJson = JsonUtils.getRequestJson(TAG, uploadDataCircleRequest, UploadDataCircleRequest::class.java)
                val result = service.uploadDataCircle(requestJson)
                LogUtils.e(TAG, "uploadDataCircle result = $result")
                userLogout(result.code)
                return Pair(result.code, result)
            } else {
                return null
            }
        } catch (e: Exception) {
            e.printStackTrace()
            if (e.stackTrace.isNotEmpty()) {
                val lineNumber = e.stackTrace[0].lineNumber
                val claslls = e.stackTrace[0].className
                LogUtils.e(TAG, "uploadDataCircle e =" + e + "  =" + lineNumber + " calss = " + claslls)
            }
            return Pair("-1", null)
        }
    }

    override suspend fun refreshDataCircle(): Pair<String, Response<UploadDataCircleResponse>?>? {
        try {
            val userId = SpUtils.getValue("USER_ID", "")
            if (userId.isNotEmpty()) {
                val service = MyRetrofitClient.service
                val requestJson = JsonUtils.getRequestJson(TAG, NoResponse(userId.toLong()), NoResponse::class.java)
                val result = service.refreshDataCircle(requestJson)
                LogUtils.e(TAG, "refreshDataCircle result = $result")
                userLogout(result.code)
                return Pair(result.code, result)
            } else {
                return null
            }
        } catch (e: Exception) {
            e.printStackTrace()
            if (e.stackTrace.isNotEmpty()) {
                val lineNumber = e.stackTrace[0].lineNumber
                val claslls = e.stackTrace[0].className
                LogUtils.e(TAG, "refreshDataCircle e =" + e + "  =" + lineNumber + " calss = " + claslls)
            }
            return Pair("-1", null)
        }
    }

    override suspend fun uploadVoiceCircle(body: okhttp3.RequestBody): Pair<String, Response<UploadVoiceCircleResponse>?>? {
        try {
            val userId = SpUtils.getValue("USER_ID", "")
            if (userId.isNotEmpty()) {
                val service = MyRetrofitClient.service
                // The prepared body is sent as it is; the user id check only decides whether to
                // send.
                val result = service.uploadVoiceCircle(body)
                LogUtils.e(TAG, "uploadVoiceCircle result = $result")
                userLogout(result.code)
                return Pair(result.code, result)
            } else {
                return null
            }
        } catch (e: Exception) {
            if (e.stackTrace.isNotEmpty()) {
                val lineNumber = e.stackTrace[0].lineNumber
                val claslls = e.stackTrace[0].className
                LogUtils.e(TAG, "uploadFeedbackInfo e =" + e + "  =" + lineNumber + " calss = " + claslls)
            }
            return Pair("-1", null)
        }
    }

    override suspend fun voiceListCircle(): Pair<String, Response<UploadVoiceCircleResponse>?>? {
        try {
            val userId = SpUtils.getValue("USER_ID", "")
            if (userId.isNotEmpty()) {
                val service = MyRetrofitClient.service
                val requestJson = JsonUtils.getRequestJson(TAG, NoResponse(userId.toLong()), NoResponse::class.java)
                val result = service.voiceListCircle(requestJson)
                LogUtils.e(TAG, "voiceListCircle result = $result")
                userLogout(result.code)
                return Pair(result.code, result)
            } else {
                return null
            }
        } catch (e: Exception) {
            e.printStackTrace()
            if (e.stackTrace.isNotEmpty()) {
                val lineNumber = e.stackTrace[0].lineNumber
                val claslls = e.stackTrace[0].className
                LogUtils.e(TAG, "voiceListCircle e =" + e + "  =" + lineNumber + " calss = " + claslls)
            }
            return Pair("-1", null)
        }
    }

    override suspend fun exitCircle(): Pair<String, Response<CheckCircleResponse>?>? {
        return try {
            val user_id = SpUtils.getValue("USER_ID","")
            if (user_id.length <= 0) {
                null
            } else {
                val result = MyRetrofitClient.service.exitCircle(
                    JsonUtils.getRequestJson(
                        TAG, NoResponse(user_id.toLong()),
                        NoResponse::class.java
                    )
                )
                LogUtils.e(TAG, "exitCircle result = $result")
                // The pair is built before userLogout, so the reply is returned even when its code
                // starts the logout handling.
                val pair = result.code to result
                result.code.let { userLogout(it) }
                pair
            }
        } catch (e: Exception) {
            e.printStackTrace()
            if (e.stackTrace.isNotEmpty()) {
                val element = e.stackTrace[0]
                val number = element.lineNumber
                LogUtils.e(
                    TAG,
                    "exitCircle e =$e  =" + number + " calss = " + element.className
                )
            }
            "-1" to null
        }
    }

    /**
     * Events of one download in order: Start, any number of Progress events, then Failed or
     * Succeed, and End last.
     */
    sealed class DownloadState {
        data object Start : DownloadState()
        /**
         * total and current are byte counts; current grows toward total.
         */
        data class Progress(val total: Long, val current: Long) : DownloadState()
        data class Failed(val message: String) : DownloadState()
        data class Succeed(val path: String) : DownloadState()
        data object End : DownloadState()
    }

    /**
     * Returns a cold callbackFlow, so the download runs once for each collector.
     */
    override suspend fun download(url: String, dir: String, name: String): Flow<DownloadState> = callbackFlow<DownloadState> {
        // Through DownloadManager, which finds the folder and the file name when they are empty;
        // the flow ends after End.
        runDownload(url, dir, name)
    }

    /**
     * Streams the response body to dirPath/name in reads of up to 1024 bytes, reporting states
     * through the producer. The request runs synchronously before the try, so an exception or a
     * null body there propagates without Start or End being sent.
     */
    private suspend fun ProducerScope<DownloadState>.downloadBlock(
        url: String,
        dirPath: String?,
        name: String
    ) {
        val result = DownloadRetrofitClient.getService().download(url).execute().body()!!

        try {
            send(DownloadState.Start) // 发送开始下载的状态
            val totalLength = result.contentLength() // 获取文件总大小
            // contentLength is -1 when the server sends no length and 0 for an empty body; both
            // lead to Failed.
            if (totalLength > 0) {
                var len: Int
                var currentProgress = 0L
                var percent = 0f
                var lastPercent = 0f

                val path = dirPath + File.separator + name
                val bos = FileOutputStream(path)
                val bis: InputStream = result.byteStream()
                val buff = ByteArray(1024)

                bos.use {
                    bis.use {
                        while ((bis.read(buff).also { len = it }) != -1) {
                            currentProgress += len

                            bos.write(buff, 0, len)
                            percent = currentProgress.toFloat() / totalLength.toFloat()
                            // Progress is sent when the fraction has grown by at least 0.01 since
                            // the last report. Example: for 200,000 bytes that is roughly every
                            // 2,000 bytes, or two full reads of 1024.
                            if (percent - lastPercent >= 0.01) {
                                lastPercent = percent
                                send(DownloadState.Progress(totalLength, currentProgress)) // 发送下载进度的状态
                            }
                        }

                        bis.close()
                        bos.flush()
                        bos.close()
                    }
                }

                // Succeed carries the full path that was written.
                send(DownloadState.Succeed(path))
            }else{
                send(DownloadState.Failed("total length 0"))
            }
        } catch (e: Exception) {
            send(DownloadState.Failed("，下载下失败，原因：${e.message}"))
        }
        // End follows Succeed or Failed on every path that reaches the try.
        send(DownloadState.End)
    }

    /**
     * Outcome of one weather request: Success with the city name, or Error with a message.
     */
    sealed class CurrentWeatherResult {
        data class Success(val cityName: String) : CurrentWeatherResult()
        data class Error(val error: String) : CurrentWeatherResult()
    }

    /**
     * Cold callbackFlow; the weather work starts only when the flow is collected.
     */
    override suspend fun getCurrentWeather(
        needUpdataCityInfo: Boolean,
        needReturnCityInfo: Boolean,
        oldLat: Double,
        oldLon: Double
    ): Flow<CurrentWeatherResult> =
        callbackFlow {
            runGetCurrentWeather(needUpdataCityInfo, needReturnCityInfo, oldLat, oldLon)
        }

    /**
     * Sends Error when the request fails, when the city is empty or equals the R.string.city_text
     * string, or when the reply's coordinates differ from oldLat and oldLon; otherwise it sends
     * Success with the city. A null body sends nothing at all.
     */
    private suspend fun ProducerScope<CurrentWeatherResult>.currentWeatherBlock(
        needUpdataCityInfo: Boolean,
        needReturnCityInfo: Boolean,
        oldLat: Double,
        oldLon: Double
    ){
        try {
            val result = WeatherManagerUtils.updateWeather(ApiKeyProvider().getApiKey(), needUpdataCityInfo, needReturnCityInfo)

            if (!result.isSuccessful) {
                // The errorBody object is put into the message through string interpolation.
                return send(CurrentWeatherResult.Error("获取天气出错,${result.errorBody()}"))
            }

            val weatherResponse = result.body()
            weatherResponse?.let {
                with(it) {
                    // Both positions are compared as text, so they must render the same way.
                    // Example: lat 22.5 and lon 113.9 give "22.5,113.9", which matches only old
                    // values of 22.5 and 113.9.
                    val latLng = """$lat,$lon"""
                    val oldLatLng = """$oldLat,$oldLon"""

                    if (TextUtils.isEmpty(city) ||
                        StringUtils.getString(R.string.city_text) == city ||
                        oldLatLng != latLng
                    ) {
                        send(CurrentWeatherResult.Error("获取坐标信息失败"))
                    } else send(CurrentWeatherResult.Success(city))
                }
            }

        } catch (e: Exception) {
            send(CurrentWeatherResult.Error("获取天气出错 : ${e.message}"))
        }

    }

    /**
     * Reports a device's last disconnect with its reason code, timestamps, battery level and app
     * start time. It is sent only when a user is stored; the reply is ignored and exceptions are
     * printed.
     */
    override suspend fun postDisconnectReason(deviceInfoBean: DeviceInfoBean) {
        try {
            val user_id = SpUtils.getValue("USER_ID","")
            if (TextUtils.isEmpty(user_id)) return
            val params = DisconnectionBean()
            params.userId = user_id
            params.deviceType = deviceInfoBean.equipmentNumber
            params.deviceVersion = deviceInfoBean.firmwareVersion
            params.deviceMac = deviceInfoBean.mac
            params.sn = deviceInfoBean.serialNumber
            params.keepAlivePermission = "0"
            params.phoneModel = AppUtils.phoneType
            params.phoneSystemVersion = AppUtils.osVersion
            params.appPushTime = System.currentTimeMillis().toString()
            params.startAppTimestamp = Global.appStartTimestamp.toString()
            params.batteryInfo = Global.deviceCapacity.toString()
            params.disconnectionTimestamp = deviceInfoBean.lastDisconnectTimestamp.toString()
            params.disconnectReasonCode = deviceInfoBean.lastDisconnectReason.toString()
            // The SDK disconnect log is attached only when it is non-empty.
            if (!TextUtils.isEmpty(deviceInfoBean.sdkLastDisconnectLog)) {
                params.deviceLog = deviceInfoBean.sdkLastDisconnectLog
            }
            MyRetrofitClient.service.deviceDisconnection(
                JsonUtils.getRequestJson(
                    "disconnection",
                    params, DisconnectionBean::class.java
                )
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returns null without a user after the "0030" handling, the reply otherwise, or "-1" with
     * empty data on an exception.
     */
    override suspend fun getEffectiveStandListByDateRange(
        beginDate: String,
        endDate: String
    ): Response<EffectiveStandListResponse>? {
        return try {
            val userId = SpUtils.getValue("USER_ID", "")
            if (userId.isEmpty()) {
                // 强制登出
                Response("", "", "0030", "", SleepDayResponse()).let {
                    userLogout(it.code)
                }
                return null
            }
            val requestEntity = DataRangeNoTypeBean(userId, beginDate, endDate)
            val params = JsonUtils.getRequestJson(requestEntity, DataRangeNoTypeBean::class.java)
            val result = MyRetrofitClient.service.getEffectiveStandListByDateRange(params)
            LogUtils.i(TAG, "getEffectiveStandListByDateRange result = $result")
            userLogout(result.code)
            result
        } catch (e: Exception) {
            LogUtils.e(TAG, "getEffectiveStandListByDateRange e =$e")
            Response("", "", "-1", "", EffectiveStandListResponse())
        }
    }

    /**
     * Yearly effective standing data, with the same three outcomes as the range lookup.
     */
    override suspend fun getYearEffectiveStandData(year: String): Response<EffectiveStandYearResponse>? {
        return try {
            val userId = SpUtils.getValue("USER_ID", "")
            if (userId.isEmpty()) {
                // 强制登出
                Response("", "", "0030", "", EffectiveStandYearResponse()).let {
                    userLogout(it.code)
                }
                return null
            }
            val requestEntity = GetYearDataParam(userId, year)
            val params = JsonUtils.getRequestJson(requestEntity, GetYearDataParam::class.java)
            val result = MyRetrofitClient.service.queryEffectStandingDataByYear(params)
            LogUtils.i(TAG, "getYearEffectiveStandData result = $result")
            userLogout(result.code)
            result
        } catch (e: Exception) {
            LogUtils.e(TAG, "getYearEffectiveStandData e =$e")
            Response("", "", "-1", "", EffectiveStandYearResponse())
        }
    }

    /**
     * Sends only the userId, sportId, sportTime, desc and status of each record, so the exercise
     * parts are left out. On "0000" it clears the descUpload and statusUpload flags in the
     * database.
     */
    override suspend fun updateSportRecord(infos: List<SportModleInfo>) {
        if (infos.isEmpty()) return
        try {
            val userId = SpUtils.getValue("USER_ID", "")
            val update = SportExerciseResponse()
            update.dataList = infos.map { model ->
                SportModleInfo().also {
                    it.userId = model.userId; it.sportId = model.sportId; it.sportTime = model.sportTime
                    it.desc = model.desc; it.status = model.status
                }
            }.toMutableList()
            val response = MyRetrofitClient.service.uodateExerciseData(
                JsonUtils.getRequestJson(update, SportExerciseResponse::class.java)
            )
            if (response.code == "0000") {
                for (model in infos) {
                    // Raw SQLite update through LitePal's database instead of the model API. Both
                    // flags become 0 for rows matching the stored user id and each record's
                    // sportTime.
                    LitePal.getDatabase().update("sportmodleinfo", ContentValues().apply {
                        put("descUpload", 0); put("statusUpload", 0)
                    }, "userId = ? and sportTime = ?", arrayOf(userId, model.sportTime.toString()))
                }
            }
            userLogout(response.code)
        } catch (e: Exception) {
            LogUtils.e(TAG, "updateSportRecord e =$e")
        }
    }

    override suspend fun upLoadSportRecord(infos: List<SportModleInfo>) {
        dailyMutex.withLock {
            // An empty list returns before the busy flag is checked. Both returns leave withLock
            // and release the mutex.
            if (infos.isEmpty()) {
                return
            }
            try {
                if (isUploadSportRecord) {
                    LogUtils.e(TAG, "return upLoadSportRecord")
                    return
                }
                isUploadSportRecord = true
                val info = SportExerciseResponse()
                info.dataList = mutableListOf()
                val userId = SpUtils.getValue("USER_ID", "")
                if (userId.isNotEmpty()) {
                    for (model in infos) {
                        // Only records not yet marked isUpLoad are sent; each one is cloned, and
                        // the clone goes through compressInfo.
                        if (!model.isUpLoad) {
                            val obj = model.clone()
                            info.dataList!!.add(compressInfo(obj))
                        }
                    }
                    val params = JsonUtils.getRequestJson(
                        info,
                        SportExerciseResponse::class.java
                    )
                    // If every record was already uploaded, an empty dataList is still sent.
                    val response = MyRetrofitClient.service.uploadExerciseData(params)
                    com.blankj.utilcode.util.LogUtils.e("上传多运动数据", "上报运动数据成功 infos = ${GsonUtils.toJson(infos)}")
                    isUploadSportRecord = false
                    // On "0000" every record in the input, whether sent or not, is marked by user
                    // and timeStamp.
                    if (response.code == "0000") {
                        for (i in infos.indices) {
                            val info = SportModleInfo()
                            info.isUpLoad = true
                            info.updateAll(
                                "userId = ? and timeStamp = ?",
                                userId,
                                infos[i].timeStamp
                            )
                        }
                    }
                    userLogout(response.code)
                } else {
                    isUploadSportRecord = false
                }
            } catch (e: Exception) {
                isUploadSportRecord = false
                e.printStackTrace()
                LogUtils.e(TAG, "upLoadSportRecord e =$e")
            }
        }
    }
}
