package com.zaldevel.infowear.datasource.impl

import android.app.Application
import android.graphics.Bitmap
import com.zaldevel.ble.ControlBleTools
import com.zaldevel.ble.bean.DiyWatchFaceConfigBean
import com.zaldevel.ble.bean.UserInfo
import com.zaldevel.ble.bean.berry.BerryDeviceInfoBean
import com.zaldevel.ble.bean.diydial.NewDiyParamsBean
import com.zaldevel.ble.callback.BerryBindCallBack
import com.zaldevel.ble.callback.CallBackUtils
import com.zaldevel.ble.parsing.ParsingStateManager
import com.zaldevel.ble.parsing.SendCmdState
import com.zaldevel.infowear.datasource.abstraction.WearDataSource
import com.zaldevel.infowear.datasource.bean.BerryFirmwareLog
import com.zaldevel.infowear.datasource.bean.SportProgressData
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.awaitClose
import kotlinx.coroutines.flow.callbackFlow

class WearDataSourceImpl(
    private val application: Application
) : WearDataSource {

    /**
     * No replay, so progress emitted before collection starts is not delivered.
     */
    private val _sportDataFlow = MutableSharedFlow<SportProgressData>()

    override fun getDefDiyWatchFaceConfig(jsonStr: String): DiyWatchFaceConfigBean {
        return ControlBleTools.getInstance().getDefDiyWatchFaceConfig(jsonStr)
    }

    /**
     * Yields null when no state arrives within SEND_CMD_TIME_OUT, so callers cannot tell a timeout
     * from a null state.
     */
    override suspend fun setDiyWatchFaceConfig(bean: DiyWatchFaceConfigBean?) =
        withTimeoutOrNull(SEND_CMD_TIME_OUT) {
            suspendCancellableCoroutine { cancellableContinuation ->
                ControlBleTools.getInstance().setDiyWatchFaceConfig(
                    bean,
                    DefSendCmdStateListener(cancellableContinuation)
                )
            }
        }

    /**
     * Each emission is a pair: a bitmap with a null error on success, or a null bitmap with the
     * error text.
     */
    override suspend fun getNewPreviewBitmap(bean: NewDiyParamsBean?) =
        callbackFlow<Pair<Bitmap?, String?>> {
            // Listeners are set before the request is sent, so a quick reply is not missed.
            setOnCallBackListener {
                trySend(it to null)//成功
            }
            setOnErrCallBackListener {
                trySend(null to it)
            }
            // With a null bean nothing is requested, and the flow stays silent until the collector
            // cancels.
            if (bean != null) {
                ControlBleTools.getInstance().getNewPreviewBitmap(bean)
            }
            // Runs when the collector cancels, detaching both listeners.
            awaitClose {
                removeCallBackListener()
                removeErrCallBackListener()
            }
        }

    override suspend fun updateBerryContactInfo(
        name: String?,
        phoneNumber: String?
    ) = withTimeoutOrNull(SEND_CMD_TIME_OUT) {
        suspendCancellableCoroutine { cancellableContinuation ->
            ControlBleTools.getInstance().updateBerryContactInfo(
                name,
                phoneNumber,
                DefSendCmdStateListener(cancellableContinuation)
            )
        }
    }

    override suspend fun setUserProfile(userInfo: UserInfo?) =
        withTimeoutOrNull(SEND_CMD_TIME_OUT) {
            suspendCancellableCoroutine { cancellableContinuation ->
                ControlBleTools.getInstance().setUserProfile(
                    userInfo,
                    DefSendCmdStateListener(cancellableContinuation)
                )
            }
        }

    override suspend fun getFirmwareLog() = callbackFlow {
        // This global slot holds one forwarder, so a newer collector replaces the one before it.
        CallBackUtils.otaLogCallBack = OtaLogCallBackForwarder(this)
        awaitClose {
            CallBackUtils.otaLogCallBack = null
        }
    }

    override suspend fun requestLogFileStatusByBerry(
        type: Int,
        optionalUserId: String?,
        optionalPhoneType: String?,
        optionalAppVer: String?,
        optionalDeviceType: String?
    ): SendCmdState? =
        withTimeoutOrNull(SEND_CMD_TIME_OUT) {
            suspendCancellableCoroutine { cancellableContinuation ->
                ControlBleTools.getInstance().getBerryApi().requestLogFileStatusByBerry(
                    type,
                    optionalUserId,
                    optionalPhoneType,
                    optionalAppVer,
                    optionalDeviceType,
                    DefSendCmdStateListener(cancellableContinuation)
                )
            }
        }

    override suspend fun requestUploadLogFileByBerry(
        isStart: Boolean,
        type: Int,
        size: Int
    ): SendCmdState? =
        withTimeoutOrNull(SEND_CMD_TIME_OUT) {
            suspendCancellableCoroutine { cancellableContinuation ->
                ControlBleTools.getInstance().getBerryApi().requestUploadLogFileByBerry(
                    isStart,
                    type,
                    size,
                    DefSendCmdStateListener(cancellableContinuation)
                )
            }
        }


    private var berryFirmwareLogCallBackChannel: Channel<BerryFirmwareLog>? = null

    override suspend fun registerBerryFirmwareLogCallBack(): Flow<BerryFirmwareLog> {
        // Closing the earlier flow leaves only one collector receiving firmware logs.
        berryFirmwareLogCallBackChannel?.close()
        return callbackFlow<BerryFirmwareLog> {
            // Kept so that unRegisterBerryFirmwareLogCallBack and the next register call can close
            // this flow.
            berryFirmwareLogCallBackChannel = this as Channel<BerryFirmwareLog>
            CallBackUtils.berryFirmwareLogCallBack = BerryFirmwareLogForwarder(this)
            awaitClose {
                CallBackUtils.berryFirmwareLogCallBack = null
                berryFirmwareLogCallBackChannel = null
            }
        }
    }

    override suspend fun unRegisterBerryFirmwareLogCallBack() {
        CallBackUtils.berryFirmwareLogCallBack = null
        // Closing the channel ends the collector's flow. The awaitClose block then clears the same
        // fields again.
        berryFirmwareLogCallBackChannel?.close()
        berryFirmwareLogCallBackChannel = null
    }

    override suspend fun getFitnessSportIdsData(): SendCmdState? =
        withTimeoutOrNull(SEND_CMD_TIME_OUT) {
            suspendCancellableCoroutine { cancellableContinuation ->
                ControlBleTools.getInstance()
                    .getFitnessSportIdsData(DefSendCmdStateListener(cancellableContinuation))
            }
        }


    override suspend fun registerFitnessDataCallBack() = callbackFlow {
        CallBackUtils.fitnessDataCallBack = FitnessDataForwarder(this@WearDataSourceImpl)
        // This scope is not a child of the flow, so the job must be cancelled in awaitClose or it
        // keeps collecting.
        val job = CoroutineScope(Dispatchers.Main).launch {
            fitnessDataBleRepo.fitnessDataFlow.collect {
                trySend(it)
            }
        }
        awaitClose {
            CallBackUtils.fitnessDataCallBack = null
            job.cancel()
        }
    }

    override suspend fun unRegisterFitnessDataCallBack() {
        // This only detaches the callback. The flow from registerFitnessDataCallBack stays open
        // until its collector cancels.
        CallBackUtils.fitnessDataCallBack = null
    }

    override suspend fun registerSportProgressCallBack() = callbackFlow {
        // The lambda must return Unit, so the Boolean from tryEmit is discarded.
        CallBackUtils.sportParsingProgressCallBack = { dataType, size ->
            _sportDataFlow.tryEmit(SportProgressData(dataType, size))
            Unit
        }
        val job = CoroutineScope(Dispatchers.Main).launch {
            _sportDataFlow.collect { sportProgressData ->
                trySend(sportProgressData)
            }
        }
        awaitClose {
            CallBackUtils.sportParsingProgressCallBack = null
            job.cancel()
        }
    }

    /**
     * This only clears the callback. The flow ends when its collector cancels.
     */
    override suspend fun unRegisterSportProgressCallBack() {
        CallBackUtils.sportParsingProgressCallBack = null
    }

    inner class DefSendCmdStateListener(
        var cancellableContinuation: CancellableContinuation<SendCmdState?>
    ) : ParsingStateManager.SendCmdStateListener() {

        override fun onState(state: SendCmdState?) {
            // A continuation resumes only once. After a timeout has cancelled it, a late state is
            // ignored.
            cancellableContinuation.resumeWith(Result.success(state))
        }

    }

    open inner class MyBerryBindCallBack : BerryBindCallBack {
        override fun onBindStatus(status: Int) {
        }

        override fun onBindSuccess(status: Int) {
        }

        override fun onUserIdResult(bean: BerryDeviceInfoBean) {
        }
    }


}
