/*
 * A LitePal model: each instance maps to one row of its table, saved and queried through the
 * methods LitePalSupport supplies. Every column except the upload flag is text, and each starts as
 * an empty string, so a row saved before its setters run stores "" rather than null.
 */
package com.zaldevel.infowear.db.model.track;

import org.litepal.crud.LitePalSupport;

/**
 * One user action for the tracking server: the page module and function it belongs to, when it
 * started, and the optional details (how long, switch and function state, the watch). Rows wait
 * with isUpLoad false until uploaded; createDateTime orders them.
 */
public class BehaviorTrackingLog extends LitePalSupport {
    private String userId = "";
    private String pageModule = "";
    private String moduleFunction = "";
    /** Milliseconds. */
    private String startTimestamp = "";
    private String registrationArea = "";
    /** Seconds on the page. */
    private String durationSec = "";
    private String functionSwitchStatus = "";
    private String functionStatus = "";
    private String deviceType = "";
    private String deviceMac = "";
    private String deviceVersion = "";
    /** Milliseconds, when the row was first saved. */
    private String createDateTime = "";
    /**
     * Starts false, so a newly created row counts as not yet uploaded until setUpLoad(true) is
     * called and the row is saved again.
     */
    private boolean isUpLoad;

    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
    public String getPageModule() { return pageModule; }
    public void setPageModule(String pageModule) { this.pageModule = pageModule; }
    public String getModuleFunction() { return moduleFunction; }
    public void setModuleFunction(String moduleFunction) { this.moduleFunction = moduleFunction; }
    public String getStartTimestamp() { return startTimestamp; }
    public void setStartTimestamp(String startTimestamp) { this.startTimestamp = startTimestamp; }
    public String getRegistrationArea() { return registrationArea; }
    public void setRegistrationArea(String registrationArea) { this.registrationArea = registrationArea; }
    public String getDurationSec() { return durationSec; }
    public void setDurationSec(String durationSec) { this.durationSec = durationSec; }
    public String getFunctionSwitchStatus() { return functionSwitchStatus; }
    public void setFunctionSwitchStatus(String functionSwitchStatus) { this.functionSwitchStatus = functionSwitchStatus; }
    public String getFunctionStatus() { return functionStatus; }
    public void setFunctionStatus(String functionStatus) { this.functionStatus = functionStatus; }
    public String getDeviceType() { return deviceType; }
    public void setDeviceType(String deviceType) { this.deviceType = deviceType; }
    public String getDeviceMac() { return deviceMac; }
    public void setDeviceMac(String deviceMac) { this.deviceMac = deviceMac; }
    public String getDeviceVersion() { return deviceVersion; }
    public void setDeviceVersion(String deviceVersion) { this.deviceVersion = deviceVersion; }
    public String getCreateDateTime() { return createDateTime; }
    public void setCreateDateTime(String createDateTime) { this.createDateTime = createDateTime; }
    /**
     * The accessors drop the field's is prefix: isUpLoad() reads the flag and setUpLoad writes it.
     */
    public boolean isUpLoad() { return isUpLoad; }
    public void setUpLoad(boolean upLoad) { isUpLoad = upLoad; }
}
