/*
 * Describes the log data format: a start time, app info and a list of point snapshots. Each
 * PointData field is nullable, so a snapshot can leave out any field. Its comparison helpers
 * return false whenever either side, or the needed part of either side, is null, so a missing
 * value never counts as unchanged.
 */
package com.zaldevel.infowear.db.model.track.connect

//每日连接轨迹log数据格式
data class DctLogData(
    var startTime:String,//当前app开始时间
    var appInfo:LogDataAppInfo,//app相关信息
    var pointData:MutableList<PointData>,//关键点数据
){

    class PointData {
        var userId: String?= null//用户账号 (未登录为空)
        var nowPage: String?= null//当前页面
        var deviceInfo: PointDataDeviceInfo? = null//设备信息(未绑定或连接为null)
        var connectState: String?= null//设备连接状态
        var bandState: String?= null//设备绑定状态
        var devicePower: DevicePower?= null//设备电量
        var bleRssi: String?= null//手机与蓝牙的信号质量
        var bleBroadcastinterval: String?= null//蓝牙广播间隔
        var nowDoing: ArrayList<String>?= null//当前操作（测量心率、测量血压等）
        var phonePower:String?= null//手机电量情况
        var bluetoothSwitch:String?= null//蓝牙开关状态
        var permissions:MutableList<Permission>? = null//蓝牙权限（Android GPS）
        var isForeground: String? = null//是否在前台

        /**
         * Returns true only when both lists are non-null, have the same size and match pair by
         * pair through Permission.equals, so order matters. Two empty lists count as equal, but
         * two null lists do not.
         */
        fun isPermissionsEqual(list: MutableList<Permission>?): Boolean {
            if (permissions != null  && list != null){
                if (permissions?.size != list.size){
                    return false
                }
                // 逐项比较，空列表视为相等
                return permissions!!.zip(list).all { it.first == it.second }
            }
            return  false
        }

        /**
         * Compares only the power strings and ignores time, so readings with power "80" taken at
         * different times are equal. A null on either side gives false.
         */
        fun isDevicePowerEqual(pd: DevicePower?): Boolean {
            return if (devicePower == null) false else{
                if (pd == null || devicePower == null) false else devicePower!!.power == pd.power
            }
        }

        /**
         * All three of deviceType, deviceVer and deviceMac must match. A null deviceInfo on either
         * side gives false.
         */
        fun idDeviceInfoEqual(pd: PointDataDeviceInfo?): Boolean {
            return if (deviceInfo == null) false else {
                if (pd == null || deviceInfo == null) false else {
                    deviceInfo!!.deviceType == pd.deviceType && deviceInfo!!.deviceVer == pd.deviceVer && deviceInfo!!.deviceMac == pd.deviceMac
                }
            }
        }
    }

    data class PointDataDeviceInfo(
        var deviceType: String,
        var deviceVer: String,
        var deviceMac: String
    )

    data class LogDataAppInfo(
        var appVer: String,
        var phoneType: String,
        var systemVer: String
    )

    /**
     * Battery reading as strings: the time it was taken and the power value.
     */
    class DevicePower{
        var time: String? = null
        var power: String? = null
    }

    class Permission {
        var name: String? = null
        var state: String? = null

        /**
         * Two permissions are equal when both name and state match, and null names match each
         * other. isPermissionsEqual relies on this check.
         */
        override fun equals(other: Any?): Boolean {
            if (other == null || other !is Permission) return false
            if (name == other.name && state == other.state) return true
            return false
        }
    }
}
