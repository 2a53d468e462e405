/*
 * Declares the call the Hilt component makes to fill the circle creation debug screen's injected
 * fields.
 */
package com.zaldevel.infowear.ui.debug.circle;

/**
 * Hilt injector for DebugCreateCircleActivity.
 */
public interface DebugCreateCircleActivity_GeneratedInjector {
    void injectDebugCreateCircleActivity(DebugCreateCircleActivity activity);
}
