package com.zaldevel.infowear.datasource.impl

import com.blankj.utilcode.util.GsonUtils
import com.zaldevel.ble.ControlBleTools
import com.zaldevel.ble.bean.ScanDeviceBean
import com.zaldevel.ble.bean.WidgetBean
import com.zaldevel.ble.bean.WristScreenBean
import com.zaldevel.ble.callback.ScanDeviceCallBack
import com.zaldevel.ble.callback.UploadBigDataListener
import com.zaldevel.ble.parsing.SendCmdState
import com.zaldevel.infowear.datasource.bean.DeviceUploadState
import com.zaldevel.infowear.ui.data.Global
import com.zaldevel.infowear.utils.DeviceManager
import com.zaldevel.infowear.utils.LogUtils
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.suspendCancellableCoroutine

class WearDataSourceImpl {
    /**
     * Suspends until c is resumed through the listener handed to the BLE call.
     */
    suspend fun setWidgetList(list: List<WidgetBean>) = suspendCancellableCoroutine<SendCmdState> { c ->
        ControlBleTools.getInstance().setWidgetList(list, DefSendCmdStateListener(c))
    }


    suspend fun setWristScreen(bean: WristScreenBean) = suspendCancellableCoroutine<SendCmdState> { c ->
        ControlBleTools.getInstance().setWristScreen(bean, DefSendCmdStateListener(c))
    }


    /**
     * Collectors always see Start first. Success or Timeout is always followed by End, and then
     * the flow completes. Success always carries 0.
     */
    fun startUploadBigData(type: String, fileByte: ByteArray, resumable: Boolean) = callbackFlow<DeviceUploadState> {
        trySend(DeviceUploadState.Start)
        ControlBleTools.getInstance().startUploadBigData(type, fileByte, resumable,object : UploadBigDataListener{
            override fun onSuccess() {
                trySend(DeviceUploadState.Success(0))
                trySend(DeviceUploadState.End)
                this@callbackFlow.close()
            }

            override fun onProgress(curPiece: Int, dataPackTotalPieceLength: Int) {
                trySend(DeviceUploadState.Progress(curPiece,dataPackTotalPieceLength))
            }

            override fun onTimeout(msg: String?) {
                trySend(DeviceUploadState.Timeout(msg))
                trySend(DeviceUploadState.End)
                this@callbackFlow.close()
            }

        })

        // awaitClose keeps the flow open until a listener callback calls close() or the collector
        // cancels. Without it, callbackFlow fails as soon as this block returns.
        awaitClose {  }
    }

    fun startUploadBigDataByBerry(type: String, fileByte: ByteArray) = callbackFlow<DeviceUploadState> {
        trySend(DeviceUploadState.Start)
        ControlBleTools.getInstance().startUploadBigDataByBerry(type, fileByte,object : UploadBigDataListener{
            override fun onSuccess() {
                trySend(DeviceUploadState.Success(0))
                trySend(DeviceUploadState.End)
                this@callbackFlow.close()
            }

            override fun onProgress(curPiece: Int, dataPackTotalPieceLength: Int) {
                trySend(DeviceUploadState.Progress(curPiece,dataPackTotalPieceLength))
            }

            override fun onTimeout(msg: String?) {
                trySend(DeviceUploadState.Timeout(msg))
                trySend(DeviceUploadState.End)
                this@callbackFlow.close()
            }

        })

        awaitClose {  }
    }


    /**
     * This carries the same Start/End/close contract as the inline listeners, but is bound to an
     * explicit producer.
     */
    private class UploadSppListener(val producer: ProducerScope<DeviceUploadState>) : UploadBigDataListener{
        override fun onSuccess() {
            producer.trySend(DeviceUploadState.Success(0))
            producer.trySend(DeviceUploadState.End)
            producer.close()
        }

        override fun onProgress(curPiece: Int, dataPackTotalPieceLength: Int) {
            producer.trySend(DeviceUploadState.Progress(curPiece,dataPackTotalPieceLength))
        }

        override fun onTimeout(msg: String?) {
            producer.trySend(DeviceUploadState.Timeout(msg))
            producer.trySend(DeviceUploadState.End)
            producer.close()
        }
    }

    inner class ScanDeviceCallback(private val lists: ArrayList<ScanDeviceBean>, private val producer: ProducerScope<Int>) : ScanDeviceCallBack {
        /**
         * A device reaches lists only if it is not already among DeviceManager's devices, its
         * deviceType matches an entry in Global's product list, and its address is not already in
         * lists. Each accepted device sends one 1, so the count of 1s received equals the count of
         * additions.
         */
        override fun onBleScan(device: ScanDeviceBean) {
            var allDevice=DeviceManager.getAllDevices().find {
                it.deviceMac==device.address
            }
            if (allDevice!=null){
                return
            }
            val i = Global.getProductList().indexOfFirst {
                it.deviceType == device.deviceType
            }
            if(i==-1){
                return
            }
            for (index in 0 until lists.size) {
                if (lists[index].address.equals(device.address)) {
                    return
                }
            }
            LogUtils.w(TAG,"startScanDevice serviceData = " + GsonUtils.toJson(device))
            lists.add(device)
            // trySendBlocking blocks this scan callback's thread while the channel buffer is full.
            producer.trySendBlocking(1)
        }

    }
}
