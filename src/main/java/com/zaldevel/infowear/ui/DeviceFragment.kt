package com.zaldevel.infowear.ui

import com.zaldevel.infowear.base.BaseFragment
import com.zaldevel.infowear.databinding.FragmentDeviceBinding
import com.zaldevel.infowear.viewmodel.DeviceModel
import dagger.hilt.android.AndroidEntryPoint

/**
 * Home's device tab: the bound watch, its connection and verification.
 */
@AndroidEntryPoint(BaseFragment::class)
class DeviceFragment : Hilt_DeviceFragment<FragmentDeviceBinding, DeviceModel>(DeviceFragmentBindingInflater::invoke, DeviceModel::class.java) {
}
