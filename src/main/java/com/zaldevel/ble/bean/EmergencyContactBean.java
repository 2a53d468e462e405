/*
 * Copies the watch's SOS contact message into a switch, a capacity and a list of ContactBean, one
 * per contact, in the message's order.
 */
package com.zaldevel.ble.bean;

import com.zh.ble.wear.protobuf.NotificationProtos;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * SOS contacts: the switch, the most the watch holds and the contacts.
 */
public class EmergencyContactBean implements Serializable {
    public boolean sosSwitch;
    public int max;
    /**
     * Starts empty rather than null, so a bean built with the no-argument constructor can be
     * iterated over and appended to at once.
     */
    public ArrayList<ContactBean> contactList = new ArrayList<>();

    public EmergencyContactBean() {
    }

    public EmergencyContactBean(NotificationProtos.SESOSContacts contacts) {
        this.sosSwitch = contacts.getSosSwitch();
        this.max = contacts.getMax();
        // An empty contact list in the message leaves contactList empty.
        for (NotificationProtos.SEContacts item : contacts.getContactListList()) {
            this.contactList.add(new ContactBean(item));
        }
    }

    @Override
    public String toString() {
        return "EmergencyContactBean{" +
                "sosSwitch=" + sosSwitch +
                ", max=" + max +
                ", contactList=" + contactList +
                '}';
    }
}
