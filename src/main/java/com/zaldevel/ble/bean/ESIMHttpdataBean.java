/*
 * Unpacks the watch's eSIM HTTP message into an index, a URL and a body.
 */
package com.zaldevel.ble.bean;

import com.zh.ble.wear.protobuf.SettingMenuProtos;
import java.io.Serializable;

/**
 * A request the watch's eSIM wants sent over the phone's network.
 */
public class ESIMHttpdataBean implements Serializable {
    public int index;
    public String url;
    public byte[] data;

    public ESIMHttpdataBean() {
    }

    public ESIMHttpdataBean(SettingMenuProtos.SEESIMHttpdata httpData) {
        this.index = httpData.getIndex();
        this.url = httpData.getUrl();
        // toByteArray copies the protobuf bytes, so this bean owns an array that is independent of
        // the message.
        this.data = httpData.getData().toByteArray();
    }

    @Override
    public String toString() {
        return "ESIMHttpdataBean{" +
                "index=" + index +
                ", url=" + url +
                ", data=" + data +
                '}';
    }
}
