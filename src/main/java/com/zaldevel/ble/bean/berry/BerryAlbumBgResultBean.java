/*
 * Pairs the id of an uploaded album background with the watch's result code, in private fields
 * with accessors. The code is stored unchecked, so what it means is up to the caller.
 */
package com.zaldevel.ble.bean.berry;

import java.io.Serializable;

/**
 * The watch's answer to an uploaded album background.
 */
public class BerryAlbumBgResultBean implements Serializable {
    public BerryAlbumBgResultBean() {
    }

    public BerryAlbumBgResultBean(String id, int code) {
        this.id = id;
        this.code = code;
    }

    private String id;
    /**
     * Zero until set when the bean is built with no arguments.
     */
    private int code;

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

    @Override
    public String toString() {
        return "BerryAlbumBgResultBean{" +
            "id=" + id +
            ", code=" + code +
            '}';
    }

}
