package com.zaldevel.ble.callback;

import com.zaldevel.ble.bean.RingSleepInvalidReasonBean;

/**
 * Why the ring did not count a sleep.
 */
public interface RingSleepInvalidReasonCallBack {

    void onInvalidReason(RingSleepInvalidReasonBean bean);
}
