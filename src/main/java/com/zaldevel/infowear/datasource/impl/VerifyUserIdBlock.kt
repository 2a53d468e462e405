/*
 * Starts listening for a user ID verification reply, then sends the verification command, and
 * returns the command's send state paired with the integer result.
 */
package com.zaldevel.infowear.datasource.impl

import com.zaldevel.ble.parsing.SendCmdState
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

internal suspend fun CoroutineScope.verifyUserIdBlock(
    userId: String,
    impl: WearDataSourceImpl
): Pair<SendCmdState, Int> {
    // 定义两个 Deferred 对象：分别负责等待结果和发送指令（先开始等待结果，再发送指令）
    val resultJob = async(start = CoroutineStart.UNDISPATCHED) {
        // With UNDISPATCHED, this body runs at once in the caller until it first suspends, before
        // the command coroutine below is even created.
        verifyUserIdResult()
    }

    val commandJob = async {
        impl.verifyUserIdSendCmdState(userId)
    }

    return commandJob.await() to resultJob.await()
}
