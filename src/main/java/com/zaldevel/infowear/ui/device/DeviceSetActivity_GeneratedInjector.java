package com.zaldevel.infowear.ui.device;

/**
 * Hilt injector for DeviceSetActivity.
 */
public interface DeviceSetActivity_GeneratedInjector {
    void injectDeviceSetActivity(DeviceSetActivity activity);
}
