/*
 * Shows a help-and-feedback screen as a vertical list built from two parallel resource arrays, one
 * of labels and one of icon resource ids. initView wires the title back button and then builds the
 * list: fillData fills the shared list before the adapter is attached. Each row's click compares
 * its displayed label with two string resources to choose which screen to open.
 */
package com.zaldevel.infowear.ui.user

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.zaldevel.infowear.R
import com.zaldevel.infowear.base.BaseActivity
import com.zaldevel.infowear.base.BaseViewModel
import com.zaldevel.infowear.databinding.ActivityHelpAndFeedbackMainBinding
import com.zaldevel.infowear.databinding.ItemUserInfoBinding
import com.zaldevel.infowear.ui.adapter.CommonAdapter

/**
 * 首页帮助与反馈
 */
class HelpAndFeedbackMainActivity :
    BaseActivity<ActivityHelpAndFeedbackMainBinding, BaseViewModel>(
        ActivityHelpAndFeedbackMainBinding::inflate, BaseViewModel::class.java
    ), View.OnClickListener {

    /**
     * Rows shared by fillData and the adapter, which receives this same list instance. Each map
     * holds "content" (a label string) and "img" (a drawable resource id).
     */
    private val list = mutableListOf<MutableMap<String, *>>()
    override fun onClick(v: View?) {
        when (v?.id) {
            // Tapping this title view closes the screen.
            binding.appCompatTextView2.id -> {
                finish()
            }
        }
    }

    override fun initView() {
        binding.appCompatTextView2.setOnClickListener(this)
        initRv()
    }

    override fun initData() {
    }

    /**
     * Turns off the keyboard and dark-font settings before returning the title layout id to the
     * base class.
     */
    override fun setTitleId(): Int {
        setKeyBoard(false)
        setDarkFont(false)
        return binding.layoutTitle.id
    }

    private fun initRv() {
        // The list must be filled before the adapter is created, so the first layout already has
        // every row.
        fillData()
        binding.rvList.layoutManager = LinearLayoutManager(this)
        binding.rvList.setHasFixedSize(true)
        binding.rvList.adapter = initAdapter()
    }

    private fun fillData() {
        list.clear()
        var map: MutableMap<String, *>
        // The name array sets the loop count; if the image array is shorter, getResourceId returns
        // the 0 default for the missing indexes.
        val nameList = resources.getStringArray(R.array.helpAndFeedbackNameList)
        val imgList = resources.obtainTypedArray(R.array.helpAndFeedbackImgList)
        for (dex in nameList.indices) {
            map = HashMap<String, Any>()
            map["content"] = nameList[dex]
            map["img"] = imgList.getResourceId(dex, 0)
            list.add(map)
        }
        // Releases the TypedArray once the loop has copied its ids into the maps.
        imgList.recycle()
    }

    private fun initAdapter() =
        object :
            CommonAdapter<MutableMap<String, *>, ItemUserInfoBinding>(list) {
            override fun createBinding(parent: ViewGroup, viewType: Int) =
                ItemUserInfoBinding.inflate(layoutInflater, parent, false)

            override fun convert(
                v: ItemUserInfoBinding,
                t: MutableMap<String, *>,
                position: Int
            ) {
                v.tvItemLeft.text = t["content"].toString()
                v.ivItemLeft.setImageResource((t["img"] as Int))
                v.tvItemRight.visibility = View.GONE
                v.cslItemUserInfoParent.setOnClickListener {
                    try {
                        // Routing matches the trimmed on-screen text against string resources, so
                        // entries in helpAndFeedbackNameList must equal those strings exactly. A
                        // row with any other label does nothing when tapped.
                        when (v.tvItemLeft.text.trim().toString()) {
                            ////问题反馈
                            getString(R.string.question_feedback) -> {
                                startActivity(
                                    Intent(
                                        this@HelpAndFeedbackMainActivity,
                                        QuestionFeedbackActivity::class.java
                                    )
                                )
                            }
                            //常见问题
                            getString(R.string.common_question_help) -> {
                                startActivity(
                                    Intent(
                                        this@HelpAndFeedbackMainActivity,
                                        HelpCenterActivity::class.java
                                    )
                                )
                            }
                        }
                    } catch (e: Exception) {
                        // A failure to start an activity is only printed, and the screen stays
                        // open.
                        e.printStackTrace()
                    }
                }
            }
        }
}
