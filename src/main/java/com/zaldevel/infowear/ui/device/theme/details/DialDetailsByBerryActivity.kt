package com.zaldevel.infowear.ui.device.theme.details

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.UriUtils
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.yalantis.ucrop.UCrop
import com.zaldevel.ble.bean.WatchFaceListBean
import com.zaldevel.ble.bean.berry.BerryAlbumWatchFaceEditRequestBean
import com.zaldevel.ble.callback.WatchFaceInstallCallBack
import com.zaldevel.infowear.R
import com.zaldevel.infowear.databinding.ActivityDialDetailsByBerryBinding
import com.zaldevel.infowear.databinding.ItemDialDetailsBinding
import com.zaldevel.infowear.db.model.track.TrackingLog
import com.zaldevel.infowear.dialog.DialogUtils
import com.zaldevel.infowear.dialog.DownloadDialog
import com.zaldevel.infowear.expansion.hide
import com.zaldevel.infowear.expansion.lifecycleScopeLaunchRepeatOnStarted
import com.zaldevel.infowear.expansion.show
import com.zaldevel.infowear.expansion.toJson
import com.zaldevel.infowear.https.response.DialInfoResponse
import com.zaldevel.infowear.https.response.SifliDialInfoStyleItemResponse
import com.zaldevel.infowear.https.response.SiflidialInfoResponse
import com.zaldevel.infowear.ui.adapter.MultiItemCommonAdapter
import com.zaldevel.infowear.ui.data.Global
import com.zaldevel.infowear.ui.eventbus.EventMessage
import com.zaldevel.infowear.ui.livedata.RefreshMyDialListState
import com.zaldevel.infowear.utils.AppUtils
import com.zaldevel.infowear.utils.BmpUtils
import com.zaldevel.infowear.utils.GlideApp
import com.zaldevel.infowear.utils.LogUtils
import com.zaldevel.infowear.utils.PermissionUtils
import com.zaldevel.infowear.utils.SpUtils
import com.zaldevel.infowear.utils.ToastUtils
import com.zaldevel.infowear.utils.manager.AppTrackingManager
import com.zaldevel.infowear.utils.manager.WakeLockManager
import com.zaldevel.infowear.viewmodel.DeviceModel
import com.zaldevel.infowear.base.BaseActivity
import dagger.hilt.android.AndroidEntryPoint
import com.zaldevel.infowear.datasource.bean.DeviceLargeFileState
import com.zaldevel.ble.parsing.SendCmdState
import com.zaldevel.infowear.base.UiStateResult
import kotlinx.coroutines.flow.Flow
import java.io.File
import java.util.Locale
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener

/**
 * Hilt entry point whose base inflates ActivityDialDetailsByBerryBinding and supplies a
 * DeviceModel as viewModel. The activity itself is the click listener for the views registered in
 * initView.
 */
@AndroidEntryPoint(BaseActivity::class)
class DialDetailsByBerryActivity : Hilt_DialDetailsByBerryActivity<ActivityDialDetailsByBerryBinding, DeviceModel>(ActivityDialDetailsByBerryBinding::inflate, DeviceModel::class.java), View.OnClickListener {

    /**
     * Log tag used by every LogUtils call in this class.
     */
    var tag: String = "DialDetailsByBerryActivity"

    /**
     * Empty file that UCrop writes the cropped image into; it is recreated on every cropImage
     * call.
     */
    private var cropUri: Uri? = null
    /**
     * Camera output location, set just before the capture intent launches and read back by the
     * camera result callbacks.
     */
    private var takePictureUri: Uri? = null
    /**
     * First holds the downscaled source handed to UCrop. After a successful crop it is replaced by
     * the crop output, which is the file cropDone reads.
     */
    private var dialUri: Uri? = null

    /**
     * lateinit, created in initView, so it must not be touched before initView runs.
     */
    lateinit var downloadDialog: DownloadDialog
    var uploadDialog: DownloadDialog? = null
    /**
     * At most one timeout task is referenced here. Starting a new one cancels the previous one, so
     * only one countdown can end in a failure toast.
     */
    private var watchFaceInstallTask: WatchFaceInstallTask? = null

    /**
     * 0：单表盘
     * 1：单背景
     */
    var dialType = 0

    /**
     * Background of the installed album face, loaded from the album cache in observeDevice. It is
     * used for previews whenever the user has not picked a new background.
     */
    var defBgBitmap: Bitmap? = null
    /**
     * Background the user cropped in cropDone. While it is non-null, chanceButtonStatus treats the
     * face as changed, and btnSet uploads it instead of only setting a style.
     */
    var newBgBitmap: Bitmap? = null
    /**
     * Overlay of the selected style, from refThemeEffectImg. combineBitmap draws it over whichever
     * background is in use.
     */
    var newTextBitmap: Bitmap? = null

    /**
     * Install progress dialog created with canBack = false. It is closed by the install callback
     * or by the timeout task.
     */
    lateinit var installDialog: Dialog

    /**
     * When true at the moment the watch disconnects, onEvent uploads a disconnect tracking entry.
     */
    var isSending: Boolean = false

    lateinit var loadingDialog: Dialog
    /**
     * Faces reported by the watch. The list is replaced wholesale on every getDialFromDevice
     * result, and btnSet checks it for sendDialId to decide between installing and editing.
     */
    private val devDialList = mutableListOf<WatchFaceListBean>()
    /**
     * Download URLs for the face. observeNetwork clears it and adds at most one entry, built from
     * dialFileUrl.
     */
    private val dialFileList = mutableListOf<DialInfoResponse.DialFile>()
    /**
     * The style adapter holds this same list, so it is mutated in place and every change is
     * followed by notifyDataSetChanged.
     */
    private val styleList = mutableListOf<SifliDialInfoStyleItemResponse>()
    /**
     * dialCode from the server response. It is the id compared with the ids the watch reports.
     */
    var sendDialId = ""
    /**
     * Style id the user wants. It starts as "1" and is then overwritten by the first server style,
     * by the installed style reported by the watch, or by a tap in the style list.
     */
    var sendStyle = "1"
    /**
     * Kept so showAvatarDialog can refuse to open a second chooser while one is showing.
     */
    private var dialogAvatar: Dialog? = null
    /**
     * Result code from chanceButtonStatus, 1 to 4.
     */
    private var uiStatus = 0
    private val RESULT_GET_PHOTOGRAPH_CODE = 0x161
    /**
     * Read from the "SHAPE" preference, default "0". A value of "2" switches previews to the
     * circular image view and gives UCrop a circular dimmed layer.
     */
    var deviceShape = ""
    /**
     * Screen size from the SCREEN_WIDTH/SCREEN_HEIGHT preferences, default 0, loaded when the
     * detail response arrives. It sets the crop aspect ratio and the minimum and target size of a
     * new background.
     */
    private var deviceWidth = 0
    private var deviceHeight = 0

