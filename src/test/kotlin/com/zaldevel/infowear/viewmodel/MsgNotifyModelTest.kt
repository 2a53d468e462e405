/*
 * One test reads the notification switches, turns the main switch off and saves the list, then
 * reads the switches again and expects that switch to stay off. Each read shows up as one entry in
 * lists, so the count of entries tells which read has finished.
 */
package com.zaldevel.infowear.viewmodel

import com.zaldevel.infowear.base.UiStateResult
import com.zaldevel.infowear.ui.device.bean.NotifyItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The notification screen's system switches through the application's MsgNotifyRepository and
 * its local data source: a switch turned off and saved stays off when the screen reads them again.
 */
@RunWith(RobolectricTestRunner::class)
class MsgNotifyModelTest {

    @Test
    fun aSavedSwitchComesBackFromTheCache() {
        val model = MsgNotifyModel(AppGraph.app.msgNotifyRepository)
        val lists = mutableListOf<List<NotifyItem>>()
        val screen = CoroutineScope(Dispatchers.Main.immediate)
        // Only Success states are kept, so lists.size counts completed reads and not loading or
        // error states.
        screen.launch { model.sysInfos.collect { if (it is UiStateResult.Success) lists += it.result!! } }

        model.getNotifyItem()
        awaitMain("the switches") { lists.size == 1 }
        val main = lists[0].single { it.typeName == "TYPE_MAIN_SWITCH" }
        assertTrue(main.isOpen)
        // This changes the item inside the list returned by the first read, and that same list is
        // what gets saved.
        main.isOpen = false
        model.saveSysNotifyItemCacheJson(lists[0])
        // The save runs asynchronously, so the test waits until the repository holds a cached
        // value before it reads again.
        awaitMain("the cache") { !model.repository.getSysNotifyItemCacheJson().isNullOrEmpty() }

        model.getNotifyItem()
        awaitMain("the switches again") { lists.size == 2 }
        screen.cancel()
        assertEquals(false, lists[1].single { it.typeName == "TYPE_MAIN_SWITCH" }.isOpen)
    }
}
