/*
 * Builds a DIY watch dial. The dialId from the intent fetches diyInfo, whose part files are
 * downloaded and then decoded into the picker lists off the main thread. Those lists give a
 * default config, first selections and the first preview. Every picker or colour change calls
 * refPreView, which packs the current choices through params() into a preview request, and Save
 * sends the same params to build the dial file. The build, the watch's answer, the config command
 * and the upload each report on their own flow. uploadWatch, sendWatchData and lowStorageDelete
 * start the later sending steps. uploadState shows progress until success keeps the rendering.
 */
package com.zaldevel.infowear.ui.device.theme.diy

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.ImageUtils
import com.zaldevel.ble.bean.DiyWatchFaceConfigBean
import com.zaldevel.ble.bean.WatchFaceListBean
import com.zaldevel.ble.bean.diydial.NewDiyParamsBean
import com.zaldevel.ble.custom.DiyDialUtils
import com.zaldevel.infowear.R
import com.zaldevel.infowear.base.BaseActivity
import com.zaldevel.infowear.base.UiStateResult
import com.zaldevel.infowear.databinding.ActivityDiyDialBinding
import com.zaldevel.infowear.datasource.bean.DeviceLargeFileState
import com.zaldevel.infowear.datasource.bean.DeviceUploadState
import com.zaldevel.infowear.db.model.track.TrackingLog
import com.zaldevel.infowear.dialog.DialogUtils
import com.zaldevel.infowear.dialog.DownloadDialog
import com.zaldevel.infowear.expansion.lifecycleScopeLaunchRepeatOnStarted
import com.zaldevel.infowear.https.response.DiyDialInfoResponse
import com.zaldevel.infowear.ui.adapter.DiyItemAdapter
import com.zaldevel.infowear.ui.adapter.FunctionsAdapter
import com.zaldevel.infowear.ui.device.bean.BulkDownloadListener
import com.zaldevel.infowear.ui.device.bean.diydial.DiyNumberFontBean
import com.zaldevel.infowear.ui.device.bean.diydial.DiyNumberLocationBean
import com.zaldevel.infowear.ui.device.bean.diydial.DiyOverlayBean
import com.zaldevel.infowear.ui.device.bean.diydial.DiyPointerBean
import com.zaldevel.infowear.ui.device.bean.diydial.MyDiyDialUtils
import com.zaldevel.infowear.ui.livedata.RefreshMyDialListState
import com.zaldevel.infowear.utils.SpUtils
import com.zaldevel.infowear.utils.ToastUtils
import com.zaldevel.infowear.utils.UrlPathUtils
import com.zaldevel.infowear.viewmodel.DeviceModel
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The DIY dial editor (opened with "dialId" from the dial centre's DIY list): the dial's parts
 * from the server (infowear/diy/info), downloaded; the user picks overlay, hands or number font
 * and place, number colour and the function of each slot, sees the preview the SDK draws, and
 * sends the dial to the watch.
 */
@AndroidEntryPoint(BaseActivity::class)
class DiyDialActivity : Hilt_DiyDialActivity<ActivityDiyDialBinding, DeviceModel>(
    DiyDialActivityBindingInflater, DeviceModel::class.java
) {
    val TAG = "DiyDialActivity"

    /**
     * Shared loading dialog: shown at start, on save and while the watch's dials are read; this
     * file dismisses it on failures, when the dial list arrives and when the upload starts.
     */
    var dialog: Dialog? = null
    /**
     * Null until the parts download completes; slot choices write typeChoose into it, and
     * sendWatchData replaces it.
     */
    var diyWatchFaceConfig: DiyWatchFaceConfigBean? = null
    /**
     * Replaced with a fresh track in uploadWatch each time the watch is asked about a file.
     */
    var fileStateTrackingLog: TrackingLog = TrackingLog.getAppTypeTrack("获取表盘文件")

    private var diyInfo: DiyDialInfoResponse? = null
    /**
     * Default background decoded in loadParts; while it is null, preview and save are skipped.
     */
    private var background: Bitmap? = null
    /** The preview the SDK drew of the chosen parts. */
    private var preview: Bitmap? = null

    /**
     * Picker lists are shared by reference with their DiyItemAdapter, so they are cleared and
     * refilled, never replaced.
     */
    val overlays: MutableList<DiyOverlayBean> = mutableListOf()
    var overlaySelect: DiyOverlayBean? = null
    val pointers: MutableList<DiyPointerBean> = mutableListOf()
    var pointerSelect: DiyPointerBean? = null
    val numberFonts: MutableList<DiyNumberFontBean> = mutableListOf()
    /**
     * Locations of the font last tapped, refilled from that font on each tap.
     */
    val numberLocationBeans: MutableList<DiyNumberLocationBean> = mutableListOf()
    /**
     * A pointer choice and a number choice exclude each other: picking one clears the other.
     */
    var numberSelect: DiyNumberLocationBean? = null
    /**
     * Set only by selectNumber.
     */
    var numberSelectPosition = 0
    /**
     * Number colour channels, each 0 to 255, start as white and are sent as numberColor.
     */
    var selectedRed = 255
    var selectedGreen = 255
    var selectedBlue = 255

    /**
     * Created when an upload starts and reused by the progress and final states; before the first
     * upload it is null and those calls do nothing.
     */
    private var uploadDialog: DownloadDialog? = null

    /**
     * Result of FunctionSelectActivity: the slot whose position matches gets the chosen element
     * index as typeChoose. A cancel changes nothing, and neither does a position that matches no
     * slot (a missing extra reads as -1). A missing type reads as 0.
     */
    private val functionSelect = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode != Activity.RESULT_OK) return@registerForActivityResult
        val position = it.data?.getIntExtra(FunctionSelectActivity.POSITION, -1) ?: -1
        val type = it.data?.getIntExtra(FunctionSelectActivity.TYPE, 0) ?: 0
        diyWatchFaceConfig?.functionsConfigs?.firstOrNull { f -> f.position == position }?.typeChoose = type
        refFunctionsAdapter()
    }

    override fun setTitleId(): Int = binding.title.layoutTitle.id

    override fun initView() {
        setTvTitle(R.string.diy_watch_face)
        dialog = DialogUtils.showLoad(this)
        binding.rvOverlay.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        // Tapping an overlay changes only the overlay choice and the preview.
        binding.rvOverlay.adapter = DiyItemAdapter(this, overlays) { overlaySelect = overlays[it]; refPreView() }
        binding.rvStyle.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        // A pointer tap clears any number choice and every font highlight, since pointer and
        // number are exclusive.
        binding.rvStyle.adapter = DiyItemAdapter(this, pointers) {
            pointerSelect = pointers[it]
            numberSelect = null
            numberFonts.forEach { f -> f.isSelected = false }
            refNumberFontAndLocation()
            refPreView()
        }
        binding.rvNumberFont.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        // A font tap shows that font's locations with the first one marked, then selects location
        // 0. If the font has no locations, numberSelect becomes null and the pointer is still
        // cleared.
        binding.rvNumberFont.adapter = DiyItemAdapter(this, numberFonts) {
            numberLocationBeans.clear()
            numberLocationBeans.addAll(numberFonts[it].locations)
            numberLocationBeans.forEachIndexed { i, l -> l.isSelected = i == 0 }
            selectNumber(0)
        }
        binding.rvNumberLocation.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.rvNumberLocation.adapter = DiyItemAdapter(this, numberLocationBeans) { selectNumber(it) }
        binding.rvFunctions.layoutManager = LinearLayoutManager(this)
        // A slot tap opens the chooser with the slot's position and the local files of that
        // position's elements in diyInfo.positionList. A URL without a local path is passed as it
        // is, and a position beyond the list gives no elements.
        binding.rvFunctions.adapter = FunctionsAdapter(this, emptyList()) { position ->
            val item = diyWatchFaceConfig?.functionsConfigs?.getOrNull(position) ?: return@FunctionsAdapter
            functionSelect.launch(
                Intent(this, FunctionSelectActivity::class.java)
                    .putExtra(FunctionSelectActivity.POSITION, item.position)
                    .putStringArrayListExtra(FunctionSelectActivity.ELEMENTS, ArrayList(
                        diyInfo?.positionList?.getOrNull(item.position)?.dataElementList.orEmpty().map { UrlPathUtils.getPath(it.imgUrl) ?: it.imgUrl }
                    ))
            )
        }
        // Any colour change updates the swatch and asks for a new preview; only the first callback
        // argument is used.
        binding.colorPickerView.setOnColorChangedListenner { color, _, _ ->
            selectedRed = Color.red(color)
            selectedGreen = Color.green(color)
            selectedBlue = Color.blue(color)
            refFixedColorPickerItem()
            refPreView()
        }
        setViewsClickListener({ save() }, binding.btnSave)
    }

    override fun initData() {
        // Each flow collector restarts whenever the screen starts again; the LiveData observers
        // below follow the same lifecycle.
        lifecycleScopeLaunchRepeatOnStarted { viewModel.getDiyWatchFaceConfig.collect(ConfigStateCollector(this@DiyDialActivity)) }
        lifecycleScopeLaunchRepeatOnStarted { viewModel.getNewDiyDialData.collect(DiyDialDataCollector(this@DiyDialActivity)) }
        lifecycleScopeLaunchRepeatOnStarted {
            @Suppress("UNCHECKED_CAST")
            viewModel.getDeviceDiyWatchFace.collect {
                // The flow's items are nullable: nulls are dropped, and the rest are cast to the
                // non-null type the collector takes.
                if (it != null) FileStateCollector(this@DiyDialActivity).emit(it as UiStateResult<DeviceLargeFileState>)
            }
        }
        lifecycleScopeLaunchRepeatOnStarted { viewModel.setDiyWatchFaceConfig.collect(SendCmdStateCollector(this@DiyDialActivity)) }
        lifecycleScopeLaunchRepeatOnStarted { viewModel.startUploadBigData.collect { uploadState(it) } }
        // Only the bitmap in the pair is used, and it is kept as preview for keepRendering.
        viewModel.getNewPreviewBitmap.observe(this) {
            preview = it.first
            binding.ivPreview.setImageBitmap(it.first)
        }
        viewModel.getDialFromDevice.observe(this) { offerRemovableDial(it) }
        // A null response, a code other than "0000" or missing data ends loading with a failure
        // toast. Otherwise the parts are downloaded and downloadListener takes over.
        viewModel.diyInfo.observe(this) {
            val data = it?.data
            if (it?.code != "0000" || data == null) {
                DialogUtils.dismissDialog(dialog)
                ToastUtils.showToast(R.string.srl_footer_failed)
                return@observe
            }
            diyInfo = data
            viewModel.launchUI { viewModel.repository.downloadInfoRes(data, downloadListener) }
        }
        DialogUtils.showDialog(this, dialog)
        // A missing dialId is sent as an empty string.
        viewModel.getDiyInfoById(intent.getStringExtra("dialId") ?: "", emptyArray())
    }

    /**
     * Reacts to the bulk download of diyInfo's files; progress is ignored.
     */
    private val downloadListener = object : BulkDownloadListener {
        override fun onProgress(totalSize: Int, currentSize: Int) {}

        override fun onComplete() {
            // Without diyInfo there is nothing to build from.
            val data = diyInfo ?: return
            viewModel.launchUI {
                // Files are read and decoded on the IO dispatcher; the steps below run only after
                // loadParts has refilled the lists.
                withContext(Dispatchers.IO) { loadParts(data) }
                // The dial's own config first; the watch's config (if it holds the dial) then
                // marks the parts it uses.
                diyWatchFaceConfig = DiyDialUtils.getDefDiyWatchFaceConfig(MyDiyDialUtils.getDiyDialJsonByDiyDialInfoResponse(data)).apply {
                    // a slot per function place of the dial, showing its first element
                    data.positionList.indices.forEach { functionsConfigs.add(DiyWatchFaceConfigBean.FunctionsConfig(it, 0)) }
                }
                // The first overlay and the first pointer start selected, and no number is chosen,
                // in keeping with the pointer/number exclusion.
                overlays.firstOrNull()?.let { o -> o.isSelected = true; overlaySelect = o }
                pointers.firstOrNull()?.let { p -> p.isSelected = true; pointerSelect = p }
                refFunctionsAdapter()
                refOverlayAdapter()
                refStyleAdapter()
                refNumberFontAndLocation()
                refFixedColorPickerItem()
                refPreView()
                // Asks for this dial's config from the watch; ConfigStateCollector handles the
                // answer.
                viewModel.getDiyWatchFaceConfig(data.code)
            }
        }

        // The failure message is not shown; the generic failure toast is shown instead.
        override fun onFailed(msg: String) {
            DialogUtils.dismissDialog(dialog)
            ToastUtils.showToast(R.string.srl_footer_failed)
        }
    }

    /**
     * Null when UrlPathUtils gives no local path for the URL; otherwise the file at that path is
     * read.
     */
    private fun bytes(url: String): ByteArray? = UrlPathUtils.getPath(url)?.let { FileIOUtils.readFile2BytesByStream(it) }

    /**
     * Null when there are no bytes or they do not decode as an image.
     */
    private fun bitmap(url: String): Bitmap? = bytes(url)?.let { BitmapFactory.decodeByteArray(it, 0, it.size) }

    /**
     * The downloaded parts as the pickers show them. They are read here, off the main thread, and
     * put in the pickers' lists on the main thread, where the lists are shown.
     */
    private suspend fun loadParts(data: DiyDialInfoResponse) {
        // A background that fails to load stays null, which blocks preview and save.
        background = bitmap(data.defaultBackgroundImage)
        val overlays = mutableListOf<DiyOverlayBean>()
        // An overlay whose image fails is skipped, so indices in overlays need not match
        // backgroundOverlayList.
        data.backgroundOverlayList.forEach { url -> bitmap(url)?.let { overlays.add(DiyOverlayBean(it, it, false)) } }
        val pointers = mutableListOf<DiyPointerBean>()
        // A pointer needs its picture. Its rendering falls back to that picture and a missing bin
        // to an empty array. i stays the pointer's place in pointerList even when earlier pointers
        // are skipped.
        data.pointerList.forEachIndexed { i, p ->
            val img = bitmap(p.pointerPictureUrl) ?: return@forEachIndexed
            pointers.add(DiyPointerBean(i, img, bitmap(p.renderingsUrl) ?: img, bytes(p.binUrl) ?: ByteArray(0), false))
        }
        val numberFonts = mutableListOf<DiyNumberFontBean>()
        // Fonts and locations are named by their index: font 1 is "font1" and its locations are
        // "location0", "location1" and so on. A font preview falls back to its first location
        // image, and a font with neither is dropped.
        data.numberList.forEachIndexed { i, n ->
            val fontName = "font$i"
            val fontData = bytes(n.fontUrl)
            val locations = mutableListOf<DiyNumberLocationBean>()
            n.locationList.orEmpty().forEachIndexed { j, l ->
                val img = bitmap(l.effectUrl) ?: return@forEachIndexed
                locations.add(DiyNumberLocationBean(fontName, "location$j", img, bitmap(l.backimageUrl) ?: img, fontData, false))
            }
            val preview = bitmap(n.renderingsUrl) ?: locations.firstOrNull()?.locationImg ?: return@forEachIndexed
            numberFonts.add(DiyNumberFontBean(fontName, preview, locations, false))
        }
        withContext(Dispatchers.Main) {
            this@DiyDialActivity.overlays.apply { clear(); addAll(overlays) }
            this@DiyDialActivity.pointers.apply { clear(); addAll(pointers) }
            this@DiyDialActivity.numberFonts.apply { clear(); addAll(numberFonts) }
        }
    }

    /**
     * Choosing a number location clears any pointer choice and highlight. An out-of-range position
     * leaves numberSelect null.
     */
    private fun selectNumber(position: Int) {
        numberSelectPosition = position
        numberSelect = numberLocationBeans.getOrNull(position)
        pointerSelect = null
        pointers.forEach { it.isSelected = false }
        refStyleAdapter()
        refNumberFontAndLocation()
        refPreView()
    }

    /**
     * The adapter gets the config's own slot list, or an empty list while the config is null.
     */
    fun refFunctionsAdapter() {
        (binding.rvFunctions.adapter as FunctionsAdapter).apply {
            data = diyWatchFaceConfig?.functionsConfigs.orEmpty()
            notifyDataSetChanged()
        }
    }

    fun refOverlayAdapter() {
        binding.rvOverlay.adapter?.notifyDataSetChanged()
    }

    fun refStyleAdapter() {
        binding.rvStyle.adapter?.notifyDataSetChanged()
    }

    fun refNumberFontAndLocation() {
        binding.rvNumberFont.adapter?.notifyDataSetChanged()
        binding.rvNumberLocation.adapter?.notifyDataSetChanged()
    }

    /**
     * Paints the swatch with the current channels; for example, 255, 0, 0 paints it red.
     */
    fun refFixedColorPickerItem() {
        binding.vColor.setBackgroundColor(Color.rgb(selectedRed, selectedGreen, selectedBlue))
    }

    /**
     * Gathers the current choices into the SDK's parameters for both the preview and the build. A
     * null pointer or number choice leaves those fields unset by this code.
     */
    private fun params() = NewDiyParamsBean().apply {
        diyDialId = diyInfo?.code
        configBean = diyWatchFaceConfig
        background = this@DiyDialActivity.background
        overlay = overlaySelect?.imgData
        pointerSelect?.let { pointerImg = it.imgData; pointerData = it.binData }
        numberSelect?.let { numberImg = it.imgData; numberData = it.binData }
        // Sent as an RGB triple, [255, 255, 255] until the colour is changed.
        numberColor = intArrayOf(selectedRed, selectedGreen, selectedBlue)
    }

    fun refPreView() {
        // The bitmap comes back through the getNewPreviewBitmap observer.
        if (diyInfo == null || background == null) return
        viewModel.getNewPreviewBitmap(params())
    }

    private fun save() {
        // Needs the same data as the preview and also a connected watch; the built file comes back
        // on the getNewDiyDialData flow.
        if (diyInfo == null || background == null) return
        if (!viewModel.isConnected()) {
            ToastUtils.showToast(R.string.device_no_connection)
            return
        }
        DialogUtils.showDialog(this, dialog)
        viewModel.getNewDiyDialData(params())
    }

    /** The dial file is built: ask the watch whether it can take it. */
    fun uploadWatch(diyDialId: String, data: ByteArray, configBean: DiyWatchFaceConfigBean) {
        // Each request gets a new tracking log, so each attempt is tracked separately.
        fileStateTrackingLog = TrackingLog.getAppTypeTrack("获取表盘文件")
        viewModel.getDeviceDiyWatchFace(diyDialId, data, true, configBean)
    }

    /** The watch is ready: send the dial file. */
    fun sendWatchData(data: ByteArray, configBean: DiyWatchFaceConfigBean) {
        // The config that goes with the file replaces the screen's config.
        diyWatchFaceConfig = configBean
        // Progress and outcome come back through the startUploadBigData flow to uploadState.
        viewModel.startUploadBigData("watch", data, true)
    }

    /** The watch is short of room: its dials are read, and a removable one is offered for deletion. */
    fun lowStorageDelete() {
        DialogUtils.showDialog(this, dialog)
        viewModel.getDialFromDevice()
    }

    private fun offerRemovableDial(list: List<WatchFaceListBean>?) {
        DialogUtils.dismissDialog(dialog)
        // Only the first removable dial is offered. A null list, no removable dial or a lost
        // connection ends with a failure toast.
        val removable = list?.find { it.isRemove }
        if (removable == null || !viewModel.isConnected()) {
            ToastUtils.showToast(R.string.healthy_sports_sync_fail)
            return
        }
        DialogUtils.dialogShowContentAndTwoBtn(
            this, getString(R.string.dial_low_storage_delete_tip), getString(R.string.dialog_cancel_btn), getString(R.string.dialog_confirm_btn),
            object : DialogUtils.DialogClickListener {
                override fun onClickConfirm() {
                    // Only the confirm button deletes the dial.
                    viewModel.deleteWatchFromId(removable)
                }
            })
    }

    /** The dial is on the watch: its rendering is kept for the my-dials screen. */
    internal fun keepRendering() {
        // The same file and key are used every time, so a later DIY dial overwrites the earlier
        // rendering. Nothing is kept if there is no preview or the save fails.
        val file = File(filesDir, "diy_renderings.png")
        if (preview?.let { ImageUtils.save(it, file, Bitmap.CompressFormat.PNG) } == true) {
            SpUtils.setValue("DIY_RENDERINGS", file.path)
        }
    }

    private fun uploadState(state: DeviceUploadState) {
        when (state) {
            is DeviceUploadState.Start -> {
                DialogUtils.dismissDialog(dialog)
                uploadDialog = DownloadDialog(this, "", getString(R.string.theme_center_dial_up_load_title), background, null)
                uploadDialog?.showDialog()
            }
            is DeviceUploadState.Progress -> {
                uploadDialog?.progressView?.max = state.dataPackTotalPieceLength
                uploadDialog?.progressView?.progress = state.curPiece
                // Integer math with the total floored at 1: 37 of 150 pieces gives 3700 / 150 =
                // 24%, and a total of 0 gives 0% instead of dividing by zero.
                uploadDialog?.tvProgress?.text = "${state.curPiece * 100 / maxOf(1, state.dataPackTotalPieceLength)}%"
            }
            is DeviceUploadState.Success -> {
                uploadDialog?.dismissDialog()
                // Saves the preview and flags the my-dials list for a refresh.
                keepRendering()
                ToastUtils.showToast(R.string.sync_success_tips)
                RefreshMyDialListState.postValue(true)
            }
            is DeviceUploadState.Timeout -> {
                uploadDialog?.dismissDialog()
                ToastUtils.showToast(R.string.ota_device_timeout_tips)
            }
            is DeviceUploadState.Fail -> {
                uploadDialog?.dismissDialog()
                ToastUtils.showToast(R.string.operation_failed_tips)
            }
            // The end state needs no action here.
            DeviceUploadState.End -> {}
        }
    }
}
