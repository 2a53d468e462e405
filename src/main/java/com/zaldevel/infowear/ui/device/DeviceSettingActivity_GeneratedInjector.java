/*
 * Declares the call the Hilt component makes to fill the device setting screen's injected fields.
 */
package com.zaldevel.infowear.ui.device;

/**
 * Hilt injector for DeviceSettingActivity.
 */
public interface DeviceSettingActivity_GeneratedInjector {
    void injectDeviceSettingActivity(DeviceSettingActivity activity);
}
