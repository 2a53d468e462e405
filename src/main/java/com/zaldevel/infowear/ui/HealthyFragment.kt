package com.zaldevel.infowear.ui

import android.app.Dialog
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.zaldevel.ble.parsing.SendCmdState
import com.zaldevel.infowear.R
import com.zaldevel.infowear.base.BaseApplication
import com.zaldevel.infowear.base.BaseFragment
import com.zaldevel.infowear.base.UiStateResult
import com.zaldevel.infowear.databinding.FragmentHealthyBinding
import com.zaldevel.infowear.databinding.ItemHealthyFragmentBinding
import com.zaldevel.infowear.datasource.bean.FitnessData
import com.zaldevel.infowear.db.model.Daily
import com.zaldevel.infowear.db.model.sport.SportModleInfo
import com.zaldevel.infowear.db.model.track.TrackingLog
import com.zaldevel.infowear.dialog.DialogUtils
import com.zaldevel.infowear.ui.data.Global
import com.zaldevel.infowear.ui.healthy.ecg.EcgActivity
import com.zaldevel.infowear.ui.healthy.history.ContinuousBloodOxygenActivity
import com.zaldevel.infowear.ui.healthy.history.ContinuousStressActivity
import com.zaldevel.infowear.ui.healthy.history.DailyDataActivity
import com.zaldevel.infowear.ui.healthy.history.EffectiveStandActivity
import com.zaldevel.infowear.ui.healthy.history.HeartRateActivity
import com.zaldevel.infowear.ui.healthy.history.OfflineBloodOxygenActivity
import com.zaldevel.infowear.ui.healthy.history.OfflineStressActivity
import com.zaldevel.infowear.ui.healthy.history.SleepHistoryActivity
import com.zaldevel.infowear.ui.livedata.RefreshHealthyFragment
import com.zaldevel.infowear.ui.user.bean.TargetBean
import com.zaldevel.infowear.ui.user.utils.UnitConverUtils
import com.zaldevel.infowear.utils.DateUtils
import com.zaldevel.infowear.utils.RealTimeRefreshDataUtils
import com.zaldevel.infowear.utils.SpUtils
import com.zaldevel.infowear.utils.SportTypeUtils
import com.zaldevel.infowear.utils.TimeUtils
import com.zaldevel.infowear.utils.ToastUtils
import com.zaldevel.infowear.viewmodel.DailyModel
import com.zaldevel.infowear.viewmodel.EcgModel
import dagger.hilt.android.AndroidEntryPoint
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import org.litepal.LitePal

/**
 * Home's health tab: today's steps, distance and calories against the goals, and a card per
 * health measure. Pulling down syncs the watch; what it sends is saved and the tab reloads.
 */
