/*
 * Pairs a message id with a string payload for the socket channel; WearSocketResp uses the same
 * two fields and adds a result code.
 */
package com.zaldevel.ble.bean.berry;

import java.io.Serializable;

/**
 * A message the phone relays to or from the watch's socket channel.
 */
public class WearSocketMessageData implements Serializable {
    public WearSocketMessageData() {
    }

    /**
     * Keeps the id and payload as given; the no-arg constructor leaves the id at 0 and the payload
     * null.
     */
    public WearSocketMessageData(int messageId, String data) {
        this.messageId = messageId;
        this.data = data;
    }

    private int messageId;
    private String data;

    public int getMessageId() {
        return messageId;
    }

    public void setMessageId(int messageId) {
        this.messageId = messageId;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "WearSocketMessageData{" +
            "messageId=" + messageId +
            ", data=" + data +
            '}';
    }

}
