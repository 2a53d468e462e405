/*
 * Orders device items by deviceStatus, highest first, by swapping the compareTo operands: statuses
 * 0 and 1 sort as 1, 0.
 */
package com.zaldevel.infowear.viewmodel

import com.zaldevel.infowear.https.response.BindListResponse

class DeviceStatusDescendingComparator : Comparator<BindListResponse.DeviceItem> {
    override fun compare(o1: BindListResponse.DeviceItem, o2: BindListResponse.DeviceItem): Int {
        return o2.deviceStatus.compareTo(o1.deviceStatus)
    }
}
