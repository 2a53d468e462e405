package com.zaldevel.ble.bean;

import com.zh.ble.wear.protobuf.NotificationProtos;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One batch of a long contact list: maxCount is what the watch holds, allCount the size of the
 * whole list, data the contacts of this batch.
 */
public class ContactLotBean implements Serializable {
    public int maxCount;
    public int allCount;
    public List<ContactBean> data = new ArrayList<>();

    public ContactLotBean() {
    }

    public ContactLotBean(NotificationProtos.SEContactsCY_2 contacts) {
        this.maxCount = contacts.getMaxCount();
        this.allCount = contacts.getAllCount();
        for (NotificationProtos.SEContacts item : contacts.getDataList()) {
            this.data.add(new ContactBean(item));
        }
    }

    @Override
    public String toString() {
        return "ContactLotBean{" +
                "maxCount=" + maxCount +
                ", allCount=" + allCount +
                ", data=" + data +
                '}';
    }
}
