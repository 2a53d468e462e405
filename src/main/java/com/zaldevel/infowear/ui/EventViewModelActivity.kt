package com.zaldevel.infowear.ui

import com.zaldevel.infowear.base.BaseActivity

/** Names that screens of this package give the screen base; each is BaseActivity. */
typealias EventViewModelActivity<VB, VM> = BaseActivity<VB, VM>
