package com.zaldevel.infowear.datasource.impl

import com.zaldevel.infowear.utils.AppUtils

/**
 * The weather service key, read from the manifest meta-data
 * com.zaldevel.infowear.weatherApiKey ("" when none is set).
 */
class ApiKeyProvider {
    fun getApiKey(): String = AppUtils.getMetaDataByKey("com.zaldevel.infowear.weatherApiKey") ?: ""
}
