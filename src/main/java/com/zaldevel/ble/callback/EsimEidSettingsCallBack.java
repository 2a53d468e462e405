package com.zaldevel.ble.callback;

import com.zaldevel.ble.bean.EsimCommonDataBean;

/**
 * The watch's eSIM: its EID and profile.
 */
public interface EsimEidSettingsCallBack {

    void onEsimEidSettings(String eid);

    void onEsimCommonDataSetting(EsimCommonDataBean bean);
}
