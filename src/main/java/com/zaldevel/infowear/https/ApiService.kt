/*
 * Declares the HTTP endpoints the app calls, as a Retrofit interface whose implementation Retrofit
 * generates at runtime. Most methods are suspend POSTs that send a caller-built okhttp RequestBody
 * and decode the reply into this package's Response wrapper, since retrofit2.Response is not
 * imported. The health endpoints share one pattern per metric: bulk upload, then date-range,
 * recent, single-day and year queries, with "Measure" paths for single measurements. The
 * exceptions are checkAppVersion (returns a Call), two no-body calls, and two city searches that
 * return RxJava Flowables.
 */
package com.zaldevel.infowear.https

import com.zaldevel.infowear.db.model.sport.SportModleInfo
import com.zaldevel.infowear.https.response.AdInfoResponse
import com.zaldevel.infowear.https.response.AgpsResponse
import com.zaldevel.infowear.https.response.AppVersionResponse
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
import com.zaldevel.infowear.https.response.KeepLiveResponse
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
import com.zaldevel.infowear.https.response.SystemNotificationResponse
import com.zaldevel.infowear.https.response.TargetSettingResponse
import com.zaldevel.infowear.https.response.TopHotResponse
import com.zaldevel.infowear.https.response.UpFeedbackResponse
import com.zaldevel.infowear.https.response.VersionInfoResponse
import com.zaldevel.infowear.ui.debug.circle.https.response.CheckCircleResponse
import com.zaldevel.infowear.ui.debug.circle.https.response.CreateCircleResponse
import com.zaldevel.infowear.ui.debug.circle.https.response.UploadDataCircleResponse
import com.zaldevel.infowear.ui.debug.circle.https.response.UploadVoiceCircleResponse
import com.zaldevel.infowear.ui.device.weather.bean.SearchCityEntity

import io.reactivex.Flowable

import okhttp3.RequestBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * All paths are relative and resolve against the base URL of the Retrofit instance that creates
 * this interface. Because "direct" and "reverse" carry no "ffit" or "infowear" prefix, they reach
 * the same host only if that base URL serves them. For suspend methods, Retrofit throws
 * HttpException on a non-2xx status, since the declared type is the wrapper and not
 * retrofit2.Response. checkAppVersion does nothing until the caller runs execute or enqueue. The
 * Flowable methods need an RxJava call adapter factory registered on the builder.
 * uodateExerciseData's Response<Any> leaves the payload untyped.
 */
interface ApiService {

    //上传用户信息
    @POST("ffit/userInfo/save")
    suspend fun upLoadUserInfo(@Body requestBody: RequestBody): Response<NoResponse>

    //获取用户信息
    @POST("ffit/userInfo/getUserInfo")
    suspend fun getUserInfo(@Body requestBody: RequestBody): Response<GetUserInfoResponse>

    //绑定设备
    @POST("infowear/device/bind")
    suspend fun bindDevice(@Body requestBody: RequestBody): Response<NoResponse>

    //启用设备
    @POST("infowear/device/enable")
    suspend fun enableDevice(@Body requestBody: RequestBody): Response<NoResponse>

    //解绑设备
    @POST("infowear/device/unBind")
    suspend fun unbindDevice(@Body requestBody: RequestBody): Response<NoResponse>

    //查询绑定设备列表
    @POST("infowear/device/bindList")
    suspend fun getBindList(@Body requestBody: RequestBody): Response<BindListResponse>

    //更新设备固件版本
    @POST("infowear/device/upd")
    suspend fun upLoadDeviceVersion(@Body requestBody: RequestBody): Response<NoResponse>

    //获取产品列表
    @POST("infowear/product/list")
    suspend fun getProductList(): Response<ProductListResponse>

    //获取产品详情
    @POST("infowear/product/info")
    suspend fun productInfo(@Body requestBody: RequestBody): Response<ProductInfoResponse>
    //上传步数
    @POST("infowear/dailyExercise/bulk")
    suspend fun upLoadDailyData(@Body requestBody: RequestBody): Response<NoResponse>

    //查询日上传日常步数
    @POST("infowear/dailyExercise/getListByDateRange")
    suspend fun getDailyListByDateRange(@Body requestBody: RequestBody): Response<DailyListResponse>

    //查询近期日常步数
    @POST("infowear/dailyExercise/getLatelyData")
    suspend fun getDailyLatelyData(@Body requestBody: RequestBody): Response<DailyLatelyResponse>

