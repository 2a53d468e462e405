/*
 * Keeps the bound-device list in memory and mirrors it as JSON under the DEVICE_LIST_CACHE key in
 * shared preferences. saveBindList replaces both copies from a server list, and loadSqlDeviceList
 * rebuilds the memory copy from the cache. unbindDevice drops matching entries from both copies,
 * where a match means the same device MAC and type.
 */
package com.zaldevel.infowear.utils

import android.os.Build
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.reflect.TypeToken
import com.zaldevel.infowear.https.response.BindListResponse
import kotlin.jvm.JvmStatic

object DeviceManager {

    private val TAG = DeviceManager::class.java.simpleName

    /**
     * Public and mutable; getAllDevices returns this same list, so callers' changes affect it
     * directly.
     */
    var dataList = mutableListOf<BindListResponse.DeviceItem>()

    @JvmStatic
    fun getAllDevices() = dataList

    @JvmStatic
    fun getEnableDevice(): BindListResponse.DeviceItem? {
        // The enabled device is the first entry with status 1, or null when none has it or the
        // list is empty.
        return dataList.firstOrNull { it.deviceStatus == 1 }
    }

    fun unbindDevice(item: BindListResponse.DeviceItem){
        val cacheStr = SpUtils.getSPUtilsInstance()
            .getString("DEVICE_LIST_CACHE", "")
        val newDeviceList = GsonUtils.fromJson<MutableList<BindListResponse.DeviceItem>>(cacheStr,object :
            TypeToken<List<BindListResponse.DeviceItem>>(){}.type)
        // If the cached JSON parses to null, neither the cache nor the in-memory list changes.
        newDeviceList?.let {
            val iterator = it.iterator()
            while (iterator.hasNext()) {
                val cachedItem = iterator.next()
                if(cachedItem.deviceMac == item.deviceMac && cachedItem.deviceType == item.deviceType){
                    iterator.remove()
                }
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                getAllDevices().removeIf{ device ->
                    device.deviceMac == item.deviceMac && device.deviceType == item.deviceType
                }
            } else {
                // Before API 24 the in-memory entry is removed by equality with item, not by MAC
                // and type.
                getAllDevices().remove(item)
            }
            LogUtils.d(TAG,"unbind finish new device list :${GsonUtils.toJson(it)}")
            // The filtered cache list is what gets written back, not dataList.
            SpUtils.getSPUtilsInstance().put("DEVICE_LIST_CACHE", GsonUtils.toJson(it))
        }
    }

    fun saveBindList(serList: List<BindListResponse.DeviceItem>) {
        dataList.clear()
        SpUtils.getSPUtilsInstance()
            .put("DEVICE_LIST_CACHE", GsonUtils.toJson(serList))
        dataList.addAll(serList)
        serList.forEach {
            // A headset MAC pair is stored only when both its MACs are non-empty.
            if(it.deviceMac.isNotEmpty() && it.btMac.isNotEmpty()){
                SpUtils.saveHeadsetMac(it.deviceMac,it.btMac)
            }
        }
    }

    fun loadSqlDeviceList(){
        // Cleared first, so dataList stays empty if the cache yields nothing.
        dataList.clear()
        AppUtils.tryBlock{
            val cacheStr = SpUtils.getSPUtilsInstance()
                .getString("DEVICE_LIST_CACHE", "")
            GsonUtils.fromJson<MutableList<BindListResponse.DeviceItem>>(cacheStr,object :
                TypeToken<List<BindListResponse.DeviceItem>>(){}.type)?.let {
                dataList.addAll(it)
            }
        }
    }
}
