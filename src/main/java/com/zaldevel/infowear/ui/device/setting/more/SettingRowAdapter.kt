package com.zaldevel.infowear.ui.device.setting.more

import android.view.LayoutInflater
import android.view.ViewGroup
import com.zaldevel.infowear.databinding.ItemSettingRowBinding
import com.zaldevel.infowear.ui.adapter.CommonAdapter

/**
 * The rows of the device settings' list screens (quick replies, app / card order, sports): a
 * label and one button, whose tap gives the row's position.
 */
class SettingRowAdapter<T>(
    data: List<T>,
    private val action: String,
    private val label: (T) -> String,
    private val onAction: (Int) -> Unit
) : CommonAdapter<T, ItemSettingRowBinding>(data) {

    override fun createBinding(parent: ViewGroup, viewType: Int): ItemSettingRowBinding =
        ItemSettingRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)

    override fun convert(v: ItemSettingRowBinding, t: T, position: Int) {
        v.tvName.text = label(t)
        v.btAction.text = action
        v.btAction.setOnClickListener { onAction(position) }
    }
}
