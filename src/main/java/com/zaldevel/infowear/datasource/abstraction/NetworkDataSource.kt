/*
 * Declares the suspending contract through which the app talks to its server. It covers account
 * sign-up and login, the dial catalogue, health queries by day, date range, recent value and year,
 * uploads of locally recorded health, sport and ECG data, device binding, feedback, weather and
 * the sport circle. Every member is a suspend function, so callers must run inside a coroutine;
 * download, getBindList and getCurrentWeather also hand back a Flow that emits over time. Results
 * come in several shapes: a plain String, a Response, a nullable Response, a bare response type,
 * or a Pair of a String and a possibly null response, and each caller must handle exactly the
 * shape declared.
 */
package com.zaldevel.infowear.datasource.abstraction

import com.zaldevel.ble.bean.DeviceInfoBean
import com.zaldevel.ble.bean.OffEcgDataBean
import com.zaldevel.infowear.datasource.impl.NetworkDataSourceImpl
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
import com.zaldevel.infowear.https.Response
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
import com.zaldevel.infowear.https.response.MedalInfoResponse
import com.zaldevel.infowear.https.response.MoreDialPageResponse
import com.zaldevel.infowear.https.response.NapSleepYearResponse
import com.zaldevel.infowear.https.response.PressureLatelyResponse
import com.zaldevel.infowear.https.response.PressureListResponse
import com.zaldevel.infowear.https.response.PressureResponse
import com.zaldevel.infowear.https.response.PressureYearResponse
import com.zaldevel.infowear.https.response.ProductInfoResponse
import com.zaldevel.infowear.https.response.ProductListResponse
import com.zaldevel.infowear.https.response.QureyLoginAccountResponse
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
import com.zaldevel.infowear.https.response.SleepNapLatelyResponse
import com.zaldevel.infowear.https.response.SleepYearResponse
import com.zaldevel.infowear.https.response.SosResponse
import com.zaldevel.infowear.https.response.TopHotResponse
import com.zaldevel.infowear.https.response.VersionInfoResponse
import com.zaldevel.infowear.ui.debug.circle.https.request.UploadDataCircleRequest
import com.zaldevel.infowear.ui.debug.circle.https.response.CheckCircleResponse
import com.zaldevel.infowear.ui.debug.circle.https.response.CreateCircleResponse
import com.zaldevel.infowear.ui.debug.circle.https.response.UploadDataCircleResponse
import com.zaldevel.infowear.ui.debug.circle.https.response.UploadVoiceCircleResponse
import com.zaldevel.infowear.ui.user.bean.TargetBean
import com.zaldevel.infowear.ui.user.bean.UserBean

import kotlinx.coroutines.flow.Flow

import okhttp3.RequestBody

/**
 * Members are grouped by the screen or feature they serve, between Start/End comment pairs. The
 * grouping has no effect on the contract, but any signature change here must be followed by every
 * implementation and every caller. The download and weather flows use types nested in
 * NetworkDataSourceImpl, so this interface depends on that class.
 */
interface NetworkDataSource {

    // 登陆注册和忘记密码 Start

    suspend fun getCode(name: String, type: String, reqType: String): String

    /**
     * Because type has a default and tracks is a trailing vararg, positional arguments after
     * password bind to type first. To keep the default type and still pass tracking logs, use the
     * named form, for example tracks = *arrayOf(log).
     */
    suspend fun register(name: String, password: String, type: String = "1", vararg tracks: TrackingLog): String

    /**
     * Has the same parameter shape as register, and both return a non-null String. A failed login
     * therefore cannot be signalled by null; it has to surface in the string's content or as a
     * thrown exception.
     */
    suspend fun login(name: String, password: String, type: String = "1", vararg tracks: TrackingLog): String

    /**
     * Takes only an identifier and tracking logs, with no password. Like login, it returns a
     * non-null String.
     */
    suspend fun ssoLogin(dataID: String, vararg tracks: TrackingLog): String
    /**
     * Unlike the other account calls in this group, it has no tracks parameter. Adding tracking
     * logs would change the signature for every implementation and caller.
     */
    suspend fun findPassWord(name: String, password: String, code: String): String

    // 登陆注册和忘记密码 End

    // 首页 Start

    suspend fun dialInfo(dialId: String, vararg tracks: TrackingLog): Response<DialInfoResponse>?

    suspend fun enableDevice(id: String, vararg tracks: TrackingLog): String?

    suspend fun getDataByDay(date: String): Response<DailyDayResponse>?

