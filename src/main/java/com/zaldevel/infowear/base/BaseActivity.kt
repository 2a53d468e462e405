package com.zaldevel.infowear.base

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.zaldevel.infowear.R
import com.zaldevel.infowear.ui.WebViewActivity
import com.zaldevel.infowear.utils.ManageActivity

/**
 * Base of every screen: inflates the binding, creates the view model, then calls initView and
 * initData. The title bar is the view whose id setTitleId returns.
 */
abstract class BaseActivity<VB : ViewBinding, VM : ViewModel>(
    val inflate: (LayoutInflater) -> VB,
    viewModel: Class<VM>
) : AppCompatActivity() {

    private val viewModelClass: Class<VM> = viewModel

    lateinit var binding: VB

    @get:JvmName("viewModel")
    lateinit var viewModel: VM

    /** The screen's view model, in the call form some screens use. */
    fun getViewModel(): VM = viewModel

    /** Seconds this screen has been in the foreground since startVisibleTimeTimer. */
    var visibleTime = 0

    private val timeHandler = Handler(Looper.getMainLooper())
    private var timerStarted = false
    private val timeTick = object : Runnable {
        override fun run() {
            visibleTime++
            timeHandler.postDelayed(this, 1000)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = inflate(layoutInflater)
        setContentView(binding.root)
        viewModel = ViewModelProvider(this)[viewModelClass]
        ManageActivity.addActivity(this)
        titleView()?.findViewById<View>(R.id.ivBack)?.setOnClickListener { onBackPress() }
        initView()
        initData()
    }

    open fun setTitleId(): Int = View.NO_ID

    open fun initView() {}

    open fun initData() {}

    /** The title bar's back button; finishes the screen unless a subclass does more. */
    open fun onBackPress() {
        finish()
    }

    private fun titleView(): View? =
        setTitleId().takeIf { it != View.NO_ID }?.let { findViewById(it) }

    /** The title bar's title text, when the screen has a title bar. */
    val tvTitle: TextView? get() = titleView()?.findViewById(R.id.tvTitle)

    fun setTvTitle(title: String) {
        titleView()?.findViewById<TextView>(R.id.tvTitle)?.text = title
    }

    fun setTvTitle(@StringRes title: Int) {
        setTvTitle(getString(title))
    }

    /** Shows an icon (when not 0) or a text at the right of the title bar. */
    fun setRightIconOrTitle(@DrawableRes icon: Int, title: String?, listener: View.OnClickListener? = null) {
        val bar = titleView() ?: return
        bar.findViewById<ImageView>(R.id.ivRightIcon)?.apply {
            visibility = if (icon != 0) View.VISIBLE else View.GONE
            if (icon != 0) setImageResource(icon)
        }
        bar.findViewById<TextView>(R.id.tvRightTitle)?.apply {
            visibility = if (title.isNullOrEmpty()) View.GONE else View.VISIBLE
            text = title
        }
        bar.findViewById<View>(R.id.layoutRight)?.setOnClickListener(listener)
    }

    fun setViewsClickListener(listener: View.OnClickListener, vararg views: View) {
        views.forEach { it.setOnClickListener(listener) }
    }

    /** Dark status-bar icons on a light background when true. */
    fun setDarkFont(dark: Boolean) {
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = dark
    }

    /** true: the window resizes for the soft keyboard; false: the keyboard covers it. */
    fun setKeyBoard(adjust: Boolean) {
        window.setSoftInputMode(
            if (adjust) WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
            else WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
        )
    }

    /** Opens a help or explanation page in the app's web screen; trackId names it in the tracking. */
    fun gotoWeb(title: String, url: String, trackId: Int) {
        startActivity(
            Intent(this, WebViewActivity::class.java)
                .putExtra("WEB_TITLE_LOAD", title)
                .putExtra("WEB_URL_LOAD", url)
                .putExtra("WEB_TRACK_LOAD", trackId)
        )
    }

    fun startVisibleTimeTimer() {
        timerStarted = true
        timeHandler.removeCallbacks(timeTick)
        timeHandler.postDelayed(timeTick, 1000)
    }

    override fun onResume() {
        super.onResume()
        if (timerStarted) {
            timeHandler.removeCallbacks(timeTick)
            timeHandler.postDelayed(timeTick, 1000)
        }
    }

    override fun onPause() {
        super.onPause()
        timeHandler.removeCallbacks(timeTick)
    }

    override fun onDestroy() {
        timeHandler.removeCallbacks(timeTick)
        ManageActivity.removeActivity(this)
        super.onDestroy()
    }
}

/** The screen base under the name KeepaliveActivity extends. */
typealias MVVMBaseActivity<VB, VM> = BaseActivity<VB, VM>
