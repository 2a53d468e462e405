/*
 * Shows a web page inside this activity, with a progress bar, dark mode that follows the app
 * theme, and a bar of two toggles that mark the page as solved or not solved. onStart loads the
 * URL passed in the intent and restores the toggles from SpUtils, and each link followed is loaded
 * in the same WebView with its own stored state. initData posts a tracking event for the opened
 * item. onDestroy compares the final stored state with the one read on the first start, posts a
 * second tracking event when it changed, and may post a score request on the EventBus. The back
 * key steps through the web history first.
 */
package com.zaldevel.infowear.ui

import android.content.Intent
import android.graphics.Color
import android.view.KeyEvent
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.webkit.WebSettingsCompat

import com.blankj.utilcode.util.LogUtils
import com.zaldevel.infowear.R
import com.zaldevel.infowear.databinding.ActivityWebViewBinding
import com.zaldevel.infowear.expansion.closeNow
import com.zaldevel.infowear.expansion.isLightTheme
import com.zaldevel.infowear.ui.eventbus.EventMessage
import com.zaldevel.infowear.ui.user.QuestionFeedbackActivity
import com.zaldevel.infowear.utils.SpUtils
import com.zaldevel.infowear.utils.manager.AppTrackingManager
import com.zaldevel.infowear.viewmodel.UserModel

import dagger.hilt.android.AndroidEntryPoint

import java.util.Locale

import org.greenrobot.eventbus.EventBus

@AndroidEntryPoint(EventViewModelActivity::class)
class WebViewActivity : Hilt_WebViewActivity<ActivityWebViewBinding, UserModel>(ActivityWebViewBinding::inflate, UserModel::class.java) {

