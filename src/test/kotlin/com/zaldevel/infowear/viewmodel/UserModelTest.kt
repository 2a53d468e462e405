/*
 * The account is created first by calling register on the network data source directly. Then the
 * UserModel logs in, saves a feedback message and reads the reply list. Each model call reports
 * through a LiveData whose value stays null until the answer arrives, so every step waits on that
 * value before it asserts.
 */
package com.zaldevel.infowear.viewmodel

import com.zaldevel.infowear.StandIns
import com.zaldevel.infowear.datasource.impl.UserLocalDataSourceImpl
import com.zaldevel.infowear.repository.impl.UserRepositoryImpl
import kotlinx.coroutines.runBlocking
import okhttp3.MultipartBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The account screens' view model against the stand-in server: the user logs in, sends a
 * feedback message as the feedback screen builds it, and finds it in the reply list.
 */
@RunWith(RobolectricTestRunner::class)
class UserModelTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startStandIns() = StandIns.start()
    }

    @Test
    fun loginThenFeedbackIsInTheReplyList() {
        // Registering through the data source itself means the account already exists on the
        // server before the model's login.
        runBlocking { AppGraph.network.register("fay@example.test", "secret") }
        val model = UserModel(UserRepositoryImpl(AppGraph.network, UserLocalDataSourceImpl(AppGraph.app), AppGraph.wear))

        model.login("fay@example.test", "secret")
        // The login answer arrives through the main looper, so a null value means it is still
        // pending.
        awaitMain("login") { model.loginResult.value != null }
        assertEquals("0000", model.loginResult.value)

        // The form carries the message text in the part named context and the phone model in
        // phoneModel.
        val message = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("context", "The strap came loose").addFormDataPart("phoneModel", "Robolectric").build()
        model.feedBackMsgSave(message)
        awaitMain("feedback saved") { model.feedBackMsgSave.value != null }
        assertEquals("0000", model.feedBackMsgSave.value)

        model.feedBackMsgReplyList()
        awaitMain("reply list") { model.feedBackMsgReplyList.value != null }
        // The reply list must hold exactly one entry, and its contentDescription must contain the
        // text that was sent.
        assertTrue(model.feedBackMsgReplyList.value!!.list!!.single().contentDescription!!.contains("The strap came loose"))
    }
}
