/*
 * Wraps the single serial number an acknowledgement refers to, with a getter and setter; the
 * no-argument form leaves it at zero.
 */
package com.zaldevel.ble.bean.berry;

import java.io.Serializable;

/**
 * Acknowledgement of a large-file command: the serial number it acknowledges.
 */
public class CmdAskBean implements Serializable {
    public CmdAskBean() {
    }

    public CmdAskBean(int serialNo) {
        this.serialNo = serialNo;
    }

    /**
     * An int here, though CmdDataBean writes only the low byte of its serial number into a
     * command.
     */
    private int serialNo;

    public int getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(int serialNo) {
        this.serialNo = serialNo;
    }

    @Override
    public String toString() {
        return "CmdAskBean{" +
            "serialNo=" + serialNo +
            '}';
    }

}
