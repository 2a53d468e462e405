/*
 * Shows the user's collected watch faces in a three-column grid, loading them through
 * DeviceModel.getDialCollectList and reacting to results in the dialCollectList observer set up in
 * initData. A fetch starts on every resume, on pull-to-refresh and from the no-network retry
 * button, and each one shows the shared loading dialog, which the observer dismisses. The data
 * list is shared with the adapter, so the observer refills it in place and then notifies the
 * adapter. An unavailable network or a sticky disconnect event switches the screen to the offline
 * layout. Tapping a tile opens a details screen chosen by SpUtils.protocolType, but only while the
 * view model reports a connection.
 */
package com.zaldevel.infowear.ui.device.theme

import android.app.Dialog
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.zaldevel.infowear.R
import com.zaldevel.infowear.databinding.ActivityDialTypeBinding
import com.zaldevel.infowear.databinding.ItemDialCenterPreviewBinding
import com.zaldevel.infowear.dialog.DialogUtils
import com.zaldevel.infowear.https.response.DialCollectListResponse
import com.zaldevel.infowear.ui.adapter.MultiItemCommonAdapter
import com.zaldevel.infowear.ui.data.Global
import com.zaldevel.infowear.ui.device.theme.details.DialDetailsByBerryActivity
import com.zaldevel.infowear.ui.device.theme.details.DialDetailsByBleActivity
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

