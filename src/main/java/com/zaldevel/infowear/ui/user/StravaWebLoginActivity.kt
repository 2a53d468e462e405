package com.zaldevel.infowear.ui.user

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.KeyEvent
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.blankj.utilcode.util.LogUtils
import com.zaldevel.infowear.R
import com.zaldevel.infowear.base.BaseActivity
import com.zaldevel.infowear.base.BaseViewModel
import com.zaldevel.infowear.databinding.ActivityStravaLoginBinding
import com.zaldevel.infowear.utils.manager.StravaManager

/**
 * @Desc:strava login
 */
class StravaWebLoginActivity : BaseActivity<ActivityStravaLoginBinding, BaseViewModel>(
    ActivityStravaLoginBinding::inflate, BaseViewModel::class.java
) {

    override fun setTitleId(): Int {
        return binding.title.layoutTitle.id
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun initView() {
        super.initView()
        val title = getString(R.string.strava)
        setTvTitle(title)

        LogUtils.d("scheme: "+intent)
        if (intent!=null){
            val data = intent.getData()
            if (data!=null){
                val stravaHuaweiUrl = data.toString();
                // A missing or empty code is still reported, as RESULT_CANCELED, so the waiting
                // caller gets an answer either way.
                if (stravaHuaweiUrl.startsWith("infowear://wearheart")){
                    val code: String? = data.getQueryParameter("code")
                    // This local intent hides the activity's intent and carries only the code
                    // extra.
                    val intent = Intent()
                    if (!TextUtils.isEmpty(code)) {
                        intent.putExtra("code", code)
                        StravaManager.resultRequestPermissions(StravaActivity.REQUEST_CODE_LOGIN, Activity.RESULT_OK, intent)
                    } else {
                        StravaManager.resultRequestPermissions(StravaActivity.REQUEST_CODE_LOGIN, Activity.RESULT_CANCELED, intent)
                    }
                    finish()
                    // Returning here skips loading the web login page, since this flow has already
                    // finished.
                    return
                }
            }

        }

        LogUtils.d("strava WebLoginUrl: " + StravaManager.webLoginUrl)
        binding.web.getSettings().setJavaScriptEnabled(true)
        binding.web.loadUrl(StravaManager.webLoginUrl)
    }

    override fun initData() {
        super.initData()
        binding.web.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                try {
                    val url = request?.url
                    // query is left out so the authorization code is not logged
                    LogUtils.d("shouldOverrideUrlLoading :" + url?.buildUpon()?.clearQuery()?.build())

                    if (url != null) {
                        val string = url.toString()
                        // Any other URL returns false so the WebView loads it itself, which means
                        // only the redirect is intercepted.
                        if (!string.startsWith("http://localhost/exchange_token")) {
                            return false
                        }
                        val code = url.getQueryParameter("code")
                        val error = url.getQueryParameter("error")
                        // The code is accepted only when error is absent or empty and code is
                        // non-empty. For example, ?error=access_denied falls through to
                        // RESULT_CANCELED.
                        if (error == null || error.isEmpty()) {
                            if (!code.isNullOrEmpty()) {
                                val data = Intent()
                                data.putExtra("code", code)
                                setResult(RESULT_OK, data) // login result
                                finish()
                                return true
                            }
                        }
                    }
                    // This is reached for a null URL, a non-empty error, or a missing code on the
                    // redirect.
                    setResult(RESULT_CANCELED)      //login error
                    finish()
                } catch (e: Exception) {
                    e.printStackTrace()
                    setResult(RESULT_CANCELED)      //login error
                    finish()
                }
                // Reached after a cancel or a caught exception; the activity has already been told
                // to finish.
                return false
            }
        }

    }

    override fun onResume() {
        super.onResume()
        binding.web.onResume()

    }

    override fun onPause() {
        super.onPause()
        binding.web.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        binding.web.destroy()
    }

    /**
     * Back first moves through the WebView's page history and only leaves the activity when there
     * is no earlier page.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // check if the event is to go back
        if (binding.web.canGoBack() && keyCode == KeyEvent.KEYCODE_BACK) {
            binding.web.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
