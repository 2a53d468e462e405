package com.zaldevel.infowear.viewmodel

import com.zaldevel.ble.bean.OffEcgDataBean
import com.zaldevel.infowear.base.BaseViewModel
import com.zaldevel.infowear.repository.abstraction.EcgRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * ECG measurements of the watch.
 */
@HiltViewModel
class EcgModel @Inject constructor(val repository: EcgRepository) : BaseViewModel() {

    /** Saves an ECG the watch measured on its own; true when it was stored. */
    suspend fun saveOffEcgData(info: OffEcgDataBean): Boolean = repository.saveOffEcgData(info)
}
