/*
 * Declares the call the Hilt component makes to fill the settings search screen's injected fields.
 */
package com.zaldevel.infowear.ui.device;

/**
 * Hilt injector for SettingsSearchActivity.
 */
public interface SettingsSearchActivity_GeneratedInjector {
    void injectSettingsSearchActivity(SettingsSearchActivity activity);
}
