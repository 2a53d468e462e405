/*
 * Exposes the generated view-binding inflate function as a plain function value for the dial
 * details screen.
 */
package com.zaldevel.infowear.ui.device.theme

import android.view.LayoutInflater
import com.zaldevel.infowear.databinding.ActivityDialDetailsBinding

internal val dialDetailsBindingInflater: (LayoutInflater) -> ActivityDialDetailsBinding = 
            ActivityDialDetailsBinding::inflate
