package com.zaldevel.infowear.ui.livedata

import androidx.lifecycle.MutableLiveData

/** true asks the watch-face lists to reload after a face was set or removed. */
object RefreshMyDialListState : MutableLiveData<Boolean>()
