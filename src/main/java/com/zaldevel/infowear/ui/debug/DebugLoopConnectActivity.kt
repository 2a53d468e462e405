/*
 * Runs a repeated BLE connect and reconnect test against the device the view model currently
 * holds, counting successes and timeouts and showing the average connect time. The start button
 * reads a count and an interval, starts the first connection and then acts as the stop button.
 * Connection-state events from EventBus, delivered on the main thread, drive each next step. A
 * connected event records the elapsed time and, through loop(), schedules a disconnect and
 * reconnect after the interval; a timeout counts a failure and reconnects. isStartLoop lives in
 * the companion, so it is shared by all instances and is cleared in onDestroy.
 */
package com.zaldevel.infowear.ui.debug

import android.os.Bundle
import android.view.View
import com.blankj.utilcode.util.ThreadUtils
import com.zaldevel.ble.utils.BleLogger
import com.zaldevel.infowear.databinding.ActivityDebugLoopConnectBinding
import com.zaldevel.infowear.ui.eventbus.EventMessage
import com.zaldevel.infowear.utils.AppUtils
import com.zaldevel.infowear.utils.SendCmdUtils
import com.zaldevel.infowear.utils.TimeUtils
import com.zaldevel.infowear.utils.ToastUtils
import com.zaldevel.infowear.utils.manager.WakeLockManager
import com.zaldevel.infowear.viewmodel.DeviceModel
import com.zaldevel.infowear.base.BaseActivity
import dagger.hilt.android.AndroidEntryPoint
import kotlin.math.roundToLong
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * @desc 循环连接测试
 */
