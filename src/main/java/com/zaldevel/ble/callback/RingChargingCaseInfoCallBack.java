package com.zaldevel.ble.callback;

import com.zaldevel.ble.bean.RingChargingCaseInfoBean;

/**
 * State of the ring's charging case.
 */
public interface RingChargingCaseInfoCallBack {

    void onRingChargingCaseInfo(RingChargingCaseInfoBean bean);
}
