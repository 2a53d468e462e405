/*
 * Declares the call the Hilt component makes to fill the new dial sending debug screen's injected
 * fields.
 */
package com.zaldevel.infowear.ui.debug;

/**
 * Hilt injector for DebugNewDialSendActivity.
 */
public interface DebugNewDialSendActivity_GeneratedInjector {
    void injectDebugNewDialSendActivity(DebugNewDialSendActivity activity);
}
