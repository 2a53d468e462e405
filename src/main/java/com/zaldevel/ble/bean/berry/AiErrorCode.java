/*
 * Pairs a numeric error code with a list of text details, set through the constructor or later
 * through setters. The constructor and setInfos store the given list itself, so changes the caller
 * makes through its own reference show up here.
 */
package com.zaldevel.ble.bean.berry;

import java.io.Serializable;
import java.util.List;

public class AiErrorCode implements Serializable {
    private int errorCode;
    private List<String> infos;

    public AiErrorCode(int errorCode, List<String> infos) {
        this.errorCode = errorCode;
        this.infos = infos;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public List<String> getInfos() {
        return infos;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setInfos(List<String> infos) {
        this.infos = infos;
    }

    @Override
    public String toString() {
        return "AiErrorCode{" +
                "errorCode=" + errorCode +
                ", infos=" + infos +
                '}';
    }
}
