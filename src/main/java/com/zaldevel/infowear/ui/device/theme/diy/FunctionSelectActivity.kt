/*
 * Shows one slot's element pictures in a four-column grid and returns the tapped one's index as
 * the slot's new type. The slot comes in POSITION and the picture file paths in ELEMENTS. A tap
 * sends the same position back with TYPE and finishes with RESULT_OK; leaving without a tap
 * returns no result.
 */
package com.zaldevel.infowear.ui.device.theme.diy

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.recyclerview.widget.GridLayoutManager
import com.zaldevel.infowear.base.BaseActivity
import com.zaldevel.infowear.base.BaseViewModel
import com.zaldevel.infowear.databinding.ActivityFunctionSelectBinding
import com.zaldevel.infowear.ui.adapter.DiyItemAdapter
import com.zaldevel.infowear.ui.device.bean.diydial.DiyOverlayBean
import com.zaldevel.infowear.ui.device.bean.diydial.MyDiyDialUtils
import dagger.hilt.android.AndroidEntryPoint

/**
 * Picks what a DIY dial's slot shows among the slot's own elements (their pictures, given as
 * files in ELEMENTS); the chosen element's index goes back to DiyDialActivity as the slot's type.
 */
@AndroidEntryPoint(BaseActivity::class)
class FunctionSelectActivity : Hilt_FunctionSelectActivity<ActivityFunctionSelectBinding, BaseViewModel>(
    ActivityFunctionSelectBinding::inflate, BaseViewModel::class.java
) {
    /**
     * Extra keys shared with DiyDialActivity for both the request and the result.
     */
    companion object {
        const val POSITION = "position"
        const val TYPE = "typeChoose"
        const val ELEMENTS = "elements"
    }

    override fun setTitleId(): Int = binding.title.layoutTitle.id

    override fun initView() {
        // The title names the slot by its position; a missing position reads as 0.
        setTvTitle(MyDiyDialUtils.getFunctionsLocationNameByType(this, intent.getIntExtra(POSITION, 0)))
        val elements = intent.getStringArrayListExtra(ELEMENTS).orEmpty().map { file ->
            val picture = BitmapFactory.decodeFile(file) ?: Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
            DiyOverlayBean(picture, picture, false)
        }
        binding.rvList.layoutManager = GridLayoutManager(this, 4)
        // The returned type is the grid index, which equals the element's index in ELEMENTS
        // because no element is dropped.
        binding.rvList.adapter = DiyItemAdapter(this, elements) { type ->
            setResult(Activity.RESULT_OK, Intent().putExtra(POSITION, intent.getIntExtra(POSITION, 0)).putExtra(TYPE, type))
            finish()
        }
    }
}
