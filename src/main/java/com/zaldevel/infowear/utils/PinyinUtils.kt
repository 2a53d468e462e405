package com.zaldevel.infowear.utils

import net.sourceforge.pinyin4j.PinyinHelper
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType

/**
 * Pinyin of Chinese names, for sorting city lists by letter.
 */
object PinyinUtils {

    /** The first letter of each character's pinyin ("北京" gives "bj"); other characters stay. */
    fun getFirstSpell(chinese: String): String {
        val format = HanyuPinyinOutputFormat().apply {
            caseType = HanyuPinyinCaseType.LOWERCASE
            toneType = HanyuPinyinToneType.WITHOUT_TONE
        }
        val result = StringBuilder()
        for (c in chinese) {
            val pinyin = PinyinHelper.toHanyuPinyinStringArray(c, format)
            if (pinyin != null && pinyin.isNotEmpty()) result.append(pinyin[0][0]) else result.append(c)
        }
        return result.toString()
    }
}
