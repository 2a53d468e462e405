/*
 * Shows one recorded workout, read from Global.getSportRecord(), as a column of fragments: route,
 * core details, charts and load, with the route left out for record types that carry no track.
 * initView checks the record, picks the layout and commits the fragments. initData then fills in
 * the date and time and may add a Strava banner message. Tapping the title's right icon either
 * shares a picture straight away or opens a small menu with picture sharing and Strava sync.
 * Picture sharing renders bitmaps from the fragments and hands them to SportShareActivity through
 * a sticky EventBus event. Strava sync checks the network, queries Strava for a duplicate and then
 * uploads, sharing loadingDialog across these callbacks.
 */
package com.zaldevel.infowear.ui.sport

import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.text.TextUtils
import android.view.View
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewModelScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ScreenUtils
import com.zaldevel.ble.parsing.SportParsing
import com.zaldevel.infowear.FLAVOR
import com.zaldevel.infowear.R
import com.zaldevel.infowear.base.BaseActivity
import com.zaldevel.infowear.base.BaseApplication
import com.zaldevel.infowear.databinding.ActivitySportDataBinding
import com.zaldevel.infowear.db.model.sport.SportModleInfo
import com.zaldevel.infowear.dialog.DialogUtils
import com.zaldevel.infowear.dialog.customdialog.CustomDialog
import com.zaldevel.infowear.databinding.DialogSportShareBinding
import com.zaldevel.infowear.expansion.isLightTheme
import com.zaldevel.infowear.ui.data.Global
import com.zaldevel.infowear.ui.device.bean.DeviceSettingBean
import com.zaldevel.infowear.ui.eventbus.EventMessage
import com.zaldevel.infowear.ui.user.StravaActivity
import com.zaldevel.infowear.https.response.StravaActivityResponse
import com.zaldevel.infowear.utils.AppUtils
import com.zaldevel.infowear.utils.LogUtils
import com.zaldevel.infowear.utils.SpUtils
import com.zaldevel.infowear.utils.SportTypeUtils
import com.zaldevel.infowear.utils.TimeUtils
import com.zaldevel.infowear.utils.ToastUtils
import com.zaldevel.infowear.utils.manager.AppTrackingManager
import com.zaldevel.infowear.utils.manager.StravaManager
import com.zaldevel.infowear.view.MessageView
import com.zaldevel.infowear.viewmodel.SportModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