    suspend fun getSleepDataByYear(year: String): Response<SleepYearResponse>

    /**
     * Like getSleepDataByYear, this returns a non-null Response, while the yearly queries below
     * declare Response?. Code that moves between these calls must add or drop its null handling to
     * match.
     */
    suspend fun getNapSleepDataByYear(year: String): Response<NapSleepYearResponse>

    /**
     * From here on, each yearly query may return null, so callers need a null branch before
     * reading the body. Two blood-oxygen queries share BloodOxygenYearResponse and two pressure
     * queries share PressureYearResponse, so a change to either type affects both calls.
     */
    suspend fun getDailyDataByYear(year: String): Response<DailyDataYearResponse>?

    suspend fun getYearBloodOxygenListData(year: String): Response<BloodOxygenYearResponse>?

    suspend fun getYearContinuousBloodOxygenListData(year: String): Response<BloodOxygenYearResponse>?

    suspend fun getYearContinuousHeartRateData(year: String): Response<HeartRateYearResponse>?

    suspend fun getYearContinuousPressureListData(year: String): Response<PressureYearResponse>?

    suspend fun getYearEffectiveStandData(year: String): Response<EffectiveStandYearResponse>?

    suspend fun getYearOfflinePressureListData(year: String): Response<PressureYearResponse>?

    suspend fun queryLanguageList(type: Int): Pair<String, DeviceLanguageListResponse?>

    /**
     * Returns nothing, so callers cannot branch on its outcome. Any effect it has is visible only
     * through the implementation's side effects.
     */
    suspend fun appStart()

    /**
     * This query and the dial catalogue calls that follow take at most a few strings and all
     * return nullable results. Callers should treat null as no data rather than as an empty list.
     */
    suspend fun getTopHotDial(): Response<TopHotResponse>?

    suspend fun getHomeByProductList(): Response<GetDialListResponse>?

    suspend fun getDialCenterList(): Response<DialCenterListResponse>?

    suspend fun moreDialPageByProductList(
        dialId: String,
        index: String,
        isDiy: Boolean,
    ): Response<MoreDialPageResponse>?

    suspend fun dialUnFavorite(dialId: String): String?

    suspend fun dialCollectSave(dialId: String): String?

    suspend fun getDialCollectList(): Response<DialCollectListResponse>?

    // 首页 End

    // tab_1 Start

    suspend fun getDailyListByDateRange(beginDate: String, endDate: String, dataType: Int): Response<DailyListResponse>?

    suspend fun getDailyLatelyData(date: String): Response<DailyLatelyResponse>

    /**
     * Each health metric in this group follows the same triple. There is a single-day query and a
     * begin/end date-range query, both returning a nullable Response, plus a Lately query that
     * takes one date and returns a non-null Response.
     */
    suspend fun getBloodOxygenDataByDay(date: String): Response<BloodOxygenResponse>?

    suspend fun getBloodOxygenListByDateRange(
        beginDate: String,
        endDate: String,
    ): Response<BloodOxygenListResponse>?

    suspend fun getBloodOxygenLatelyData(date: String): Response<BloodOxygenLatelyResponse>

    /**
     * Effective stand follows the same day, range and Lately triple as blood oxygen. Its Lately
     * member is named getEffectiveStandingLatelyData.
     */
    suspend fun getEffectiveStandDataByDay(date: String): Response<EffectiveStandResponse>?

    suspend fun getEffectiveStandListByDateRange(
        beginDate: String,
        endDate: String,
    ): Response<EffectiveStandListResponse>?

    suspend fun getEffectiveStandingLatelyData(date: String): Response<EffectiveStandLatelyResponse>

    /**
     * Heart rate keeps the same triple: the day and range queries are nullable and the Lately
     * query is not.
     */
    suspend fun getHeartRateDataByDay(date: String): Response<HeartRateResponse>?

    suspend fun getHeartRateListByDateRange(beginDate: String, endDate: String): Response<HeartRateListResponse>?

    suspend fun getHeartRateLatelyData(date: String): Response<HeartRateLatelyResponse>

    /**
     * Pressure keeps the same triple: the day and range queries are nullable and the Lately query
     * is not.
     */
    suspend fun getPressureDataByDay(date: String): Response<PressureResponse>?

    suspend fun getPressureListByDateRange(beginDate: String, endDate: String): Response<PressureListResponse>?

    suspend fun getPressureLatelyData(date: String): Response<PressureLatelyResponse>

