/*
 * Declares the call the Hilt component makes to fill the health monitor screen's injected fields.
 */
package com.zaldevel.infowear.ui.device;

/**
 * Hilt injector for HealthMonitorActivity.
 */
public interface HealthMonitorActivity_GeneratedInjector {
    void injectHealthMonitorActivity(HealthMonitorActivity activity);
}
