package com.zaldevel.infowear.viewmodel

import com.zaldevel.infowear.base.UiStateResult
import com.zaldevel.infowear.https.Response
import com.zaldevel.infowear.https.response.DailyDayResponse
import com.zaldevel.infowear.repository.abstraction.DailyRepository
import kotlinx.coroutines.flow.flowOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A day's activity asked of the repository reaches the history screens' LiveData. */
@RunWith(RobolectricTestRunner::class)
class DailyModelTest {

    private val asked = mutableListOf<String>()

    private val repository = object : DailyRepository by unsupported() {
        override suspend fun getDataByDay(date: String) = flowOf(
            UiStateResult.Loading(true),
            UiStateResult.Success(Response("success", "", if (date == "2026-03-01") "0000" else "0012", "", DailyDayResponse())),
            UiStateResult.Loading(false)
        ).also { asked += date }
    }

    @Test
    fun getDataByDayPostsTheServersAnswer() {
        val model = DailyModel(repository)
        assertNull(model.getDataByDay.value)
        model.getDataByDay("2026-03-01")
        idleMain()
        assertEquals(listOf("2026-03-01"), asked)
        assertEquals("0000", model.getDataByDay.value!!.code)
    }
}
