/*
 * Shows the dials stored on the connected watch as a three-column grid and fills in each entry's
 * images from the server. Loading starts from initView, pull-to-refresh, the retry button or a
 * set/remove callback from the watch, and each of these calls viewModel.getDialFromDevice behind
 * the loading dialog. The device-list observer rebuilds myDialList, which the adapter shares by
 * reference. It then asks the server for images through getDialOfMineInfo on the Berry protocol,
 * or getDialSystemInfo otherwise. Those observers copy URLs and styles onto entries with a
 * matching dialCode and redraw the grid, where each cell loads a composed, remote or placeholder
 * image.
 */
package com.zaldevel.infowear.ui.device.theme

import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.signature.ObjectKey
import com.zaldevel.ble.callback.CallBackUtils
import com.zaldevel.ble.callback.WatchFaceCallBack
import com.zaldevel.infowear.R
import com.zaldevel.infowear.base.BaseApplication
import com.zaldevel.infowear.databinding.ActivityDialTypeBinding
import com.zaldevel.infowear.databinding.ItemMyDialBinding
import com.zaldevel.infowear.dialog.DialogUtils
import com.zaldevel.infowear.expansion.toJson
import com.zaldevel.infowear.https.response.DialOfMineItemParam
import com.zaldevel.infowear.https.response.DialOfMineParam
import com.zaldevel.infowear.ui.adapter.MultiItemCommonAdapter
import com.zaldevel.infowear.ui.data.Global
import com.zaldevel.infowear.ui.device.bean.WatchSystemBean
import com.zaldevel.infowear.ui.device.theme.details.DialDetailsByBerryActivity
import com.zaldevel.infowear.ui.eventbus.EventMessage
import com.zaldevel.infowear.ui.livedata.RefreshMyDialListState
import com.zaldevel.infowear.ui.refresh.CustomizeRefreshHeader
import com.zaldevel.infowear.utils.AppUtils
import com.zaldevel.infowear.utils.BmpUtils
import com.zaldevel.infowear.utils.FileUtils
import com.zaldevel.infowear.utils.GlideApp
import com.zaldevel.infowear.utils.SpUtils
import com.zaldevel.infowear.utils.ToastUtils
import com.zaldevel.infowear.viewmodel.DeviceModel
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import java.util.ArrayList
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