    //查询单日日常步数
    @POST("infowear/dailyExercise/getDataByDay")
    suspend fun getDailyDataByDay(@Body requestBody: RequestBody): Response<DailyDayResponse>

    //上传有效站立
    @POST("infowear/effectiveStanding/bulk")
    suspend fun upLoadEffectiveStand(@Body requestBody: RequestBody): Response<NoResponse>

    //查询日有效站立
    @POST("infowear/effectiveStanding/getListByDateRange")
    suspend fun getEffectiveStandListByDateRange(
        @Body requestBody: RequestBody
    ): Response<EffectiveStandListResponse>

    //查询近期有效站立
    @POST("infowear/effectiveStanding/getLatelyData")
    suspend fun getEffectiveStandingLatelyData(@Body requestBody: RequestBody): Response<EffectiveStandLatelyResponse>

    //查询单日有效站立
    @POST("infowear/effectiveStanding/getDataByDay")
    suspend fun getEffectiveStandDataByDay(@Body requestBody: RequestBody): Response<EffectiveStandResponse>

    //上传心率
    @POST("infowear/heartRate/bulk")
    suspend fun upLoadHeartRateData(@Body requestBody: RequestBody): Response<NoResponse>

    //查询日上传心率
    @POST("infowear/heartRate/getListByDateRange")
    suspend fun getHeartRateListByDateRange(@Body requestBody: RequestBody): Response<HeartRateListResponse>

    //查询近期心率
    @POST("infowear/heartRate/getLatelyData")
    suspend fun getHeartRateData(@Body requestBody: RequestBody): Response<HeartRateLatelyResponse>

    //查询单日心率
    @POST("infowear/heartRate/getDataByDay")
    suspend fun getHeartRateDataByDay(@Body requestBody: RequestBody): Response<HeartRateResponse>

    //上传单次心率
    @POST("infowear/heartRateMeasure/bulk")
    suspend fun upLoadSingleHeartRateData(@Body requestBody: RequestBody): Response<NoResponse>

    //查询日上传单心率
    @POST("infowear/heartRateMeasure/getListByDay")
    suspend fun getSingleHeartRateDataByDay(@Body requestBody: RequestBody): Response<SingleHeartRateResponse>

    //查询近期单心率
    @POST("infowear/heartRateMeasure/getLatelyData")
    suspend fun getSingleLastHeartRateData(@Body requestBody: RequestBody): Response<SingleHeartRateLastResponse>

    //上传血氧
    @POST("infowear/bloodOxygen/bulk")
    suspend fun upLoadBloodOxygen(@Body requestBody: RequestBody): Response<NoResponse>

    //查询日上传连续血氧
    @POST("infowear/bloodOxygen/getListByDateRange")
    suspend fun getBloodOxygenListByDateRange(@Body requestBody: RequestBody): Response<BloodOxygenListResponse>

    //查询近期连续血氧
    @POST("infowear/bloodOxygen/getLatelyData")
    suspend fun getBloodOxygenLatelyData(@Body requestBody: RequestBody): Response<BloodOxygenLatelyResponse>

    //查询近期单次血氧
    @POST("infowear/bloodOxygenMeasure/getLatelyData")
    suspend fun getSingleBloodOxygenLatelyData(@Body requestBody: RequestBody): Response<SingleBloodOxygenLastResponse>

    //查询单日连续血氧
    @POST("infowear/bloodOxygen/getDataByDay")
    suspend fun getBloodOxygenDataByDay(@Body requestBody: RequestBody): Response<BloodOxygenResponse>

    //查询单日单次血氧
    @POST("infowear/bloodOxygenMeasure/getListByDay")
    suspend fun getSingleBloodOxygenDataByDay(
        @Body requestBody: RequestBody
    ): Response<SingleBloodOxygenResponse>


    //查询日上传单次血氧
    @POST("infowear/bloodOxygenMeasure/getListByDateRange")
    suspend fun getSingleBloodOxygenListByDateRange(
        @Body requestBody: RequestBody
    ): Response<SingleBloodOxygenListResponse>

    //上传单次血氧
    @POST("infowear/bloodOxygenMeasure/bulk")
    suspend fun upLoadSingleBloodOxygen(@Body requestBody: RequestBody): Response<NoResponse>

    //上传连续压力
    @POST("infowear/pressure/bulk")
    suspend fun upLoadPressureData(@Body requestBody: RequestBody): Response<NoResponse>

    //上传单次压力
    @POST("infowear/pressureMeasure/bulk")
    suspend fun upLoadSinglePressureData(@Body requestBody: RequestBody): Response<NoResponse>

