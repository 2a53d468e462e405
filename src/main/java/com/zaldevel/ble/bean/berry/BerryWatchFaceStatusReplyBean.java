/*
 * Pairs a watch-face id with an int status value, in private fields with getters and setters.
 */
package com.zaldevel.ble.bean.berry;

import java.io.Serializable;

/**
 * The watch's answer whether it can take a watch face (see
 * BerryWatchFaceStatusCallBack.PrepareStatus).
 */
public class BerryWatchFaceStatusReplyBean implements Serializable {
    public BerryWatchFaceStatusReplyBean() {
    }

    public BerryWatchFaceStatusReplyBean(String id, int statusValue) {
        this.id = id;
        this.statusValue = statusValue;
    }

    private String id;
    /**
     * The raw int as received; the named statuses live in the callback type, so comparisons should
     * use those names rather than bare numbers.
     */
    private int statusValue;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getStatusValue() {
        return statusValue;
    }

    public void setStatusValue(int statusValue) {
        this.statusValue = statusValue;
    }

    @Override
    public String toString() {
        return "BerryWatchFaceStatusReplyBean{" +
            "id=" + id +
            ", statusValue=" + statusValue +
            '}';
    }

}
