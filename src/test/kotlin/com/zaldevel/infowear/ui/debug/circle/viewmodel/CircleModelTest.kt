/*
 * Checks that CircleModel.joinCircle carries the repository's joinCircle result onto the model's
 * joinCircle LiveData. The repository here answers joinCircle with one Success, and the test
 * drains the main looper before reading the posted pair.
 */
package com.zaldevel.infowear.ui.debug.circle.viewmodel

import android.os.Looper
import com.zaldevel.infowear.base.UiStateResult
import com.zaldevel.infowear.https.Response
import com.zaldevel.infowear.ui.debug.circle.https.response.CheckCircleResponse
import com.zaldevel.infowear.ui.debug.circle.repository.abstraction.CircleRepository
import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.flowOf
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Joining a circle goes through the repository to the join screen's LiveData. */
@RunWith(RobolectricTestRunner::class)
class CircleModelTest {

    /**
     * A dynamic proxy throws for every CircleRepository method, so any call the model makes
     * besides joinCircle fails the test with that method's name.
     */
    private val unsupported = Proxy.newProxyInstance(CircleRepository::class.java.classLoader, arrayOf(CircleRepository::class.java)) { _, method, _ ->
        throw UnsupportedOperationException(method.name)
    } as CircleRepository

    private val repository = object : CircleRepository by unsupported {
        override suspend fun joinCircle(circleVerificationCode: String) = flowOf(
            UiStateResult.Success("join" to Response("success", "", "0000", "", CheckCircleResponse(7, circleVerificationCode, "Run club", 1, 10001)))
        )
    }

    @Test
    fun joinCirclePostsTheJoinedCircle() {
        val model = CircleModel(repository)
        model.joinCircle("K7Q2")
        // Runs the queued main-looper work so the value the flow posts is set before it is read.
        shadowOf(Looper.getMainLooper()).idle()
        val (tag, response) = model.joinCircle.value!!
        assertEquals("join", tag)
        assertEquals("K7Q2", response!!.data.circleVerificationCode)
    }
}