    //查询日上传连续压力
    @POST("infowear/pressure/getListByDateRange")
    suspend fun getPressureListByDateRange(@Body requestBody: RequestBody): Response<PressureListResponse>

    //查询近期连续压力
    @POST("infowear/pressure/getLatelyData")
    suspend fun getLastPressureData(@Body requestBody: RequestBody): Response<PressureLatelyResponse>

    //查询单日连续压力
    @POST("infowear/pressure/getDataByDay")
    suspend fun getPressureDataByDay(@Body requestBody: RequestBody): Response<PressureResponse>

    //查询日上传单次压力
    @POST("infowear/pressureMeasure/getListByDateRange")
    suspend fun getSinglePressureListByDateRange(
        @Body requestBody: RequestBody
    ): Response<SinglePressureListResponse>

    //查询单日单次压力
    @POST("infowear/pressureMeasure/getListByDay")
    suspend fun getSinglePressureDataByDay(@Body requestBody: RequestBody): Response<SinglePressureResponse>


    //查询近期单次压力
    @POST("infowear/pressureMeasure/getLatelyData")
    suspend fun getSingleLastPressureData(
        @Body requestBody: RequestBody
    ): Response<SinglePressureLastResponse>

    //上传心电
    @POST("infowear/ecg/bulk")
    suspend fun uploadEcgList(@Body requestBody: RequestBody): Response<NoResponse>

    //查询单日心电列表
    @POST("infowear/ecg/getListByDay")
    suspend fun getEcgListByDay(@Body requestBody: RequestBody): Response<EcgResponse>

    //查询近期心电
    @POST("infowear/ecg/getLatelyData")
    suspend fun getEcgLastlyData(@Body requestBody: RequestBody): Response<EcgLastDataResponse>

    //查询心电详情
    @POST("infowear/ecg/info")
    suspend fun getEcgDetailedData(@Body requestBody: RequestBody): Response<EcgDetailsResponse>

    //上传睡眠
    @POST("infowear/sleep/bulk")
    suspend fun upLoadSleepData(@Body requestBody: RequestBody): Response<NoResponse>

    //查询日睡眠
    @POST("infowear/sleep/getListByDateRange")
    suspend fun getSleepListByDateRange(@Body requestBody: RequestBody): Response<SleepListResponse>

    //查询近期睡眠
    @POST("infowear/sleep/getLatelyData")
    suspend fun getSleepLatelyData(@Body requestBody: RequestBody): Response<SleepLatelyResponse>

    //查询单日睡眠
    @POST("infowear/sleep/getDataByDay")
    suspend fun getSleepDataByDay(@Body requestBody: RequestBody): Response<SleepDayResponse>


    //上传小睡睡眠
    @POST("infowear/sleepNap/bulk")
    suspend fun uploadSleepNapData(@Body requestBody: RequestBody): Response<NoResponse>

    //查询小睡日睡眠
    @POST("infowear/sleepNap/getListByDateRange")
    suspend fun getSleepNapListByDateRange(@Body requestBody: RequestBody): Response<SleepNapListResponse>

    //查询小睡近期睡眠
    @POST("infowear/sleepNap/getLatelyData")
    suspend fun getSleepNapLatelyData(@Body requestBody: RequestBody): Response<SleepNapLatelyResponse>

    //查询小睡单日睡眠
    @POST("infowear/sleepNap/getDataByDay")
    suspend fun getNapSleepDataByDay(@Body requestBody: RequestBody): Response<SleepNapDayResponse>

    //查询年心率数据
    @POST("infowear/heartRate/getYearData")
    suspend fun queryHeartRateDataByYear(@Body requestBody: RequestBody): Response<HeartRateYearResponse>

    //查询年连续血氧数据
    @POST("infowear/bloodOxygen/getYearData")
    suspend fun queryContinuousBloodOxygenDataByYear(@Body requestBody: RequestBody): Response<BloodOxygenYearResponse>

    //查询年单次血氧数据
    @POST("infowear/bloodOxygenMeasure/getYearData")
    suspend fun queryBloodOxygenDataByYear(@Body requestBody: RequestBody): Response<BloodOxygenYearResponse>

    //查询年连续压力数据：
    @POST("infowear/pressure/getYearData")
    suspend fun queryContinuousPressureDataByYear(@Body requestBody: RequestBody): Response<PressureYearResponse>

