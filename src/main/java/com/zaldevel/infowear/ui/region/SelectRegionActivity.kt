/*
 * Lists the region names in a single-choice list and checks the row whose code matches the stored
 * country code. A tap stores that row's code and the server choice derived from it, then closes
 * the screen. The code and name arrays are read in parallel, so name i must belong to code i.
 */
package com.zaldevel.infowear.ui.region

import android.widget.ArrayAdapter
import android.widget.ListView
import com.zaldevel.infowear.R
import com.zaldevel.infowear.base.BaseActivity
import com.zaldevel.infowear.databinding.ActivitySelectRegionBinding
import com.zaldevel.infowear.utils.SpUtils
import com.zaldevel.infowear.viewmodel.UserModel
import dagger.hilt.android.AndroidEntryPoint

/**
 * The user's region: its country code goes with login and register ("service_region_country_code"),
 * and it chooses the server ("service_address": "1" the China server, "2" the one abroad).
 */
@AndroidEntryPoint(BaseActivity::class)
class SelectRegionActivity : Hilt_SelectRegionActivity<ActivitySelectRegionBinding, UserModel>(ActivitySelectRegionBinding::inflate, UserModel::class.java) {

    override fun setTitleId(): Int = binding.layoutTitle.root.id

    override fun initView() {
        super.initView()
        setTvTitle(R.string.account_select_region_title)
        val codes = resources.getStringArray(R.array.account_region_codes)
        binding.lvRegion.choiceMode = ListView.CHOICE_MODE_SINGLE
        binding.lvRegion.adapter = ArrayAdapter(
            this, android.R.layout.simple_list_item_single_choice, resources.getStringArray(R.array.account_region_names)
        )
        // An empty or unknown stored code gives indexOf -1, so no row is checked.
        codes.indexOf(SpUtils.getValue("service_region_country_code", "")).takeIf { it >= 0 }
            ?.let { binding.lvRegion.setItemChecked(it, true) }
        binding.lvRegion.setOnItemClickListener { _, _, position, _ ->
            SpUtils.setValue("service_region_country_code", codes[position])
            // Only the exact code "CN" gives "1"; every other code, lowercase "cn" included, gives
            // "2".
            SpUtils.setValue("service_address", if (codes[position] == "CN") "1" else "2")
            finish()
        }
    }
}
