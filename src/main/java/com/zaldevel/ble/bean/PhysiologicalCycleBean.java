/*
 * Holds cycle reminder settings: reminder and cycle switches, and whether a cycle was preset. It
 * also holds advance days, total cycle length, cycle day count, a start date and two ovulation
 * advance-day values. DateBean stores a calendar day as three ints and can be built from the
 * SETimeDate type of either the wear or the sa_wear CommonProtos package. The bean is built from
 * plain values or from SEPhysiologicalCycle of either package. Only the sa_wear constructor reads
 * the two ovulation fields, so the other two constructors leave them at 0.
 */
package com.zaldevel.ble.bean;

import com.zh.ble.wear.protobuf.CommonProtos;
import com.zh.ble.wear.protobuf.SettingMenuProtos;

import java.io.Serializable;

public class PhysiologicalCycleBean implements Serializable {
    /**
     * The year, month and day are held as separate ints, with no check that they form a real date.
     */
    public static class DateBean implements Serializable {
        public int year;
        public int month;
        public int day;

        public DateBean() {
        }

        @Override
        public String toString() {
            return "DateBean{" +
                    "year=" + year +
                    ", month=" + month +
                    ", day=" + day +
                    '}';
        }

        /**
         * Any three ints are accepted, so callers must pass values the receiver understands.
         */
        public DateBean(int year, int month, int day) {
            this.year = year;
            this.month = month;
            this.day = day;
        }

        /**
         * The values are copied unchanged from the proto, so the month numbering follows the
         * sender.
         */
        public DateBean(CommonProtos.SETimeDate date) {
            this.year = date.getYear();
            this.month = date.getMonth();
            this.day = date.getDay();
        }

        /**
         * This is the same copy as the wear-package constructor, for the sa_wear date type.
         */
        public DateBean(com.zh.ble.sa_wear.protobuf.CommonProtos.SETimeDate date) {
            this.year = date.getYear();
            this.month = date.getMonth();
            this.day = date.getDay();
        }
    }

    public boolean remindSwitch; // 提醒开关
    public boolean preset;// 是否设置了生理周期
    public int advanceDay;// 生理周期提前天数
    public int totalCycleDay;// 生理周期
    public int physiologicalCycleDay;// 生理天数
    /**
     * This is null after the no-argument constructor, and toString then prints
     * "physiologicalStartDate=null".
     */
    public PhysiologicalCycleBean.DateBean physiologicalStartDate; // 选择的日期
    public boolean physiologicalCycleSwitch; //生理周期开关
    /**
     * Only the sa_wear constructor or direct assignment fills this and the next field.
     */
    public int ovulationPeriodAdvanceDay; //排卵期提前天数
    public int ovulationDayPeriodAdvanceDay; //排卵日提前天数

    public PhysiologicalCycleBean() {
    }

    @Override
    public String toString() {
        return "PhysiologicalCycleBean{" +
                "remindSwitch=" + remindSwitch +
                ", preset=" + preset +
                ", advanceDay=" + advanceDay +
                ", totalCycleDay=" + totalCycleDay +
                ", physiologicalCycleDay=" + physiologicalCycleDay +
                ", physiologicalStartDate=" + physiologicalStartDate +
                ", physiologicalCycleSwitch=" + physiologicalCycleSwitch +
                ", ovulationPeriodAdvanceDay=" + ovulationPeriodAdvanceDay +
                ", ovulationDayPeriodAdvanceDay=" + ovulationDayPeriodAdvanceDay +
                '}';
    }

    /**
     * This does not take the ovulation values, so both stay 0.
     */
    public PhysiologicalCycleBean(boolean remindSwitch, boolean preset, int advanceDay, int totalCycleDay, int physiologicalCycleDay, DateBean physiologicalStartDate, boolean physiologicalCycleSwitch) {
        this.remindSwitch = remindSwitch;
        this.preset = preset;
        this.advanceDay = advanceDay;
        this.totalCycleDay = totalCycleDay;
        this.physiologicalCycleDay = physiologicalCycleDay;
        this.physiologicalStartDate = physiologicalStartDate;
        this.physiologicalCycleSwitch = physiologicalCycleSwitch;
    }

    public PhysiologicalCycleBean(SettingMenuProtos.SEPhysiologicalCycle sePhysiologicalCycle) {
        this.remindSwitch = sePhysiologicalCycle.getRemindSwitch();
        this.advanceDay = sePhysiologicalCycle.getAdvanceDay();
        this.totalCycleDay = sePhysiologicalCycle.getTotalCycleDay();
        this.physiologicalCycleDay = sePhysiologicalCycle.getPhysiologicalCycleDay();
        // A generated protobuf getter returns the default instance when the field is unset, so a
        // message without a start date still gives a DateBean, with 0 for year, month and day.
        this.physiologicalStartDate = new DateBean(sePhysiologicalCycle.getPhysiologicalStartDate());
        this.preset = sePhysiologicalCycle.getPreset();
        this.physiologicalCycleSwitch = sePhysiologicalCycle.getPhysiologicalCycleSwitch();
    }

    /**
     * This matches the wear-package constructor, plus two extra reads for the ovulation advance
     * days. getOvulaPeriodAdvanceDay fills ovulationPeriodAdvanceDay, and getOvulaDayAdvanceDay
     * fills ovulationDayPeriodAdvanceDay.
     */
    public PhysiologicalCycleBean(com.zh.ble.sa_wear.protobuf.SettingMenuProtos.SEPhysiologicalCycle sePhysiologicalCycle) {
        this.remindSwitch = sePhysiologicalCycle.getRemindSwitch();
        this.advanceDay = sePhysiologicalCycle.getAdvanceDay();
        this.totalCycleDay = sePhysiologicalCycle.getTotalCycleDay();
        this.physiologicalCycleDay = sePhysiologicalCycle.getPhysiologicalCycleDay();
        // A new DateBean is built here, so the bean keeps its own date object rather than a proto
        // reference.
        this.physiologicalStartDate = new DateBean(sePhysiologicalCycle.getPhysiologicalStartDate());
        this.preset = sePhysiologicalCycle.getPreset();
        this.physiologicalCycleSwitch = sePhysiologicalCycle.getPhysiologicalCycleSwitch();
        this.ovulationPeriodAdvanceDay = sePhysiologicalCycle.getOvulaPeriodAdvanceDay();
        this.ovulationDayPeriodAdvanceDay = sePhysiologicalCycle.getOvulaDayAdvanceDay();
    }
}
