/*
 * Shows whether Strava is linked and offers the opposite action. The link state is the Strava
 * switch in the preferences, and refresh redraws from it on every onResume. Linking starts
 * StravaWebLoginActivity for a result under REQUEST_CODE_LOGIN, and onActivityResult passes every
 * result to StravaManager. Unlinking only sets the switch to false and redraws.
 */
package com.zaldevel.infowear.ui.user

import android.content.Intent
import android.view.View
import com.zaldevel.infowear.R
import com.zaldevel.infowear.base.BaseActivity
import com.zaldevel.infowear.databinding.ActivityStravaBinding
import com.zaldevel.infowear.utils.SpUtils
import com.zaldevel.infowear.utils.manager.StravaManager
import com.zaldevel.infowear.viewmodel.SportModel
import dagger.hilt.android.AndroidEntryPoint

/**
 * Strava: links the account through Strava's web sign-in (StravaWebLoginActivity, whose code
 * StravaManager exchanges for tokens) or unlinks it; workouts are then shared to Strava from their
 * detail screen.
 */
@AndroidEntryPoint(BaseActivity::class)
class StravaActivity : Hilt_StravaActivity<ActivityStravaBinding, SportModel>(
    ActivityStravaBinding::inflate, SportModel::class.java
) {
    override fun setTitleId(): Int = binding.title.root.id

    override fun initView() {
        setTvTitle(R.string.strava)
        binding.btnLink.setOnClickListener {
            // The older result API is used so the login result reaches onActivityResult with
            // REQUEST_CODE_LOGIN.
            @Suppress("DEPRECATION")
            startActivityForResult(Intent(this, StravaWebLoginActivity::class.java), REQUEST_CODE_LOGIN)
        }
        binding.btnUnlink.setOnClickListener {
            // Only the local switch is cleared here; no request is made.
            SpUtils.getSPUtilsInstance().put("STRAVA_SWITCH", false)
            refresh()
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs again on return from the login screen, so a completed link shows at once.
        refresh()
    }

    /** Linked or not, and the button that changes it. */
    fun refresh() {
        val linked = SpUtils.getStravaSwitch()
        binding.tvState.text = getString(if (linked) R.string.strava_linked else R.string.strava_unlinked)
        binding.btnLink.visibility = if (linked) View.GONE else View.VISIBLE
        binding.btnUnlink.visibility = if (linked) View.VISIBLE else View.GONE
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result is passed on with its request code, for StravaManager to pick out the login
        // one.
        StravaManager.resultRequestPermissions(requestCode, resultCode, data)
    }

    companion object {
        const val REQUEST_CODE_LOGIN = 1001
    }
}
