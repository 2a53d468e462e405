/*
 * Declares the call the Hilt component makes to fill the circle checking debug screen's injected
 * fields.
 */
package com.zaldevel.infowear.ui.debug.circle;

/**
 * Hilt injector for DebugCheckCircleActivity.
 */
public interface DebugCheckCircleActivity_GeneratedInjector {
    void injectDebugCheckCircleActivity(DebugCheckCircleActivity activity);
}