    //查询年单次压力数据：
    @POST("infowear/pressureMeasure/getYearData")
    suspend fun queryOfflinePressureDataByYear(@Body requestBody: RequestBody): Response<PressureYearResponse>

    //查询年有效站立：
    @POST("infowear/effectiveStanding/getYearData")
    suspend fun queryEffectStandingDataByYear(@Body requestBody: RequestBody): Response<EffectiveStandYearResponse>

    //查询年睡眠：
    @POST("infowear/sleep/getYearData")
    suspend fun querySleepDataByYear(@Body requestBody: RequestBody): Response<SleepYearResponse>

    //查询年日常数据：
    @POST("infowear/dailyExercise/getYearData")
    suspend fun queryDailyDataByYear(@Body requestBody: RequestBody): Response<DailyDataYearResponse>

    //查询小睡年睡眠：
    @POST("infowear/sleepNap/getYearData")
    suspend fun queryNapSleepDataByYear(@Body requestBody: RequestBody): Response<NapSleepYearResponse>

    //获取获取验证码：
    @POST("ffit/auth/getCode")
    suspend fun getCode(@Body requestBody: RequestBody): Response<NoResponse>

    //修改用户密码：
    @POST("ffit/user/forgetPwd")
    suspend fun findPassWord(@Body requestBody: RequestBody): Response<NoResponse>

    //登录：
    @POST("ffit/user/login")
    suspend fun login(@Body requestBody: RequestBody): Response<LoginResponse>

    //三方登录：
    @POST("ffit/thirdParty/ssoLogin")
    suspend fun ssoLogin(@Body requestBody: RequestBody): Response<LoginResponse>

    //注册：
    @POST("ffit/user/register")
    suspend fun register(@Body requestBody: RequestBody): Response<RegisterResponse>

    //查询登录账号
    @POST("ffit/user/queryByLoginName")
    suspend fun queryByLoginName(@Body requestBody: RequestBody): Response<QureyLoginAccountResponse>

    //退出登录：
    @POST("infowear/user/logOut")
    suspend fun logout(@Body requestBody: RequestBody): Response<NoResponse>

    //上传意见反馈：
    @POST("infowear/feedBack/save")
    suspend fun uploadFeedbackInfo(@Body body: okhttp3.RequestBody): Response<UpFeedbackResponse>

    //追加意见反馈
    @POST("infowear/feedBack/upd")
    suspend fun appendFeedbackInfo(@Body body: okhttp3.RequestBody): Response<NoResponse>

    //意见反馈上报2.0
    @POST("infowear/feedBackMsg/save")
    suspend fun feedBackMsgSave(@Body body: okhttp3.RequestBody): Response<NoResponse>

    //意见反馈已解决上报
    @POST("infowear/feedBackMsg/markAsSolved")
    suspend fun feedBackMsgMarkAsSolved(@Body requestBody: RequestBody): Response<NoResponse>

    //查询意见反馈回复列表
    @POST("infowear/feedBackMsg/replyList")
    suspend fun feedBackMsgReplyList(@Body requestBody: RequestBody): Response<FBMsgReplyListResponse>

    //查询服务器是否有新回复
    @POST("infowear/feedBackMsg/newReply")
    suspend fun feedbackMsgNuwReply(@Body requestBody: RequestBody): Response<FBMsgNewReplyResponse>

    //查询意见反馈回复详情
    @POST("infowear/feedBackMsg/info")
    suspend fun feedBackMsgInfo(@Body requestBody: RequestBody): Response<FBMsgReplyDetailsResponse>

    //查询固件升级版本
    @POST("ffit/firmware/getFirewareUpgradeVersion")
    suspend fun queryFirewareUpgradeVersion(@Body requestBody: RequestBody): Response<FirewareUpgradeResponse>

    //查询sifli表盘信息
    @POST("ffit/dial/sifiInfo")
    suspend fun siflidialInfo(@Body requestBody: RequestBody): Response<SiflidialInfoResponse>

    //查询表盘信息
    @POST("ffit/dial/info")
    suspend fun dialInfo(@Body requestBody: RequestBody): Response<DialInfoResponse>

    //表盘下载记录
    @POST("ffit/dial/downloadDialLog")
    suspend fun dialLog(@Body requestBody: RequestBody): Response<NoResponse>

    //查询各系统表盘列表
    @POST("ffit/dial/queryDialSystemList")
    suspend fun queryDialSystemList(@Body requestBody: RequestBody): Response<DialSystemResponse>

