/*
 * Shows a paged list of feedback replies from UserModel.feedBackMsgReplyList, with
 * pull-to-refresh, load-more and a retry button. One LiveData observer handles every response,
 * whether it came from the first load, a refresh, a load-more or a retry. The shared page counter
 * tells that observer whether to replace the list or append to it. Tapping a row opens
 * MsgDetailsActivity, and the result that comes back changes that row's status fields in place. A
 * sticky EventBus disconnect event, or an empty first page, swaps the list for the no-network
 * layout.
 */
package com.zaldevel.infowear.ui.user

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.TimeUtils
import com.zaldevel.infowear.base.BaseActivity
import com.zaldevel.infowear.R
import com.zaldevel.infowear.databinding.ActivityMsgCenterBinding
import com.zaldevel.infowear.databinding.ItemMsgCenterBinding
import com.zaldevel.infowear.dialog.DialogUtils
import com.zaldevel.infowear.https.response.FBMsgReplyListResponse.FBMsgReplyListItem
import com.zaldevel.infowear.ui.adapter.CommonAdapter
import com.zaldevel.infowear.ui.eventbus.EventMessage
import com.zaldevel.infowear.ui.refresh.CustomizeRefreshHeader
import com.zaldevel.infowear.utils.AppUtils
import com.zaldevel.infowear.utils.ToastUtils
import com.zaldevel.infowear.viewmodel.UserModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@AndroidEntryPoint(BaseActivity::class)
class MsgCenterActivity :
    Hilt_MsgCenterActivity<ActivityMsgCenterBinding, UserModel>(ActivityMsgCenterBinding::inflate, UserModel::class.java) {

    private var dialog: Dialog? = null
    /**
     * The adapter is built on this same list, so new pages are added to it in place and followed
     * by notifyDataSetChanged rather than replacing it.
     */
    private var datas: MutableList<FBMsgReplyListItem> = mutableListOf()
    /**
     * This is the 1-based page last requested. Load-more raises it, refresh and retry set it back
     * to 1, and an empty later page lowers it again.
     */
    private var page = 1
    /**
     * Load-more only fires a request when the list size is a multiple of this value. With 40 items
     * it asks for page 3; with 35 it treats the list as complete.
     */
    private val pageSize = 20
    private lateinit var startDetailsResult: ActivityResultLauncher<Intent>

    override fun setTitleId(): Int {
        setKeyBoard(false)
        return binding.title.layoutTitle.id
    }

    override fun initView() {
        super.initView()
        setTvTitle(R.string.msg_center)
        AppUtils.registerEventBus(this)
        dialog = DialogUtils.showLoad(this)
        // The header check is posted to run later on the main thread, and the cast happens only
        // when the header is the custom type.
        binding.lyRefresh.post {
            if (binding.lyRefresh.refreshHeader is CustomizeRefreshHeader) {
                (binding.lyRefresh.refreshHeader as CustomizeRefreshHeader).setCanShowRefreshing(true)
            }
        }
        binding.llNoNet.layoutMain.visibility = View.GONE
        binding.rvMsg.layoutManager = LinearLayoutManager(this)
        binding.rvMsg.setHasFixedSize(true)
        binding.rvMsg.adapter = initAdapter()
        // When the network is unavailable, the screen shows the offline view and makes no request,
        // so the loading dialog is never shown.
        NetworkUtils.isAvailableAsync {
            if(!it){
                offlineView()
                return@isAvailableAsync
            }
            dialog?.show()
            viewModel.feedBackMsgReplyList()
        }
        initEvent()
        initActivityResult()
    }

    private fun initActivityResult() {
        // registerForActivityResult has to be called before the activity is started, and the
        // launcher is stored for use in startGotoMsgDetails.
        startDetailsResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // The details screen sends back the item's feedbackId in "result". A cancel turns an
            // unread reply (dataStatus "1") into "2", which hides the "new" badge in convert.
            if (it.resultCode == Activity.RESULT_CANCELED){
                val result = it.data?.getStringExtra("result")
                for (item in datas){
                    if (result == item.feedbackId){
                        if (item.dataStatus == "1") {
                            item.dataStatus = "2"
                            binding.rvMsg.adapter?.notifyItemChanged(datas.indexOf(item))
                        }
                        break
                    }
                }
            }else if (it.resultCode == Activity.RESULT_OK){
                // An OK result sets processingStatus to "3", so convert's else branch shows the
                // "complete" badge for that row.
                val result = it.data?.getStringExtra("result")
                for (item in datas){
                    if (result == item.feedbackId) {
                        item.processingStatus = "3"
                        binding.rvMsg.adapter?.notifyItemChanged(datas.indexOf(item))
                        break
                    }
                }
            }
        }
    }

    /**
     * Because the subscription is sticky, a disconnect event posted before registerEventBus is
     * still delivered once this activity registers.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEventMessage(msg: EventMessage) {
        if(msg.action == "ACTION_NETWORK_DISCONNECTED"){
            offlineView()
        }
    }

    fun offlineView(){
        binding.llNoNet.layoutMain.visibility = View.VISIBLE
        binding.rvMsg.visibility = View.GONE
    }

    override fun initData() {
        super.initData()
        // Every request ends up here, so the loading dialog is dismissed first. A null value
        // leaves the list as it was.
        viewModel.feedBackMsgReplyList.observe(this){
            DialogUtils.dismissDialog(dialog)
            it?:return@observe
            binding.lyRefresh.complete()
            LogUtils.d("RepluList:${GsonUtils.toJson(it)}")
            // An empty first page reuses the no-network layout as the empty view.
            if(it.list.isNullOrEmpty()){
                if(page == 1){
                    binding.llNoNet.layoutMain.visibility = View.VISIBLE
                    binding.rvMsg.visibility = View.GONE
                }else{
                    // This reverts the increment made by load-more. For example, if page 3 comes
                    // back empty, page returns to 2 and load-more is switched off until a refresh.
                    page--
                    binding.lyRefresh.setEnableLoadMore(false)
                }
            }else{
                binding.llNoNet.layoutMain.visibility = View.GONE
                binding.rvMsg.visibility = View.VISIBLE
                // Only page 1 replaces the current rows; every later page is appended to them.
                if(page == 1) datas.clear()
                datas.addAll(it.list!!)
                binding.rvMsg.adapter?.notifyDataSetChanged()
            }
        }
    }

    private fun initEvent(){
        binding.lyRefresh.setOnRefreshListener {
            // Load-more is switched back on here because an earlier short or empty page may have
            // turned it off.
            binding.lyRefresh.setEnableLoadMore(true)
            dialog?.show()
            page = 1
            viewModel.feedBackMsgReplyList()
        }
        binding.lyRefresh.setOnLoadMoreListener {
            // With 20 items, 20 % 20 == 0, so page 2 is requested. With 25 items the last page is
            // already loaded, so load-more is disabled and finished after a 1000 delay.
            if(datas.isNullOrEmpty() || datas.size % pageSize != 0){
                binding.lyRefresh.setEnableLoadMore(false)
                binding.lyRefresh.finishLoadMore(1000)
            }else{
                dialog?.show()
                page++
                viewModel.feedBackMsgReplyList(page,pageSize)
            }
        }
        // The retry button sits inside the no-network layout. It checks connectivity again, then
        // reloads from page 1 just as a refresh does.
        setViewsClickListener({
            ///网络检测
            NetworkUtils.isAvailableAsync {
                if(!it){
                    ToastUtils.showToast(R.string.not_network_tips)
                    return@isAvailableAsync
                }
                dialog?.show()
                page = 1
                binding.lyRefresh.setEnableLoadMore(true)
                viewModel.feedBackMsgReplyList()
            }
        },binding.llNoNet.btnRefresh)
    }

    private fun initAdapter(): CommonAdapter<FBMsgReplyListItem, ItemMsgCenterBinding> {
        return object : CommonAdapter<FBMsgReplyListItem, ItemMsgCenterBinding>(datas) {
            override fun createBinding(
                parent: ViewGroup,
                viewType: Int
            ): ItemMsgCenterBinding {
                return ItemMsgCenterBinding.inflate(layoutInflater,parent,false)
            }

            override fun convert(
                v: ItemMsgCenterBinding,
                t: FBMsgReplyListItem,
                position: Int
            ) {
                // The question type name comes from a coroutine on viewModelScope, so the text is
                // set when that call returns, and a null name becomes an empty string.
                viewModel.viewModelScope.launch {
                    v.tvType.text= viewModel.getQuestionTypeName(t.questionType) ?: ""
                }
                v.tvDescription.text = t.contentDescription
                // The Blankj TimeUtils parses timeOfFailure using the "yyyy-MM-dd HH:mm" pattern.
                // The app's own TimeUtils then formats those millis with "yMMMd".
                val formartTime = com.zaldevel.infowear.utils.TimeUtils.millis2YmdString(
                    TimeUtils.string2Millis(t.timeOfFailure,"yyyy-MM-dd HH:mm"),
                    "yMMMd"
                )
                v.tvDate.text = formartTime

                // When processingStatus is "2", the row shows a "new" badge only while dataStatus
                // is "1"; otherwise the badge is INVISIBLE, so it keeps its space. Any other
                // processingStatus shows the "complete" badge.
                when{
                    t.processingStatus == "2" -> {
                        if (t.dataStatus == "1"){
                            v.tvStatus.visibility = View.VISIBLE
                            v.tvStatus.background = ContextCompat.getDrawable(this@MsgCenterActivity, R.mipmap.icon_msg_new)
                            v.tvStatus.setTextColor(ContextCompat.getColor(this@MsgCenterActivity, R.color.white))
                            v.tvStatus.text = getString(R.string.f_msg_new)
                        }else{
                            v.tvStatus.visibility = View.INVISIBLE
                        }
                    }
                    else ->{
                        v.tvStatus.visibility = View.VISIBLE
                        v.tvStatus.background = ContextCompat.getDrawable(this@MsgCenterActivity, R.mipmap.icon_msg_complete)
                        v.tvStatus.setTextColor(ContextCompat.getColor(this@MsgCenterActivity, R.color.white))
                        v.tvStatus.text = getString(R.string.f_msg_complete)
                    }
                }
                // Debouncing keeps a double tap from launching the details screen twice.
                ClickUtils.applySingleDebouncing(v.root) {
                    startGotoMsgDetails(t)
                }
            }
        }
    }

    private fun startGotoMsgDetails(t: FBMsgReplyListItem) {
        val intent = Intent(this, MsgDetailsActivity::class.java).apply {
            // The whole item is sent as JSON under "params", and the matching feedbackId is
            // expected back under "result".
            putExtra("params",GsonUtils.toJson(t))
        }
        startDetailsResult.launch(intent)
    }


    override fun onDestroy() {
        super.onDestroy()
        // This pairs with the registerEventBus call in initView so the activity stops receiving
        // events once it is destroyed.
        AppUtils.unregisterEventBus(this)
    }
}
