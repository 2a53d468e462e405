/*
 * Collects a day's single blood-oxygen readings as Data entries under the date inherited from
 * BaseBean. Data equality and hashing both use the value and the timestamp. Two readings therefore
 * count as the same only when both match, so a HashSet or list.contains can drop repeats.
 */
package com.zaldevel.ble.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Single blood-oxygen measurements of a day.
 */
public class OfflineBloodOxygenBean extends BaseBean implements Serializable {
    public List<Data> list = new ArrayList<>();

    public OfflineBloodOxygenBean() {
    }

    /**
     * One single measurement. Equal when value and time are equal, so duplicates can be dropped.
     */
    public static class Data implements Serializable {
        public int measureData;
        public long measureTimestamp;  // seconds

        public Data() {
        }

        public Data(int measureData, long measureTimestamp) {
            this.measureData = measureData;
            this.measureTimestamp = measureTimestamp;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            // instanceof also rejects null, so equals(null) returns false instead of throwing.
            if (!(o instanceof Data)) return false;
            Data data = (Data) o;
            return measureData == data.measureData && measureTimestamp == data.measureTimestamp;
        }

        @Override
        public int hashCode() {
            // Hashes exactly the fields equals compares, so equal entries share a bucket. For
            // example, 97 at 1700000000 and 97 at 1700000060 differ, and both are kept.
            return Objects.hash(measureData, measureTimestamp);
        }

        @Override
        public String toString() {
            return "Data{" +
                    "measureData=" + measureData +
                    ", measureTimestamp=" + measureTimestamp +
                    '}';
        }
    }

    @Override
    public String toString() {
        return "OfflineBloodOxygenBean{" +
                "list=" + list +
                ", date=" + date +
                '}';
    }
}
