package com.zaldevel.infowear.ui.device

import com.zaldevel.infowear.base.BaseActivity

/** Names that screens of this package give the screen base; each is BaseActivity. */
typealias BaseTitleActivity<VB, VM> = BaseActivity<VB, VM>
