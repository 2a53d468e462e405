package com.zaldevel.ble.callback;

import com.zaldevel.ble.bean.HeartRateLeakageRawBean;

/**
 * Raw data of the heart-rate light-leak test.
 */
public interface HeartRateLeakageRawCallBack {

    void onRawData(HeartRateLeakageRawBean bean);
}