    /**
     * Pending error logs from image picking and cropping. The next btnSet click uploads them and
     * resets them to null, so each is reported once.
     */
    private var photoTrackingLog:TrackingLog? = null
    private var cropTrackingLog:TrackingLog? = null
    private var perMissTrackingLog:TrackingLog? = null
    /**
     * Preview image URL. It starts as the face's effect image and is replaced by a tapped style's
     * dialImgUrl.
     */
    var sifliEffectImgUrl= ""

    /**
     * One entry per detail request (initial load, refresh, style tap). btnSet uploads all of them,
     * then keeps only the newest.
     */
    private val dialInfoTrackingLog = mutableListOf<TrackingLog>()
    private var dialCollectState: String = ""//获取表盘收藏状态，判断后台接口返回的参数值（0:未收藏，1：收藏）

    /**
     * Id and style of the face the watch marks isCurrent, refreshed on each device list result.
     */
    var currentWatchFaceId = ""
    var currentWatchFaceStyle = "1"
    /**
     * Set when the watch's list contains sendDialId. While it is empty, the face counts as not
     * installed (state 1).
     */
    private var installWatchFaceId = ""
    var installWatchFaceStyle = "1"
    /**
     * backgroundImage of the installed entry. It names the cached PNG that observeDevice loads as
     * defBgBitmap.
     */
    var installWatchBgMd5 = ""

    /**
     * Gives the base activity the id of the title bar layout.
     */
    override fun setTitleId(): Int {
        return binding.title.layoutTitle.id
    }

    override fun initView() {
        super.initView()
        // Registration is paired with unregisterEventBus in onDestroy. Because onEvent is sticky,
        // the last posted status is delivered right away.
        AppUtils.registerEventBus(this)
        WakeLockManager.getInstance().keepUnLock(lifecycle)
        setTvTitle(R.string.theme_center_dial_details_title)
        // Registers this activity as the click handler for the five views that onClick dispatches
        // on.
        setViewsClickListener(this, binding.btnSet, binding.btnDelete, binding.layoutSelectPicture, binding.viewNoData.btnRefresh, binding.ivCollect)
        // The loading dialog can be closed with back. The install dialog on the next line cannot,
        // so an install can only end through its callback or the timeout.
        loadingDialog = DialogUtils.showLoad(this, cancelTouched = false, dismissTouched = false, canBack = true)
        installDialog = DialogUtils.showLoad(this, cancelTouched = false, dismissTouched = false, canBack = false, getString(R.string.watch_face_install_loading))
        downloadDialog = DownloadDialog(this, getString(R.string.theme_center_dial_down_load_title), "")
        binding.layoutSelectPicture.show()
        // The adapter is bound to styleList, and the layout manager makes the style picker a
        // horizontal row.
        binding.rvList.adapter = initAdapter()
        binding.rvList.layoutManager = LinearLayoutManager(binding.rvList.context).apply {
            orientation = RecyclerView.HORIZONTAL
        }
        binding.rvList.setHasFixedSize(true)
    }

    /**
     * Observers are wired first, then the detail request is made. Its response drives the rest of
     * the screen through observeNetwork.
     */
    override fun initData() {
        super.initData()
        observeDevice()
        observeNetwork()

        // Without a "dialId" extra no detail request is made. Each request gets a new tracking
        // entry, which btnSet reports later.
        intent.getStringExtra("dialId")?.let {
            val trackingLog = TrackingLog.getSerTypeTrack(
                "app获取后台表盘详情", "表盘详情", "ffit/dial/info"
            )
            dialInfoTrackingLog.add(trackingLog)
            viewModel.siflidialInfo(it, trackingLog)
        }

        // With the TakePicture contract, true means the image was written to the passed Uri, which
        // is then cropped. On false the compression cache is cleared.
        takePhotoLauncher = registerForActivityResult(ActivityResultContracts.TakePicture()) { result ->
            if (result){
                takePictureUri?.let { cropImage(it) }
            }else{
                deleteAllCacheImage()
            }
        }

        // Records that the watch face module was opened.
        AppTrackingManager.trackingModule(
            18, TrackingLog.getStartTypeTrack("表盘"), null, false, true
        )
    }

