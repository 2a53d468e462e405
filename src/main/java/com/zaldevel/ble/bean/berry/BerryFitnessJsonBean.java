/*
 * Defines the shapes that health JSON from a Berry watch maps into: a six-field time record and
 * two daily series, heart rate and stress, each stamped with such a record under type_id. The
 * outer class has no fields and only groups the nested types. Field names match the JSON keys, so
 * renaming a field breaks that match unless the mapping is changed as well.
 */
package com.zaldevel.ble.bean.berry;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Health records a Berry watch sends as JSON; field names follow the JSON keys.
 */
public class BerryFitnessJsonBean implements Serializable {
    public BerryFitnessJsonBean() {
    }

    /**
     * Time of the record.
     */
    public static class TypeIdBean implements Serializable {
        public int year;
        public int month;
        public int day;
        public int hour;
        public int minute;
        public int second;

        public TypeIdBean() {
        }

        @Override
        public String toString() {
            return "TypeIdBean{" +
                    "year=" + year +
                    ", month=" + month +
                    ", day=" + day +
                    ", hour=" + hour +
                    ", minute=" + minute +
                    ", second=" + second +
                    '}';
        }
    }

    /**
     * Heart rate of a day.
     */
    public static class ContinuousHeartRateJsonBean implements Serializable {
        /**
         * Stays null if the record carries no time; nothing here supplies a default.
         */
        public TypeIdBean type_id;
        /**
         * Sample interval of the history list; with a 5-minute interval a full day gives 288
         * values, and with 1 minute it gives 1440.
         */
        public int continuous_heart_rate_frequency;
        /**
         * Has no initialiser, unlike the app-side beans that start with empty lists, so it stays
         * null until assigned; readers should null-check it and the two hourly lists.
         */
        public List<Integer> history_continuous_heart_rate;
        public int heart_rate_max_value;
        public int heart_rate_min_value;
        public int resting_heart_rate_value;
        /**
         * One value per hour by its name, so 24 for a whole day; nothing here enforces that
         * length.
         */
        public List<Integer> heart_rate_hour_max_value;
        public List<Integer> heart_rate_hour_min_value;

        public ContinuousHeartRateJsonBean() {
        }

        @Override
        public String toString() {
            return "ContinuousHeartRateJsonBean{" +
                    "type_id=" + type_id +
                    ", continuous_heart_rate_frequency=" + continuous_heart_rate_frequency +
                    ", history_continuous_heart_rate=" + history_continuous_heart_rate +
                    ", heart_rate_max_value=" + heart_rate_max_value +
                    ", heart_rate_min_value=" + heart_rate_min_value +
                    ", resting_heart_rate_value=" + resting_heart_rate_value +
                    ", heart_rate_hour_max_value=" + heart_rate_hour_max_value +
                    ", heart_rate_hour_min_value=" + heart_rate_hour_min_value +
                    '}';
        }
    }

    /**
     * Stress of a day.
     */
    public static class ContinuousStressJsonBean implements Serializable {
        public TypeIdBean type_id;
        /**
         * Spacing of the stress history samples, read the same way as the heart-rate frequency.
         */
        public int stress_frequency;
        public List<Integer> history_continuous_stress;
        public int stress_max_value;
        public int stress_min_value;

        public ContinuousStressJsonBean() {
        }

        @Override
        public String toString() {
            return "ContinuousStressJsonBean{" +
                    "type_id=" + type_id +
                    ", stress_frequency=" + stress_frequency +
                    ", history_continuous_stress=" + history_continuous_stress +
                    ", stress_max_value=" + stress_max_value +
                    ", stress_min_value=" + stress_min_value +
                    '}';
        }
    }

}
