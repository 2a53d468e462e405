/*
 * Shows the account's medals as a list, each one dimmed until it is won. initData collects the
 * repository's medal flow, and each successful reply with code "0000" goes to show. show rebuilds
 * the shared medals list: the step levels come first, then the running levels. It then updates the
 * title count and tells the adapter to redraw. The adapter built in initView holds the same list
 * instance, so the list must be refilled in place rather than replaced.
 */
package com.zaldevel.infowear.ui.user

import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.zaldevel.infowear.R
import com.zaldevel.infowear.base.BaseActivity
import com.zaldevel.infowear.base.UiStateResult
import com.zaldevel.infowear.databinding.ActivityMedalBinding
import com.zaldevel.infowear.databinding.ItemMedalBinding
import com.zaldevel.infowear.https.response.MedalInfoResponse
import com.zaldevel.infowear.ui.adapter.MedalPartAdapter
import com.zaldevel.infowear.utils.MedalLevelUtils
import com.zaldevel.infowear.viewmodel.UserModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

/**
 * The medals: each step level of MedalLevelUtils reached by the account's total steps and each
 * running level reached by its total distance, as the server counts them (dailyExercise/medalInfo).
 */
@AndroidEntryPoint(BaseActivity::class)
class MedalActivity : Hilt_MedalActivity<ActivityMedalBinding, UserModel>(
    ActivityMedalBinding::inflate, UserModel::class.java
) {
    /** One medal: its picture (0 for none), its label and whether it is won. */
    class Medal(val img: Int, val name: String, val won: Boolean)

    /**
     * The same instance is handed to the adapter in initView; show clears and refills it, then
     * calls notifyDataSetChanged.
     */
    val medals = mutableListOf<Medal>()

    override fun initView() {
        binding.appCompatTextView2.text = getString(R.string.medal)
        binding.rcvMedal.layoutManager = LinearLayoutManager(this)
        binding.rcvMedal.adapter = object : MedalPartAdapter<Medal, ItemMedalBinding>(medals, ItemMedalBinding::inflate) {
            override fun onBindingData(binding: ItemMedalBinding, t: Medal, position: Int) {
                // Step medals are built with img 0, so only running medals set a picture here.
                if (t.img != 0) binding.ivMedal.setImageResource(t.img)
                binding.tvName.text = t.name
                binding.tvState.text = if (t.won) "✓" else ""
                // A medal not yet won is drawn at 40% opacity.
                binding.root.alpha = if (t.won) 1f else 0.4f
            }
        }.apply { mIsShowOnlyThree = false }
    }

    override fun initData() {
        lifecycleScope.launch {
            viewModel.repository.getMedalInfo().collect {
                // States other than Success are ignored, so loading or error states leave the
                // screen as it was.
                if (it is UiStateResult.Success) {
                    val reply = it.result
                    // A null reply or any code other than "0000" shows the no-network layout and
                    // leaves the list unchanged.
                    binding.lyNoNetWork.visibility = if (reply?.code == "0000") View.GONE else View.VISIBLE
                    if (reply?.code == "0000") show(reply.data)
                }
            }
        }
    }

    private fun show(info: MedalInfoResponse) {
        medals.clear()
        // Totals that do not parse as numbers count as 0, so no medal of that kind is won.
        val steps = info.totalStep.toDoubleOrNull() ?: 0.0
        val meters = info.totalDistance.toDoubleOrNull() ?: 0.0
        for (level in MedalLevelUtils.getStepsLevel()) {
            // The label is the level followed by the steps unit string. For example, level 10000
            // with a total of 12000 steps is won.
            medals.add(Medal(0, "$level ${getString(R.string.unit_steps)}", steps >= level))
        }
        val images = MedalLevelUtils.getRunImgList(resources)
        val names = MedalLevelUtils.getRunStringList(resources)
        // Pictures and names are read at the same index i as the run level, so the three lists
        // must match in length and order. Each level is compared in meters through getToMeter.
        MedalLevelUtils.getRunLevel().forEachIndexed { i, level ->
            medals.add(Medal(images.getResourceId(i, 0), names[i], meters >= MedalLevelUtils.getToMeter(level)))
        }
        // The picture list is recycled only after every getResourceId call above has run.
        images.recycle()
        // The title becomes the medal string plus ": " and the number won, e.g. ": 3" when three
        // medals are won.
        binding.appCompatTextView2.text = "${getString(R.string.medal)}: ${medals.count { it.won }}"
        binding.rcvMedal.adapter?.notifyDataSetChanged()
    }
}