    /**
     * Sleep keeps the same triple, with an extra nap query after its Lately call.
     */
    suspend fun getSleepDayData(date: String): Response<SleepDayResponse>?

    suspend fun getSleepListByDateRange(beginDate: String, endDate: String): Response<SleepListResponse>?

    suspend fun getSleepLatelyData(date: String): Response<SleepLatelyResponse>

    /**
     * This is the one exception among the Lately queries: the nap query declares a nullable
     * Response. Callers cannot reuse the non-null handling written for getSleepLatelyData.
     */
    suspend fun getSleepNapLatelyData(date: String): Response<SleepNapLatelyResponse>?

    suspend fun getSinglePressureDataByDay(date: String): Response<SinglePressureResponse>?

    suspend fun getSingleLastPressureData(date: String): Response<SinglePressureLastResponse>

    /**
     * The parameter order is beginDate, dateType, endDate, with the Int in the middle.
     * getDailyListByDateRange puts its Int last, and the other range queries take only two
     * strings, so positional calls must not copy their argument order.
     */
    suspend fun getSinglePressureListByDateRange(
        beginDate: String,
        dateType: Int,
        endDate: String,
    ): Response<SinglePressureListResponse>?

    suspend fun getSingleHeartRateDataByDay(date: String): Response<SingleHeartRateResponse>?

    suspend fun getSingleLastHeartRateData(date: String): Response<SingleHeartRateLastResponse>?

    suspend fun getSingleBloodOxygenDataByDay(date: String): Response<SingleBloodOxygenResponse>?

    suspend fun getSingleBloodOxygenLatelyData(date: String): Response<SingleBloodOxygenLastResponse>

    /**
     * Among the single-measurement latest-value queries, only heart rate declares a nullable
     * Response; pressure and blood oxygen return non-null. The range query here takes only two
     * dates, with no type argument.
     */
    suspend fun getSingleBloodOxygenListByDateRange(
        beginDate: String,
        endDate: String,
    ): Response<SingleBloodOxygenListResponse>?

    // tab_1 End

    // tab_1 上传数据 Start

    suspend fun upLoadDaily(list: List<Daily>)
    /**
     * Takes one version string rather than a list, and returns Unit like upLoadDaily.
     */
    suspend fun upLoadDeviceVersion(version: String)
    /**
     * Night sleep and nap uploads both take List<Sleep>. At this interface, only the choice
     * between upLoadSleep and upLoadNapSleep separates the two kinds of record.
     */
    suspend fun upLoadSleep(list: List<Sleep>)
    /**
     * Same list type as upLoadSleep, and also returns nothing, so a caller cannot tell whether the
     * upload succeeded.
     */
    suspend fun upLoadNapSleep(list: List<Sleep>)
    /**
     * From this upload on, each call returns String?, while the daily, device-version and sleep
     * uploads above return Unit. Only these later uploads can hand a result back to the caller.
     */
    suspend fun upLoadBloodOxygen(list: List<BloodOxygen>): String?
    suspend fun upLoadEffectiveStand(list: List<EffectiveStand>): String?
    suspend fun upLoadHeartRate(list: List<HeartRate>): String?
    suspend fun upLoadPressure(list: List<Pressure>): String?
    suspend fun upLoadSingleBloodOxygen(list: List<SingleBloodOxygen>): String?
    suspend fun upLoadSingleHeartRate(list: List<SingleHeartRate>): String?
    suspend fun upLoadSinglePressure(list: List<SinglePressure>): String?

    // tab_1 上传数据 End

    // tab_2 Start

    /**
     *  查询运动记录的天数
     */
    suspend fun queryExerciseListDaysList(mSelectionDate: String): ExerciseListDaysResponse?

    /**
     * 上传运动记录
     */
    suspend fun upLoadSportRecord(infos: List<SportModleInfo>)

    /**
     * Sends the notes and effort ratings changed on the phone (descUpload / statusUpload 1) of
     * uploaded records (infowear/exercise/bulkUpdate); once taken they count as sent.
     */
    suspend fun updateSportRecord(infos: List<SportModleInfo>)

    /**
     *  查询运动记录
     */
    suspend fun querySportRecordData(
        mSelectionDate: String,
        isSync: Boolean = true,
        pageIndex: Int = 1,
        pageSize: String = "20",
    ): List<SportModleInfo>

    /**
     * 删除服务器对应的数据
     */
    suspend fun delSportRecordData(
        sportId: String,
        mSelectionDate: String,
    ): List<SportModleInfo>?

