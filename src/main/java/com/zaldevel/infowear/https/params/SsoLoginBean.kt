/*
 * Mutable holder of login identity and phone details; every field is a string defaulting to empty,
 * including registerTime, so callers format values themselves.
 */
package com.zaldevel.infowear.https.params

class SsoLoginBean {

    var openid: String = ""
    var uid: String = ""
    var registerTime: String = "" //uid注册时间
    var phoneSystemType: String = "" //手机系统
    var phoneType: String = "" //手机型号
    var phoneSystemVersion: String = "" //手机系统版本号
    var phoneMac: String = "" //手机MAC地址
    var meid: String = ""
    var appId: String = ""
    var accountType: String = ""
    var registrationArea: String = ""

}
