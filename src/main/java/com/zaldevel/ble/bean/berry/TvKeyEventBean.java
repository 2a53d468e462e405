/*
 * Carries one TV remote key event, a key code and an app index, built from an SETVKeyEvent or
 * through setters.
 */
package com.zaldevel.ble.bean.berry;

import com.zh.ble.sa_wear.protobuf.TVRemoteProtos;

import java.io.Serializable;

public class TvKeyEventBean implements Serializable {

    private int keyCode;
    private int appIndex;

    public TvKeyEventBean() {
    }

    public int getAppIndex() {
        return appIndex;
    }

    public int getKeyCode() {
        return keyCode;
    }

    public void setAppIndex(int appIndex) {
        this.appIndex = appIndex;
    }

    public void setKeyCode(int keyCode) {
        this.keyCode = keyCode;
    }

    @Override
    public String toString() {
        return "TvKeyEnentBean{" +
                "keyCode=" + keyCode +
                ", appIndex=" + appIndex +
                '}';
    }

    public TvKeyEventBean(TVRemoteProtos.SETVKeyEvent bean){

        // Stores the key code enum as its int number, so the bean holds no protobuf enum.
        this.keyCode = bean.getKeyCode().getNumber();
        this.appIndex = bean.getAppIndex();

    }

}
