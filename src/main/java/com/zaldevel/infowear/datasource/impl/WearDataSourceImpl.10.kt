package com.zaldevel.infowear.datasource.impl

import com.zaldevel.ble.ControlBleTools
import com.zaldevel.ble.bean.DiyWatchFaceConfigBean
import com.zaldevel.ble.bean.PhysiologicalCycleBean
import com.zaldevel.ble.bean.UserInfo
import com.zaldevel.ble.bean.WeatherDayBean
import com.zaldevel.ble.bean.WeatherPerHourBean
import com.zaldevel.ble.bean.berry.weather.BerryForecastWeatherBean
import com.zaldevel.ble.bean.berry.weather.BerryLatestWeatherBean
import com.zaldevel.ble.bean.diydial.NewDiyParamsBean
import com.zaldevel.ble.callback.CallBackUtils
import com.zaldevel.ble.callback.EcgCallBack
import com.zaldevel.ble.parsing.SendCmdState
import com.zaldevel.infowear.datasource.abstraction.WearDataSource
import com.zaldevel.infowear.datasource.bean.DeviceLargeFileState
import com.zaldevel.infowear.datasource.bean.DiyDialData
import com.zaldevel.infowear.datasource.bean.EcgData
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull

// Wraps BLE commands in timeouts or coroutine flows.
class WearDataSourceImpl : WearDataSource {

    /**
     * 连接连接
     * @param name           设备名        device name
     * @param address        设备mac地址   device mac address
     * @param deviceProtocol 协议          protocol
     */
    override fun connect(name: String, address: String, deviceProtocol: String) {
        ControlBleTools.getInstance().connect(name, address, deviceProtocol)
    }


    override suspend fun setUserInformation(
        distanceUnit: Int,
        temperatureUnit: Int,
        userInfo: UserInfo?
    ): SendCmdState? {
        // A null result means no state arrived within SEND_CMD_TIME_OUT.
        return withTimeoutOrNull(SEND_CMD_TIME_OUT) {
            setUserInformationCommand(distanceUnit, temperatureUnit, userInfo)
        }
    }

    /**
     * 设置经期信息
     * @param bean
     */
    override suspend fun setPhysiologicalCycle(bean: PhysiologicalCycleBean?): SendCmdState? {
        return withTimeoutOrNull(SEND_CMD_TIME_OUT) {
            setPhysiologicalCycleCommand(bean)
        }
    }

    override suspend fun getPhysiologicalCycle(): Pair<SendCmdState, PhysiologicalCycleBean?> {

        // The command and the result wait run concurrently, so the reply is awaited while the
        // command is sent. No timeout is applied here, so this returns only when both finish.
        return coroutineScope {
            val deferred1 = async {
                getPhysiologicalCycleSendCmdState()
            }
            val deferred2 = async {
                getPhysiologicalCycleResult()
            }

            Pair(deferred1.await(), deferred2.await())
        }
    }


    override suspend fun requestEcgMeasurement(): SendCmdState? {
        return withTimeoutOrNull(SEND_CMD_TIME_OUT) {

            // The listener receives the continuation. If SEND_CMD_TIME_OUT expires first,
            // withTimeoutOrNull cancels it and returns null.
            suspendCancellableCoroutine {
                ControlBleTools.getInstance().requestEcgMeasurement(DefSendCmdStateListener(it))
            }
        }
    }


    override suspend fun stopEcgMeasurement(): SendCmdState? {
        return withTimeoutOrNull(SEND_CMD_TIME_OUT) {

            suspendCancellableCoroutine {
                ControlBleTools.getInstance().stopEcgMeasurement(DefSendCmdStateListener(it))
            }
        }
    }


    private var ecgDataChannel: Channel<EcgData>? = null

