package com.zaldevel.infowear.ui.livedata

import androidx.lifecycle.MutableLiveData

/** true asks the health screen to reload its cards. */
object RefreshHealthyFragment : MutableLiveData<Boolean>()
