package com.zaldevel.ble.callback;

import com.zaldevel.ble.bean.RingAutoActiveSportConfigBean;

/**
 * The ring's automatic activity recognition.
 */
public interface RingAutoActiveSportConfigCallBack {

    void onConfig(RingAutoActiveSportConfigBean bean);
}
