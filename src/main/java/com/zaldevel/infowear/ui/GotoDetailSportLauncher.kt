/*
 * Starts SportDataActivity from the fragment, using the fragment's host activity as the Intent's
 * context.
 */
package com.zaldevel.infowear.ui

import android.content.Intent
import com.zaldevel.infowear.ui.sport.SportDataActivity

internal class GotoDetailSportLauncher(private val fragment: HealthyFragment) {
    fun launch() = fragment.startActivity(Intent(fragment.activity, SportDataActivity::class.java))
}
