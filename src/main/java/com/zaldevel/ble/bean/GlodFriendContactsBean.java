/*
 * Pairs a contact id with a display name for a close friend. There is no protobuf constructor, so
 * callers fill the bean from the two values or field by field.
 */
package com.zaldevel.ble.bean;

import java.io.Serializable;

/**
 * A close friend the watch can call or send an emoji to.
 */
public class GlodFriendContactsBean implements Serializable {
    public int callContactsId;
    public String callContactsName;

    public GlodFriendContactsBean() {
    }

    public GlodFriendContactsBean(int callContactsId, String callContactsName) {
        this.callContactsId = callContactsId;
        this.callContactsName = callContactsName;
    }

    @Override
    public String toString() {
        return "GlodFriendContactsBean{" +
                "callContactsId=" + callContactsId +
                ", callContactsName=" + callContactsName +
                '}';
    }
}
