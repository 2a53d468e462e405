package com.zaldevel.ble.callback;

import com.zaldevel.ble.bean.DevDataBean;

/**
 * Developer data the watch streams.
 */
public interface DevDataCallBack {

    void onDevData(DevDataBean bean);
}
