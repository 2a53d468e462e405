/*
 * Shows the circle details screen. It only gives the base activity the title view's id and sets
 * the title text to "圈子详情", and it loads no data of its own.
 */
package com.zaldevel.infowear.ui.debug.circle

import com.zaldevel.infowear.base.BaseActivity
import com.zaldevel.infowear.databinding.ActivityDebugCircleInfoBinding
import com.zaldevel.infowear.ui.debug.circle.viewmodel.CircleModel
import dagger.hilt.android.AndroidEntryPoint

/**
 * Description: 圈子详情
 */
@AndroidEntryPoint(BaseActivity::class)
class DebugCircleInfoActivity : Hilt_DebugCircleInfoActivity<ActivityDebugCircleInfoBinding, CircleModel>(
    ActivityDebugCircleInfoBinding::inflate,
    CircleModel::class.java
) {

    private val TAG = "DebugCircleInfoActivity"

    /**
     * Returns the id of the included title layout's root for BaseActivity to use.
     */
    override fun setTitleId(): Int {
        return binding.title.root.id
    }

    override fun initView() {
        super.initView()
        setTvTitle("圈子详情")
    }

}
