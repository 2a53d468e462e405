/*
 * Turns one real-time basic-data protobuf message from the device into a flat, serializable
 * snapshot of activity totals, vital readings, battery and cycle state. Two constructors take a
 * message named SEBasicData from two different generated protobuf packages. Each constructor
 * copies a different set of optional fields, so which fields are filled depends on which
 * constructor built the object. Scalar readings are stored as decimal text, segmented series are
 * decoded through BleUtils into integer lists, and nested messages are wrapped in
 * DeviceBatteryInfo, PhysiologicalCycleBean and RingChargingCaseInfoBean.
 */
package com.zaldevel.ble.bean;

import com.zh.ble.wear.protobuf.MicroFunctionProtos;
import com.zh.ble.wear.protobuf.SettingMenuProtos;
import com.zaldevel.ble.utils.BleUtils;

import java.io.Serializable;
import java.util.List;

/**
 * All fields are public and mutable, and nothing keeps them consistent after construction, so any
 * one can be overwritten without the others changing.
 */
public class RealTimeBean extends BaseBean implements Serializable {
    public String todayOuraCalorie;
    /**
     * Stays null unless the message carries the hourly block, so readers must handle null rather
     * than expect an empty list.
     */
    public List<Integer> todayOuraCalorieHourlyData;
    public String todaySportCalorie;
    public List<Integer> todaySportCalorieHourlyData;
    /**
     * Stays null unless the first constructor finds a charging case status in the message.
     */
    public RingChargingCaseInfoBean ringChargingCaseInfoBean;
    public String steps;
    /**
     * Like the other segment lists, this is null when the message lacks the block.
     */
    public List<Integer> stepsData;
    public String distance;
    public List<Integer> distanceData;
    public String calories;
    public List<Integer> calorieData;
    public String heartRate;
    public String bloodOxygen;
    public String effectiveStanding;
    public String activityDuration;
    public String sleepDuration;
    public PhysiologicalCycleBean physiologicalCycle;
    public DeviceBatteryInfo batteryInfo;
    /**
     * Holds the decimal text of the message's value, so a reading of 0 is stored as the string "0"
     * rather than left null.
     */
    public String HBAData;
    public String pressure;
    public String effectiveStandingHour;
    /**
     * Only the second constructor sets this, so an object built from the first message type always
     * keeps 0 here.
     */
    public int drinkWater;
    /**
     * Only the first constructor sets ringSar, nfcSleepErr, fullyChargedNeedTime and
     * remainingBatteryTime; built from the second message type they stay 0.
     */
    public int ringSar;
    public int nfcSleepErr;
    public int fullyChargedNeedTime;//距离充满大概需要的时间
    public int remainingBatteryTime;//剩余电量大概还可以使用的时间

    @Override
    public String toString() {
        return "RealTimeBean{" +
                "steps='" + steps + '\'' +
                ", calories='" + calories + '\'' +
                ", distance='" + distance + '\'' +
                ", heartRate='" + heartRate + '\'' +
                ", bloodOxygen='" + bloodOxygen + '\'' +
                ", effectiveStanding='" + effectiveStanding + '\'' +
                ", effectiveStandingHour='" + effectiveStandingHour + '\'' +
                ", sleepDuration='" + sleepDuration + '\'' +
                ", physiologicalCycle=" + physiologicalCycle +
                ", batteryInfo=" + batteryInfo +
                ", HBAData='" + HBAData + '\'' +
                ", activityDuration='" + activityDuration + '\'' +
                ", pressure='" + pressure + '\'' +
                ", todayOuraCalorie='" + todayOuraCalorie + '\'' +
                ", todayOuraCalorieHourlyData=" + todayOuraCalorieHourlyData +
                ", todaySportCalorie='" + todaySportCalorie + '\'' +
                ", todaySportCalorieHourlyData=" + todaySportCalorieHourlyData +
                ", stepsData=" + stepsData +//步数的分段数据
                ", distanceData=" + distanceData +//距离的分段数据
                ", calorieData=" + calorieData +//卡路里的分段数据
                ", drinkWater=" + drinkWater +
                ", ringChargingCaseInfoBean=" + ringChargingCaseInfoBean + //ring充电仓信息
                ", ringSar=" + ringSar +
                ", nfcSleepErr=" + nfcSleepErr +
                ", fullyChargedNeedTime=" + fullyChargedNeedTime +
                ", remainingBatteryTime=" + remainingBatteryTime +
                '}';
    }

