/*
 * Debug screen that lists the members of a circle and keeps uploading this device's position to
 * it. initData wires observers for the upload, refresh and exit results of CircleModel, asks for a
 * first refresh behind a loading dialog, starts DownTimerTask on an IO thread and starts location
 * updates. isDownTimerTask works as a gate on the main thread: any request closes it, and a
 * response with a non-empty code reopens it, so the timer only uploads when no request is pending.
 * Location events arriving through EventBus store the coordinates that the timer sends, and
 * onDestroy unregisters, cancels the timer and stops location.
 */
package com.zaldevel.infowear.ui.debug.circle

import android.app.Dialog
import android.content.Intent
import android.graphics.Rect
import android.location.Location
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ThreadUtils
import com.zaldevel.infowear.base.BaseActivity
import com.zaldevel.infowear.FLAVOR
import com.zaldevel.infowear.R
import com.zaldevel.infowear.databinding.ActivityDebugMyCircleBinding
import com.zaldevel.infowear.databinding.ItemCircleUserListBinding
import com.zaldevel.infowear.dialog.DialogUtils
import com.zaldevel.infowear.service.LocationService
import com.zaldevel.infowear.ui.adapter.MultiItemCommonAdapter
import com.zaldevel.infowear.ui.debug.circle.bean.CircleUserBean
import com.zaldevel.infowear.ui.debug.circle.https.response.UploadDataCircleResponse
import com.zaldevel.infowear.ui.debug.circle.utils.CircleConstant
import com.zaldevel.infowear.ui.debug.circle.viewmodel.CircleModel
import com.zaldevel.infowear.ui.eventbus.EventMessage
import com.zaldevel.infowear.ui.sport.bean.SatelliteBean
import com.zaldevel.infowear.utils.AppUtils
import com.zaldevel.infowear.utils.GlideApp
import com.zaldevel.infowear.utils.SpUtils
import com.zaldevel.infowear.utils.ToastUtils

import dagger.hilt.android.AndroidEntryPoint

import java.util.ArrayList

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@AndroidEntryPoint(BaseActivity::class)
class DebugMyCircleActivity : Hilt_DebugMyCircleActivity<ActivityDebugMyCircleBinding, CircleModel>(ActivityDebugMyCircleBinding::inflate, CircleModel::class.java), View.OnClickListener {
    val TAG: String = "DebugMyCircleActivity"
    /**
     * Holds only the most recently shown loading dialog; every request assigns a new one, and
     * dismissDialog acts on whatever this points to.
     */
    private var dialog: Dialog? = null
    /**
     * Read once in initData and forwarded unchanged to DebugVoiceCircleActivity by the voice
     * button.
     */
    var circleVerificationCode: String? = null
    /**
     * This same list object is handed to the adapter and read by the item decoration, so
     * updateAdapterData changes it in place instead of replacing the reference.
     */
    private var infos: MutableList<CircleUserBean> = arrayListOf()
    /**
     * Gate for timer uploads: true means no request is waiting for its response.
     */
    private var isDownTimerTask = true
    /**
     * Kept so onDestroy can cancel the background loop.
     */
    private var downTimerTask: DownTimerTask? = null
    /**
     * Last known coordinates, 0.0 until the first location event arrives; the timer uploads
     * whatever values are here at that moment.
     */
    private var longitudeData: Double = 0.00
    private var latitudeData: Double = 0.00

    override fun setTitleId(): Int {
        return binding.title.root.id
    }

