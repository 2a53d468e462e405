/*
 * Carries an old-style DIY dial's id, its config, a background and a style picture with its bin,
 * all set through setters; unlike NewDiyParamsBean it has no overlay, hands, numbers or colour.
 */
package com.zaldevel.ble.bean.diydial;

import android.graphics.Bitmap;
import com.zaldevel.ble.bean.DiyWatchFaceConfigBean;
import java.io.Serializable;

/**
 * What the user chose for an old-style DIY dial: background and style (picture and bin), with
 * the dial's config.
 */
public class OldDiyParamsBean implements Serializable {
    private String diyDialId;
    private DiyWatchFaceConfigBean configBean;
    private Bitmap background;
    private Bitmap styleImg;
    private byte[] styleData;  // style bin

    public OldDiyParamsBean() {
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

    public Bitmap getStyleImg() {
        return styleImg;
    }

    public void setStyleImg(Bitmap styleImg) {
        this.styleImg = styleImg;
    }

    public byte[] getStyleData() {
        return styleData;
    }

    public void setStyleData(byte[] styleData) {
        // Keeps the caller's array itself, not a copy, so changing that array after the call
        // changes what this bean holds.
        this.styleData = styleData;
    }

    @Override
    public String toString() {
        // Logs the bin as its byte count, for example 2048, or null when unset, so a large binary
        // does not flood the log.
        return "OldDiyParamsBean{" +
                "diyDialId=" + diyDialId +
                ", configBean=" + configBean +
                ", background=" + background +
                ", styleImg=" + styleImg +
                ", styleData=" + (styleData == null ? null : styleData.length) +
                '}';
    }
}