    /**
     * Battery snapshot kept as text: capacity is the decimal capacity number and chargeStatus is
     * the enum's wire number, not its name, so a status numbered 1 is stored as "1".
     */
    public static class DeviceBatteryInfo implements Serializable {
        public String capacity;
        public String chargeStatus;

        @Override
        public String toString() {
            return "DeviceBatteryInfo{" +
                    "capacity='" + capacity + '\'' +
                    ", chargeStatus='" + chargeStatus + '\'' +
                    '}';
        }
    }


    /**
     * Leaves strings, lists and nested beans null and ints 0, so callers using it must set fields
     * themselves.
     */
    public RealTimeBean() {
    }

    /**
     * Builds the snapshot from the wear-package message. Scalars are copied without any presence
     * check, so whatever the getter returns, including its default, becomes text.
     */
    public RealTimeBean(MicroFunctionProtos.SEBasicData seBasicData) {
        DeviceBatteryInfo deviceBatteryInfo = new DeviceBatteryInfo();
        // The cycle message is read here and wrapped further down; no presence check guards it, so
        // a PhysiologicalCycleBean is always created.
        SettingMenuProtos.SEPhysiologicalCycle physiologicalCycle = seBasicData.getPhysiologicalCycle();
        deviceBatteryInfo.capacity = seBasicData.getDeviceBatteryStatus().getCapacity() + "";
        // getNumber() keeps only the enum's numeric value, so decoding the status later needs that
        // enum's number table.
        deviceBatteryInfo.chargeStatus = seBasicData.getDeviceBatteryStatus().getChargeStatus().getNumber() + "";

        this.steps = seBasicData.getSteps() + "";
        this.distance = seBasicData.getDistance() + "";
        this.calories = seBasicData.getCalories() + "";
        this.heartRate = seBasicData.getHeartRate() + "";
        this.bloodOxygen = seBasicData.getBloodOxygen() + "";
        this.effectiveStanding = seBasicData.getEffectiveStanding() + "";
        this.activityDuration = seBasicData.getActivityDuration() + "";
        this.sleepDuration = seBasicData.getSleepDuration() + "";
        this.effectiveStandingHour = seBasicData.getEffectiveStandingHour() + "";
        this.batteryInfo = deviceBatteryInfo;
        this.physiologicalCycle = new PhysiologicalCycleBean(physiologicalCycle);
        this.HBAData = seBasicData.getHBAData() + "";
        this.pressure = seBasicData.getPressure() + "";
        // Each hourly or segment series is copied only when present: its bytes go to
        // bytes2HexString, and byteStringEveryTwoToList parses that text into the integer list.
        this.todayOuraCalorie = seBasicData.getTodayOuraCalorieData() + "";
        if (seBasicData.hasTodayOuraCalorieHourlyData()) {
            this.todayOuraCalorieHourlyData = BleUtils.byteStringEveryTwoToList(BleUtils.bytes2HexString(seBasicData.getTodayOuraCalorieHourlyData().toByteArray()));
        }

        this.todaySportCalorie = seBasicData.getTodaySportCalorieData() + "";
        if (seBasicData.hasTodaySportCalorieHourlyData()) {
            this.todaySportCalorieHourlyData = BleUtils.byteStringEveryTwoToList(BleUtils.bytes2HexString(seBasicData.getTodaySportCalorieHourlyData().toByteArray()));
        }
        if (seBasicData.hasStepsData()) {
            this.stepsData = BleUtils.byteStringEveryTwoToList(BleUtils.bytes2HexString(seBasicData.getStepsData().toByteArray()));
        }
        if (seBasicData.hasDistanceData()) {
            this.distanceData = BleUtils.byteStringEveryTwoToList(BleUtils.bytes2HexString(seBasicData.getDistanceData().toByteArray()));
        }
        if (seBasicData.hasCalorieData()) {
            this.calorieData = BleUtils.byteStringEveryTwoToList(BleUtils.bytes2HexString(seBasicData.getCalorieData().toByteArray()));
        }
        if (seBasicData.hasDeviceChargingCaseStatus()) {
            // Wrapped only when present; otherwise the field stays null.
            this.ringChargingCaseInfoBean = new RingChargingCaseInfoBean(seBasicData.getDeviceChargingCaseStatus());
        }
        if (seBasicData.hasSarGdiff()) {
            // The SAR bytes are read by byte2Int with its flag set to true; the field stays 0 when
            // the message has no value.
            this.ringSar = BleUtils.byte2Int(seBasicData.getSarGdiff().toByteArray(), true);
        }
        if (seBasicData.hasNfcSleepErr()) {
            this.nfcSleepErr = seBasicData.getNfcSleepErr();
        }
        if (seBasicData.hasFullyChargedNeedTime()) {
            this.fullyChargedNeedTime = seBasicData.getFullyChargedNeedTime();
        }
        if (seBasicData.hasRemainingBatteryTime()) {
            this.remainingBatteryTime = seBasicData.getRemainingBatteryTime();
        }
    }

