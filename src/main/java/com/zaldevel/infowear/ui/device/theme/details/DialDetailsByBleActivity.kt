/*
 * Shows one watch face's details from the backend and sends that face to the connected watch,
 * either as an online dial or as a photo dial with a chosen background and text color. initView
 * requests the details, picking the Sifli or the other endpoint from the CURRENT_FIRMWARE_PLATFORM
 * preference. The LiveData observers then fill dialFileList, dialType, clockDialDataFormat, the
 * screen size and the preview bitmaps. The sync button downloads the dial file through the view
 * model, and flow collectors and internal helpers check the device state and transfer it. Sifli
 * progress arrives as EventBus events, with SifliDFUTask as a restartable timeout.
 */
package com.zaldevel.infowear.ui.device.theme.details

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.StrictMode
import android.provider.MediaStore
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.View.OnClickListener
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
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
import com.blankj.utilcode.util.PathUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.UriUtils
import com.blankj.utilcode.util.ZipUtils
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.yalantis.ucrop.UCrop
import com.yalantis.ucrop.UCropActivity
import com.zaldevel.ble.callback.WatchFaceInstallCallBack.WatchFaceInstallCode
import com.zaldevel.ble.custom.MyCustomClockUtils
import com.zaldevel.ble.parsing.SendCmdState
import com.zaldevel.infowear.R
import com.zaldevel.infowear.base.BaseApplication
import com.zaldevel.infowear.databinding.ActivityDialDetailsBinding
import com.zaldevel.infowear.databinding.ItemDialDetailsBinding
import com.zaldevel.infowear.datasource.bean.DeviceUploadState
import com.zaldevel.infowear.db.model.track.TrackingLog
import com.zaldevel.infowear.dialog.DialogUtils
import com.zaldevel.infowear.dialog.DownloadDialog
import com.zaldevel.infowear.expansion.lifecycleScopeLaunchRepeatOnStarted
import com.zaldevel.infowear.https.response.DialInfoResponse.DialFile
import com.zaldevel.infowear.https.response.DialInfoResponse.GroupDial
import com.zaldevel.infowear.receiver.SifliReceiver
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
import com.zaldevel.infowear.view.ColorPickerView
import com.zaldevel.infowear.view.ColorRoundView
import com.zaldevel.infowear.viewmodel.DeviceModel
import com.zaldevel.infowear.base.BaseActivity
import dagger.hilt.android.AndroidEntryPoint
import kotlin.jvm.internal.Ref
import java.io.File
import java.io.IOException
import java.util.Locale
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener

