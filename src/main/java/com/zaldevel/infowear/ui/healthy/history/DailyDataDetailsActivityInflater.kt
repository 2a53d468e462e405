/*
 * Exposes the generated binding's inflate function as a factory that builds the daily data details
 * layout.
 */
package com.zaldevel.infowear.ui.healthy.history

import android.view.LayoutInflater
import com.zaldevel.infowear.databinding.DailyDataDetailsActivityBinding

internal val dailyDataDetailsActivityInflater: (LayoutInflater) -> DailyDataDetailsActivityBinding =
    DailyDataDetailsActivityBinding::inflate
