package com.zaldevel.infowear.ui

import com.zaldevel.infowear.base.BaseFragment
import com.zaldevel.infowear.databinding.FragmentNewSportBinding
import com.zaldevel.infowear.viewmodel.SportModel
import dagger.hilt.android.AndroidEntryPoint

/**
 * Home's sport tab: the sport types a workout can be of.
 */
@AndroidEntryPoint(BaseFragment::class)
class NewSportFragment : Hilt_NewSportFragment<FragmentNewSportBinding, SportModel>(FragmentNewSportBinding::inflate, SportModel::class.java) {
}
