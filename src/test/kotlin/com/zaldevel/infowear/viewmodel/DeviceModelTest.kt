package com.zaldevel.infowear.viewmodel

import com.zaldevel.ble.parsing.SendCmdState
import com.zaldevel.infowear.base.UiStateResult
import com.zaldevel.infowear.repository.abstraction.DeviceRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Setting the watch's time goes through the repository; the settings screen collects the result
 * and hands it to generalSendCmdFlowHandling, which runs its success block once the watch agrees.
 */
@RunWith(RobolectricTestRunner::class)
class DeviceModelTest {

    private val sent = mutableListOf<Pair<Long, Boolean>>()

    private val repository = object : DeviceRepository by unsupported() {
        override suspend fun setTime(time: Long, is12: Boolean) = flowOf(
            UiStateResult.Loading(true),
            UiStateResult.Success(if (time > 0) SendCmdState.SUCCEED else SendCmdState.PARAM_ERROR),
            UiStateResult.Loading(false)
        ).also { sent += time to is12 }
    }

    @Test
    fun setTimeReachesTheScreensFlowAndItsSuccessBlock() {
        val model = DeviceModel(repository)
        val context = RuntimeEnvironment.getApplication()
        val results = mutableListOf<UiStateResult<SendCmdState>>()
        val succeeded = mutableListOf<String>()
        val failed = mutableListOf<SendCmdState>()
        val screen = CoroutineScope(Dispatchers.Main.immediate)
        screen.launch {
            model.setTime.collect {
                results += it
                model.generalSendCmdFlowHandling(context, null, it, { succeeded += "set" }, null) { state -> failed += state }
            }
        }

        model.setTime(1_760_000_000_000L, false)
        idleMain()
        model.setTime(0L, true)
        idleMain()
        screen.cancel()

        assertEquals(listOf(1_760_000_000_000L to false, 0L to true), sent)
        assertEquals(6, results.size)
        assertEquals(UiStateResult.Success(SendCmdState.SUCCEED), results[1])
        assertEquals(listOf("set"), succeeded)
        assertEquals(listOf(SendCmdState.PARAM_ERROR), failed)
    }
}
