/*
 * One contact's name and number, either set directly or copied from the protobuf contacts message,
 * held as a serialisable plain object that can be kept or passed on.
 */
package com.zaldevel.ble.bean;

import com.zh.ble.wear.protobuf.NotificationProtos;
import java.io.Serializable;

/**
 * One phone contact.
 */
public class ContactBean implements Serializable {
    public String contacts_name;
    public String contacts_number;

    public ContactBean() {
    }

    public ContactBean(String contacts_name, String contacts_number) {
        this.contacts_name = contacts_name;
        this.contacts_number = contacts_number;
    }

    /**
     * Copies both strings as given; the number is not normalised or checked.
     */
    public ContactBean(NotificationProtos.SEContacts contacts) {
        this.contacts_name = contacts.getContactsName();
        this.contacts_number = contacts.getContactsNumber();
    }

    @Override
    public String toString() {
        return "ContactBean{" +
                "contacts_name=" + contacts_name +
                ", contacts_number=" + contacts_number +
                '}';
    }
}
