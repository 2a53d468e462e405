package com.zaldevel.ble.callback;

import com.zaldevel.ble.bean.AgpsInfoBean;

/**
 * The watch asks whether it needs new AGPS data.
 */
public interface AgpsCallBack {

    void onRequestState(AgpsInfoBean bean);
}
