package com.zaldevel.infowear.datasource.impl

import com.blankj.utilcode.util.GsonUtils
import com.zaldevel.ble.ControlBleTools
import com.zaldevel.ble.bean.WorldClockBean
import com.zaldevel.ble.parsing.SendCmdState
import com.zaldevel.infowear.ui.device.bean.WorldClockItem
import com.zaldevel.infowear.utils.LogUtils

import kotlinx.coroutines.suspendCancellableCoroutine

internal suspend fun WearDataSourceImpl.postWorldClockToDevice(
    items: List<WorldClockItem>,
    languageId: Int,
): SendCmdState {
    return suspendCancellableCoroutine {
        val tempList: ArrayList<WorldClockBean> = ArrayList()
        items.forEach { item ->
            val bean = WorldClockBean()
            bean.cityId = item.cityId
            // Depends only on languageId, so every item gets the same locale.
            val locale = wearlocalDataSource.getLocaleLanguageTypeByDevLgeId(languageId)
            // Falls back to the item's own city name when no localized name is found.
            val cityName = wearlocalDataSource.getWorldClockNameById(item.cityId, locale).ifEmpty {
                item.cityName
            }
            bean.cityName = cityName
            bean.offset = item.offset
            bean.latitude = item.latitude
            bean.longitude = item.longitude
            tempList.add(bean)
        }
        LogUtils.d(TAG, "setWorldClockList:${GsonUtils.toJson(tempList)}")
        // An empty item list still sends an empty list to the device.
        ControlBleTools.getInstance().setWorldClockList(tempList, DefSendCmdStateListener(it))
    }
}
