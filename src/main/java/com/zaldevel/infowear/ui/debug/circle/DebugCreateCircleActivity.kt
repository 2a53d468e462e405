/*
 * Shows a circle being created for the verification code passed in the intent, and lists its
 * members. It polls the circle's info every three seconds from an IO thread, and its buttons
 * refresh, exit or complete the circle. Three view-model observers each re-arm polling, dismiss
 * the loading dialog and branch on a result-code string. The volatile flag isDownTimerTask is
 * shared by the UI thread and the polling loop. The loop only sends an info request while the flag
 * is true, clicks clear it before their own request, and each response sets it again. The loop is
 * cancelled in onDestroy.
 */
package com.zaldevel.infowear.ui.debug.circle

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
import com.zaldevel.infowear.databinding.ActivityDebugCreateCircleBinding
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

@AndroidEntryPoint(BaseActivity::class)
class DebugCreateCircleActivity :
    Hilt_DebugCreateCircleActivity<ActivityDebugCreateCircleBinding, CircleModel>(
        ActivityDebugCreateCircleBinding::inflate,
        CircleModel::class.java
    ), View.OnClickListener {
    private val TAG = "DebugCreateCircleActivity";

    //==声明创建一个等待的Dialog=============
    private var dialog: Dialog? = null
    /**
     * The same list object is given to the adapter and to the item decoration; updateAdapterData
     * changes its contents in place instead of assigning a new list.
     */
    private var infos: MutableList<CircleUserBean> = mutableListOf()
    /**
     * Read from the intent in initData, where a null value finishes the screen; later uses assume
     * it is non-null, and a successful finish forwards it to DebugMyCircleActivity.
     */
    var circleVerificationCode: String? = null
    override fun setTitleId(): Int {
        return binding.title.root.id;
    }

    override fun initView() {
        super.initView()
        setTvTitle("创建圈子");

        val recyclerView = binding.recyclerView
        val layoutManager = LinearLayoutManager(this)
        recyclerView.layoutManager = layoutManager
        recyclerView.setHasFixedSize(true)
        recyclerView.adapter = initAdapter()
        // Adds 12dp above every row and 30dp below only the last one; with 3 members, position 2
        // gets both.
        recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                val adapterPosition = parent.getChildAdapterPosition(view)
                outRect.top = ConvertUtils.dp2px(12f)
                // Relies on infos matching the adapter's contents, which updateAdapterData keeps
                // true.
                if (adapterPosition == infos.size - 1) {
                    outRect.bottom = ConvertUtils.dp2px(30f)
                }
            }
        })

    }

    override fun initData() {

        // The pair holds a result code and a response. An empty code is ignored entirely, so the
        // dialog stays open and polling stays paused until a click re-issues the request.
        viewModel.infoCircle.observe(this) {
            if (!TextUtils.isEmpty(it.first)) {
                Log.i(TAG, "infoCircle = it = ${it.first}")
                // Setting the flag lets the polling loop send its next info request on its next
                // pass, at most 3 seconds later.
                isDownTimerTask = true
                dismissDialog()
                when (it.first) {
                    "0000" -> {
                        Log.i(TAG, "infoCircle = 成功")
                        if (it.second != null)
                            it.second!!.let { response ->
                                if (response.data != null) {
                                    Log.i(TAG, "infoCircle = result = ${response.data}")
                                    if (response.data?.friendsList != null) {
                                        val circleUserBean = CircleUserBean()
                                        // A fresh CircleUserBean converts the server's friend list
                                        // into the row list shown by the adapter.
                                        val list = response.data?.friendsList?.let { friendsList ->
                                            circleUserBean.getDataCircleUserModelInfoList(
                                                friendsList
                                            )
                                        }
                                        updateAdapterData(list!!)
                                    }
                                    //圈子名称
                                    if (response.data?.circleName != null) {
                                        // The name is wrapped in parentheses, so "Team" is shown
                                        // as "(Team)".
                                        binding.tvCircleName.text =
                                            "(${response.data?.circleName})"
                                    }
                                }
                            }
                    }

                    "0010" -> {
                        val serverError = getString(R.string.empty_request_parameter_tips)
                        ToastUtils.showToast(serverError)
                    }

                    "0012" -> {
                        LogUtils.i(TAG, "无圈子")
                    }

                    else -> {
                    }
                }
            }


        }

        // A successful exit closes this screen; other codes behave as in the info observer.
        viewModel.exitCircle.observe(this) {
            if (!TextUtils.isEmpty(it.first)) {
                LogUtils.i(TAG, "exitCircle = it = ${it.first}")
                isDownTimerTask = true
                dismissDialog()
                when (it.first) {
                    "0000" -> {
                        LogUtils.i(TAG, "exitCircle = 成功")
                        finish()
                    }

                    "0010" -> {
                        val serverError = getString(R.string.empty_request_parameter_tips)
                        ToastUtils.showToast(serverError)
                    }

                    "0012" -> {
                        LogUtils.i(TAG, "exitCircle 无圈子")
                    }

                    else -> {
                    }
                }
            }


        }
        // On success, the same verification code is passed on to DebugMyCircleActivity before this
        // screen closes. "0012" here is reported to the user as a failed creation.
        viewModel.finishCircle.observe(this) {
            if (!TextUtils.isEmpty(it.first)) {
                LogUtils.i(TAG, "finishCircle = it = ${it.first}")
                isDownTimerTask = true
                dismissDialog()
                when (it.first) {
                    "0000" -> {
                        LogUtils.i(TAG, "finishCircle = 成功")

                        startActivity(
                            Intent(this, DebugMyCircleActivity::class.java)
                                .putExtra("circleVerificationCode", circleVerificationCode)
                        )
                        finish()
                    }

                    "0010" -> {
                        val serverError = getString(R.string.empty_request_parameter_tips)
                        ToastUtils.showToast(serverError)
                    }

                    "0012" -> {
                        LogUtils.i(TAG, "finishCircle 无圈子")
                        ToastUtils.showToast("创建圈子失败")
                    }

                    else -> {
                    }
                }
            }
        }
        // Read after the observers are registered, so the first response is always handled.
        circleVerificationCode = intent.getStringExtra("circleVerificationCode")
        LogUtils.i(TAG, "circleVerificationCode = $circleVerificationCode")
        // Without a code, the screen closes before any request is sent or the timer starts.
        if (circleVerificationCode == null) {
            finish()
            return
        }
        if (circleVerificationCode != null)
            binding.tvVerificationCode.text = circleVerificationCode
        // Cleared before the first request so the loop, started just below, does not send a
        // duplicate on its first pass.
        isDownTimerTask = false
        //查询圈子基本信息
        dialog = DialogUtils.dialogShowLoad(this)

        viewModel.infoCircle(circleVerificationCode!!)

        // The reference is kept so onDestroy can cancel the endless loop.
        downTimerTask = DownTimerTask()
        ThreadUtils.executeByIo(downTimerTask)
    }


    /**
     * Each button clears the polling flag, shows a loading dialog, then sends its request; the
     * matching observer re-arms polling when a non-empty code arrives.
     */
    override fun onClick(v: View?) {

        when (v?.id) {

            binding.btnRefreshCircle.id -> {
                LogUtils.i("刷新数据")
                isDownTimerTask = false
                dialog = DialogUtils.dialogShowLoad(this)
                viewModel.infoCircle(circleVerificationCode!!)
            }

            binding.btnCancelCircle.id -> {
                isDownTimerTask = false
                dialog = DialogUtils.dialogShowLoad(this)
                viewModel.exitCircle()
            }

            binding.btnCompleteCircle.id -> {
                isDownTimerTask = false
                dialog = DialogUtils.dialogShowLoad(this)
                viewModel.finishCircle()
            }

            else -> {

            }
        }
    }

    /**
     * 适配器
     */
    private fun initAdapter(): MultiItemCommonAdapter<CircleUserBean, ViewBinding> {
        // The adapter has a single item type (0); both branches of createBinding and convert do
        // the same work.
        return object : MultiItemCommonAdapter<CircleUserBean, ViewBinding>(infos) {

            override fun createBinding(parent: ViewGroup, viewType: Int): ViewBinding {
                return when (viewType) {
                    0 -> {
                        ItemCircleUserListBinding.inflate(layoutInflater, parent, false)
                    }

                    else -> {
                        ItemCircleUserListBinding.inflate(layoutInflater, parent, false)
                    }
                }
            }

            override fun convert(v: ViewBinding, t: CircleUserBean, position: Int) {
                when (getItemType(t)) {
                    0 -> {

                        val view = v as ItemCircleUserListBinding
                        view.run {
                            // The stored user id is compared as a string, so a row with userId 42
                            // and a stored "42" is shown as "Name(我)".
                            val strUserId = SpUtils.getValue("USER_ID", "")
                            tvNickName.text = if (t.userId.toString() == strUserId) {
                                "${t.nickName}(我)"
                            } else {
                                t.nickName
                            }
                            GlideApp.with(this@DebugCreateCircleActivity).load(t.headUrl)
                                .into(ivUserHead)
                            // Online and sport status views and the right arrow are hidden on this
                            // screen.
                            tvOnLineState.visibility = View.GONE
                            tvSportStateTitle.visibility = View.GONE
                            tvSportStateValue.visibility = View.GONE
                            ivRightView.visibility = View.GONE
                            root.setOnClickListener {
                                LogUtils.i("点击")
                            }

                        }
                    }

                    else -> {
                        val view = v as ItemCircleUserListBinding
                        view.run {
                            val strUserId = SpUtils.getValue("USER_ID", "")
                            tvNickName.text = if (t.userId.toString() == strUserId) {
                                "${t.nickName}(我)"
                            } else {
                                t.nickName
                            }
                            GlideApp.with(this@DebugCreateCircleActivity).load(t.headUrl)
                                .into(ivUserHead)
                            tvOnLineState.visibility = View.GONE
                            tvSportStateTitle.visibility = View.GONE
                            tvSportStateValue.visibility = View.GONE
                            ivRightView.visibility = View.GONE
                            root.setOnClickListener {
                                LogUtils.i("点击")
                            }

                        }
                    }
                }
            }

            /**
             * Always 0, so the else branches above never run.
             */
            override fun getItemType(t: CircleUserBean): Int {
                return 0
            }
        }
    }

    /**
     * Replaces all rows, redraws the whole list, and shows the member count.
     */
    private fun updateAdapterData(dataList: ArrayList<CircleUserBean>) {
        infos.clear()
        infos.addAll(dataList)
        binding.recyclerView.adapter?.notifyDataSetChanged()
        binding.tvUserNum.text = infos.size.toString()

    }

    /**
     * 关闭Dialog
     */
    private fun dismissDialog() {
        // Safe to call when no dialog was created or it is already closed.
        if (dialog != null) {
            if (dialog!!.isShowing) {
                dialog?.dismiss()
            }
        }
    }

    private var downTimerTask: DownTimerTask? = null
    /**
     * Written by both the UI thread and the polling thread; volatile makes each side see the
     * other's latest value.
     */
    @Volatile
    private var isDownTimerTask = true

    /**
     * An endless loop that counts passes only for logging. Each pass sends an info request if the
     * flag is set, clearing it first so one response is awaited before the next request. It then
     * sleeps 3 seconds. The loop has no exit condition; it ends only when an exception, such as an
     * InterruptedException from Thread.sleep, leaves doInBackground.
     */
    inner class DownTimerTask : ThreadUtils.SimpleTask<Int?>() {
        @Throws(InterruptedException::class)
        override fun doInBackground(): Int? {
            var i = 0
            while (true) {
                LogUtils.i(TAG, "执行定时器 i = ${++i} isDownTimerTask = $isDownTimerTask")
                //查询圈子基本信息
                if (isDownTimerTask) {
                    isDownTimerTask = false
                    // Called from the IO thread; the response comes back through the infoCircle
                    // observer.
                    viewModel.infoCircle(circleVerificationCode!!)
                }
                Thread.sleep(3000)
            }
        }

        /**
         * Never reached in normal flow because doInBackground does not return.
         */
        override fun onSuccess(tasks: Int?) {}
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the polling loop so it does not keep requesting after the screen is gone.
        if (downTimerTask != null) {
            ThreadUtils.cancel(downTimerTask)
        }
    }


}
