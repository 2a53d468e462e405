/*
 * Lists one month's workouts. load asks the repository for the month as "yyyy-MM", keeps the
 * records dated in it, and runs again on every resume and every month step. A tap fetches the
 * record's detail sections. At the first state that is not Loading, it puts the record in Global
 * and opens SportDataActivity.
 */
package com.zaldevel.infowear.ui.sport

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.zaldevel.infowear.R
import com.zaldevel.infowear.base.BaseActivity
import com.zaldevel.infowear.base.UiStateResult
import com.zaldevel.infowear.databinding.ActivitySportRecordBinding
import com.zaldevel.infowear.databinding.ItemSportRecordCommonBinding
import com.zaldevel.infowear.db.model.sport.SportModleInfo
import com.zaldevel.infowear.ui.adapter.CommonAdapter
import com.zaldevel.infowear.ui.data.Global
import com.zaldevel.infowear.utils.SportTypeUtils
import com.zaldevel.infowear.utils.TimeUtils
import com.zaldevel.infowear.viewmodel.SportModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import java.util.Calendar

/**
 * The saved workouts of one month (the server's list, else the ones kept on the phone), newest
 * first; a workout opens its detail screen.
 */
@AndroidEntryPoint(BaseActivity::class)
class SportRecordActivity : Hilt_SportRecordActivity<ActivitySportRecordBinding, SportModel>(
    ActivitySportRecordBinding::inflate, SportModel::class.java
) {
    /**
     * This starts at the current month and is moved by the prev and next buttons. Calendar carries
     * across years, so going back one month from January reaches December of the year before.
     */
    private val month: Calendar = Calendar.getInstance()
    private val records = mutableListOf<SportModleInfo>()

    override fun setTitleId(): Int = binding.title.root.id

    override fun initView() {
        setTvTitle(R.string.sport_record)
        binding.rvRecord.layoutManager = LinearLayoutManager(this)
        // The adapter gets the records list itself. load refills that same list in place and then
        // notifies, so the field must never point to another list.
        binding.rvRecord.adapter = object : CommonAdapter<SportModleInfo, ItemSportRecordCommonBinding>(records) {
            override fun createBinding(parent: ViewGroup, viewType: Int) =
                ItemSportRecordCommonBinding.inflate(layoutInflater, parent, false)

            override fun convert(v: ItemSportRecordCommonBinding, t: SportModleInfo, position: Int) {
                v.ivIcon.setImageDrawable(SportTypeUtils.getSportTypeImg(t.dataSources, t.exerciseType))
                v.tvType.text = SportTypeUtils.getSportTypeName(t.dataSources, t.exerciseType)
                v.tvStartTime.text = t.date
                v.tvTime.text = TimeUtils.millis2HHmmss(t.sportDuration * 1000L)
                v.tvCalories.text = "${t.burnCalories} ${getString(R.string.unit_calories)}"
                // The listener captures this binding's record, so a recycled row opens the record
                // it now shows.
                v.root.setOnClickListener { open(t) }
            }
        }
        binding.btnPrev.setOnClickListener { month.add(Calendar.MONTH, -1); load() }
        binding.btnNext.setOnClickListener { month.add(Calendar.MONTH, 1); load() }
    }

    override fun onResume() {
        super.onResume()
        load()
    }

    /** The workout's sections (route, points) from the server, decoded, then its detail screen. */
    private fun open(record: SportModleInfo) {
        lifecycleScope.launch {
            // The detail flow may emit several states. The flag opens the screen only once, on the
            // first non-Loading state whatever its kind, and ignores the rest.
            var opened = false
            viewModel.repository.querySportDetailsData(record).collect {
                if (it is UiStateResult.Loading || opened) return@collect
                opened = true
                // SportDataActivity takes the record from Global, so it is set before the start.
                Global.setSportRecord(record)
                startActivity(Intent(this@SportRecordActivity, SportDataActivity::class.java))
            }
        }
    }

    /** The shown month as "yyyy-MM", the form the records' dates begin with. */
    private fun monthText() = TimeUtils.date2Str(month.time, "yyyy-MM")

    private fun load() {
        val selected = monthText()
        binding.tvMonth.text = selected
        lifecycleScope.launch {
            viewModel.repository.querySportRecordData(selected).collect {
                // A result for a month no longer shown is dropped. If the user pages on before an
                // answer comes, that late answer cannot overwrite the newer month's list.
                if (it is UiStateResult.Success && selected == monthText()) {
                    records.clear()
                    // Records dated in another month are filtered out even if the repository
                    // returns them.
                    records.addAll(it.result.orEmpty().filter { r -> r.date.startsWith(selected) })
                    binding.rvRecord.adapter?.notifyDataSetChanged()
                    // An empty month shows the empty note instead of a blank list.
                    binding.tvEmpty.visibility = if (records.isEmpty()) View.VISIBLE else View.GONE
                }
            }
        }
    }
}
