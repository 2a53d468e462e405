/*
 * Carries one developer-mode message: an index, a byte payload and a send status. The values are
 * set either through setters or by copying from a FactoryProtos.SEDevelopeMode. toString labels
 * the output RingDevDataBean and prints the payload with Arrays.toString, so each byte appears as
 * a signed decimal.
 */
package com.zaldevel.ble.bean;

import com.zh.ble.wear.protobuf.FactoryProtos;

import java.util.Arrays;

public class DevDataBean {

    /**
     * 模式索引
     */
    private int index;
    /**
     * 子内容
     */
    private byte[] data;
    /**
     * 发送状态
     */
    private int sendStatus;

    public byte[] getData() {
        return data;
    }

    public int getIndex() {
        return index;
    }

    public int getSendStatus() {
        return sendStatus;
    }

    /**
     * This stores the caller's array reference, so later writes to that array show in this bean.
     */
    public void setData(byte[] data) {
        this.data = data;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setSendStatus(int sendStatus) {
        this.sendStatus = sendStatus;
    }

    public DevDataBean() {
    }

    @Override
    public String toString() {
        return "RingDevDataBean{" +
                "index=" + index +
                ", data=" + Arrays.toString(data) +
                ", sendStatus=" + sendStatus +
                '}';
    }

    public DevDataBean(FactoryProtos.SEDevelopeMode seDevelopeMode) {
        this.index = seDevelopeMode.getIndex();
        // ByteString.toByteArray returns a new array, so this bean's payload does not share
        // storage with the proto message.
        this.data = seDevelopeMode.getData().toByteArray();
        // The status is kept as the raw int from the message.
        this.sendStatus = seDevelopeMode.getSendStatus();
    }
}
