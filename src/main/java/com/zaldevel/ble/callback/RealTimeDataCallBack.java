package com.zaldevel.ble.callback;

import com.zaldevel.ble.bean.RealTimeBean;
import com.zaldevel.ble.parsing.SendCmdState;

/**
 * Today's figures the watch reports live. Implementations listen to what they need, so every
 * method has an empty default.
 */
public interface RealTimeDataCallBack {

    default void onResult(RealTimeBean realTimeBean) {
    }

    default void onRealDataCallBack(RealTimeBean realTimeBean) {
    }

    default void onFail() {
    }

    default void onRealTimeDataCmdStatusListener(SendCmdState sendCmdState) {
    }
}
