package com.zaldevel.ble.parsing;

/**
 * Outcome of one command sent to the device, as reported to a SendCmdStateListener.
 * The first five follow the device's error codes (NO_ERROR 0 to PARAM_ERROR 4); the others
 * come from this side: no reply in time, no bound service, or a code the SDK does not know.
 */
public enum SendCmdState {
    SUCCEED(0),
    NOT_SUPPORT(1),
    DEPENDENCY_NOT_READY(2),
    FAILED(3),
    PARAM_ERROR(4),
    TIMEOUT(5),
    UNINITIALIZED(6),
    UNKNOWN(7);

    private final int state;

    SendCmdState(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
