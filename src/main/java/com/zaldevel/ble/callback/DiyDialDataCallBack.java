package com.zaldevel.ble.callback;

import com.zaldevel.ble.bean.DiyWatchFaceConfigBean;

/**
 * A DIY dial built by the SDK, or why it could not be built.
 */
public interface DiyDialDataCallBack {

    void onDialData(String diyDialId, byte[] data, DiyWatchFaceConfigBean configBean);

    void onChangeConfig(DiyWatchFaceConfigBean configBean);

    void onError(String errMsg);
}
