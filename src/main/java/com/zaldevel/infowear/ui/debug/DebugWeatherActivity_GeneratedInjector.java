package com.zaldevel.infowear.ui.debug;

/**
 * Hilt injector for DebugWeatherActivity.
 */
public interface DebugWeatherActivity_GeneratedInjector {
    /**
     * Hilt calls this to fill the DebugWeatherActivity's injected fields.
     */
    void injectDebugWeatherActivity(DebugWeatherActivity activity);
}
