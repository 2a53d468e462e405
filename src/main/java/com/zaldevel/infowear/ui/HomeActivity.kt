package com.zaldevel.infowear.ui

import androidx.fragment.app.Fragment
import com.zaldevel.infowear.R
import com.zaldevel.infowear.base.BaseActivity
import com.zaldevel.infowear.base.BaseViewModel
import com.zaldevel.infowear.databinding.ActivityHomeBinding
import dagger.hilt.android.AndroidEntryPoint

/**
 * Home: the four tabs (health, sport, device, me), one shown at a time in the content frame and
 * switched by the bottom bar. Each tab is made on its first visit (the Device tab at once) and
 * kept while hidden.
 */
@AndroidEntryPoint(BaseActivity::class)
class HomeActivity : Hilt_HomeActivity<ActivityHomeBinding, BaseViewModel>(ActivityHomeBinding::inflate, BaseViewModel::class.java) {

    /** The bar's buttons and the tab each one shows, by fragment tag. */
    private val tabs by lazy {
        linkedMapOf<Int, Pair<String, () -> Fragment>>(
            binding.rbHealthy.id to Pair("healthy") { HealthyFragment() },
            binding.rbSport.id to Pair("sport") { NewSportFragment() },
            binding.rbDevice.id to Pair("device") { DeviceFragment() },
            binding.rbMine.id to Pair("mine") { MineFragment() }
        )
    }

    override fun initView() {
        super.initView()
        // The Device tab checks each connection of the watch (is it bound, and to this user?), so
        // it is made at once, whichever tab shows.
        val (deviceTag, device) = tabs.getValue(binding.rbDevice.id)
        if (supportFragmentManager.findFragmentByTag(deviceTag) == null) {
            supportFragmentManager.beginTransaction().add(binding.flHomeContent.id, device(), deviceTag).commitNow()
        }
        binding.rgHomeTab.setOnCheckedChangeListener { _, checkedId -> showTab(checkedId) }
        binding.rgHomeTab.check(R.id.rbHealthy)
        HomeStartReport(this).start()
    }

    private fun showTab(checkedId: Int) {
        val (tag, create) = tabs[checkedId] ?: return
        val manager = supportFragmentManager
        val transaction = manager.beginTransaction()
        tabs.values.forEach { (other, _) ->
            if (other != tag) manager.findFragmentByTag(other)?.let { transaction.hide(it) }
        }
        val shown: Fragment? = manager.findFragmentByTag(tag)
        if (shown == null) {
            transaction.add(binding.flHomeContent.id, create(), tag)
        } else {
            transaction.show(shown)
        }
        transaction.commitNow()
    }
}
