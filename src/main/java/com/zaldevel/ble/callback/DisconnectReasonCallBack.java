package com.zaldevel.ble.callback;

import com.zaldevel.ble.bean.DeviceInfoBean;

/**
 * Why the watch disconnected last time.
 */
public interface DisconnectReasonCallBack {

    void onReason(DeviceInfoBean bean);
}
