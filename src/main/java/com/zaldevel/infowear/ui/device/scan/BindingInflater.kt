/*
 * Function object that inflates BindDeviceActivityBinding from a LayoutInflater, for code
 * expecting a (LayoutInflater) -> binding function.
 */
package com.zaldevel.infowear.ui.device.scan

import android.view.LayoutInflater

import com.zaldevel.infowear.databinding.BindDeviceActivityBinding

internal object BindingInflater: (LayoutInflater)-> BindDeviceActivityBinding {
    override fun invoke(p1: LayoutInflater):BindDeviceActivityBinding {
        return BindDeviceActivityBinding.inflate(p1)
    }
}
