package com.zaldevel.infowear.ui

import android.view.Gravity
import android.widget.TextView
import com.zaldevel.infowear.base.BaseFragment
import com.zaldevel.infowear.databinding.FragmentNewSportBinding
import com.zaldevel.infowear.utils.SportTypeUtils
import com.zaldevel.infowear.viewmodel.SportModel
import dagger.hilt.android.AndroidEntryPoint

/**
 * Home's sport tab: the sport types a workout can be of, each with its icon.
 */
@AndroidEntryPoint(BaseFragment::class)
class NewSportFragment : Hilt_NewSportFragment<FragmentNewSportBinding, SportModel>(FragmentNewSportBinding::inflate, SportModel::class.java) {

    override fun initView() {
        val padding = (16 * resources.displayMetrics.density).toInt()
        for (type in SportTypeUtils.exerciseTypes) {
            val row = TextView(requireContext())
            row.text = SportTypeUtils.getSportTypeName(0, type.toString())
            row.setCompoundDrawablesRelativeWithIntrinsicBounds(SportTypeUtils.getSportTypeImg(0, type.toString()), null, null, null)
            row.compoundDrawablePadding = padding
            row.gravity = Gravity.CENTER_VERTICAL
            row.setPadding(padding, padding, padding, padding)
            binding.llSportType.addView(row)
        }
    }
}
