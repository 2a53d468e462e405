package com.zaldevel.infowear.viewmodel

import com.zaldevel.infowear.base.UiStateResult
import com.zaldevel.infowear.https.response.FBMsgReplyListResponse
import com.zaldevel.infowear.repository.abstraction.UserRepository
import kotlinx.coroutines.flow.flowOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The feedback list screen's page request goes through the repository to its LiveData. */
@RunWith(RobolectricTestRunner::class)
class UserModelTest {

    private val repository = object : UserRepository by unsupported() {
        override suspend fun feedBackMsgReplyList(pageIndex: Int, pageSize: Int) = if (pageIndex == 2) {
            flowOf(UiStateResult.Success(FBMsgReplyListResponse("21", mutableListOf(FBMsgReplyListResponse.FBMsgReplyListItem(feedbackId = "f21")))))
        } else {
            flowOf(UiStateResult.Error("offline"))
        }
    }

    @Test
    fun feedBackMsgReplyListPostsThePageAndNullOnFailure() {
        val model = UserModel(repository)
        model.feedBackMsgReplyList(2, 20)
        idleMain()
        assertEquals("f21", model.feedBackMsgReplyList.value!!.list!!.single().feedbackId)
        model.feedBackMsgReplyList()
        idleMain()
        assertNull(model.feedBackMsgReplyList.value)
    }
}
