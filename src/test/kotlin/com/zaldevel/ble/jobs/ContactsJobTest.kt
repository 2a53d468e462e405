/*
 * Contact round trips through WatchSdk: a plain contact list, 60 contacts through the lot API, and
 * the emergency contacts. Each test installs its callback, sets through the SDK, reads back with
 * the matching get and checks the last value reported. The watch is connected in @Before and
 * released in @After, so every test starts on a newly connected watch.
 */
package com.zaldevel.ble.jobs

import com.zaldevel.ble.bean.ContactBean
import com.zaldevel.ble.bean.ContactLotBean
import com.zaldevel.ble.bean.EmergencyContactBean
import com.zaldevel.ble.callback.CallBackUtils
import com.zaldevel.ble.callback.ContactCallBack
import com.zaldevel.ble.callback.ContactLotCallBack
import com.zaldevel.ble.callback.EmergencyContactsCallBack
import com.zaldevel.ble.jobs.WatchSdk.sdk
import com.zaldevel.ble.jobs.WatchSdk.state
import com.zaldevel.ble.parsing.SendCmdState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Contacts, a long contact list in batches, and the SOS contacts, set and read back. */
@RunWith(RobolectricTestRunner::class)
class ContactsJobTest {

    @Before
    fun connect() {
        WatchSdk.connect()
    }

    @After
    fun release() = WatchSdk.release()

    @Test
    fun contacts() {
        val read = mutableListOf<List<ContactBean>>()
        CallBackUtils.contactCallBack = ContactCallBack { read += it }
        // The first get's state is not checked; it only has to show that the watch starts with no
        // contacts.
        state { sdk.getContactList(it) }
        assertTrue(read.last().isEmpty())
        val contacts = listOf(ContactBean("Ann", "5550100"), ContactBean("Bob", "5550101"))
        assertEquals(SendCmdState.SUCCEED, state { sdk.setContactList(contacts, it) })
        assertEquals(SendCmdState.SUCCEED, state { sdk.getContactList(it) })
        assertEquals(listOf("Ann", "Bob"), read.last().map { it.contacts_name })
    }

    @Test
    fun longListInBatches() {
        val lots = mutableListOf<ContactLotBean>()
        CallBackUtils.contactLotCallBack = ContactLotCallBack { lots += it }
        state { sdk.getContactLotList(it) }
        // The watch's capacity is read from its first answer and sent back unchanged as maxCount.
        val capacity = lots.single().maxCount
        val contacts = ContactLotBean().apply {
            maxCount = capacity
            // Numbers are padded to four digits, e.g. 7 gives "5550007" and 60 gives "5550060".
            data = (1..60).map { ContactBean("Friend $it", "555%04d".format(it)) }
        }
        assertEquals(SendCmdState.SUCCEED, state { sdk.setContactLotList(contacts, it) })
        assertEquals(SendCmdState.SUCCEED, state { sdk.getContactLotList(it) })
        val lot = lots.last()
        // The last lot reported must hold all 60 contacts, with their names in the order they were
        // sent.
        assertEquals(60, lot.allCount)
        assertEquals((1..60).map { "Friend $it" }, lot.data.map { it.contacts_name })
    }

    @Test
    fun emergencyContacts() {
        val read = mutableListOf<EmergencyContactBean>()
        CallBackUtils.emergencyContactsCallBack = EmergencyContactsCallBack { read += it }
        val sos = EmergencyContactBean().apply {
            sosSwitch = true
            // A maximum of 1 with exactly one contact in the list.
            max = 1
            contactList.add(ContactBean("Mum", "5550199"))
        }
        assertEquals(SendCmdState.SUCCEED, state { sdk.setEmergencyContacts(sos, it) })
        assertEquals(SendCmdState.SUCCEED, state { sdk.getEmergencyContacts(it) })
        assertTrue(read.last().sosSwitch)
        // single fails if the watch returns anything other than exactly one SOS contact.
        assertEquals("5550199", read.last().contactList.single().contacts_number)
    }
}
