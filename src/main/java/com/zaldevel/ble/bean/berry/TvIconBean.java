/*
 * Carries one TV app entry for the remote control: a position index, a name and an icon bitmap,
 * set by constructor or setters and read back by getters.
 */
package com.zaldevel.ble.bean.berry;

import android.graphics.Bitmap;
import java.io.Serializable;

/**
 * Icon of a TV app for the watch's remote control.
 */
public class TvIconBean implements Serializable {
    public TvIconBean() {
    }

    /**
     * Keeps the caller's bitmap reference itself, so later changes to that bitmap show through
     * this bean.
     */
    public TvIconBean(int index, String name, Bitmap icon) {
        this.index = index;
        this.name = name;
        this.icon = icon;
    }

    private int index;
    private String name;
    private Bitmap icon;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Bitmap getIcon() {
        return icon;
    }

    public void setIcon(Bitmap icon) {
        this.icon = icon;
    }

    @Override
    public String toString() {
        // The icon prints through Bitmap's own toString, so the log shows a reference, not pixels.
        return "TvIconBean{" +
            "index=" + index +
            ", name=" + name +
            ", icon=" + icon +
            '}';
    }

}
