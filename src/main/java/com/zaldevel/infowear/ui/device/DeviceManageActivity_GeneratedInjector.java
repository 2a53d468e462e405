package com.zaldevel.infowear.ui.device;

/**
 * Hilt injector for DeviceManageActivity.
 */
public interface DeviceManageActivity_GeneratedInjector {
    void injectDeviceManageActivity(DeviceManageActivity activity);
}
