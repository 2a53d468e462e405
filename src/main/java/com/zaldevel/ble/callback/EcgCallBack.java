package com.zaldevel.ble.callback;

/**
 * ECG measurement on the watch. A subclass overrides what it needs.
 */
public abstract class EcgCallBack {

    public void onEcgCommandSet(int command) {
    }

    public void onEcgRespond(int respond) {
    }

    public void onEcgDataSend(int[] ecgData) {
    }

    public void onEcgData(int ecgValue) {
    }

    public void onEcgResultState(int ecgResultState, int ecgState) {
    }
}
