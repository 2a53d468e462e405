package com.zaldevel.infowear.ui.device.theme.details

import android.view.LayoutInflater

import com.zaldevel.infowear.databinding.ActivityDialDetailsBinding

/** 表盘详情页 ViewBinding 的 inflate 函数引用。 **/
internal val dialDetailsBindingInflater: (LayoutInflater) -> ActivityDialDetailsBinding =
    ActivityDialDetailsBinding::inflate
