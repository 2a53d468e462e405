package com.zaldevel.infowear.ui.debug

import com.zaldevel.infowear.base.BaseActivity

/** Names that screens of this package give the screen base; each is BaseActivity. */
typealias BaseServiceActivity<VB, VM> = BaseActivity<VB, VM>
typealias BaseViewModelActivity<VB, VM> = BaseActivity<VB, VM>
