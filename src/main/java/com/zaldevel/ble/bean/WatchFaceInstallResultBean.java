/*
 * Pairs a watch-face id with the install result code, either set directly or read from a protobuf
 * SEInstallResult.
 */
package com.zaldevel.ble.bean;

import com.zh.ble.wear.protobuf.WatchFaceProtos;
import java.io.Serializable;

/**
 * Outcome of installing a watch face (see WatchFaceInstallCallBack.WatchFaceInstallCode).
 */
public class WatchFaceInstallResultBean implements Serializable {
    public String id;
    public int code;

    public WatchFaceInstallResultBean() {
    }

    public WatchFaceInstallResultBean(String id, int code) {
        this.id = id;
        this.code = code;
    }

    /**
     * Copies id and code unchanged; what a code means is defined only by the callback's code set.
     */
    public WatchFaceInstallResultBean(WatchFaceProtos.SEInstallResult result) {
        this.id = result.getId();
        this.code = result.getCode();
    }

    @Override
    public String toString() {
        return "WatchFaceInstallResultBean{" +
                "id=" + id +
                ", code=" + code +
                '}';
    }
}
