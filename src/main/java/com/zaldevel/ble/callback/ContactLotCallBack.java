package com.zaldevel.ble.callback;

import com.zaldevel.ble.bean.ContactLotBean;

/**
 * A long contact list on the watch, once all its batches arrived.
 */
public interface ContactLotCallBack {

    void onContactLot(ContactLotBean bean);
}
