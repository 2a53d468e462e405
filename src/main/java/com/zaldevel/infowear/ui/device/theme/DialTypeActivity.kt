/*
 * Shows the dials of one dial category, parsed from a JSON extra, in a three-column grid, with an
 * optional top banner and paged loading from the view model. initView reads the category, fills
 * dialList from the payload and wires the grid adapter, the banner, the refresh and load-more
 * handlers and the initial network check. Every fetch resets or advances page and calls
 * moreDialPageByProductList; the observer in initData merges results into dialList and refreshes
 * the grid. Tapping a dial opens the Berry, BLE or DIY detail screen, chosen from the protocol
 * type and the category id, and only while the view model reports a connection. Categories "10"
 * and "11" skip all network fetching and offline handling.
 */
package com.zaldevel.infowear.ui.device.theme

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.youth.banner.adapter.BannerAdapter
import com.youth.banner.indicator.RoundLinesIndicator
import com.youth.banner.listener.OnPageChangeListener
import com.zaldevel.infowear.R
import com.zaldevel.infowear.databinding.ActivityDialTypeBinding
import com.zaldevel.infowear.databinding.ItemDialCenterPreviewBinding
import com.zaldevel.infowear.dialog.DialogUtils
import com.zaldevel.infowear.expansion.isLightTheme
import com.zaldevel.infowear.https.response.DialCenterListResponse
import com.zaldevel.infowear.ui.adapter.MultiItemCommonAdapter
import com.zaldevel.infowear.ui.data.Global
import com.zaldevel.infowear.ui.device.theme.details.DialDetailsByBerryActivity
import com.zaldevel.infowear.ui.device.theme.details.DialDetailsByBleActivity
import com.zaldevel.infowear.ui.device.theme.diy.DiyDialActivity
import com.zaldevel.infowear.ui.eventbus.EventMessage
import com.zaldevel.infowear.ui.refresh.CustomizeRefreshHeader
import com.zaldevel.infowear.utils.AppUtils
import com.zaldevel.infowear.utils.GlideApp
import com.zaldevel.infowear.utils.SpUtils
import com.zaldevel.infowear.utils.ToastUtils
import com.zaldevel.infowear.viewmodel.DeviceModel
import dagger.hilt.android.AndroidEntryPoint
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@AndroidEntryPoint(BaseMvvmActivity::class)
class DialTypeActivity :
    Hilt_DialTypeActivity<ActivityDialTypeBinding, DeviceModel>(
        ActivityDialTypeBinding::inflate,
        DeviceModel::class.java
    ) {

    companion object {
        /**
         * Intent extra key; its value must be a JSON string of DialCenterListResponse.Data, and a
         * missing or empty value makes initView finish the activity.
         */
        val ACTIVITY_DATA = "data"
    }

    override fun setTitleId(): Int {
        return binding.title.layoutTitle.id
    }

    /**
     * Index of the banner page currently selected; onBindView compares each page's position with
     * it to decide whether that page shows its name.
     */
    private var bannerShowPosition = 0

    /**
     * Category parsed from the intent; every later data!! relies on initView having returned early
     * when this stayed null.
     */
    private var data: DialCenterListResponse.Data? = null
    /**
     * One-based page number: refresh and first load set it to 1, load-more increments it, and the
     * observer clears dialList only when it equals 1.
     */
    private var page = 1 //表盘列表页码，其他类型表盘使用

    /**
     * The list handed to the grid adapter; the code mutates it in place and then calls
     * notifyDataSetChanged, so contents and notifications must stay paired.
     */
    private var dialList: MutableList<DialCenterListResponse.Data.Dial> = mutableListOf()
    /**
     * Loading dialog from DialogUtils.showLoad; it is shown before each fetch and dismissed by the
     * observer, by the offline path and in onDestroy.
     */
    private var dialog: Dialog? = null

    override fun initView() {
        super.initView()
        // orEmpty turns a missing extra into "", which keeps GsonUtils from being called and leads
        // to the finish below.
        val tempData = intent.getStringExtra(ACTIVITY_DATA).orEmpty()
        if (tempData.isNotEmpty()) {
            data = GsonUtils.fromJson(tempData, DialCenterListResponse.Data::class.java)
        }
        if (data == null) {
            finish()
            return
        }
        // Registered only after data is known to be non-null, so the sticky event handler never
        // runs before data is assigned.
        AppUtils.registerEventBus(this)

        setTvTitle(viewModel.getDialTypeNameByTypeId(data!!))
        setRightIconOrTitle(R.mipmap.icon_go_to_dial_collect, "") {
            startActivity(Intent(this, DialCollectActivity::class.java))
        }
        // The payload must carry a non-null dialList; its dials are shown right away, before any
        // network fetch replaces them.
        dialList.addAll(data!!.dialList!!)
        binding.rvList.adapter = initDialAdapter()
        binding.rvList.layoutManager = FixedGridLayoutManager(this, 3)
        binding.rvList.setHasFixedSize(true)
        dialog = DialogUtils.showLoad(this)
        // Posted to run after the current message, and it only has an effect when the refresh
        // header is a CustomizeRefreshHeader.
        binding.lyRefresh.post {
            if (binding.lyRefresh.refreshHeader is CustomizeRefreshHeader) {
                (binding.lyRefresh.refreshHeader as CustomizeRefreshHeader).setCanShowRefreshing(true)
            }
        }
        //为动态表盘、热门推荐属于轮播展示，不支持刷新和加载更多
        if (data!!.dialTypeId == "10" || data!!.dialTypeId == "11") {
            // For categories "10" and "11" both gestures are turned off, so the refresh and
            // load-more listeners below never fire for them.
            binding.lyRefresh.setEnableLoadMore(false)
            binding.lyRefresh.setEnableRefresh(false)
            if (data!!.dialTypeId == "10") { //动态表盘，有轮播
                binding.rlBanner.visibility = View.VISIBLE
                // With an empty list the banner is made visible but is never given an adapter.
                if (dialList.size > 0) {
                    var banners = mutableListOf<DialCenterListResponse.Data.Dial>()
                    // Moves up to three dials from the front of dialList into the banner, so they
                    // are not shown twice. With 5 dials, 3 go to the banner and 2 stay in the
                    // grid; with 2 dials, both go to the banner and the grid is empty.
                    while (banners.size < 3 && dialList.size > 0) {
                        banners.add(dialList.removeAt(0))
                    }
                    binding.banner
                        .addBannerLifecycleObserver(this)
                        .setAdapter(MyBannerAdapter(banners))
                        .setBannerGalleryEffect(40, 60, 0.6f)
                        .isAutoLoop(false)
                        .setIndicator(RoundLinesIndicator(this@DialTypeActivity))
                        .setIndicatorHeight(ConvertUtils.dp2px(4f))
                        .setIndicatorWidth(ConvertUtils.dp2px(72f), ConvertUtils.dp2px(24f))
                        .setIndicatorSelectedColor(
                            Color.parseColor(
                                if (isLightTheme()) "#101010" else "#FFFFFF"
                            )
                        )
                        .setIndicatorNormalColor(
                            Color.parseColor(
                                if (isLightTheme()) "#1A101010" else "#1AFFFFFF"
                            )
                        )
                        .setOnBannerListener { item, position ->
                            val data = item as DialCenterListResponse.Data.Dial?
                            if (viewModel.isConnected()) {
                                //表盘为动态表盘
                                if (SpUtils.getProtocolType() == "Berry") {
                                    //使用berry的表盘详情
                                    startActivity(
                                        Intent(
                                            this,
                                            DialDetailsByBerryActivity::class.java
                                        )
                                            .putExtra(
                                                "url",
                                                data?.effectImgUrl
                                            )
                                            .putExtra(
                                                "dialId",
                                                data?.dialId
                                            )
                                    )
                                } else {
                                    //使用ble的表盘详情
                                    startActivity(
                                        Intent(
                                            this,
                                            DialDetailsByBleActivity::class.java
                                        )
                                            .putExtra(
                                                "url",
                                                data?.effectImgUrl
                                            )
                                            .putExtra(
                                                "dialId",
                                                data?.dialId
                                            )
                                    )
                                }
                            }

                        }
                        .addOnPageChangeListener(object : OnPageChangeListener {
                            override fun onPageScrolled(
                                position: Int,
                                positionOffset: Float,
                                positionOffsetPixels: Int
                            ) {
                            }

                            // Stores the new page and, on the next message, rebinds every banner
                            // page so only the selected one keeps its name visible.
                            override fun onPageSelected(position: Int) {
                                //记录当前边位置，兼容ui紊乱问题
                                bannerShowPosition = position
                                binding.banner.post {
                                    binding.banner.adapter?.notifyDataSetChanged()
                                }
                            }

                            override fun onPageScrollStateChanged(state: Int) {
                            }
                        })
                }
                // Tells the grid that dialList shrank after the banner took its first items.
                binding.rvList.adapter?.notifyDataSetChanged()
            }
        }
        // Pull-to-refresh re-enables load-more, which a short page may have turned off, and clears
        // the grid before asking for page 1 again, so old items are not shown while the request
        // runs.
        binding.lyRefresh.setOnRefreshListener {
            dialog?.show()
            binding.lyRefresh.setEnableLoadMore(true)
            page = 1
            dialList.clear()
            binding.rvList.adapter?.notifyDataSetChanged()
            viewModel.moreDialPageByProductList(
                data?.dialTypeId ?: "",
                isDiy = data?.dialTypeId == "-1"
            )
        }

        // Load-more is allowed only when dialList holds a non-zero multiple of 21 items. With 42
        // items page goes from 2 to 3 and a request is sent; with 30 items or none, load-more is
        // turned off and the footer is closed after 2000 ms.
        binding.lyRefresh.setOnLoadMoreListener {
            //由于加载更多时是以页的形式进行，所以需要避免重复加载数据并且动态的修改每页数量导致分页失效。
            if (dialList.isEmpty() || dialList.size % 21 != 0) {
                // Once a short page is seen, load-more stays off until the next pull-to-refresh.
                binding.lyRefresh.setEnableLoadMore(false)
                binding.lyRefresh.finishLoadMore(2000)
                return@setOnLoadMoreListener
            } else {
                dialog?.show()
                // page is raised before the request, and the observer appends rather than clears
                // because page is no longer 1.
                page++
                viewModel.moreDialPageByProductList(
                    data?.dialTypeId ?: "",
                    page.toString(),
                    data?.dialTypeId == "-1"
                )
            }
        }

        // Initial load: the check runs asynchronously, and for categories "10" and "11" it only
        // closes the dialog, so their grid keeps the dials from the intent.
        NetworkUtils.isAvailableAsync { isAvailable ->
            //动态表盘、热门表盘不处理离线状态，直接返回
            if (data!!.dialTypeId == "10" || data!!.dialTypeId == "11") {
                dismissDialog()
                return@isAvailableAsync
            }
            if (isAvailable.not()) {
                //离线，无网络
                dismissDialog()
                // Offline: the no-network layout replaces the grid and no request is made; the
                // retry button below starts the fetch again.
                offlineView()
            } else {
                //在线，有网络
                dialog?.show()
                page = 1
                dialList.clear()
                binding.rvList.adapter?.notifyDataSetChanged()

                viewModel.moreDialPageByProductList(
                    data?.dialTypeId ?: "",
                    isDiy = data?.dialTypeId == "-1"
                )
            }
        }
        // Retry button on the no-network layout: it checks the network again and either shows a
        // toast or repeats the page-1 fetch, whose result hides this layout in the observer.
        setViewsClickListener(
            {
                //检测是否有网络
                NetworkUtils.isAvailableAsync { isAvailable ->
                    if (isAvailable.not()) {
                        //无网络
                        ToastUtils.showToast(R.string.not_network_tips)
                    } else {
                        dialog?.show()
                        page = 1
                        dialList.clear()
                        binding.rvList.adapter?.notifyDataSetChanged()
                        viewModel.moreDialPageByProductList(
                            data?.dialTypeId ?: "",
                            isDiy = data?.dialTypeId == "-1"
                        )
                    }
                }
            },
            binding.llNoNet.btnRefresh
        )
    }

    /**
     * Sticky, so a disconnect event posted before registration in initView is still delivered once
     * registration happens; categories "10" and "11" ignore it.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEventMessage(msg: EventMessage) {
        when (msg.action) {
            "ACTION_NETWORK_DISCONNECTED" -> {
                if (data!!.dialTypeId == "10" || data!!.dialTypeId == "11") return
                //无网络
                offlineView()
            }
        }
    }

    /**
     * Only hides the grid; the observer reverses both visibility changes when any response
     * arrives.
     */
    private fun offlineView() {
        binding.llNoNet.layoutMain.visibility = View.VISIBLE
        binding.rvList.visibility = View.GONE
    }

    override fun initData() {
        super.initData()
        // Any non-null response, whatever its code, closes the dialog, ends refresh or load-more
        // and brings the grid back from the offline view.
        viewModel.getMoreDialPageByProductList().observe(this) { it ->
            it?.let {
                dismissDialog()
                binding.lyRefresh.complete()
                binding.llNoNet.layoutMain.visibility = View.GONE
                binding.rvList.visibility = View.VISIBLE
                when (it.code) {
                    "0000" -> {
                        // A success with a null or empty list leaves dialList unchanged, so page 1
                        // keeps whatever was cleared or shown before.
                        if (it.data != null && it.data.list.isNullOrEmpty().not()) {
                            // Page 1 replaces the list and later pages append to it; refresh and
                            // first load have already cleared it, so this clear also covers
                            // results arriving in other orders.
                            if (page == 1) {
                                dialList.clear()
                            }
                            // Only dialId, effectImgUrl and dialName are copied into fresh Dial
                            // objects; the adapter reads only these three.
                            it.data.list?.forEach { info ->
                                val dial = DialCenterListResponse.Data.Dial()
                                dial.dialId = info.dialId
                                dial.effectImgUrl = info.effectImgUrl
                                dial.dialName = info.dialName
                                dialList.add(dial)
                            }
                            binding.rvList.adapter?.notifyDataSetChanged()
                        }
                    }

                    "-1" -> {
                        // Codes other than "0000" and "-1" do nothing beyond the UI reset above.
                        ToastUtils.showToast(getString(R.string.server_exception_tips))
                    }
                }
            }
        }
    }

    /**
     * Builds the grid adapter over dialList; the screen width is read once here and reused by
     * every bind.
     */
    private fun initDialAdapter():
            MultiItemCommonAdapter<DialCenterListResponse.Data.Dial, ItemDialCenterPreviewBinding> {
        val sw = ScreenUtils.getScreenWidth()
        return object :
            MultiItemCommonAdapter<DialCenterListResponse.Data.Dial, ItemDialCenterPreviewBinding>(
                dialList
            ) {
            override fun convert(
                v: ItemDialCenterPreviewBinding,
                t: DialCenterListResponse.Data.Dial,
                position: Int
            ) {
                // Each cell is a third of the width left after removing 28dp and 30dp. On a 1080
                // px screen at density 3 that is (1080 - 84 - 90) / 3 = 302 px, used for both
                // width and height.
                val itemSize = (sw - SizeUtils.dp2px(28f) - SizeUtils.dp2px(30f)) / 3.0f
                val layoutParams = v.ivItem.layoutParams
                layoutParams.width = itemSize.toInt()
                layoutParams.height = layoutParams.width
                v.ivItem.layoutParams = layoutParams
                v.tvItemName.text = t.dialName
                // A dial with an id gets its image and a click handler; one without an id gets
                // only the fallback image and no handler.
                if (t.dialId.isNullOrEmpty().not()) {
                    // The placeholder and error image, as well as the fallback when there is no
                    // URL, are picked from Global.dialShape: "2" gives dial_round_more, anything
                    // else gives dial_more.
                    if (t.effectImgUrl.isNullOrEmpty().not()) {
                        GlideApp.with(this@DialTypeActivity).load(t.effectImgUrl)
                            .placeholder(if (Global.dialShape == "2") R.mipmap.dial_round_more else R.mipmap.dial_more)
                            .error(if (Global.dialShape == "2") R.mipmap.dial_round_more else R.mipmap.dial_more)
                            .centerInside()
                            .into(v.ivItem)
                    } else {
                        GlideApp.with(this@DialTypeActivity)
                            .load(if (Global.dialShape == "2") R.mipmap.dial_round_more else R.mipmap.dial_more)
                            .centerInside()
                            .into(v.ivItem)
                    }
                    //点击去详情
                    setViewsClickListener(
                        {
                            // When the view model reports no connection, the tap does nothing.
                            if (viewModel.isConnected()) {
                                if (SpUtils.getProtocolType() == "Berry") {
                                    //使用berry的表盘详情
                                    startActivity(
                                        Intent(
                                            this@DialTypeActivity,
                                            DialDetailsByBerryActivity::class.java
                                        )
                                            .putExtra("url", t.effectImgUrl)
                                            .putExtra("dialId", t.dialId)
                                    )
                                } else {
                                    // On the non-Berry path, category "-1" opens DiyDialActivity
                                    // with only the dial id; all other categories open the BLE
                                    // details screen with both the URL and the id.
                                    if (data!!.dialTypeId == "-1") {
                                        startActivity(
                                            Intent(
                                                this@DialTypeActivity,
                                                DiyDialActivity::class.java
                                            )
                                                .putExtra("dialId", t.dialId)
                                        )
                                    } else {
                                        startActivity(
                                            Intent(
                                                this@DialTypeActivity,
                                                DialDetailsByBleActivity::class.java
                                            )
                                                .putExtra("url", t.effectImgUrl)
                                                .putExtra("dialId", t.dialId)
                                        )
                                    }

                                }
                            }
                        },
                        v.lyItem
                    )
                } else {
                    // Cells are reused, so the listener set for an earlier dial with an id must be
                    // removed here.
                    v.lyItem.setOnClickListener(null)
                    GlideApp.with(this@DialTypeActivity)
                        .load(if (Global.dialShape == "2") R.mipmap.dial_round_more else R.mipmap.dial_more)
                        .centerInside()
                        .into(v.ivItem)
                }
            }

            // Every dial uses a single view type, so createBinding always inflates the same
            // layout.
            override fun getItemType(t: DialCenterListResponse.Data.Dial): Int {
                return 0
            }

            override fun createBinding(
                parent: ViewGroup,
                viewType: Int
            ): ItemDialCenterPreviewBinding {
                return ItemDialCenterPreviewBinding.inflate(this@DialTypeActivity.layoutInflater, parent, false)
            }
        }
    }

    /**
     *  重写LayoutManager方法解决：Inconsistency detected. Invalid view holder adapter positionViewHolder
     */
    inner class FixedGridLayoutManager(context: Context, spanCount: Int) :
        GridLayoutManager(context, spanCount) {
        /**
         * Any exception from the superclass layout pass is printed and swallowed instead of being
         * passed on to RecyclerView.
         */
        override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
            try {
                super.onLayoutChildren(recycler, state)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    /**
     * Banner pages for the first dials taken from dialList; it shares bannerShowPosition with the
     * page-change listener in initView.
     */
    private inner class MyBannerAdapter(var data: MutableList<DialCenterListResponse.Data.Dial>) :
        BannerAdapter<DialCenterListResponse.Data.Dial, MyBannerAdapter.BannerViewHolder>(data) {

        inner class BannerViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            /**
             * item_dial_hot must contain ivItem, ivTop and tvName, or the !! throws when the
             * holder is created.
             */
            var ivItem: AppCompatImageView = view.findViewById(R.id.ivItem)!!
            var ivTop: AppCompatImageView = view.findViewById(R.id.ivTop)!!
            var tvName: AppCompatTextView = view.findViewById(R.id.tvName)!!
        }

        override fun onCreateHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
            return BannerViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_dial_hot, parent, false)
            )
        }

        override fun onBindView(
            holder: BannerViewHolder,
            data: DialCenterListResponse.Data.Dial,
            position: Int,
            size: Int
        ) {
            if (data.dialId.isNullOrEmpty().not()) {
                // Only the page equal to bannerShowPosition shows its name, so every page must be
                // rebound after a selection, as onPageSelected does.
                if (bannerShowPosition == position) {
                    holder.tvName.visibility = View.VISIBLE
                } else {
                    holder.tvName.visibility = View.GONE
                }
                holder.tvName.text = data.dialName
                if (data.effectImgUrl.isNullOrEmpty().not()) {
                    GlideApp
                        .with(this@DialTypeActivity)
                        .load(data.effectImgUrl)
                        .placeholder(if (Global.dialShape == "2") R.mipmap.dial_round_more else R.mipmap.dial_more)
                        .error(if (Global.dialShape == "2") R.mipmap.dial_round_more else R.mipmap.dial_more)
                        .centerInside()
                        .into(holder.ivItem)
                } else {
                    GlideApp
                        .with(this@DialTypeActivity)
                        .load(if (Global.dialShape == "2") R.mipmap.dial_round_more else R.mipmap.dial_more)
                        .centerInside()
                        .into(holder.ivItem)
                }
                // The rank badge follows the page position: 0, 1 and 2 get icons 1, 2 and 3, and
                // any higher position reuses icon 3.
                when (position) {
                    0 -> {
                        holder.ivTop.setImageDrawable(
                            ContextCompat.getDrawable(
                                this@DialTypeActivity,
                                R.mipmap.icon_dial_hot_1
                            )
                        )
                    }

                    1 -> {
                        holder.ivTop.setImageDrawable(
                            ContextCompat.getDrawable(
                                this@DialTypeActivity,
                                R.mipmap.icon_dial_hot_2
                            )
                        )
                    }

                    2 -> {
                        holder.ivTop.setImageDrawable(
                            ContextCompat.getDrawable(
                                this@DialTypeActivity,
                                R.mipmap.icon_dial_hot_3
                            )
                        )
                    }

                    else -> {
                        holder.ivTop.setImageDrawable(
                            ContextCompat.getDrawable(
                                this@DialTypeActivity,
                                R.mipmap.icon_dial_hot_3
                            )
                        )
                    }
                }
            } else {
                // Without a dial id only the fallback image is loaded; the name visibility and the
                // badge keep whatever an earlier bind left on this holder.
                GlideApp
                    .with(this@DialTypeActivity)
                    .load(if (Global.dialShape == "2") R.mipmap.dial_round_more else R.mipmap.dial_more)
                    .centerInside()
                    .into(holder.ivItem)
            }
        }
    }

    private fun dismissDialog() {
        DialogUtils.dismissDialog(dialog)
    }

    /**
     * Unregisters from the bus that initView registered with, and closes the loading dialog if it
     * is still shown.
     */
    override fun onDestroy() {
        super.onDestroy()
        AppUtils.unregisterEventBus(this)
        DialogUtils.dismissDialog(dialog)
    }
}
