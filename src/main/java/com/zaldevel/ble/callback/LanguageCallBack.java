package com.zaldevel.ble.callback;

import com.zaldevel.ble.bean.LanguageListBean;

/**
 * Languages of the watch.
 */
public interface LanguageCallBack {

    void onResult(LanguageListBean bean);
}
