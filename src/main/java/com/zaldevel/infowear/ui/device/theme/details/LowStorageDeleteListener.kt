/*
 * On OK, shows the busy dialog and deletes the first list entry whose isRemove is true, or passes
 * an empty id when there is none. Cancel does nothing.
 */
package com.zaldevel.infowear.ui.device.theme.details

import com.zaldevel.ble.bean.WatchFaceListBean
import com.zaldevel.infowear.dialog.DialogUtils

/**
 * 弹框点击事件监听：确定时删除第一个可删除的表盘
 */
class LowStorageDeleteListener(
    private val activity: DialDetailsByBleActivity,
    private val list: MutableList<WatchFaceListBean>
) : DialogUtils.DialogClickListener {
    override fun OnOK() {
        activity.dialog?.show()
        activity.viewModel
            .deleteDeviceWatchFromId(
                list.firstOrNull { it.isRemove }?.id ?: ""
            )
    }

    override fun OnCancel() { }
}
