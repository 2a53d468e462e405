package com.zaldevel.infowear.ui

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import com.zaldevel.infowear.ui.device.devicecontrol.AppScoreFragment
import com.zaldevel.infowear.ui.eventbus.EventMessage
import com.zaldevel.infowear.utils.SpUtils
import com.zaldevel.infowear.viewmodel.UserModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * What Home does once per start of the app: the start report (UserRepository.appStart) and, for a
 * signed-in user, the rating prompt (AppScoreFragment) when the server's rating config allows it.
 * While Home is started, the prompt's store step (ACTION_SHOW_PLAY_STORE_SCORE_DIALOG) opens the
 * app's page in the store.
 */
class HomeStartReport(private val home: HomeActivity) : DefaultLifecycleObserver {

    private val userModel = ViewModelProvider(home)[UserModel::class.java]

    fun start() {
        home.lifecycle.addObserver(this)
        userModel.getScoreConfig.observe(home) { config ->
            if (config === shownConfig || config?.isRating != 1 || home.supportFragmentManager.findFragmentByTag(SCORE_TAG) != null) return@observe
            shownConfig = config
            AppScoreFragment().apply {
                ratingId = config.ratingId.toLongOrNull() ?: 0
                // ratings from this many stars are led on to the store
                ratingStar = 4
            }.show(home.supportFragmentManager, SCORE_TAG)
        }
        if (reported) return
        reported = true
        userModel.appStart()
        if (SpUtils.getValue("USER_ID", "").isNotEmpty()) userModel.getScoreConfig("1")
    }

    override fun onStart(owner: LifecycleOwner) {
        EventBus.getDefault().register(this)
    }

    override fun onStop(owner: LifecycleOwner) {
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMessage(message: EventMessage) {
        if (message.action != "ACTION_SHOW_PLAY_STORE_SCORE_DIALOG") return
        val id = home.packageName
        try {
            home.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$id")))
        } catch (e: ActivityNotFoundException) {
            home.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$id")))
        }
    }

    companion object {
        private const val SCORE_TAG = "AppScoreFragment"

        /** The rating config the prompt was last shown for. */
        private var shownConfig: Any? = null

        /** Set by the first Home of this start. */
        var reported = false
    }
}
