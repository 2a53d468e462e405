/*
 * Wraps a single flag telling whether the watch wants fresh AGPS data; it starts false until
 * setNeed is called.
 */
package com.zaldevel.ble.bean;

import java.io.Serializable;

/**
 * Whether the watch asks for new AGPS data.
 */
public class AgpsInfoBean implements Serializable {
    public AgpsInfoBean() {
    }

    private boolean need;

    public boolean isNeed() {
        return need;
    }

    public void setNeed(boolean need) {
        this.need = need;
    }

    @Override
    public String toString() {
        return "AgpsInfoBean{need=" + need + '}';
    }

}
