/*
 * Pairs a type number with a raw byte block for the watch's eSIM. Both are stored as given, and
 * the array is kept by reference, not copied.
 */
package com.zaldevel.ble.bean;

import java.io.Serializable;

/**
 * Data for the watch's eSIM.
 */
public class ESIMBigdataBean implements Serializable {
    public int type;
    public byte[] data;

    public ESIMBigdataBean() {
    }

    public ESIMBigdataBean(int type, byte[] data) {
        this.type = type;
        this.data = data;
    }

    @Override
    public String toString() {
        return "ESIMBigdataBean{" +
                "type=" + type +
                ", data=" + data +
                '}';
    }
}
