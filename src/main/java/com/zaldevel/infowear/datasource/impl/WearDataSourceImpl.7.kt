package com.zaldevel.infowear.datasource.impl

import android.annotation.SuppressLint
import com.zaldevel.ble.ControlBleTools
import com.zaldevel.ble.bean.ActiveMeasureParamsBean
import com.zaldevel.ble.bean.AgpsInfoBean
import com.zaldevel.ble.bean.ContactBean
import com.zaldevel.ble.bean.ContactLotBean
import com.zaldevel.ble.bean.berry.BerryDeviceInfoBean
import com.zaldevel.ble.callback.BerryBindCallBack
import com.zaldevel.ble.callback.CallBackUtils
import com.zaldevel.ble.parsing.ParsingStateManager
import com.zaldevel.ble.parsing.SendCmdState
import com.zaldevel.infowear.datasource.abstraction.WearDataSource
import com.zaldevel.infowear.datasource.bean.BerryBindEvent
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.withTimeoutOrNull

class WearDataSourceImpl : WearDataSource {

    /** 指令超时时间 */
    private val SEND_CMD_TIME_OUT = 500 * 8L


    // ════════════════════════════════════════
    //  Berry 协议
    // ════════════════════════════════════════

    @SuppressLint("MissingPermission")
    override suspend fun setUserIdByBerryProtocol(
        userId: String,
        phoneName: String,
        systemVersion: String
    ): Pair<SendCmdState?, BerryDeviceInfoBean?>? {

        // Times out after 500 * 8 = 4000 ms. On timeout the whole pair is null, even if one side
        // had already finished.
        return withTimeoutOrNull(SEND_CMD_TIME_OUT) {
            // The reply wait is launched before the command is sent. Both then run concurrently,
            // and neither value is used until both finish.
            val resultDeferred = async {
                setUserIdResult()
            }
            val sendCmdStateDeferred = async {
                sendSetUserIdCmd(userId, phoneName, systemVersion)
            }
            sendCmdStateDeferred.await() to resultDeferred.await()
        }
    }

    @SuppressLint("MissingPermission")
    override suspend fun bindDeviceByBerry(): Flow<BerryBindEvent> = callbackFlow {

        // The callback is set before bindDevice is called, so results that arrive right after
        // binding starts still reach this flow.
        CallBackUtils.berryBindCallBack = object : BerryBindCallBack {

            override fun onDataCallBack(data: BerryBindResult?) {
                // trySend does not suspend. If the channel is closed, the event is dropped rather
                // than thrown.
                trySend(BerryBindEvent.Result(data))
            }

            override fun onErrCallBack(errCode: Int, msg: String?) {
                trySend(
                    BerryBindEvent.Error(
                        errCode = errCode,
                        msg = msg
                    )
                )
            }
        }

        ControlBleTools.getInstance().bindDevice(object : ParsingStateManager.SendCmdStateListener() {
            override fun onState(state: SendCmdState) {
                trySend(BerryBindEvent.State(state))
            }
        })

        // Keeps the flow open until the collector cancels. Nothing here closes it on a result or
        // an error.
        awaitClose { }
    }

    override suspend fun bindDeviceSucByBerry(isSuc: Boolean): SendCmdState? {
        // Null means no answer arrived within 4000 ms.
        return withTimeoutOrNull(SEND_CMD_TIME_OUT) {
            bindDeviceSucResult(isSuc)
        }
    }

    // ════════════════════════════════════════
    //  主动测量
    // ════════════════════════════════════════

    override suspend fun activeMeasurementStart(bean: ActiveMeasureParamsBean): SendCmdState? {
        return withTimeoutOrNull(SEND_CMD_TIME_OUT) {
            activeMeasurementStartResult(bean)
        }
    }

    override suspend fun activeMeasurementStop(bean: ActiveMeasureParamsBean): SendCmdState? {
        return withTimeoutOrNull(SEND_CMD_TIME_OUT) {
            activeMeasurementStopResult(bean)
        }
    }

    // ════════════════════════════════════════
    //  通讯录
    // ════════════════════════════════════════

    override suspend fun getContactList(): Pair<SendCmdState?, List<ContactBean>?> {

        // Unlike the setters, this has no timeout. It suspends until both the send and the reply
        // calls return.
        return coroutineScope {

            val sendCmdStateDeferred = async {
                sendContactListCmd()
            }

            val resultDeferred = async {
                contactListResult()
            }

            sendCmdStateDeferred.await() to resultDeferred.await()
        }
    }

    override suspend fun setContactList(list: List<ContactBean?>): SendCmdState? {
        return withTimeoutOrNull(SEND_CMD_TIME_OUT) {
            setContactListResult(list)
        }
    }

    override suspend fun getContactLotList(): Pair<SendCmdState?, ContactLotBean?> {
        // Same pattern as getContactList, also with no timeout.
        return coroutineScope {

            val sendCmdStateDeferred = async {
                sendContactLotListCmd()
            }

            val resultDeferred = async {
                contactLotListResult()
            }

            sendCmdStateDeferred.await() to resultDeferred.await()
        }
    }

    override suspend fun setContactLotList(bean: ContactLotBean): SendCmdState? {
        return withTimeoutOrNull(SEND_CMD_TIME_OUT) {
            setContactLotListResult(bean)
        }
    }

    override suspend fun requestAgpsState(): Pair<SendCmdState?, AgpsInfoBean?> {
        // Same pattern as getContactList, also with no timeout.
        return coroutineScope {

            val sendCmdStateDeferred = async {
                sendAgpsStateCmd()
            }

            val resultDeferred = async {
                agpsStateResult()
            }

            sendCmdStateDeferred.await() to resultDeferred.await()
        }
    }

}
