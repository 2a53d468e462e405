package com.zaldevel.ble.bean.diydial;

import android.graphics.Bitmap;
import java.io.Serializable;

/**
 * What the user chose for an old-style DIY dial.
 */
public class OldDiyParamsBean implements Serializable {
    public byte[] dialData;
    public Bitmap background;
    public int timePosition;
    public int color;

    public OldDiyParamsBean() {
    }

    @Override
    public String toString() {
        return "OldDiyParamsBean{" +
                "dialData=" + dialData +
                ", background=" + background +
                ", timePosition=" + timePosition +
                ", color=" + color +
                '}';
    }
}
