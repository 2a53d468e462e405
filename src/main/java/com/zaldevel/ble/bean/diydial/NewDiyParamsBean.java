package com.zaldevel.ble.bean.diydial;

import android.graphics.Bitmap;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * What the user chose for a new-style DIY dial: the dial file, background, hands and colours.
 */
public class NewDiyParamsBean implements Serializable {
    public String diyDialId;
    public byte[] dialData;
    public Bitmap background;
    public int pointerIndex;
    public int timePosition;
    public int color;
    public List<Integer> functions = new ArrayList<>();

    public NewDiyParamsBean() {
    }

    @Override
    public String toString() {
        return "NewDiyParamsBean{" +
                "diyDialId=" + diyDialId +
                ", dialData=" + dialData +
                ", background=" + background +
                ", pointerIndex=" + pointerIndex +
                ", timePosition=" + timePosition +
                ", color=" + color +
                ", functions=" + functions +
                '}';
    }
}
