/*
 * Holds a list of device languages, each with an integer code, a name and a name to show once
 * chosen; toString on both levels prints the whole structure.
 */
package com.zaldevel.infowear.https.response

class DeviceLanguageListResponse {

    /**
     * Stays null until assigned, so callers must handle a missing list.
     */
    var dataList: List<Data>? = null

    override fun toString(): String {
        return "DeviceLanguageListResponse(dataList=$dataList)"
    }

    class Data {
        /**
         * 语言编码
         */
        var languageCode = 0

        /**
         * 语言名称
         */
        var languageName = ""

        /**
         * 选择语言后显示的国际化名称
         */
        var chooseLanguageName = ""

        override fun toString(): String {
            return "Data(languageCode=$languageCode, languageName='$languageName', chooseLanguageName='$chooseLanguageName')"
        }
    }
}
