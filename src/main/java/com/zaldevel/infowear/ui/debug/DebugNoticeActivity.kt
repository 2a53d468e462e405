/*
 * Sends app notices to the watch as the app picked in the spinner, spacing them out by posting one
 * delayed task per text on a main-thread Handler. The first button repeats one typed text count
 * times. The second button sends the imported lines from the one shown onwards, or the typed text
 * when none remain. All sends of a run are scheduled at once, at offsets 0, interval, 2 × interval
 * and so on. Pending tasks of an earlier run are cancelled first, and they are cancelled in
 * onDestroy as well.
 */
package com.zaldevel.infowear.ui.debug

import android.os.Handler
import android.os.Looper
import android.view.View
import com.zaldevel.infowear.base.BaseActivity
import com.zaldevel.infowear.databinding.ActivityDebugNoticeBinding
import com.zaldevel.infowear.ui.debug.bean.NoticeSpinnerItem
import com.zaldevel.infowear.utils.ToastUtils
import com.zaldevel.infowear.viewmodel.DeviceModel
import dagger.hilt.android.AndroidEntryPoint

/**
 * Notice test: sends a number of app notices to the watch, one every interval, as the chosen app;
 * or sends the texts imported from a file, one every delay, from the one shown on.
 */
@AndroidEntryPoint(BaseActivity::class)
class DebugNoticeActivity : Hilt_DebugNoticeActivity<ActivityDebugNoticeBinding, DeviceModel>(
    ActivityDebugNoticeBinding::inflate, DeviceModel::class.java
), View.OnClickListener {

    /**
     * Bound to the main looper, so the posted sends can update the views directly.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var apps: List<NoticeSpinnerItem> = emptyList()
    private var lines: List<String> = emptyList()
    /**
     * Position in lines of the text shown; the step buttons keep it within the list.
     */
    private var index = 0

    override fun setTitleId(): Int = binding.title.root.id

    override fun initView() {
        super.initView()
        setTvTitle("Notice test")
        apps = DebugNotices.fillApps(this, binding.spinerSelect)
        binding.tvTip1.text = "Count notices, one every interval (ms)"
        binding.tvTip2.text = "Texts imported from ${DebugNotices.importPath}, one every delay (ms)"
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
            binding.btnLast.id -> if (index > 0) { index--; showLine() }
            binding.btnNext.id -> if (index < lines.size - 1) { index++; showLine() }
            binding.btnStart.id -> {
                val count = binding.etCount.text.toString().trim().toIntOrNull()
                val interval = binding.etTime.text.toString().trim().toLongOrNull()
                // The count must be positive and the interval not negative; a blank field parses
                // to null and is rejected too.
                if (count == null || count <= 0 || interval == null || interval < 0) {
                    ToastUtils.showToast("参数异常，重新填写")
                    return
                }
                send(List(count) { binding.etContext1.text.toString() }, binding.etTitle1.text.toString(), interval)
            }
            binding.btnStart1.id -> {
                val delay = binding.etTime1.text.toString().trim().toLongOrNull()
                // When index is past the imported lines, or nothing was imported, the single text
                // typed in etContext2 is sent instead, so this path never sends an empty list.
                val texts = lines.drop(index).ifEmpty { listOf(binding.etContext2.text.toString()) }
                if (delay == null || delay < 0) {
                    ToastUtils.showToast("参数异常，重新填写")
                    return
                }
                send(texts, binding.etTitle2.text.toString(), delay)
            }
        }
    }

    private fun showLine() {
        binding.tvTotal.text = "Lines: ${lines.size}"
        binding.etSend.setText(if (lines.isEmpty()) "" else "${index + 1}")
        binding.tvSendContext.text = lines.getOrElse(index) { "" }
    }

    /** Sends the texts one every interval as the chosen app; the watch must be connected. */
    private fun send(texts: List<String>, title: String, interval: Long) {
        if (!viewModel.isConnected) {
            ToastUtils.showToast("未连接")
            return
        }
        // With no valid spinner position, nothing is scheduled.
        val app = apps.getOrNull(binding.spinerSelect.selectedItemPosition) ?: return
        // Cancels every task still pending on this handler, so a new run replaces the old one
        // rather than interleaving with it.
        handler.removeCallbacksAndMessages(null)
        texts.forEachIndexed { i, text ->
            handler.postDelayed({
                viewModel.sendAppNotification(app.appName, app.packageName, title, text, text)
                binding.tvProgress.text = "${i + 1}/${texts.size}"
            }, interval * i)
        }
    }

    override fun onDestroy() {
        // Drops the sends still pending, so none of them fire after the screen is gone.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
}