@AndroidEntryPoint(BaseFragment::class)
class HealthyFragment : Hilt_HealthyFragment<FragmentHealthyBinding, DailyModel>(FragmentHealthyBindingInflater, DailyModel::class.java),
    View.OnClickListener {

    val ecgModel: EcgModel by viewModels()

    var sportDataTrackingLog: TrackingLog? = null

    /** Shown while the watch is asked for its period cycle (PhysiologicalCycleCollector). */
    val loadDialog: Dialog by lazy { DialogUtils.showLoad(requireContext()) }

    /** true from a sync request until its result. */
    var isDeviceSyncing = false

    /** Completed when the watch has sent a sync's last record (its progress reaches the total). */
    private var recordsSent = CompletableDeferred<Unit>()

    /** The saves and uploads of what the watch sent. */
    private val saving = mutableListOf<Job>()

    val timerHandler = Handler(Looper.getMainLooper())

    /** Ends a sync: the refresh stops and the tab shows what is saved. */
    val refreshTimeRunnable = Runnable {
        isDeviceSyncing = false
        if (bindingIsInitialized()) {
            binding.lyRefresh.complete()
            RefreshHealthyFragment.value = true
        }
    }

    override fun initView() {
        binding.tvDate.text = SimpleDateFormat("E, MMM d", Locale.getDefault()).format(Date())
        binding.lyRefresh.setOnRefreshListener { syncFromWatch() }
        setViewsClickListener(this, binding.ivSync, binding.tvSync, binding.llDailyData)
    }

    override fun initData() {
        Global.fillListData()
        RefreshHealthyFragment.observe(viewLifecycleOwner) {
            if (it == true) {
                refreshTarget()
                refreshDaily()
                loadHealthyItemList()
                refreshSportRecord()
            }
        }
        // What the watch sends during a sync is saved here; the tab reloads when it has synced.
        viewModel.registerFitnessDataCallBack.observe(viewLifecycleOwner) { saveFitnessData(it) }
        viewModel.registerFitnessDataCallBack()
        // the watch's period cycle opens women's health, or its settings when none is set
        viewLifecycleOwner.lifecycleScope.launch { viewModel.getPhysiologicalCycle.collect(PhysiologicalCycleCollector(this@HealthyFragment)) }
        refreshTarget()
        refreshDaily()
        loadHealthyItemList()
        refreshSportRecord()
    }

    override fun onDestroyView() {
        timerHandler.removeCallbacksAndMessages(null)
        viewModel.unRegisterFitnessDataCallBack()
        super.onDestroyView()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            binding.ivSync.id, binding.tvSync.id -> syncFromWatch()
            // Today's activity takes the watch's live figures with it
            binding.llDailyData.id -> startActivity(
                Intent(requireContext(), DailyDataActivity::class.java)
                    .putExtra("currentStepData", RealTimeRefreshDataUtils.realTimeStep)
                    .putExtra("currentCaloriesData", RealTimeRefreshDataUtils.realTimeCalories)
                    .putExtra("currentDistanceData", RealTimeRefreshDataUtils.realTimeDistance)
            )
        }
    }

    /**
     * Asks the watch for its sports (SportSyncStateCollector follows the request), then for its
     * days' records, which saveFitnessData keeps and uploads; the cards then refresh from the
     * server.
     */
    private fun syncFromWatch() {
        if (isDeviceSyncing) return
        if (!viewModel.isConnected()) {
            ToastUtils.showToast(R.string.device_no_connection)
            binding.lyRefresh.complete()
            return
        }
        isDeviceSyncing = true
        binding.lyRefresh.tag = 1
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                viewModel.repository.getFitnessSportIdsData().collect(SportSyncStateCollector(this@HealthyFragment))
                val sent = CompletableDeferred<Unit>().also { recordsSent = it }
                val listed = BaseApplication.application.deviceRepository.getDailyHistoryData().first { it !is UiStateResult.Loading }
                // the records follow the list: the server is asked once they are saved and uploaded
                if ((listed as? UiStateResult.Success)?.result == SendCmdState.SUCCEED) withTimeoutOrNull(60 * 1000L) { sent.await() }
                saving.toList().joinAll()
                // workouts the server lacks (saved off-line, or a note changed since) go up with the sync
                viewModel.repository.queryUnUploadSportRecordData()
                viewModel.refreshHealthyFromOnline().join()
            } finally {
                isDeviceSyncing = false
                timerHandler.post(refreshTimeRunnable)
            }
        }
    }

    private fun saveFitnessData(data: FitnessData) {
        if (data is FitnessData.Progress && data.progress >= data.total) recordsSent.complete(Unit)
        saving.removeAll { it.isCompleted }
        saving += viewLifecycleOwner.lifecycleScope.launch {
            val repository = viewModel.repository
            when (data) {
                is FitnessData.DailyData -> data.bean?.let {
                    repository.saveDailyData(it).collect { }
                    viewModel.queryUnUploadDailyData(true)
                }
                is FitnessData.SleepData -> data.bean?.let { keep(repository.saveSleepData(it), repository.queryUnUploadSleepData(true)) }
                is FitnessData.OffEcgData -> if (data.bean != null) OffEcgSaveAction(this@HealthyFragment, data).save()
                is FitnessData.ContinuousHeartRateData -> data.bean?.let { keep(repository.saveHeartRateData(it), repository.queryUnUploadHeartRate(true)) }
                is FitnessData.ContinuousBloodOxygenData -> data.bean?.let { keep(repository.saveBloodOxygenData(it), repository.queryUnUploadBloodOxygen(true)) }
                is FitnessData.ContinuousPressureData -> data.bean?.let { keep(repository.savePressureData(it), repository.queryUnUploadPressure(true)) }
                // spot measurements and standing hours, saved and sent as the continuous kinds
                is FitnessData.OfflineHeartRateData -> data.bean?.let { keep(repository.saveSingleHeartRateData(it), repository.queryUnUploadSingleHeartRate(true)) }
                is FitnessData.OfflineBloodOxygenData -> data.bean?.let { keep(repository.saveSingleBloodOxygenData(it), repository.queryUnUploadSingleBloodOxygen(true)) }
                is FitnessData.OfflinePressureData -> data.bean?.let { keep(repository.saveSinglePressureData(it), repository.queryUnUploadSinglePressure(true)) }
                is FitnessData.EffectiveStandingData -> data.bean?.let { keep(repository.saveEffectiveStandData(it), repository.queryUnUploadEffectiveStand(true)) }
                else -> return@launch
            }
        }
    }

    /** Runs a save, then the upload of what is still unsent (the upload is asked for once the save is done). */
    private suspend fun keep(save: Flow<*>, upload: Flow<*>) {
        save.collect { }
        upload.collect { }
    }

    private fun refreshTarget() {
        val target = TargetBean().data
        binding.unitSteps.text = getString(R.string.unit_steps)
        binding.tvTargetSteps.text = target.sportTarget
        binding.unitCalories.text = getString(R.string.unit_calories)
        binding.tvTargetCalories.text = target.consumeTarget
        binding.tvDistanceUnit.text = UnitConverUtils.showDistanceUnitStyle(requireContext())
        binding.tvTargetDistance.text = target.distanceTarget
    }

    /** Today's totals: the day saved from the watch, else the watch's live figures. */
    private fun refreshDaily() {
        val daily = LitePal.where("userId = ? and date = ?", SpUtils.getValue("USER_ID", ""), today())
            .find(Daily::class.java).firstOrNull()
        binding.tvStepCount.text = daily?.totalSteps?.ifEmpty { null } ?: RealTimeRefreshDataUtils.realTimeStep
        binding.tvCalories.text = daily?.totalCalorie?.ifEmpty { null } ?: RealTimeRefreshDataUtils.realTimeCalories
        binding.tvDistance.text = UnitConverUtils.showDistanceKmStyle(
            daily?.totalDistance?.ifEmpty { null } ?: RealTimeRefreshDataUtils.realTimeDistance
        )
    }

    /** One card per health measure, as the privacy preview shows it; a card without data says so on a tap. */
    private fun loadHealthyItemList() {
        binding.healthyItemList.removeAllViews()
        val realTime = RealTimeRefreshDataUtils.getRealTimeData()
        val cards = HealthyItemCards(requireContext())
        for (t in Global.healthyItemList) {
            val item = ItemHealthyFragmentBinding.inflate(LayoutInflater.from(requireContext()))
            item.ivivHealthyItemTop.setImageResource(t.topTitleImg)
            item.tvHealthyItemTop.text = t.topTitleText
            cards.showItem(item, t, realTime, HealthyItemLayoutListener(item, t, this))
            val noData = t.context.isEmpty() || t.context.trim() == "0"
            item.root.setOnClickListener {
                when {
                    t.topTitleText == getString(R.string.healthy_sports_list_women_health) -> womenHealth()
                    t.topTitleText == getString(R.string.healthy_ecg_title) -> startActivity(Intent(requireContext(), EcgActivity::class.java))
                    noData -> GotoDetailNoDataToast(this).show()
                    else -> gotoDetail(t)
                }
            }
            binding.healthyItemList.addView(
                item.root,
                LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            )
        }
    }

    /** Opens the history screen of a card's measure (women's health and ECG open their own above). */
    private fun gotoDetail(t: com.zaldevel.infowear.ui.healthy.bean.HealthyItemBean) {
        val screen = when (t.topTitleText) {
            getString(R.string.healthy_sports_list_sleep) -> SleepHistoryActivity::class.java
            getString(R.string.healthy_sports_list_heart) -> HeartRateActivity::class.java
            // the continuous records where the watch keeps them, else its spot measurements
            getString(R.string.healthy_sports_list_blood_oxygen) ->
                if (Global.deviceSettingBean.settingsRelated.continuous_blood_oxygen_switch) ContinuousBloodOxygenActivity::class.java
                else OfflineBloodOxygenActivity::class.java
            getString(R.string.healthy_pressure_title) ->
                if (Global.deviceSettingBean.dataRelated.continuous_pressure) ContinuousStressActivity::class.java
                else OfflineStressActivity::class.java
            getString(R.string.healthy_sports_list_effective_stand) -> EffectiveStandActivity::class.java
            else -> return
        }
        startActivity(Intent(requireContext(), screen))
    }

    /** The latest saved workout, which opens its detail (GotoDetailSportLauncher); without one, the no-sport line. */
    private fun refreshSportRecord() {
        // with its sections (track, points), as the sport records load it
        val latest = LitePal.where("userId = ?", SpUtils.getValue("USER_ID", "")).order("sportTime desc").limit(1)
            .find(SportModleInfo::class.java, true).firstOrNull()
        binding.sport.root.visibility = if (latest == null) View.GONE else View.VISIBLE
        binding.llNotSport.visibility = if (latest == null) View.VISIBLE else View.GONE
        latest ?: return
        binding.sport.ivIcon.setImageDrawable(SportTypeUtils.getSportTypeImg(latest.dataSources, latest.exerciseType))
        binding.sport.tvType.text = SportTypeUtils.getSportTypeName(latest.dataSources, latest.exerciseType)
        binding.sport.tvStartTime.text = latest.date
        binding.sport.tvTime.text = TimeUtils.millis2HHmmss(latest.sportDuration * 1000L)
        binding.sport.tvCalories.text = "${latest.burnCalories} ${getString(R.string.unit_calories)}"
        binding.sport.root.setOnClickListener {
            Global.setSportRecord(latest)
            GotoDetailSportLauncher(this).launch()
        }
    }

    /** Women's health goes through the watch's period cycle, so it needs the watch. */
    private fun womenHealth() {
        if (!viewModel.isConnected()) {
            ToastUtils.showToast(R.string.device_no_connection)
            return
        }
        viewModel.getPhysiologicalCycle()
    }

    private fun today() = DateUtils.getStringDate(System.currentTimeMillis(), "yyyy-MM-dd")
}
