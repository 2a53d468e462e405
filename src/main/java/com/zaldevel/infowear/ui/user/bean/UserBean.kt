package com.zaldevel.infowear.ui.user.bean

import com.blankj.utilcode.util.GsonUtils
import com.zaldevel.infowear.utils.SpUtils

/**
 * The user's profile, kept in the preferences as JSON. A new UserBean is an empty holder; data
 * reads the stored profile (defaults until one is saved). Numbers are text, as the server sends
 * them: height in cm, weight in kg, birthDate "yyyy-MM-dd", sex "1" male.
 */
class UserBean {
    var head: String = ""
    var nickname: String = ""
    var height: String = "170"
    var weight: String = "65"
    var birthDate: String = "1990-01-01"
    var sex: String = "1"

    @get:JvmName("dataValue")
    val data: UserBean
        get() = getData()

    fun getData(): UserBean {
        val json = SpUtils.getValue(KEY, "")
        if (json.isEmpty()) return UserBean()
        return GsonUtils.fromJson(json, UserBean::class.java) ?: UserBean()
    }

    fun clearData() {
        SpUtils.remove(KEY)
    }

    private companion object {
        const val KEY = "USER_INFO_DATA"
    }
}