    override fun onClick(v: View?) {
        val viewId = v?.id
        when (viewId) {
            // Refresh from the no-data view repeats the initial request. The loading dialog stays
            // up until the siflidialInfo observer dismisses it.
            binding.viewNoData.btnRefresh.id -> {
                intent.getStringExtra("dialId")?.let {
                    val trackingLog = TrackingLog.getSerTypeTrack(
                        "app获取后台表盘详情", "表盘详情", "ffit/dial/info"
                    )
                    dialInfoTrackingLog.add(trackingLog)
                    viewModel.siflidialInfo(it, trackingLog)
                }
                if (!loadingDialog.isShowing) {
                    loadingDialog.show()
                }
            }

            binding.layoutSelectPicture.id -> {
                showAvatarDialog()
            }

            binding.ivCollect.id -> {
                // Runs after an asynchronous network check. It toggles by dialCollectState: "1"
                // removes the favorite, anything else saves one. The matching result observer
                // dismisses the loading dialog and flips the icon.
                NetworkUtils.isAvailableAsync {
                    if (!it) {
                        ToastUtils.showToast(R.string.not_network_tips)
                        return@isAvailableAsync
                    } else {
                        val dialId = viewModel.siflidialInfo.value?.data?.dialId
                        if (dialId != null) {
                            if (!loadingDialog.isShowing) {
                                loadingDialog.show()
                            }
                            if (dialCollectState == "1") {
                                viewModel.dialUnFavorite(dialId)
                            } else {
                                viewModel.dialCollectSave(dialId)
                            }
                        }
                    }
                }
            }

            binding.btnSet.id -> { // 同步相册表盘或设置
                //==============================日志上报==========================================
                for (item in dialInfoTrackingLog) {
                    if (TextUtils.equals(item.serResult, "失败")) {
                        item.setKeywords("App获取后台表盘详情请求失败")
                        AppTrackingManager.trackingModule(18, item, "1810", true)
                    } else {
                        AppTrackingManager.trackingModule(18, item)
                    }
                }
                // Only the newest entry is kept, so the next btnSet click reports just that
                // request again.
                val lastLog = dialInfoTrackingLog[dialInfoTrackingLog.size - 1]//相册表盘发送指令前，只上传最后一条获取表盘接口信息，其他之前的日志清空
                dialInfoTrackingLog.clear()
                dialInfoTrackingLog.add(lastLog)
                AppTrackingManager.trackingModule(18, TrackingLog.getAppTypeTrack("相册表盘"))
                // 上传获取图片资源时的错误日志
                if (photoTrackingLog != null) {
                    photoTrackingLog!!.setKeywords("获取相册图片资源错误")
                    AppTrackingManager.trackingModule(18, photoTrackingLog!!, "1812", true)
                    photoTrackingLog = null
                }
                // 上传裁剪图片时的错误日志
                if (cropTrackingLog != null) {
                    cropTrackingLog!!.setKeywords("裁剪图片资源错误")
                    AppTrackingManager.trackingModule(18, cropTrackingLog!!, "1813", true)
                    cropTrackingLog = null
                }

                // 读写存储权限
                val permMissTip = getString(R.string.permission_sdcard)
                // Once storage permission is granted, the send path also needs a connected watch
                // and network. Each missing one only shows a toast.
                PermissionUtils.checkRequestPermissions(
                    lifecycle, permMissTip, PermissionUtils.PERMISSION_STORAGE
                ) {
                    if (!viewModel.isConnected()) {
                        ToastUtils.showToast(R.string.device_no_connection)
                        return@checkRequestPermissions
                    }
                    if (!NetworkUtils.isConnected()) {
                        ToastUtils.showToast(R.string.not_network_tips)
                        return@checkRequestPermissions
                    }

                    // True when the watch already has a face whose id equals sendDialId.
                    var isSend = false
                    for (item in devDialList) {
                        if (item.id == sendDialId) {
                            isSend = true
                        }
                    }
                    // Not installed: the view model is asked for install status with the file size
                    // from binSize. For album faces it also gets the new background. Its result is
                    // collected by BerryStatusCollector.
                    if (!isSend) {
                        viewModel.getWatchFaceStatusByBerry(sendDialId, sendStyle, dialSize, if (dialType == 1) newBgBitmap else null)
                    } else {
                        // Installed album face. A new background is sent as an "albumBackground"
                        // large file. Otherwise, an edit request with isSetCurrent is sent only if
                        // the style or the current face differs. Example: current style "1",
                        // tapped style "2" makes "2" != "1", so the edit request carries style
                        // "2".
                        if (dialType == 1) {//单背景
                            if (!loadingDialog.isShowing) {
                                loadingDialog.show()
                            }
                            if (newBgBitmap != null) { // 新选择背景图片
                                val bgByte = ImageUtils.bitmap2Bytes(newBgBitmap)
                                viewModel.getDeviceLargeFileStateByBerry(bgByte, "albumBackground", Global.deviceType, Global.deviceVersion)
                            } else if (sendStyle != currentWatchFaceStyle || installWatchFaceId != currentWatchFaceId) { //未选择新背景，直接设置样式
                                val berryAlbumWatchFaceEditRequestBean = BerryAlbumWatchFaceEditRequestBean()
                                berryAlbumWatchFaceEditRequestBean.id = sendDialId
                                berryAlbumWatchFaceEditRequestBean.isSetCurrent = true
                                berryAlbumWatchFaceEditRequestBean.style = sendStyle
                                viewModel.startUploadDialBigDataByBerry(true, null, newBgBitmap, berryAlbumWatchFaceEditRequestBean)
                            }
                        } else {
                            // Installed fixed face: switch to it by id. The result comes through
                            // the setDeviceWatchFromId collector and
                            // registerWatchFaceCallBack.first.
                            viewModel.setDeviceWatchFromId(sendDialId)
                        }
                    }
                }
            }

            // Deletion runs only after confirmation. A remove result in
            // registerWatchFaceCallBack.second closes this screen.
            binding.btnDelete.id -> {
                DialogUtils.showDialogContentAndTwoBtn(
                    this,
                    getString(R.string.theme_my_dial_delete_tips),
                    getString(R.string.dialog_cancel_btn),
                    getString(R.string.dialog_confirm_btn),
                    object : DialogUtils.DialogClickListener {
                        override fun OnOK() {
                            viewModel.deleteDeviceWatchFromId(sendDialId)
                        }

                        override fun OnCancel() {}
                    })?.show()
            }
        }
    }

    /**
     * uiStatus：
     * 1：设备未安装该表盘，按钮为“同步相册表盘”
     * 2：已安装且为当前表盘，样式与背景未改变，按钮不可点击
     * 3：已安装且为当前表盘，样式或背景已改变
     * 4：已安装但不是当前表盘
     */
    fun chanceButtonStatus() {
        // Inputs are installWatchFaceId, currentWatchFaceId, sendStyle, currentWatchFaceStyle and
        // newBgBitmap, so every path that changes one of them calls this again. Example: installed
        // face "A" is current with style "1". Tapping style "2" makes sendStyle differ and gives
        // state 3; tapping back to "1" with no new background gives state 2.
        if (installWatchFaceId.isEmpty()) { //1:同步相册表盘，显示并且文字为“同步相册表盘”
            uiStatus = 1
            binding.btnSet.show()
            binding.btnDelete.hide()
            binding.btnSet.alpha = 1.0F // 设置透明度为完全不透明
            binding.btnSet.text = getString(R.string.theme_center_dial_details_sync_btn)
        } else {
            if (currentWatchFaceId == installWatchFaceId) {
                //2：设置，蒙层
                if (sendStyle == currentWatchFaceStyle && newBgBitmap == null) {
                    uiStatus = 2
                    binding.btnSet.show()
                    binding.btnDelete.show()
                    binding.btnSet.alpha = 0.4F
                    binding.btnSet.isEnabled = false // 设置按钮为不可用状态
                    binding.btnSet.isClickable = false // 设置按钮为不可点击状态
                    binding.btnSet.text = getString(R.string.theme_center_dial_set_btn)
                } else {//3：设置，可点击
                    uiStatus = 3
                    binding.btnSet.show()
                    binding.btnDelete.show()
                    binding.btnSet.alpha = 1.0F // 设置透明度为完全不透明
                    binding.btnSet.isEnabled = true // 设置按钮为可用状态
                    binding.btnSet.isClickable = true // 设置按钮为可点击状态
                    binding.btnSet.text = getString(R.string.theme_center_dial_set_btn)
                }
            } else {
                //4：设置，可点击
                uiStatus = 4
                binding.btnSet.show()
                binding.btnDelete.show()
                binding.btnSet.alpha = 1.0F // 设置透明度为完全不透明
                binding.btnSet.isEnabled = true // 设置按钮为可用状态
                binding.btnSet.isClickable = true // 设置按钮为可点击状态
                binding.btnSet.text = getString(R.string.theme_center_dial_set_btn)
            }
        }
    }

