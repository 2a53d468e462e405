/*
 * Models a dial center as categories, each with a type id, an I18N title and dials that carry an
 * id, name and preview image URL. toString on each level nests the text of the level below.
 */
package com.zaldevel.infowear.https.response

/**
 * 表盘中心列表实体类
 */
class DialCenterListResponse {

    var list: List<Data>? = null

    class Data {
        var dialTypeId: String? = null

        /**
         * 表盘分类标题，根据相应的I18N的文案显示
         */
        var i18nText: String? = null
        /**
         * Mutable, unlike the outer list, so dials in a category can be changed in place. It stays
         * null until set.
         */
        var dialList: MutableList<Dial>? = null

        class Dial {
            var dialId: String? = null
            var dialName: String? = null
            var effectImgUrl: String? = null

            override fun toString(): String {
                return "DialList(dialId=$dialId, dialName=$dialName, effectImgUrl=$effectImgUrl)"
            }
        }

        override fun toString(): String {
            return "Data(dialTypeId=$dialTypeId, i18nText=$i18nText, dialList=$dialList)"
        }
    }


    override fun toString(): String {
        return "DialCenterListResponse(list=$list)"
    }
}