    suspend fun querySportDetailsData(sportRecord: SportModleInfo): SportModleInfo?

    /**
     *  获取人体图片
     */
    suspend fun getBPDImageByPhoneType(phoneType: Int, module: String): List<String>?

    /**
     * 上传运动记录
     */
    suspend fun uploadExerciseData(infos: List<SportModleInfo>)

    // tab_2 End

    // tab_3 Start

    /**
     *  查询账号是否存在
     */
    suspend fun queryByLoginName(name: String, vararg tracks: TrackingLog): Response<QureyLoginAccountResponse>

    /**
     * 查询国内账号是否存在
     */
    suspend fun queryChinaByLoginName(name: String, vararg tracks: TrackingLog): Response<QureyLoginAccountResponse>

    /**
     * 绑定设备到服务器
     */
    suspend fun bindDevice(
        deviceType: String,
        deviceMac: String,
        deviceName: String,
        deviceSn: String,
        firmwareVersion: String,
    ): String?

    suspend fun getBindList(isVersionInfo: Boolean): Flow<Response<BindListResponse>>

    /**
     * 查询目标配置信息
     */
    suspend fun queryTargetInfo(vararg tracks: TrackingLog): String?

    /**
     * 上传用户信息
     */
    suspend fun upLoadUserInfo(userBean: UserBean): String?

    suspend fun upLoadAvatar(data: String, vararg tracks: TrackingLog): String?

    /**
     * 解绑服务器设备
     */
    suspend fun unbindServerDevice(deviceType: String, deviceMac: String, vararg tracks: TrackingLog): String?

    /**
     * 反馈某个页面某个模块执行的动作
     */
    suspend fun traceSave(
        page: String,
        module: String,
        value: String,
        msgLog: String = "",
    )

    /**
     * 退出登陆 对应服务器
     */
    suspend fun serverLogout(psw: String): String?

    /**
     * 客户端发起退出登陆 对应接口
     */
    suspend fun userLogout(code: String)

    /**
     * 把本地保存的心电图数据上传到服务器
     */
    suspend fun uploadEcgListToService()

    /**
     * Takes an ECG record from the BLE bean package and returns a Boolean. It is the only member
     * here whose result is a Boolean.
     */
    suspend fun saveOffEcgData(info: OffEcgDataBean):Boolean
    /**
     * The parameter is nullable, so every implementation has to accept a null Ecg without failing.
     */
    suspend fun uploadEcg(ecg: Ecg?)

    /**
     * Returns Unit, so the latest ECG data fetched here is not handed back to the caller through
     * this call.
     */
    suspend fun getEcgLastlyData()

    /**
     * Returns a non-null String, unlike most queries in this group, which return nullable results.
     */
    suspend fun getEcgListByDay(date: String): String

    /**
     * Takes a whole Ecg record rather than an id, and returns a non-null String.
     */
    suspend fun getEcgDetailedData(ecg: Ecg): String

    /**
     * Takes a ready-made okhttp RequestBody, as feedBackMsgSave and uploadVoiceCircle do. The
     * caller builds the body and its media type, so this contract does not fix the encoding.
     */
    suspend fun uploadFeedbackInfo(body: RequestBody): String?

    suspend fun getScoreConfig(limitType: String): Response<ScoreConfigResponse>?


    /**
     *  上传 运动得分Feedback
     */
    suspend fun uploadScoreFeedback(
        rationId: Long,
        rationType: Int,
        rationLevel: Int,
        input: String,
        deviceType: Long,
        deviceVersion: String,
        deviceSn: String,
    ): String?

    /**
     * 查询Feedback的新回复
     */
    suspend fun feedbackMsgNuwReply(): FBMsgNewReplyResponse?

    suspend fun feedBackMsgReplyList(pageIndex: Int = 1,pageSize: Int = 20): FBMsgReplyListResponse?

    suspend fun feedBackMsgInfo(feedbackId: String): FBMsgReplyDetailsResponse?

    suspend fun feedBackMsgSave(body: RequestBody): String?

    suspend fun feedBackMsgMarkAsSolved(feedbackId: String): String?

    /**
     * 获取用户信息
     */
    suspend fun getUserInfo(vararg tracks: TrackingLog): Pair<String, Response<GetUserInfoResponse>>?

    /**
     * 下载文件
     */
    suspend fun download(url: String, dir: String = "",name: String = ""): Flow<NetworkDataSourceImpl.DownloadState>

    // tab_3 End

    // Diy Start

