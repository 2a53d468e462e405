package com.zaldevel.ble.parsing;

import com.zaldevel.ble.callback.CallBackUtils;
import com.zaldevel.ble.callback.EcgCallBack;
import com.zaldevel.ble.utils.BleLogger;
import com.zh.ble.wear.protobuf.EcgProtos;
import com.zh.ble.wear.protobuf.WearProtos;

/**
 * ECG frames of the watch (ECG_COMMAND_SET, ECG_RESPOND, ECG_DATA_SEND) to CallBackUtils.ecgCallBack.
 */
public class EcgParsing {
    private static final String TAG = "EcgParsing";

    /** The watch's answer to a start (1) or stop (0) command. */
    public static void EcgCommandSet(WearProtos.SEWear seWear) {
        EcgProtos.SEEcg ecg = seWear.getEcg();
        BleLogger.w(TAG, "ECG_COMMAND_SET command = " + ecg.getCommand());
        EcgCallBack callBack = CallBackUtils.ecgCallBack;
        if (callBack != null) {
            callBack.onEcgCommandSet(ecg.getCommand());
        }
    }

    /** The watch's state while measuring (e.g. electrodes touched or not). */
    public static void EcgRespond(WearProtos.SEWear seWear) {
        EcgProtos.SEEcg ecg = seWear.getEcg();
        BleLogger.w(TAG, "ECG_RESPOND respond = " + ecg.getRespond());
        EcgCallBack callBack = CallBackUtils.ecgCallBack;
        if (callBack != null) {
            callBack.onEcgRespond(ecg.getRespond());
        }
    }

    /**
     * A run of samples: the whole run, then each sample, then the result and state that came
     * with it.
     */
    public static void EcgDataSend(WearProtos.SEWear seWear) {
        EcgProtos.SEEcg ecg = seWear.getEcg();
        int[] data = new int[ecg.getEcgDataCount()];
        for (int i = 0; i < data.length; i++) {
            data[i] = ecg.getEcgData(i);
        }
        BleLogger.d(TAG, "ECG_DATA_SEND samples = " + data.length + " result = " + ecg.getEcgResultState() + " state = " + ecg.getEcgState());
        EcgCallBack callBack = CallBackUtils.ecgCallBack;
        if (callBack == null) {
            return;
        }
        callBack.onEcgDataSend(data);
        for (int value : data) {
            callBack.onEcgData(value);
        }
        callBack.onEcgResultState(ecg.getEcgResultState(), ecg.getEcgState());
    }
}
