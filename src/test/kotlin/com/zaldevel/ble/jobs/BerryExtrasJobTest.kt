/*
 * Each test connects on its own, and release runs after it. The results are read either through
 * recording proxies installed in CallBackUtils, or directly from the vault and medals held by the
 * watch object that connect returns. Stocks are synced, reordered and deleted, and the symbol list
 * is read back after each step. Vault cards and medals are set, read and deleted. A sixty-entry
 * contact list is sent and read back.
 */
package com.zaldevel.ble.jobs

import com.zaldevel.ble.bean.ContactBean
import com.zaldevel.ble.bean.ContactLotBean
import com.zaldevel.ble.bean.StockInfoBean
import com.zaldevel.ble.bean.StockSymbolBean
import com.zaldevel.ble.bean.berry.VaultInfoBean
import com.zaldevel.ble.bean.berry.children.MedalInfoBean
import com.zaldevel.ble.callback.CallBackUtils
import com.zaldevel.ble.callback.ContactLotCallBack
import com.zaldevel.ble.callback.StockCallBack
import com.zaldevel.ble.jobs.BerrySdk.await
import com.zaldevel.ble.jobs.BerrySdk.calls
import com.zaldevel.ble.jobs.BerrySdk.sdk
import com.zaldevel.ble.jobs.BerrySdk.state
import com.zaldevel.ble.parsing.SendCmdState.PARAM_ERROR
import com.zaldevel.ble.parsing.SendCmdState.SUCCEED
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.watch.BerryWatch

/** Over Berry: stocks, vault cards, medals and a long contact list kept by the watch. */
@RunWith(RobolectricTestRunner::class)
class BerryExtrasJobTest {

    @After
    fun release() = BerrySdk.release()

    @Test
    fun stocksAreKeptInTheirOrder() {
        BerrySdk.connect()
        val stocks = calls<StockCallBack>()
        CallBackUtils.stockCallBack = stocks.proxy
        // Reads the list fresh on each call and keeps only the symbols, so each assert sees the
        // watch's current order.
        fun symbols(): List<String> {
            state { sdk.getStockSymbolList(it) }
            @Suppress("UNCHECKED_CAST")
            return (stocks.last("onStockInfoList") as List<StockSymbolBean>).map { it.symbol }
        }
        val quotes = listOf(StockInfoBean("AAA", "Alpha", 12.5f, 0.5f, 4f, 1_700_000_000L), StockInfoBean("BBB", "Beta", 3f, -0.1f, -3f, 1_700_000_000L),
            StockInfoBean("CCC", "Gamma", 40f, 1f, 2.5f, 1_700_000_000L))
        assertEquals(SUCCEED, state { sdk.syncStockInfoList(quotes, it) })
        // Without a reorder, symbols come back in the order they were synced.
        assertEquals(listOf("AAA", "BBB", "CCC"), symbols())
        assertEquals(SUCCEED, state { sdk.setStockSymbolOrder(listOf(StockSymbolBean("CCC", "Gamma"), StockSymbolBean("AAA", "Alpha"), StockSymbolBean("BBB", "Beta")), it) })
        // The order follows the list given to setStockSymbolOrder, not the sync order.
        assertEquals(listOf("CCC", "AAA", "BBB"), symbols())
        assertEquals(SUCCEED, state { sdk.deleteStockBySymbol("AAA", it) })
        // Deleting AAA keeps the remaining symbols in their set order.
        assertEquals(listOf("CCC", "BBB"), symbols())
    }

    @Test
    fun vaultCardsAndMedalsAreKept() {
        val berry = BerrySdk.connect()
        assertEquals(SUCCEED, state { sdk.setVaultInfo(VaultInfoBean("Bike", 120, 300), it) })
        assertEquals(SUCCEED, state { sdk.getSimpleVaultInfoList(it) })
        assertEquals(SUCCEED, state { sdk.getVaultInfo("Bike", it) })
        // The watch keeps the card as name and the two numbers exactly as sent.
        assertEquals(listOf(BerryWatch.VaultCard("Bike", 120, 300)), berry.vault.toList())
        assertEquals(SUCCEED, state { sdk.delVaultInfoList(listOf("Bike"), it) })
        // Asking for a deleted card answers PARAM_ERROR rather than SUCCEED.
        assertEquals(PARAM_ERROR, state { sdk.getVaultInfo("Bike", it) })

        val medals = listOf(MedalInfoBean(1, "First steps", 1_700_000_000L), MedalInfoBean(7, "Week streak", 1_700_600_000L))
        assertEquals(SUCCEED, state { sdk.setMedalInfoByBerry(medals, it) })
        assertEquals(SUCCEED, state { sdk.getMedalInfoByBerry(it) })
        // Medals are kept in the order sent, with id, name and timestamp unchanged.
        assertEquals(medals.map { BerryWatch.Medal(it.medalId, it.name, it.timestamp) }, berry.medals.toList())
    }

    @Test
    fun aLongContactListIsSentInBatches() {
        BerrySdk.connect()
        val lots = mutableListOf<ContactLotBean>()
        // ContactLotCallBack is used as a lambda that appends every lot it receives.
        CallBackUtils.contactLotCallBack = ContactLotCallBack { lots += it }
        val contacts = ContactLotBean().apply {
            maxCount = 100
            // Numbers are zero-padded to four digits, so contact 7 gets "5550007".
            data = (1..60).map { ContactBean("Friend $it", "555%04d".format(it)) }
        }
        assertEquals(SUCCEED, state { sdk.setContactLotList(contacts, it) })
        assertEquals(SUCCEED, state { sdk.getContactLotList(it) })
        // Several lots may arrive, so the test waits for one that holds all sixty contacts.
        await("the whole list read back") { lots.lastOrNull()?.data?.size == 60 }
        // The names must come back in their original order, 1 to 60.
        assertEquals((1..60).map { "Friend $it" }, lots.last().data.map { it.contacts_name })
    }
}