//运动数据界面
@AndroidEntryPoint(BaseActivity::class)
class SportDataActivity : Hilt_SportDataActivity<ActivitySportDataBinding, SportModel>
    (ActivitySportDataBinding::inflate, SportModel::class.java),View.OnClickListener{
    /**
     * Built without condition in initView, so the lateinit is set before initData and pictureShare
     * use it, even in the branch that never adds it to a container.
     */
    private lateinit var locusFragment: SportLocusFragment //运动足迹
    private lateinit var chartFragment: SportChartFragment //图表Fragment
    private lateinit var detailsFragment: SportDetailsFragment //详情Fragment:核心数据详情
    private lateinit var feelingFragment: SportFeelingFragment //运动负荷Fragment
    /**
     * The record on screen, set in initView. A null record closes the activity, so later code
     * reads it with !!.
     */
    var info: SportModleInfo? = null
    /**
     * Holds the loading dialog shown while pictureShare renders bitmaps. loadingDialog is
     * separate: it is created once, on first use, and reused for every Strava sync attempt.
     */
    private var dialog: Dialog? = null
    private var loadingDialog: Dialog? = null
    /**
     * Read once when the activity is constructed. Both Strava checks use this snapshot, not a
     * fresh read.
     */
    private val deviceSettingBean = Global.getDeviceSettingBean()
    override fun setTitleId() = binding.topView.id

    override fun initView() {
        super.initView()
        locusFragment = SportLocusFragment() //运动足迹
        chartFragment = SportChartFragment()  //图表
        detailsFragment = SportDetailsFragment() //详情
        feelingFragment = SportFeelingFragment() //运动负荷
        info = Global.getSportRecord()
        // With no record the activity finishes and returns before setting a title or adding any
        // fragment.
        if (info == null) {
            finish()
            return
        }
        setTvTitle(SportTypeUtils.getSportTypeName(info!!.dataSources,info!!.exerciseType))
        // Passing this as the listener routes the share icon tap to onClick below.
        setRightIconOrTitle(R.mipmap.img_share, null, this)
        binding.title.layoutRight.visibility = View.VISIBLE
        binding.title.ivRightIcon.visibility = View.VISIBLE
        //二代设备的部分运动类型(含瑜伽200)不显示轨迹
        if (info!!.dataSources == 2) {
            val type = info!!.exerciseType.toInt()
            // The route container is hidden for second-generation records in the isData2, isData4
            // or isData12 groups, for type 200, or when the product classification is "2". Only
            // three fragments are added, and the early return skips the height setup below.
            if (SportParsing.isData2(type) || SportParsing.isData4(type)
                || SportParsing.isData12(type) || type == 200
                ||Global.getProductClassification() == "2") {
                binding.fragmentContainerLocus.visibility = View.GONE
                val transaction = supportFragmentManager.beginTransaction()
                transaction.add(binding.fragmentContainerDetails.id, detailsFragment)  //运动详情
                transaction.add(binding.fragmentContainerChart.id, chartFragment) //图表
                transaction.add(binding.fragmentContainerFeeling.id, feelingFragment) //运动负荷
                transaction.commit()
                initMessageBanner()
                return
            }
        }
        // The route container gets 70% of the screen height. For example, a 2000 px tall screen
        // gives 1400 px.
        val params = binding.fragmentContainerLocus.layoutParams as LinearLayoutCompat.LayoutParams
        params.height = (ScreenUtils.getScreenHeight()*0.7f).toInt() //占屏幕高度的70%
        binding.fragmentContainerLocus.layoutParams = params

        // Same fixed order as the short branch, with the route first. Both branches end by setting
        // up the message banner.
        val transaction = supportFragmentManager.beginTransaction()
        transaction.add(binding.fragmentContainerLocus.id, locusFragment) //运动足迹
        transaction.add(binding.fragmentContainerDetails.id, detailsFragment) //运动详情
        transaction.add(binding.fragmentContainerChart.id, chartFragment) //图表
        transaction.add(binding.fragmentContainerFeeling.id, feelingFragment) //运动负荷
        transaction.commit()
        initMessageBanner()
    }

    /**
     * Sets a 44 banner height and ties the banner to this activity's lifecycle. Only a click on
     * the Strava message does anything: it opens a help page. Closing a message has no effect.
     */
    private fun initMessageBanner() {
        binding.messageView.setBannerHeight(44f)
        binding.messageView.addBannerLifecycleObserver(this)
        binding.messageView.setBannerCloseListener(object : MessageView.OnBannerCloseListener<MessageView.MessageData> {
            override fun onContentClick(data: MessageView.MessageData, position: Int) {
                when (data.messageId) {
                    Global.MESSAGE_ID_STRAVA_SHARE -> {
                        // The skin parameter is 0 for a light theme and 1 for a dark one. The
                        // value 59 is passed to gotoWeb as it stands.
                        val theme = if (isLightTheme(this@SportDataActivity)) 0 else 1
                        val url = Global.helpBaseUrl + "syncData/syncStrava.html?language=${Global.helpLanguage}&skin=$theme"
                        val title = getString(R.string.help_sync_title)
                        gotoWeb(title, url, 59)
                    }
                }
            }

            override fun onCloseClick(data: MessageView.MessageData, position: Int) {
            }

        })
    }

    /**
     * Reads the record again from Global instead of using info. If it is null, the date and time
     * views are left unset.
     */
    override fun initData() {
        super.initData()
        val sportRecord = Global.getSportRecord()
        if (sportRecord != null) {
            // sportTime is in seconds and the formatters take milliseconds. For example,
            // 1700000000 becomes 1700000000000.
            val sportTimeMillis = sportRecord.sportTime * 1000L
            binding.tvDate.text = TimeUtils.millis2YmdString(sportTimeMillis, "yMMMd") //日期
            // Two patterns are passed: a 24-hour one and a 12-hour one with AM/PM. TimeUtils picks
            // between them.
            binding.tvTime.text = TimeUtils.millis2hmString(sportTimeMillis,"HH:mm","hh:mm a")
        }
      // The banner message and the route fragment's Strava entry are added only when the Strava
      // button is supported. The message text depends on whether the Strava switch is already on.
      if(!isStravaButtonNotSupport()){
          binding.messageView.addMessage(MessageView.MessageData(Global.MESSAGE_ID_STRAVA_SHARE, getString(if (SpUtils.getStravaSwitch()) R.string.help_sync_05 else R.string.help_sync_06), false))
          locusFragment.showStrava()
      }
    }

    /**
     * Returns the same Fragment instances from the given list by position, so the item count
     * always equals the list size.
     */
    inner class ViewPagerAdapter(
        fa: FragmentActivity,
        private val tabs: List<Fragment>
    ) : FragmentStateAdapter(fa) {
        override fun getItemCount(): Int {
            return tabs.size
        }

        override fun createFragment(position: Int): Fragment {
            return tabs[position]
        }
    }

    /**
     * Only the title's right layout is handled. Taps on any other view are ignored.
     */
    override fun onClick(v: View?) {
        //右侧图标点击
        if (v?.id == binding.title.layoutRight.id) {
            // When Strava is not offered, the menu is skipped and the picture share starts at
            // once.
            if (isStravaButtonNotSupport()) { // 不支持strava时直接分享图片
                pictureShare()
            } else {
                share()
            }
        }
    }

    /**
     * Returns false only when all of these hold: the device settings enable Strava, the Strava
     * switch is on, a record exists, StravaManager.isNeedUpload accepts the type, dataSources is
     * 2, and the type is in isData1 or isData3. Every other path falls through to true. For
     * example, a record with dataSources 1 gives true.
     */
    private fun isStravaNotSupport(): Boolean {
        val deviceSettingBean = this.deviceSettingBean
        val sportRecord = this.info
        return if (deviceSettingBean?.settingsRelated != null) {
            if (deviceSettingBean.settingsRelated.strava) {
                if (SpUtils.getStravaSwitch() && sportRecord != null) {
                    if (StravaManager.isNeedUpload(sportRecord.exerciseType.toInt())) { //手表端的运动类型匹配
                        when (sportRecord.dataSources) {
                            2 -> { //二代运动数据才可以同步strava && 包含经纬度的室外运动
                                val sportType = sportRecord.exerciseType.toInt()
                                //有些设备的2代运动也没有经纬度信息,做个预判断
                                if(SportParsing.isData1(sportType) || SportParsing.isData3(sportType)){
                                    val outdoor = sportRecord.exerciseOutdoor
                                    // A null exerciseOutdoor still counts as syncable. Only a
                                    // present outdoor block with empty gpsMapDatas blocks sync.
                                    if (outdoor != null && TextUtils.isEmpty(outdoor.gpsMapDatas)) { //没有经纬度数据
                                        return true //不可以同步
                                    }
                                    return false //可以同步
                                }
                              return true
                            }
                        }
                    }
                }
            }
            true
        } else true
    }

    /**
     * Same decision as isStravaNotSupport except the Strava switch is not required. This way the
     * button and banner still appear before an account is linked, and share() can then offer
     * stravaOpenDialog.
     */
    private fun isStravaButtonNotSupport(): Boolean {
        val deviceSettingBean = this.deviceSettingBean
        val sportRecord = this.info
        return if (deviceSettingBean?.settingsRelated != null) {
            if (deviceSettingBean.settingsRelated.strava) {
                if (sportRecord != null) {
                    if (StravaManager.isNeedUpload(sportRecord.exerciseType.toInt())) { //手表端的运动类型匹配
                        when (sportRecord.dataSources) {
                            2 -> { //二代运动数据才可以同步strava && 包含经纬度的室外运动
                                val sportType = sportRecord.exerciseType.toInt()
                                //有些设备的2代运动也没有经纬度信息,做个预判断
                                if(SportParsing.isData1(sportType) || SportParsing.isData3(sportType)){
                                    val outdoor = sportRecord.exerciseOutdoor
                                    if (outdoor != null && TextUtils.isEmpty(outdoor.gpsMapDatas)) { //没有经纬度数据
                                        return true //不可以同步
                                    }
                                    return false //可以同步
                                }
                                return  true
                            }
                        }
                    }
                }
            }
            true
        } else true
    }

    /*********************************分享图片********************************/
    //分享
    private fun share() { // 点击顶部菜单
        val dialogSportShareBinding = DialogSportShareBinding.inflate(layoutInflater)
        // The menu is half the screen width minus 20dp. It is shifted a quarter width toward the
        // title's end side (negative in RTL) and raised by height/2.8. For example, a 1080x2340
        // screen gives an x offset of 270 and a y offset of -835.
        val dialog = CustomDialog.builder(this@SportDataActivity)
            .setContentView(dialogSportShareBinding.root)
            .setWidth((ScreenUtils.getScreenWidth()) / 2 - ConvertUtils.dp2px(20f))
            .setOffsetX(if (this@SportDataActivity.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL) {
                -ScreenUtils.getScreenWidth()/4
            } else {
                ScreenUtils.getScreenWidth() / 4
            })
            .setOffsetY(-((ScreenUtils.getScreenHeight() / 2.8f).toInt()))
            .build()
        dialog.show()
        //分享图片
        ClickUtils.applySingleDebouncing(dialogSportShareBinding.iv1) {
            pictureShare()
            dialog.dismiss()
        }
        ClickUtils.applySingleDebouncing(dialogSportShareBinding.tv1) {
            pictureShare()
            dialog.dismiss()
        }

        //分享到strava
        ClickUtils.applySingleDebouncing(dialogSportShareBinding.iv2) {
            // The menu closes before branching, so the confirm or link dialog appears on its own.
            dialog.dismiss()
            if (SpUtils.getStravaSwitch()) {  // strava有没有绑定
                stravaShareDialog() // 确认同步运动数据到strava
            } else {
                stravaOpenDialog() //跳转到同步第三方厂商界面
            }
        }
        ClickUtils.applySingleDebouncing(dialogSportShareBinding.tv2) {
            dialog.dismiss()
            if (SpUtils.getStravaSwitch()) {  // strava有没有绑定
                stravaShareDialog() // 确认同步运动数据到strava
            } else {
                stravaOpenDialog() //跳转到同步第三方厂商界面
            }
        }
    }

    //分享图片
    private fun pictureShare() {
        // Runs on the main dispatcher inside the view model's scope, because the fragments draw
        // their own views into bitmaps. Bitmaps are collected in the order route, details, chart,
        // and any null result is skipped.
        viewModel.viewModelScope.launch(Dispatchers.Main) {
            dialog = DialogUtils.dialogShowLoad(this@SportDataActivity)
            val bitMapList: ArrayList<Bitmap?>
            bitMapList = ArrayList()
            //二代运动中无氧训练、瑜伽等没有足迹数据
            val skipBitmap = when (info!!.dataSources) {
                0, 1 -> false
                2 -> {
                    val type = info!!.exerciseType.toInt()
                    SportParsing.isData2(type) || SportParsing.isData4(type) || type == 200
                }
                else -> true
            }
            // The route image is drawn only when the Google Map flavor is disabled or Play
            // services are available.
            if (!skipBitmap && (!FLAVOR.isEnableGoogleMap() || AppUtils.checkGooglePlayServices(BaseApplication.mContext))){
                //距离图
                val locusBitmap = locusFragment.createDataBitMap()
                if (locusBitmap != null) {
                    bitMapList.add(locusBitmap)
                }
            }
            //核心数据
            val coreDataBitmap = detailsFragment.createDataBitMap()
            if (coreDataBitmap != null) {
                bitMapList.add(coreDataBitmap)
            }
            //图表
            val chartBitmap = chartFragment.createDataBitMap()
            if (chartBitmap != null) {
                bitMapList.add(chartBitmap)
            }
            // The event is posted sticky before SportShareActivity starts, so it can still pick up
            // the list after it registers.
            DialogUtils.dismissDialog(dialog)
            //把生成的图片发送给分享Activity
            EventBus.getDefault().postSticky(EventMessage("EVENT_SHARE_SPORT_DATA", bitMapList))
            startActivity(Intent(this@SportDataActivity, SportShareActivity::class.java))
        }
    }

    /**
     * Asks for confirmation. On OK it shows the shared loading dialog and checks the network
     * asynchronously. With no network it shows a toast and closes the dialog without querying
     * Strava.
     */
    private fun stravaShareDialog() {
        DialogUtils.showDialogTwoBtn(this, null,
            getString(R.string.confirm_strava), getString(R.string.dialog_cancel_btn), getString(R.string.dialog_confirm_btn),
            object : DialogUtils.DialogClickListener {
                override fun OnOK() {
                    if (loadingDialog == null) {
                        loadingDialog = DialogUtils.showLoad(this@SportDataActivity)
                    }
                    loadingDialog?.show()
                    NetworkUtils.isAvailableAsync { available: Boolean ->
                        if (!available) {
                            ToastUtils.showToast(R.string.not_network_tips)
                            DialogUtils.dismissDialog(loadingDialog)
                            return@isAvailableAsync
                        }
                        //分享同步处理是判断时间段内该条运动数据是否已同步
                        StravaManager.queryActivitiesBySportInfo(this@SportDataActivity, this@SportDataActivity.info!!, object : StravaManager.StravaActivitiesListener {
                            // 判断时间戳是否有一致的,有即为重复
                            override fun onSucceeded(responseArray: StravaActivityResponse?) {
                                if (responseArray == null) {
                                    stravaUpload()
                                    return
                                }
                                LogUtils.d("StravaManager", "Share :" + info?.sportTime)
                                var gpsUnixDatas: String?
                                for (response in responseArray) {
                                    val timeEpoch = StravaManager.UTCTime2time(response.start_date)
                                    gpsUnixDatas = info?.exerciseOutdoor?.gpsUnixDatas
                                    if (gpsUnixDatas != null) {
                                        // A duplicate is any returned activity whose start_date,
                                        // converted by UTCTime2time, equals the first gpsUnixDatas
                                        // entry in seconds times 1000. For example,
                                        // "1700000000,..." gives 1700000000000. Records without
                                        // gpsUnixDatas never match.
                                        if (timeEpoch == gpsUnixDatas.split(",")[0].toLong() * 1000) {
                                            LogUtils.d("StravaManager", "Share a piece of data that has already been shared:" + info?.sportTime)
                                            repeatPromptDialog()
                                            return
                                        }
                                    }
                                }
                                stravaUpload()
                            }

                            override fun onFailure(msg: String) {
                                stravaUpload()
                            }
                        })
                    }
                }

                override fun OnCancel() {
                    // 取消
                }
            }).show()
    }

    /**
     * Shown when a matching activity was found. The loading dialog stays up behind it. Confirming
     * uploads anyway, and cancelling closes the loading dialog.
     */
    private fun repeatPromptDialog() {
        DialogUtils.showDialogTwoBtn(this, null,
            getString(R.string.strava_repeat_hit), getString(R.string.dialog_cancel_btn), getString(R.string.dialog_confirm_btn),
            object : DialogUtils.DialogClickListener {
                override fun OnOK() {
                    stravaUpload()
                }

                override fun OnCancel() {
                    LogUtils.d("StravaManager", "repeatPromptDialog Cancel")
                    DialogUtils.dismissDialog(loadingDialog)
                    // 取消
                }
            }).show()
    }

    /**
     * Logs a tracking event with the codes "17" and "2", then uploads info. Both the success and
     * failure callbacks close loadingDialog.
     */
    private fun stravaUpload() {
        AppTrackingManager.saveBehaviorTracking(
            AppTrackingManager.getNewBehaviorTracking("17", "2")
        )
        StravaManager.uploads(
            this,
            info!!,
            object : StravaManager.StravaUploadListener {
                override fun onSucceeded() {
                    ToastUtils.showToast(R.string.sync_success_tips)
                    DialogUtils.dismissDialog(loadingDialog)
                }

                override fun onFailure(msg: String) {
                    com.blankj.utilcode.util.LogUtils.e("STRAVA", "uploads onFailure :$msg")
                    //错误码400依然保持原有Toast，其他错误文案更换
                    if (StravaManager.is400Error) {
                        ToastUtils.showToast(R.string.strava_duplicate)
                        StravaManager.is400Error = false
                    } else {
                        ToastUtils.showToast(R.string.strava_fil_tips)
                    }
                    DialogUtils.dismissDialog(loadingDialog)
                }
            })

    }

    /**
     * Shown when the Strava switch is off. Confirming opens StravaActivity so an account can be
     * linked.
     */
    private fun stravaOpenDialog() {
        DialogUtils.showDialogTwoBtn(this, null,
            getString(R.string.open_strava_hint), getString(R.string.dialog_cancel_btn), getString(R.string.dialog_confirm_btn),
            object : DialogUtils.DialogClickListener {
                override fun OnOK() {
                    startActivity(Intent(this@SportDataActivity, StravaActivity::class.java))
                }

                override fun OnCancel() {
                    // 取消
                }
            }).show()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every activity result is forwarded to StravaManager.resultRequestPermissions, which
        // receives the request code, result code and data.
        StravaManager.resultRequestPermissions(requestCode, resultCode, data)
    }
}