    override fun setTitleId(): Int = binding.title.layoutTitle.id
    /**
     * Set only by the solved toggle. onDestroy posts the score request only when the page ends up
     * solved and this flag shows the toggle was touched in this activity.
     */
    private var hasClick = false
    /**
     * Holds the stored value read on the first onStart. solvedStatusRead keeps later onStart calls
     * from replacing this baseline.
     */
    private var solvedStatus = 0
    private var solvedStatusRead = false
    override fun initView() {
        super.initView()
        intent.getStringExtra("WEB_TITLE_LOAD")?.run {
            setTvTitle(this)
        }
        // Any exception from these settings is swallowed, so the page still loads with whatever
        // settings were applied before the throw.
        try {
            val webSetting = binding.wbView.settings
            webSetting.javaScriptEnabled = true
            webSetting.domStorageEnabled = true
            webSetting.textZoom = 100 //设置字体大小
            if (isLightTheme()) {
                WebSettingsCompat.setForceDark(webSetting, WebSettingsCompat.FORCE_DARK_OFF);
            } else {
                WebSettingsCompat.setForceDark(webSetting, WebSettingsCompat.FORCE_DARK_ON)
            }
        } catch (e: Exception) {

        }

        // Both overloads load the link in this same WebView and return true, so navigation stays
        // in the app. They then reselect the toggles from the state stored for the new page and
        // show the solved bar.
        binding.wbView.webViewClient = object : WebViewClient() {
            @Deprecated("Deprecated in Java")
            override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
                LogUtils.d("shouldOverrideUrlLoading:" + url)
                url?.let {
                    view.loadUrl(it)
                    binding.tvSolved.isSelected = SpUtils.getValue(it.split("?")[0], "0") == "1"
                    binding.tvNotSolved.isSelected = SpUtils.getValue(it.split("?")[0], "0") == "2"
                }
                binding.clSolved.isVisible = true
                return true
            }

            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                view.loadUrl(request.url.toString())
                binding.tvSolved.isSelected = SpUtils.getValue(request.url.toString().split("?")[0], "0") == "1"
                binding.tvNotSolved.isSelected = SpUtils.getValue(request.url.toString().split("?")[0], "0") == "2"
                binding.clSolved.isVisible = true
                return true
            }

        }
        binding.wbView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                // At 100 the bar is hidden. Any lower value only moves it forward.
                if (newProgress == 100) {
                    binding.webviewProgress.hide()
                } else {
                    binding.webviewProgress.setWebProgress(newProgress)
                }
            }
        }

        // Selecting solved clears not solved. The stored value then follows both toggles: "1" for
        // solved, "2" for not solved, and "0" when neither is selected, so a second tap resets the
        // page.
        binding.tvSolved.setOnClickListener {
            hasClick = true
            binding.tvSolved.isSelected = !binding.tvSolved.isSelected
            if (binding.tvSolved.isSelected) {
                binding.tvNotSolved.isSelected = false
            }
            // wbView.url is the page shown now, which can differ from the intent URL after
            // following links. The state is saved for that page.
            binding.wbView.url?.let {
                SpUtils.putValue(it.split("?")[0], if (binding.tvSolved.isSelected) "1" else if (binding.tvNotSolved.isSelected) "2" else "0")
            }
        }
        // Selecting not solved clears solved and starts QuestionFeedbackActivity. The new state is
        // written after that start.
        binding.tvNotSolved.setOnClickListener {
            binding.tvNotSolved.isSelected = !binding.tvNotSolved.isSelected
            if (binding.tvNotSolved.isSelected) {
                binding.tvSolved.isSelected = false
                closeNow()
                startActivity(Intent(this, QuestionFeedbackActivity::class.java))
            }
            binding.wbView.url?.let {
                SpUtils.putValue(it.split("?")[0], if (binding.tvSolved.isSelected) "1" else if (binding.tvNotSolved.isSelected) "2" else "0")
            }
        }
    }

    override fun initData() {
        super.initData()
        // A missing extra gives 0. The locale has "#" removed, so a script locale such as
        // "zh_CN_#Hans" becomes "zh_CN_Hans".
        intent.getIntExtra("WEB_TRACK_LOAD", 0).run {
            var newBehaviorTracking = AppTrackingManager.getNewBehaviorTracking("14", this.toString(), Locale.getDefault().toString().replace("#", ""))
            AppTrackingManager.saveBehaviorTracking(newBehaviorTracking)
            AppTrackingManager.postSpecifyBehaviorTracking("14", this.toString())
        }
    }

    override fun onStart() {
        super.onStart()
        // The WebView background is reapplied on every start to match the current theme.
        binding.wbView.setBackgroundColor(if (isLightTheme()) Color.WHITE else Color.BLACK)
        intent.getStringExtra("WEB_URL_LOAD")?.run {
            binding.webviewProgress.setColor(ContextCompat.getColor(this@WebViewActivity, R.color.app_index_color_30), ContextCompat.getColor(this@WebViewActivity, R.color.app_index_color))
            binding.webviewProgress.setProgress(0)
            binding.webviewProgress.show()
            // The solved state is stored per page under the URL with its query string cut off, so
            // "page?id=3" and "page?id=4" share the key "page". "1" means solved, "2" means not
            // solved and "0" means neither. The value read on the first onStart is kept so that
            // onDestroy can tell whether the user changed it.
            if (!solvedStatusRead) {
                solvedStatus = SpUtils.getValue(this.split("?")[0], "0").toInt()
                solvedStatusRead = true
            }
            binding.tvSolved.isSelected = SpUtils.getValue(this.split("?")[0], "0") == "1"
            binding.tvNotSolved.isSelected = SpUtils.getValue(this.split("?")[0], "0") == "2"
            // The URL is loaded on every onStart, so coming back to the foreground reloads the
            // intent page and drops any links followed.
            binding.wbView.loadUrl(this)
        }
    }


    override fun onDestroy() {
        intent.getStringExtra("WEB_URL_LOAD")?.run {
            // Only the intent URL's key is read here, so states saved for pages reached through
            // links never reach tracking.
            val value = SpUtils.getValue(this.split("?")[0], "0").toInt()
            if (solvedStatus == 0) {
                value
            } else {
                SpUtils.getValue(this.split("?")[0], "0").toInt()
            }
            // Example: the first start read 0 and the user tapped solved, giving value 1. Since 1
            // differs from 0, event "15" is sent with functionStatus "1", and because hasClick is
            // set the score request is posted too. A final value of 0 sends nothing.
            when (value) {
                1 -> {
                    if(solvedStatus!=value){
                        val newBehaviorTracking = AppTrackingManager.getNewBehaviorTracking("15", intent.getIntExtra("WEB_TRACK_LOAD", 0).toString(), Locale.getDefault().toString().replace("#", ""))
                        newBehaviorTracking.functionStatus = value.toString()
                        AppTrackingManager.saveBehaviorTracking(newBehaviorTracking)
                        AppTrackingManager.postSpecifyBehaviorTracking("15", intent.getIntExtra("WEB_TRACK_LOAD", 0).toString())
                    }
                    if(hasClick){
                        EventBus.getDefault().post(EventMessage("ACTION_REQUEST_SCORE_INFO"))
                    }
                }
                // The not solved case sends only the tracking event, and only when the state
                // changed.
                2 -> {
                    if(solvedStatus!=value){
                        val newBehaviorTracking = AppTrackingManager.getNewBehaviorTracking("15", intent.getIntExtra("WEB_TRACK_LOAD", 0).toString(), Locale.getDefault().toString().replace("#", ""))
                        newBehaviorTracking.functionStatus = value.toString()
                        AppTrackingManager.saveBehaviorTracking(newBehaviorTracking)
                        AppTrackingManager.postSpecifyBehaviorTracking("15", intent.getIntExtra("WEB_TRACK_LOAD", 0).toString())
                    }
                }
            }
        }
        super.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The back key first walks back through the WebView history. It falls through to the
        // default handling, which closes the activity, only when there is no page left to go back
        // to.
        if (binding.wbView.canGoBack() && keyCode == KeyEvent.KEYCODE_BACK) {
            binding.wbView.goBack()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }
}
