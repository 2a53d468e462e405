/*
 * Builds the sport tab's list in code: a records line first, then one row per entry of
 * SportTypeUtils.exerciseTypes, each labelled and given an icon by SportTypeUtils. A tap on a type
 * passes two gates in turn: the location permission through PermissionUtils, then a GPS check.
 * Only after both does it open SportCountDownActivity with the type as the SPORT_TYPE extra.
 */
package com.zaldevel.infowear.ui

import android.content.Intent
import android.view.Gravity
import android.widget.TextView
import com.zaldevel.infowear.R
import com.zaldevel.infowear.base.BaseFragment
import com.zaldevel.infowear.databinding.FragmentNewSportBinding
import com.zaldevel.infowear.ui.sport.SportCountDownActivity
import com.zaldevel.infowear.ui.sport.SportRecordActivity
import com.zaldevel.infowear.utils.AppUtils
import com.zaldevel.infowear.utils.PermissionUtils
import com.zaldevel.infowear.utils.SportTypeUtils
import com.zaldevel.infowear.viewmodel.SportModel
import dagger.hilt.android.AndroidEntryPoint

/**
 * Home's sport tab: the saved workouts, and the sport types a workout can be of, each with its
 * icon; a type starts a phone workout of it after a countdown, once location is allowed and on
 * (asked for as the weather screen asks).
 */
@AndroidEntryPoint(BaseFragment::class)
class NewSportFragment : Hilt_NewSportFragment<FragmentNewSportBinding, SportModel>(FragmentNewSportBinding::inflate, SportModel::class.java) {

    override fun initView() {
        // 16dp in pixels, used for every row's padding and for the gap between icon and label.
        val padding = (16 * resources.displayMetrics.density).toInt()
        val records = TextView(requireContext())
        records.text = getString(R.string.sport_record)
        records.setPadding(padding, padding, padding, padding)
        records.setOnClickListener { startActivity(Intent(requireContext(), SportRecordActivity::class.java)) }
        binding.llSportType.addView(records)
        // Type rows are added below the records line in exerciseTypes order.
        for (type in SportTypeUtils.exerciseTypes) {
            val row = TextView(requireContext())
            row.text = SportTypeUtils.getSportTypeName(0, type.toString())
            row.setCompoundDrawablesRelativeWithIntrinsicBounds(SportTypeUtils.getSportTypeImg(0, type.toString()), null, null, null)
            row.compoundDrawablePadding = padding
            row.gravity = Gravity.CENTER_VERTICAL
            row.setPadding(padding, padding, padding, padding)
            row.setOnClickListener {
                // The block passed here holds the GPS check and the start; with GPS off it shows
                // the dialog instead and the workout does not start.
                PermissionUtils.checkRequestPermissions(lifecycle, getString(R.string.permission_location), PermissionUtils.PERMISSION_GROUP_LOCATION) {
                    if (!AppUtils.isGPSOpen(requireContext())) AppUtils.showGpsOpenDialog()
                    else startActivity(Intent(requireContext(), SportCountDownActivity::class.java).putExtra(SportCountDownActivity.SPORT_TYPE, type))
                }
            }
            binding.llSportType.addView(row)
        }
    }
}
