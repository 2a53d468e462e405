package com.zaldevel.infowear.ui.device.theme

import com.zaldevel.infowear.base.BaseActivity

/** Names that screens of this package give the screen base; each is BaseActivity. */
typealias BaseMvvmActivity<VB, VM> = BaseActivity<VB, VM>
typealias BaseViewModelActivity<VB, VM> = BaseActivity<VB, VM>
typealias InfoWearBaseActivity<VB, VM> = BaseActivity<VB, VM>
