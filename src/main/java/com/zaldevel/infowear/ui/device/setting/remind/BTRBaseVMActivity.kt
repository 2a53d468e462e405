package com.zaldevel.infowear.ui.device.setting.remind

import com.zaldevel.infowear.base.BaseActivity

/** Names that screens of this package give the screen base; each is BaseActivity. */
typealias BTRBaseVMActivity<VB, VM> = BaseActivity<VB, VM>
