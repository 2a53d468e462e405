/*
 * Carries a favourite contact's name, phone number and avatar bitmap in private fields with plain
 * getters and setters. The constructor and setters store the references as given, so the Bitmap
 * object is shared with the caller rather than copied. toString prints the Bitmap's own toString
 * output rather than its pixels.
 */
package com.zaldevel.ble.bean.berry;

import android.graphics.Bitmap;
import java.io.Serializable;

/**
 * A favourite contact sent to the watch with its avatar.
 */
public class AddFavoriteContactBean implements Serializable {
    public AddFavoriteContactBean() {
    }

    public AddFavoriteContactBean(String name, String phoneNumber, Bitmap avatarImg) {
        this.name = name;
        this.phoneNumber = phoneNumber;
        this.avatarImg = avatarImg;
    }

    private String name;
    private String phoneNumber;
    private Bitmap avatarImg;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public Bitmap getAvatarImg() {
        return avatarImg;
    }

    public void setAvatarImg(Bitmap avatarImg) {
        this.avatarImg = avatarImg;
    }

    @Override
    public String toString() {
        return "AddFavoriteContactBean{" +
            "name=" + name +
            ", phoneNumber=" + phoneNumber +
            ", avatarImg=" + avatarImg +
            '}';
    }

}
