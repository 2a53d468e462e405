package com.zaldevel.ble.callback;

import com.zaldevel.ble.bean.DeviceReminderEventBean;

/**
 * A reminder event the watch reports to the app.
 */
public interface DeviceReminderEventCallBack {

    void onDeviceReminderEvent(DeviceReminderEventBean bean);
}
