package com.zaldevel.ble.callback;

import com.zaldevel.ble.bean.RealTimeHeartRateConfigBean;

/**
 * Real-time heart rate: its settings and each value.
 */
public interface RealTimeHeartRateCallback {

    void onConfigResult(RealTimeHeartRateConfigBean bean);

    void onDataResult(int timestamp, int value);
}
