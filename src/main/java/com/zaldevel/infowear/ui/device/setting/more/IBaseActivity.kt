package com.zaldevel.infowear.ui.device.setting.more

import com.zaldevel.infowear.base.BaseActivity

/** Names that screens of this package give the screen base; each is BaseActivity. */
typealias IBaseActivity<VB, VM> = BaseActivity<VB, VM>