@AndroidEntryPoint(BaseActivity::class)
class DebugLoopConnectActivity :
    Hilt_DebugLoopConnectActivity<ActivityDebugLoopConnectBinding, DeviceModel>(
        ActivityDebugLoopConnectBinding::inflate,
        DeviceModel::class.java
    ) {

    override fun setTitleId(): Int = binding.title.root.id

    /**
     * Attempts left, lowered by one each time an attempt starts; entering 3 gives attempts leaving
     * 2, 1, 0, and the success at 0 stops the test, so exactly 3 attempts run.
     */
    private var mCount = 0
    private var sucNum = 0
    private var fillNum = 0
    /**
     * Delay in milliseconds between a successful connection and the next disconnect and reconnect.
     */
    private var mInterval = 0
    private var isFindWear = false //是否查找手表

    /**
     * Holds the start timestamp of the current attempt until it connects, then is overwritten with
     * the elapsed time: started at 1000 and connected at 3500 stores 2500.
     */
    private var currentTime = 0L
    /**
     * Connect durations of successful attempts, averaged by getAvgTime.
     */
    private var timeList = ArrayList<Long>()

    // cache device info
    private var name = ""
    private var mac = ""
    private var pro = ""

    companion object {
        /**
         * Static flag, so it outlives this activity instance; delayed reconnects and the event
         * handler check it before acting.
         */
        var isStartLoop = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTvTitle("循环连接测试")
        // The subscription is sticky, so registering here can deliver the last posted sticky
        // EventMessage straight away.
        AppUtils.registerEventBus(this)
        setContentView(binding!!.root)
        inits()
        clicks()
    }

    private fun inits() {
        name = viewModel.currentDeviceName
        mac = viewModel.currentDeviceMac
        pro = viewModel.currentProtocol
        WakeLockManager.getInstance().keepUnLock(lifecycle) //保持屏幕常亮
        binding!!.cbFindWear.setOnCheckedChangeListener { buttonView, isChecked ->
            isFindWear = isChecked
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEvent(msg: EventMessage) {
        if (msg.action == "DEVICE_BLE_STATUS_CHANGE") {
            // arg is cast to Int, so this action must carry an Int status code.
            when (msg.arg as Int) {
                1 -> binding!!.tvStatus.text = "连接状态：连接中"
                2 -> {
                    binding!!.tvStatus.text = "连接状态：已连接"
                    // The status text always updates, but successes are counted only while a test
                    // is running.
                    if (!isStartLoop) return
                    sucNum++
                    binding!!.tvSucNum.text = "连接成功次数：$sucNum"
                    currentTime = System.currentTimeMillis() - currentTime
                    timeList.add(currentTime)
                    getAvgTime()
                    loop() //连接成功之后，从这里循环开始检测
                }

                0 -> {
                    binding!!.tvStatus.text = "连接状态：已断连"
                }

                // After a timeout with attempts remaining, the device reconnects at once, without
                // the interval, and that new attempt uses up one count.
                4 -> {
                    binding!!.tvStatus.text = "连接状态：连接超时"
                    if (!isStartLoop) return
                    fillNum++
                    binding!!.tvFailNum.text = "连接失败次数：$fillNum"
                    // With no attempts left, a programmatic click takes the stop branch of the
                    // start button; that handler reads the inputs again first, so it stops only if
                    // they still parse.
                    if (mCount <= 0) {
                        binding!!.btnStart.callOnClick()
                        return
                    }
                    viewModel.disconnect()
                    // Restarts the timer so the next success measures only this new attempt.
                    currentTime = System.currentTimeMillis()
                    SendCmdUtils.connectDevice(name, mac, pro) //循环重连的位置
                    mCount--
                }
            }
        }
    }

    private fun getAvgTime() {
        if (timeList.isEmpty()) return
        var time = 0L;
        for (currentTime in timeList) {
            time += currentTime
        }
        // The sum is divided as a Float and then rounded: durations 2000 and 3001 give 2500.5,
        // shown as 2501 ms.
        val avgTime = time * 1.0f / timeList.size
        binding!!.tvAvgTime.text = "平均连接时长：" + TimeUtils.millis2HHmmss(avgTime.roundToLong())
    }

    private fun clicks() {
        // One listener serves as both start and stop, chosen by isStartLoop.
        setViewsClickListener(View.OnClickListener { _: View? ->
            try {
                // Empty or non-numeric text makes toInt throw, and the catch below shows a toast
                // and keeps the current state.
                mCount = binding!!.etCount.text.trim().toString().toInt()
                mInterval =
                    binding!!.etInterval.text.trim().toString().toInt()
            } catch (e: Exception) {
                ToastUtils.showToast("参数异常，重新填写")
                return@OnClickListener
            }
            // Only the interval is range-checked; a count of 0 still makes one attempt, since
            // mCount becomes -1 and the first success stops the test.
            if (mInterval < 0) {
                ToastUtils.showToast("参数异常，重新填写")
                return@OnClickListener
            }
            if (!isStartLoop) {
                BleLogger.d("DDQ", "循环连接测试，点击开始")
                isStartLoop = true
                binding!!.btnStart.text = "结束循环"

                //重新连接
                currentTime = System.currentTimeMillis()
                SendCmdUtils.connectDevice(name, mac, pro)

                binding!!.tvCount.text = "循环总次数：$mCount"
                // The first attempt uses up one count, just like each reconnect.
                mCount--
                binding!!.tvSucNum.text = "连接成功次数：$sucNum"
                binding!!.tvFailNum.text = "连接失败次数：$fillNum"
            } else {
                BleLogger.d("DDQ", "循环连接测试，点击结束")
                // Stopping resets every counter and the duration list, so the next start begins
                // from zero.
                isStartLoop = false
                binding!!.btnStart.text = "开始循环"
                mCount = 0
                mInterval = 0
                sucNum = 0
                fillNum = 0
                currentTime = 0L
                timeList.clear()
                viewModel?.disconnect()
            }
        }, binding!!.btnStart)
    }

    fun loop() {
        // Resets the same state as the stop branch when the test is not running.
        if (!isStartLoop) {
            isStartLoop = false
            binding!!.btnStart.text = "开始循环"
            mCount = 0
            mInterval = 0
            sucNum = 0
            fillNum = 0
            currentTime = 0L
            timeList.clear()
            return
        }
        // When the checkbox is ticked, the find command is sent after each successful connection.
        if (isFindWear) viewModel?.sendFindWear()
        if (mCount > 0) {
            ThreadUtils.runOnUiThreadDelayed({
                // Checked again when the delay ends, because the test may have stopped during the
                // wait.
                if (!isStartLoop) return@runOnUiThreadDelayed
                viewModel?.disconnect()
                //重新连接
                currentTime = System.currentTimeMillis()
                SendCmdUtils.connectDevice(name, mac, pro)
                mCount--
            }, mInterval.toLong())
        } else {
            // The last attempt has succeeded, so a simulated click stops the test.
            binding!!.btnStart.callOnClick()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing the static flag makes any pending delayed reconnect return without acting.
        isStartLoop = false
        AppUtils.unregisterEventBus(this)
    }
}