@AndroidEntryPoint(BaseViewModelActivity::class)
class DialCollectActivity :
    Hilt_DialCollectActivity<ActivityDialTypeBinding, DeviceModel>(
        ActivityDialTypeBinding::inflate,
        DeviceModel::class.java
    ),
    View.OnClickListener {
    override fun setTitleId(): Int = binding.title.layoutTitle.id

    /**
     * The adapter is built over this same list instance, so results must be cleared and added here
     * rather than assigned as a new list, or the grid would keep the old items.
     */
    private val data = mutableListOf<DialCollectListResponse.Data>()
    private var dialog: Dialog? = null

    override fun initView() {
        super.initView()
        setTvTitle(getString(R.string.theme_center_tab_my_collect))
        // 注册eventBus
        AppUtils.registerEventBus(this)
        // A single dialog is reused by every fetch and dismissed either by the observer or in
        // onDestroy.
        dialog = DialogUtils.showLoad(this, false, false)
        // The empty state shows until the first successful response decides between it and the
        // grid.
        binding.llCollectNoData.visibility = View.VISIBLE
        binding.rvList.visibility = View.GONE
        binding.rvList.apply {
            adapter = initDialAdapter()
            layoutManager = GridLayoutManager(this@DialCollectActivity, 3)
        }
        // This is posted so it runs after layout, when the header is attached; the type check
        // guards the cast in case another header class is in use.
        binding.lyRefresh.post {
            if (binding.lyRefresh.refreshHeader is CustomizeRefreshHeader) {
                (binding.lyRefresh.refreshHeader as CustomizeRefreshHeader).setCanShowRefreshing(true)
            }
        }
        binding.lyRefresh.setOnRefreshListener {
            dialog?.show()
            viewModel.getDialCollectList()
        }
        binding.lyRefresh.setEnableLoadMore(false)
        binding.btnFinish.setOnClickListener(this)
        binding.llNoNet.btnRefresh.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        val id = v?.id
        when (id) {
            binding.btnFinish.id -> finish()
            binding.llNoNet.btnRefresh.id -> {
                // The network is checked asynchronously; if it is unavailable, only a toast
                // appears and the offline layout stays visible.
                NetworkUtils.isAvailableAsync { isAvailable: Boolean ->
                    if (!isAvailable) {
                        ToastUtils.showToast(R.string.not_network_tips)
                        return@isAvailableAsync
                    }
                    dialog?.show()
                    viewModel.getDialCollectList()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Because this runs on every resume, coming back from a details screen reloads the list;
        // with no network the offline layout is shown and no request is made.
        NetworkUtils.isAvailableAsync { isAvailable: Boolean ->
            if (!isAvailable) {
                offlineView()
                return@isAvailableAsync
            }
            dialog?.show()
            viewModel.getDialCollectList()
        }
    }

    /**
     * As a sticky subscriber it still receives a disconnect posted before registration in
     * initView; it runs on the main thread because it changes views.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEvent(msg: EventMessage) {
        if (msg.action == "ACTION_NETWORK_DISCONNECTED") {
            offlineView()
        }
    }

    /**
     * 离线模式
     */
    private fun offlineView() {
        // Both the grid and the empty state are hidden so only the no-network layout shows; the
        // observer hides it again on the next response.
        binding.llNoNet.layoutMain.visibility = View.VISIBLE
        binding.rvList.visibility = View.GONE
        binding.llCollectNoData.visibility = View.GONE
    }

    /**
     * 监听liveData
     */
    override fun initData() {
        super.initData()
        viewModel.dialCollectList.observe(this) {
            // A null value is ignored, so the dialog and the refresh indicator stay as they are.
            it ?: return@observe
            DialogUtils.dismissDialog(dialog)
            binding.lyRefresh.complete()
            binding.llNoNet.layoutMain.visibility = View.GONE
            // Only code "0000" counts as success; any other code shows the empty state without
            // clearing data, so the hidden adapter keeps its previous items.
            if (it.code == "0000") {
                data.clear()
                it.data?.collectList?.let { list -> data.addAll(list) }
                binding.llCollectNoData.visibility = if (data.isEmpty()) View.VISIBLE else View.GONE
                binding.rvList.visibility = if (data.isEmpty()) View.GONE else View.VISIBLE
                // When the list is empty the grid is already hidden, so the adapter is not
                // notified.
                if (data.isNotEmpty()) {
                    binding.rvList.adapter?.notifyDataSetChanged()
                }
            } else {
                binding.llCollectNoData.visibility = View.VISIBLE
                binding.rvList.visibility = View.GONE
            }
        }
    }

    private fun initDialAdapter(): MultiItemCommonAdapter<DialCollectListResponse.Data, ItemDialCenterPreviewBinding> {
        //屏幕尺寸
        val screenWidth = ScreenUtils.getScreenWidth()
        return object :
            MultiItemCommonAdapter<DialCollectListResponse.Data, ItemDialCenterPreviewBinding>(data) {
            override fun createBinding(
                parent: ViewGroup,
                viewType: Int
            ): ItemDialCenterPreviewBinding {
                return ItemDialCenterPreviewBinding.inflate(layoutInflater, parent, false)
            }

            override fun convert(
                v: ItemDialCenterPreviewBinding,
                t: DialCollectListResponse.Data,
                position: Int
            ) {
                // The tile side is the screen width minus 28dp and three 10dp gaps, split into
                // three. For example, 1080px at density 3 gives (1080 - 84 - 90) / 3 = 302px.
                val width =
                    (screenWidth - SizeUtils.dp2px(28f) - SizeUtils.dp2px(10f * 3)) / 3f
                val layoutParams = v.ivItem.layoutParams
                layoutParams.width = width.toInt()
                // Setting the height to the width makes each tile square.
                layoutParams.height = layoutParams.width
                v.ivItem.layoutParams = layoutParams

                v.tvItemName.text = t.dialName
                // An item without a dialId gets the placeholder and no click listener, which
                // clears any listener left on a recycled view; the return skips the listener setup
                // below.
                if (t.dialId.isNullOrEmpty()) {
                    GlideApp.with(this@DialCollectActivity)
                        .load(
                            if (Global.dialShape == "2")
                                R.mipmap.dial_round_more
                            else
                                R.mipmap.dial_more
                        )
                        .centerInside()
                        .into(v.ivItem)
                    v.lyItem.setOnClickListener(null)
                    return
                }
                // When dialShape is "2" the round placeholder is used, otherwise the other one;
                // the same choice serves as the placeholder and the error image for remote loads.
                if (t.imgUrl.isNullOrEmpty()) {
                    GlideApp.with(this@DialCollectActivity)
                        .load(
                            if (Global.dialShape == "2")
                                R.mipmap.dial_round_more
                            else
                                R.mipmap.dial_more
                        )
                        .centerInside()
                        .into(v.ivItem)
                } else {
                    GlideApp.with(this@DialCollectActivity)
                        .load(t.imgUrl)
                        .placeholder(
                            if (Global.dialShape == "2")
                                R.mipmap.dial_round_more
                            else
                                R.mipmap.dial_more
                        )
                        .error(
                            if (Global.dialShape == "2")
                                R.mipmap.dial_round_more
                            else
                                R.mipmap.dial_more
                        )
                        .centerInside()
                        .into(v.ivItem)
                }
                // A click does nothing while isConnected() is false. "Berry" opens the Berry
                // details screen, and any other protocol value opens the BLE one; both receive the
                // url and dialId extras.
                setViewsClickListener(View.OnClickListener {
                    if (viewModel.isConnected()) {
                        if (SpUtils.protocolType=="Berry") {
                            startActivity(
                                Intent(
                                    this@DialCollectActivity,
                                    DialDetailsByBerryActivity::class.java
                                ).putExtra("url", t.imgUrl).putExtra("dialId",t.dialId)
                            )
                        } else {
                            startActivity(
                                Intent(
                                    this@DialCollectActivity,
                                    DialDetailsByBleActivity::class.java
                                ).putExtra("url", t.imgUrl) .putExtra("dialId",t.dialId)
                            )
                        }
                    }
                }, v.lyItem)
            }

            // Every item uses the single view type 0.
            override fun getItemType(t: DialCollectListResponse.Data): Int {
                return 0
            }
        }
    }

    /**
     * Unregistering stops events from reaching a destroyed activity, and dismissing the dialog
     * keeps it from outliving the activity window.
     */
    override fun onDestroy() {
        super.onDestroy()
        // 取消注册eventBus
        AppUtils.unregisterEventBus(this)
        DialogUtils.dismissDialog(dialog)
    }
}
