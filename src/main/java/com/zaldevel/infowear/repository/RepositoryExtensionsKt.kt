/*
 * Turns a suspending request into a flow of UI states: Loading(true), the result as Success, then
 * Loading(false). The request runs on the IO dispatcher under a timeout, and any exception becomes
 * Error followed by Loading(false).
 */
package com.zaldevel.infowear.repository

import com.zaldevel.infowear.base.UiStateResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import kotlin.coroutines.CoroutineContext

/**
 * Thirty-two seconds in milliseconds. Exceeding it makes withTimeout throw, which the catch below
 * turns into Error.
 */
private const val TIMEOUT = 32000L
/**
 * @description 网络请求流 扩展方法
 *
 *  netCall 执行请求的方法
 *
 * A null result of netCall arrives as Success(null), like a result the server sent empty.
 */
suspend fun <T : Any> callGetUiStateFun(
    context: CoroutineContext = Dispatchers.Main,
    netCall: suspend () -> T?
): Flow<UiStateResult<T>> {
    return flow {
        emit(UiStateResult.Loading(true))
        delay(100)
        val state = withContext(Dispatchers.IO) {
            withTimeout(TIMEOUT) {
                UiStateResult.Success(netCall())
            }
        }
        emit(state)
        delay(100)
        emit(UiStateResult.Loading(false))
    }.flowOn(context)
        .catch {
            emit(UiStateResult.Error(it.toString()))
            delay(100)
            emit(UiStateResult.Loading(false))
        }
}