@AndroidEntryPoint(InfoWearBaseActivity::class)
class MyDialActivity : Hilt_MyDialActivity<ActivityDialTypeBinding, DeviceModel>(
    ActivityDialTypeBinding::inflate, DeviceModel::class.java
) {
    /**
     * Loading dialog created once in initView. Each request shows it, each result observer
     * dismisses it, and onDestroy dismisses it too.
     */
    private var dialog: Dialog? = null
    /**
     * Allows one automatic re-query when the watch reports two or more current dials. It is reset
     * in onPause, so the retry is available again after the screen is paused.
     */
    private var isFixFwBug = false
    /**
     * Backing list handed by reference to the adapter, so it is changed in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    private val myDialList: MutableList<WatchSystemBean> = ArrayList()

    override fun setTitleId(): Int {
        return binding.title.layoutTitle.id
    }

    override fun initView() {
        super.initView()
        val title = getString(R.string.theme_center_tab_my_center)
        setTvTitle(title)
        //注册EventBus
        AppUtils.registerEventBus(this)
        dialog = DialogUtils.showLoad(this)
        binding.rvList.adapter = initDialAdapter()
        // Three columns match the item width in convert, which divides the free screen width by 3.
        binding.rvList.layoutManager = GridLayoutManager(this, 3)
        // Posted so the header check runs later on the main thread rather than inside initView.
        // Only a CustomizeRefreshHeader gets its refreshing indicator enabled.
        binding.lyRefresh.post {
            if (binding.lyRefresh.refreshHeader is CustomizeRefreshHeader) {
                val header = binding.lyRefresh.refreshHeader as CustomizeRefreshHeader
                header.setCanShowRefreshing(true)
            }
        }
        binding.lyRefresh.setOnRefreshListener {
            dialog?.show()
            viewModel.getDialFromDevice()
        }
        // Only pull-down is used, because getDialFromDevice fetches the whole list in one call.
        binding.lyRefresh.setEnableLoadMore(false)

        // The first load is skipped when no network is available, and the no-network page replaces
        // the grid instead.
        NetworkUtils.isAvailableAsync { isAvailable ->
            if (!isAvailable) {
                offlineView()
                return@isAvailableAsync
            }
            dialog?.show()
            viewModel.getDialFromDevice()
        }

        // The retry button on the no-network page checks again. While still offline it only shows
        // a toast and leaves the page as it is.
        setViewsClickListener({
            NetworkUtils.isAvailableAsync { isAvailable ->
                if (!isAvailable) {
                    ToastUtils.showToast(R.string.not_network_tips)
                    return@isAvailableAsync
                }
                dialog?.show()
                viewModel.getDialFromDevice()
            }
        }, binding.llNoNet.btnRefresh)
    }

    /**
     * 网络断开
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEvent(msg: EventMessage) {
        // Because the subscription is sticky, a disconnect event posted before registration in
        // initView is still delivered and switches this screen to the offline page.
        if (msg.action == "ACTION_NETWORK_DISCONNECTED") {
            offlineView()
        }
    }

    /**
     * 无网络的页面
     */
    private fun offlineView() {
        // The grid only becomes visible again when the device-list observer receives a non-null
        // list.
        binding.llNoNet.layoutMain.visibility = View.VISIBLE
        binding.rvList.visibility = View.GONE
    }

    override fun initData() {
        super.initData()
        viewModel.getDialFromDevice.observe(this) {
            DialogUtils.dismissDialog(dialog)
            //完成刷新
            binding.lyRefresh.complete()
            // A null result only dismisses the loading dialog and ends the refresh; the visible
            // views are left unchanged.
            if (it == null) return@observe
            binding.llNoNet.layoutMain.visibility = View.GONE
            binding.rvList.visibility = View.VISIBLE
            //手表固件bug：偶尔会获取到两个当前选中的表盘，此时重新获取一次
            if (it.count { item -> item.isCurrent } >= 2 && !isFixFwBug) {
                // For example, if two items in the first result have isCurrent true, this result
                // is discarded and the list is queried once more. A second such result is accepted
                // as is, because the flag stays true until onPause.
                isFixFwBug = true
                viewModel.getDialFromDevice()
                return@observe
            }
            //清空表盘列表
            myDialList.clear()
            // Each device entry becomes a bean that holds only device-side data. A null background
            // image becomes an empty string, and that later decides whether the Berry overlay
            // composition is tried. Image URLs stay empty until a server observer fills them, and
            // the adapter is only notified from those observers.
            for (i in it.indices) {
                val bean = WatchSystemBean()
                bean.isCurrent = it[i].isCurrent
                bean.isRemove = it[i].isRemove
                bean.dialCode = it[i].id
                bean.backgeroudMd5 = it[i].backgroundImage ?: ""
                myDialList.add(bean)
            }

            // Builds the comma-separated id list for the non-Berry lookup. For example, ids a, b,
            // c give "a,b,c" with no trailing comma, and an empty list gives an empty string.
            val stringBuffer = StringBuffer()
            for (i in it.indices) {
                if (i == it.size - 1) {
                    stringBuffer.append(it[i].id)
                    break
                }
                stringBuffer.append(it[i].id + ",")
            }
            //Berry
            if (SpUtils.getProtocolType() == "Berry") {
                // Berry sends each dial id with its style, along with the stored user id and the
                // global device type.
                val styleList: MutableList<DialOfMineItemParam> = ArrayList()
                for (item in it) {
                    styleList.add(DialOfMineItemParam(item.id, item.style))
                }
                val param = DialOfMineParam().apply {
                    userId = SpUtils.getValue("USER_ID", "").toLong()
                    deviceType = Global.deviceType
                    this.styleList =styleList
                }
                viewModel.getDialOfMineInfo(param)
            } else {
                viewModel.getDialSystemInfo(stringBuffer.toString())
            }

        }

        // Merges server image URLs into myDialList by dialCode. A response code other than the one
        // checked here only redraws the device data already in the list, and a null response
        // causes no redraw.
        viewModel.getDialSystemInfo.observe(this) {
            DialogUtils.dismissDialog(dialog)
            if (it != null) {
                if (it.code == "0000") {//有数据
                    if (it.data?.dialSystemList != null && it.data!!.dialSystemList.isNotEmpty()) {
                        // For each server entry, a linear search finds the first bean with the
                        // same dialCode. Entries with no match are ignored, and when codes repeat
                        // only the first bean is updated.
                        for (j in it.data!!.dialSystemList.indices) {
                            var position = -1
                            for (i in myDialList.indices) {
                                if (myDialList[i].dialCode == it.data!!.dialSystemList[j].dialCode) {
                                    position = i
                                    break
                                }
                            }
                            if (position != -1) {
                                myDialList[position].dialImageUrl = it.data!!.dialSystemList[j].dialImageUrl
                                myDialList[position].dialCode = it.data!!.dialSystemList[j].dialCode
                            }
                        }
                    }
                    binding.rvList.adapter?.notifyDataSetChanged()
                } else {
                    binding.rvList.adapter?.notifyDataSetChanged()
                }
            }
        }

        //我的表盘市场获取表盘信息
        viewModel.getDialOfMineInfo.observe(this) {
            DialogUtils.dismissDialog(dialog)
            if (it != null) {
                if (it.code == "0000") {//有数据
                    if (it.data != null) {
                        // Matching works as in the getDialSystemInfo observer. This one also
                        // copies the style and the background and overlay URLs that a cell uses to
                        // compose a Berry image.
                        for (j in it.data!!.dialList.indices) {
                            var position = -1
                            for (i in myDialList.indices) {
                                if (myDialList[i].dialCode == it.data!!.dialList[j].dialCode) {
                                    position = i
                                    break
                                }
                            }
                            if (position != -1) {
                                // For Berry styles 1 and 2, dialCode is replaced by the server
                                // dialId, which a cell later passes to DialDetailsByBerryActivity.
                                // Later entries in this loop are matched against the codes as
                                // already replaced.
                                if (TextUtils.equals(SpUtils.getProtocolType(),"Berry")
                                    && (it.data!!.dialList[j].dialStyle == "1" || it.data!!.dialList[j].dialStyle == "2")){
                                    myDialList[position].dialCode = it.data!!.dialList[j].dialId.toString()
                                }
                                myDialList[position].dialStyle = it.data!!.dialList[j].dialStyle
                                myDialList[position].dialImageUrl = it.data!!.dialList[j].dialImgUrl
                                myDialList[position].backgroundImageUrl = it.data!!.dialList[j].backgroudImgUrl
                                myDialList[position].overlayImageUrl = it.data!!.dialList[j].overlayImgUrl
                            }
                        }
                    }
                    LogUtils.i("getDialOfMineInfo","myDialList json = ${myDialList.toJson()}")
                    binding.rvList.adapter?.notifyDataSetChanged()
                } else {
                    binding.rvList.adapter?.notifyDataSetChanged()
                }
            }
        }


        // The watch callback is a single static slot, so this assignment replaces any earlier one.
        // Set and remove both post a refresh whatever the boolean says, and postValue may be
        // called from any thread.
        CallBackUtils.watchFaceCallBack = object : WatchFaceCallBack {
            override fun setWatchFace(isSet: Boolean) {
                RefreshMyDialListState.postValue(true)
            }

            override fun removeWatchFace(isRemove: Boolean) {
                RefreshMyDialListState.postValue(true)
            }
        }

        //表盘设置/删除后刷新列表
        RefreshMyDialListState.observe(this) {
            // Any non-null value triggers a new device query behind the loading dialog.
            if (it == null) return@observe
            dialog?.show()
            viewModel.getDialFromDevice()
        }
    }

    /**
     * 初始化表盘适配器
     */
    private fun initDialAdapter(): MultiItemCommonAdapter<WatchSystemBean, ItemMyDialBinding> {
        // Screen width is read once when the adapter is built, not on each bind.
        val screenWidth: Int = ScreenUtils.getScreenWidth()
        return object : MultiItemCommonAdapter<WatchSystemBean, ItemMyDialBinding>(myDialList) {
            override fun createBinding(parent: ViewGroup, viewType: Int): ItemMyDialBinding {
                return ItemMyDialBinding.inflate(layoutInflater, parent, false)
            }

            override fun getItemType(item: WatchSystemBean): Int {
                // All cells share one layout, so there is a single view type.
                return 0
            }

            override fun convert(binding: ItemMyDialBinding, item: WatchSystemBean, position: Int) {
                // Example: a 1080 px wide screen at density 3 gives 84 px and 90 px of margins, so
                // each cell is (1080 - 174) / 3 = 302 px square.
                val itemWidth =
                    (screenWidth - SizeUtils.dp2px(28f) - SizeUtils.dp2px(30f)) / 3f
                var params = binding.ivItem.layoutParams
                params.width = itemWidth.toInt()
                params.height = itemWidth.toInt()
                binding.ivItem.layoutParams = params

                // Names are 1-based and padded to two digits: position 0 shows the name string
                // plus "01", and position 11 shows it plus "12".
                val i = position + 1
                val name =
                    (if (i < 10) getString(R.string.theme_center_name) + "0$i" else getString(R.string.theme_center_name) + i)
                binding.tvItemName.text = name
                // The item is stored as the tag so the overlay load below can tell whether this
                // holder was bound to another item before drawing.
                binding.tvItemName.tag = item
                if (item.isCurrent) {
                    binding.ivItemSelectd.visibility = View.VISIBLE
                } else {
                    binding.ivItemSelectd.visibility = View.GONE
                }
                // Berry style 1 or 2 opens the Berry detail screen with the image URL and
                // dialCode. Every other item opens MyDialCenterActivity with the whole bean, which
                // putExtra requires to be Serializable or Parcelable.
                if (TextUtils.equals(SpUtils.getProtocolType(),"Berry")
                    && (item.dialStyle == "1" || item.dialStyle == "2")) {
                    setViewsClickListener({
                        startActivity(
                            Intent(this@MyDialActivity, DialDetailsByBerryActivity::class.java)
                                .putExtra("url", item.dialImageUrl)
                                .putExtra("dialId", item.dialCode)
                        )
                    }, binding.lyItem)
                } else {
                    setViewsClickListener({
                        startActivity(Intent(this@MyDialActivity, MyDialCenterActivity::class.java).putExtra("data", item))
                    }, binding.lyItem)
                }
                //加载图片
                AppUtils.tryBlock {
                    // Clearing first cancels any earlier request on this reused view, so an old
                    // image cannot arrive after the new one.
                    GlideApp.with(this@MyDialActivity).clear(binding.ivItem)
                    // With no server URL, a code of 8 or more characters whose characters at
                    // indices 5 to 7 read "301" shows the saved DIY rendering, decoded from the
                    // file path stored under DIY_RENDERINGS. Other long codes, or no saved path,
                    // leave the view cleared. Codes shorter than 8 characters get the dial
                    // placeholder.
                    if (item.dialImageUrl.isEmpty()) {
                        if (item.dialCode.length >= 8){
                            val dialType = item.dialCode.substring(5,8)
                            if (dialType == "301"){//919723 301 C166
                                val diyRenderingsFile = SpUtils.getValue("DIY_RENDERINGS","")
                                if (diyRenderingsFile.isNotEmpty()){
                                    GlideApp.with(BaseApplication.mContext).load(ConvertUtils.bytes2Bitmap(
                                        FileUtils.getBytes(diyRenderingsFile))).placeholder(if (
                                        Global.dialShape == "2")
                                        R.mipmap.dial_round_more else R.mipmap.dial_more).error(
                                        if (
                                            Global.dialShape == "2")
                                            R.mipmap.dial_round_more else R.mipmap.dial_more).centerInside().into(binding.ivItem)
                                }
                            }
                        }else{
                            GlideApp.with(this@MyDialActivity)
                                .load(if (Global.dialShape == "2")
                                    R.mipmap.dial_round_more else R.mipmap.dial_more)
                                .centerInside().into(binding.ivItem)
                        }
                    } else {
                        // On Berry, when both a background md5 and an overlay URL exist, the
                        // cached background PNG named after the md5 is combined with the
                        // downloaded overlay. If that file does not decode, the code falls through
                        // to loading dialImageUrl.
                        if (TextUtils.equals(SpUtils.getProtocolType(),"Berry")
                            && item.backgeroudMd5.isNotEmpty() && item.overlayImageUrl.isNotEmpty()){
                            val bitmapUrl = Global.PHOTO_ALBUM_SAVE_CACHE_DIR +
                                    File.separator + item.backgeroudMd5 + ".png"
                            val backgroudBitmap = ImageUtils.getBitmap(bitmapUrl)
                            if (backgroudBitmap != null) {
                                // The overlay download runs in the activity's lifecycle scope, so
                                // it is cancelled on destroy. runCatching turns a failed download
                                // into null.
                                lifecycleScope.launch {
                                    val deferred =async {
                                        return@async runCatching { resumeLoadingImage(item.overlayImageUrl) }.getOrNull()
                                    }
                                    val bitmap = deferred.await()
                                    // Drops the result if the holder now shows another item,
                                    // comparing the tag by identity.
                                    if (binding.tvItemName.tag !== item) return@launch
                                    // Without an overlay bitmap the cell shows dialImageUrl
                                    // instead. The signature is keyed on the overlay URL, so a
                                    // different overlay gets a different cache entry.
                                    val dialBitmap: Any? = if (bitmap != null)
                                        BmpUtils.combineBitmap(backgroudBitmap,bitmap,0,0) else item.dialImageUrl
                                    //加上 签名
                                    GlideApp.with(this@MyDialActivity)
                                        .load(dialBitmap)
                                        .signature(ObjectKey(item.overlayImageUrl))
                                        .placeholder(
                                            if (Global.dialShape == "2")
                                                R.mipmap.dial_round_more else R.mipmap.dial_more)
                                        .error(if (Global.dialShape != "2")
                                            R.mipmap.dial_more else R.mipmap.dial_round_more)
                                        .centerInside()
                                        .into(binding.ivItem)
                                }
                                // Skips the plain URL load below, because the coroutine draws the
                                // image when it finishes.
                                return@tryBlock
                            }
                        }
                        //加上 签名
                        GlideApp.with(this@MyDialActivity)
                            .load(item.dialImageUrl)
                            .signature(ObjectKey(item.dialImageUrl))
                            .placeholder(
                                if (Global.dialShape == "2")
                                    R.mipmap.dial_round_more else R.mipmap.dial_more)
                            .error(if (Global.dialShape != "2")
                                R.mipmap.dial_more else R.mipmap.dial_round_more)
                            .centerInside()
                            .into(binding.ivItem)
                    }
                }
            }
        }
    }

    // Glide 支持挂起加载图片资源
    suspend fun resumeLoadingImage(
        url: String
    ): Bitmap = suspendCoroutine { continuation ->
        GlideApp.with(this)
            .asBitmap()
            .load(url)
            .listener(object : RequestListener<Bitmap> { // 设置协程的 Resume 回调
                // Failure resumes the coroutine with Glide's exception, or with a new one naming
                // the URL when Glide gives none. Returning false lets Glide run its normal failure
                // handling.
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Bitmap>,
                    isFirstResource: Boolean
                ): Boolean {
                    continuation.resumeWithException(e ?: GlideException("Failed to load $url"))
                    return false
                }

                override fun onResourceReady(
                    resource: Bitmap,
                    model: Any,
                    target: Target<Bitmap>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    // Only a non-null bitmap resumes the coroutine. submit() uses no view target,
                    // so this listener is the only way the caller learns that loading finished.
                    if (resource != null) {
                        continuation.resume(resource)
                    }
                    return false
                }
            })
            .submit()
    }

    override fun onPause() {
        super.onPause()
        // Re-arms the one-time re-query for the next visit.
        isFixFwBug = false
    }

    override fun onDestroy() {
        super.onDestroy()
        //解注册
        AppUtils.unregisterEventBus(this)
        // Dismissed here as well, so a dialog still showing when the activity is destroyed is
        // closed.
        DialogUtils.dismissDialog(dialog)
    }

}
