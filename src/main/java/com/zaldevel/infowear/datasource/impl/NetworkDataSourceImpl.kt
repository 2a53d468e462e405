package com.zaldevel.infowear.datasource.impl

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ProcessUtils
import com.blankj.utilcode.util.ThreadUtils
import com.zaldevel.infowear.R
import com.zaldevel.infowear.datasource.abstraction.EcgLocalDataSource
import com.zaldevel.infowear.datasource.abstraction.NetworkDataSource
import com.zaldevel.infowear.datasource.abstraction.WearDataSource
import com.zaldevel.infowear.datasource.abstraction.WearLocalDataSource
import com.zaldevel.infowear.db.model.sport.SportModleInfo
import com.zaldevel.infowear.di.Qualifiers
import com.zaldevel.infowear.dialog.DialogUtils
import com.zaldevel.infowear.https.MyRetrofitClient
import com.zaldevel.infowear.https.params.TraceLogBean
import com.zaldevel.infowear.ui.data.Global
import com.zaldevel.infowear.ui.login.LoginActivity
import com.zaldevel.infowear.ui.user.bean.TargetBean
import com.zaldevel.infowear.ui.user.bean.UserBean
import com.zaldevel.infowear.utils.AESUtils
import com.zaldevel.infowear.utils.AppUtils
import com.zaldevel.infowear.utils.JsonUtils
import com.zaldevel.infowear.utils.ManageActivity
import com.zaldevel.infowear.utils.SpUtils
import com.zaldevel.infowear.utils.TimeUtils
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class NetworkDataSourceImpl @Inject constructor(
    @ApplicationContext val context: Context,
    @Qualifiers.ApplicationScope private val scope: CoroutineScope,
    private val wearDataSource: WearDataSource,
    private val wearLocalDataSource: WearLocalDataSource,
    private val ecgLocalDataSource: EcgLocalDataSource,
) : NetworkDataSource {

    private val TAG = "NetworkDataSourceImpl"

    private var logOutDialog: Dialog? = null

    private var isUploadBlood = false
    private var isUploadDaily = false//日常数据上传是否被占用
    private var isUploadSportRecord = false//运动记录数据上传是否被占用

    private var isUploadSingleBloodOxygen = false//单条血氧上传是否被占用
    private var isUploadSingleHeartRate = false//单条心率上传是否被占用

    private var isUpLoadSinglePressure = false//单条压力上传是否被占用

    private var isUpLoadHeartRate = false//心率网络请求是否等待中
    private var isUpLoadPressure = false//压力网络请求是否等待中

    private var isUpLoadSleep = false//睡眠网络请求是否等待中
    private var isUpLoadNapSleep = false//小睡眠网络请求是否等待中

    private var isLoadEffectiveStand = false  // 有效站立时间网络请求是否等待中

    private val dailyMutex by lazy {
        Mutex()
    }
    val querySportMutex = Mutex()
    private val outLineDataCount = 30

    /**
     * 登录失效、多设备登录冲突处理
     */
    override suspend fun userLogout(code: String) {
        // Only these four codes do anything; any other code returns without clearing data or
        // showing UI.
        if (code == "0020"  //登录过期返回的错误码
            || code == "0030"  //多设备登录错误码
            || code == "0"  //自动app退出
            || code == "1"  //app退出并跳转到登录页面
        ) {
            // Dialogs and activity starts need the main thread, so the whole block runs there.
            ThreadUtils.runOnUiThread {
                AppUtils.tryBlock {
                    // Parsed below as epoch milliseconds; an empty value leaves the time out of
                    // the conflict message.
                    val loginTime: String = SpUtils.getValue("LAST_DEVICE_LOGIN_TIME", "")
                    SpUtils.getValue("USER_NAME", "")
                    // Code "0" clears the session and relaunches the app with no prompt.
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
                        return@tryBlock
                    } else if (code == "1") {
                        //app退出并跳转到登录页面
                        logoutCleanData()  //用户清理数据
                        SpUtils.putValue("LAST_DEVICE_LOGIN_TIME", "")
                        SpUtils.putValue("USER_NAME", "")
                        //结束所有Activity
                        ManageActivity.cancelAll()
                        val intent = Intent(context, LoginActivity::class.java)
                        // The context is the application context, not an Activity, so starting an
                        // activity from it needs a new task.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        context.startActivity(intent)
                        return@tryBlock
                    }

                    // Codes "0020" and "0030" need a live activity to host the dialog. With none,
                    // nothing is cleared and the conflict flag stays unset.
                    val currentActivity = ManageActivity.getTopActivityNotInFinishing()
                    if (null == currentActivity) {
                        return@tryBlock
                    }
                    // Set only when the dialog is about to be shown.
                    Global.IS_LOGIN_CONFLICT = true
                    val remoteLoginTimeTips =
                        if (TextUtils.isEmpty(loginTime)) "" else TimeUtils.date2Str(
                            Date(loginTime.toLong()),
                            "yyyy-MM-dd HH:mm"
                        )
                    val remoteLoginTime: String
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
                    logOutDialog = DialogUtils.showDialogTwoBtn(
                        currentActivity,
                        currentActivity.getString(R.string.offline_tips),
                        remoteLoginTime,
                        currentActivity.getString(R.string.privacy_statement_quit),
                        currentActivity.getString(R.string.repeat_login),
                        object : DialogUtils.DialogClickListener {
                            // Both buttons clear the session. Only this one then opens the login
                            // screen.
                            override fun OnOK() {
                                //重新登录
                                logoutCleanData()
                                ManageActivity.cancelAll()
                                val intent = Intent(context, LoginActivity::class.java)
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                context.startActivity(intent)
                            }

                            // Finishes every activity without opening login, so the app closes.
                            override fun OnCancel() {
                                //退出
                                logoutCleanData()
                                ManageActivity.cancelAll()
                            }
                        }
                    )
                    // Not cancelable, so the user must pick a button; back cannot leave the
                    // session half logged out.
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
        // Preferences are reset first; the wear data source release and global state reset come
        // last.
        SpUtils.setValue("user_is_login", "0")
        SpUtils.setValue("USER_ID", "")
        SpUtils.setValue("AUTHORIZATION", "")
        SpUtils.setValue("APP_FIRST_START", "0")
        UserBean().clearData()
        TargetBean().clearData()
        SpUtils.setValue("USER_LOCAL_DATA", "")
        SpUtils.setValue("USER_INFO_AVATAR_URI", "")
        SpUtils.remove("WEATHER_SWITCH")  //天气开关状态
        SpUtils.setValue("WEATHER_LONGITUDE_LATITUDE", "")  //经纬度
        SpUtils.setValue("WEATHER_CITY_NAME", "")  //城市
        SpUtils.setValue("DEVICE_NAME", "")  //连接的设备名称
        SpUtils.setValue("DEVICE_MAC", "")  //连接的设备Mac
        // These two keys are removed outright rather than set to an empty string.
        SpUtils.getSPUtilsInstance().remove("DEVICE_SETTING")  //连接的设备配置
        SpUtils.getSPUtilsInstance().remove("DEVICE_LIST_CACHE")  //设备列表缓存

        wearDataSource.userLogoutRelease()
        Global.cleanData()
    }
    
    /**
     * Trace logging swallows every exception, so a failed report never reaches the caller.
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
            traceLogBean.imei = "0"
            traceLogBean.phoneType = AppUtils.getPhoneType()
            traceLogBean.phoneSystemVersion = AppUtils.getOsVersion()

            // Expected as "longitude,latitude", e.g. "113.9,22.5" gives longitude "113.9" and
            // latitude "22.5". An empty value splits into one element, so both stay unset.
            val lonLat =
                SpUtils.getValue("WEATHER_LONGITUDE_LATITUDE", "").trim().split(",")
            if (lonLat.isNotEmpty() && lonLat.size == 2) {
                traceLogBean.longitude = lonLat[0]
                traceLogBean.latitude = lonLat[1]
            }

            // Country name is rendered in Simplified Chinese whatever the user's language.
            traceLogBean.phoneSystemArea =
                Locale.getDefault().getDisplayCountry(Locale.SIMPLIFIED_CHINESE)

            traceLogBean.errorLog = msgLog
            LogUtils.d("Current thread: ${Thread.currentThread().name}")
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
        // An empty list returns without taking the mutex.
        if (infos.size == 0) return
        // Serializes batches so two calls never process sport records at the same time.
        querySportMutex.withLock {
            AppUtils.trySuspendBlock {
                // Items change in place. If one throws, later items in this batch are not
                // processed and earlier ones stay changed.
                for (info in infos) {
                    compressInfo(info)
                }
            }
        }
    }

    /**
     * 运动数据压缩加密
     */
    fun compressInfo(info: SportModleInfo): SportModleInfo {
       // Each field is read once into a local value, so the null check and the compressed value
       // refer to the same data.
       val mapData = info.exerciseApp?.mapData
       if (mapData != null) info.exerciseApp!!.mapData =
           AESUtils.encrypt(
               compress(mapData),
               "YOUR_AES_KEY_16B"
           )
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
       return info
    }

}
