/*
 * Holds one user's day of activity as a stored row. Each private field has a plain getter and
 * setter, and callers read and write the row only through them. The inherited saveUpdate either
 * writes the row over the rows its conditions match or saves it as a new row when none match. Text
 * fields start as empty strings and never null, int fields start at 0, and the upload flag starts
 * false.
 */
package com.zaldevel.infowear.db.model;

/**
 * A day of steps, distance and calories from the watch: each series as comma-separated values,
 * one per frequency minutes, and the day's totals. isUpLoad is set once the server has it.
 */
public class Daily extends SaveUpdateModel {
    private String userId = "";
    /** yyyy-MM-dd */
    private String date = "";
    /**
     * The minutes between two values of stepsData; it stays 0 until set, like the other two
     * frequencies.
     */
    private int stepsFrequency;
    /**
     * Has one value per stepsFrequency minutes: with a frequency of 60, a whole day of 1440
     * minutes gives 24 comma-separated values.
     */
    private String stepsData = "";
    private int distanceFrequency;
    private String distanceData = "";
    private int calorieFrequency;
    private String calorieData = "";
    /**
     * The totals are kept as text, unlike the int frequencies, so callers must parse them before
     * doing arithmetic.
     */
    private String totalSteps = "";
    private String totalDistance = "";
    private String totalCalorie = "";
    /** When the row was written, in milliseconds. */
    private String timeStamp = "";
    private String deviceType = "";
    private String deviceMac = "";
    private String deviceVersion = "";
    private String appVersion = "";
    /**
     * A new row starts as not uploaded until setUpLoad(true) is called.
     */
    private boolean isUpLoad;

    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
    public String getDate() { return date; }
    public void setDate(String date) { this.date = date; }
    public int getStepsFrequency() { return stepsFrequency; }
    public void setStepsFrequency(int stepsFrequency) { this.stepsFrequency = stepsFrequency; }
    public String getStepsData() { return stepsData; }
    public void setStepsData(String stepsData) { this.stepsData = stepsData; }
    public int getDistanceFrequency() { return distanceFrequency; }
    public void setDistanceFrequency(int distanceFrequency) { this.distanceFrequency = distanceFrequency; }
    public String getDistanceData() { return distanceData; }
    public void setDistanceData(String distanceData) { this.distanceData = distanceData; }
    public int getCalorieFrequency() { return calorieFrequency; }
    public void setCalorieFrequency(int calorieFrequency) { this.calorieFrequency = calorieFrequency; }
    public String getCalorieData() { return calorieData; }
    public void setCalorieData(String calorieData) { this.calorieData = calorieData; }
    public String getTotalSteps() { return totalSteps; }
    public void setTotalSteps(String totalSteps) { this.totalSteps = totalSteps; }
    public String getTotalDistance() { return totalDistance; }
    public void setTotalDistance(String totalDistance) { this.totalDistance = totalDistance; }
    public String getTotalCalorie() { return totalCalorie; }
    public void setTotalCalorie(String totalCalorie) { this.totalCalorie = totalCalorie; }
    public String getTimeStamp() { return timeStamp; }
    public void setTimeStamp(String timeStamp) { this.timeStamp = timeStamp; }
    public String getDeviceType() { return deviceType; }
    public void setDeviceType(String deviceType) { this.deviceType = deviceType; }
    public String getDeviceMac() { return deviceMac; }
    public void setDeviceMac(String deviceMac) { this.deviceMac = deviceMac; }
    public String getDeviceVersion() { return deviceVersion; }
    public void setDeviceVersion(String deviceVersion) { this.deviceVersion = deviceVersion; }
    public String getAppVersion() { return appVersion; }
    public void setAppVersion(String appVersion) { this.appVersion = appVersion; }
    /**
     * The getter is named isUpLoad and the setter setUpLoad, so both names must be kept when the
     * field name changes.
     */
    public boolean isUpLoad() { return isUpLoad; }
    public void setUpLoad(boolean upLoad) { isUpLoad = upLoad; }
}
