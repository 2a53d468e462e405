package com.zaldevel.ble.callback;

import com.zaldevel.ble.bean.berry.BerryDeviceInfoBean;

/**
 * Binding of a Berry watch. Implementations listen to the events they need, so every method has an
 * empty default.
 */
public interface BerryBindCallBack {

    /** Binding progress, one of BindStatus. */
    default void onBindStatus(int status) {
    }

    /** Binding done, one of BindSuccessStatus. */
    default void onBindSuccess(int status) {
    }

    /** Binding failed. */
    default void onErrCallBack(int errCode, String msg) {
    }

    /** What the watch says about its user. */
    default void onUserIdResult(BerryDeviceInfoBean bean) {
    }

    /**
     * Binding progress the watch reports.
     */
    enum BindStatus {
        SUCCESS(0),
        REFUSE(1),
        OVER_TIME(2),
        ALREADY_BOUND(3),
        DIFFERENT_USER_ID(4);

        private final int status;

        BindStatus(int status) {
            this.status = status;
        }

        public int getStatus() {
            return status;
        }
    }

    /**
     * How a binding ended.
     */
    enum BindSuccessStatus {
        SUCCESS(0);

        private final int status;

        BindSuccessStatus(int status) {
            this.status = status;
        }

        public int getStatus() {
            return status;
        }
    }
}
