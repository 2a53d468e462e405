package com.zaldevel.infowear.ui.user.bean

import com.blankj.utilcode.util.GsonUtils
import com.zaldevel.infowear.https.Response
import com.zaldevel.infowear.https.response.GetUserInfoResponse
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

    /**
     * Stores the profile of a user-info reply; a text field the reply leaves empty keeps its
     * stored value.
     */
    fun saveData(response: Response<GetUserInfoResponse>) {
        val info = response.data ?: return
        val user = getData()
        if (info.headUrl.isNotEmpty()) user.head = info.headUrl
        if (info.nikname.isNotEmpty()) user.nickname = info.nikname
        if (info.height.isNotEmpty()) user.height = info.height
        if (info.weight.isNotEmpty()) user.weight = info.weight
        if (info.birthday.isNotEmpty()) user.birthDate = info.birthday
        user.sex = info.sex.toString()
        SpUtils.setValue(KEY, GsonUtils.toJson(user))
    }

    fun clearData() {
        SpUtils.remove(KEY)
    }

    private companion object {
        const val KEY = "USER_INFO_DATA"
    }
}
