/*
 * Gives one contact list per call, for either contact slot in CallBackUtils.
 */
package com.zaldevel.ble.callback;

import com.zaldevel.ble.bean.ContactBean;
import java.util.ArrayList;

/**
 * Contacts on the watch.
 */
public interface ContactCallBack {

    void onContactResult(ArrayList<ContactBean> list);
}
