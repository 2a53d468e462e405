/*
 * Unpacks the watch's contacts-with-avatars message into a capacity and a list of
 * FamilyContactBean, one per entry and in message order. Each nested bean copies its id, name,
 * number and avatar bytes out of its protobuf entry, or takes them as given through its four-value
 * constructor. The outer toString prints the nested beans through the list's own toString.
 */
package com.zaldevel.ble.bean;

import com.zh.ble.wear.protobuf.NotificationProtos;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Family contacts with their avatars.
 */
public class FamilyContactListBean implements Serializable {
    public int supportMax;
    /**
     * Starts empty, so a bean built with the no-argument constructor yields an empty list rather
     * than null.
     */
    public List<FamilyContactBean> list = new ArrayList<>();

    public FamilyContactListBean() {
    }

    public FamilyContactListBean(NotificationProtos.SEContactsAvatarData data) {
        this.supportMax = data.getSupportMax();
        for (NotificationProtos.SEContactsAvatar item : data.getListList()) {
            this.list.add(new FamilyContactBean(item));
        }
    }

    /**
     * One family contact; avatar holds the image bytes.
     */
    public static class FamilyContactBean implements Serializable {
        public int id;
        public String name;
        public String number;
        public byte[] avatar;

        public FamilyContactBean() {
        }

        /**
         * Keeps the caller's avatar array by reference; later changes to that array show through
         * this bean.
         */
        public FamilyContactBean(int id, String name, String number, byte[] avatar) {
            this.id = id;
            this.name = name;
            this.number = number;
            this.avatar = avatar;
        }

        public FamilyContactBean(NotificationProtos.SEContactsAvatar contact) {
            this.id = contact.getId();
            this.name = contact.getName();
            this.number = contact.getNumber();
            // toByteArray copies the avatar out of the message's ByteString. An entry with no
            // avatar gives an empty array, not null.
            this.avatar = contact.getAvatar().toByteArray();
        }

        @Override
        public String toString() {
            return "FamilyContactBean{" +
                    "id=" + id +
                    ", name=" + name +
                    ", number=" + number +
                    ", avatar=" + avatar +
                    '}';
        }
    }

    @Override
    public String toString() {
        return "FamilyContactListBean{" +
                "supportMax=" + supportMax +
                ", list=" + list +
                '}';
    }
}
