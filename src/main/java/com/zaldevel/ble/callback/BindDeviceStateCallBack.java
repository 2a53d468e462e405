package com.zaldevel.ble.callback;

import com.zaldevel.ble.bean.BindDeviceBean;

/**
 * The watch's identity after it was bound (BINDING_CHECK).
 */
public interface BindDeviceStateCallBack {

    void onDeviceInfo(BindDeviceBean bindBean);

    /**
     * Values of BindDeviceBean.deviceVerifyCode.
     */
    enum VerifyCode {
        SUCCESS(0),
        OVER_TIME(1),
        REFUSE(2);

        private final int code;

        VerifyCode(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }

        /** The constant whose code is the given value, or null. */
        public static VerifyCode intToEnum(int code) {
            for (VerifyCode value : values()) {
                if (value.code == code) {
                    return value;
                }
            }
            return null;
        }
    }
}