    //查询表盘页详情
    @POST("ffit/dial/moreDialPageByProductList")
    suspend fun moreDialPageByProductList(@Body requestBody: RequestBody): Response<MoreDialPageResponse>

    //查询我的表盘
    @POST("infowear/dial/myWatchFace")
    suspend fun queryDialOfMine(@Body requestBody: RequestBody): Response<DialOfMineResponse>

    //查询表盘列表
    @POST("ffit/dial/getHomeByProductList")
    suspend fun getHomeByProductList(@Body requestBody: RequestBody): Response<GetDialListResponse>

    //查询diy首页表盘
    @POST("infowear/diy/homeList")
    suspend fun getDiyHomeList(@Body requestBody: RequestBody): Response<DiyHomeListResponse>

    //查询diy首页更多详情
    @POST("infowear/diy/pageList")
    suspend fun getDiyPageList(@Body requestBody: RequestBody): Response<MoreDialPageResponse>

    //diy表盘详情
    @POST("infowear/diy/info")
    suspend fun getDiyInfo(@Body requestBody: RequestBody): Response<DiyDialInfoResponse>

    //表盘收藏列表
    @POST("infowear/dialCollect/list")
    suspend fun getDialCollectList(@Body requestBody: RequestBody): Response<DialCollectListResponse>

    //表盘收藏
    @POST("infowear/dialCollect/save")
    suspend fun dialCollectSave(@Body requestBody: RequestBody): Response<NoResponse>

    //表盘取消收藏
    @POST("infowear/dialCollect/unFavorite")
    suspend fun dialUnFavorite(@Body requestBody: RequestBody): Response<NoResponse>

    //查询中心热门专题
    @POST("infowear/dial/hotTopList")
    suspend fun getHotTopList(@Body requestBody: RequestBody): Response<TopHotResponse>

    //记录上报
    @POST("infowear/trace/save")
    suspend fun traceSave(@Body requestBody: RequestBody): Response<NoResponse>

    //查询系统表盘列表
    @POST("infowear/dial/centerList")
    suspend fun getDialCenterList(@Body requestBody: RequestBody): Response<DialCenterListResponse>

    // 修改运动数据上传状态（是否入库成功）
    @POST("infowear/exercise/bulkUpdate")
    suspend fun uodateExerciseData(@Body requestBody: RequestBody): Response<Any>

    // 查询某次运动数据
    @POST("infowear/exercise/info")
    suspend fun queryExerciseInfo(@Body requestBody: RequestBody): Response<SportModleInfo>

    // 上传/同步某次运动轨迹
    @POST("infowear/exercise/bulk")
    suspend fun uploadExerciseData(@Body requestBody: RequestBody): Response<NoResponse>


    // 查询运动列表
    @POST("infowear/exercise/list")
    suspend fun queryExerciseList(@Body requestBody: RequestBody): Response<SportExerciseResponse>

    // 查询运动列表天数
    @POST("infowear/exercise/listDays")
    suspend fun queryExerciseListDaysList(@Body requestBody: RequestBody): Response<ExerciseListDaysResponse>

    // 删除这次运动数据
    @POST("infowear/exercise/delRecord")
    suspend fun delRecord(@Body requestBody: RequestBody): Response<NoResponse>

    //apk版本更新检测
    @POST("ffit/appUpdate/getAppVersion")
    fun checkAppVersion(@Body requestBody: RequestBody): Call<Response<AppVersionResponse>>

    //请求agps信息
    @GET("ffit/bream/downloadLto")
    suspend fun requestAgpsInfo(): Response<AgpsResponse>

    //APP启动接口
    @POST("ffit/openapp/startApp")
    suspend fun startApp(@Body requestBody: RequestBody): Response<NoResponse>

    //查询圈子
    @POST("infowear/circle/info")
    suspend fun infoCircle(@Body requestBody: RequestBody): Response<CreateCircleResponse>

    //建立
    @POST("infowear/circle/create")
    suspend fun createCircle(@Body requestBody: RequestBody): Response<CreateCircleResponse>

    //查询圈子名是否存在
    @POST("infowear/circle/check")
    suspend fun checkCircle(@Body requestBody: RequestBody): Response<CheckCircleResponse>

    //加入圈子
    @POST("infowear/circle/join")
    suspend fun joinCircle(@Body requestBody: RequestBody): Response<CheckCircleResponse>

    //离开圈子
    @POST("infowear/circle/exit")
    suspend fun exitCircle(@Body requestBody: RequestBody): Response<CheckCircleResponse>

