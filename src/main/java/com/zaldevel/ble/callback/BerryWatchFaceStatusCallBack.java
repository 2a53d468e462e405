package com.zaldevel.ble.callback;

import com.zaldevel.ble.bean.berry.BerryWatchFaceStatusReplyBean;

/**
 * Whether a Berry watch can take a watch face now.
 */
public interface BerryWatchFaceStatusCallBack {

    void onPrepareStatus(BerryWatchFaceStatusReplyBean bean);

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
        LOW_STORAGE_TO_ASK_DELETE(6);

        private final int state;

        PrepareStatus(int state) {
            this.state = state;
        }

        public int getState() {
            return state;
        }

        /** The constant whose state is the given value, or null. */
        public static PrepareStatus intToEnum(int state) {
            for (PrepareStatus value : values()) {
                if (value.state == state) {
                    return value;
                }
            }
            return null;
        }
    }
}
