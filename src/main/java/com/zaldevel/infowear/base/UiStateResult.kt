package com.zaldevel.infowear.base

/**
 * 请求结果函数
 */
sealed class UiStateResult<out T : Any?> {

    /**
     * 成功
     */
    data class Success<out T : Any>(val result: T? = null) : UiStateResult<T>()

    /**
     * 失败
     */
    data class Error(val errMsg: String? = null) : UiStateResult<Nothing>()

    /**
     * 请求失败，返回数据
     */
    data class ErrorResult(val result: Any? = null,val errMsg: String? = null) : UiStateResult<Nothing>()

    /**
     * Loading show or hide
     */
    data class Loading(val loading: Boolean) : UiStateResult<Nothing>()
}
