package com.zaldevel.infowear.ui

import com.zaldevel.infowear.base.BaseFragment
import com.zaldevel.infowear.databinding.FragmentMineBinding
import com.zaldevel.infowear.viewmodel.UserModel
import dagger.hilt.android.AndroidEntryPoint

/**
 * Home's "me" tab: the account, medals and the list of user pages.
 */
@AndroidEntryPoint(BaseFragment::class)
class MineFragment : Hilt_MineFragment<FragmentMineBinding, UserModel>(FragmentMineBinding::inflate, UserModel::class.java) {
}