    /**
     * 注册心电数据
     * @return Flow<EcgData>
     */
    override suspend fun registerEcgCallBackData(): Flow<EcgData> {
        // Closing the previous channel ends any earlier ECG flow, so only the flow from the latest
        // call receives data.
        ecgDataChannel?.close()

        return callbackFlow {
            // Keeps the producer scope so unregisterEcgCallBackData can close this flow from
            // outside the collector.
            ecgDataChannel = this as Channel<EcgData>

            // CallBackUtils.ecgCallBack is one global slot, so registering here replaces any
            // earlier ECG callback.
            CallBackUtils.ecgCallBack = object : EcgCallBack() {
                override fun onEcgResultState(ecgResultState: Int, ecgState: Int) {
                    // trySend does not suspend inside the BLE callback; if the buffer is full or
                    // the channel is closed, the value is dropped.
                    trySend(
                        EcgData(
                            value = null,
                            ecgResultState = ecgResultState,
                            ecgState = ecgState
                        )
                    )
                }

                override fun onEcgData(ecgValue: Int) {
                    trySend(EcgData(ecgValue = ecgValue))
                }
            }
            // Keeps the flow open until the collector cancels or the channel is closed, then
            // clears the global callback so nothing is sent to a dead channel.
            awaitClose {
                CallBackUtils.ecgCallBack = null
                ecgDataChannel = null
            }
        }

    }

    /**
     * 取消注册心电数据
     */
    override suspend fun unregisterEcgCallBackData() {
        // The callback is cleared before the channel is closed, so no ECG event is sent to a
        // closing channel.
        CallBackUtils.ecgCallBack = null
        ecgDataChannel?.close()
        ecgDataChannel = null
    }

    override suspend fun sendBerryLatestWeather(bean: BerryLatestWeatherBean?): SendCmdState? {
        return withTimeoutOrNull(SEND_CMD_TIME_OUT) {
            sendBerryLatestWeatherCommand(bean)
        }
    }

    /**
     * 发送天气气压值
     *
     *  weather pressure
     * @param pressure
     */
    override suspend fun sendBerryPressureByWeather(pressure: Float): SendCmdState? {
        return withTimeoutOrNull(SEND_CMD_TIME_OUT) {
            sendBerryPressureByWeatherCommand(pressure)
        }
    }

    /**
     *  weather pressure
     * @param pressure
     */
    override suspend fun sendPressureByWeather(pressure: Float): SendCmdState? {
        return withTimeoutOrNull(SEND_CMD_TIME_OUT) {
            sendPressureByWeatherCommand(pressure)
        }
    }

    override suspend fun sendBerryDailyForecastWeather(bean: BerryForecastWeatherBean?): SendCmdState? {
        return withTimeoutOrNull(SEND_CMD_TIME_OUT) {
            sendBerryDailyForecastWeatherCommand(bean)
        }
    }

    override suspend fun sendWeatherDailyForecast(bean: WeatherDayBean?): SendCmdState? {
        return withTimeoutOrNull(SEND_CMD_TIME_OUT) {
            sendWeatherDailyForecastCommand(bean)
        }
    }

    override suspend fun sendWeatherPreHour(bean: WeatherPerHourBean?): SendCmdState? {
        return withTimeoutOrNull(SEND_CMD_TIME_OUT) {
            sendWeatherPreHourCommand(bean)
        }
    }

    override suspend fun getDiyWatchFaceConfig(diyWatchId: String?): Pair<SendCmdState, DiyWatchFaceConfigBean?> {
        // The send and the result wait run concurrently, so the config reply is awaited while the
        // request is sent. There is no timeout at this level.
        return coroutineScope {
            val deferred1 = async {
                getDiyWatchFaceConfigSendCmdState(diyWatchId)
            }
            val deferred2 = async {
                getDiyWatchFaceConfigResult()
            }

            Pair(deferred1.await(), deferred2.await())
        }
    }

    override suspend fun getDeviceDiyWatchFace(
        watchFaceId: String?,
        data: ByteArray?,
        isReplace: Boolean,
        configBean: DiyWatchFaceConfigBean?
    ): DeviceLargeFileState? {
        return withTimeoutOrNull(SEND_CMD_TIME_OUT) {
            getDeviceDiyWatchFaceCommand(watchFaceId, data, isReplace, configBean)
        }
    }

    override suspend fun getNewDiyDialData(bean: NewDiyParamsBean?): Flow<DiyDialData?> {
        return callbackFlow {
            newDiyDialDataFlow(bean)
        }
    }


}
