/*
 * Stores one connection attempt as a LitePal row. The row holds app, phone and device identifiers,
 * a scene string, start and end time strings, a limit-exceeded flag, an upload flag and a string
 * of SDK trace data. saveUpdate stamps the timestamps and saves the row.
 */
package com.zaldevel.infowear.db.model.track.connect

import com.zaldevel.infowear.utils.LogUtils
import org.litepal.crud.LitePalSupport

//单次连接轨迹
class SingleConnectTracking: LitePalSupport() {
    var createDateTime = ""//创建时间(时间戳)
    var upDateTime = ""//更新日期(时间戳)
    var userId = ""//用户账号(未登录为空)
    var appVer = ""//APP版本
    var phoneType = ""//手机型号
    var systemVer = ""//系统版本
    var deviceType = ""//设备型号
    var deviceMac = ""//设备MAC
    var deviceVer = ""//设备版本
    var sceneType = ""//场景(scan扫描配对/background后台自连/recon重连)
    var startTime = ""//开始扫描/开始重连时间
    var endTime = ""//配对成功/连接成功时间
    var isLimitExceeded = false//是否重连超限
    var isUpload = false//是否已经上传到服务器
    var sdkData = ""//连接手环轨迹

    /**
     * Locks on this class's own class object, so saves of these records run one at a time. The
     * lock does not block DayConnectTracking saves. createDateTime is filled only on the first
     * save, and upDateTime changes on every save. An exception is logged and the method returns
     * false.
     */
    fun saveUpdate(): Boolean {
        synchronized(this@SingleConnectTracking::class.java){
            var result = false
            try {
                if(createDateTime.isEmpty()){
                    createDateTime = System.currentTimeMillis().toString()
                }
                upDateTime = System.currentTimeMillis().toString()
                result = save()
            }catch (e: Exception){
                LogUtils.e("SingleConnectTracking","saveUpdate Exception e = $e")
            }
            return result
        }
    }

    /**
     * Leaves out createDateTime and upDateTime but prints every other field, including the whole
     * sdkData string.
     */
    override fun toString(): String {
        return "SingleConnectTracking(userId='$userId', appVer='$appVer', phoneType='$phoneType', " +
                "systemVer='$systemVer', deviceType='$deviceType', deviceMac='$deviceMac', deviceVer='$deviceVer', " +
                "sceneType='$sceneType', startTime='$startTime', endTime='$endTime', isLimitExceeded=$isLimitExceeded, " +
                "isUpload=$isUpload, sdkData='$sdkData')"
    }

}
