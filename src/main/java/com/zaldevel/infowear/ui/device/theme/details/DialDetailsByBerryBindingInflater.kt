/*
 * Holds the generated view-binding inflate function as a value, so the dial details screen can
 * inflate its layout through it.
 */
package com.zaldevel.infowear.ui.device.theme.details

import android.view.LayoutInflater
import com.zaldevel.infowear.databinding.ActivityDialDetailsByBerryBinding

internal object DialDetailsByBerryBindingInflater {

    val inflate: (LayoutInflater) -> ActivityDialDetailsByBerryBinding =
        ActivityDialDetailsByBerryBinding::inflate
}