@AndroidEntryPoint(BaseActivity::class)
class DialDetailsByBleActivity : Hilt_DialDetailsByBleActivity<ActivityDialDetailsBinding, DeviceModel>(ActivityDialDetailsBinding::inflate, DeviceModel::class.java),
    OnClickListener {

    var TAG = DialDetailsByBleActivity::class.java.simpleName
    /**
     * Backing list of the horizontal RecyclerView, since initAdapter hands this same instance to
     * the adapter. The observers clear and refill it in place, so the adapter only sees new items
     * after notifyDataSetChanged. clickCount indexes into it.
     */
    var groupDialList: MutableList<GroupDial> = ArrayList()
    /** Downloaded dial files by their address. */
    val urlMap: MutableMap<String, String> = HashMap()
    /**
     * Dial file entries of the current detail response. Which entry is used depends on
     * clockDialDataFormat: 0 picks index 0 and any other value picks index 1. The Sifli observer
     * puts at most one entry here, built from dialFileUrl.
     */
    private var dialFileList: MutableList<DialFile> = ArrayList()
    /**
     * Keeps binSize exactly as the non-Sifli response gives it, as text, with "0" until a response
     * arrives.
     */
    private var fileSize = "0"
    /**
     * Set from the detail response. Names the Sifli unzip folder and the .bin file inside it, and
     * is passed along with the file bytes to getDeviceDialStatusByApricot.
     */
    var dialCode = "0"
    /**
     * 0 selects the first dial file; every other value selects the second. postDialLog maps the
     * same split onto 1 and 2.
     */
    private var clockDialDataFormat = 0
    /**
     * The sync handler treats every value other than 0 as the photo-dial route.
     */
    var dialType = 0 // 表盘类型，0 - 在线表盘，1 - 自定义表盘(相册)
    /**
     * Shared loading dialog, created non-cancelable in initView. It is shown before each network
     * or device request, and the observers and collectors dismiss it.
     */
    internal var dialog: Dialog? = null
    /**
     * Kept so showAvatarDialog can refuse to open a second picker while one is showing.
     */
    private var dialogAvatar: Dialog? = null
    /**
     * Built anew on every showSelectColor call, so it only exists after the color picker has been
     * opened once.
     */
    private lateinit var dialogColor:Dialog
    /**
     * Assigned in initView before initColorLayout runs, because that method inflates the swatches
     * with it.
     */
    lateinit var layountInflater: LayoutInflater
    /**
     * Color channels, each 0..255, starting at white. They are applied to the text layer by
     * MyCustomClockUtils.getNewTextBitmap and passed to newCustomClockDialData at send time.
     */
    var color_r = 0xff
    var color_g = 0xff
    var color_b = 0xff
    /**
     * User photo after cropping, compression and zooming to the device size. When set, it replaces
     * the server background each time a background image loads.
     */
    var photoBitmap: Bitmap? = null
    /**
     * Background exactly as loaded from the server or the unzipped package.
     */
    var oldBgBitmap: Bitmap? = null
    /**
     * Unmodified text layer. Every recolor starts from it, so choosing red and then blue gives
     * pure blue rather than a mix.
     */
    var oldTextBitmap: Bitmap? = null
    /**
     * Background that will be sent. On shape "2" devices it is the getCoverBitmap result, not the
     * round preview that is on screen.
     */
    var newBgBitmap: Bitmap? = null
    /**
     * Recolored text layer shown in ivThemeText. sendCustomDial refuses to send while this or
     * newBgBitmap is null.
     */
    var newTextBitmap: Bitmap? = null
    /**
     * Device screen size in pixels, taken from the response or, for Sifli, from the SCREEN_WIDTH
     * and SCREEN_HEIGHT preferences. It sets the crop aspect ratio and the zoom target for the
     * photo, and stays 0 until a response arrives.
     */
    internal var deviceWidth = 0
    internal var deviceHeight = 0
    private val RESULT_GET_PHOTOGRAPH_CODE: Int = 0x161
    /**
     * "2" selects the round handling: the circle preview view, the round preview and cover
     * bitmaps, and the circular crop overlay. Every other value uses the rectangular ivThemeMain.
     */
    var deviceShape = ""
    /**
     * Image currently going through the crop. After a successful crop it holds the crop output,
     * and the file behind the previous value is deleted.
     */
    private var dialUri: Uri? = null
    /**
     * Destination file that UCrop writes the cropped image to.
     */
    private var cropUri: Uri? = null
    /**
     * Location the camera writes to. It is set before the capture intent starts, so the result
     * handlers read the photo from here rather than from the returned intent.
     */
    private var takePictureUri: Uri? = null
    /**
     * Sifli preview URL. The upload dialog falls back to it when groupDialList is empty.
     */
    private var siflieffectImgUrl = ""
    /**
     * Nine swatch colors. Their order matches the children that initColorLayout adds to
     * layoutColor, which the swatch click handler relies on.
     */
    private val colorList = intArrayOf(
        R.color.theme_color1, R.color.theme_color2, R.color.theme_color3,
        R.color.theme_color4, R.color.theme_color5, R.color.theme_color6,
        R.color.theme_color7, R.color.theme_color8, R.color.theme_color9
    )

    /**
     * TakePicture contract launcher, registered in initView. On success it crops takePictureUri;
     * on failure or cancel it empties the compression cache.
     */
    private lateinit var takePhotoLauncher: ActivityResultLauncher<Uri>
    /**
     * Handles the ACTION_IMAGE_CAPTURE result. Only RESULT_OK continues, and the image is read
     * from takePictureUri because EXTRA_OUTPUT made the camera write there.
     */
    private val cameraLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            takePictureUri?.let {
                cropImage(it)
            }
        }
    }
    /**
     * Result of the Android 13+ photo picker. The chosen image URI is in the returned intent's
     * data, and a missing URI ends the flow silently.
     */
    private val mediaStorePickLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val data = result.data?.data
            if (data != null) {
                cropImage(data)
            }
        }
    }
    /**
     * Same handling as the photo picker, for the ACTION_PICK gallery used below Android 13.
     */
    private val intentPickLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val data = result.data?.data
            if (data != null) {
                cropImage(data)
            }
        }
    }
    /**
     * Every failure (no intent, no UCrop output, an exception or a canceled crop) empties
     * LUBAN_CACHE_DIR and shows the same image failure toast. Only a real output moves on to
     * cropDone.
     */
    private val cropLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            try {
                val data = result.data
                if (data == null) {
                    LogUtils.e(TAG, "cropLauncher intent = null")
                    FileUtils.deleteAllInDir(Global.LUBAN_CACHE_DIR)
                    ToastUtils.showToast(R.string.img_fail_tip)
                    return@registerForActivityResult
                }
                val resultUri = UCrop.getOutput(data)
                if (resultUri == null) {
                    LogUtils.e(TAG, "cropLauncher uri = null")
                    FileUtils.deleteAllInDir(Global.LUBAN_CACHE_DIR)
                    ToastUtils.showToast(R.string.img_fail_tip)
                    return@registerForActivityResult
                }
                // Removes the previous working image before dialUri is repointed, so only the
                // newest crop stays on disk.
                dialUri?.let {
                    FileUtils.delete(UriUtils.uri2File(it))
                }
                dialUri = resultUri
                cropDone()
            } catch (e: Exception) {
                LogUtils.e(TAG, "cropLauncher exception = ${e.message}")
                FileUtils.deleteAllInDir(Global.LUBAN_CACHE_DIR)
                ToastUtils.showToast(R.string.img_fail_tip)
            }
        } else {
            LogUtils.e(TAG, "cropLauncher result code = CANCELED")
            FileUtils.deleteAllInDir(Global.LUBAN_CACHE_DIR)
            ToastUtils.showToast(R.string.img_fail_tip)
        }
    }
    /**
     * One entry per detail request: the first load, the retry button and each list item tap. The
     * sync button reports them all and then keeps only the newest.
     */
    private val dialInfoTrackingLog = mutableListOf<TrackingLog>()
    private var perMissTrackingLog: TrackingLog? = null
    /**
     * When set, these two logs are reported once at the next photo-dial sync with their own codes
     * and are then reset to null.
     */
    private var photoTrackingLog: TrackingLog? = null
    private var cropTrackingLog: TrackingLog? = null
    /**
     * Created on first use. startTime and log are reset just before each
     * getDeviceDialStatusByApricot call, so every device-state request starts a fresh record.
     */
    internal val fileStateTrackingLog: TrackingLog by lazy {
        TrackingLog.getDevTypeTrack("请求设备传文件状态", "获取发送表盘文件状态", "PREPARE_INSTALL_WATCH_FACE")
    }
    /**
     * Reference read from Global when the activity is constructed.
     */
    internal val deviceSettingBean = Global.deviceSettingBean

    /**
     * Created on first access, with the download title and an empty second argument.
     */
    internal val downloadDialog: DownloadDialog by lazy {
        DownloadDialog(this, BaseApplication.mContext.getString(R.string.theme_center_dial_down_load_title), "")
    }
    /**
     * Null until the first Sifli progress event creates it. SifliDFUTask.onSuccess closes it and
     * sets it back to null, so the next upload builds a new one.
     */
    private var sifliFaceUploadDialog: DownloadDialog? = null
    /**
     * Loading dialog of the install wait. The install result observer or DialInstallTask dismisses
     * it.
     */
    private var installDialog: Dialog? = null

    /**
     * True when the custom dial download came from the sync button. The Sifli detail observer
     * calls downloadCustomDial() with the default false, only to load the preview.
     */
    var isCustomSend = false
    /**
     * When true, a BLE disconnect event is reported as a drop in the middle of a transfer.
     */
    var isSending = false
    /**
     * "1" means the dial is a favorite. The collect button sends an unfavorite request in that
     * case and a save request otherwise.
     */
    private var dialCollectState = ""
    /**
     * Folder that unzipSifliCustomDial last extracted into.
     */
    var unZipDirPath = ""
    /**
     * Position of the selected item in groupDialList. Each detail response resets it to the item
     * whose dialId matches; if none matches, the old value stays.
     */
    var clickCount: Int = 0

    override fun setTitleId(): Int {
        return binding.title.layoutTitle.id
    }

    /**
     * Dispatches on the clicked view id. Every handled branch returns at once, and unknown ids do
     * nothing.
     */
    override fun onClick(v: View?) {
        val viewId = v?.id
        val binding = binding
        when (viewId) {
            binding.layoutCustomizeColor.id, binding.ivCustomizeColor.id -> {
                showSelectColor()
                return
            }
            // Retry after a failed load. It logs a new tracking entry and requests the details
            // again through viewModel.dialInfo for the intent's dialId.
            binding.viewNoData.btnRefresh.id -> {
                val requestApi = "ffit/dial/info"
                val dialInfoTrackingLog = TrackingLog.getSerTypeTrack(
                    "app获取后台表盘详情", "表盘详情",
                    requestApi
                )
                this.dialInfoTrackingLog.add(dialInfoTrackingLog)
                intent.getStringExtra("dialId")?.let {
                    viewModel.dialInfo(it, dialInfoTrackingLog)
                }
                dialog?.show()
                return
            }
            binding.layoutSelectPicture.id -> {
                showAvatarDialog()
                return
            }
            binding.ivCollect.id -> {
                // isAvailableAsync checks the network off the main thread and calls back with the
                // result. The dial id comes from whichever detail LiveData matches the platform,
                // and a missing id stops the click.
                NetworkUtils.isAvailableAsync {
                    if (it) {
                        var dialId = if (SpUtils.getSPUtilsInstance()
                                .getString("CURRENT_FIRMWARE_PLATFORM", "") == Global.FIRMWARE_PLATFORM_SIFLI
                        ) {
                            viewModel.siflidialInfo.value?.data?.dialId
                        } else {
                            viewModel.dialInfo.value?.data?.dialId
                        }
                        if (dialId == null) {
                            return@isAvailableAsync
                        }
                        dialog?.show()
                        // Toggles the favorite state based on dialCollectState. The new state and
                        // icon are applied only when the favorite result observers see "0000".
                        if (dialCollectState == "1") {
                            viewModel.dialUnFavorite(dialId)
                        } else {
                            viewModel.dialCollectSave(dialId)
                        }
                    } else {
                        ToastUtils.showToast(R.string.not_network_tips)
                    }
                }
                return
            }
            binding.btnSync.id -> {
                // Entries whose serResult is "失败" are reported as failures with their own code;
                // all others are reported normally.
                dialInfoTrackingLog.forEach {
                    if (TextUtils.equals(it.serResult, "失败")) {
                        it.keywords = "App获取后台表盘详情请求失败"
                        AppTrackingManager.trackingModule(
                            18,
                            it,
                            "1810",
                            true
                        )
                    } else {
                        AppTrackingManager.trackingModule(
                            18,
                            it
                        )
                    }
                }
                // Keeps only the newest entry, so the next sync does not report the older ones
                // again. For example, three entries are all reported and the list becomes just the
                // third.
                val type =
                    dialInfoTrackingLog.get(dialInfoTrackingLog.size - 1)
                dialInfoTrackingLog.clear()
                dialInfoTrackingLog.add(type)
                // dialType 0 is tracked as an online dial and every other value as a photo dial.
                // Only the photo branch flushes the pending photo and crop error logs.
                if (dialType == 0) {
                    AppTrackingManager.trackingModule(
                        18,
                        TrackingLog.getAppTypeTrack("在线表盘")
                    )
                } else {
                    AppTrackingManager.trackingModule(
                        18,
                        TrackingLog.getAppTypeTrack("相册表盘")
                    )
                    if (photoTrackingLog != null) {
                        photoTrackingLog!!.keywords = "获取相册图片资源错误"
                        AppTrackingManager.trackingModule(
                            18, photoTrackingLog!!,
                            "1812", true
                        )
                        photoTrackingLog = null
                    }
                    if (cropTrackingLog != null) {
                        cropTrackingLog!!.keywords = "裁剪图片资源错误"
                        AppTrackingManager.trackingModule(
                            18,
                            cropTrackingLog!!,
                            "1813",
                            true
                        )
                        cropTrackingLog = null
                    }

                }
                // The body runs only after the storage permission is granted. It then needs a
                // connected device and a working network before it starts the download that
                // matches the dial type.
                PermissionUtils.checkRequestPermissions(
                    lifecycle,
                    getString(R.string.permission_sdcard),
                    PermissionUtils.PERMISSION_STORAGE
                ) {
                    if (viewModel.isConnected()) {
                        if (NetworkUtils.isConnected()) {
                            when (dialType) {
                                0 -> downloadOnlineDial()
                                else -> downloadCustomDial(true)
                            }
                        } else {
                            ToastUtils.showToast(R.string.not_network_tips)
                        }
                    } else {
                        ToastUtils.showToast(R.string.device_no_connection)
                    }
                }
                return
            }
        }

    }


    /**
     * Sets up the screen, registers observers and collectors, and then sends the first detail
     * request.
     */
    override fun initView() {
        super.initView()
        // Exposure detection is enabled only after the policy is built, so file:// URIs stay allowed
        val builder = StrictMode.VmPolicy.Builder()
        StrictMode.setVmPolicy(builder.build())
        builder.detectFileUriExposure()
        // Registering on the event bus here delivers the sticky Sifli progress and state events to
        // onEvent; onDestroy unregisters it.
        setTvTitle(R.string.theme_center_dial_details_title)
        AppUtils.registerEventBus(this)
        val binding = binding
        // The layout manager is created vertical and then turned horizontal through the cast on
        // the next lines.
        binding.rvList.adapter = initAdapter()
        binding.rvList.layoutManager = LinearLayoutManager(binding.rvList.context)
        val linearLayoutManager = binding.rvList.layoutManager as LinearLayoutManager
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        binding.rvList.setHasFixedSize(true)
        layountInflater = LayoutInflater.from(this)
        // The activity itself is the click listener, and onClick tells the views apart by id.
        setViewsClickListener(
            this,
            binding.layoutCustomizeColor,
            binding.ivCustomizeColor,
            binding.btnSync,
            binding.layoutSelectPicture,
            binding.viewNoData.btnRefresh,
            binding.ivCollect
        )
        initColorLayout()
        // The shared loading dialog has to exist before observe and the request below, because
        // both show or dismiss it.
        dialog = DialogUtils.showLoad(this)
        dialog?.setCancelable(false)
        // Observers and flow collectors are attached before the request below is sent.
        observe()
        initFlowCollect()
        // Without a dialId extra no request is made, and the screen keeps its initial views.
        val dialId = intent.getStringExtra("dialId")

        dialId?.let {
            val dialInfoTrackingLog = TrackingLog.getSerTypeTrack("app获取后台表盘详情", "表盘详情", "ffit/dial/info")
            this.dialInfoTrackingLog.add(dialInfoTrackingLog)
            if (SpUtils.getSPUtilsInstance().getString("CURRENT_FIRMWARE_PLATFORM", "") == Global.FIRMWARE_PLATFORM_SIFLI) {
                viewModel.siflidialInfo(it, dialInfoTrackingLog)
            } else {
                viewModel.dialInfo(it, dialInfoTrackingLog)
            }

        }
        dialog?.show()
        // Keeps the screen from locking for as long as this lifecycle is active.
        WakeLockManager.instance.keepUnLock(lifecycle)
        // Registers the TakePicture launcher. Success crops the captured image; anything else
        // empties the compression cache.
        takePhotoLauncher = registerForActivityResult(ActivityResultContracts.TakePicture()) { result ->
            if (result == true) {
                takePictureUri?.let {
                    cropImage(it)
                }
            }else{
                delAllCacheImg()
            }
        }
        AppTrackingManager.trackingModule(18, TrackingLog.getStartTypeTrack("表盘"),null,false,true)
    }

    /**
     * Wires the LiveData results into the UI: detail responses for both platforms, the favorite
     * toggles and the install callback, plus the low-storage list.
     */
    private fun observe() {
        // Non-Sifli detail response. A "0000" code fills the screen, any other non-empty code
        // switches to the retry view, and an empty code changes nothing but the adapter refresh.
        viewModel.dialInfo.observe(this) {
            DialogUtils.dismissDialog(dialog)
            if (it != null) {
                if (!TextUtils.isEmpty(it.code)) {
                    if (it.code == "0000") {
                        com.blankj.utilcode.util.LogUtils.i(TAG, "后台返回-成功-dialInfo = $it")
                        val dialInfo = it.data
                        if (dialInfo != null) {
                            binding.viewHaveData.visibility = View.VISIBLE
                            binding.viewNoData.layoutMain.visibility = View.GONE
                            binding.tvName.text = dialInfo.dialName
                            // binSize is trimmed and parsed with toInt, so a non-numeric value
                            // throws NumberFormatException. The KB text is wrapped for
                            // bidirectional layout.
                            binding.tvSize.text = AppUtils.biDiFormatterStr(com.zaldevel.infowear.utils.FileUtils.getSizeForKb(it.data!!.binSize.trim().toInt()).toString())
                            dialCode = it.data!!.dialCode
                            fileSize = it.data!!.binSize
                            binding.tvIntroduction.text = it.data!!.dialDescribe
                            groupDialList.clear()
                            dialFileList.clear()
                            groupDialList.addAll(it.data!!.groupDialList)
                            dialFileList.addAll(it.data!!.dialFileList)
                            // If several items share the dialId, the last one wins.
                            for (i in 0 until groupDialList.size) {
                                if (groupDialList[i].dialId == it.data!!.dialId) {
                                    this.clickCount = i
                                }
                            }
                            // These numeric fields arrive as strings and are trimmed and parsed
                            // the same way as binSize.
                            dialType = it.data!!.clockDialType.trim().toInt()
                            deviceWidth = it.data!!.deviceWidth.trim().toInt()
                            deviceHeight = it.data!!.deviceHeight.trim().toInt()
                            deviceShape = it.data!!.deviceShape.trim()
                            clockDialDataFormat = it.data!!.clockDialDataFormat.trim().toInt()
                            // Online dial: the photo controls are hidden, the favorite icon
                            // follows collect, and the preview comes from dial file index 2.
                            // getOrNull gives a null URL when there are fewer than three entries.
                            if (it.data!!.clockDialType.trim().toInt() == 0){ // 在线表盘
                                binding.layoutCustomize.visibility = View.GONE
                                binding.layoutSelectPicture.visibility = View.GONE
                                dialCollectState = it.data!!.collect
                                binding.ivCollect.visibility = View.VISIBLE
                                binding.ivCollect.setImageDrawable(ContextCompat.getDrawable(this@DialDetailsByBleActivity, if (it.data!!.collect == "1") R.mipmap.icon_dial_collect else R.mipmap.icon_dial_cancel_collect))
                                GlideApp
                                    .with(this)
                                    .load(it.data!!.dialFileList.getOrNull(2)?.dialFileUrl)
                                    .into(object : CustomTarget<Drawable>() {

                                        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                                            // Round device: the round preview is shown, while
                                            // newBgBitmap gets the cover bitmap that will be sent.
                                            if (deviceShape == "2"){
                                                binding.ivThemeMain.visibility = View.GONE
                                                binding.ivThemeCircleMain.visibility = View.VISIBLE
                                                binding.ivThemeCircleMain.setImageBitmap(
                                                    BmpUtils.getRoundPreviewBitmap(
                                                        this@DialDetailsByBleActivity, (resource as BitmapDrawable?)!!.bitmap
                                                    ))
                                                newBgBitmap = BmpUtils.getCoverBitmap(this@DialDetailsByBleActivity, (resource as BitmapDrawable?)!!.bitmap)

                                            } else{
                                                binding.ivThemeMain.visibility = View.VISIBLE
                                                binding.ivThemeMain.setImageBitmap((resource as BitmapDrawable?)!!.bitmap)

                                                newBgBitmap = (resource as BitmapDrawable?)!!.bitmap
                                            }
                                        }

                                        override fun onLoadCleared(placeholder: Drawable?) {
                                        }
                                    })
                            } else { // 自定义表盘
                                binding.layoutCustomize.visibility = View.VISIBLE
                                binding.layoutSelectPicture.visibility = View.VISIBLE
                                binding.ivCollect.visibility = View.GONE
                                // A photo dial needs at least six file entries: index 4 is the
                                // background and index 5 the text layer. With fewer, no preview is
                                // loaded and the bitmaps keep their old values.
                                if (it.data!!.dialFileList.size >= 6){
                                    GlideApp.with(this).load(it.data!!.dialFileList[4].dialFileUrl).into(object : CustomTarget<Drawable?>() {
                                        override fun onLoadCleared(placeholder: Drawable?) {}
                                        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable?>?) {
                                            val bitmap = (resource as BitmapDrawable?)!!.bitmap
                                            oldBgBitmap = bitmap
                                            // A photo the user has already cropped takes priority
                                            // over the server background.
                                            newBgBitmap = if (photoBitmap != null) {
                                                photoBitmap
                                            } else {
                                                bitmap
                                            }
                                            if (deviceShape == "2"){
                                                binding.ivThemeCircleMain.setImageBitmap(BmpUtils.getRoundPreviewBitmap(this@DialDetailsByBleActivity, newBgBitmap))
                                                newBgBitmap = BmpUtils.getCoverBitmap(this@DialDetailsByBleActivity, newBgBitmap)
                                            } else{
                                                binding.ivThemeMain.setImageBitmap(newBgBitmap)
                                            }
                                        }
                                    })
                                    GlideApp.with(this).load(it.data!!.dialFileList[5].dialFileUrl).into(object : CustomTarget<Drawable?>() {
                                        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable?>?) {
                                            val bitmap = (resource as BitmapDrawable?)!!.bitmap
                                            oldTextBitmap = bitmap
                                            // Both branches recolor the fresh text layer with the
                                            // current color, so a color chosen before the load is
                                            // applied.
                                            newTextBitmap = if (this@DialDetailsByBleActivity.newTextBitmap != null) {
                                                MyCustomClockUtils.getNewTextBitmap(
                                                    oldTextBitmap,
                                                    color_r, color_g, color_b
                                                )
                                            } else {
                                                MyCustomClockUtils.getNewTextBitmap(
                                                    oldTextBitmap,
                                                    color_r, color_g, color_b
                                                )
                                            }
                                            binding.ivThemeText.setImageBitmap(this@DialDetailsByBleActivity.newTextBitmap)
                                        }
                                        override fun onLoadCleared(placeholder: Drawable?) {}
                                    })
                                }
                            }

                        }
                    } else {
                        binding.viewHaveData.visibility = View.GONE
                        binding.viewNoData.layoutMain.visibility = View.VISIBLE
                        LogUtils.i(TAG, "表盘详情获取后台返回-失败")
                        val err_network_tips = getString(R.string.err_network_tips)
                        ToastUtils.showToast(err_network_tips)
                    }
                }
                // Runs for every non-null response, success or not, so the highlight follows the
                // reset clickCount.
                val adapter: RecyclerView.Adapter<*>? = binding.rvList.adapter
                adapter?.notifyDataSetChanged()
            }
        }
        // Sifli detail response. The text fields fall back to "" when null, while screen size and
        // shape come from preferences instead of the response.
        viewModel.siflidialInfo.observe(this) {
            DialogUtils.dismissDialog(dialog)
            if (it != null) {
                if (!TextUtils.isEmpty(it.code)) {
                    if (it.code == "0000") {
                            com.blankj.utilcode.util.LogUtils.i(TAG, "后台返回-成功-siflidialInfo = $it")
                            var dialInfo = it.data
                            if (dialInfo != null) {
                                binding.viewHaveData.visibility = View.VISIBLE
                                binding.viewNoData.layoutMain.visibility = View.GONE
                                binding.tvName.text = dialInfo.dialName ?: ""
                                dialCode = dialInfo.dialCode ?: ""
                                binding.tvIntroduction.text = dialInfo.dialDescribe ?: ""
                                groupDialList.clear()
                                dialFileList.clear()
                                dialInfo.groupDialList?.let { groupDialList.addAll(it) }
                                dialType = it.data!!.clockDialType.trim().toInt()
                                deviceWidth = SpUtils.getSPUtilsInstance().getInt("SCREEN_WIDTH", 0)
                                deviceHeight = SpUtils.getSPUtilsInstance().getInt("SCREEN_HEIGHT", 0)
                                deviceShape = SpUtils.getSPUtilsInstance().getString("SHAPE", "0")
                                siflieffectImgUrl = it.data!!.effectImgUrl
                                // The Sifli response has a single dial file URL, so dialFileList
                                // holds at most one entry and the sync step uses index 0.
                                if (!(it.data!!.dialFileUrl.isNullOrEmpty())){
                                    val dialFile = DialFile()
                                    dialFile.dialFileUrl = it.data!!.dialFileUrl
                                    dialFileList.add(dialFile)
                                }
                                if (!(it.data!!.binSize.isNullOrEmpty())){
                                    // Integer division by 1024, so for example a binSize of 2560
                                    // shows as "2 KB".
                                    binding.tvSize.text = (it.data!!.binSize.trim().toInt()/1024).toString()+ " KB"
                                }
                                if (it.data!!.clockDialType.trim().toInt() == 0){ // 在线表盘
                                    binding.layoutCustomize.visibility = View.GONE
                                    binding.layoutSelectPicture.visibility = View.GONE
                                    binding.llStyle.visibility = View.GONE
                                } else { // 自定义表盘
                                    binding.layoutCustomize.visibility = View.VISIBLE
                                    binding.layoutSelectPicture.visibility = View.VISIBLE
                                    binding.llStyle.visibility = View.VISIBLE
                                    // A photo dial downloads its package at once with send=false,
                                    // so the preview layers come from the unzipped files before
                                    // any sync.
                                    downloadCustomDial()
                                }
                                // Favorites and the effect preview exist only for online dials
                                // that have an effectImgUrl.
                                if (!(it.data!!.effectImgUrl.isNullOrEmpty())){
                                    if (it.data!!.clockDialType.trim().toInt() == 0){ // 在线表盘
                                        dialCollectState = it.data!!.collect
                                        binding.ivCollect.visibility = View.VISIBLE
                                        binding.ivCollect.setImageDrawable(ContextCompat.getDrawable(this@DialDetailsByBleActivity, if (it.data!!.collect == "1") R.mipmap.icon_dial_collect else R.mipmap.icon_dial_cancel_collect))
                                        GlideApp
                                            .with(this)
                                            .load(it.data!!.effectImgUrl)
                                            .into(object : CustomTarget<Drawable>() {

                                                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                                                    binding.ivThemeMain.setImageBitmap((resource as BitmapDrawable?)!!.bitmap)
                                                }

                                                override fun onLoadCleared(placeholder: Drawable?) {
                                                }

                                            })
                                    }
                                }
                                for (i in 0 until groupDialList.size) {
                                    if (groupDialList[i].dialId == it.data!!.dialId) {
                                        this.clickCount = i
                                    }
                                }
                            }
                    } else {
                        binding.ivCollect.visibility = View.GONE
                        binding.viewHaveData.visibility = View.GONE
                        binding.viewNoData.layoutMain.visibility = View.VISIBLE
                        LogUtils.i(TAG, "表盘详情获取后台返回-失败")
                        val err_network_tips = getString(R.string.err_network_tips)
                        ToastUtils.showToast(err_network_tips)
                    }
                }
                binding.rvList.adapter?.notifyDataSetChanged()
            }
        }
        // A null value is skipped. Only "0000" marks the dial as a favorite, and any other code
        // shows the network error toast.
        viewModel.dialCollectSaveResult.observe(this){
            if (it == null) return@observe
            DialogUtils.dismissDialog(dialog)
            if (it == "0000") {
                dialCollectState = "1"
                binding.ivCollect.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.icon_dial_collect))
            } else {
                ToastUtils.showToast(R.string.err_network_tips)
            }
        }

        viewModel.dialUnFavoriteResult.observe(this){
            if (it == null) return@observe
            DialogUtils.dismissDialog(dialog)
            if (it == "0000") {
                dialCollectState = "0"
                binding.ivCollect.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.icon_dial_cancel_collect))
            } else {
                ToastUtils.showToast(R.string.err_network_tips)
            }
        }
        // The install callback is registered before its LiveData is observed; onDestroy
        // unregisters it.
        viewModel.registerWatchFaceInstallCallBack()
        viewModel.registerWatchFaceInstallCallBack.observe(this){
            if (it == null) return@observe
            com.blankj.utilcode.util.LogUtils.d("表盘安装结果：$it")
            DialogUtils.dismissDialog(installDialog)
            // Cancels the install timeout so its failure toast does not follow a real result.
            dialInstallTask?.let { ThreadUtils.cancel(it) }
            // Only success, install failure and verify failure have toasts; any other code just
            // closes the loading dialog.
            if (it.code == WatchFaceInstallCode.INSTALL_SUCCESS.state) { // 安装成功
                ToastUtils.showToast(getString(R.string.watch_face_suc))
            } else if (it.code == WatchFaceInstallCode.INSTALL_FAILED.state) {
                ToastUtils.showToast(getString(R.string.watch_face_fai))
            } else if (it.code == WatchFaceInstallCode.VERIFY_FAILED.state) {
                ToastUtils.showToast(getString(R.string.watch_face_verify_fai))
            }
        }
        initLowStorageObserve()
    }

    /**
     * Sticky and on the main thread, so the latest Sifli event already posted is delivered when
     * the activity registers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onEvent(msg: EventMessage) {
        msg.action?.apply {
            when (this) {
                "ACTION_SIFLI_FACE_PROGRESS" -> {
                    val progress = msg.arg
                    com.blankj.utilcode.util.LogUtils.d("ACTION_SIFLI_FACE_PROGRESS:${progress}")
                    sifliFaceProgress(progress)
                }
                "ACTION_SIFLI_FACE_STATE" -> {
                    // The state object is cast without a check; the event must carry a
                    // SifliFaceState.
                    val faceState = msg.obj as SifliReceiver.SifliFaceState
                    sifliFaceState(faceState)
                }

                "DEVICE_BLE_STATUS_CHANGE" -> {
                    // arg 0 means disconnected. Only that case is tracked, and only while
                    // isSending is true; 1 and 2 are just logged.
                    when (msg.arg) {
                        0 -> {
                            LogUtils.e(TAG,"device disconnect")
                            if (isSending){
                                val deviceState = TrackingLog.getAppTypeTrack("中途蓝牙断连")
                                deviceState.keywords = "中途蓝牙断连"
                                AppTrackingManager.trackingModule(18,deviceState,"1817",true)
                            }
                        }
                        1 -> LogUtils.i(TAG,"device connecting")
                        2 -> LogUtils.i(TAG,"device connected")
                    }
                }
            }
        }
    }

    /**
     * Adapter over groupDialList with a single view type. Each item shows its effect image and is
     * highlighted when its position equals clickCount.
     */
    private fun initAdapter(): MultiItemCommonAdapter<GroupDial, ItemDialDetailsBinding> {
        return object : MultiItemCommonAdapter<GroupDial, ItemDialDetailsBinding>(groupDialList) {

            override fun getItemType(t: GroupDial): Int {
                return 0
            }

            override fun createBinding(parent: ViewGroup, viewType: Int): ItemDialDetailsBinding {
                return ItemDialDetailsBinding.inflate(this@DialDetailsByBleActivity.layoutInflater, parent, false)
            }

            override fun convert(v: ItemDialDetailsBinding, t: GroupDial, position: Int) {
                GlideApp.with(this@DialDetailsByBleActivity).load(t.effectImgUrl).into(v.ivItem)
                v.tvItemName.visibility = View.GONE
                if (clickCount == position) {
                    //背景改变
                    v.ivItemSelectd.visibility = View.VISIBLE
                } else {
                    v.ivItemSelectd.visibility = View.GONE
                }
                // A tap requests that dial's details on the current platform's endpoint, moves the
                // highlight at once, and rebinds every row. The response later refills the list
                // and resets clickCount by dialId.
                setViewsClickListener(View.OnClickListener {
                    val requestApi = "ffit/dial/info"
                    val dialInfoTrackingLog = TrackingLog.getSerTypeTrack(
                        "app获取后台表盘详情", "表盘详情",
                        requestApi
                    )
                    this@DialDetailsByBleActivity.dialInfoTrackingLog.add(dialInfoTrackingLog)
                    if (SpUtils.getSPUtilsInstance().getString("CURRENT_FIRMWARE_PLATFORM", "") == Global.FIRMWARE_PLATFORM_SIFLI) {
                        viewModel.siflidialInfo(t.dialId, dialInfoTrackingLog)
                    } else {
                        viewModel.dialInfo(t.dialId, dialInfoTrackingLog)
                    }
                    dialog?.show()
                    clickCount = position
                    notifyDataSetChanged()
                }, v.lyItem)
            }
        }
    }


    /**
     * Builds one swatch per colorList entry, clearing any earlier ones first so a repeated call
     * does not duplicate them.
     */
    private fun initColorLayout() {
        val binding = binding
        binding.layoutColor.removeAllViews()
        for (i in colorList.indices) {
            val linearLayout = layountInflater.inflate(R.layout.theme_color_layout, null) as LinearLayout
            val color: ColorRoundView = linearLayout.findViewById<ColorRoundView>(R.id.colorRoundView)!!
            val colorBg: ImageView = linearLayout.findViewById<ImageView>(R.id.ivColorBg)!!
            color.setBgColor(colorList[i], colorList[i])
            // A click clears the highlight on the first colorList.size children of layoutColor and
            // then highlights this swatch. This relies on the layout holding exactly these
            // swatches in order.
            color.setOnClickListener(OnClickListener {
                var i = 0
                val len = colorList.size
                while (i < len) {
                    (binding.layoutColor.getChildAt(i).findViewById<View>(R.id.ivColorBg) as ImageView).background = ContextCompat.getDrawable(this, R.color.transparent)
                    i++
                }
                colorBg.background = ContextCompat.getDrawable(this, R.drawable.theme_select_circle)
                val color1 = color.getcolor()
                // Splits the swatch's packed color into channels, for example 0xFF3366 gives 255,
                // 51 and 102.
                setColor(Color.red(color1), Color.green(color1), Color.blue(color1))
            })
            binding.layoutColor.addView(linearLayout)
        }
    }

    /**
     * Stores the channels first, so they also apply to a text layer that loads later. It recolors
     * only when oldTextBitmap exists, and always starts from that unmodified layer.
     */
    private fun setColor(r: Int, g: Int, b: Int) {
        val scope = MainScope()
        scope.launch {
            color_r = r
            color_g = g
            color_b = b
            if (oldTextBitmap == null) return@launch
            newTextBitmap = MyCustomClockUtils.getNewTextBitmap(
                oldTextBitmap,
                color_r, color_g, color_b
            )
            binding.ivThemeText.setImageBitmap(newTextBitmap)
            scope.cancel()
        }
    }

    /**
     * Opens the color picker as a full-width dialog placed by setting y to the screen height. Each
     * color change recolors the preview at once through setColor.
     */
    private fun showSelectColor() {
        val v: View = View.inflate(this, R.layout.select_color_layout, null)
        dialogColor = Dialog(this, R.style.transparent_dialog)
        dialogColor.setContentView(v, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        val window: Window = dialogColor.window!!
        window.setWindowAnimations(R.style.main_menu_anim_style)
        val wlp: WindowManager.LayoutParams = window.attributes
        wlp.x = 0
        val height: Int = windowManager.getDefaultDisplay().height
        wlp.y = height
        val width: Int = ViewGroup.LayoutParams.MATCH_PARENT
        wlp.width = width
        wlp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        val colorPickerView = v.findViewById<ColorPickerView>(R.id.colorPickerView)!!
        colorPickerView.setOnColorChangedListenner { color, position, progress ->
            setColor(Color.red(color), Color.green(color), Color.blue(color))
        }
        v.findViewById<View>(R.id.ivCancel)!!.setOnClickListener {
            dialogColor.dismiss()
        }
        dialogColor.onWindowAttributesChanged(wlp)
        //设置点击外围解散
        dialogColor.setCanceledOnTouchOutside(true)
        dialogColor.show()

    }

    /**
     * Downloads the online dial file. Sifli always uses the single entry at index 0, and other
     * platforms choose by clockDialDataFormat. An empty list just closes the loading dialog.
     */
    private fun downloadOnlineDial() {
        dialog?.show()
        LogUtils.i(TAG,"sendOnlineDial downFile start")
        LogUtils.i(TAG,"sendOnlineDial downFile dialCode = $dialCode")
        if (dialFileList.isEmpty()){
            DialogUtils.dismissDialog(dialog)
            return
        }
        val dialFileUrl = if (SpUtils.getSPUtilsInstance().getString("CURRENT_FIRMWARE_PLATFORM", "") == Global.FIRMWARE_PLATFORM_SIFLI) {
            dialFileList[0].dialFileUrl
        } else {
            if (dialFileList.isEmpty()){
                DialogUtils.dismissDialog(dialog)
                return
            }
            when (clockDialDataFormat) {
                0 -> dialFileList[0].dialFileUrl
                else -> dialFileList[1].dialFileUrl
            }
        }
        dialog?.show()
        // The download result reaches the send step through the collectors set up in
        // initFlowCollect.
        viewModel.download(dialFileUrl)
    }

    /**
     * Reads the downloaded online dial into memory; path must not be null, because of the !!. Null
     * bytes end with a failure toast and a tracked error code.
     */
    internal fun sendOnlineDial(path:String?) {
        val data = com.zaldevel.infowear.utils.FileUtils.getBytes(path!!)
        LogUtils.i(TAG,"sendOnlineDial downFile Success")
        if (data == null){
            DialogUtils.dismissDialog(dialog)
            ToastUtils.showToast(R.string.healthy_sports_sync_fail)
            val deviceState = TrackingLog.getAppTypeTrack("获取表盘文件")
            deviceState.log += "在线文件为空\n获取表盘文件失败"
            deviceState.keywords = "获取表盘文件失败"
            AppTrackingManager.trackingModule(18,deviceState,"1815",true)
            return
        } else {
            // Logs the download and resets the file-state tracking record before the device is
            // asked whether it can take data.size bytes.
            postDialLog(2)
            LogUtils.i(TAG,"sendOnlineDial getDeviceWatchFace downFile 222 dialCode = ${dialCode}")
            AppTrackingManager.trackingModule(18,TrackingLog.getAppTypeTrack("获取表盘文件"))
            fileStateTrackingLog.startTime = TrackingLog.getNowString()
            fileStateTrackingLog.log = ""
            viewModel.getDeviceDialStatusByApricot(path, data, dialCode, data.size,false)
        }
    }


    /**
     * Starts collectors that run only while the activity is at least STARTED.
     */
    private fun initFlowCollect() {
        lifecycleScopeLaunchRepeatOnStarted {
            viewModel.getDeviceDialStatusByApricot.collect {
                DownDialUtils.dealByteArrayDeviceApricot(
                    this@DialDetailsByBleActivity,
                    viewModel,
                    it
                )
            }
        }
        // These holders are created once, outside the repeating blocks, so the upload dialog, last
        // progress and tracking log survive when collection stops and restarts.
        val uploadDialog = Ref.ObjectRef<DownloadDialog?>()
        val trackProgress = Ref.IntRef()
        val uploadTrackingLog = Ref.ObjectRef<TrackingLog?>()
        lifecycleScopeLaunchRepeatOnStarted {
            viewModel.startUploadBigData.collect(
                DialDetailsUploadStateCollector(uploadDialog, this@DialDetailsByBleActivity, uploadTrackingLog, trackProgress)
            )
        }
        // The dial file downloaded through viewModel.download goes on to the send.
        lifecycleScopeLaunchRepeatOnStarted { DialDownloadFlow(this@DialDetailsByBleActivity).run() }
        lifecycleScopeLaunchRepeatOnStarted {
            viewModel.newCustomClockDialData.collect { data ->
                DialogUtils.dismissDialog(dialog)
                // A null result shows the error toast and is still passed on to DialFileCollector.
                if (data == null) {
                    ToastUtils.showToast(R.string.err_network_tips)
                }
                // the built photo dial goes to the watch
                DialFileCollector(this@DialDetailsByBleActivity).emit(data)
            }
        }
        lifecycleScopeLaunchRepeatOnStarted {
            // Deleting a dial from the device only needs the loading dialog closed here.
            viewModel.deleteDeviceWatchFromId.collect {
                DialogUtils.dismissDialog(dialog)
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Effect image for the preview. A null value shows the network error toast and is
                // skipped.
                viewModel.newEffectImgByteArrayFlow.collect {
                    if (it == null){
                        val err_network_tips = getString(R.string.err_network_tips)
                        ToastUtils.showToast(err_network_tips)
                        return@collect
                    }
                    // Reads the shape from preferences instead of the deviceShape field. The cover
                    // bitmap becomes newBgBitmap for either shape.
                    val deviceShape = SpUtils.getSPUtilsInstance().getString("SHAPE", "0")
                    if (deviceShape == "2"){
                        binding.ivThemeMain.visibility = View.GONE
                        binding.ivThemeCircleMain.visibility = View.VISIBLE
                        binding.ivThemeCircleMain.setImageBitmap(it)
                    } else{
                        binding.ivThemeMain.visibility = View.VISIBLE
                        binding.ivThemeCircleMain.visibility = View.GONE
                        binding.ivThemeMain.setImageBitmap(it)
                    }
                    newBgBitmap = BmpUtils.getCoverBitmap(this@DialDetailsByBleActivity,it)
                }
            }
        }
    }

    /**
     * Accessors for downloadTrackingLog, which downloadCustomDial fills when it starts a download.
     */
    fun getDownloadTrackingLog(): TrackingLog? {
        return downloadTrackingLog
    }

    fun setDownloadTrackingLog(downloadTrackingLog: TrackingLog?) {
        this.downloadTrackingLog = downloadTrackingLog
    }

    internal var downloadTrackingLog: TrackingLog? = null
    /**
     * Downloads the photo dial package. With send true the later steps continue to the device;
     * with false the package only feeds the preview. An empty list only warns when sending.
     */
    private fun downloadCustomDial(send:Boolean = false) {
        LogUtils.i(TAG,"sendCustomDial")
        if (dialFileList.isEmpty()) {
            if (send) ToastUtils.showToast(R.string.healthy_sports_sync_fail)
            return
        }
        val dialFilePath = when (clockDialDataFormat) {
            0 -> dialFileList[0].dialFileUrl
            else ->  dialFileList[1].dialFileUrl
        }
        // 自定义表盘
        downloadTrackingLog = TrackingLog.getSerTypeTrack("下载表盘资源", "下载", dialFilePath)
        isCustomSend = send
        dialog?.show()
        viewModel.download(dialFilePath)
    }

    /**
     * Unpacks the Sifli photo dial package into a folder named by dialCode. The folder is created
     * and emptied first, so files of an earlier extraction never mix in.
     */
    internal fun unzipSifliCustomDial(path: String?, send: Boolean = false) {
        unZipDirPath = PathUtils.getExternalAppFilesPath() + "/otal/customDial/" + dialCode
        FileUtils.createOrExistsDir(unZipDirPath)
        FileUtils.deleteAllInDir(unZipDirPath)
        // An unzip failure is shown to the user and stops here, before the image loads and the
        // .bin read.
        try {
            ZipUtils.unzipFile(
                FileUtils.getFileByPath(path),
                FileUtils.getFileByPath(unZipDirPath)
            )
        } catch (e: IOException) {
            e.printStackTrace()
            DialogUtils.dismissDialog(dialog)
            ToastUtils.showToast(R.string.err_network_tips)
            return
        }
        // img_zdy_bg.png is the background layer. A chosen photo still takes precedence, and on
        // round devices the cover bitmap becomes newBgBitmap.
        GlideApp
            .with(this)
            .load(FileUtils.getFileByPath("$unZipDirPath/img_zdy_bg.png"))
            .into(object : CustomTarget<Drawable>() {
                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                    val bitmap = (resource as BitmapDrawable).bitmap
                    oldBgBitmap = bitmap
                    newBgBitmap = if (photoBitmap != null) {
                        photoBitmap
                    } else {
                        bitmap
                    }
                    if (TextUtils.equals(deviceShape, "2")) {
                        binding.ivThemeMain.visibility = View.GONE
                        binding.ivThemeCircleMain.visibility = View.VISIBLE
                        binding.ivThemeCircleMain.setImageBitmap(BmpUtils.getRoundPreviewBitmap(this@DialDetailsByBleActivity, newBgBitmap))
                        newBgBitmap = BmpUtils.getCoverBitmap(this@DialDetailsByBleActivity, newBgBitmap)
                        return
                    }
                    binding.ivThemeMain.visibility = View.VISIBLE
                    binding.ivThemeMain.setImageBitmap(newBgBitmap)
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                }
            })
        // img_zdy_text.png is the text layer. It is recolored with the current color on load.
        GlideApp
            .with(this)
            .load(FileUtils.getFileByPath("$unZipDirPath/img_zdy_text.png"))
            .into(object : CustomTarget<Drawable>() {
                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                    val bitmap = (resource as BitmapDrawable).bitmap
                    oldTextBitmap = bitmap
                    newTextBitmap = MyCustomClockUtils.getNewTextBitmap(
                        oldTextBitmap,
                        color_r, color_g, color_b
                    )
                    binding.ivThemeText.setImageBitmap(newTextBitmap)
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                }
            })
        // With send, the package's "$dialCode.bin" file goes on to the device-state request. The
        // image loads above are asynchronous and do not hold this step back.
        if (send) {
            dialog?.show()
            getSifliSendState("$unZipDirPath/$dialCode.bin")
        }
    }

    /**
     * Builds a photo dial from the downloaded template and the two preview layers. The result
     * comes back through the newCustomClockDialData collector.
     */
    internal fun sendCustomDial(path: String) {
        // A null background or text layer means the preview layers have not loaded yet. The send
        // stops here and the Downloads folder is emptied.
        if (newBgBitmap == null || newTextBitmap == null) {
            DialogUtils.dismissDialog(this@DialDetailsByBleActivity.dialog)
            ToastUtils.showToast(R.string.ota_device_timeout_tips2)
            this.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)?.let {
                com.zaldevel.infowear.utils.FileUtils.deleteAll(it.path)
            }
            val deviceState = TrackingLog.getAppTypeTrack("获取表盘文件")
            deviceState.log += "相册表盘newBgBitmap为空\n获取表盘文件失败"
            deviceState.keywords = "获取表盘文件失败"
            AppTrackingManager.trackingModule(18,deviceState,"1815",true)
            return
        }
        AppTrackingManager.trackingModule(18,TrackingLog.getAppTypeTrack("获取表盘文件"))
        LogUtils.i(TAG,"sendCustomDial download onSuccess")
        val md5Value = when (clockDialDataFormat) {
            0 -> dialFileList[0].md5Value
            else ->  dialFileList[1].md5Value
        }
        // A template that cannot be read clears the Downloads folder and reports a tracked
        // failure, the same way as the missing-layer case above.
        val srcData: ByteArray ?= FileIOUtils.readFile2BytesByStream(path)
        if (srcData == null){
            DialogUtils.dismissDialog(this@DialDetailsByBleActivity.dialog)
            ToastUtils.showToast(R.string.ota_device_timeout_tips2)
            this.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)?.let {
                com.zaldevel.infowear.utils.FileUtils.deleteAll(it.path)
            }
            val deviceState = TrackingLog.getAppTypeTrack("获取表盘文件失败")
            deviceState.log = "相册表盘srcData为空"
            deviceState.keywords = "获取表盘文件失败"
            AppTrackingManager.trackingModule(18,deviceState,"1815",true)
            return
        }
        // Sends the template bytes, color channels, both layers and Global.dialDirection to the
        // view model. The !! calls rely on the null check at the top.
        viewModel.newCustomClockDialData(
            srcData, color_r, color_g, color_b,
            newBgBitmap!!, newTextBitmap!!, Global.dialDirection
        )
    }

    /**
     * Reads the extracted .bin file and asks the device whether it can take those bytes. Null
     * bytes close the dialog with a failure toast.
     */
    internal fun getSifliSendState(path: String){
        val data = com.zaldevel.infowear.utils.FileUtils.getBytes(path)
        if (data != null) {
            postDialLog(2)
            LogUtils.i(TAG,"getSlfiSendState getDeviceWatchFace downFile dialCode = ${dialCode}")
            AppTrackingManager.trackingModule(18,TrackingLog.getAppTypeTrack("获取表盘文件"))
            fileStateTrackingLog.startTime = TrackingLog.getNowString()
            fileStateTrackingLog.log = ""
            viewModel.getDeviceDialStatusByApricot(path, data, dialCode, data.size,false)
        } else {
            DialogUtils.dismissDialog(dialog)
            ToastUtils.showToast(R.string.healthy_sports_sync_fail)
        }
    }

    /**
     * Asks the device for its installed dial list; the observer below decides what can be deleted.
     */
    internal fun lowStorageDelete() {
        dialog?.show()
        viewModel.getDialFromDevice()
    }

    private fun initLowStorageObserve() {
        // An empty or null list is a failure. Otherwise the first dial with isRemove set is
        // offered for deletion, once confirmed and only while the device is connected.
        viewModel.getDialFromDevice.observe(this) { list ->
            DialogUtils.dismissDialog(dialog)
            if (list.isNullOrEmpty()) {
                ToastUtils.showToast(R.string.healthy_sports_sync_fail)
                return@observe
            }
            val irFind = list.find { it2 -> it2.isRemove }
            if (irFind != null) {
                if (viewModel.isConnected()) {
                    DialogUtils.dialogShowContentAndTwoBtn(
                        this,
                        getString(R.string.dial_low_storage_delete_tip),
                        getString(R.string.dialog_cancel_btn),
                        getString(R.string.dialog_confirm_btn),
                        object : DialogUtils.DialogClickListener {
                            override fun onClickConfirm() {
                                // Looks for the removable dial again inside the confirm callback,
                                // using the list captured when the dialog opened.
                                val removable = list.find { bean -> bean.isRemove }
                                if (removable != null) {
                                    viewModel.deleteWatchFromId(removable)
                                }
                            }
                        })

                } else {
                    ToastUtils.showToast(R.string.healthy_sports_sync_fail)
                }
            } else {
                ToastUtils.showToast(R.string.healthy_sports_sync_fail)
            }
        }
    }

    /**
     * Checks that the file exists on an IO thread. The result comes back in onSuccess, and the
     * transfer starts only if the file is there.
     */
    internal fun sendSifliOnlineDial(path:String) {
        ThreadUtils.executeByIo(object : ThreadUtils.SimpleTask<Boolean>() {
            override fun doInBackground(): Boolean {
                return FileUtils.isFileExists(path)
            }

            override fun onSuccess(result: Boolean?) {
                if (result == true) {
                    // the package goes to the watch (the task starts the timeout)
                    ThreadUtils.executeByIo(SifliOnlineDialTask(path, this@DialDetailsByBleActivity))
                } else {
                    DialogUtils.dismissDialog(dialog)
                    ToastUtils.showToast(R.string.healthy_sports_sync_fail)
                }
            }
        })
    }

    /**
     * Same existence check as the online variant, then starts SifliCustomDialTask on an IO thread.
     */
    internal fun sendSifliCustomDial(path:String) {
        ThreadUtils.executeByIo(object : ThreadUtils.SimpleTask<Boolean>() {
            override fun doInBackground(): Boolean {
                return FileUtils.isFileExists(path)
            }

            override fun onSuccess(result: Boolean?) {
                if (result == true) {
                    ThreadUtils.executeByIo(SifliCustomDialTask(path, this@DialDetailsByBleActivity))
                } else {
                    DialogUtils.dismissDialog(dialog)
                    ToastUtils.showToast(R.string.healthy_sports_sync_fail)
                }
            }
        })
    }

    /**
     * Cancels any running timeout and starts a new one. Each call therefore restarts the roughly
     * 30-second wait, and steady progress events keep the upload alive.
     */
    internal fun startOrRefSifliTimeOut() {
        sifliDFUTask?.let { ThreadUtils.cancel(it) }
        sifliDFUTask = SifliDFUTask()
        ThreadUtils.executeByIo(sifliDFUTask)
    }

    /**
     * Creates the upload dialog on the first progress event. Online dials show the selected item's
     * effect image; photo dials show the two layers. Progress is drawn on a 0..100 scale.
     */
    private fun sifliFaceProgress(progress: Int?) {
        startOrRefSifliTimeOut()
        progress?.apply {
            if (sifliFaceUploadDialog == null) {
                DialogUtils.dismissDialog(dialog)
                // Falls back to the Sifli effect URL when there is no group list, so clickCount is
                // not used to index an empty list.
                val groupDialFileUrl = if (groupDialList.isEmpty()){
                    siflieffectImgUrl
                } else{
                    groupDialList[clickCount].effectImgUrl
                }
                sifliFaceUploadDialog = when (dialType) {
                    0 -> {
                        DownloadDialog(
                            this@DialDetailsByBleActivity,
                            getString(R.string.theme_center_dial_up_load_title),
                            groupDialFileUrl
                        )
                    }
                    else -> {
                        DownloadDialog(
                            this@DialDetailsByBleActivity,
                            "",
                            getString(R.string.theme_center_dial_up_load_title),
                            newBgBitmap,
                            newTextBitmap
                        )
                    }
                }
                sifliFaceUploadDialog!!.showDialog()
                sifliFaceUploadDialog!!.tvSize?.text =
                    getString(R.string.theme_center_dial_up_load_tips)
            }
            sifliFaceUploadDialog?.progressView?.max = 100
            sifliFaceUploadDialog?.progressView?.progress = this
            sifliFaceUploadDialog?.tvProgress?.text = "${this}%"
        }
    }

    /**
     * Passes the result to the running timeout task: the rsp code for state 2 and the state itself
     * otherwise. For example, an rsp of 37 leads to the low-storage toast.
     */
    private fun sifliFaceState(faceState: SifliReceiver.SifliFaceState) {
        when (faceState.state) {
            0 -> {
                sifliDFUTask?.finish(faceState.state)
            }
            2 -> {
                sifliDFUTask?.finish(faceState.rsp)
            }
            else -> {
                sifliDFUTask?.finish(faceState.state)
            }
        }
    }

    private var dialInstallTask: DialInstallTask? = null
    /**
     * Shows the install loading dialog and starts its 60-second timeout. The install callback
     * observer cancels both when a result arrives.
     */
    internal fun dealDialInstall(){
        installDialog = DialogUtils.showLoad(this,true,text = getString(R.string.watch_face_install_loading))
        startOrRefDialInstallTimeOut()
    }

    /**
     * Replaces any running install timeout with a new one.
     */
    private fun startOrRefDialInstallTimeOut() {
        dialInstallTask?.let { ThreadUtils.cancel(it) }
        dialInstallTask = DialInstallTask()
        ThreadUtils.executeByIo(dialInstallTask)
    }

    // Reports a failed install if no result arrives within about 60 seconds
    private inner class DialInstallTask : ThreadUtils.SimpleTask<Int>() {
        var i = 0
        var isOk:Boolean = false

        fun finish(isOk: Boolean) {
            this.isOk = isOk
            i = 60
        }

        /**
         * Starting from 0, the loop sleeps about 61 times, one second each. finish sets i to 60,
         * which ends the loop within about two more iterations.
         */
        override fun doInBackground(): Int {
            while (i <= 60) {
                i++
                Thread.sleep(1000)
            }
            return 0
        }

        /**
         * Reached only when the timeout runs to its end; the install observer cancels the task
         * when a result arrives.
         */
        override fun onSuccess(result: Int?) {
            DialogUtils.dismissDialog(installDialog)
            ToastUtils.showToast(getString(R.string.watch_face_fai))
        }
    }

    private var sifliDFUTask: SifliDFUTask? = null

    // Waits up to about 30 seconds for the upload state, then shows the outcome
    private inner class SifliDFUTask : ThreadUtils.SimpleTask<Int>() {
        /**
         * i counts seconds waited. isOk keeps the last code passed to finish, and stays -1 if none
         * arrived.
         */
        var i = 0
        var isOk = -1

        fun finish(isOk: Int) {
            this.isOk = isOk
            i = 30
        }

        /**
         * Same counter as the install task, on a 30 limit: about 31 seconds without an event, or
         * about two after finish.
         */
        override fun doInBackground(): Int {
            while (i <= 30) {
                i++
                Thread.sleep(1000)
            }
            return 0
        }

        /**
         * Closes the upload dialog and shows the outcome: 0 is success and refreshes the user's
         * dial list, 37 is low storage, and any other value, including -1, is failure. It then
         * empties the otal folder, which holds the unzipped packages.
         */
        override fun onSuccess(result: Int?) {
            if (sifliFaceUploadDialog != null) {
                if (sifliFaceUploadDialog!!.isShowing) {
                    sifliFaceUploadDialog!!.cancel()
                }
                sifliFaceUploadDialog = null
            }
            if (isOk == 0) {
                ToastUtils.showToast(R.string.sync_success_tips)
                RefreshMyDialListState.postValue(true)
            } else if (isOk == 37) {
                ToastUtils.showToast(R.string.low_storage_tips)
            } else {
                ToastUtils.showToast(R.string.healthy_sports_sync_fail)
            }
            DialogUtils.dismissDialog(dialog)
            FileUtils.deleteAllInDir(PathUtils.getExternalAppFilesPath() + "/otal")
        }

    }


    /**
     * Photo source chooser. Both the camera and album options empty the compression cache before
     * they start, so an earlier image cannot be picked up.
     */
    private fun showAvatarDialog() {
        if (dialogAvatar != null) {
            if (dialogAvatar!!.isShowing) {
                return
            }
        }
        val v: View = this.getLayoutInflater().inflate(R.layout.dialog_photo_choose, null) //获取自定义布局
        dialogAvatar = Dialog(this, R.style.transparentFrameWindowStyle)
        dialogAvatar!!.setContentView(v, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        val window: Window = dialogAvatar!!.getWindow()!!
        window.setWindowAnimations(R.style.picker_view_slide_anim)
        val wlp: WindowManager.LayoutParams = window.getAttributes()
        wlp.x = 0
        val height: Int = windowManager.getDefaultDisplay().height
        wlp.y = height
        val width: Int = ViewGroup.LayoutParams.MATCH_PARENT
        wlp.width = width
        wlp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        v.findViewById<View>(R.id.photograph)!!.setOnClickListener {
            dialogAvatar?.dismiss()
            delAllCacheImg()
            takePhoto()
        }
        v.findViewById<View>(R.id.albums)!!.setOnClickListener {
            dialogAvatar?.dismiss()
            delAllCacheImg()
            pickFromAlbums()
        }
        v.findViewById<View>(R.id.cancel)!!.setOnClickListener {
            dialogAvatar?.dismiss()
        }
        dialogAvatar?.onWindowAttributesChanged(wlp)
        //设置点击外围解散
        dialogAvatar?.setCanceledOnTouchOutside(true)
        dialogAvatar?.show()

    }

    /**
     * Runs only with camera permission. The output file is created first and its URI passed as
     * EXTRA_OUTPUT, which is where cameraLauncher reads the photo from.
     */
    private fun takePhoto() {
        PermissionUtils.checkRequestPermissions(
            lifecycle, getString(R.string.permission_camera),
            PermissionUtils.PERMISSION_GROUP_CAMERA
        ) {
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
     * Android 13+ uses the system photo picker, which needs no storage permission; older versions
     * request storage access and use ACTION_PICK.
     */
    private fun pickFromAlbums() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val intent = Intent(MediaStore.ACTION_PICK_IMAGES)
            intent.setDataAndType(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                "image/*"
            )
            mediaStorePickLauncher.launch(intent)
        } else {
            PermissionUtils.checkRequestPermissions(
                lifecycle,
                getString(R.string.permission_sdcard),
                PermissionUtils.PERMISSION_STORAGE
            ) {
                val intent: Intent = Intent(Intent.ACTION_PICK)
                intent.setDataAndType(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    "image/*"
                )
                intentPickLauncher.launch(intent)
            }
        }
    }

    /**
     * Copies the chosen image into a working file, re-saving images of unknown type as JPEG, and
     * opens UCrop. A file that is not an image, or any exception, ends with the image failure
     * toast.
     */
    private fun cropImage(uri: Uri) {
        try {
            val file = UriUtils.uri2File(uri)
            var newFile:File?= null
            if (ImageUtils.isImage(file)) {
                if (ImageUtils.getImageType(file) == ImageUtils.ImageType.TYPE_UNKNOWN) {
                    val originBitmap = BitmapFactory.decodeFile(file.absolutePath)
                    newFile = AppUtils.createImageFile()
                    ImageUtils.save(originBitmap, newFile, Bitmap.CompressFormat.JPEG)
                } else {
                    newFile = AppUtils.copyPhotograph(file)
                }
            }
            if (newFile != null && ImageUtils.isImage(newFile)) {
                cropUri = UriUtils.file2Uri(AppUtils.createImageFile())
                dialUri = AppUtils.limitMaximumBitmap(UriUtils.file2Uri(newFile))
                val options = UCrop.Options()
                options.setToolbarColor(ContextCompat.getColor(this, R.color.transparent))
                options.setRootViewBackgroundColor(ContextCompat.getColor(this, R.color.transparent))
                options.setToolbarCancelDrawable(R.mipmap.img_back_btn)
                options.setToolbarCropDrawable(R.mipmap.scan_right_finish)
                options.setToolbarTitle("")
                options.setToolbarWidgetColor(ContextCompat.getColor(this, R.color.color_FFFFFF))
                options.setActiveControlsWidgetColor(ContextCompat.getColor(this, R.color.selector_public_button_on))
                options.setFreeStyleCropEnabled(true)
                // The circle overlay is shown only for shape "2" devices, and the crop box keeps
                // the device aspect ratio. A 240 by 280 screen, for example, gives a 240:280 box.
                options.setCircleDimmedLayer(TextUtils.equals(deviceShape, "2"))
                // Only scaling is allowed, on every tab, and the bottom controls are hidden, so
                // the user just zooms and pans inside the fixed ratio.
                options.setAllowedGestures(
                    UCropActivity.SCALE,
                    UCropActivity.NONE,
                    UCropActivity.NONE
                )
                options.setHideBottomControls(true)
                val intent = UCrop.of(this.dialUri!!, this.cropUri!!)
                    .withOptions(options)
                    .withAspectRatio(1f * deviceWidth, 1f * deviceHeight)
                    .withMaxResultSize(3000, 3000)
                    .getIntent(this)
                cropLauncher.launch(intent)
            } else {
                ToastUtils.showToast(R.string.img_fail_tip)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtils.d(TAG, "获取图片资源异常：$e")
            ToastUtils.showToast(R.string.img_fail_tip)
        }
    }

    /**
     * Compresses the cropped image with Luban into LUBAN_CACHE_DIR, skipping GIFs and empty paths.
     * The result is zoomed to the device size and becomes photoBitmap and newBgBitmap.
     */
    private fun cropDone() {
        val file: File? = UriUtils.uri2File(dialUri)
        if (dialUri == null || file == null) {
            ToastUtils.showToast(R.string.img_fail_tip)
            return
        }
        com.blankj.utilcode.util.LogUtils.d("压缩前大小：${file.length()}")
        // ignoreBy(100) leaves small files uncompressed; the filter drops paths that are empty or
        // end in .gif.
        Luban.with(this)
            .load(file)
            .ignoreBy(100)
            .filter { path: String? ->
                !(TextUtils.isEmpty(path) || path!!.lowercase(Locale.ENGLISH)
                    .endsWith(".gif"))
            }
            .setTargetDir(Global.LUBAN_CACHE_DIR)
            .setCompressListener(object : OnCompressListener {
                override fun onStart() {}

                override fun onSuccess(file: File?) {
                    if (file == null) {
                        ToastUtils.showToast(R.string.img_fail_tip)
                        return
                    }
                    com.blankj.utilcode.util.LogUtils.d("压缩后大小：${file.length()}")
                    // tryBlock shows the image failure toast if decoding or zooming throws, so a
                    // bad file leaves the previous bitmaps in place.
                    AppUtils.tryBlock(this@DialDetailsByBleActivity.getString(R.string.img_fail_tip)) {
                        val bitmap =
                            BmpUtils.zoomImg(ConvertUtils.bytes2Bitmap(FileIOUtils.readFile2BytesByStream(file)), deviceWidth, deviceHeight)
                        photoBitmap = bitmap
                        if (TextUtils.equals(deviceShape, "2")){
                            // On round screens, newBgBitmap (the bitmap that gets sent) comes from
                            // getCoverBitmap, while the preview uses getRoundPreviewBitmap. The two
                            // are different bitmaps.
                            newBgBitmap = BmpUtils.getCoverBitmap(this@DialDetailsByBleActivity, bitmap)
                            binding.ivThemeMain.visibility = View.GONE
                            binding.ivThemeCircleMain.visibility = View.VISIBLE
                            binding.ivThemeCircleMain.setImageBitmap(BmpUtils.getRoundPreviewBitmap(this@DialDetailsByBleActivity, bitmap))
                        } else {
                            binding.ivThemeMain.visibility = View.VISIBLE
                            newBgBitmap = bitmap
                            binding.ivThemeMain.setImageBitmap(bitmap)
                        }
                    }

                }

                override fun onError(e: Throwable?) {
                    e?.printStackTrace()
                    ToastUtils.showToast(R.string.img_fail_tip)
                }
            }).launch()
    }

    /**
     * Empties the Luban output folder. tryBlock keeps a failed delete from throwing.
     */
    private fun delAllCacheImg(){
        AppUtils.tryBlock {
            FileUtils.deleteAllInDir(Global.LUBAN_CACHE_DIR)
        }
    }

    /**
     * Reports dataType for the intent's dialId, mapping clockDialDataFormat 0 to 1 and every other
     * value to 2. Without a dialId extra nothing is sent.
     */
    internal fun postDialLog(dataType: Int) {
        intent.getStringExtra("dialId")?.let {
            viewModel.postDialLog(it, if (clockDialDataFormat == 0) 1 else 2, dataType)
        }
    }

    /**
     * Undoes the install callback registration from observe and the event bus registration from
     * initView, then empties the compression cache.
     */
    override fun onDestroy() {
        super.onDestroy()
        viewModel.unregisterWatchFaceInstallCallBack()
        AppUtils.unregisterEventBus(this)
        delAllCacheImg()
    }
}
