/*
 * Each test binds a new simulated watch for a fresh default user through AppGraph.connectWatch and
 * releases it afterwards. The test starts collecting the view model's set and get flows before
 * calling either method, then runs the main looper until each flow has emitted Loading(false),
 * which it takes as the end of that request. It then checks that exactly one Success came from
 * each flow and that the contacts read back match the two it wrote, in the same order.
 */
package com.zaldevel.infowear.viewmodel

import com.zaldevel.ble.bean.ContactBean
import com.zaldevel.ble.parsing.SendCmdState
import com.zaldevel.infowear.base.UiStateResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The watch's contacts set and read back through the contacts screen's view model, over the
 * application's DeviceRepository, WearDataSourceImpl and the SDK, to the simulated watch.
 */
@RunWith(RobolectricTestRunner::class)
class DeviceModelTest {

    @Before
    fun connect() {
        AppGraph.connectWatch()
    }

    @After
    fun release() = AppGraph.releaseWatch()

    @Test
    fun setThenGetTheContacts() {
        val model = DeviceModel(AppGraph.app.deviceRepository)
        val set = mutableListOf<UiStateResult<SendCmdState>>()
        val got = mutableListOf<UiStateResult<Pair<SendCmdState, List<ContactBean?>?>?>?>()
        // Main.immediate lets each launch below start collecting at once on the test's main
        // thread, before setContactList or getContactList is called.
        val screen = CoroutineScope(Dispatchers.Main.immediate)
        screen.launch { model.setContactList.collect { set += it } }
        screen.launch { model.getContactList.collect { got += it } }

        model.setContactList(listOf(ContactBean("Ada", "+44 20 7946 0001"), ContactBean("Bo", "555-0102")))
        // The wait relies on Loading(false) comparing equal by value with the emitted state. It
        // never ends if the flow does not emit that state.
        awaitMain("set") { UiStateResult.Loading(false) in set }
        model.getContactList()
        awaitMain("contacts") { UiStateResult.Loading(false) in got }
        // Cancelling stops both collectors, so nothing emitted later reaches the lists checked
        // below.
        screen.cancel()

        assertEquals(UiStateResult.Success(SendCmdState.SUCCEED), set.single { it is UiStateResult.Success })
        // The Success result is a pair of the command state and the contact list, so it is
        // unpacked into those two values.
        val (state, contacts) = (got.single { it is UiStateResult.Success } as UiStateResult.Success).result!!
        assertEquals(SendCmdState.SUCCEED, state)
        assertEquals(listOf("Ada" to "+44 20 7946 0001", "Bo" to "555-0102"), contacts!!.map { it!!.contacts_name to it.contacts_number })
    }
}
