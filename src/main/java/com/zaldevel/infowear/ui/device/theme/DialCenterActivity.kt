/*
 * Shows the watch-face catalogue: a row of tabs (collection, mine, and album and DIY when the
 * server offers them) above a vertical list of dial categories, each with a three-column preview
 * grid. initView builds both lists and wires the refresh and retry hooks. initData installs the
 * LiveData observers and requests the catalogue. The catalogue observer rebuilds the tabs and
 * category rows and, when the device supports DIY, chains a second request whose observer inserts
 * the DIY tab. The loading dialog is shown before each request and dismissed by whichever observer
 * ends the chain, while a sticky disconnect event swaps the list for the offline panel.
 */
package com.zaldevel.infowear.ui.device.theme

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.zaldevel.infowear.R
import com.zaldevel.infowear.databinding.ActivityDialCenterBinding
import com.zaldevel.infowear.databinding.ItemDialCenterBinding
import com.zaldevel.infowear.databinding.ItemDialCenterMoreBinding
import com.zaldevel.infowear.databinding.ItemDialCenterPreviewBinding
import com.zaldevel.infowear.databinding.ItemDialTypeBinding
import com.zaldevel.infowear.dialog.DialogUtils
import com.zaldevel.infowear.https.response.DialCenterListResponse
import com.zaldevel.infowear.ui.adapter.MultiItemCommonAdapter
import com.zaldevel.infowear.ui.data.Global
import com.zaldevel.infowear.ui.device.bean.DeviceSettingBean
import com.zaldevel.infowear.ui.device.theme.details.DialDetailsByBerryActivity
import com.zaldevel.infowear.ui.device.theme.details.DialDetailsByBleActivity
import com.zaldevel.infowear.ui.device.theme.diy.DiyDialActivity
import com.zaldevel.infowear.ui.eventbus.EventMessage
import com.zaldevel.infowear.ui.refresh.CustomizeRefreshHeader
import com.zaldevel.infowear.utils.AppUtils
import com.zaldevel.infowear.utils.GlideApp
import com.zaldevel.infowear.utils.LogUtils
import com.zaldevel.infowear.utils.SpUtils
import com.zaldevel.infowear.utils.ToastUtils
import com.zaldevel.infowear.viewmodel.DeviceModel
import com.zaldevel.infowear.base.BaseActivity
import dagger.hilt.android.AndroidEntryPoint
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * binding and viewModel come from the base class, typed here with ActivityDialCenterBinding and
 * DeviceModel.
 */
