package com.zaldevel.ble.callback;

import com.zaldevel.ble.bean.RealTimeBean;
import com.zaldevel.ble.parsing.SendCmdState;

/**
 * Today's figures the watch reports live. Implementations listen to what they need, so every
 * method has an empty default.
 */
public interface RealTimeDataCallBack {

    /** The SDK reports here; a listener that hears onRealDataCallBack gets the figures there. */
    default void onResult(RealTimeBean realTimeBean) {
        onRealDataCallBack(realTimeBean);
    }

    default void onRealDataCallBack(RealTimeBean realTimeBean) {
    }

    default void onFail() {
    }

    default void onRealTimeDataCmdStatusListener(SendCmdState sendCmdState) {
    }
}
