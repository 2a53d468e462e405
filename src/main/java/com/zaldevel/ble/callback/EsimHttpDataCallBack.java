package com.zaldevel.ble.callback;

import com.zaldevel.ble.bean.ESIMHttpdataBean;

/**
 * A request the watch's eSIM wants sent over the phone's network.
 */
public interface EsimHttpDataCallBack {

    void onEsimHttpData(ESIMHttpdataBean bean);
}
