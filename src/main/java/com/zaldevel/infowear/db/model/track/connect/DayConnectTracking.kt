/*
 * Holds one LitePal-stored row of connection tracking for a given date string, with app, phone and
 * device identifiers, a log payload and an upload flag. Callers fill the public fields and then
 * call saveUpdate, which stamps the timestamps and saves the row. toString prints every field.
 */
package com.zaldevel.infowear.db.model.track.connect

import com.zaldevel.infowear.utils.LogUtils
import org.litepal.crud.LitePalSupport

//每天连接详情
class DayConnectTracking: LitePalSupport() {
    var createDateTime = ""//创建日期(时间戳)
    var upDateTime = ""//更新日期(时间戳)
    var userId = ""//用户账号(未登录为空)
    var date = ""//日期
    var appVer = ""//APP版本
    var phoneType = ""//手机型号
    var systemVer = ""//系统版本
    var deviceType = ""//设备型号
    var deviceMac = ""//设备mac
    var deviceVer = ""//设备版本
    var isUpload = false//是否成功上传到服务器
    var logData = ""//链接手环轨迹数据信息

    /**
     * Locks on the class object, so saves from every instance of this class run one at a time.
     * createDateTime is set only while it is still empty, so it keeps the first save's millisecond
     * time, while upDateTime is refreshed on each call. Any exception is logged and the method
     * returns false.
     */
    fun saveUpdate(): Boolean {
        synchronized(this@DayConnectTracking::class.java){
            var result = false
            try {
                if(createDateTime.isEmpty()){
                    createDateTime = System.currentTimeMillis().toString()
                }
                upDateTime = System.currentTimeMillis().toString()
                result = save()
            }catch (e: Exception){
                LogUtils.e("DayConnectTracking","saveUpdate Exception e = $e")
            }
            return result
        }
    }

    override fun toString(): String {
        return "DayConnectTracking(createDateTime='$createDateTime', upDateTime='$upDateTime', userId='$userId', " +
                "date='$date', appVer='$appVer', phoneType='$phoneType', systemVer='$systemVer', deviceType='$deviceType', " +
                "deviceMac='$deviceMac', deviceVer='$deviceVer', isUpload=$isUpload, logData='$logData')"
    }
}
