package com.zaldevel.infowear.viewmodel

import com.zaldevel.ble.bean.OffEcgDataBean
import com.zaldevel.infowear.StandIns
import com.zaldevel.infowear.repository.impl.EcgRepositoryImpl
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * An ECG the watch measured alone, saved through the ECG view model: analysed and kept in the
 * database, then uploaded to the stand-in server and marked as uploaded.
 */
@RunWith(RobolectricTestRunner::class)
class EcgModelTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startStandIns() = StandIns.start()
    }

    @Test
    fun anOfflineEcgIsStoredAndUploaded() = runBlocking {
        AppGraph.signUp("ecg@example.test")
        val model = EcgModel(EcgRepositoryImpl(AppGraph.ecgLocal, AppGraph.network, AppGraph.wear))
        // 10 s at 250 samples a second, a beat every 0.8 s (75 a minute)
        val samples = (0 until 2500).map { if (it % 200 == 100) 900 else 0 }
        val bean = OffEcgDataBean().apply { measurementTime = "2026-03-01 08:00:00"; ecgDataStr = samples.joinToString(",") }

        assertTrue(model.saveOffEcgData(bean))

        val stored = model.repository.queryEcgDataList("2026-03-01").single()
        assertEquals(bean.ecgDataStr, stored.ecgData)
        assertTrue(stored.isUpLoad)
    }
}
