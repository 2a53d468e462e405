package com.zaldevel.ble.callback;

import com.zaldevel.ble.bean.DeviceBatteryValueBean;

/**
 * Battery level the watch reports by itself.
 */
public interface DeviceBatteryReportingCallBack {

    void onBatteryReporting(DeviceBatteryValueBean bean);
}
