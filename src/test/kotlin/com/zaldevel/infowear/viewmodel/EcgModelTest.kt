package com.zaldevel.infowear.viewmodel

import com.zaldevel.ble.bean.OffEcgDataBean
import com.zaldevel.infowear.repository.abstraction.EcgRepository
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** An ECG the watch measured alone is handed to the repository to be stored. */
@RunWith(RobolectricTestRunner::class)
class EcgModelTest {

    private val saved = mutableListOf<OffEcgDataBean>()

    private val repository = object : EcgRepository by unsupported() {
        override suspend fun saveOffEcgData(info: OffEcgDataBean): Boolean = saved.add(info)
    }

    @Test
    fun saveOffEcgDataGoesToTheRepository() = runBlocking {
        val bean = OffEcgDataBean().apply { measurementTime = "2026-03-01 08:00:00"; ecgDataStr = "1,2,3" }
        assertTrue(EcgModel(repository).saveOffEcgData(bean))
        assertEquals(listOf(bean), saved)
    }
}
