/*
 * Declares the call the Hilt component makes to fill the circle search debug screen's injected
 * fields.
 */
package com.zaldevel.infowear.ui.debug.circle;

/**
 * Hilt injector for DebugSearchCircleActivity.
 */
public interface DebugSearchCircleActivity_GeneratedInjector {
    void injectDebugSearchCircleActivity(DebugSearchCircleActivity activity);
}
