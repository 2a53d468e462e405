/*
 * Declares local operations for wear features: world-clock city names and lists, mapping between
 * device language ids and locale strings, dial resource downloads and dial type names.
 */
package com.zaldevel.infowear.datasource.abstraction

import com.zaldevel.ble.bean.WorldClockBean
import com.zaldevel.infowear.https.response.DialCenterListResponse
import com.zaldevel.infowear.https.response.DiyDialInfoResponse
import com.zaldevel.infowear.ui.device.bean.BulkDownloadListener

interface WearLocalDataSource {
    fun getWorldClockNameById(cityId: Int,languageType :String=""):String

    /**
     * Suspends, so callers need a coroutine; both arguments have defaults and may be omitted.
     */
    suspend fun getWorldClockCityStr(
        filter: String="",
        filterData: List<WorldClockBean>?=null
    ):List<WorldClockBean>

    fun getLocaleLanguageTypeByDevLgeId(languageId:Int?):String

    fun getDeviceLanguageIdByLocale():String

    suspend fun downloadInfoRes(data: DiyDialInfoResponse,param : BulkDownloadListener)

    fun getDialTypeNameByTypeId(item:DialCenterListResponse.Data):String

}