    suspend fun getDiyHomeList(): Response<DiyHomeListResponse>?

    suspend fun getDialSystemInfo(dialCodes: String): Response<DialSystemResponse>?

    suspend fun getDiyInfoById(dialId: String, vararg tracks: TrackingLog): Response<DiyDialInfoResponse>?

    suspend fun siflidialInfo(dialId: String, vararg tracks: TrackingLog): Response<SiflidialInfoResponse>?

    suspend fun versionInfo(deviceType: String, firmwareVersion: String): Response<VersionInfoResponse>

    /**
     * The isSave flag is passed straight through, and the result is a non-null Response. Callers
     * need no null branch, unlike with the dial info queries.
     */
    suspend fun getProductInfo(deviceType: String, isSave: Boolean): Response<ProductInfoResponse>

    /**
     * Returns a non-null Response and accepts tracking logs, like the other vararg members.
     */
    suspend fun getProductList(vararg tracks: TrackingLog): Response<ProductListResponse>

    /**
     * Takes a single DialOfMineParam object instead of loose arguments. New query fields can
     * therefore be added to that class without changing this signature.
     */
    suspend fun getDialOfMineInfo(param: DialOfMineParam): Response<DialOfMineResponse>

    /**
     * Sends three values and returns Unit, so a caller cannot learn whether the log was accepted.
     */
    suspend fun postDialLog(dialId: String, dialFileType: Int, dataType: Int)

    /**
     * Takes the BLE library's DeviceInfoBean directly and returns nothing.
     */
    suspend fun postDisconnectReason(deviceInfoBean: DeviceInfoBean)

    /**
     * Returns a non-null Pair whose second element, FirewareUpgradeResponse, is also non-null.
     * Unlike the Pair results below, neither part needs a null check.
     */
    suspend fun checkFirewareUpgrade(vararg tracks: TrackingLog): Pair<String, FirewareUpgradeResponse>

    /**
     * Same result shape as checkFirewareUpgrade, with the device type given explicitly instead of
     * taken from elsewhere.
     */
    suspend fun checkFirewareUpgradeByDeviceType(deviceType: String,vararg tracks: TrackingLog): Pair<String, FirewareUpgradeResponse>


    /**
     * Returns a bare nullable SosResponse, not wrapped in Response as most queries are.
     */
    suspend fun getSosInfo(): SosResponse?


    // Diy End

    // Instant Start

    suspend fun getCurrentWeather(
        needUpdataCityInfo: Boolean,
        needReturnCityInfo: Boolean,
        oldLat: Double,
        oldLon: Double,
    ): Flow<NetworkDataSourceImpl.CurrentWeatherResult>

    /**
     * The Pair itself is non-null, but its second element may be null, the same shape as
     * queryLanguageList. Callers must check the response part even when the Pair is present.
     */
    suspend fun getApplicationList(code: Int): Pair<String, ApplicationListResponse?>


    /**
     * Shares ApplicationListResponse and the Pair shape with getApplicationList. A change to that
     * response type affects both lists.
     */
    suspend fun getCardList(code: Int): Pair<String, ApplicationListResponse?>
    // Instant End

    suspend fun getMedalInfo(): Response<MedalInfoResponse>?

    //运动社区 Start
    suspend fun inputUserInfo(mUserBean: UserBean, mTargetBean: TargetBean, vararg tracks: TrackingLog): String?


    suspend fun createCircle(): Pair<String, Response<CreateCircleResponse>?>?


    suspend fun joinCircle(circleVerificationCode: String): Pair<String, Response<CheckCircleResponse>?>?


    suspend fun finishCircle(): Pair<String, Response<CheckCircleResponse>?>?


    suspend fun exitCircle(): Pair<String, Response<CheckCircleResponse>?>?


    suspend fun uploadVoiceCircle(body: RequestBody): Pair<String, Response<UploadVoiceCircleResponse>?>?

    suspend fun uploadDataCircle(uploadDataCircleRequest: UploadDataCircleRequest): Pair<String, Response<UploadDataCircleResponse>?>?


    suspend fun checkCircle(): Pair<String, Response<CheckCircleResponse>?>?

    suspend fun infoCircle(circleVerificationCode: String): Pair<String, Response<CreateCircleResponse>?>?


    suspend fun refreshDataCircle(): Pair<String, Response<UploadDataCircleResponse>?>?


    suspend fun voiceListCircle(): Pair<String, Response<UploadVoiceCircleResponse>?>?
    //运动社区 End


}
