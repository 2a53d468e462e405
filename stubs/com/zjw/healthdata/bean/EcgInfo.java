/*
 * Stand-in for EcgInfo of the health-data library com.zjw.healthdata, which no package registry
 * serves: what a run of ECG samples gives. The app's ECG data source (EcgLocalDataSourceImpl)
 * fills it from the samples and reads it back into its records.
 */
package com.zjw.healthdata.bean;

public class EcgInfo {
    /** Heart rate in beats per minute; 0 while fewer than two beats are found. */
    public int heartRate;
    /** Heart rate variability: the standard deviation of the beat intervals, in ms. */
    public int hrv;
    /** Beats found in the samples. */
    public int beatCount;

    public EcgInfo() {
    }

    @Override
    public String toString() {
        return "EcgInfo{heartRate=" + heartRate + ", hrv=" + hrv + ", beatCount=" + beatCount + '}';
    }
}
