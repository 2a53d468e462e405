/*
 * One callback method hands over the install result bean, and the nested enum names the three
 * numeric result codes (0 success, 1 install failure, 2 verification failure), which getState
 * returns.
 */
package com.zaldevel.ble.callback;

import com.zaldevel.ble.bean.WatchFaceInstallResultBean;

/**
 * Outcome of installing a watch face.
 */
public interface WatchFaceInstallCallBack {

    void onresult(WatchFaceInstallResultBean bean);

    /**
     * Values of WatchFaceInstallResultBean.code.
     */
    enum WatchFaceInstallCode {
        INSTALL_SUCCESS(0),
        INSTALL_FAILED(1),
        VERIFY_FAILED(2);

        private final int state;

        WatchFaceInstallCode(int state) {
            this.state = state;
        }

        public int getState() {
            return state;
        }
    }
}
