/*
 * Shows the members of a circle being joined, picked by a verification code from the launching
 * intent, and keeps asking the view model for that circle's state. initData sends the first
 * request and starts DownTimerTask on the IO pool, which asks again every 3 seconds, but only
 * while isDownTimerTask is true. Each observed response sets the flag back to true, so a new poll
 * goes out only after the previous reply has arrived. The buttons clear the flag and send their
 * own request, and onDestroy cancels the task.
 */
package com.zaldevel.infowear.ui.debug.circle

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.graphics.Rect
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ThreadUtils
import com.zaldevel.infowear.R
import com.zaldevel.infowear.databinding.ActivityDebugJoinCircleBinding
import com.zaldevel.infowear.databinding.ItemCircleUserListBinding
import com.zaldevel.infowear.dialog.DialogUtils
import com.zaldevel.infowear.ui.adapter.MultiItemCommonAdapter
import com.zaldevel.infowear.ui.debug.circle.bean.CircleUserBean
import com.zaldevel.infowear.ui.debug.circle.viewmodel.CircleModel
import com.zaldevel.infowear.utils.GlideApp
import com.zaldevel.infowear.utils.SpUtils
import com.zaldevel.infowear.utils.ToastUtils
import com.zaldevel.infowear.base.BaseActivity
import dagger.hilt.android.AndroidEntryPoint

/**
 * Hilt generates Hilt_DebugJoinCircleActivity from BaseActivity, so the class extends that
 * generated name.
 */
@AndroidEntryPoint(BaseActivity::class)
class DebugJoinCircleActivity : Hilt_DebugJoinCircleActivity<ActivityDebugJoinCircleBinding, CircleModel>, View.OnClickListener {
    private val TAG = DebugJoinCircleActivity::class.java.simpleName
    /**
     * Set in initData; if it is null the screen finishes, so later non-null assertions only run
     * with a code present.
     */
    var circleVerificationCode: String? = null
    /**
     * Backing list for the adapter and the item decoration; only updateAdapterData changes its
     * contents.
     */
    private val infos: MutableList<CircleUserBean> = ArrayList()
    /**
     * Latest loading dialog; each request overwrites it, and dismissDialog closes it when a
     * response arrives.
     */
    private var dialog: Dialog? = null

    /**
     * 是否执行定时器任务 true 执行
     */
    @Volatile
    private var isDownTimerTask = true

