/*
 * A long-connection soak test screen. Once started, it counts elapsed test seconds on a background
 * IO task. It also listens to sticky bluetooth status events, counting each disconnect and timing
 * the disconnected seconds on a second background task until a reconnect arrives. The isStart and
 * isConnected flags and the three counters are shared between the main-thread event handler, the
 * click handler and both background loops. refUi is always posted to the UI thread to render them.
 * onCreate registers with the event bus and caches the device identity before wiring the button,
 * and onDestroy cancels both tasks and unregisters.
 */
package com.zaldevel.infowear.ui.debug

import android.os.Bundle
import android.view.View

import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.TimeUtils
import com.zaldevel.ble.utils.BleLogger
import com.zaldevel.infowear.databinding.ActivityDebugLongConnectBinding
import com.zaldevel.infowear.ui.eventbus.EventMessage
import com.zaldevel.infowear.utils.AppUtils
import com.zaldevel.infowear.utils.SendCmdUtils
import com.zaldevel.infowear.utils.manager.WakeLockManager
import com.zaldevel.infowear.viewmodel.DeviceModel

import com.zaldevel.infowear.base.BaseActivity
import dagger.hilt.android.AndroidEntryPoint

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@AndroidEntryPoint(BaseActivity::class)
class DebugLongConnectActivity :
    Hilt_DebugLongConnectActivity<ActivityDebugLongConnectBinding, DeviceModel>(
        ActivityDebugLongConnectBinding::inflate, DeviceModel::class.java
    ) {

    /**
     * Returns the id of the root view of the included title layout.
     */
    override fun setTitleId(): Int {
        return binding.title.root.id
    }

    //长连接测试任务
    private var longTestTask: LongTestTask? = null

    //是否已经连接
    private var isConnected: Boolean = false

    // 当前测试时间
    private var testTime: Int = 0

    // 当前断连时间
    private var disTime: Int = 0

    // 断连次数
    private var disNum: Int = 0

    //是否开始测试
    private var isStart: Boolean = false

    //断连计时任务
    private var disTimerTask: DisTimerTask? = null

    //手表蓝牙名称
    private var name: String = ""

    //手表蓝牙MAC地址
    private var mac: String = ""

    //当前协议版本
    private var pro: String = ""

    //日志路径
    private var logFilePath: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        setTvTitle("长连接测试")
        // The subscriber is sticky, so registering here delivers the last posted status event at
        // once, and tvStatus shows the current state without waiting for a change.
        AppUtils.registerEventBus(this)
        setContentView(binding.root)
        WakeLockManager.getInstance().keepUnLock(this.lifecycle)
        // Caches the device name, MAC and protocol so the start click can request a reconnect with
        // them.
        inits()
        clicks()

    }

    private fun inits() {

        name = viewModel.currentDeviceName
        mac = viewModel.currentDeviceMac
        pro = viewModel.currentProtocol

    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEvent(msg: EventMessage) {
        // arg codes handled: 1 connecting, 2 connected, 0 disconnected, 4 timeout. Any other value
        // leaves the status text unchanged.
        if (msg.action == "DEVICE_BLE_STATUS_CHANGE") {//蓝牙连接/断开
            when (msg.arg) {
                // 连接中
                1 -> {
                    binding.tvStatus.text = "连接状态：连接中"
                }

                // 已连接
                2 -> {
                    binding.tvStatus.text = "连接状态：已连接"

                    // Only while a test runs: a reconnect ends the current disconnect timing.
                    // disTime is not reset here, so it accumulates across all disconnects.
                    if (isStart) {
                        isConnected = true
                        stopDisTimerTask()
                    }
                }

                // 已断连
                0 -> {
                    binding.tvStatus.text = "连接状态：已断连"

                    if (isStart) {
                        // The isConnected guard makes repeated disconnect events count once. For
                        // example, two 0 events in a row raise disNum by 1, because the second is
                        // skipped until a 2 event sets isConnected again.
                        if (isConnected) {
                            isConnected = false
                            disNum++
                            startDisTimerTask()
                        }
                    }


                }
                // 连接超时
                4 -> {
                    binding.tvStatus.text = "连接状态：连接超时"
                }

            }
        }
    }

    private fun clicks() {

        // The single button toggles between starting and ending a test run based on isStart.
        setViewsClickListener(
            {
                if (!isStart) {
                    BleLogger.d("DDQ", "长连接测试，点击开始")
                    isStart = true
                    binding.btnStart.text = "结束"
                    binding.tvStartTime.text = "开始时间：${TimeUtils.getNowString()}"
                    binding.tvEndTime.text = "结束时间："

                    // Seeds isConnected from the model. If the device was already disconnected at
                    // start, no disconnect is counted until a connect event has been seen first.
                    isConnected = viewModel.isConnected
                    disNum = 0
                    disTime = 0
                    testTime = 0
                    // Shows the zeroed counters immediately rather than after the first one-second
                    // tick.
                    refUi()
                    startLongTestTask()
                    if (!viewModel.isConnected) {
                        SendCmdUtils.connectDevice(name, mac, pro)
                    }



                } else {

                    BleLogger.d("DDQ", "长连接测试，点击结束")
                    isStart = false
                    binding.btnStart.text = "开始"
                    binding.tvEndTime.text = "结束时间：${TimeUtils.getNowString()}"
                    // Stopping only cancels the tasks. The counters keep their values, so the
                    // final totals stay on screen until the next start resets them.
                    stopLongTestTask()
                    stopDisTimerTask()
                }

            }, binding.btnStart
        )
    }

    private fun startLongTestTask() {
        // Cancels any previous task before replacing it, so two loops never tick testTime at the
        // same time and double its rate.
        if (longTestTask != null) {
            ThreadUtils.cancel(longTestTask)
        }

        longTestTask = LongTestTask()
        ThreadUtils.executeByIo(longTestTask)
        binding.tvLogPath.text = "日志路径：$logFilePath"
    }

    private fun stopLongTestTask() {
        if (longTestTask != null) {
            ThreadUtils.cancel(longTestTask)
        }

    }


    inner class LongTestTask : ThreadUtils.SimpleTask<Boolean>() {


        override fun doInBackground(): Boolean {

            // The loop has no exit condition and never returns a value. Each pass sleeps one
            // second, adds a second on the IO thread and posts refUi to the main thread.
            while (true) {

                Thread.sleep(1000)
                testTime++
                ThreadUtils.runOnUiThread {

                    refUi()
                }
            }

        }

        override fun onSuccess(result: Boolean?) {}

    }

    private fun startDisTimerTask() {
        if (disTimerTask != null) {
            ThreadUtils.cancel(disTimerTask)
        }
        // Disconnect timing always starts a fresh task after cancelling the old one. The counter
        // itself is not reset, so each period adds to the running total.
        disTimerTask = DisTimerTask()
        ThreadUtils.executeByIo(disTimerTask)
    }

    private fun stopDisTimerTask() {
        if (disTimerTask != null) {
            ThreadUtils.cancel(disTimerTask)
        }

    }

    inner class DisTimerTask : ThreadUtils.SimpleTask<Boolean>() {


        override fun doInBackground(): Boolean {

            while (true) {

                Thread.sleep(1000)
                // Counts disconnected seconds. Ticks from separate disconnect periods are summed
                // in this one counter.
                disTime++
                ThreadUtils.runOnUiThread {

                    refUi()
                }
            }

        }

        override fun onSuccess(result: Boolean?) {}

    }

    /**
     * Renders the counters. It is called on the UI thread both from the click handler and from the
     * tasks' posted runnables.
     */
    fun refUi() {
        binding.tvDisNum.text = "断连次数：${disNum}"
        // Seconds are converted to milliseconds in Long arithmetic. For example, 90 ticks become
        // 90000 ms before formatting.
        binding.tvDisTime.text = "断连时长：${com.zaldevel.infowear.utils.TimeUtils.millis2HHmmss(1000L * disTime.toLong())}"
        binding.tvTime.text = "测试时长：${com.zaldevel.infowear.utils.TimeUtils.millis2HHmmss(1000L * testTime.toLong())}"
    }


    /**
     * Cancels both loops and unregisters, so no tick or status event reaches the views after the
     * activity is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        stopLongTestTask()
        stopDisTimerTask()
        AppUtils.unregisterEventBus(this)
    }

}
