package com.zaldevel.infowear.ui.device.theme.diy

import android.app.Activity
import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import com.zaldevel.infowear.R
import com.zaldevel.infowear.base.BaseActivity
import com.zaldevel.infowear.base.BaseViewModel
import com.zaldevel.infowear.databinding.ActivityFunctionSelectBinding
import com.zaldevel.infowear.ui.adapter.TextLineAdapter
import com.zaldevel.infowear.ui.device.bean.diydial.MyDiyDialUtils
import dagger.hilt.android.AndroidEntryPoint

/** Picks the function a DIY dial's slot shows; the chosen type goes back to DiyDialActivity. */
@AndroidEntryPoint(BaseActivity::class)
class FunctionSelectActivity : Hilt_FunctionSelectActivity<ActivityFunctionSelectBinding, BaseViewModel>(
    ActivityFunctionSelectBinding::inflate, BaseViewModel::class.java
) {
    companion object {
        const val POSITION = "position"
        const val TYPE = "typeChoose"
    }

    override fun setTitleId(): Int = binding.title.layoutTitle.id

    override fun initView() {
        setTvTitle(MyDiyDialUtils.getFunctionsLocationNameByType(this, intent.getIntExtra(POSITION, 0)))
        val types = resources.getStringArray(R.array.diy_function_types).toList()
        binding.rvList.layoutManager = LinearLayoutManager(this)
        binding.rvList.adapter = TextLineAdapter({ types }) { type ->
            setResult(Activity.RESULT_OK, Intent().putExtra(POSITION, intent.getIntExtra(POSITION, 0)).putExtra(TYPE, type))
            finish()
        }
    }
}