    /**
     * Wires everything that answers commands sent to the watch: the installed-face list, four
     * flows collected while STARTED, and two watch callbacks that must be registered before they
     * are observed.
     */
    private fun observeDevice() {
        // Each result dismisses the loading dialog and replaces devDialList. It then scans every
        // entry for the current face and for the entry matching sendDialId.
        viewModel.getDialFromDevice.observe(this) {
            DialogUtils.dismissDialog(loadingDialog)
            LogUtils.i(tag, "已安装表盘List json = ${it.toJson()}")
            if (it != null) {
                devDialList.clear()
                devDialList.addAll(it)
                for (item in devDialList) {
                    if (item.isCurrent) {
                        currentWatchFaceId = item.id
                        currentWatchFaceStyle = item.style
                    }
                    if (item.id == sendDialId) {
                        installWatchFaceId = item.id
                        // Adopting the installed style overrides the first-style default from
                        // refStyleList, so the list and preview show what the watch actually uses.
                        installWatchFaceStyle = item.style
                        installWatchBgMd5 = item.backgroundImage
                        sendStyle = installWatchFaceStyle
                        // The installed background is read from
                        // PHOTO_ALBUM_SAVE_CACHE_DIR/<backgroundImage>.png. If no file is decoded,
                        // the preview is left as it was. A pending newBgBitmap still wins over it
                        // in the composed preview.
                        val bitmap = ImageUtils.getBitmap(Global.PHOTO_ALBUM_SAVE_CACHE_DIR + File.separator + installWatchBgMd5 + ".png")
                        bitmap?.let {
                            AppUtils.tryBlock {
                                defBgBitmap = bitmap
                                val bitmapBgTmp = BmpUtils.combineBitmap(newBgBitmap ?: bitmap, newTextBitmap, 0, 0)
                                if (TextUtils.equals(deviceShape, "2")) {
                                    binding.ivThemeCircleMain.show()
                                    binding.ivThemeMain.hide()
                                    binding.ivThemeCircleMain.setImageBitmap(BmpUtils.getRoundPreviewBitmap(this@DialDetailsByBerryActivity, bitmapBgTmp))
                                } else {
                                    binding.ivThemeMain.show()
                                    binding.ivThemeCircleMain.hide()
                                    binding.ivThemeMain.setImageBitmap(bitmapBgTmp)
                                }
                            }
                        }
                    }

                    // These calls run once per device entry, so only the call after the last entry
                    // sees every id. With an empty list none of them run and the button state is
                    // not refreshed.
                    val mSifliDialInfoItemResponse = styleList.find {item-> item.styleId == sendStyle  }
                    if ( mSifliDialInfoItemResponse != null) {
                        refThemeEffectImg(mSifliDialInfoItemResponse)
                    }
                    chanceButtonStatus()
                    binding.rvList.adapter?.notifyDataSetChanged()
                }
            }
        }

        // Each flow is collected by its own collector object, which is given this activity and
        // re-collected each time the activity reaches STARTED. Two flows are cast to their
        // concrete UiStateResult type first.
        lifecycleScopeLaunchRepeatOnStarted { viewModel.setDeviceWatchFromId.collect(SendCmdResultCollector(this@DialDetailsByBerryActivity)) }
        @Suppress("UNCHECKED_CAST")
        lifecycleScopeLaunchRepeatOnStarted { (viewModel.deleteDeviceWatchFromId as Flow<UiStateResult<SendCmdState>>).collect(SendCmdResultWithCleanupCollector(this@DialDetailsByBerryActivity)) }
        lifecycleScopeLaunchRepeatOnStarted { viewModel.getWatchFaceStatusByBerry.collect(BerryStatusCollector(this@DialDetailsByBerryActivity)) }
        @Suppress("UNCHECKED_CAST")
        lifecycleScopeLaunchRepeatOnStarted { (viewModel.getDeviceLargeFileStateByBerry as Flow<UiStateResult<DeviceLargeFileState>>).collect(DeviceStateCollector(this@DialDetailsByBerryActivity)) }

        // Registration happens before the observer and is undone in onDestroy.
        viewModel.registerWatchFaceInstallCallBack()
        viewModel.registerWatchFaceInstallCallBack.observe(this) { watchFaceInstallCallBack ->
            watchFaceInstallCallBack ?: return@observe
            LogUtils.d(tag, "表盘安装结果：$watchFaceInstallCallBack")
            // Any install result closes the install dialog and cancels the timeout. Only success
            // re-reads the device list, which refreshes install state and the button.
            DialogUtils.dismissDialog(installDialog)
            stopTimeOutByInstallWatchFace()
            when (watchFaceInstallCallBack.code) {
                WatchFaceInstallCallBack.WatchFaceInstallCode.INSTALL_SUCCESS.state -> {
                    val s = getString(R.string.watch_face_suc)
                    ToastUtils.showToast(s)
                    getDialFromDevice()
                }

                WatchFaceInstallCallBack.WatchFaceInstallCode.INSTALL_FAILED.state -> {
                    val s = getString(R.string.watch_face_fai)
                    ToastUtils.showToast(s)
                }

                WatchFaceInstallCallBack.WatchFaceInstallCode.VERIFY_FAILED.state -> {
                    val s = getString(R.string.watch_face_verify_fai)
                    ToastUtils.showToast(s)
                }
            }
        }

        // The pair carries a set-face result in first and a remove result in second. Both tell
        // other screens to refresh their face list through RefreshMyDialListState.
        viewModel.registerWatchFaceCallBack()
        viewModel.registerWatchFaceCallBack.observe(this) { chanceWatchFaceCallBack ->
            chanceWatchFaceCallBack ?: return@observe

            chanceWatchFaceCallBack.first?.let {
                LogUtils.i(tag, "ChanceWatchFaceByBerryCallBack setWatchFace = $it")
                DialogUtils.dismissDialog(loadingDialog)
                getDialFromDevice()
                RefreshMyDialListState.postValue(true)
            }
            chanceWatchFaceCallBack.second?.let {
                LogUtils.i(tag, "ChanceWatchFaceByBerryCallBack removeWatchFace = $it")
                finish()
                RefreshMyDialListState.postValue(true)
            }
        }
    }