@AndroidEntryPoint(BaseActivity::class)
class DialCenterActivity :
    Hilt_DialCenterActivity<ActivityDialCenterBinding, DeviceModel>(
        ActivityDialCenterBinding::inflate, DeviceModel::class.java
    ) {

    /**
     * Tab kinds held in typeList; each value picks the icon, label and click target in
     * initTypeAdapter. The value of TYPE_PHOTO_DIY is also used as the insertion index of the DIY
     * tab.
     */
    companion object {
        const val TYPE_PHOTO_ALBUM = 0
        const val TYPE_PHOTO_DIY = 1
        const val TYPE_PHOTO_MINE = 2
        const val TYPE_PHOTO_COLLECT = 3
    }

    /**
     * Loading dialog created in initView, shown before each catalogue request, dismissed when the
     * last response of that request arrives and again in onDestroy.
     */
    private var dialog: Dialog? = null
    /**
     * Read from Global in initData; its functionRelated.diy flag decides whether a catalogue
     * response triggers the DIY request.
     */
    private var deviceSettingBean: DeviceSettingBean? = null
    /**
     * Category with type id "5" from the latest successful non-empty response, or null when
     * absent; its presence adds the album tab, which opens it.
     */
    private var albumDialList: DialCenterListResponse.Data? = null
    /**
     * Synthetic category with type id "-1" built from the DIY response; it is only replaced when
     * the new response has dials, so an earlier value survives an empty one.
     */
    private var diyDailList: DialCenterListResponse.Data? = null
    /**
     * Tab kinds in display order; it starts as collection then mine, and the tab grid's span count
     * is reset to its size after every rebuild so all tabs share one row.
     */
    private val typeList: MutableList<Int> = mutableListOf()
    /**
     * Categories shown in rvDial, excluding the album type and categories with no dials; refilled
     * in place by the catalogue observer.
     */
    private val dialList: MutableList<DialCenterListResponse.Data> = mutableListOf()

    override fun setTitleId(): Int {
        return binding.title.layoutTitle.id
    }

    @SuppressLint("SetTextI18n")
    override fun initView() {
        super.initView()
        setTvTitle(R.string.theme_center_title)
        AppUtils.registerEventBus(this)
        // Created here so pull-to-refresh and the retry button can show it before requesting.
        dialog = DialogUtils.showLoad(this, false)
        // Deferred with post so the header is read on a later main-thread pass, after the refresh
        // layout has been set up.
        binding.lyRefresh.post {
            val refreshHeader = binding.lyRefresh.refreshHeader
            if (refreshHeader is CustomizeRefreshHeader) refreshHeader.setCanShowRefreshing(true)
        }
        // Pull-to-refresh re-requests the catalogue; the observers end the refresh state when the
        // response arrives.
        binding.lyRefresh.setOnRefreshListener {
            dialog?.show()
            viewModel.getDialCenterList()
        }
        binding.lyRefresh.setEnableLoadMore(false)
        binding.lyRefresh.setEnableOverScrollBounce(false)
        // Default tabs until a successful response rebuilds the list.
        typeList.add(TYPE_PHOTO_COLLECT)
        typeList.add(TYPE_PHOTO_MINE)
        binding.rvClass.apply {
            adapter = initTypeAdapter()
            // Two columns for the two default tabs; observe resets spanCount to typeList.size
            // after each rebuild.
            layoutManager = GridLayoutManager(this@DialCenterActivity, 2)
            setHasFixedSize(true)
        }
        binding.rvDial.apply {
            adapter = initDialAdapter()
            layoutManager = LinearLayoutManager(this@DialCenterActivity)
        }
        // Retry button on the offline panel: connectivity is checked asynchronously, and when
        // offline only a toast is shown and the panel stays; otherwise the same request as
        // initData starts.
        setViewsClickListener({
            NetworkUtils.isAvailableAsync {
                if (!it) {
                    ToastUtils.showToast(R.string.not_network_tips)
                    return@isAvailableAsync
                }
                dialog?.show()
                viewModel.getDialCenterList()
            }
        }, binding.llNoNet.btnRefresh)
    }

    /**
     * Sticky subscription on the main thread, so a disconnect event posted before registration in
     * initView is still delivered. Only that action is handled; others are ignored.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEventMessage(msg: EventMessage) {
        when (msg.action) {
            "ACTION_NETWORK_DISCONNECTED" -> {
                offlineView()
            }
        }
    }

    /**
     * The panel is hidden again only by the observers when a response arrives.
     */
    private fun offlineView() {
        binding.llNoNet.layoutMain.visibility = View.VISIBLE
        binding.rvDial.visibility = View.GONE
    }

    /**
     * Outer adapter with one row per category in dialList, each row holding its own preview grid.
     */
    private fun initDialAdapter(): MultiItemCommonAdapter<DialCenterListResponse.Data, ItemDialCenterBinding> {
        return object : MultiItemCommonAdapter<DialCenterListResponse.Data, ItemDialCenterBinding>(
            dialList
        ) {
            override fun getItemType(t: DialCenterListResponse.Data): Int {
                return 0
            }

            override fun createBinding(parent: ViewGroup, viewType: Int): ItemDialCenterBinding {
                return ItemDialCenterBinding.inflate(layoutInflater, parent, false)
            }

            /**
             * Builds the row's preview list: for 8 dials, indices 0 to 4 are copied and the "more"
             * entry makes 6 cells; for 3 dials, all 3 plus "more" make 4. A null or empty dial
             * list leaves the grid empty, with no "more" cell.
             */
            override fun convert(v: ItemDialCenterBinding, t: DialCenterListResponse.Data, position: Int) {
                v.tvName.text = viewModel.getDialTypeNameByTypeId(t)
                val list: MutableList<DialCenterListResponse.Data.Dial> = mutableListOf()
                if (!t.dialList.isNullOrEmpty()) {
                    // Show at most five previews per type
                    if (t.dialList!!.size <= 5) {
                        list.addAll(t.dialList!!)
                    } else {
                        for (i in t.dialList!!.indices) {
                            if (i < 5) {
                                list.add(t.dialList!![i])
                            }
                        }
                    }
                    // A dial with id "-1" is the trailing "more" entry
                    list.add(DialCenterListResponse.Data.Dial().also { it.dialId = "-1" })
                }
                // A new adapter and layout manager are set on every bind, so a recycled row always
                // shows this row's category.
                v.rvDial.apply {
                    adapter = initDialListAdapter(t, list)
                    layoutManager = GridLayoutManager(this@DialCenterActivity, 3)
                    setHasFixedSize(true)
                }
            }

            /**
             * Nested grid adapter for one category; top is that category, used to route preview
             * clicks and passed whole to the "more" screen.
             */
            private fun initDialListAdapter(
                top: DialCenterListResponse.Data,
                data: List<DialCenterListResponse.Data.Dial>
            ): MultiItemCommonAdapter<DialCenterListResponse.Data.Dial, ViewBinding> {
                // Read once per nested adapter and used to size every cell.
                val screenWidth = ScreenUtils.getScreenWidth()
                return object :
                    MultiItemCommonAdapter<DialCenterListResponse.Data.Dial, ViewBinding>(data) {
                    override fun getItemType(t: DialCenterListResponse.Data.Dial): Int {
                        // Kind 1 is the "more" cell, kind 0 a preview.
                        return if (t.dialId == "-1") 1 else 0
                    }

                    override fun createBinding(parent: ViewGroup, viewType: Int): ViewBinding {
                        if (viewType == 0) {
                            return ItemDialCenterPreviewBinding.inflate(
                                layoutInflater,
                                parent,
                                false
                            )
                        }
                        return ItemDialCenterMoreBinding.inflate(layoutInflater, parent, false)
                    }

                    override fun convert(v: ViewBinding, t: DialCenterListResponse.Data.Dial, position: Int) {
                        if (v is ItemDialCenterPreviewBinding) {
                            // Width left after 28, 18 and 30 dp of margins, split into three
                            // square cells; on a 1080 px screen at density 3 that is (1080 - 84 -
                            // 54 - 90) / 3 = 284 px.
                            val itemWidth = (screenWidth - SizeUtils.dp2px(28f) - SizeUtils.dp2px(18f) - SizeUtils.dp2px(30f)) / 3f
                            v.ivItem.layoutParams = v.ivItem.layoutParams.apply {
                                height = itemWidth.toInt()
                                width = itemWidth.toInt()
                            }
                            v.tvItemName.text = t.dialName
                            // A preview with a null or empty id shows the placeholder and returns
                            // before a click listener is attached.
                            if (t.dialId.isNullOrEmpty()) {
                                GlideApp.with(this@DialCenterActivity)
                                    .load(if(Global.dialShape == "2") R.mipmap.dial_round_more else R.mipmap.dial_more)
                                    .centerInside().into(v.ivItem)
                                return
                            } else if (t.effectImgUrl.isNullOrEmpty()) {
                                GlideApp.with(this@DialCenterActivity)
                                    .load(if(Global.dialShape == "2") R.mipmap.dial_round_more else R.mipmap.dial_more)
                                    .centerInside().into(v.ivItem)
                            } else {
                                // Dial shape "2" picks the round placeholder, used both while
                                // loading and on failure.
                                GlideApp.with(this@DialCenterActivity).load(t.effectImgUrl)
                                    .placeholder(if(Global.dialShape == "2") R.mipmap.dial_round_more else R.mipmap.dial_more)
                                    .error(if(Global.dialShape == "2") R.mipmap.dial_round_more else R.mipmap.dial_more)
                                    .centerInside().into(v.ivItem)
                            }
                            // Taps do nothing unless viewModel.isConnected() returns true.
                            setViewsClickListener({
                                if (!viewModel.isConnected()) return@setViewsClickListener
                                // Type "-1" holds the user's DIY dials
                                if (top.dialTypeId == "-1") {
                                    startActivity(
                                        Intent(
                                            this@DialCenterActivity,
                                            DiyDialActivity::class.java
                                        ).putExtra("dialId", t.dialId)
                                    )
                                } else {
                                    LogUtils.i(javaClass.simpleName, "protocol type = " + SpUtils.protocolType)
                                    // Protocol "Berry" goes to the Berry details screen; any other
                                    // value goes to the BLE one.
                                    if (SpUtils.protocolType == "Berry") {
                                        startActivity(
                                            Intent(this@DialCenterActivity, DialDetailsByBerryActivity::class.java).apply {
                                                putExtra("url", t.effectImgUrl)
                                                putExtra("dialId", t.dialId)
                                            })
                                    } else {
                                        startActivity(
                                            Intent(this@DialCenterActivity, DialDetailsByBleActivity::class.java).apply {
                                                putExtra("url", t.effectImgUrl)
                                                putExtra("dialId", t.dialId)
                                            })
                                    }
                                }
                            }, v.lyItem)
                        } else if (v is ItemDialCenterMoreBinding) {
                            // Same square size as the preview cells, so the "more" cell lines up
                            // in the grid.
                            val itemWidth = (screenWidth - SizeUtils.dp2px(28f) - SizeUtils.dp2px(18f) - SizeUtils.dp2px(30f)) / 3f
                            v.ivItem.layoutParams = v.ivItem.layoutParams.apply {
                                height = itemWidth.toInt()
                                width = itemWidth.toInt()
                            }
                            // Under a right-to-left layout the arrow's rotation is reset to 0.
                            if (resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL) {
                                v.ivNext.rotation = 0f
                            }
                            if(Global.dialShape == "2"){
                                v.ivItem.setImageDrawable(
                                    ContextCompat.getDrawable(
                                        this@DialCenterActivity,
                                        R.mipmap.dial_round_more
                                    )
                                )
                            }else{
                                v.ivItem.setImageDrawable(
                                    ContextCompat.getDrawable(
                                        this@DialCenterActivity,
                                        R.mipmap.dial_more
                                    )
                                )
                            }
                            // Opens the full category, passing the whole category serialized to
                            // JSON.
                            setViewsClickListener({
                                startActivity(
                                    Intent(
                                        this@DialCenterActivity,
                                        DialTypeActivity::class.java
                                    ).putExtra(DialTypeActivity.ACTIVITY_DATA, GsonUtils.toJson(top))
                                )
                            }, v.lyItem)
                        }
                    }

                }
            }
        }
    }

    /**
     * Adapter for the tab row, one cell per entry in typeList.
     */
    private fun initTypeAdapter(): MultiItemCommonAdapter<Int, ItemDialTypeBinding> {
        return object : MultiItemCommonAdapter<Int, ItemDialTypeBinding>(typeList) {
            override fun getItemType(t: Int): Int {
                return 0
            }

            override fun createBinding(parent: ViewGroup, viewType: Int): ItemDialTypeBinding {
                return ItemDialTypeBinding.inflate(layoutInflater, parent, false)
            }

            override fun convert(v: ItemDialTypeBinding, t: Int, position: Int) {
                when (t) {
                    TYPE_PHOTO_ALBUM -> {
                        GlideApp.with(this@DialCenterActivity).load(R.mipmap.dial_type_album)
                            .into(v.iv)
                        // The album label comes from the album category through the view model,
                        // with a fixed string while no album category is known.
                        if (albumDialList != null) {
                            v.tvName.text = viewModel.getDialTypeNameByTypeId(albumDialList!!)
                        } else {
                            v.tvName.text = getString(R.string.dial_type_5)
                        }
                    }

                    TYPE_PHOTO_DIY -> {
                        GlideApp.with(this@DialCenterActivity).load(R.mipmap.dial_type_diy).into(v.iv)
                        v.tvName.text = getString(R.string.diy_watch_face)
                    }

                    TYPE_PHOTO_MINE -> {
                        GlideApp.with(this@DialCenterActivity).load(R.mipmap.dial_type_mine).into(v.iv)
                        v.tvName.text = getString(R.string.theme_center_tab_my_center)
                    }
                    TYPE_PHOTO_COLLECT->{
                        GlideApp.with(this@DialCenterActivity).load(R.mipmap.dial_type_collect).into(v.iv)
                        v.tvName.text = getString(R.string.theme_center_tab_my_collect)
                    }
                }
                // Album and DIY tabs pass their category as JSON to DialTypeActivity; mine and
                // collection open their own screens without extras.
                setViewsClickListener({
                    when (t) {
                        TYPE_PHOTO_ALBUM -> {
                            startActivity(
                                Intent(
                                    this@DialCenterActivity,
                                    DialTypeActivity::class.java
                                ).putExtra(
                                    DialTypeActivity.ACTIVITY_DATA,
                                    GsonUtils.toJson(albumDialList)
                                )
                            )
                        }

                        TYPE_PHOTO_DIY -> {
                            startActivity(
                                Intent(
                                    this@DialCenterActivity,
                                    DialTypeActivity::class.java
                                ).putExtra(
                                    DialTypeActivity.ACTIVITY_DATA,
                                    GsonUtils.toJson(diyDailList)
                                )
                            )
                        }

                        TYPE_PHOTO_MINE -> {
                            startActivity(
                                Intent(
                                    this@DialCenterActivity,
                                    MyDialActivity::class.java
                                )
                            )
                        }

                        TYPE_PHOTO_COLLECT -> {
                            startActivity(
                                Intent(
                                    this@DialCenterActivity,
                                    DialCollectActivity::class.java
                                )
                            )
                        }
                    }
                }, v.root)
            }

        }
    }

    override fun initData() {
        super.initData()
        // Observers are installed before the first request is made.
        observe()
        deviceSettingBean = Global.deviceSettingBean
        // If offline at start, the offline panel shows and no request is made; otherwise the
        // dialog is shown and the catalogue requested.
        NetworkUtils.isAvailableAsync {
            if (!it) {
                offlineView()
                return@isAvailableAsync
            }
            dialog?.show()
            viewModel.getDialCenterList()
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun observe() {
        viewModel.dialCenterList.observe(this) {
            // Null values are skipped entirely, leaving the dialog and refresh state as they were.
            if (it == null) return@observe
            // With DIY support the dialog and refresh stay active until the DIY observer runs;
            // without it they end here.
            if (deviceSettingBean?.functionRelated?.diy == true) {
                viewModel.getDiyHomeList()
            } else {
                dismissDialog()
                binding.lyRefresh.complete()
                binding.llNoNet.layoutMain.visibility = View.GONE
            }
            // The list is made visible whatever the response code.
            binding.rvDial.visibility = View.VISIBLE
            // Only code "0000" counts as success; other codes leave the tabs and rows unchanged.
            if (it.code == "0000") {
                // A null or empty list keeps the previous tabs, and dialList keeps its previous
                // rows.
                if (!it.data?.list.isNullOrEmpty()) {
                    // Tabs are rebuilt from scratch, which drops any DIY tab until the DIY
                    // observer adds it again. With an album category the order is album,
                    // collection, mine.
                    typeList.clear()
                    // Type id "5" is the photo album type, shown as its own tab
                    albumDialList = it.data!!.list!!.firstOrNull { data -> data.dialTypeId == "5" }
                    if (albumDialList != null) {
                        typeList.add(TYPE_PHOTO_ALBUM)
                        typeList.add(TYPE_PHOTO_COLLECT)
                        typeList.add(TYPE_PHOTO_MINE)
                    }else{
                        typeList.add(TYPE_PHOTO_COLLECT)
                        typeList.add(TYPE_PHOTO_MINE)
                    }
                    (binding.rvClass.layoutManager as GridLayoutManager).spanCount = typeList.size
                    binding.rvClass.adapter?.notifyDataSetChanged()
                    dialList.clear()
                    // The album category appears only as a tab, and categories with no dials get
                    // no row.
                    for (data in it.data?.list!!) {
                        if (data.dialTypeId == "5") continue
                        if (!data.dialList.isNullOrEmpty()) {
                            dialList.add(data)
                        }
                    }
                    // The list refresh is posted to the view's message queue instead of running
                    // inline.
                    binding.rvDial.post {
                        binding.rvDial.adapter?.notifyDataSetChanged()
                    }
                }
            }
        }
        // Second stage of the request when DIY is supported; any non-null value ends the loading
        // and refresh state whatever its code.
        viewModel.diyHomeList.observe(this) {
            if (it == null) {
                return@observe
            }
            dismissDialog()
            binding.lyRefresh.complete()
            binding.llNoNet.layoutMain.visibility = View.GONE
            binding.rvDial.visibility = View.VISIBLE
            if (it.code == "0000") {
                if (!it.data?.list.isNullOrEmpty()) {
                    // Inserts DIY at index 1, right after the first tab: [album, collection, mine]
                    // becomes [album, DIY, collection, mine] with span 4, and [collection, mine]
                    // becomes [collection, DIY, mine] with span 3. The contains check keeps
                    // repeated responses from adding it twice.
                    if (!typeList.contains(TYPE_PHOTO_DIY)) typeList.add(TYPE_PHOTO_DIY, TYPE_PHOTO_DIY);
                    (binding.rvClass.layoutManager as GridLayoutManager).spanCount = typeList.size
                    binding.rvClass.adapter?.notifyDataSetChanged()
                    // Wraps the DIY dials as a category with type id "-1", copying only the id,
                    // name and image url of each.
                    val diyData = DialCenterListResponse.Data().apply {
                        dialTypeId = "-1"
                        dialList =
                            mutableListOf<DialCenterListResponse.Data.Dial>().apply {
                                for (dial in it.data?.list.orEmpty()) {
                                    add(DialCenterListResponse.Data.Dial().apply {
                                        dialId = dial.dialId
                                        dialName = dial.dialName
                                        effectImgUrl = dial.effectImgUrl
                                    })
                                }
                            }
                    }
                    // The copy has one entry per source dial, so this holds whenever the outer
                    // non-empty check passed.
                    if (!diyData.dialList.isNullOrEmpty()) {
                        diyDailList = diyData
                    }
                }
            }
        }
    }

    private fun dismissDialog() {
        DialogUtils.dismissDialog(dialog)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Balances the registration made in initView, and the dialog is dismissed so it does not
        // outlive the activity.
        AppUtils.unregisterEventBus(this)
        DialogUtils.dismissDialog(dialog)
    }

}
