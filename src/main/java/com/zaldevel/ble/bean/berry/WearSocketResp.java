/*
 * Holds the answer to a watch socket request: the id of the message it answers, a result code and
 * a string payload, set by constructor or setters.
 */
package com.zaldevel.ble.bean.berry;

import java.io.Serializable;

/**
 * The phone's answer to a socket request of the watch.
 */
public class WearSocketResp implements Serializable {
    public WearSocketResp() {
    }

    /**
     * Stores all three as given; no code value is checked or mapped here, so callers decide what
     * each code means.
     */
    public WearSocketResp(int messageId, int code, String data) {
        this.messageId = messageId;
        this.code = code;
        this.data = data;
    }

    private int messageId;
    private int code;
    private String data;

    public int getMessageId() {
        return messageId;
    }

    public void setMessageId(int messageId) {
        this.messageId = messageId;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "WearSocketResp{" +
            "messageId=" + messageId +
            ", code=" + code +
            ", data=" + data +
            '}';
    }

}
