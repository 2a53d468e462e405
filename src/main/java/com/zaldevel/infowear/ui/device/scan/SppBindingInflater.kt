/*
 * A stateless function object: each invoke inflates a new ActivityBindSppDeviceBinding from the
 * given LayoutInflater, so it can be passed wherever that function type is expected.
 */
package com.zaldevel.infowear.ui.device.scan

import android.view.LayoutInflater

import com.zaldevel.infowear.databinding.ActivityBindSppDeviceBinding

/**
 * SPP 绑定页的 ViewBinding 工厂。
 */
internal object SppBindingInflater : (LayoutInflater) -> ActivityBindSppDeviceBinding {
    override fun invoke(p1: LayoutInflater): ActivityBindSppDeviceBinding = ActivityBindSppDeviceBinding.inflate(p1)
}
