/*
 * Holds the device's list of favorite contacts and the maximum number of contacts it supports. The
 * SEList constructor reads the maximum, then wraps each protobuf contact, in order, in a nested
 * FavoriteContactBean that holds name, phone number and image MD5. With the no-arg constructor the
 * list stays null until setList is called.
 */
package com.zaldevel.ble.bean.berry;

import com.zh.ble.sa_wear.protobuf.SettingMenuProtos;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FavoriteContactsBean implements Serializable {
    private int supportMax;
    private List<FavoriteContactBean> list;

    public FavoriteContactsBean() {
    }

    public List<FavoriteContactBean> getList() {
        return list;
    }

    public int getSupportMax() {
        return supportMax;
    }

    public void setList(List<FavoriteContactBean> list) {
        this.list = list;
    }

    public void setSupportMax(int supportMax) {
        this.supportMax = supportMax;
    }

    @Override
    public String toString() {
        return "FavoriteContactsBean{" +
                "supportMax=" + supportMax +
                ", list=" + list +
                '}';
    }

    /**
     * One contact entry, made either from an SEFavoriteContacts message or empty and then filled
     * through setters.
     */
    public static class FavoriteContactBean implements Serializable {
        private String name;
        private String phoneNumber;
        private String imageMD5;

        public FavoriteContactBean() {
        }

        public String getImageMD5() {
            return imageMD5;
        }

        public String getName() {
            return name;
        }

        public String getPhoneNumber() {
            return phoneNumber;
        }

        public void setImageMD5(String imageMD5) {
            this.imageMD5 = imageMD5;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPhoneNumber(String phoneNumber) {
            this.phoneNumber = phoneNumber;
        }

        @Override
        public String toString() {
            return "FavoriteContactBean{" +
                    "name='" + name + '\'' +
                    ", phoneNumber='" + phoneNumber + '\'' +
                    ", imageMD5='" + imageMD5 + '\'' +
                    '}';
        }

        /**
         * Copies name, phone number and image MD5 as the message gives them.
         */
        public FavoriteContactBean(SettingMenuProtos.SEFavoriteContacts bean) {
            this.name = bean.getName();
            this.phoneNumber = bean.getPhoneNumber();
            this.imageMD5 = bean.getImageMD5();
        }
    }

    public FavoriteContactsBean(SettingMenuProtos.SEFavoriteContacts.SEList bean) {

        this.supportMax = bean.getSupportMaxNumber();
        // The field has no initializer, so here list is null and this branch creates it. An SEList
        // with no contacts therefore gives an empty list, not null.
        if (list == null) {
            list = new ArrayList<>();
        }
        // Walks the message by index, so contact i becomes entry i; for example, three contacts
        // give three entries in the same order.
        for (int i = 0; i < bean.getListList().size(); i++) {
            list.add(new FavoriteContactBean(bean.getList(i)));
        }

    }

}
