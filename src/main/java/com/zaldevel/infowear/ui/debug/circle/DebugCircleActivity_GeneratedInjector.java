/*
 * Declares the call the Hilt component makes to fill the circle debug screen's injected fields.
 */
package com.zaldevel.infowear.ui.debug.circle;

/**
 * Hilt injector for DebugCircleActivity.
 */
public interface DebugCircleActivity_GeneratedInjector {
    void injectDebugCircleActivity(DebugCircleActivity activity);
}
