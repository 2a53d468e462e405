/*
 * Holds heart-rate monitoring settings: the continuous-monitoring switch and frequency, and the
 * alarm flags with their thresholds. It also holds the continuous mode and a low-value alarm
 * threshold. Two constructors take the values directly and differ only in whether lowWarningValue
 * is supplied. The other two copy every field from the SEHeartRateMonitor message of either the
 * wear or the sa_wear protobuf package, which expose the same getter names. The two enum fields
 * are stored as their numeric values through getNumber, so every field is a plain int or boolean.
 */
package com.zaldevel.ble.bean;

import com.zh.ble.wear.protobuf.SettingMenuProtos;

import java.io.Serializable;

public class HeartRateMonitorBean implements Serializable {

  public int mode; // 持续心率监测开关

  public int frequency; // 持续心率监测频率

  public boolean isWarning; // 是否开启心率告警

  public int warningValue; // 心率告警值

  public boolean isSportWarning; // 是否开启运动心率告警

  public int sportWarningValue; // 运动心率告警值

  public int continuousHeartRateMode; // 持续心率模式

  /**
   * The seven-argument constructor does not set this, so it stays 0 there.
   */
  public int lowWarningValue; // 心率低值告警值

  public HeartRateMonitorBean() {
  }

  @Override
  public String toString() {
    return "HeartRateMonitorBean{"
        + "mode=" + mode
        + ", frequency=" + frequency
        + ", isWarning=" + isWarning
        + ", warningValue=" + warningValue
        + ", isSportWarning=" + isSportWarning
        + ", sportWarningValue=" + sportWarningValue
        + ", continuousHeartRateMode=" + continuousHeartRateMode
        + ", lowWarningValue=" + lowWarningValue
        + '}';
  }

  /**
   * This leaves lowWarningValue at 0. Use the eight-argument form when the low alarm threshold
   * matters.
   */
  public HeartRateMonitorBean(int mode, int frequency, boolean isWarning, int warningValue, boolean isSportWarning,
      int sportWarningValue, int continuousHeartRateMode) {
    this.mode = mode;
    this.frequency = frequency;
    this.isWarning = isWarning;
    this.warningValue = warningValue;
    this.isSportWarning = isSportWarning;
    this.sportWarningValue = sportWarningValue;
    this.continuousHeartRateMode = continuousHeartRateMode;
  }

  public HeartRateMonitorBean(int mode, int frequency, boolean isWarning, int warningValue, boolean isSportWarning,
      int sportWarningValue, int continuousHeartRateMode, int lowWarningValue) {
    this.mode = mode;
    this.frequency = frequency;
    this.isWarning = isWarning;
    this.warningValue = warningValue;
    this.isSportWarning = isSportWarning;
    this.sportWarningValue = sportWarningValue;
    this.continuousHeartRateMode = continuousHeartRateMode;
    this.lowWarningValue = lowWarningValue;
  }

  public HeartRateMonitorBean(SettingMenuProtos.SEHeartRateMonitor seHeartRateMonitor) {
    // getNumber stores the enum's declared number rather than its ordinal, so the int matches the
    // value used on the wire.
    this.mode = seHeartRateMonitor.getMode().getNumber();
    this.frequency = seHeartRateMonitor.getFrequency();
    this.isWarning = seHeartRateMonitor.getWarning();
    this.warningValue = seHeartRateMonitor.getWarningValue();
    this.isSportWarning = seHeartRateMonitor.getSportWarning();
    this.sportWarningValue = seHeartRateMonitor.getSportWarningValue();
    // This is converted the same way as mode, so both int fields hold enum numbers.
    this.continuousHeartRateMode = seHeartRateMonitor.getContinuousHeartRateMode().getNumber();
    this.lowWarningValue = seHeartRateMonitor.getLowWarningValue();
  }

  /**
   * This mirrors the wear-package constructor field for field, for the sa_wear message type. A
   * field added to one mapping must be added to the other to keep the two in step.
   */
  public HeartRateMonitorBean(com.zh.ble.sa_wear.protobuf.SettingMenuProtos.SEHeartRateMonitor seHeartRateMonitor) {
    this.mode = seHeartRateMonitor.getMode().getNumber();
    this.frequency = seHeartRateMonitor.getFrequency();
    this.isWarning = seHeartRateMonitor.getWarning();
    this.warningValue = seHeartRateMonitor.getWarningValue();
    this.isSportWarning = seHeartRateMonitor.getSportWarning();
    this.sportWarningValue = seHeartRateMonitor.getSportWarningValue();
    this.continuousHeartRateMode = seHeartRateMonitor.getContinuousHeartRateMode().getNumber();
    this.lowWarningValue = seHeartRateMonitor.getLowWarningValue();
  }
}
