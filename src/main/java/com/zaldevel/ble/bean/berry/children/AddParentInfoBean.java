/*
 * Holds one parent contact for a child's watch: an id, a name, a phone number as text and an
 * avatar bitmap, filled by the four-argument constructor or by setters.
 */
package com.zaldevel.ble.bean.berry.children;

import android.graphics.Bitmap;
import java.io.Serializable;

/**
 * A parent's contact sent to a child's watch, with avatar.
 */
public class AddParentInfoBean implements Serializable {
    public AddParentInfoBean() {
    }

    /**
     * Arguments are stored as given, and the bitmap is kept by reference rather than copied.
     */
    public AddParentInfoBean(int id, String name, String number, Bitmap avatarImg) {
        this.id = id;
        this.name = name;
        this.number = number;
        this.avatarImg = avatarImg;
    }

    private int id;
    private String name;
    /**
     * Kept as a String rather than a number, so leading zeros and a leading "+" survive.
     */
    private String number;
    private Bitmap avatarImg;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public Bitmap getAvatarImg() {
        return avatarImg;
    }

    public void setAvatarImg(Bitmap avatarImg) {
        this.avatarImg = avatarImg;
    }

    @Override
    public String toString() {
        // The avatar prints through Bitmap's toString, so the log shows a reference, not the
        // picture.
        return "AddParentInfoBean{" +
            "id=" + id +
            ", name=" + name +
            ", number=" + number +
            ", avatarImg=" + avatarImg +
            '}';
    }

}
