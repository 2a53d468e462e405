/*
 * Builds the byte form of a transfer command: setters fill head, serial number, event, type and
 * payload, and getCmdBytes packs them into a new array on each call.
 */
package com.zaldevel.ble.bean.berry;

import java.io.Serializable;

/**
 * The first command of a large-file transfer: a 9-byte header (head 4 bytes, serial number, event,
 * type, data length 2 bytes, all big-endian) followed by the data.
 */
public class CmdDataBean implements Serializable {
    public CmdDataBean() {
    }

    private int head;
    private int serialNo;
    private int event;
    private int type;
    /**
     * Starts empty, so getCmdBytes returns just the 9-byte header if setData is never called;
     * setting null makes getCmdBytes throw.
     */
    private byte[] data = new byte[0];

    public void setHead(int head) {
        this.head = head;
    }

    public void setSerialNo(int serialNo) {
        this.serialNo = serialNo;
    }

    public void setEvent(int event) {
        this.event = event;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setData(byte[] data) {
        // Keeps the caller's array rather than a copy, so changes made to it before getCmdBytes is
        // called end up in the output.
        this.data = data;
    }

    public byte[] getCmdBytes() {
        byte[] bytes = new byte[9 + data.length];
        bytes[0] = (byte) (head >> 24);
        bytes[1] = (byte) (head >> 16);
        bytes[2] = (byte) (head >> 8);
        bytes[3] = (byte) head;
        // Serial number, event and type each keep only their low 8 bits, so a serial number of 300
        // is sent as 44.
        bytes[4] = (byte) serialNo;
        bytes[5] = (byte) event;
        bytes[6] = (byte) type;
        // Only the low 16 bits of the length are written; 300 bytes gives 0x01 0x2C.
        bytes[7] = (byte) (data.length >> 8);
        bytes[8] = (byte) data.length;
        System.arraycopy(data, 0, bytes, 9, data.length);
        return bytes;
    }

    @Override
    public String toString() {
        return "CmdDataBean{head=" + head + ", serialNo=" + serialNo + ", event=" + event + ", type=" + type + ", length=" + data.length + '}';
    }

}
