package com.zaldevel.infowear.ui.healthy.ecg

import com.zaldevel.infowear.db.model.Ecg

/**
 * The ECG record last fetched with its samples, for the ECG report screen.
 */
object EcgUtils {
    var cacheEcg: Ecg? = null
}
