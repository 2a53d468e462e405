/*
 * Collects what the phone sends for a new-style DIY dial. Callers set each field through a setter,
 * and nothing here checks whether hands, numbers or both are filled. Each setter stores the given
 * reference as is, so arrays and bitmaps are shared with the caller rather than copied.
 */
package com.zaldevel.ble.bean.diydial;

import android.graphics.Bitmap;
import com.zaldevel.ble.bean.DiyWatchFaceConfigBean;
import java.io.Serializable;

/**
 * What the user chose for a new-style DIY dial: background, overlay, and hands (picture and
 * bin) or numbers (picture, bin and colour), with the dial's config from the watch.
 */
public class NewDiyParamsBean implements Serializable {
    private String diyDialId;
    private DiyWatchFaceConfigBean configBean;
    private Bitmap background;  // null when the watch keeps its own
    private Bitmap overlay;
    private Bitmap pointerImg;
    private byte[] pointerData;  // hand bin
    private Bitmap numberImg;
    private byte[] numberData;  // number bin
    /**
     * Nothing checks that the array has three entries.
     */
    private int[] numberColor;  // red, green, blue

    public NewDiyParamsBean() {
    }

    public String getDiyDialId() {
        return diyDialId;
    }

    public void setDiyDialId(String diyDialId) {
        this.diyDialId = diyDialId;
    }

    public DiyWatchFaceConfigBean getConfigBean() {
        return configBean;
    }

    public void setConfigBean(DiyWatchFaceConfigBean configBean) {
        this.configBean = configBean;
    }

    public Bitmap getBackground() {
        return background;
    }

    public void setBackground(Bitmap background) {
        this.background = background;
    }

    public Bitmap getOverlay() {
        return overlay;
    }

    public void setOverlay(Bitmap overlay) {
        this.overlay = overlay;
    }

    public Bitmap getPointerImg() {
        return pointerImg;
    }

    public void setPointerImg(Bitmap pointerImg) {
        this.pointerImg = pointerImg;
    }

    public byte[] getPointerData() {
        return pointerData;
    }

    public void setPointerData(byte[] pointerData) {
        this.pointerData = pointerData;
    }

    public Bitmap getNumberImg() {
        return numberImg;
    }

    public void setNumberImg(Bitmap numberImg) {
        this.numberImg = numberImg;
    }

    public byte[] getNumberData() {
        return numberData;
    }

    public void setNumberData(byte[] numberData) {
        this.numberData = numberData;
    }

    public int[] getNumberColor() {
        return numberColor;
    }

    /**
     * Stores the caller's array itself, so later writes to that array change this bean's colour.
     */
    public void setNumberColor(int[] numberColor) {
        this.numberColor = numberColor;
    }

    @Override
    public String toString() {
        // Byte arrays print as their length, for example 4096 for a 4096-byte bin, or null when
        // unset; the colour prints through Arrays.toString, for example [255, 0, 0], or null.
        return "NewDiyParamsBean{" +
                "diyDialId=" + diyDialId +
                ", configBean=" + configBean +
                ", background=" + background +
                ", overlay=" + overlay +
                ", pointerImg=" + pointerImg +
                ", pointerData=" + (pointerData == null ? null : pointerData.length) +
                ", numberImg=" + numberImg +
                ", numberData=" + (numberData == null ? null : numberData.length) +
                ", numberColor=" + java.util.Arrays.toString(numberColor) +
                '}';
    }
}
