package com.zaldevel.infowear.viewmodel

import com.zaldevel.infowear.base.UiStateResult
import com.zaldevel.infowear.repository.abstraction.MsgNotifyRepository
import com.zaldevel.infowear.ui.device.bean.NotifyItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The notification screen's system items come from the repository through sysInfos. */
@RunWith(RobolectricTestRunner::class)
class MsgNotifyModelTest {

    private val items = emptyList<NotifyItem>()

    private val repository = object : MsgNotifyRepository by unsupported() {
        override suspend fun getUpdateSysNotifyItem() = flowOf(UiStateResult.Loading(true), UiStateResult.Success(items))
    }

    @Test
    fun getNotifyItemReachesSysInfos() {
        val model = MsgNotifyModel(repository)
        val results = mutableListOf<UiStateResult<List<NotifyItem>>>()
        val screen = CoroutineScope(Dispatchers.Main.immediate)
        screen.launch { model.sysInfos.collect { results += it } }
        model.getNotifyItem()
        idleMain()
        screen.cancel()
        assertEquals(listOf(UiStateResult.Loading(true), UiStateResult.Success(items)), results)
    }
}
