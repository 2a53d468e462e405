/*
 * Declares the circle operations a repository must supply: create, join, exit, info, finish,
 * check, and uploading or listing voice and member data. Each is a suspend function returning a
 * Flow of UiStateResult, so it must be called from a coroutine and the result then collected. Each
 * emitted value wraps a Pair of a String and a nullable Response, so callers must handle a missing
 * body. Only join and info take a verification code, and only the two uploads take a body.
 */
package com.zaldevel.infowear.ui.debug.circle.repository.abstraction

import com.zaldevel.infowear.base.UiStateResult
import com.zaldevel.infowear.https.Response
import com.zaldevel.infowear.ui.debug.circle.https.request.UploadDataCircleRequest
import com.zaldevel.infowear.ui.debug.circle.https.response.CheckCircleResponse
import com.zaldevel.infowear.ui.debug.circle.https.response.CreateCircleResponse
import com.zaldevel.infowear.ui.debug.circle.https.response.UploadDataCircleResponse
import com.zaldevel.infowear.ui.debug.circle.https.response.UploadVoiceCircleResponse
import kotlinx.coroutines.flow.Flow
import okhttp3.RequestBody

interface CircleRepository {

    /**
     * Returns the same Response type as infoCircle.
     */
    suspend  fun createCircle(): Flow<UiStateResult<Pair<String,  Response<CreateCircleResponse>?>>>

    /**
     * Join, exit, finish and check all share CheckCircleResponse as their result type.
     */
    suspend fun joinCircle(circleVerificationCode:String): Flow<UiStateResult<Pair<String,  Response<CheckCircleResponse>?>>>

    suspend fun exitCircle(): Flow<UiStateResult<Pair<String,  Response<CheckCircleResponse>?>>>

    suspend fun infoCircle(circleVerificationCode:String): Flow<UiStateResult<Pair<String,  Response<CreateCircleResponse>?>>>

    suspend fun voiceListCircle(): Flow<UiStateResult<Pair<String,  Response<UploadVoiceCircleResponse>?>>>

    suspend fun refreshDataCircle(): Flow<UiStateResult<Pair<String,  Response<UploadDataCircleResponse>?>>>

    suspend fun finishCircle(): Flow<UiStateResult<Pair<String,  Response<CheckCircleResponse>?>>>

    suspend fun checkCircle(): Flow<UiStateResult<Pair<String,  Response<CheckCircleResponse>?>>>

    /**
     * Takes a raw OkHttp RequestBody, so the caller builds the voice upload's content and encoding
     * itself.
     */
    suspend fun uploadVoiceCircle(body: RequestBody):Flow<UiStateResult<Pair<String,  Response<UploadVoiceCircleResponse>?>>>

    /**
     * Returns the same response type as refreshDataCircle, so one handler can process both.
     */
    suspend fun uploadDataCircle(uploadDataCircleRequest:UploadDataCircleRequest): Flow<UiStateResult<Pair<String,  Response<UploadDataCircleResponse>?>>>

}
