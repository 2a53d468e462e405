/*
 * Describes one toggle change: a scenario number, the on or off state, and the action time as a
 * TimeBean. Only the implicit no-arg constructor exists, so every field starts at zero, false or
 * null until its setter is called.
 */
package com.zaldevel.ble.bean.berry;

import com.zaldevel.ble.bean.TimeBean;

import java.io.Serializable;

public class AiToggleBean implements Serializable {
    private int scenario;
    private boolean toggleStatus;
    private TimeBean actionTime;

    public TimeBean getActionTime() {
        return actionTime;
    }

    public int getScenario() {
        return scenario;
    }

    public boolean isToggleStatus() {
        return toggleStatus;
    }

    public void setActionTime(TimeBean actionTime) {
        this.actionTime = actionTime;
    }

    public void setScenario(int scenario) {
        this.scenario = scenario;
    }

    public void setToggleStatus(boolean toggleStatus) {
        this.toggleStatus = toggleStatus;
    }

    @Override
    public String toString() {
        return "AiToggleBean{" +
                "scenario=" + scenario +
                ", toggleStatus=" + toggleStatus +
                ", actionTime=" + actionTime +
                '}';
    }
}
