/*
 * Stress-tests notice delivery by starting several plain threads that each send the same list of
 * texts to the watch as the chosen app, pausing a fixed interval after each send. The texts are
 * either count copies of one typed text, or the lines imported through DebugNotices from the line
 * shown onwards; the last and next buttons step through those lines. Each send goes through
 * RepositoryJavaHelper with a callback. An AtomicInteger shared by all threads counts the
 * callbacks, and the label shows that count against threads times texts. Starting again, or
 * closing the screen, interrupts the threads still running.
 */
package com.zaldevel.infowear.ui.debug

import android.view.View
import com.blankj.utilcode.util.ThreadUtils
import com.zaldevel.infowear.base.BaseActivity
import com.zaldevel.infowear.databinding.ActivityDebugMultiNoticeBinding
import com.zaldevel.infowear.repository.RepositoryJavaHelper
import com.zaldevel.infowear.ui.debug.bean.NoticeSpinnerItem
import com.zaldevel.infowear.utils.ToastUtils
import com.zaldevel.infowear.viewmodel.DeviceModel
import dagger.hilt.android.AndroidEntryPoint
import java.util.concurrent.atomic.AtomicInteger

/**
 * Notice test from several threads at once: each thread sends its notices to the watch, one every
 * interval; the progress counts the notices the watch took.
 */
@AndroidEntryPoint(BaseActivity::class)
class DebugMultiThreadNoticeActivity : Hilt_DebugMultiThreadNoticeActivity<ActivityDebugMultiNoticeBinding, DeviceModel>(
    ActivityDebugMultiNoticeBinding::inflate, DeviceModel::class.java
), View.OnClickListener {

    /**
     * Filled once in initView, in the same order as the spinner, so a spinner position indexes it
     * directly.
     */
    private var apps: List<NoticeSpinnerItem> = emptyList()
    private var lines: List<String> = emptyList()
    /**
     * Position in lines of the text shown; the step buttons keep it within the list, and it is 0
     * when nothing is imported.
     */
    private var index = 0
    /**
     * Threads of the last run, kept so that a new run or onDestroy can interrupt them.
     */
    private val threads = mutableListOf<Thread>()

    override fun setTitleId(): Int = binding.title.root.id

    override fun initView() {
        super.initView()
        setTvTitle("Multi-thread notice test")
        apps = DebugNotices.fillApps(this, binding.spinerSelect)
        binding.tvTip1.text = "Each thread sends count notices, one every interval (ms)"
        binding.tvTip2.text = "Texts imported from ${DebugNotices.importPath}: each thread sends them, one every delay (ms)"
        setViewsClickListener(this, binding.btnStart, binding.btnStart1, binding.btnImport, binding.btnLast, binding.btnNext)
    }

    override fun onClick(v: View) {
        when (v.id) {
            binding.btnImport.id -> {
                lines = DebugNotices.importLines()
                if (lines.isEmpty()) ToastUtils.showToast("${DebugNotices.importPath}: no text")
                index = 0
                showLine()
            }
            // The bounds checks keep index inside lines; on an empty list neither button moves.
            binding.btnLast.id -> if (index > 0) { index--; showLine() }
            binding.btnNext.id -> if (index < lines.size - 1) { index++; showLine() }
            binding.btnStart.id -> {
                // A blank or non-numeric count becomes 0, which gives an empty list that send
                // rejects.
                val count = binding.etCount.text.toString().trim().toIntOrNull() ?: 0
                send(List(count) { binding.etContext1.text.toString() }, binding.etTime.text.toString())
            }
            // Sends from the shown line to the end; with nothing imported, the list is empty and
            // send rejects it.
            binding.btnStart1.id -> send(lines.drop(index), binding.etTime1.text.toString())
        }
    }

    private fun showLine() {
        binding.tvTotal.text = "Lines: ${lines.size}"
        binding.etSend.setText(if (lines.isEmpty()) "" else "${index + 1}")
        binding.tvSendContext.text = lines.getOrElse(index) { "" }
    }

    /** Starts the threads, each sending the texts as the chosen app; the watch must be connected. */
    private fun send(texts: List<String>, intervalText: String) {
        val threadCount = binding.etThreadCount.text.toString().trim().toIntOrNull() ?: 0
        // An unparsable interval maps to -1, so the single check below rejects it along with
        // negative values; 0 means no pause.
        val interval = intervalText.trim().toLongOrNull() ?: -1
        if (texts.isEmpty() || threadCount <= 0 || interval < 0) {
            ToastUtils.showToast("参数异常，重新填写")
            return
        }
        if (!viewModel.isConnected) {
            ToastUtils.showToast("未连接")
            return
        }
        // With no valid spinner position, the press does nothing and shows no message.
        val app = apps.getOrNull(binding.spinerSelect.selectedItemPosition) ?: return
        // For example, 3 threads of 10 texts expect 30 callbacks.
        val total = threadCount * texts.size
        val done = AtomicInteger()
        val title = binding.etTitle1.text.toString()
        binding.tvProgress.text = "0/$total"
        // Threads of an earlier run are interrupted before new ones start; a thread that is
        // interrupted leaves at its next sleep through the catch below.
        threads.forEach { it.interrupt() }
        threads.clear()
        // t counts threads from zero; the title carries t + 1, so each thread's notices can be
        // told apart on the watch.
        repeat(threadCount) { t ->
            threads += Thread {
                try {
                    texts.forEach { text ->
                        RepositoryJavaHelper.sendAppNotification(app.appName, app.packageName, "$title ${t + 1}", text, text,
                            object : RepositoryJavaHelper.SendSDKCmdCallback {
                                override fun onSendCmdState(state: com.zaldevel.ble.parsing.SendCmdState?) {
                                    // the states come on IO threads: the shown count is read on the main one, so a late post never shows less
                                    done.incrementAndGet()
                                    ThreadUtils.runOnUiThread { binding.tvProgress.text = "${done.get()}/$total" }
                                }
                            })
                        // The pause also follows the last text of each thread.
                        Thread.sleep(interval)
                    }
                } catch (e: InterruptedException) {
                    // the screen closed
                }
            }.apply { start() }
        }
    }

    override fun onDestroy() {
        // Interrupts the threads still running, so their pending sends stop when the screen
        // closes.
        threads.forEach { it.interrupt() }
        super.onDestroy()
    }
}
