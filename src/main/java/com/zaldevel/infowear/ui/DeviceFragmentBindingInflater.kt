/*
 * Wraps the generated view-binding inflate so callers can write
 * DeviceFragmentBindingInflater(layoutInflater).
 */
package com.zaldevel.infowear.ui

import android.view.LayoutInflater
import com.zaldevel.infowear.databinding.FragmentDeviceBinding

internal object DeviceFragmentBindingInflater {
    operator fun invoke(layoutInflater: LayoutInflater): FragmentDeviceBinding {
        return FragmentDeviceBinding.inflate(layoutInflater)
    }
}
