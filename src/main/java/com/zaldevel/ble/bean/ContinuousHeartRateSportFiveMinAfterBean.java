/*
 * Turns a protobuf record of heart-rate chunks into a list of HeartRateData entries, each with
 * decoded samples and a start timestamp. The constructor walks the repeated list inside the
 * proto's data list in index order. It decodes each entry's byte payload with
 * BleUtils.byteArrayToList and keeps the entry's start value beside it. The inherited date is
 * printed by toString but is not set here.
 */
package com.zaldevel.ble.bean;

import com.zh.ble.wear.protobuf.FitnessProtos;
import com.zaldevel.ble.utils.BleUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ContinuousHeartRateSportFiveMinAfterBean extends BaseBean implements Serializable {
    /**
     * The list is created eagerly, so getHrList returns an empty list rather than null when the
     * proto held no entries, unless setHrList later stores null.
     */
    private ArrayList<HeartRateData> hrList = new ArrayList<>();

    public ContinuousHeartRateSportFiveMinAfterBean(FitnessProtos.SEContinuousHeartRateSportFiveMinAfterData data) {
        if (data.getDataList() != null) {
            // If the list count is 0 the loop does not run, and hrList keeps its initial empty
            // list.
            for (int i = 0; i < data.getDataList().getListCount(); i++) {
                // 创建HeartRateData对象
                HeartRateData heartRateData = new HeartRateData();
                // How the raw payload bytes become integers is decided entirely by
                // BleUtils.byteArrayToList.
                heartRateData.setHeartRate(BleUtils.byteArrayToList(data.getDataList().getList(i).getData().toByteArray()));
                heartRateData.setStartTimestamp(data.getDataList().getList(i).getStartTimetmp());
                // 添加HeartRateData对象到hrList
                hrList.add(heartRateData);
            }
        }
    }

    public ArrayList<HeartRateData> getHrList() {
        return hrList;
    }

    /**
     * This replaces the whole list reference and does not merge with the entries decoded by the
     * constructor.
     */
    public void setHrList(ArrayList<HeartRateData> hrList) {
        this.hrList = hrList;
    }

    public static class HeartRateData implements Serializable {
        private List<Integer> heartRate;
        /**
         * The int holds the start value exactly as the proto gave it.
         */
        public int startTimestamp;

        public List<Integer> getHeartRate() {
            return heartRate;
        }

        public int getStartTimestamp() {
            return startTimestamp;
        }

        public void setHeartRate(List<Integer> heartRate) {
            this.heartRate = heartRate;
        }

        public void setStartTimestamp(int startTimestamp) {
            this.startTimestamp = startTimestamp;
        }

        @Override
        public String toString() {
            return "HeartRateData{" +
                    "heartRate=" + heartRate +
                    ", startTimestamp=" + startTimestamp +
                    '}';
        }
    }

    @Override
    public String toString() {
        return "ContinuousHeartRateSportFiveMinAfterBean{" +
                "hrList=" + hrList +
                ", date='" + date + '\'' +
                '}';
    }
}
