package com.zaldevel.infowear.ui

import com.zaldevel.infowear.base.BaseFragment
import com.zaldevel.infowear.databinding.FragmentHealthyBinding
import com.zaldevel.infowear.viewmodel.DailyModel
import dagger.hilt.android.AndroidEntryPoint

/**
 * Home's health tab: today's steps, distance and calories and the health cards.
 */
@AndroidEntryPoint(BaseFragment::class)
class HealthyFragment : Hilt_HealthyFragment<FragmentHealthyBinding, DailyModel>(FragmentHealthyBindingInflater, DailyModel::class.java) {
}