    private fun observeNetwork() {
        viewModel.siflidialInfo.observe(this) {
            LogUtils.i(tag, "sifliDialInfo response json = ${it.toJson()}")
            DialogUtils.dismissDialog(loadingDialog)
            it ?: return@observe
            // "0000" marks success. The device list is requested before data is checked, so it is
            // fetched even when data is null.
            if (it.code == "0000") {
                getDialFromDevice()
                if (it.data != null) {
                    // clockDialType is a numeric string: 1 is an album face and 0 a fixed face. An
                    // album face without a background URL cannot be previewed, so the screen
                    // toasts and closes.
                    if (it.data.clockDialType.trim().toInt() == 1 && it.data.backgroundImgUrl.isEmpty()) {
                        ToastUtils.showToast(R.string.err_network_tips)
                        finish()
                        return@observe
                    }
                    sendDialId = it.data.dialCode ?: ""
                    dialType = it.data.clockDialType.trim().toInt()
                    chanceButtonStatus()

                    // Screen size and shape come from preferences only here. Cropping depends on
                    // these values, so it uses 0 sizes until this response has been handled.
                    deviceWidth = SpUtils.getSPUtilsInstance().getInt("SCREEN_WIDTH", 0)
                    deviceHeight = SpUtils.getSPUtilsInstance().getInt("SCREEN_HEIGHT", 0)
                    deviceShape = SpUtils.getSPUtilsInstance().getString("SHAPE", "0")
                    binding.viewHaveData.visibility = View.VISIBLE
                    binding.viewNoData.layoutMain.visibility = View.GONE
                    binding.tvName.text = it.data.dialName ?: ""
                    binding.tvIntroduction.text = it.data.dialDescribe ?: ""
                    // binSize is in bytes and also becomes dialSize for the install status
                    // request. Example: "204800" gives 204800 / 1024 = 200 KB.
                    if( it.data.binSize.isNotEmpty()){
                        dialSize =  it.data.binSize.trim().toInt()
                    binding.tvSize.text = "${it.data.binSize.trim().toInt()/1024} KB"
                }

                    // Album faces delegate their preview to ThemeImageRenderer in a
                    // lifecycle-bound coroutine.
                    if (it.data.clockDialType.trim().toInt() == 1) {
                        lifecycleScope.launch {
                            ThemeImageRenderer(it.data, this@DialDetailsByBerryActivity).render(this)
                        }
                    } else if (it.data.clockDialType.trim().toInt() == 0) {
                        // Fixed faces cannot take a photo, so the picker row is hidden. Collecting
                        // is offered only when an effect image exists.
                        binding.layoutSelectPicture.hide()
                        if (it.data.effectImgUrl.isNotEmpty()) {//开启表盘收藏功能
                            dialCollectState = it.data.collect
                            binding.ivCollect.visibility = View.VISIBLE
                            // The icon follows collect: "1" shows the collected icon, anything
                            // else the uncollected one.
                            val drawable = ContextCompat.getDrawable(this@DialDetailsByBerryActivity, if (it.data.collect == "1") R.mipmap.icon_dial_collect else R.mipmap.icon_dial_cancel_collect)
                            binding.ivCollect.setImageDrawable(drawable)
                            GlideApp.with(this)
                                .load(it.data.effectImgUrl)
                                .into(object : CustomTarget<Drawable>() {
                                    override fun onLoadCleared(placeholder: Drawable?) {
                                    }

                                    // Both image views get the effect image, and deviceShape "2"
                                    // decides which one is visible.
                                    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                                        binding.layoutAlb.setBackgroundTintList(ContextCompat.getColorStateList(this@DialDetailsByBerryActivity, com.zaldevel.infowear.R.color.color_FFFFFF))
                                        if (TextUtils.equals(deviceShape, "2")) binding.ivThemeMain.hide() else binding.ivThemeMain.show()
                                        binding.ivThemeMain.setImageDrawable(resource)
                                        if (TextUtils.equals(deviceShape, "2")) binding.ivThemeCircleMain.show() else binding.ivThemeCircleMain.hide()
                                        binding.ivThemeCircleMain.setImageDrawable(resource)
                                    }
                                })
                        }
                        // For fixed faces the style list is filled here.
                        refStyleList(it.data)
                    }
                    dialFileList.clear()
                    sifliEffectImgUrl = it.data.effectImgUrl
                    // dialFileList gets at most this one entry, and it stays empty when
                    // dialFileUrl is empty.
                    if (it.data.dialFileUrl.isNotEmpty()) {//单表盘
                        val dialFile = DialInfoResponse.DialFile().apply {
                            dialFileUrl = it.data.dialFileUrl
                        }
                        dialFileList.add(dialFile)
                    }
                    if (it.data.aodImgUrl.isEmpty()) {
                        binding.layoutScreenOff.hide()
                    } else {
                        // The screen-off preview is shown when device settings or reminderRelated
                        // are absent, or when aod_reminder is true. It is hidden only when
                        // aod_reminder is false or the URL is empty.
                        if (Global.deviceSettingBean == null || Global.deviceSettingBean?.reminderRelated == null || (Global.deviceSettingBean != null && Global.deviceSettingBean!!.reminderRelated != null && Global.deviceSettingBean!!.reminderRelated.aod_reminder)) {//如果没有这个属性 默认是展示息屏
                            binding.layoutScreenOff.show()
                            GlideApp.with(this)
                                .load(it.data.aodImgUrl)
                                .into(binding.ivScreenOff)
                        } else {
                            binding.layoutScreenOff.hide()
                        }
                    }
                } else {
                    // A success code with null data is handled like a failed request: the no-data
                    // view with its refresh button is shown.
                    binding.ivCollect.visibility = View.GONE
                    binding.viewHaveData.visibility = View.GONE
                    binding.viewNoData.layoutMain.visibility = View.VISIBLE
                    LogUtils.i(tag, "表盘详情获取后台返回-失败")
                    ToastUtils.showToast(getString(R.string.err_network_tips))
                }
            } else {
                binding.ivCollect.visibility = View.GONE
                binding.viewHaveData.visibility = View.GONE
                binding.viewNoData.layoutMain.visibility = View.VISIBLE
                LogUtils.i(tag, "表盘详情获取后台返回-失败")
                ToastUtils.showToast(getString(R.string.err_network_tips))
            }
        }

