package com.zaldevel.ble.callback;

import com.zaldevel.ble.bean.EmergencyContactBean;

/**
 * Emergency (SOS) contacts on the watch.
 */
public interface EmergencyContactsCallBack {

    void onEmergencyContacts(EmergencyContactBean bean);
}
