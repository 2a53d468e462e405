/*
 * Declares the call the Hilt component makes to fill the firmware upgrade debug screen's injected
 * fields.
 */
package com.zaldevel.infowear.ui.debug;

/**
 * Hilt injector for DebugFirewareUpgradeActivity.
 */
public interface DebugFirewareUpgradeActivity_GeneratedInjector {
    void injectDebugFirewareUpgradeActivity(DebugFirewareUpgradeActivity activity);
}
