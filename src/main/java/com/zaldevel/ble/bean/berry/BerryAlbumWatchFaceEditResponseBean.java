/*
 * Carries the watch's reply to an album watch-face edit: the request id, a result code and the
 * slice length the watch wants for the data that follows. All three are plain private fields with
 * accessors.
 */
package com.zaldevel.ble.bean.berry;

import java.io.Serializable;

/**
 * The watch's answer to an album watch-face edit request, with the slice length it expects.
 */
public class BerryAlbumWatchFaceEditResponseBean implements Serializable {
    public BerryAlbumWatchFaceEditResponseBean() {
    }

    public BerryAlbumWatchFaceEditResponseBean(String id, int code, int expectedSliceLength) {
        this.id = id;
        this.code = code;
        this.expectedSliceLength = expectedSliceLength;
    }

    private String id;
    private int code;
    /**
     * A payload split by this length takes ceil(size / length) slices. For example, 1000 at a
     * length of 244 gives five slices, four of 244 and a last one of 24. Zero, the value before it
     * is set, cannot be used as a divisor.
     */
    private int expectedSliceLength;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getExpectedSliceLength() {
        return expectedSliceLength;
    }

    public void setExpectedSliceLength(int expectedSliceLength) {
        this.expectedSliceLength = expectedSliceLength;
    }

    @Override
    public String toString() {
        return "BerryAlbumWatchFaceEditResponseBean{" +
            "id=" + id +
            ", code=" + code +
            ", expectedSliceLength=" + expectedSliceLength +
            '}';
    }

}
