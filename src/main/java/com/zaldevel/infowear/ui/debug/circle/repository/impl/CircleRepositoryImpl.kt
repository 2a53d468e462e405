/*
 * Exposes circle operations (check, create, info, join, finish, upload and refresh data, upload
 * and list voice, exit) as flows of UI state. Each method hands one call on the injected
 * NetworkDataSource to callGetUiStateFun and returns the Flow it builds unchanged. The class keeps
 * no state besides the data source and enforces no call order, so any sequencing between these
 * operations is left to callers.
 */
package com.zaldevel.infowear.ui.debug.circle.repository.impl

import com.zaldevel.infowear.base.UiStateResult
import com.zaldevel.infowear.datasource.abstraction.NetworkDataSource
import com.zaldevel.infowear.https.Response
import com.zaldevel.infowear.repository.callGetUiStateFun
import com.zaldevel.infowear.ui.debug.circle.https.request.UploadDataCircleRequest
import com.zaldevel.infowear.ui.debug.circle.https.response.CheckCircleResponse
import com.zaldevel.infowear.ui.debug.circle.https.response.CreateCircleResponse
import com.zaldevel.infowear.ui.debug.circle.https.response.UploadDataCircleResponse
import com.zaldevel.infowear.ui.debug.circle.https.response.UploadVoiceCircleResponse
import com.zaldevel.infowear.ui.debug.circle.repository.abstraction.CircleRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import okhttp3.RequestBody

/**
 * Constructor injection supplies the single data source that every method below uses.
 */
class CircleRepositoryImpl @Inject constructor(
    private val networkDataSource: NetworkDataSource
) : CircleRepository {

    override suspend fun checkCircle(): Flow<UiStateResult<Pair<String, Response<CheckCircleResponse>?>>> {
        // The data source call is passed as a lambda, so the request is made only if and when
        // callGetUiStateFun invokes it.
        return callGetUiStateFun { networkDataSource.checkCircle() }
    }

    override suspend fun createCircle(): Flow<UiStateResult<Pair<String, Response<CreateCircleResponse>?>>> {
        return callGetUiStateFun { networkDataSource.createCircle() }
    }

    /**
     * The verification code is forwarded without validation, so an empty or malformed code reaches
     * the data source as is; the result uses the same response type as createCircle.
     */
    override suspend fun infoCircle(circleVerificationCode: String): Flow<UiStateResult<Pair<String, Response<CreateCircleResponse>?>>> {
        return callGetUiStateFun { networkDataSource.infoCircle(circleVerificationCode) }
    }

    override suspend fun joinCircle(circleVerificationCode: String): Flow<UiStateResult<Pair<String, Response<CheckCircleResponse>?>>> {
        return callGetUiStateFun { networkDataSource.joinCircle(circleVerificationCode) }
    }

    override suspend fun finishCircle(): Flow<UiStateResult<Pair<String, Response<CheckCircleResponse>?>>> {
        return callGetUiStateFun { networkDataSource.finishCircle() }
    }

    /**
     * The request object is forwarded unchanged; the result shares its response type with
     * refreshDataCircle.
     */
    override suspend fun uploadDataCircle(uploadDataCircleRequest: UploadDataCircleRequest): Flow<UiStateResult<Pair<String, Response<UploadDataCircleResponse>?>>> {
        return callGetUiStateFun { networkDataSource.uploadDataCircle(uploadDataCircleRequest) }
    }

    override suspend fun refreshDataCircle(): Flow<UiStateResult<Pair<String, Response<UploadDataCircleResponse>?>>> {
        return callGetUiStateFun { networkDataSource.refreshDataCircle() }
    }

    /**
     * The caller builds the body, so its content type and encoding are set there, not here.
     */
    override suspend fun uploadVoiceCircle(body: RequestBody): Flow<UiStateResult<Pair<String, Response<UploadVoiceCircleResponse>?>>> {
        return callGetUiStateFun { networkDataSource.uploadVoiceCircle(body) }
    }

    override suspend fun voiceListCircle(): Flow<UiStateResult<Pair<String, Response<UploadVoiceCircleResponse>?>>> {
        return callGetUiStateFun { networkDataSource.voiceListCircle() }
    }

    /**
     * Returns the same response type as checkCircle, joinCircle and finishCircle.
     */
    override suspend fun exitCircle(): Flow<UiStateResult<Pair<String, Response<CheckCircleResponse>?>>> {
        return callGetUiStateFun { networkDataSource.exitCircle() }
    }

}
