package com.zaldevel.ble.callback;

import com.zaldevel.ble.bean.RingSleepConfigBean;

/**
 * The ring's all-day sleep recognition.
 */
public interface RingAllDaySleepConfigCallBack {

    void onSleepConfig(RingSleepConfigBean bean);
}
