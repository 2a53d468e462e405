/*
 * Shows a help center screen of collapsible sections of help topics loaded from string array
 * resources, with a search box that filters them. initData builds the full dataList through
 * initConfig and copies it into displayList, which the outer adapter holds by reference. emitData
 * then refills displayList with either the full data or a single section of matching items, and
 * calls notifyDataSetChanged. Each section row hosts a nested list whose item taps open a web page
 * through gotoWebUI, and each row's expanded state is read from the bean's isShow flag.
 */
package com.zaldevel.infowear.ui.user

import android.annotation.SuppressLint
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.zaldevel.infowear.R
import com.zaldevel.infowear.base.BaseActivity
import com.zaldevel.infowear.base.BaseViewModel
import com.zaldevel.infowear.databinding.ActivityHelpCenterBinding
import com.zaldevel.infowear.databinding.ItemHelpCenterBinding
import com.zaldevel.infowear.databinding.ItemHelpCenterTypeBinding
import com.zaldevel.infowear.expansion.closeNow
import com.zaldevel.infowear.expansion.hide
import com.zaldevel.infowear.expansion.isLightTheme
import com.zaldevel.infowear.expansion.isMIUI
import com.zaldevel.infowear.expansion.show
import com.zaldevel.infowear.ui.adapter.CommonAdapter
import com.zaldevel.infowear.ui.data.Global
import com.zaldevel.infowear.ui.user.bean.HelpCenterBean
import com.zaldevel.infowear.ui.user.bean.HelpCenterItemBean
import com.zaldevel.infowear.utils.LogUtils

class HelpCenterActivity: BaseActivity<ActivityHelpCenterBinding, BaseViewModel>(ActivityHelpCenterBinding::inflate,BaseViewModel::class.java), View.OnClickListener {

    private val tag = "HelpCenterActivity"

    /**
     * Gives BaseActivity the view id of the title layout.
     */
    override fun setTitleId(): Int {
        return binding.layoutTitle.id
    }

    /**
     * The title bar closes the screen, the feedback link opens QuestionFeedbackActivity, and the
     * search icon re-runs the search; any other view does nothing.
     */
    override fun onClick(v: View?) {
        val vId = v?.id
        if (vId == binding.tvTitleBar.id) {
            closeNow(this)
        }else if (vId == binding.tvGotoFeedback.id) {
            startActivity(Intent(this, QuestionFeedbackActivity::class.java))
        }else if (vId == binding.ivSearch.id) {
            // Drops focus and the soft keyboard, then runs the same trimmed search that typing
            // triggers, so a tap re-applies the current text.
            binding.etSearch.clearFocus()
            KeyboardUtils.hideSoftInput(this)
            emitData(binding.etSearch.text.toString().trim())
        }
    }

    override fun initView() {
        super.initView()
        setTvTitle(R.string.title_help_center)
        setViewsClickListener(this, binding.tvTitleBar, binding.ivSearch, binding.tvGotoFeedback)

        binding.etSearch.addTextChangedListener(object: TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Each edit re-runs the search on the trimmed text; clearing the box restores the full
            // list because emitData treats empty input as a reset.
            override fun afterTextChanged(s: Editable?) {
                emitData(binding.etSearch.text.toString().trim())
            }
        })
        binding.rvHelpCenter.run {
            layoutManager = LinearLayoutManager(this@HelpCenterActivity)
            setHasFixedSize(true)
            // The adapter gets displayList itself, so later clear/addAll calls on that list,
            // followed by a notify, update the screen without replacing the adapter.
            adapter = initAdapter(displayList)
        }

