package com.zaldevel.ble.callback;

/**
 * Whether the watch can take a large file (firmware, AGPS, ...) now.
 */
public interface DeviceLargeFileStatusListener {

    /** The watch's answer: a PrepareStatus state and its name. */
    void onSuccess(int statusValue, String statusName);

    void timeOut();

    /**
     * Answers of the watch; the numbers are those of the watch.
     */
    enum PrepareStatus {
        READY(0),
        BUSY(1),
        DUPLICATED(2),
        LOW_STORAGE(3),
        LOW_BATTERY(4),
        DOWNGRADE(5),
        DEVICE_ID_ERROR(6),
        OVER_SPACE(7),
        NEW_ERROR(8);

        private final int state;

        PrepareStatus(int state) {
            this.state = state;
        }

        public int getState() {
            return state;
        }
    }
}