    //结束圈子
    @POST("infowear/circle/finish")
    suspend fun finishCircle(@Body requestBody: RequestBody): Response<CheckCircleResponse>

    //上传圈子数据
    @POST("infowear/circle/uploadData")
    suspend fun uploadDataCircle(@Body requestBody: RequestBody): Response<UploadDataCircleResponse>

    //刷新圈友数据
    @POST("infowear/circle/refreshData")
    suspend fun refreshDataCircle(@Body requestBody: RequestBody): Response<UploadDataCircleResponse>

    //上传圈子语音
    @POST("infowear/circle/uploadVoice")
    suspend fun uploadVoiceCircle(@Body body: okhttp3.RequestBody): Response<UploadVoiceCircleResponse>

    //查询APP获取最新保活信息
    @POST("ffit/appKeepAlive/imageList")
    suspend fun getAppKaImgs(@Body requestBody: RequestBody): Response<KeepLiveResponse>

    //查询圈子语音列表
    @POST("infowear/circle/voiceList")
    suspend fun voiceListCircle(@Body requestBody: RequestBody): Response<UploadVoiceCircleResponse>

    //上传APP产品版本和设备版本
    @POST("infowear/product/versionInfo")
    suspend fun versionInfo(@Body requestBody: RequestBody): Response<VersionInfoResponse>

    //查询应用列表信息
    @POST("infowear/ico/moduleList")
    suspend fun queryApplicationListInfo(@Body requestBody: RequestBody): Response<ApplicationListResponse>

    //查询卡片列表信息
    @POST("infowear/ico/cardSortList")
    suspend fun queryCardListInfo(@Body requestBody: RequestBody): Response<ApplicationListResponse>

    //获取系统默认的目标配置
    @POST("ffit/calibration/queryByUserID")
    suspend fun queryTargetInfo(@Body requestBody: RequestBody): Response<TargetSettingResponse>

    //设置目标信息
    @POST("ffit/calibration/save")
    suspend fun uploadTargetInfo(@Body requestBody: RequestBody): Response<NoResponse>


    //目标设置同步接口
    @POST("infowear/goalSetting/bulk")
    suspend fun goalSettingBulk(@Body requestBody: RequestBody): Response<NoResponse>

    //修改头像
    @POST("ffit/userInfo/uploadHeadUrl")
    suspend fun upLoadUserAvatar(@Body requestBody: RequestBody): Response<NoResponse>

    //故障日志
    @POST("infowear/exceptionLog/deviceDisconnection")
    suspend fun deviceDisconnection(@Body requestBody: RequestBody): Response<NoResponse>

    //校验用户评分权限
    @POST("infowear/rating/limit")
    suspend fun getScoreConfig(@Body requestBody: RequestBody): Response<ScoreConfigResponse>

    //修改用户评分状态
    @POST("infowear/rating/doRatingComment")
    suspend fun uploadScoreFeedback(@Body requestBody: RequestBody): Response<NoResponse>

    //查询用户系统通知信息
    @POST("infowear/notice/getNotice")
    suspend fun querySystemNotification(@Body requestBody: RequestBody): Response<SystemNotificationResponse>

    //关闭系统通知
    @POST("infowear/notice/changeStatus")
    suspend fun postCloseSystemNotification(@Body requestBody: RequestBody): Response<NoResponse>

    //App勋章信息
    @POST("infowear/dailyExercise/medalInfo")
    suspend fun getMedalInfo(@Body requestBody: RequestBody): Response<MedalInfoResponse>

    //SOS上报
    @POST("infowear/sos/info")
    suspend fun getSosInfo(@Body requestBody: RequestBody): Response<SosResponse>

    //查询设备设置的语言包信息
    @POST("infowear/language/deviceLanguageList")
    suspend fun queryDeviceLanguageList(@Body requestBody: RequestBody): Response<DeviceLanguageListResponse>

    //查询经纬度街道信息
    @POST("infowear/geocoder/adInfo")
    suspend fun getAdInfo(@Body requestBody: RequestBody): Response<AdInfoResponse>


    //按名称搜索城市
    @GET("direct")
    fun searchCityByName(
        @Query("appid") appid: String,
        @Query("q") q: String,
        @Query("limit") limit: String
    ): Flowable<List<SearchCityEntity>>

    //按经纬度搜索城市
    @GET("reverse")
    fun searchCityByLocation(
        @Query("appid") appid: String,
        @Query("lat") lat: String,
        @Query("lon") lon: String,
        @Query("limit") limit: String
    ): Flowable<List<SearchCityEntity>>
}