        KeyboardUtils.registerSoftInputChangedListener(this) {
            LogUtils.i(tag, "keyboard chance height is $it")
            // A height of 0 means the keyboard has closed, so the search field gives up focus.
            if (it == 0) {
                binding.etSearch.clearFocus()
            }
        }
    }

    /**
     * An empty input restores every section. Otherwise item titles from all sections are matched
     * by case-insensitive substring and gathered into one "related problem" section. For example,
     * "sync" matching two items shows one section of two rows, and no match hides the list and
     * shows the no-data text.
     */
    private fun emitData(input: String) {
        LogUtils.i(tag, "emit input string = $input;input is empty ? ${input.isEmpty()}")
        if (input.isEmpty()) {
            binding.run {
                rvHelpCenter.show()
                tvSearchNoData.hide()
            }
            displayList.run {
                clear()
                addAll(dataList)
            }
        }else {
            // Rebuilt on every call, so it never holds more than one section.
            searchDataList.clear()
            val helpCenterItemList = mutableListOf<HelpCenterItemBean>()
            dataList.forEach {
                it.itemList.forEach { item -> if (item.title.contains(input, true)) {
                    helpCenterItemList.add(item)
                }}
            }
            // The result section is added even when empty; the visibility switch below decides
            // whether it is seen.
            searchDataList.add(HelpCenterBean(0, getString(R.string.title_related_problem), helpCenterItemList))
            if (helpCenterItemList.isNotEmpty()) {
                binding.run {
                    rvHelpCenter.show()
                    tvSearchNoData.hide()
                }
            }else {
                binding.run {
                    rvHelpCenter.hide()
                    tvSearchNoData.show()
                }
            }
            displayList.run {
                clear()
                addAll(searchDataList)
            }
        }
        // The contents were replaced wholesale, so a full refresh is used instead of ranged
        // updates.
        binding.rvHelpCenter.adapter?.notifyDataSetChanged()
    }

    override fun initData() {
        super.initData()
        // Clearing first keeps a repeated initData call from duplicating the ten sections, which
        // are added in this fixed order.
        dataList.run {
            clear()
            add(initConfig(R.array.help_bind_hint_array, R.array.help_bind_hint_url_array, R.array.help_bind_hint_track_array))
            // On MIUI the -1 matches no index, so nothing is skipped; elsewhere the notification
            // entry at title index 2 is dropped.
            add(initConfig(R.array.help_notification_hint_array, R.array.help_notification_hint_url_array, R.array.help_notification_hint_track_array, if (isMIUI()) -1 else 2))
            add(initConfig(R.array.help_sync_hint_array, R.array.help_sync_hint_url_array, R.array.help_sync_hint_track_array))
            add(initConfig(R.array.help_weather_hint_array, R.array.help_weather_hint_url_array, R.array.help_weather_hint_track_array))
            add(initConfig(R.array.help_power_hint_array, R.array.help_power_hint_url_array, R.array.help_power_hint_track_array))
            add(initConfig(R.array.help_dial_hint_array, R.array.help_dial_hint_url_array, R.array.help_dial_hint_track_array))
            add(initConfig(R.array.help_health_hint_array, R.array.help_health_hint_url_array, R.array.help_health_hint_track_array))
            add(initConfig(R.array.help_use_hint_array, R.array.help_use_hint_url_array, R.array.help_use_hint_track_array))
            add(initConfig(R.array.help_device_hint_array, R.array.help_device_hint_url_array, R.array.help_device_hint_track_array))
            add(initConfig(R.array.help_gps_hint_array, R.array.help_gps_hint_url_array, R.array.help_gps_hint_track_array))
        }
        displayList.run {
            clear()
            addAll(dataList)
        }
        // Logs the built sections as JSON through the library logger instead of the app's
        // LogUtils.
        com.blankj.utilcode.util.LogUtils.i(tag, "config json = ${GsonUtils.toJson(dataList)}")
        binding.rvHelpCenter.adapter?.notifyDataSetChanged()
    }

    /**
     * Builds a section from the string arrays: index 0 is the section title, later entries are items
     * whose url and track id sit one index lower. The entry at [continueIndex] is skipped.
     */
    private fun initConfig(hintArrayId: Int, hintArrayUrlId: Int, hintArrayTrackId: Int, continueIndex: Int = -1): HelpCenterBean {
        // The url and track arrays must have at least one entry fewer than the title array, or
        // indexing throws, and every track entry must parse as an Int. With titles [S, A, B], urls
        // [u1, u2] and tracks ["5", "6"], the result is section S with items (1, A, u1, 5) and (2,
        // B, u2, 6).
        val titleArray = resources.getStringArray(hintArrayId)
        val urlArray = resources.getStringArray(hintArrayUrlId)
        val trackArray = resources.getStringArray(hintArrayTrackId)
        val itemList = mutableListOf<HelpCenterItemBean>()
        var helpCenter: HelpCenterBean? = null
        for (i in titleArray.indices) {
            val title = titleArray[i]
            if (i == 0) {
                helpCenter = HelpCenterBean(0, title, itemList)
                // The section gets a fresh mutable item list right after construction, and the
                // items below are added to that list.
                helpCenter.itemList = mutableListOf()
            }else {
                // A skipped entry leaves a gap in item ids, because ids stay equal to title
                // indices.
                if (i == continueIndex) continue
                val pair = urlArray[i - 1]
                val trackId = trackArray[i - 1]
                helpCenter?.itemList?.add(HelpCenterItemBean(i, title, false, pair, trackId.toInt()))
            }
        }
        // An empty title array leaves helpCenter null, so this assertion throws.
        return helpCenter!!
    }

    private fun initAdapter(list: List<HelpCenterBean>): CommonAdapter<HelpCenterBean, ItemHelpCenterBinding> {
        return object : CommonAdapter<HelpCenterBean, ItemHelpCenterBinding>(list) {
            override fun createBinding(parent: ViewGroup, viewType: Int): ItemHelpCenterBinding {
                return ItemHelpCenterBinding.inflate(layoutInflater, parent, false)
            }

            @SuppressLint("NotifyDataSetChanged")
            override fun convert(v: ItemHelpCenterBinding, t: HelpCenterBean, position: Int) {
                v.tvItemLeft.text = t.title
                // Binding always redraws from isShow: an expanded row shows its nested list with
                // an up arrow, a collapsed row hides it with a down arrow.
                if (t.isShow) {
                    v.rvHelpCenterItem.show()
                    v.ivRightIcon.setImageResource(R.mipmap.arrow_grey_up)
                }else {
                    v.rvHelpCenterItem.hide()
                    v.ivRightIcon.setImageResource(R.mipmap.arrow_grey_down)
                }
                v.ivRightIcon.setOnClickListener {
                    // Visibility switches at once, and the flag is flipped on the displayed bean.
                    // The rotation holds its end state through fillAfter, and when it ends a full
                    // rebind redraws the arrow icon and visibility from the new flag.
                    if (t.isShow) v.rvHelpCenterItem.hide() else v.rvHelpCenterItem.show()
                    val animation = AnimationUtils.loadAnimation(this@HelpCenterActivity, R.anim.rotate_up)
                    // t is a row of displayList, so indexOf finds its position there.
                    val index = displayList.indexOf(t)
                    displayList[index].isShow = !t.isShow
                    animation.fillAfter = true
                    animation.setAnimationListener(object : Animation.AnimationListener {
                        override fun onAnimationStart(animation: Animation?) {
                        }

                        override fun onAnimationEnd(animation: Animation?) {
                            binding.rvHelpCenter.adapter?.notifyDataSetChanged()
                        }

                        override fun onAnimationRepeat(animation: Animation?) {
                        }
                    })
                    v.ivRightIcon.startAnimation(animation)
                }
                // The nested list gets a new layout manager and adapter each time its outer row is
                // bound, built over that section's itemList.
                v.rvHelpCenterItem.run {
                    layoutManager = LinearLayoutManager(this@HelpCenterActivity)
                    setHasFixedSize(true)
                    adapter = object : CommonAdapter<HelpCenterItemBean, ItemHelpCenterTypeBinding>(t.itemList) {
                        override fun createBinding(
                            parent: ViewGroup,
                            viewType: Int
                        ): ItemHelpCenterTypeBinding {
                            return ItemHelpCenterTypeBinding.inflate(layoutInflater, parent, false)
                        }

                        override fun convert(
                            v: ItemHelpCenterTypeBinding,
                            item: HelpCenterItemBean,
                            position: Int
                        ) {
                            v.tvContent.text = item.title
                            v.root.setOnClickListener {
                                // The section title, not the item title, becomes the web page
                                // title.
                                gotoWebUI(t.title, item.url, item.trackId)
                            }
                        }
                    }
                }
            }
        }
    }

    fun gotoWebUI(webTitle: String, url: String, trackId: Int) {
        // The link is built as base URL + item path + language query + skin, where skin is 1 when
        // the theme is not light and 0 otherwise. For example, path "a.html", language "en" and a
        // dark theme give base + "a.html?language=en&skin=1".
        gotoWeb(webTitle, "${Global.helpBaseUrl}$url?language=${Global.helpLanguage}&skin=${if (!isLightTheme(this)) 1 else 0}", trackId)
    }

    /**
     * Shared with the outer adapter; it holds either all sections or the single search result
     * section.
     */
    val displayList = mutableListOf<HelpCenterBean>()
    /**
     * Full set of sections, built once in initData and never changed by searches.
     */
    private val dataList = mutableListOf<HelpCenterBean>()
    /**
     * Working list for search results, copied into displayList.
     */
    private val searchDataList = mutableListOf<HelpCenterBean>()

}