    override fun initView() {
        super.initView()
        setTvTitle("我的圈子")
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.adapter = initAdapter()
        // Adds 12dp above every row and 30dp below the last one; with three members, position 2 is
        // the one that gets the extra bottom space.
        binding.recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                val itemPosition = parent.getChildAdapterPosition(view)
                outRect.top = ConvertUtils.dp2px(12f)
                if (itemPosition == infos.size - 1) {
                    outRect.bottom = ConvertUtils.dp2px(30f)
                }
            }
        })
    }

    override fun initData() {
        AppUtils.registerEventBus(this)
        // Each emission pairs a result code with a response. A non-empty code always reopens the
        // gate and closes the dialog, even for codes not listed below; an empty code leaves the
        // gate closed, so the timer sends nothing further.
        viewModel.uploadDataCircle.observe(this) {
            if (!TextUtils.isEmpty(it.first)) {
                Log.i(TAG, "uploadDataCircle = it = ${it.first}")
                isDownTimerTask = true
                dismissDialog()
                when (it.first) {
                    "0000" -> {
                        Log.i(TAG, "uploadDataCircle = 成功")
                        if (it.second != null) {
                            if (it.second?.data != null) {
                                Log.i(TAG, "uploadDataCircle = result = ${it.second!!.data}")
                                if ((it.second!!.data as UploadDataCircleResponse).friendsDataList != null) {
                                    val bean = CircleUserBean()
                                    // Converts the friends list into CircleUserBean rows and
                                    // replaces the list contents and online count.
                                    updateAdapterData(bean.getUploadDataCircleResponseDataList((it.second!!.data as UploadDataCircleResponse).friendsDataList!!))
                                }
                                if ((it.second!!.data as UploadDataCircleResponse).circleName != null) {
                                    // The circle name is shown wrapped in parentheses, for example
                                    // "(Runners)".
                                    binding.tvCircleName.text = "(${(it.second!!.data as UploadDataCircleResponse).circleName})"
                                }
                            }
                        }
                    }

                    "0010" -> {
                        val string = getString(R.string.empty_request_parameter_tips)
                        ToastUtils.showToast(string)
                    }

                    "0012" -> {
                        Log.i(TAG, "uploadDataCircle 无圈子")
                        // For uploads, code 0012 closes the screen.
                        finish()
                    }
                }
            }
        }

        // Handles results the same way as the upload observer, except that code 0012 here is only
        // logged and the screen stays open.
        viewModel.refreshDataCircle.observe(this) {
            if (!TextUtils.isEmpty(it.first)) {
                Log.i(TAG, "refreshDataCircle = it = ${it.first}")
                isDownTimerTask = true
                dismissDialog()
                when (it.first) {
                    "0000" -> {
                        Log.i(TAG, "refreshDataCircle = 成功")
                        if (it.second != null) {
                            if (it.second?.data != null) {
                                Log.i(TAG, "refreshDataCircle = result = ${it.second!!.data}")
                                if ((it.second!!.data as UploadDataCircleResponse).friendsDataList != null) {
                                    val bean = CircleUserBean()
                                    updateAdapterData(bean.getUploadDataCircleResponseDataList((it.second!!.data as UploadDataCircleResponse).friendsDataList!!))
                                }
                                if ((it.second!!.data as UploadDataCircleResponse).circleName != null) {
                                    binding.tvCircleName.text = "(${(it.second!!.data as UploadDataCircleResponse).circleName})"
                                }
                            }
                        }
                    }

                    "0010" -> {
                        val string = getString(R.string.empty_request_parameter_tips)
                        ToastUtils.showToast(string)
                    }

                    "0012" -> {
                        LogUtils.i(TAG, "refreshDataCircle 无圈子")
                    }
                }
            }
        }


        // Only a 0000 result closes the screen; on other codes it stays open with the gate
        // reopened.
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
                        val string = getString(R.string.empty_request_parameter_tips)
                        ToastUtils.showToast(string)
                    }

                    "0012" -> {
                        LogUtils.i(TAG, "无圈子")
                    }
                }
            }
        }

        // If the extra is absent, toString on the null value yields the text "null", and that text
        // is what gets forwarded later.
        circleVerificationCode = intent.getStringExtra("circleVerificationCode").toString()
        LogUtils.i(TAG, "circleVerificationCode = $circleVerificationCode")

        // The gate is closed before the first refresh so the timer's first pass cannot upload
        // while that request is pending; the refresh observer reopens it.
        isDownTimerTask = false
        dialog = DialogUtils.dialogShowLoad(this)
        viewModel.refreshDataCircle()

        downTimerTask = DownTimerTask()
        ThreadUtils.executeByIo(downTimerTask)
        // If the location service binder is not available, the safe calls skip starting location,
        // and the coordinates stay at 0.0.
        LocationService.binder?.service?.startLocation()
    }

    /**
     * Every request button closes the gate and shows a loading dialog before calling the view
     * model; the matching observer reopens the gate. The voice button sends no request, so it
     * leaves the gate alone.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            binding.btnUpdateCircle.id -> {
                LogUtils.i("上传数据")
                isDownTimerTask = false
                dialog = DialogUtils.dialogShowLoad(this)
                // The manual upload calls the overload without coordinates, unlike the timer,
                // which passes the stored longitude and latitude.
                viewModel.uploadDataCircle(CircleConstant.getTestRandomUploadDataCircle())
            }

            binding.btnRefreshCircle.id -> {
                LogUtils.i("刷新数据")
                isDownTimerTask = false
                dialog = DialogUtils.dialogShowLoad(this)
                viewModel.refreshDataCircle()
            }

            binding.btnVoice.id -> {
                LogUtils.i("语音对讲")
                startActivity(
                    Intent(this, DebugVoiceCircleActivity::class.java)
                        .putExtra("circleVerificationCode", circleVerificationCode)
                )
            }

            binding.btnQuitCircle.id -> {
                isDownTimerTask = false
                dialog = DialogUtils.dialogShowLoad(this)
                viewModel.exitCircle()
            }
        }
    }

    /**
     * Builds an adapter over infos with a single item type, 0, so both branches below inflate and
     * cast the same row binding.
     */
    private fun initAdapter(): MultiItemCommonAdapter<CircleUserBean, ViewBinding> {
        val adapter = object : MultiItemCommonAdapter<CircleUserBean, ViewBinding>(infos) {
            override fun getItemType(t: CircleUserBean): Int {
                return 0
            }

            override fun createBinding(parent: ViewGroup, viewType: Int): ViewBinding {
                return if (viewType == 0) {
                    ItemCircleUserListBinding.inflate(layoutInflater, parent, false)
                } else {
                    ItemCircleUserListBinding.inflate(layoutInflater, parent, false)
                }
            }

            override fun convert(v: ViewBinding, t: CircleUserBean, position: Int) {
                val binding = if (getItemType(t) == 0) {
                    v as ItemCircleUserListBinding
                } else {
                    v as ItemCircleUserListBinding
                }
                val nowUserId = SpUtils.getValue("USER_ID", "")
                LogUtils.i(TAG, "test001 = nowUserId = $nowUserId")
                LogUtils.i(TAG, "test001 = t.userId.toString() = ${t.userId}")
                // The row whose userId, as text, equals the stored USER_ID gets "(我)" appended to
                // its nickname.
                binding.tvNickName.text = if (t.userId.toString() == nowUserId) {
                    "${t.nickName}(我)"
                } else {
                    t.nickName
                }
                GlideApp.with(this@DebugMyCircleActivity).load(t.headUrl).into(binding.ivUserHead)
                // An onLineState of 1 shows the sport status row and any other value hides it.
                // Both branches set visibility explicitly because recycled row views keep the
                // state of their previous member.
                if (t.onLineState.toInt() == 1) {
                    binding.tvOnLineState.text = "在线"
                    binding.tvSportStateTitle.visibility = View.VISIBLE
                    binding.tvSportStateValue.visibility = View.VISIBLE
                    if (t.sportStatus.toInt() == 1) {
                        binding.tvSportStateValue.text = "运动中"
                    } else {
                        binding.tvSportStateValue.text = "空闲"
                    }
                } else {
                    binding.tvOnLineState.text = "离线"
                    binding.tvSportStateTitle.visibility = View.GONE
                    binding.tvSportStateValue.visibility = View.GONE
                }
                // The detail screen opens only for members who are online and have sportStatus 1;
                // taps on other rows only log.
                binding.root.setOnClickListener {
                    LogUtils.i(TAG, "onLineState = ${t.onLineState.toInt()} t.sportStatus.toInt() = ${t.sportStatus.toInt()}")
                    if (t.onLineState.toInt() == 1 && t.sportStatus.toInt() == 1) {
                        startActivity(
                            Intent(this@DebugMyCircleActivity, DebugCircleInfoActivity::class.java)
                                .putExtra("data", t)
                        )
                    }
                }
            }
        }
        return adapter
    }

    /**
     * Counts members whose onLineState is 1 and formats the count as online/total; two online out
     * of five gives "(2/5)", and an empty list gives "(0/0)".
     */
    private fun getOnLineNum(): String {
        var onLineNum = 0
        for (info: CircleUserBean in infos) {
            if (info.onLineState.toInt() == 1) {
                onLineNum++
            }
        }
        return "($onLineNum/${infos.size})"
    }

    /**
     * Clears and refills the shared list, then redraws every row with notifyDataSetChanged and
     * updates the count text.
     */
    private fun updateAdapterData(dataList: ArrayList<CircleUserBean>) {
        infos.clear()
        infos.addAll(dataList)
        binding.recyclerView.adapter?.notifyDataSetChanged()
        binding.tvUserNum.text = getOnLineNum()
    }

    /**
     * Dismisses the tracked dialog only if it exists and is still showing.
     */
    private fun dismissDialog() {
        if (dialog != null) {
            if (dialog!!.isShowing) {
                if (dialog != null) {
                    dialog!!.dismiss()
                }
            }
        }
    }

    /**
     * Tears down in order: stops event delivery, cancels the timer task if it was created, then
     * stops location.
     */
    override fun onDestroy() {
        super.onDestroy()
        AppUtils.unregisterEventBus(this)
        if (downTimerTask != null) {
            ThreadUtils.cancel(downTimerTask)
        }
        LocationService.binder?.service?.stopLocation()
    }

    /**
     * Background loop that every three seconds posts a check to the main thread. If the gate is
     * open, the check closes it and uploads the stored coordinates. The loop has no exit of its
     * own, so it runs until onDestroy cancels it, and onSuccess has no work to do.
     */
    inner class DownTimerTask : ThreadUtils.SimpleTask<Int>() {
        override fun doInBackground(): Int? {
            // The counter only appears in the log line.
            var i = 0
            while (true) {
                i += 1
                LogUtils.i(TAG, "执行定时器 i = $i isDownTimerTask = $isDownTimerTask")
                // The gate is checked and closed on the main thread, where the buttons and
                // observers also change it.
                ThreadUtils.runOnUiThread {
                    if (isDownTimerTask) {
                        isDownTimerTask = false
                        viewModel.uploadDataCircle(CircleConstant.getTestRandomUploadDataCircle(longitudeData, latitudeData))
                    }
                }
                // The pause sets the pace: at most one upload every three seconds, and only after
                // the previous response has reopened the gate.
                Thread.sleep(3000)
            }
        }

        override fun onSuccess(result: Int?) {

        }
    }


    /**
     * Delivered on the main thread, so the coordinate fields are written on the same thread that
     * the timer's posted check reads them from.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLocationChange(event: EventMessage?) {
        if (event != null) {
            if (event.action == "ACTION_LOCATION") {
                // Both branches store the same longitude and latitude; the Google-map flavor runs
                // the update inside AppUtils.tryBlock, and the other branch runs it directly.
                if (FLAVOR.isEnableGoogleMap()) {
                    AppUtils.tryBlock {
                        val data = event.obj as Location?
                        if (data != null) {
                            longitudeData = data.longitude
                            latitudeData = data.latitude
                            LogUtils.i(TAG, "谷歌 longitudeData = $longitudeData")
                            LogUtils.i(TAG, "谷歌 latitudeData = $latitudeData")
                        }
                    }
                } else {
                    val data = event.obj as Location?
                    if (data != null) {
                        longitudeData = data.longitude
                        latitudeData = data.latitude
                        LogUtils.i(TAG, "高德 longitudeData = $longitudeData")
                        LogUtils.i(TAG, "高德 latitudeData = $latitudeData")
                    }
                }
            } else if (event.action == "ACTION_GPS_SATELLITE_CHANGE") {
                // Satellite events are only logged; nothing on this screen uses them.
                viewModel.viewModelScope.launch(Dispatchers.Main) {
                    if (event.obj != null) {
                        if (event.obj is SatelliteBean) {
                            val satellite = event.obj as SatelliteBean
                            LogUtils.i(TAG, "satellite = $satellite")
                        }
                    }
                }
            }
        }
    }

}