        // Only "0000" marks the face as collected. A null or other code leaves state and icon
        // unchanged and shows a toast.
        viewModel.dialCollectSaveResult.observe(this) {
            DialogUtils.dismissDialog(loadingDialog)
            if (it != null) {
                if (it == "0000") {
                    val drawable = ContextCompat.getDrawable(this, R.mipmap.icon_dial_collect)
                    binding.ivCollect.setImageDrawable(drawable)
                    dialCollectState = "1"
                } else {
                    ToastUtils.showToast(R.string.err_network_tips)
                }
            } else {
                ToastUtils.showToast(R.string.err_network_tips)
            }
        }
        // Mirror of the save observer: "0000" sets state "0" and the uncollected icon.
        viewModel.dialUnFavoriteResult.observe(this) {
            DialogUtils.dismissDialog(loadingDialog)
            if (it != null) {
                if (it == "0000") {
                    val drawable = ContextCompat.getDrawable(this, R.mipmap.icon_dial_cancel_collect)
                    binding.ivCollect.setImageDrawable(drawable)
                    dialCollectState = "0"
                } else {
                    ToastUtils.showToast(R.string.err_network_tips)
                }
            } else {
                ToastUtils.showToast(R.string.err_network_tips)
            }
        }
        // Download and upload progress are collected in their own STARTED-bound coroutines.
        initDownloadFlowCollect()
        initUploadFlowCollect()
    }

    /**
     * Rebuilds the style list and preselects its first style. If the view model reports no cloud
     * style support and the face is not an album face, only the first style is listed. Example: 3
     * styles, no support, type 0, so one row is shown. A null or empty list leaves sendStyle
     * unchanged and the row empty.
     */
    fun refStyleList(data: SiflidialInfoResponse) {
        styleList.clear()
        data.styleList?.let {
            if(it.isNotEmpty()){
                sendStyle = data.styleList!![0].styleId
                if (!viewModel.isBerrySupportCloudWatchFaceStyle() && data.clockDialType.trim().toInt() != 1) {
                    styleList.add(it[0])
                }else{
                    styleList.addAll(it)
                }
            }
        }
        binding.rvList.adapter?.notifyDataSetChanged()
    }

    /**
     * Suspends until OverlayImageRequestListener resumes the continuation. If it never does, the
     * caller stays suspended, and resuming twice throws IllegalStateException.
     */
    suspend fun resumeLoadingImage(url: String): Bitmap? = suspendCoroutine {
        // The bitmap is loaded by a Glide submit() request. Its result reaches the caller only
        // through the listener that holds the continuation.
        GlideApp.with(this).asBitmap().load(url).listener(OverlayImageRequestListener(it))
            .submit()
    }

    /**
     * A single-layout adapter over styleList. getItemType always returns 0.
     */
    private fun initAdapter(): MultiItemCommonAdapter<SifliDialInfoStyleItemResponse, ItemDialDetailsBinding> {
        val multiItemAdapter = object : MultiItemCommonAdapter<SifliDialInfoStyleItemResponse, ItemDialDetailsBinding>(styleList) {
            // Row images are loaded by DialDetailsByBerryImageLoader in a lifecycle-bound
            // coroutine. The check mark shows only on the row whose styleId equals sendStyle.
            override fun convert(vb: ItemDialDetailsBinding, t: SifliDialInfoStyleItemResponse, position: Int) {
                lifecycleScope.launch {
                    DialDetailsByBerryImageLoader.load(this, this@DialDetailsByBerryActivity, vb, t)
                }
                vb.tvItemName.visibility = View.GONE
                if (sendStyle == t.styleId) {
                    vb.ivItemSelectd.visibility = View.VISIBLE
                } else {
                    vb.ivItemSelectd.visibility = View.GONE
                }
                // A tap selects that style: it logs a new detail entry, updates the preview and
                // button state, and redraws all rows so only one check mark remains.
                setViewsClickListener({
                    //==============================日志上报==========================================
                    val trackingLog = TrackingLog.getSerTypeTrack(
                        "app获取后台表盘详情", "表盘详情", "ffit/dial/info"
                    )
                    dialInfoTrackingLog.add(trackingLog)
                    sendStyle = t.styleId
                    refThemeEffectImg(t)
                    sifliEffectImgUrl = t.dialImgUrl
                    chanceButtonStatus()
                    notifyDataSetChanged()
                }, vb.lyItem)
            }

            override fun createBinding(parent: ViewGroup, viewType: Int): ItemDialDetailsBinding {
                return ItemDialDetailsBinding.inflate(layoutInflater, parent, false)
            }

            override fun getItemType(item: SifliDialInfoStyleItemResponse): Int {
                return 0
            }
        }
        return multiItemAdapter
    }

    /**
     * Only album faces compose a preview. The style overlay is loaded, then drawn over
     * newBgBitmap, or over defBgBitmap when no new background was picked. Round devices get the
     * round preview version.
     */
    private fun refThemeEffectImg(t: SifliDialInfoStyleItemResponse) {
        if (dialType == 1) {
            lifecycleScope.launch {
                newTextBitmap = async { loadOverlayImage(t) }.await()
                val bitmapBgTmp = BmpUtils.combineBitmap(newBgBitmap ?: defBgBitmap, newTextBitmap, 0, 0)
                if (TextUtils.equals(deviceShape, "2")) {
                    binding.ivThemeCircleMain.show()
                    binding.ivThemeMain.hide()
                    binding.ivThemeCircleMain.setImageBitmap(BmpUtils.getRoundPreviewBitmap(this@DialDetailsByBerryActivity, bitmapBgTmp))
                } else {
                    binding.ivThemeMain.show()
                    binding.ivThemeCircleMain.hide()
                    binding.ivThemeMain.setImageBitmap(bitmapBgTmp)
                }
            }
        }
    }

    /**
     * 开始安装超时计时
     */
    fun startTimeOutByInstallWatchFace() {
        // Cancels any running countdown before starting a new one on an IO thread.
        watchFaceInstallTask?.let {
            ThreadUtils.cancel(it)
        }
        watchFaceInstallTask = WatchFaceInstallTask()
        ThreadUtils.executeByIo(watchFaceInstallTask)
    }

    /**
     * Called on every install callback, so the countdown cannot also report failure.
     */
    private fun stopTimeOutByInstallWatchFace() {
        watchFaceInstallTask?.let {
            ThreadUtils.cancel(it)
        }
    }

    /**
     * File size in bytes from binSize, passed with the install status request.
     */
    private var dialSize = 0// 表盘大小
    /**
     * Selects which dialFileList entry downloadWatchFace uses: 0 picks the first.
     */
    private var clockDialDataFormat: Int = 0// 表盘发送格式
    /**
     * Starts the face file download and shows the loading dialog. Download progress is handled by
     * DialDetailsByBerryDownloadCollector.
     */
    fun downloadWatchFace() {
        LogUtils.i(tag, "sendCustomDial")
        val dialPath = if (clockDialDataFormat == 0) {
            dialFileList[0].dialFileUrl
        } else {
            dialFileList[1].dialFileUrl
        }
        if (!loadingDialog.isShowing) {
            loadingDialog.show()
        }
        com.blankj.utilcode.util.LogUtils.d(" download " + dialPath)
        viewModel.download(dialPath)
    }

    /**
     * repeatOnLifecycle cancels collection on STOPPED and starts it again on STARTED.
     */
    private fun initDownloadFlowCollect() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                DialDetailsByBerryDownloadCollector.collect(this@DialDetailsByBerryActivity)
            }
        }
    }

    /**
     * Takes the path of the downloaded face file. It needs a connected watch and readable bytes,
     * then sends the bytes as a "watch" large file, whose state comes back through
     * DeviceStateCollector.
     */
    fun sendWatchFace(path: String) {
        AppTrackingManager.trackingModule(18, TrackingLog.getAppTypeTrack("获取表盘文件"))
        LogUtils.i(tag, "sendCustomDial download onSuccess")
        if (!viewModel.isConnected()) {
            ToastUtils.showToast(R.string.device_no_connection)
            DialogUtils.dismissDialog(loadingDialog)
            return
        }
        val srcData = FileIOUtils.readFile2BytesByStream(path)
        if (srcData == null) {
            DialogUtils.dismissDialog(loadingDialog)
            ToastUtils.showToast(R.string.ota_device_timeout_tips2)
            // When the file cannot be read, the app's external Downloads directory is emptied and
            // a failure entry is uploaded with code "1815".
            this.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)?.path?.let {
                com.zaldevel.infowear.utils.FileUtils.deleteAll(it)
            }
            val trackingLog = TrackingLog.getAppTypeTrack("获取表盘文件失败")
            trackingLog.setLog("相册表盘srcData为空")
            trackingLog.setKeywords("获取表盘文件失败")
            AppTrackingManager.trackingModule(18, trackingLog, "1815", true)
            return
        }
        viewModel.getDeviceLargeFileStateByBerry(srcData, "watch", Global.deviceType, Global.deviceVersion)
    }

    /**
     * Upload progress is collected the same way as downloads, restarting each time the activity
     * reaches STARTED.
     */
    private fun initUploadFlowCollect() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                collectUploadState(this@DialDetailsByBerryActivity)
            }
        }
    }

    /**
     * Countdown for one install. The counter ticks once per second while i <= 60, so starting from
     * 0 it runs 61 ticks, about 61 seconds. finish sets i to 60, which ends the loop after one
     * more tick.
     */
    inner class WatchFaceInstallTask : ThreadUtils.SimpleTask<Int>() {
        var i = 0
        var isOk = false

        fun finish(isOk: Boolean) {
            this.isOk = isOk
            i = 60
        }

        override fun doInBackground(): Int {
            while (i <= 60) {
                i++
                Thread.sleep(1000)
            }
            return 0
        }

        /**
         * Runs when the countdown completes without being cancelled: it closes the install dialog
         * and shows the install-failed toast.
         */
        override fun onSuccess(result: Int?) {
            DialogUtils.dismissDialog(installDialog)
            val s = getString(R.string.watch_face_fai)
            ToastUtils.showToast(s)
        }
    }

    /**
     * Shows the loading dialog, which the getDialFromDevice observer dismisses when the list
     * arrives.
     */
    private fun getDialFromDevice() {
        if (!loadingDialog.isShowing) {
            loadingDialog.show()
        }
        viewModel.getDialFromDevice()
    }

    /**
     * Builds a bottom sheet: full width, with y set to the display height to place it at the
     * bottom. Both picture choices clear the compression cache before starting.
     */
    private fun showAvatarDialog() {
        if (dialogAvatar != null && dialogAvatar!!.isShowing) {
            return
        }
        val view: View = View.inflate(this, R.layout.dialog_photo_choose, null)
        dialogAvatar = Dialog(this, R.style.transparentFrameWindowStyle)
        dialogAvatar!!.setContentView(view, ViewGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
        val window = dialogAvatar!!.window
        window!!.setWindowAnimations(R.style.picker_view_slide_anim)
        val lp = window.attributes
        lp.x = 0
        lp.y = windowManager.defaultDisplay.height
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        view.findViewById<View>(R.id.photograph)!!.setOnClickListener {
            dialogAvatar?.dismiss()
            deleteAllCacheImage()
            takePhoto()
        }
        view.findViewById<View>(R.id.albums)!!.setOnClickListener {
            dialogAvatar?.dismiss()
            deleteAllCacheImage()
            pickFromAlbums()
        }
        view.findViewById<View>(R.id.cancel)!!.setOnClickListener {
            dialogAvatar?.dismiss()
        }
        dialogAvatar?.onWindowAttributesChanged(lp)
        dialogAvatar?.setCanceledOnTouchOutside(true)
        dialogAvatar?.show()
    }

    private lateinit var takePhotoLauncher: ActivityResultLauncher<Uri>

    /**
     * After camera permission, a new image file is created and passed as EXTRA_OUTPUT.
     * cameraLauncher then crops takePictureUri on RESULT_OK.
     */
    private fun takePhoto() {
        val permMissTip = getString(R.string.permission_camera)
        PermissionUtils.checkRequestPermissions(lifecycle, permMissTip, PermissionUtils.PERMISSION_GROUP_CAMERA) {
            val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            takePictureUri = UriUtils.file2Uri(AppUtils.createImageFile())
            intent.putExtra(MediaStore.EXTRA_OUTPUT, takePictureUri)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                intent.putExtra("orientation", 0)
            }
            cameraLauncher.launch(intent)
        }
    }

    /**
     * From Android 13 the system photo picker is used without a storage permission. Older versions
     * need storage permission and use ACTION_PICK.
     */
    private fun pickFromAlbums() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val intent = Intent(MediaStore.ACTION_PICK_IMAGES)
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
            mediaStorePickLauncher.launch(intent)
        } else {
            val permMissTip = getString(R.string.permission_sdcard)
            PermissionUtils.checkRequestPermissions(lifecycle, permMissTip, PermissionUtils.PERMISSION_STORAGE) {
                // Android 13以下采用以下方案挑选图片资源
                val intent = Intent(Intent.ACTION_PICK)
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*") //mime_type_images
                intentPickLauncher.launch(intent)
            }
        }
    }

    /**
     * Result launchers are created as property initializers so they are registered before the
     * activity starts, which registerForActivityResult requires.
     */
    private val cameraLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            takePictureUri?.let {
                cropImage(it)
            }
        }
    }

    /**
     * The picked image Uri comes in result.data.data and goes straight to cropping. Without a Uri
     * nothing happens.
     */
    private val mediaStorePickLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            result.data?.data?.let {
                cropImage(it)
            }
        }
    }

    private val intentPickLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            result.data?.data?.let {
                cropImage(it)
            }
        }
    }

    /**
     * 裁剪相册图片
     *
     * @param uri 相册图片
     */
    private fun cropImage(uri: Uri) {
        // The Uri is turned into a file. Images of unknown type are decoded and saved again as
        // PNG, and known types are copied. Anything that is not an image, or fails the check, only
        // shows a toast.
        try {
            var compressedFile: File? = null
            val file = UriUtils.uri2File(uri)
            if (ImageUtils.isImage(file)) {
                if (ImageUtils.getImageType(file) == ImageUtils.ImageType.TYPE_UNKNOWN) {
                    val bitmap = BitmapFactory.decodeFile(file.absolutePath)
                    compressedFile = AppUtils.createImageFile()
                    ImageUtils.save(bitmap, compressedFile, Bitmap.CompressFormat.PNG)
                } else {
                    compressedFile = AppUtils.copyPhotograph(file)
                }
            }
            if (compressedFile == null || !ImageUtils.isImage(compressedFile)) {
                ToastUtils.showToast(R.string.img_fail_tip)
            } else {
                // UCrop writes into a new empty file and reads from a downscaled copy of the
                // source.
                cropUri = UriUtils.file2Uri(AppUtils.createImageFile())
                val srcUri = UriUtils.file2Uri(compressedFile)
                dialUri = AppUtils.limitMaximumBitmap(srcUri)
                // The crop frame uses the watch's aspect ratio, for example 240 x 280 gives a
                // 240:280 frame. Results are capped at 3000 x 3000. Round devices get a circular
                // dimmed layer.
                val options = UCrop.Options().apply {
                    setToolbarColor(getColor(R.color.transparent))
                    setRootViewBackgroundColor(getColor(R.color.transparent))
                    setToolbarCancelDrawable(R.mipmap.img_back_btn)
                    setToolbarCropDrawable(R.mipmap.scan_right_finish)
                    setToolbarTitle("")
                    setToolbarWidgetColor(getColor(R.color.color_FFFFFF))
                    setActiveControlsWidgetColor(getColor(R.color.selector_public_button_on))
                    setFreeStyleCropEnabled(true) // 允许自由裁剪
                    setCircleDimmedLayer(TextUtils.equals(deviceShape, "2"))
                    setAllowedGestures(1, 0, 0) // 只允许缩放图片
                    setHideBottomControls(true) // 隐藏底部控制栏
                }
                val intent =
                    UCrop.of(dialUri!!, cropUri!!).withOptions(options).withAspectRatio(deviceWidth * 1f, deviceHeight * 1f).withMaxResultSize(3000, 3000).getIntent(this)
                cropLauncher.launch(intent)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtils.d(tag, "获取图片资源异常：$e")
            ToastUtils.showToast(R.string.img_fail_tip)
        }
    }

    /**
     * On success, the downscaled source is deleted and the crop output becomes dialUri before
     * cropDone runs. Every failure path, including cancel, clears the compression cache and shows
     * a toast.
     */
    private val cropLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            try{
                val intent = result.data
                if (intent != null) {
                    val uri = UCrop.getOutput(intent)
                    if (uri != null) {
                        dialUri?.let {
                            FileUtils.delete(UriUtils.uri2File(it))
                        }
                        dialUri = uri
                        cropDone()
                    } else {
                        LogUtils.e(tag, "cropLauncher uri = null")
                        FileUtils.deleteAllInDir(Global.LUBAN_CACHE_DIR)
                        ToastUtils.showToast(R.string.img_fail_tip)
                    }
                } else {
                    LogUtils.e(tag, "cropLauncher intent = null")
                    FileUtils.deleteAllInDir(Global.LUBAN_CACHE_DIR)
                    ToastUtils.showToast(R.string.img_fail_tip)
                }
            }catch (e: Exception) {
                LogUtils.e(tag, "cropLauncher exception = " + e.message)
                FileUtils.deleteAllInDir(Global.LUBAN_CACHE_DIR)
                ToastUtils.showToast(R.string.img_fail_tip)
            }
        } else {
            LogUtils.e(tag, "cropLauncher result code = CANCELED")
            FileUtils.deleteAllInDir(Global.LUBAN_CACHE_DIR)
            ToastUtils.showToast(R.string.img_fail_tip)
        }
    }

    /**
     * 裁剪完成
     */
    private fun cropDone() {
        // The crop output is compressed with Luban into LUBAN_CACHE_DIR, skipping files under 100
        // KB and filtering out GIF paths. deleteAllCacheImage clears that directory.
        val cutFile = UriUtils.uri2File(dialUri)
        if (dialUri == null || cutFile == null) {
            ToastUtils.showToast(R.string.img_fail_tip)
        } else {
            com.blankj.utilcode.util.LogUtils.d("压缩前大小：" + cutFile.length())
            Luban.with(this).load(cutFile).ignoreBy(100).filter { path: String? ->
                !(TextUtils.isEmpty(path) || path!!.lowercase(Locale.ENGLISH).endsWith(".gif"))
            }.setTargetDir(Global.LUBAN_CACHE_DIR).setCompressListener(object : OnCompressListener {
                override fun onStart() {}
                override fun onSuccess(file: File?) {
                    if (file == null) {
                        ToastUtils.showToast(R.string.img_fail_tip)
                        return
                    }
                    com.blankj.utilcode.util.LogUtils.d("压缩后大小：" + file.length())
                    AppUtils.tryBlock(getString(R.string.img_fail_tip)) {
                        val temp = FileIOUtils.readFile2BytesByStream(file)
                        var bitmap = ConvertUtils.bytes2Bitmap(temp)
                        // A crop smaller than the screen in either side is rejected. Example: on a
                        // 240 x 280 screen a 600 x 700 crop is scaled to 240 x 280, while a 200 x
                        // 250 crop only shows a toast.
                        if (bitmap.width >= deviceWidth && bitmap.height >= deviceHeight) {
                            bitmap = BmpUtils.zoomImg(bitmap, deviceWidth, deviceHeight)
                            val berryAlbumRadius = viewModel.berryAlbumRadius
                            com.blankj.utilcode.util.LogUtils.d("相册表盘圆角大小：$berryAlbumRadius")
                            // Rounded corners apply only when the view model's radius is positive
                            // and fits within both screen sides.
                            if (berryAlbumRadius > 0 && berryAlbumRadius <= deviceWidth && berryAlbumRadius <= deviceHeight) {
                                bitmap = ImageUtils.toRoundCorner(bitmap, berryAlbumRadius * 1f)
                            }
                            if (TextUtils.equals(SpUtils.getSPUtilsInstance().getString("CURRENT_FIRMWARE_PLATFORM", ""), Global.FIRMWARE_PLATFORM_ZKBLX)) { //该平台表盘背景最大100KB
                                bitmap = BmpUtils.compressBitmapToPngSize(bitmap, 100 * 1024L)
                            }
                            val bitmapBgTmp = BmpUtils.combineBitmap(bitmap, newTextBitmap, 0, 0)
                            if (TextUtils.equals(deviceShape, "2")) {
                                binding.ivThemeCircleMain.show()
                                binding.ivThemeMain.hide()
                                binding.ivThemeCircleMain.setImageBitmap(BmpUtils.getRoundPreviewBitmap(this@DialDetailsByBerryActivity, bitmapBgTmp))
                                // Storing the result in newBgBitmap and calling chanceButtonStatus
                                // lets an installed current face move to state 3 so the change can
                                // be sent.
                                newBgBitmap = bitmap
                            } else {
                                binding.ivThemeMain.show()
                                binding.ivThemeCircleMain.hide()
                                newBgBitmap = bitmap
                                binding.ivThemeMain.setImageBitmap(bitmapBgTmp)
                            }
                            chanceButtonStatus()
                            binding.rvList.adapter?.notifyDataSetChanged()
                        } else {
                            ToastUtils.showToast(R.string.img_fail_tip)
                        }
                    }
                }

                override fun onError(e: Throwable?) {
                    e?.printStackTrace()
                    ToastUtils.showToast(R.string.img_fail_tip)
                }
            }).launch()
        }
    }

    /**
     * Empties the compression cache inside AppUtils.tryBlock. It runs before each new pick, after
     * a failed camera capture and in onDestroy.
     */
    private fun deleteAllCacheImage() {
        AppUtils.tryBlock {
            FileUtils.deleteAllInDir(Global.LUBAN_CACHE_DIR)
        }
    }

    /**
     * Undoes what observeDevice and initView set up: both watch callbacks, the EventBus
     * registration and the cached images.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (loadingDialog.isShowing) {
            loadingDialog.dismiss()
        }
        viewModel.unregisterWatchFaceInstallCallBack()
        viewModel.unregisterWatchFaceCallBack()
        AppUtils.unregisterEventBus(this)
        deleteAllCacheImage()
    }

    /**
     * dataType is passed through unchanged, and nothing is posted without a "dialId" extra.
     */
    fun postWatchFaceLog(dataType: Int) {
        // as the BLE details screen reports its dial (postDialLog): format 0 as 1, others as 2
        intent.getStringExtra("dialId")?.let { viewModel.postDialLog(it, if (clockDialDataFormat == 0) 1 else 2, dataType) }
    }

    /**
     * Sticky and delivered on the main thread. Only DEVICE_BLE_STATUS_CHANGE is handled, and
     * msg.arg 0 to 2 map to disconnect, connecting and connected.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEvent(msg: EventMessage) {
        if (msg.action == "DEVICE_BLE_STATUS_CHANGE") {
            when (msg.arg) {
                0 -> { // DeviceState.DISCONNECT
                    LogUtils.e(tag, "device disconnect")
                    // A disconnect is reported as a tracking error, code "1817", only while
                    // isSending is true. The other states are only logged.
                    if (isSending) {
                        val trackingLog = TrackingLog.getAppTypeTrack("中途蓝牙断连")
                        trackingLog.setKeywords("中途蓝牙断连")
                        AppTrackingManager.trackingModule(18, trackingLog, "1817", true)
                    }
                }

                1 -> { // DeviceState.CONNECTING
                    LogUtils.i(tag, "device connecting")
                }

                2 -> { // DeviceState.CONNECTED
                    LogUtils.i(tag, "device connected")
                }
            }
        }
    }

}
