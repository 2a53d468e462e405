/*
 * Stand-in for EcgInfo of the health-data library com.zjw.healthdata, which no package registry
 * serves. The app only passes it between its ECG data source and repository and reads no member
 * of it, so it is an empty bean.
 */
package com.zjw.healthdata.bean;

public class EcgInfo {
}
