/*
 * Wraps the invalid-sleep reason code from a sleep status message in a serializable bean.
 */
package com.zaldevel.ble.bean;

import com.zh.ble.wear.protobuf.MicroFunctionProtos;

import java.io.Serializable;

public class RingSleepInvalidReasonBean implements Serializable {
    private int invalidReason;

    @Override
    public String toString() {
        return "RingSleepInvalidReasonBean{"  +
                ", invalidReason=" + invalidReason +
                '}';
    }

    /**
     * Leaves the reason at 0 until setInvalidReason is called.
     */
    public RingSleepInvalidReasonBean() {
    }

    public RingSleepInvalidReasonBean(MicroFunctionProtos.SESleepStatus seSleepStatus) {
        // Stores the raw reason code with no mapping, so interpreting it needs the device's code
        // list.
        this.invalidReason = seSleepStatus.getInvalidSleepReason();
    }

    public int getInvalidReason() {
        return invalidReason;
    }

    public void setInvalidReason(int invalidReason) {
        this.invalidReason = invalidReason;
    }
}
