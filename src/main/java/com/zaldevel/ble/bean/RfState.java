package com.zaldevel.ble.bean;

/**
 * Radio state the SDK reports at init (SDKInitCallBack.rfStatus).
 */
public enum RfState {
    NORMAL,
    LOW_POWER,
    OFF
}