    /**
     * Gives the base class the inflater and the view model class from which it builds binding and
     * viewModel.
     */
    constructor() : super(
    ActivityDebugJoinCircleBinding::inflate,
    CircleModel::class.java
    )
    /**
     * Lets the base class find the title bar by the root id of the included title layout.
     */
    override fun setTitleId(): Int {
        return binding.title.root.id
    }
    override fun initData() {
        // Each response is a pair of status code and body; an empty code is ignored, which leaves
        // isDownTimerTask false and so stops further polls.
        viewModel.infoCircle.observe(this) { (first, second) ->
            if (TextUtils.isEmpty(first).not()) {
                Log.i(TAG, "infoCircle = it = $first")
                // Lets the timer's next 3-second tick send another request.
                isDownTimerTask = true
                dismissDialog()
                // 0012 closes the screen, 0010 shows the empty-parameter toast, and 0000 fills the
                // view; any other code only dismisses the dialog.
                when (first) {
                    "0012" -> {
                        LogUtils.i(TAG, "无圈子")
                        finish()
                    }

                    "0010" -> {
                        ToastUtils.showToast(getString(R.string.empty_request_parameter_tips))
                    }

                    "0000" -> {
                        Log.i(TAG, "infoCircle = 成功")
                        if (second != null) {
                            if (second.data != null) {
                                Log.i(TAG, "infoCircle = result = ${second.data}")
                                if (second.data?.friendsList != null) {
                                    val circleUserBean = CircleUserBean()
                                    updateAdapterData(circleUserBean.getDataCircleUserModelInfoList(second.data?.friendsList!!))
                                }
                                if (second.data?.circleName != null) {
                                    // Example: a circle named Team is shown as (Team).
                                    binding.tvCircleName.text = "(" + (second.data?.circleName ?: "") + ")"
                                }
                                if (second.data?.dataStatus != null) {
                                    Log.i(TAG, "infoCircle dataStatus = ${second.data?.dataStatus.toString()}")
                                    // dataStatus is compared as an Int; a value of 1 passes the
                                    // same verification code to DebugMyCircleActivity and closes
                                    // this screen.
                                    if (second.data?.dataStatus?.toInt() == 1) {
                                        // dataStatus 为 1 时跳转到我的圈子信息
                                        startActivity(
                                            Intent(
                                                this@DebugJoinCircleActivity,
                                                DebugMyCircleActivity::class.java
                                            )
                                                .putExtra("circleVerificationCode", circleVerificationCode)
                                        )
                                        finish()
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Result of leaving the circle: only 0000 closes the screen, 0012 just logs, and 0010
        // shows the same toast as above.
        viewModel.exitCircle.observe(this) { (first, second) ->
            if (TextUtils.isEmpty(first).not()) {
                LogUtils.i(TAG, "exitCircle = it = $first")
                isDownTimerTask = true
                dismissDialog()
                when (first) {
                    "0012" -> {
                        LogUtils.i(TAG, "无圈子")
                    }

                    "0010" -> {
                        ToastUtils.showToast(getString(R.string.empty_request_parameter_tips))
                    }

                    "0000" -> {
                        LogUtils.i(TAG, "exitCircle = 成功")
                        finish()
                    }
                }
            }
        }
        circleVerificationCode = intent.getStringExtra("circleVerificationCode")
        LogUtils.i(TAG, "circleVerificationCode = $circleVerificationCode")
        // Without a code there is nothing to query, so the screen closes before any request is
        // sent or the timer starts.
        if (circleVerificationCode == null) {
            finish()
            return
        }
        // Cleared before the first request and before the timer starts, so the timer's first tick
        // does not send a duplicate while this request is pending.
        isDownTimerTask = false
        dialog = DialogUtils.dialogShowLoad(this@DebugJoinCircleActivity)
        viewModel.infoCircle(circleVerificationCode!!)
        // Kept in a field so onDestroy can cancel it.
        downTimerTask = DownTimerTask()
        ThreadUtils.executeByIo(downTimerTask)
    }

    override fun initView() {
        super.initView()
        setTvTitle("加入圈子")
        binding.recyclerView.layoutManager = LinearLayoutManager(this@DebugJoinCircleActivity)
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.adapter = initAdapter()
        binding.recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // Every row gets 12 dp above it, and the last row also gets 30 dp below; with 3
                // members, position 2 gets the bottom space.
                val position = parent.getChildAdapterPosition(view)
                outRect.top = ConvertUtils.dp2px(12f)
                if (position == infos.size - 1) {
                    outRect.bottom = ConvertUtils.dp2px(30f)
                }
            }
        })
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            binding.btnRefreshCircle.id -> {
                LogUtils.i("刷新数据")
                // Uses the same lock as the timer, so the timer sends nothing more until this
                // request's response sets the flag again.
                synchronized(this) { isDownTimerTask = false }
                dialog = DialogUtils.dialogShowLoad(this@DebugJoinCircleActivity)
                viewModel.infoCircle(circleVerificationCode!!)
            }

            binding.btnCancelJoinCircle.id -> {
                synchronized(this) { isDownTimerTask = false }
                dialog = DialogUtils.dialogShowLoad(this@DebugJoinCircleActivity)
                // The exitCircle observer in initData handles the reply.
                viewModel.exitCircle()
            }
        }
    }


    private fun initAdapter(): MultiItemCommonAdapter<CircleUserBean, ViewBinding> {
        return object : MultiItemCommonAdapter<CircleUserBean, ViewBinding>(infos) {
            /**
             * Every row has type 0, so createBinding and convert always take their first branch;
             * both branches build the same row.
             */
            override fun getItemType(t: CircleUserBean): Int {
                return 0
            }

            override fun createBinding(parent: ViewGroup, viewType: Int): ViewBinding {
                if (viewType == 0)
                    return ItemCircleUserListBinding.inflate(
                        layoutInflater, parent, false
                    )
                else {
                    return ItemCircleUserListBinding.inflate(
                        layoutInflater, parent, false
                    )
                }

            }

            override fun convert(v: ViewBinding, t: CircleUserBean, position: Int) {
                when (getItemType(t)) {
                    0 -> {
                        val itemCircleUserListBinding = v as ItemCircleUserListBinding
                        // Stored user id, or an empty string when none is saved, used to mark the
                        // current user's row.
                        val savedUserId = SpUtils.getValue("USER_ID", "") as String
                        // Example: with USER_ID saved as 42, a member whose userId prints as 42
                        // and whose nickname is Ann is shown as Ann(我).
                        itemCircleUserListBinding.tvNickName.text = if (t.userId.toString() == savedUserId) "${t.nickName}(我)" else t.nickName
                        GlideApp.with(this@DebugJoinCircleActivity).load(t.headUrl).into(itemCircleUserListBinding.ivUserHead)
                        // Online state, sport state and the right-hand view are hidden in this
                        // list.
                        itemCircleUserListBinding.tvOnLineState.visibility = View.GONE
                        itemCircleUserListBinding.tvSportStateTitle.visibility = View.GONE
                        itemCircleUserListBinding.tvSportStateValue.visibility = View.GONE
                        itemCircleUserListBinding.ivRightView.visibility = View.GONE
                        itemCircleUserListBinding.root.setOnClickListener { v1 -> LogUtils.i("点击") }
                    }

                    else -> {
                        val itemCircleUserListBinding = v as ItemCircleUserListBinding
                        val savedUserId = SpUtils.getValue("USER_ID", "") as String
                        itemCircleUserListBinding.tvNickName.text = if (t.userId.toString() == savedUserId) "${t.nickName}(我)" else t.nickName
                        GlideApp.with(this@DebugJoinCircleActivity).load(t.headUrl).into(itemCircleUserListBinding.ivUserHead)
                        itemCircleUserListBinding.tvOnLineState.visibility = View.GONE
                        itemCircleUserListBinding.tvSportStateTitle.visibility = View.GONE
                        itemCircleUserListBinding.tvSportStateValue.visibility = View.GONE
                        itemCircleUserListBinding.ivRightView.visibility = View.GONE
                        itemCircleUserListBinding.root.setOnClickListener { v1 -> LogUtils.i("点击") }
                    }
                }


            }
        }
    }
    @SuppressLint("NotifyDataSetChanged")
    private fun updateAdapterData(dataList: ArrayList<CircleUserBean>) {
        // Refills the list object that initAdapter gave the adapter, redraws every row and shows
        // the new member count.
        infos.clear()
        infos.addAll(dataList)
        binding.recyclerView.adapter?.notifyDataSetChanged()
        binding.tvUserNum.text = infos.size.toString()
    }


    private fun dismissDialog() {
        // Checks both null and isShowing, because a dialog may not exist yet or may already be
        // closed.
        if (dialog != null && dialog!!.isShowing) {
            dialog!!.dismiss()
        }
    }
    private var downTimerTask: DownTimerTask? = null

    /**
     * Loops on an IO thread with no exit condition of its own, so only an exception ends it, such
     * as the InterruptedException that sleep may throw; onDestroy cancels it.
     */
    inner class DownTimerTask : ThreadUtils.SimpleTask<Int>() {
        @Throws(InterruptedException::class)
        override fun doInBackground(): Int {
            var i = 0
            while (true) {
                i++
                LogUtils.i(TAG, "执行定时器 i = $i isDownTimerTask = $isDownTimerTask")
                // The test and the clear share the activity lock, so a click handler cannot change
                // the flag between them.
                synchronized(this@DebugJoinCircleActivity) {
                    if (isDownTimerTask) {
                        // Cleared before the request, so later ticks skip until a response re-arms
                        // it; a reply that takes 1 second means the next request leaves on the
                        // following tick.
                        isDownTimerTask = false
                        viewModel.infoCircle(circleVerificationCode!!)
                    }
                }
                // The 3-second pause is between checks, not between requests, so a slow reply puts
                // off the next poll.
                Thread.sleep(3000)
            }
        }

        override fun onSuccess(result: Int?) {}
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the polling task; the field stays null only when initData returned early because
        // no code was passed.
        if (downTimerTask != null) {
            ThreadUtils.cancel(downTimerTask)
        }
}
}
