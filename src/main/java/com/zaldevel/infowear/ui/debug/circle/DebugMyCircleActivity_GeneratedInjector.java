/*
 * Declares the call the Hilt component makes to fill the "my circle" debug screen's injected
 * fields.
 */
package com.zaldevel.infowear.ui.debug.circle;

/**
 * Hilt injector for DebugMyCircleActivity.
 */
public interface DebugMyCircleActivity_GeneratedInjector {
    void injectDebugMyCircleActivity(DebugMyCircleActivity activity);
}