    /**
     * Builds from the sa_wear-package message with the same scalar, battery, cycle and series
     * handling as the other constructor. It also reads drinkWater, but never sets the charging
     * case, SAR, NFC sleep or battery-time fields.
     */
    public RealTimeBean(com.zh.ble.sa_wear.protobuf.MicroFunctionProtos.SEBasicData seBasicData) {
        DeviceBatteryInfo deviceBatteryInfo = new DeviceBatteryInfo();
        deviceBatteryInfo.capacity = seBasicData.getDeviceBatteryStatus().getCapacity() + "";
        deviceBatteryInfo.chargeStatus = seBasicData.getDeviceBatteryStatus().getChargeStatus().getNumber() + "";

        this.steps = seBasicData.getSteps() + "";
        this.distance = seBasicData.getDistance() + "";
        this.calories = seBasicData.getCalories() + "";
        this.heartRate = seBasicData.getHeartRate() + "";
        this.bloodOxygen = seBasicData.getBloodOxygen() + "";
        this.effectiveStanding = seBasicData.getEffectiveStanding() + "";
        this.activityDuration = seBasicData.getActivityDuration() + "";
        this.sleepDuration = seBasicData.getSleepDuration() + "";
        this.effectiveStandingHour = seBasicData.getEffectiveStandingHour() + "";
        this.batteryInfo = deviceBatteryInfo;
        this.physiologicalCycle = new PhysiologicalCycleBean(seBasicData.getPhysiologicalCycle());
        this.HBAData = seBasicData.getHBAData() + "";
        this.pressure = seBasicData.getPressure() + "";
        this.todayOuraCalorie = seBasicData.getTodayOuraCalorieData() + "";
        if (seBasicData.hasTodayOuraCalorieHourlyData()) {
            this.todayOuraCalorieHourlyData = BleUtils.byteStringEveryTwoToList(BleUtils.bytes2HexString(seBasicData.getTodayOuraCalorieHourlyData().toByteArray()));
        }

        this.todaySportCalorie = seBasicData.getTodaySportCalorieData() + "";
        if (seBasicData.hasTodaySportCalorieHourlyData()) {
            this.todaySportCalorieHourlyData = BleUtils.byteStringEveryTwoToList(BleUtils.bytes2HexString(seBasicData.getTodaySportCalorieHourlyData().toByteArray()));
        }
        if (seBasicData.hasStepsData()) {
            this.stepsData = BleUtils.byteStringEveryTwoToList(BleUtils.bytes2HexString(seBasicData.getStepsData().toByteArray()));
        }
        if (seBasicData.hasDistanceData()) {
            this.distanceData = BleUtils.byteStringEveryTwoToList(BleUtils.bytes2HexString(seBasicData.getDistanceData().toByteArray()));
        }
        if (seBasicData.hasCalorieData()) {
            this.calorieData = BleUtils.byteStringEveryTwoToList(BleUtils.bytes2HexString(seBasicData.getCalorieData().toByteArray()));
        }
        if (seBasicData.hasDrinkWater()) {
            // Copied only when present, so 0 can mean either an absent value or a real zero.
            this.drinkWater = seBasicData.getDrinkWater();
        }

    }
}
