package com.zaldevel.infowear.ui.device.scan

import com.zaldevel.infowear.base.BaseActivity

/** Names that screens of this package give the screen base; each is BaseActivity. */
typealias BaseModelActivity<VB, VM> = BaseActivity<VB, VM>
