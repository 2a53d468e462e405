package com.zaldevel.infowear.ui.device;

/**
 * Hilt injector for AboutDeviceActivity.
 */
public interface AboutDeviceActivity_GeneratedInjector {
    void injectAboutDeviceActivity(AboutDeviceActivity activity);
}
