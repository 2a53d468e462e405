package com.zaldevel.ble.callback;

/**
 * Steps of setting up a connection, for the connection log.
 */
public interface ConnectTrackingCallBack {

    void onMTUState(ConnectTrackingState state, String msg);

    /**
     * Outcome of a step.
     */
    enum ConnectTrackingState {
        SUCCESS(0),
        FAILED(1);

        private final int state;

        ConnectTrackingState(int state) {
            this.state = state;
        }

        public int getState() {
            return state;
        }
    }
}
