package com.zaldevel.ble.callback;

import com.zaldevel.ble.bean.DiyWatchFaceConfigBean;

/**
 * The watch's DIY watch-face settings.
 */
public interface DiyWatchFaceCallBack {

    void onDiyWatchFaceStatus(DiyWatchFaceConfigBean bean);
}
