/*
 * Declares the call the Hilt component makes to fill the voice circle debug screen's injected
 * fields.
 */
package com.zaldevel.infowear.ui.debug.circle;

/**
 * Hilt injector for DebugVoiceCircleActivity.
 */
public interface DebugVoiceCircleActivity_GeneratedInjector {
    void injectDebugVoiceCircleActivity(DebugVoiceCircleActivity activity);
}
