/*
 * Declares user-side local helpers: a countdown Flow of Int states, a lookup of a question type's
 * name, and a suspend conversion from one File to another.
 */
package com.zaldevel.infowear.datasource.abstraction

import android.content.Context

import com.zaldevel.infowear.base.UiStateResult

import java.io.File

import kotlinx.coroutines.flow.Flow

interface UserLocalDataSource {

    /**
     * 倒计时
     */
   suspend fun countdown(timeSecond: Int): Flow<UiStateResult<Int>>

    /**
     * 获取意见反馈问题类型名字
     */
    suspend fun getQuestionTypeName(questionType: String): String

    suspend fun lubanHead(context: Context,head: File): File
}
