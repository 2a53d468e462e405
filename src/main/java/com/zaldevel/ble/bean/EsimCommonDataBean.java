/*
 * Copies the watch's eSIM profile message into three strings and an enable flag. The no-argument
 * constructor leaves the strings null and the flag false.
 */
package com.zaldevel.ble.bean;

import com.zh.ble.wear.protobuf.SettingMenuProtos;
import java.io.Serializable;

/**
 * The watch's eSIM profile.
 */
public class EsimCommonDataBean implements Serializable {
    public String eid;
    public String iccid;
    public String profileName;
    public boolean isEnable;

    public EsimCommonDataBean() {
    }

    /**
     * Protobuf string getters return an empty string, not null, for unset fields, so this
     * constructor never stores null.
     */
    public EsimCommonDataBean(SettingMenuProtos.SEEsimCommonData data) {
        this.eid = data.getEid();
        this.iccid = data.getIccid();
        this.profileName = data.getProfileName();
        this.isEnable = data.getIsEnable();
    }

    @Override
    public String toString() {
        return "EsimCommonDataBean{" +
                "eid=" + eid +
                ", iccid=" + iccid +
                ", profileName=" + profileName +
                ", isEnable=" + isEnable +
                '}';
    }
}
