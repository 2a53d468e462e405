/*
 * Shows help pages in a WebView and lets the user mark each page as solved or not solved, saving
 * that mark in SpUtils under the page URL ("1" solved, "2" not solved, "0" neither). initView
 * reads the intent flags and wires up the listeners. initData sets up the WebView. onStart then
 * loads a start page chosen from the language, the theme and those flags. Links followed inside
 * the WebView go through the client, which shows the solved bar and restores the saved mark. Going
 * back through the title or the back key hides the bar again.
 */
package com.zaldevel.infowear.ui.user

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView

import androidx.webkit.WebSettingsCompat

import com.blankj.utilcode.util.LogUtils
import com.zaldevel.infowear.base.BaseActivity
import com.zaldevel.infowear.R
import com.zaldevel.infowear.databinding.PrivacyPolicyActivityBinding
import com.zaldevel.infowear.expansion.isLightTheme
import com.zaldevel.infowear.utils.AppUtils
import com.zaldevel.infowear.utils.SpUtils
import com.zaldevel.infowear.utils.manager.AppTrackingManager
import com.zaldevel.infowear.viewmodel.UserModel

import dagger.hilt.android.AndroidEntryPoint

/**
 * 常见问题
 */
@AndroidEntryPoint(BaseActivity::class)
class QAActivity :
    Hilt_QAActivity<PrivacyPolicyActivityBinding, UserModel>(
        PrivacyPolicyActivityBinding::inflate,
        UserModel::class.java
    ) {

    /**
     * Intent extra keys read in initView; they decide which start page onStart loads.
     */
    companion object {
        const val KEY_IS_NOTIFY = "isNotify"
        const val KEY_IS_CONNECT_TIMEOUT = "isConnectTimeout"
    }

    override fun setTitleId(): Int {
        return binding.title.layoutTitle.id
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * Both flags are set in initView before onStart runs, so the first page load uses them.
     */
    private var isNotify = false
    private var isConnectTimeout = false

    override fun initView() {
        val tvTitle = binding.title.layoutTitle.rootView.findViewById<TextView>(R.id.tvTitle)!!
        tvTitle.text = getString(R.string.common_question_help)//常见问题
        isNotify = intent.getBooleanExtra(KEY_IS_NOTIFY, false)
        isConnectTimeout = intent.getBooleanExtra(KEY_IS_CONNECT_TIMEOUT, false)
        // Each link is loaded in this WebView instead of being handed to another app, and
        // returning true tells the WebView the load is already handled.
        binding.wbView.webViewClient = object : WebViewClient() {
            // Older platform versions call this overload. A null URL loads nothing but still shows
            // the solved bar.
            @Deprecated("Deprecated in Java")
            override fun shouldOverrideUrlLoading(
                view: WebView,
                url: String?
            ): Boolean {
                LogUtils.d("shouldOverrideUrlLoading:$url")
                if (url != null) {
                    view.loadUrl(url)
                    // Restores the saved mark for the new page; for example, a stored "2" leaves
                    // tvSolved off and tvNotSolved on.
                    binding.tvSolved.isSelected = SpUtils.getValue(url, "0") == "1"
                    binding.tvNotSolved.isSelected = SpUtils.getValue(url, "0") == "2"
                }
                binding.clSolved.visibility = View.VISIBLE
                return true
            }

            override fun shouldOverrideUrlLoading(
                view: WebView,
                request: WebResourceRequest
            ): Boolean {
                view.loadUrl(request.url.toString())
                binding.tvSolved.isSelected = SpUtils.getValue(request.url.toString(), "0") == "1"
                binding.tvNotSolved.isSelected = SpUtils.getValue(request.url.toString(), "0") == "2"
                binding.clSolved.visibility = View.VISIBLE
                return true
            }
        }
        // Tapping the title acts like back: it steps back in WebView history, or closes the screen
        // when there is no history.
        tvTitle.setOnClickListener {
            if (binding.wbView.canGoBack()) {
                // Setting the cache mode to no cache makes the earlier page load from the network,
                // and the setting stays for later loads too.
                binding.wbView.settings.cacheMode = WebSettings.LOAD_NO_CACHE
                binding.wbView.goBack()
                binding.clSolved.visibility = View.GONE
            } else {
                finish()
            }
        }
        binding.tvSolved.setOnClickListener {
            // Turning solved on clears not solved, so at most one is selected. For example, with
            // both off, one tap stores "1" and a second tap stores "0".
            binding.tvSolved.isSelected = !binding.tvSolved.isSelected
            if (binding.tvSolved.isSelected) {
                binding.tvNotSolved.isSelected = false
            }
            // The mark is saved only once the WebView has a current URL.
            if (binding.wbView.url != null) {
                SpUtils.putValue(
                    binding.wbView.url!!,
                    when {
                        binding.tvSolved.isSelected -> "1"
                        binding.tvNotSolved.isSelected -> "2"
                        else -> "0"
                    }
                )
            }
        }
        binding.tvNotSolved.setOnClickListener {
            binding.tvNotSolved.isSelected = !binding.tvNotSolved.isSelected
            if (binding.tvNotSolved.isSelected) {
                binding.tvSolved.isSelected = false
                // The feedback screen opens only when not solved is switched on, not when it is
                // switched off.
                startActivity(Intent(this, QuestionFeedbackActivity::class.java))
            }
            if (binding.wbView.url != null) {
                SpUtils.putValue(
                    binding.wbView.url!!,
                    when {
                        binding.tvSolved.isSelected -> "1"
                        binding.tvNotSolved.isSelected -> "2"
                        else -> "0"
                    }
                )
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // onStart runs again each time the screen comes back, for example after the feedback
        // screen. It then hides the bar and reloads the start page.
        binding.clSolved.visibility = View.GONE
        binding.wbView.let {
            it.setBackgroundColor(
                if (this.isLightTheme()) Color.WHITE else Color.BLACK
            )
            // Chinese locales get the cn path and others the en path. isNotify wins over
            // isConnectTimeout, and with neither flag set the index page loads. Example: a Chinese
            // locale, a dark theme and only isConnectTimeout set give the cn-night connect
            // question page.
            it.loadUrl(if (AppUtils.isZh(this)) if (isNotify) "https://www.wearfaq.example/faq/${getThemeStringSignByCn()}/question/news.html" else {
                if (isConnectTimeout) "https://www.wearfaq.example/faq/${getThemeStringSignByCn()}/question/conntect.html" else "https://www.wearfaq.example/faq/${getThemeStringSignByCn()}/index.html" } else { if (isNotify) "https://www.wearfaq.example/faq/${getThemeStringSignByEn()}/question/news.html" else {
                if (isConnectTimeout) "https://www.wearfaq.example/faq/${getThemeStringSignByEn()}/question/conntect.html" else "https://www.wearfaq.example/faq/${getThemeStringSignByEn()}/index.html"
            }
            })
        }
    }

    /**
     * The night suffix picks the dark version of each page.
     */
    private fun getThemeStringSignByCn() =
        if (isLightTheme()) "cn" else "cn-night"

    private fun getThemeStringSignByEn() =
        if (isLightTheme()) "en" else "en-night"

    override fun initData() {
        binding.wbView.apply {
            val settings = binding.wbView.settings
            settings.javaScriptEnabled = true //页面支持js
            settings.textZoom = 100  // 根据手机设置的字体大小，调整显示比例
            settings.useWideViewPort = true //启动最宽比可视比例
            // 加载详情页自适应手机屏幕
            settings.loadWithOverviewMode = true
            settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN // 排版单流向

            // If the WebView does not support force dark, the setter throws and the empty catch
            // leaves the page's own colours unchanged.
            try {
                if (this@QAActivity.isLightTheme()) {
                    WebSettingsCompat.setForceDark(
                        settings,
                        WebSettingsCompat.FORCE_DARK_OFF
                    )
                } else {
                    WebSettingsCompat.setForceDark(settings, WebSettingsCompat.FORCE_DARK_ON)
                }
            } catch (e: Exception) {
            }
        }
        // Records one behaviour tracking entry each time initData runs.
        AppTrackingManager.saveBehaviorTracking(
            AppTrackingManager.getNewBehaviorTracking(
                "2",
                "3"
            )
        )
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {    // 如果监听到了是按下了返回键
        // The back key goes back in the WebView only when it has history; otherwise the default
        // handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && binding.wbView.canGoBack()) {
            binding.wbView.settings.cacheMode = WebSettings.LOAD_NO_CACHE
            binding.wbView.goBack() // goBack()表示返回webView的上一页面
            binding.clSolved.visibility = View.GONE
            return true
        }
        return super.onKeyDown(keyCode, event)
    }
}
