/*
 * Fills a sport-record detail screen with summary figures and curve charts for the record held in
 * Global.sportRecord. initData picks one path by dataSources and, for device records, by the
 * SportParsing.isData checks. Each path shows the matching layouts, writes summary text, and
 * passes parsed point lists to showChart or showSwimChart. Those reveal layouts and squeeze or
 * stretch the samples into 16 or 17 x positions before calling setParameter on the chart views.
 * When the heart layout is shown, showHeartView builds five zone rows into mSportHeartRangeData,
 * and setHeartData turns zone durations into percentages for the adapter created in initView.
 * createDataBitMap renders the data view to a bitmap unless isNoData was set.
 */
package com.zaldevel.infowear.ui.sport

import android.graphics.Bitmap
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.zaldevel.ble.bean.DevSportInfoBean
import com.zaldevel.ble.parsing.SportParsing
import com.zaldevel.ble.utils.UnitConversionUtils
import com.zaldevel.infowear.R
import com.zaldevel.infowear.base.BaseFragment
import com.zaldevel.infowear.base.BaseActivity
import com.zaldevel.infowear.databinding.FragmentSportChartBinding
import com.zaldevel.infowear.databinding.ItemSportHeartRangeBinding
import com.zaldevel.infowear.db.model.sport.SportModleInfo
import com.zaldevel.infowear.expansion.isLightTheme
import com.zaldevel.infowear.ui.adapter.CommonAdapter
import com.zaldevel.infowear.ui.data.Global
import com.zaldevel.infowear.ui.sport.bean.SportHeartRangeBean
import com.zaldevel.infowear.ui.user.bean.UserBean
import com.zaldevel.infowear.utils.AppUtils
import com.zaldevel.infowear.utils.DisplayUtil
import com.zaldevel.infowear.utils.SpannableStringTool
import com.zaldevel.infowear.utils.TimeUtils
import com.zaldevel.infowear.utils.manager.DevSportManager
import com.zaldevel.infowear.viewmodel.SportModel
import dagger.hilt.android.AndroidEntryPoint
import kotlin.math.roundToInt

/**
 * 运动数据图表
 */
@AndroidEntryPoint(BaseFragment::class)
class SportChartFragment: Hilt_SportChartFragment<FragmentSportChartBinding, SportModel>(FragmentSportChartBinding::inflate, SportModel::class.java), View.OnClickListener {

    /**
     * Set from Global.sportRecord in initData and read with !! by every later helper. showChart,
     * fillChart, showSwimChart, showHeartView, setHeartData and the capacity helpers' callers must
     * therefore run only after initData has found a non-null record.
     */
    private var sportModelInfo: SportModleInfo? = null
    /**
     * Backing list shared with the heart-zone adapter from initHeartAdapter. showHeartView appends
     * five zone rows to it and setHeartData fills their time and percentage before notifying the
     * adapter. Each showHeartView call appends another five rows; the list is never cleared here.
     */
    private val mSportHeartRangeData = mutableListOf<SportHeartRangeBean>()
    /**
     * Set to true when there is no record, or when the chosen section is missing or has no point
     * data. createDataBitMap then returns null instead of rendering the data view. Nothing in this
     * class sets it back to false.
     */
    private var isNoData = false

    /**
     * Both targets open a help page through the host activity's gotoWeb. The cast needs the
     * fragment to be hosted by a BaseActivity subclass; any other host throws ClassCastException.
     * The query carries Global.helpLanguage, a skin value of 1 when isLightTheme() is false and 0
     * otherwise, and the main_app_name string.
     */
    override fun onClick(v: View?) {
        when(v?.id) {
            // Heart-rate-range help, titled with the heart_rate_range string.
            binding.heartLayout.heartRRLayout.tvHrr.id -> {
                (requireActivity() as BaseActivity<*, *>).gotoWeb(getString(R.string.heart_rate_range), Global.helpBaseUrl + "explain/heartRateRange.html?language=" + Global.helpLanguage + "&skin=" + (if (!isLightTheme()) 1 else 0) + "&appName=" + getString(R.string.main_app_name), 3)
            }
            // Cadence and stride help, titled with the sport_data_type_step_rate string; the query
            // parameters are built the same way as the heart-rate link.
            binding.stepLayout.tvCadence.id -> {
                (requireActivity() as BaseActivity<*, *>).gotoWeb(getString(R.string.sport_data_type_step_rate), Global.helpBaseUrl + "explain/cadenceStrideLength.html?language=" + Global.helpLanguage + "&skin=" + (if (!isLightTheme()) 1 else 0) + "&appName=" + getString(R.string.main_app_name), 3)
            }
        }
    }

    /**
     * Wires both help links to onClick and prepares the heart-zone RecyclerView. The adapter is
     * built over mSportHeartRangeData while that list is still empty, so rows only appear once
     * setHeartData calls notifyDataSetChanged.
     */
    override fun initView() {
        super.initView()
        setViewsClickListener(this, binding.heartLayout.heartRRLayout.tvHrr, binding.stepLayout.tvCadence)
        // The pace chart gets setType(1) here and again in the phone-data path; the speed chart
        // gets setType(2) in that path.
        binding.minkmLayout.mPaceCurveChartView.setType(1)
        binding.heartLayout.heartRRLayout.recycler.run {
            layoutManager = LinearLayoutManager(context)
            setHasFixedSize(true)
            // initHeartAdapter binds to the same list instance that showHeartView later fills, so
            // the list must not be replaced, only mutated.
            adapter = initHeartAdapter()
        }
    }

    /**
     * Chooses what to draw by dataSources. 0 plots pace and speed straight from the phone's
     * comma-separated strings. 2 tests the exercise type in the order isData1, isData3, isData2,
     * isData4, isData5, isData12, and falls back to the swimming section; each of those branches
     * returns once it has drawn. Any other dataSources value leaves the screen as laid out after
     * the record check.
     */
    override fun initData() {
        super.initData()
        sportModelInfo = Global.sportRecord
        // A null record is the only case that makes the no-data layout visible here. The later
        // empty-data returns only set isNoData and leave the layout's visibility unchanged.
        if (sportModelInfo == null) {
            binding.noData.layoutNoData.visibility = View.VISIBLE
            isNoData = true
            return
        }
        /**设置手机数据*/
        if (sportModelInfo!!.dataSources == 0) {
            AppUtils.tryBlock {
                binding.noData.layoutNoData.visibility = View.GONE
                // x holds the shared horizontal positions, y collects pace values and y2 collects
                // speed values.
                val x = mutableListOf<Double>()
                val y = mutableListOf<Double>()
                val y2 = mutableListOf<Double>()
                binding.minkmLayout.root.visibility = View.VISIBLE
                binding.minkmLayout.mPaceCurveChartView.setType(1)
                // Phone-sourced records (dataSources 0) need a non-null exerciseApp; the !! throws
                // otherwise.
                val exerciseApp = sportModelInfo!!.exerciseApp!!
                // The Int overload of calculateMinKm formats a single stored pace value. The
                // device paths below instead compute the average from duration and distance with
                // the two-argument overload.
                binding.minkmLayout.tvAvgMinKm.text = DevSportManager.calculateMinKm(exerciseApp.avgPace.toInt())
                binding.minkmLayout.tvMinMinKm.text = DevSportManager.calculateMinKm(exerciseApp.minPace.toInt())
                binding.minkmLayout.tvMaxMinKm.text = DevSportManager.calculateMinKm(exerciseApp.maxPace.toInt())
                val pace = exerciseApp.paceDatas
                val strPace = pace.split(",")
                /**每两个值之间的间隔*/
                val average = sportModelInfo!!.sportDuration / 60.0 / strPace.size
                // Spacing example: sportDuration 1800 with 30 entries gives average = 1800 / 60.0
                // / 30 = 1.0, so x runs 0.0, 1.0 … 29.0. Unlike fillChart, this phone curve starts
                // at 0 rather than one interval in.
                for (i in strPace.indices) {
                    x.add(i * average)
                    // Pace values are multiplied by 1.61 when getDeviceUnit() is not 0, while the
                    // speed values below are divided by 1.61. Unit 0 leaves both unchanged; for
                    // example, a pace entry of 5.0 becomes 8.05 under the other unit.
                    y.add(strPace[i].toDouble() * if (AppUtils.getDeviceUnit() == 0) 1.0 else 1.61)
                }

                // The speed layout is revealed here as well, so phone records always show both the
                // pace and the speed curve.
                binding.minkmLayout.mPaceCurveChartView.setParameter(x, y)
                binding.speedLayout.root.visibility = View.VISIBLE
                binding.speedLayout.mSpeedCurveChartView.setType(2)
                // The average and maximum speed texts put the stored value in 24f, followed by a
                // 12f unit made of unit_distance_0 or unit_distance_1 (chosen by getDeviceUnit()),
                // a slash and the hour label.
                binding.speedLayout.tvAvgSpeed.text = SpannableStringTool.get()
                    .append(exerciseApp.avgSpeed)
                    .setFontSize(24f)
                    .append(" ").append(if (AppUtils.getDeviceUnit() == 0) getString(R.string.unit_distance_0) else getString(R.string.unit_distance_1)).setFontSize(12f)
                    .append("/").setFontSize(12f)
                    .append(getString(R.string.h)).setFontSize(12f)
                    .create()
                binding.speedLayout.tvMaxSpeed.text = SpannableStringTool.get()
                    .append(exerciseApp.maxSpeed)
                    .setFontSize(24f)
                    .append(" ").append(if (AppUtils.getDeviceUnit() == 0) getString(R.string.unit_distance_0) else getString(R.string.unit_distance_1)).setFontSize(12f)
                    .append("/").setFontSize(12f)
                    .append(getString(R.string.h)).setFontSize(12f)
                    .create()

                // x is cleared and refilled because speedDatas can hold a different number of
                // entries than paceDatas. Its spacing, average2, is therefore recomputed from the
                // speed entry count.
                x.clear()
                val speed = exerciseApp.speedDatas
                val strSpeed = speed.split(",")
                /*每两个值之间的间隔*/
                val average2 = sportModelInfo!!.sportDuration / 60.0 / strSpeed.size
                for (i in strSpeed.indices) {
                    x.add(i * average2)
                    // Example: a speed entry of 16.1 with getDeviceUnit() not 0 becomes 16.1 /
                    // 1.61 = 10.0; with unit 0 it stays 16.1.
                    y2.add(strSpeed[i].toDouble() / (if (AppUtils.getDeviceUnit() == 0) 1.0 else 1.61))
                }

                binding.speedLayout.mSpeedCurveChartView.setParameter(x, y2)
            }
        }
        /**设置设备数据*/
        if (sportModelInfo!!.dataSources == 2) {
            /**室外*/
            if (SportParsing.isData1(sportModelInfo!!.exerciseType!!.toInt())) {
                // This branch reads exerciseOutdoor. A missing section or empty point string marks
                // the record as having no data and stops without drawing anything.
                val exerciseOutdoor = sportModelInfo!!.exerciseOutdoor
                if (exerciseOutdoor == null || exerciseOutdoor.recordPointSportData.isEmpty()) {
                    isNoData = true
                    return
                }
                binding.noData.layoutNoData.visibility = View.GONE
                // parsingPointData turns the stored point string into RecordPointSportData entries
                // according to the record version. The same version string goes on to showChart,
                // where "3" switches the step series to cadence.
                val sportParsing = DevSportManager.parsingPointData(sportModelInfo!!.exerciseType, exerciseOutdoor.recordPointVersion, exerciseOutdoor.recordPointSportData)
                LogUtils.d("TAG", "sportParsing == " + GsonUtils.toJson(sportParsing))
                // Types 0, 2 and 3 reveal the pace, step and heart layouts. 5 has no case in
                // showChart's when, so it changes nothing.
                showChart(sportParsing, exerciseOutdoor.recordPointVersion, 0, 2, 3, 5)

                AppUtils.tryBlock {
                    // Each heart figure is the stored report value in 24f followed by the bpm unit
                    // in 14f; the three lines differ only in the field they read.
                    binding.heartLayout.tvAvgHeart.text = SpannableStringTool.get().append(exerciseOutdoor.reportAvgHeart).setFontSize(24f).append(" ").append(getString(R.string.hr_unit_bpm)).setFontSize(14f).create()
                    binding.heartLayout.tvMinHeart.text = SpannableStringTool.get().append(exerciseOutdoor.reportMinHeart).setFontSize(24f).append(" ").append(getString(R.string.hr_unit_bpm)).setFontSize(14f).create()
                    binding.heartLayout.tvMaxHeart.text = SpannableStringTool.get().append(exerciseOutdoor.reportMaxHeart).setFontSize(24f).append(" ").append(getString(R.string.hr_unit_bpm)).setFontSize(14f).create()
                }
                AppUtils.tryBlock {
                    // Average pace comes from sportDuration multiplied by 1000 together with
                    // reportDistance, while the min and max texts use the stored paces. tvMinMinKm
                    // shows reportSlowestPace and tvMaxMinKm shows reportFastPace.
                    binding.minkmLayout.tvAvgMinKm.text = DevSportManager.calculateMinKm(sportModelInfo!!.sportDuration.toLong() * 1000, exerciseOutdoor.reportDistance.toFloat())
                    binding.minkmLayout.tvMinMinKm.text = DevSportManager.calculateMinKm(exerciseOutdoor.reportSlowestPace.toInt())
                    binding.minkmLayout.tvMaxMinKm.text = DevSportManager.calculateMinKm(exerciseOutdoor.reportFastPace.toInt())
                }
                AppUtils.tryBlock {
                    // Steps per minute are reportTotalStep divided by sportDuration / 60.0, then
                    // truncated. For example, 4500 steps with sportDuration 1800 gives 4500 / 30 =
                    // 150; zero steps skips the division and shows 0.
                    val pace = if (exerciseOutdoor.reportTotalStep.toInt() != 0) {
                        (exerciseOutdoor.reportTotalStep.toDouble() / (sportModelInfo!!.sportDuration / 60.0)).toInt()
                    } else 0
                    if (exerciseOutdoor.reportTotalStep.toInt() != 0) {
                        // 步幅不显示，这里只解析数据
                        exerciseOutdoor.reportDistance.toFloat()
                        exerciseOutdoor.reportTotalStep.toInt()
                        AppUtils.getDeviceUnit()
                    }
                    binding.stepLayout.tvAvgStep.text = SpannableStringTool.get().append(pace.toString()).setFontSize(24f).append(getString(R.string.unit_steps) + "/" + getString(R.string.avg_min)).setFontSize(14f).create()
                    // The maximum step figure is reportMaxStepSpeed shown as stored, with the same
                    // steps-per-minute unit as the average.
                    binding.stepLayout.tvMaxStep.text = SpannableStringTool.get().append(exerciseOutdoor.reportMaxStepSpeed).setFontSize(24f).append(getString(R.string.unit_steps) + "/" + getString(R.string.avg_min)).setFontSize(14f).create()
                }
                return
            }
            // Also reads exerciseOutdoor but charts only heart (3) and calories (4); 5 is ignored
            // by showChart. The summary sets calorie texts instead of pace and step texts.
            if (SportParsing.isData3(sportModelInfo!!.exerciseType!!.toInt())) {
                val exerciseOutdoor = sportModelInfo!!.exerciseOutdoor
                if (exerciseOutdoor == null || exerciseOutdoor.recordPointSportData.isEmpty()) {
                    isNoData = true
                    return
                }
                binding.noData.layoutNoData.visibility = View.GONE
                val sportParsing = DevSportManager.parsingPointData(sportModelInfo!!.exerciseType, exerciseOutdoor.recordPointVersion, exerciseOutdoor.recordPointSportData)
                LogUtils.d("TAG", "sportParsing == " + GsonUtils.toJson(sportParsing))
                showChart(sportParsing, exerciseOutdoor.recordPointVersion, 3, 4, 5)
                AppUtils.tryBlock {
                    binding.heartLayout.tvAvgHeart.text = SpannableStringTool.get().append(exerciseOutdoor.reportAvgHeart).setFontSize(24f).append(" ").append(getString(R.string.hr_unit_bpm)).setFontSize(14f).create()
                    binding.heartLayout.tvMinHeart.text = SpannableStringTool.get().append(exerciseOutdoor.reportMinHeart).setFontSize(24f).append(" ").append(getString(R.string.hr_unit_bpm)).setFontSize(14f).create()
                    binding.heartLayout.tvMaxHeart.text = SpannableStringTool.get().append(exerciseOutdoor.reportMaxHeart).setFontSize(24f).append(" ").append(getString(R.string.hr_unit_bpm)).setFontSize(14f).create()
                }
                AppUtils.tryBlock {
                    // Calories per minute are burnCalories / (sportDuration / 60.0), truncated to
                    // Int; for example, 300 calories over 1800 gives 300 / 30 = 10.
                    val avgCalories = (sportModelInfo!!.burnCalories / (sportModelInfo!!.sportDuration / 60.0)).toInt()
                    binding.calLayout.tvAvgCalories.text = SpannableStringTool.get().append(avgCalories.toString()).setFontSize(24f).append(getString(R.string.unit_calories) + "/" + getString(R.string.avg_min)).setFontSize(14f).create()
                    // The total is burnCalories as stored, with a space before the calories unit.
                    binding.calLayout.tvCalories.text = SpannableStringTool.get().append(sportModelInfo!!.burnCalories.toString()).setFontSize(24f).append(" ").append(getString(R.string.unit_calories)).setFontSize(14f).create()
                }

                return
            }
            /**室内*/
            if (SportParsing.isData2(sportModelInfo!!.exerciseType!!.toInt())) {
                // This branch mirrors the isData1 path but reads exerciseIndoor.
                val exerciseIndoor = sportModelInfo!!.exerciseIndoor
                if (exerciseIndoor == null || exerciseIndoor.recordPointSportData.isEmpty()) {
                    isNoData = true
                    return
                }
                binding.noData.layoutNoData.visibility = View.GONE
                val sportParsing = DevSportManager.parsingPointData(sportModelInfo!!.exerciseType, exerciseIndoor.recordPointVersion, exerciseIndoor.recordPointSportData)
                // Types 0, 2 and 3 reveal the pace, step and heart layouts, as in the isData1
                // path.
                showChart(sportParsing, exerciseIndoor.recordPointVersion, 0, 2, 3)
                AppUtils.tryBlock {
                    binding.heartLayout.tvAvgHeart.text = SpannableStringTool.get().append(exerciseIndoor.reportAvgHeart).setFontSize(24f).append(" ").append(getString(R.string.hr_unit_bpm)).setFontSize(14f).create()
                    binding.heartLayout.tvMinHeart.text = SpannableStringTool.get().append(exerciseIndoor.reportMinHeart).setFontSize(24f).append(" ").append(getString(R.string.hr_unit_bpm)).setFontSize(14f).create()
                    binding.heartLayout.tvMaxHeart.text = SpannableStringTool.get().append(exerciseIndoor.reportMaxHeart).setFontSize(24f).append(" ").append(getString(R.string.hr_unit_bpm)).setFontSize(14f).create()
                }
                AppUtils.tryBlock {
                    // The pace summary is computed as in the outdoor path, from duration × 1000
                    // and reportDistance plus the stored slowest and fastest paces.
                    binding.minkmLayout.tvAvgMinKm.text = DevSportManager.calculateMinKm(sportModelInfo!!.sportDuration.toLong() * 1000, exerciseIndoor.reportDistance.toFloat())
                    binding.minkmLayout.tvMinMinKm.text = DevSportManager.calculateMinKm(exerciseIndoor.reportSlowestPace.toInt())
                    binding.minkmLayout.tvMaxMinKm.text = DevSportManager.calculateMinKm(exerciseIndoor.reportFastPace.toInt())
                }
                AppUtils.tryBlock {
                    // The same per-minute step formula as the outdoor path; for example, 3000
                    // steps over 1200 gives 3000 / 20 = 150.
                    val pace = if (exerciseIndoor.reportTotalStep.toInt() != 0) {
                        (exerciseIndoor.reportTotalStep.toDouble() / (sportModelInfo!!.sportDuration / 60.0)).toInt()
                    } else 0
                    if (exerciseIndoor.reportTotalStep.toInt() != 0) {
                        // 步幅不显示，这里只解析数据
                        exerciseIndoor.reportDistance.toFloat()
                        exerciseIndoor.reportTotalStep.toInt()
                        AppUtils.getDeviceUnit()
                    }
                    binding.stepLayout.tvAvgStep.text = SpannableStringTool.get().append(pace.toString()).setFontSize(24f).append(getString(R.string.unit_steps) + "/" + getString(R.string.avg_min)).setFontSize(14f).create()
                    binding.stepLayout.tvMaxStep.text = SpannableStringTool.get().append(exerciseIndoor.reportMaxStepSpeed).setFontSize(24f).append(getString(R.string.unit_steps) + "/" + getString(R.string.avg_min)).setFontSize(14f).create()
                }
                return
            }
            if (SportParsing.isData4(sportModelInfo!!.exerciseType!!.toInt())) {
                // This branch mirrors the isData3 path with exerciseIndoor: only the heart and
                // calorie layouts are revealed and filled.
                val exerciseIndoor = sportModelInfo!!.exerciseIndoor
                if (exerciseIndoor == null || exerciseIndoor.recordPointSportData.isEmpty()) {
                    isNoData = true
                    return
                }
                binding.noData.layoutNoData.visibility = View.GONE
                val sportParsing = DevSportManager.parsingPointData(sportModelInfo!!.exerciseType, exerciseIndoor.recordPointVersion, exerciseIndoor.recordPointSportData)
                // Types 3 and 4 reveal the heart and calorie layouts; fillChart still computes and
                // sets data on all five chart views.
                showChart(sportParsing, exerciseIndoor.recordPointVersion, 3, 4)
                AppUtils.tryBlock {
                    binding.heartLayout.tvAvgHeart.text = SpannableStringTool.get().append(exerciseIndoor.reportAvgHeart).setFontSize(24f).append(" ").append(getString(R.string.hr_unit_bpm)).setFontSize(14f).create()
                    binding.heartLayout.tvMinHeart.text = SpannableStringTool.get().append(exerciseIndoor.reportMinHeart).setFontSize(24f).append(" ").append(getString(R.string.hr_unit_bpm)).setFontSize(14f).create()
                    binding.heartLayout.tvMaxHeart.text = SpannableStringTool.get().append(exerciseIndoor.reportMaxHeart).setFontSize(24f).append(" ").append(getString(R.string.hr_unit_bpm)).setFontSize(14f).create()
                }
                AppUtils.tryBlock {
                    // Truncated calories per minute, as in the isData3 path.
                    val avgCalories = (sportModelInfo!!.burnCalories / (sportModelInfo!!.sportDuration / 60.0)).toInt()
                    binding.calLayout.tvAvgCalories.text = SpannableStringTool.get().append(avgCalories.toString()).setFontSize(24f).append(getString(R.string.unit_calories) + "/" + getString(R.string.avg_min)).setFontSize(14f).create()
                    binding.calLayout.tvCalories.text = SpannableStringTool.get().append(sportModelInfo!!.burnCalories.toString()).setFontSize(24f).append(" ").append(getString(R.string.unit_calories)).setFontSize(14f).create()
                }

                return
            }
            if (SportParsing.isData5(sportModelInfo!!.exerciseType!!.toInt())) {
                // Only a null section is rejected here, not an empty point string. If the parsed
                // swim list comes back empty, showSwimChart plots 16 zero points.
                val exerciseSwimming = sportModelInfo!!.exerciseSwimming
                if (exerciseSwimming == null) {
                    isNoData = true
                    return
                }
                binding.noData.layoutNoData.visibility = View.GONE
                // parsingFitnessNew yields DeviceSportSwimEntity entries carrying swipe and swolf
                // values for the swim charts.
                val sportParsing = DevSportManager.parsingFitnessNew(sportModelInfo!!.exerciseType, exerciseSwimming.recordPointVersion, exerciseSwimming.recordPointSportData)
                // The default isShowSwolf of true also reveals the swolf layout.
                showSwimChart(sportParsing)
                AppUtils.tryBlock {
                    // Strokes per minute are numberOfSwims divided by sportDuration / 60.0, then
                    // truncated and shown in 30f; for example, 600 over 1800 gives 20.
                    binding.swimsLayout.tvAvg.text = SpannableStringTool.get().append((exerciseSwimming.numberOfSwims.toInt().toDouble() / (sportModelInfo!!.sportDuration / 60.0)).toInt().toString()).setFontSize(30f).append(" ").append(getString(R.string.count) + "/" + getString(R.string.avg_min)).setFontSize(14f).create()
                    binding.swimsLayout.tvBest.text = SpannableStringTool.get().append(exerciseSwimming.maximumStrokeFrequency).setFontSize(30f).append(" ").append(getString(R.string.count) + "/" + getString(R.string.avg_min)).setFontSize(14f).create()
                }
                AppUtils.tryBlock {
                    // The average and best SWOLF are written as stored values, with no unit
                    // appended.
                    binding.swolfLayout.tvAvg.text = exerciseSwimming.averageSwolf
                    binding.swolfLayout.tvBest.text = exerciseSwimming.bestSwolf
                }
                return
            }

            if (SportParsing.isData12(sportModelInfo!!.exerciseType!!.toInt())) {
                // The same point string is parsed twice: as swim entities for the stroke chart and
                // as record points for the calorie chart. Passing false keeps the swolf layout
                // hidden.
                val exerciseSwimming = sportModelInfo!!.exerciseSwimming
                if (exerciseSwimming == null) {
                    isNoData = true
                    return
                }
                binding.noData.layoutNoData.visibility = View.GONE
                val sportParsing = DevSportManager.parsingFitnessNew(sportModelInfo!!.exerciseType, exerciseSwimming.recordPointVersion, exerciseSwimming.recordPointSportData)
                val sportParsing2 = DevSportManager.parsingPointData(sportModelInfo!!.exerciseType, exerciseSwimming.recordPointVersion, exerciseSwimming.recordPointSportData)
                // Type 4 alone reveals the calorie layout; fillChart still sets data on the other
                // chart views, which stay hidden.
                showChart(sportParsing2, exerciseSwimming.recordPointVersion, 4)
                showSwimChart(sportParsing, false)
                AppUtils.tryBlock {
                    binding.swimsLayout.tvAvg.text = SpannableStringTool.get().append((exerciseSwimming.numberOfSwims.toInt().toDouble() / (sportModelInfo!!.sportDuration / 60.0)).toInt().toString()).setFontSize(30f).append(" ").append(getString(R.string.count) + "/" + getString(R.string.avg_min)).setFontSize(14f).create()
                    binding.swimsLayout.tvBest.text = SpannableStringTool.get().append(exerciseSwimming.maximumStrokeFrequency).setFontSize(30f).append(" ").append(getString(R.string.count) + "/" + getString(R.string.avg_min)).setFontSize(14f).create()
                }
                AppUtils.tryBlock {
                    // Here calories per minute go through UnitConversionUtils.bigDecimalFormat
                    // rather than toInt truncation, so the text follows that formatter's output. A
                    // space precedes the unit, unlike the isData3 and isData4 texts.
                    val calories = UnitConversionUtils.bigDecimalFormat(sportModelInfo!!.burnCalories / (sportModelInfo!!.sportDuration / 60.0))
                    binding.calLayout.tvAvgCalories.text = SpannableStringTool.get().append(calories).setFontSize(24f).append(" " + getString(R.string.unit_calories) + "/" + getString(R.string.avg_min)).setFontSize(14f).create()
                    binding.calLayout.tvCalories.text = SpannableStringTool.get().append(sportModelInfo!!.burnCalories.toString()).setFontSize(24f).append(" ").append(getString(R.string.unit_calories)).setFontSize(14f).create()
                }
                return
            }

            // Handles exercise types that none of the checks above matched, reading
            // exerciseSwimming as record points. It reveals the pace (0) and calorie (4) layouts.
            val exerciseSwimming = sportModelInfo!!.exerciseSwimming
            if (exerciseSwimming == null || exerciseSwimming.recordPointSportData.isEmpty()) {
                isNoData = true
                return
            }
            binding.noData.layoutNoData.visibility = View.GONE
            val sportParsing = DevSportManager.parsingPointData(sportModelInfo!!.exerciseType, exerciseSwimming.recordPointVersion, exerciseSwimming.recordPointSportData)
            showChart(sportParsing, exerciseSwimming.recordPointVersion, 0, 4)
            AppUtils.tryBlock {
                // Pace summary as in the outdoor path, taken from the swimming section's
                // duration-based average and stored slowest and fastest paces.
                binding.minkmLayout.tvAvgMinKm.text = DevSportManager.calculateMinKm(sportModelInfo!!.sportDuration.toLong() * 1000, exerciseSwimming.reportDistance.toFloat())
                binding.minkmLayout.tvMinMinKm.text = DevSportManager.calculateMinKm(exerciseSwimming.reportSlowestPace.toInt())
                binding.minkmLayout.tvMaxMinKm.text = DevSportManager.calculateMinKm(exerciseSwimming.reportFastPace.toInt())
            }
            AppUtils.tryBlock {
                // The same formatter-based calories per minute as the isData12 path.
                val calories = UnitConversionUtils.bigDecimalFormat(sportModelInfo!!.burnCalories / (sportModelInfo!!.sportDuration / 60.0))
                binding.calLayout.tvAvgCalories.text = SpannableStringTool.get().append(calories.toString()).setFontSize(24f).append(" " + getString(R.string.unit_calories) + "/" + getString(R.string.avg_min)).setFontSize(14f).create()
                binding.calLayout.tvCalories.text = SpannableStringTool.get().append(sportModelInfo!!.burnCalories.toString()).setFontSize(24f).append(" ").append(getString(R.string.unit_calories)).setFontSize(14f).create()
            }
            return
        }
    }

    /**
     * 用于显示或者更新图表数据
     */
    private fun showChart(deviceSportList: ArrayList<DevSportInfoBean.RecordPointSportData>, version: String, vararg type: Int) {
        // Reveals each layout named in type (0 pace, 1 speed, 2 step, 3 heart, 4 calories) and
        // ignores any other value. For 3 it also builds the heart-zone rows through showHeartView.
        LogUtils.e("设备运动-图表数据：version:$version")
        type.forEach {
            when (it) {
                3 -> {
                    binding.heartLayout.root.visibility = View.VISIBLE
                    showHeartView()
                }
                0 -> {
                    binding.minkmLayout.root.visibility = View.VISIBLE
                }
                2 -> {
                    binding.stepLayout.root.visibility = View.VISIBLE
                }
                1 -> {
                    binding.speedLayout.root.visibility = View.VISIBLE
                }
                4 -> {
                    binding.calLayout.root.visibility = View.VISIBLE
                }
            }
        }
        // Charts are filled once after all layouts are revealed. The type codes only control
        // visibility; fillChart computes every series regardless.
        fillChart(version, deviceSportList)
    }

    /**
     * Reduces the samples to chart points. An empty list gives 16 zero points. More than 16
     * samples are grouped into buckets of m = size / 16, with a 17th bucket for the n = size % 16
     * leftovers unless n / m is below 0.1. Sixteen or fewer are padded to 16 by capacityExpansion
     * and plotted one per point. Each branch sets x against heart (y1), pace (y2), step/cadence
     * (y3), speed (y4) and calories (y5).
     */
    private fun fillChart(version: String, deviceSportList: ArrayList<DevSportInfoBean.RecordPointSportData>) {
        if (deviceSportList.isEmpty()) {
            // x positions are (i + 1) * sportDuration / 60.0 / 16, so the first point sits one
            // interval in and the last at sportDuration / 60.0; for example, 1920 gives 2.0, 4.0 …
            // 32.0.
            val average = sportModelInfo!!.sportDuration / 60.0 / 16
            val x = mutableListOf<Double>()
            val y1 = mutableListOf<Double>()
            val y2 = mutableListOf<Double>()
            val y3 = mutableListOf<Double>()
            val y4 = mutableListOf<Double>()
            val y5 = mutableListOf<Double>()
            val y6 = mutableListOf<Double>()
            val y7 = mutableListOf<Double>()
            for (i in 0..15) {
                x.add((i + 1) * average)
                y1.add(0.0)
                y2.add(0.0)
                y3.add(0.0)
                y4.add(0.0)
                y5.add(0.0)
                y6.add(0.0)
                y7.add(0.0)
            }
            binding.heartLayout.mHeartCurveChartView.setParameter(x, y1)
            binding.minkmLayout.mPaceCurveChartView.setParameter(x, y2)
            binding.stepLayout.mStepSpeedCurveChartView.setParameter(x, y3)
            binding.speedLayout.mSpeedCurveChartView.setParameter(x, y4)
            binding.calLayout.mCalCurveChartView.setParameter(x, y5)
            return
        }
        AppUtils.tryBlock {
            if (deviceSportList.size > 16) { //大于默认x轴个数  定义16个x轴
                val m = deviceSportList.size / 16     //获取每个x轴上的个数     例：25个数据 经上面操作 m==1
                val n = deviceSportList.size % 16     //获取超出部分个数       例：25个数据 经上面操作 m==1 n==9
                /**剩余数据相对每段个数很少时  不再增加x轴个数*/
                if ((n * 1.0F) / m < 0.1) {
                    // Worked case: 321 samples give m = 20 and n = 1, and 1 / 20 = 0.05, so only
                    // the first 320 samples are bucketed into 16 points and the last one is not
                    // plotted. n = 0 also lands here. 25 samples give n / m = 9 and go to the
                    // 17-point branch.
                    val average = sportModelInfo!!.sportDuration / 60.0 / 16
                    val x = mutableListOf<Double>()
                    val y1 = mutableListOf<Double>()
                    val y2 = mutableListOf<Double>()
                    val y3 = mutableListOf<Double>()
                    val y4 = mutableListOf<Double>()
                    val y5 = mutableListOf<Double>()
                    val y6 = mutableListOf<Double>()
                    val y7 = mutableListOf<Double>()
                    for (i in 0..15) {
                        x.add((i + 1) * average)
                    }
                    // Bucket i covers samples i * m until (i + 1) * m; with m = 20 that is 0..19,
                    // then 20..39, and so on up to 300..319.
                    for (i in 0..15) {
                        // These counters track non-zero readings, so the heart, speed and calorie
                        // averages leave zero readings out of the divisor.
                        var heartCount = 0
                        var paceCount = 0
                        var altitudeCount = 0
                        var calCount = 0
                        var strideCount = 0
                        var cadenceCount = 0
                        var heart = 0.0
                        var pace = 0.0
                        var altitude = 0.0
                        var cal = 0.0
                        var stride = 0
                        var cadence = 0.0
                        /**总步数*/
                        var step = 0
                        for (j in i * m until (i + 1) * m) {
                            heart += deviceSportList[j].heart
                            pace += deviceSportList[j].distance
                            altitude += deviceSportList[j].height
                            step += deviceSportList[j].step
                            cal += deviceSportList[j].cal
                            stride += deviceSportList[j].stride
                            cadence += deviceSportList[j].cadence

                            if (deviceSportList[j].heart != 0)
                                ++heartCount
                            if (deviceSportList[j].distance != 0.0)
                                ++paceCount
                            if (deviceSportList[j].height != 0.0)
                                ++altitudeCount
                            if (deviceSportList[j].cal != 0)
                                ++calCount
                            if (deviceSportList[j].stride != 0)
                                ++strideCount
                            if (deviceSportList[j].cadence != 0)
                                ++cadenceCount
                        }
                        // A bucket with no non-zero reading would divide by 0. Raising the count
                        // to 1 yields 0.0 instead, since the sum is also 0.
                        if (heartCount == 0)
                            ++heartCount
                        if (paceCount == 0)
                            ++paceCount
                        if (altitudeCount == 0)
                            ++altitudeCount
                        if (calCount == 0)
                            ++calCount
                        if (strideCount == 0)
                            ++strideCount
                        if (cadenceCount == 0)
                            ++cadenceCount
                        // The heart average uses only non-zero readings: values 0, 120 and 130
                        // give 250 / 2 = 125.0.
                        y1.add(heart / heartCount)
                        y7.add(altitude / altitudeCount * if (AppUtils.getDeviceUnit() == 0) 1.0 else 0.39)
                        y5.add(cal / calCount)
                        // Speed is the mean of the non-zero distance values × 360.0 / 1000.0,
                        // divided by 1.61 when getDeviceUnit() is not 0. For example, non-zero
                        // values 20 and 30 give 25 × 0.36 = 9.0 under unit 0.
                        y4.add(if (pace == 0.0) 0.0 else pace / paceCount * 360.0 / 1000.0 / (if (AppUtils.getDeviceUnit() == 0) 1.0 else 1.61))
                        // Pace is 10 divided by (distance sum / m / 1000.0, further divided by
                        // 1.61 for the non-zero unit), truncated to Int. It divides by m rather
                        // than paceCount, so zero samples count toward the mean; for example, a
                        // sum of 3000 with m = 2 gives 1.5 and then 6. When isShow00Pace accepts
                        // the value, 0.0 is plotted.
                        y2.add(when {
                            pace == 0.0 -> 0.0
                            else -> {
                                (10 / (pace / m / 1000.0 / (if (AppUtils.getDeviceUnit() == 0) 1.0 else 1.61))).toInt().let {
                                    if(DevSportManager.isShow00Pace(it)) 0.0 else it.toDouble()
                                }
                            }
                        })
                        // Only version "3" fills y3 with cadence averages. For other versions y3
                        // stays empty, so the step chart receives an empty series.
                        if (TextUtils.equals(version, "3")) {
                            y3.add(cadence / cadenceCount)
                            y6.add(stride / strideCount * if (AppUtils.getDeviceUnit() == 0) 1.0 else 0.39)
                        }
                    }
                    // All five charts share the same x list, and each y list holds one value per
                    // bucket.
                    binding.heartLayout.mHeartCurveChartView.setParameter(x, y1)
                    binding.minkmLayout.mPaceCurveChartView.setParameter(x, y2)
                    binding.stepLayout.mStepSpeedCurveChartView.setParameter(x, y3)
                    binding.speedLayout.mSpeedCurveChartView.setParameter(x, y4)
                    binding.calLayout.mCalCurveChartView.setParameter(x, y5)
                } else {
                    /*n不能整除的话  x轴个数前16个数不需要动  而最后一个x轴为剩下不够分的数个数*/
                    val average = sportModelInfo!!.sportDuration / 60.0 / 17
                    // In this branch 17 points are plotted: the first 16 sit at (i + 1) *
                    // sportDuration / 60.0 / 17.
                    val x = mutableListOf<Double>()
                    val y1 = mutableListOf<Double>()
                    val y2 = mutableListOf<Double>()
                    val y3 = mutableListOf<Double>()
                    val y4 = mutableListOf<Double>()
                    val y5 = mutableListOf<Double>()
                    val y6 = mutableListOf<Double>()
                    val y7 = mutableListOf<Double>()
                    for (i in 0..15) {
                        x.add((i + 1) * average)
                    }
                    // The 17th x is n / 60 plus 16 intervals; for example, sportDuration 1700 and
                    // n = 9 give 0.15 + 26.67 ≈ 26.82, just past the 16th point.
                    x.add(n * 1.0 / 60 + average * 16)
                    // The 16 full buckets are averaged exactly as in the 16-point branch, each
                    // spanning m samples.
                    for (i in 0..15) {
                        var heartCount = 0
                        var paceCount = 0
                        var altitudeCount = 0
                        var calCount = 0
                        var strideCount = 0
                        var cadenceCount = 0
                        var heart = 0.0
                        var pace = 0.0
                        var altitude = 0.0
                        var cal = 0.0
                        var stride = 0
                        var cadence = 0.0
                        /**总步数*/
                        var step = 0
                        for (j in i * m until (i + 1) * m) {
                            heart += deviceSportList[j].heart
                            pace += deviceSportList[j].distance
                            altitude += deviceSportList[j].height
                            step += deviceSportList[j].step
                            cal += deviceSportList[j].cal
                            stride += deviceSportList[j].stride
                            cadence += deviceSportList[j].cadence

                            if (deviceSportList[j].heart != 0)
                                ++heartCount
                            if (deviceSportList[j].distance != 0.0)
                                ++paceCount
                            if (deviceSportList[j].height != 0.0)
                                ++altitudeCount
                            if (deviceSportList[j].cal != 0)
                                ++calCount
                            if (deviceSportList[j].stride != 0)
                                ++strideCount
                            if (deviceSportList[j].cadence != 0)
                                ++cadenceCount
                        }
                        if (heartCount == 0)
                            ++heartCount
                        if (paceCount == 0)
                            ++paceCount
                        if (altitudeCount == 0)
                            ++altitudeCount
                        if (calCount == 0)
                            ++calCount
                        if (strideCount == 0)
                            ++strideCount
                        if (cadenceCount == 0)
                            ++cadenceCount
                        y1.add(heart / heartCount)
                        y7.add(altitude / altitudeCount * if (AppUtils.getDeviceUnit() == 0) 1.0 else 0.39)
                        y5.add(cal / calCount)
                        // Speed uses the same non-zero-mean formula as the 16-point branch,
                        // written as a when.
                        y4.add(when {
                            pace == 0.0 -> 0.0
                            else -> pace / paceCount * 360.0 / 1000.0 / (if (AppUtils.getDeviceUnit() == 0) 1.0 else 1.61)
                        })
                        y2.add(when {
                            pace == 0.0 -> 0.0
                            else -> {
                                (10 / (pace / m / 1000.0 / (if (AppUtils.getDeviceUnit() == 0) 1.0 else 1.61))).toInt().let {
                                    if(DevSportManager.isShow00Pace(it)) 0.0 else it.toDouble()
                                }
                            }
                        })
                        if (TextUtils.equals(version, "3")) {
                            y3.add(cadence / cadenceCount)
                            y6.add(stride / strideCount * if (AppUtils.getDeviceUnit() == 0) 1.0 else 0.39)
                        }
                    }
                    // The trailing bucket covers samples 16 * m until 16 * m + n, the n leftovers;
                    // 25 samples give m = 1 and indices 16..24.
                    var heartCount = 0
                    var paceCount = 0
                    var altitudeCount = 0
                    var calCount = 0
                    var strideCount = 0
                    var cadenceCount = 0
                    var heart = 0.0
                    var pace = 0.0
                    var altitude = 0.0
                    var cal = 0.0
                    var stride = 0
                    var cadence = 0.0
                    /**总步数*/
                    var step = 0
                    for (i in 16 * m until 16 * m + n) {
                        heart += deviceSportList[i].heart
                        pace += deviceSportList[i].distance
                        altitude += deviceSportList[i].height
                        step += deviceSportList[i].step
                        cal += deviceSportList[i].cal
                        stride += deviceSportList[i].stride
                        cadence += deviceSportList[i].cadence
                        if (deviceSportList[i].heart != 0)
                            ++heartCount
                        if (deviceSportList[i].distance != 0.0)
                            ++paceCount
                        if (deviceSportList[i].height != 0.0)
                            ++altitudeCount
                        if (deviceSportList[i].cal != 0)
                            ++calCount
                        if (deviceSportList[i].stride != 0)
                            ++strideCount
                        if (deviceSportList[i].cadence != 0)
                            ++cadenceCount
                    }
                    if (heartCount == 0)
                        ++heartCount
                    if (paceCount == 0)
                        ++paceCount
                    if (altitudeCount == 0)
                        ++altitudeCount
                    if (calCount == 0)
                        ++calCount
                    if (strideCount == 0)
                        ++strideCount
                    if (cadenceCount == 0)
                        ++cadenceCount
                    y1.add(heart / heartCount)
                    y7.add(altitude / altitudeCount * if (AppUtils.getDeviceUnit() == 0) 1.0 else 0.39)
                    y5.add(cal / calCount)
                    // The trailing pace divides the distance sum by n rather than m, because this
                    // bucket holds only the n leftovers; for example, n = 9 with a sum of 9000
                    // gives 10 / 1.0 = 10.
                    y2.add(when {
                        pace == 0.0 -> 0.0
                        else -> {
                            (10 / (pace / n / 1000.0 / (if (AppUtils.getDeviceUnit() == 0) 1.0 else 1.61))).toInt().let {
                                if(DevSportManager.isShow00Pace(it)) 0.0 else it.toDouble()
                            }
                        }
                    })
                    if (TextUtils.equals(version, "3")) {
                        y3.add(cadence / cadenceCount)
                        y6.add(stride / strideCount * if (AppUtils.getDeviceUnit() == 0) 1.0 else 0.39)
                    } else {
                        y4.add(when {
                            pace == 0.0 -> 0.0
                            else -> pace / paceCount * 360.0 / 1000.0 / (if (AppUtils.getDeviceUnit() == 0) 1.0 else 1.61)
                        })
                    }
                    // The same x list of 17 positions is handed to every chart view.
                    binding.heartLayout.mHeartCurveChartView.setParameter(x, y1)
                    binding.minkmLayout.mPaceCurveChartView.setParameter(x, y2)
                    binding.stepLayout.mStepSpeedCurveChartView.setParameter(x, y3)
                    binding.speedLayout.mSpeedCurveChartView.setParameter(x, y4)
                    binding.calLayout.mCalCurveChartView.setParameter(x, y5)
                }
            } else {
                /**将集合中的数据插入  同时扩充集合到16*/
                val x = mutableListOf<Double>()
                val y1 = mutableListOf<Double>()
                val y2 = mutableListOf<Double>()
                val y3 = mutableListOf<Double>()
                val y4 = mutableListOf<Double>()
                val y5 = mutableListOf<Double>()
                val y6 = mutableListOf<Double>()
                val y7 = mutableListOf<Double>()
                // Sixteen evenly spaced x positions, as in the empty-list case.
                val average = sportModelInfo!!.sportDuration / 60.0 / 16
                for (i in 0..15) {
                    x.add((i + 1) * average)
                }
                // capacityExpansion changes deviceSportList in place, so after this call the
                // caller's list holds 16 entries. With exactly 16 samples the count is 0 and
                // nothing changes.
                capacityExpansion(deviceSportList, 16 - deviceSportList.size)
                for (i in deviceSportList.indices) {
                    val heart = deviceSportList[i].heart.toDouble()
                    // Each padded sample becomes one point; no averaging happens in this branch.
                    val pace = deviceSportList[i].distance.toDouble()
                    val altitude = deviceSportList[i].height.toDouble()
                    val step = deviceSportList[i].step
                    val cal = deviceSportList[i].cal.toDouble()
                    val stride = deviceSportList[i].stride
                    val cadence = deviceSportList[i].cadence.toDouble()
                    y1.add(heart)
                    y7.add(altitude * if (AppUtils.getDeviceUnit() == 0) 1.0 else 0.39)
                    y5.add(cal)
                    // Per-sample pace: distance 2500 gives 10 / 2.5 = 4 under unit 0, or 10 / (2.5
                    // / 1.61) ≈ 6.44, truncated to 6, under the other unit.
                    y2.add(when {
                        pace == 0.0 -> 0.0
                        else -> {
                            (10 / (pace / 1000.0 / (if (AppUtils.getDeviceUnit() == 0) 1.0 else 1.61))).toInt().let {
                                if(DevSportManager.isShow00Pace(it)) 0.0 else it.toDouble()
                            }
                        }
                    })
                    // Version "3" adds cadence only, without speed; any other version adds speed
                    // only, leaving the step series empty.
                    if (TextUtils.equals(version, "3")) {
                        y3.add(cadence.toDouble())
                        y6.add(stride.toDouble() * if (AppUtils.getDeviceUnit() == 0) 1.0 else 0.39)
                    } else {
                        // Example: distance 25 gives 25 × 360.0 / 1000.0 = 9.0 under unit 0.
                        y4.add(pace * 360.0 / 1000.0 / (if (AppUtils.getDeviceUnit() == 0) 1.0 else 1.61))
                    }
                }
                binding.heartLayout.mHeartCurveChartView.setParameter(x, y1)
                binding.minkmLayout.mPaceCurveChartView.setParameter(x, y2)
                binding.stepLayout.mStepSpeedCurveChartView.setParameter(x, y3)
                binding.speedLayout.mSpeedCurveChartView.setParameter(x, y4)
                binding.calLayout.mCalCurveChartView.setParameter(x, y5)
            }
        }
    }

    /** 用于显示或者更新图表数据 */
    private fun showSwimChart(deviceSportList: ArrayList<DevSportInfoBean.DeviceSportSwimEntity>, isShowSwolf: Boolean = true) {
        // Always reveals the stroke layout, and reveals the swolf layout only when isShowSwolf is
        // true. It then builds both series with the same 16/17-point bucketing as fillChart,
        // writing to both chart views even when the swolf layout stays hidden.
        binding.swimsLayout.root.visibility = View.VISIBLE
        if (isShowSwolf) {
            binding.swolfLayout.root.visibility = View.VISIBLE
        }
        // An empty list plots 16 zero points on both swim charts.
        if (deviceSportList.isEmpty()) {
            val average = sportModelInfo!!.sportDuration / 60.0 / 16
            val x = mutableListOf<Double>()
            val y1 = mutableListOf<Double>()
            val y2 = mutableListOf<Double>()
            for (i in 0..15) {
                x.add((i + 1) * average)
                y1.add(0.0)
                y2.add(0.0)
            }
            binding.swimsLayout.mSwimsChartView.setParameter(x, y1)
            binding.swolfLayout.mSwolfChartView.setParameter(x, y2)
            return
        }
        AppUtils.tryBlock {
            if (deviceSportList.size > 16) { //大于默认x轴个数  定义16个x轴
                val m = deviceSportList.size / 16     //获取每个x轴上的个数     例：25个数据 经上面操作 m==1
                val n = deviceSportList.size % 16     //获取超出部分个数       例：25个数据 经上面操作 m==1 n==9
                /**剩余数据相对每段个数很少时  不再增加x轴个数*/
                if ((n * 1.0F) / m < 0.1) {
                    // The same 0.1 threshold as fillChart decides whether leftover samples get a
                    // 17th point.
                    val average = sportModelInfo!!.sportDuration / 60.0 / 16
                    val x = mutableListOf<Double>()
                    val y1 = mutableListOf<Double>()
                    val y2 = mutableListOf<Double>()
                    for (i in 0..15) {
                        x.add((i + 1) * average)
                    }
                    for (i in 0..15) {
                        var swipe = 0.0
                        var swolf = 0.0
                        for (j in i * m until (i + 1) * m) {
                            swipe += deviceSportList[j].swipe
                            swolf += deviceSportList[j].swolf
                        }
                        // Strokes are averaged over the m samples in the bucket, while swolf is
                        // summed. For example, m = 2 with swipe 30 and 34 gives 32.0, and swolf 40
                        // and 42 gives 82.0.
                        y1.add(swipe / m)
                        y2.add(swolf)
                    }
                    binding.swimsLayout.mSwimsChartView.setParameter(x, y1)
                    binding.swolfLayout.mSwolfChartView.setParameter(x, y2)
                } else {
                    /*n不能整除的话  x轴个数前16个数不需要动  而最后一个x轴为剩下不够分的数个数*/
                    val average = sportModelInfo!!.sportDuration / 60.0 / 17
                    val x = mutableListOf<Double>()
                    val y1 = mutableListOf<Double>()
                    val y2 = mutableListOf<Double>()
                    for (i in 0..15) {
                        x.add((i + 1) * average)
                    }
                    // The 17th x is n / 60 beyond 16 intervals, as in fillChart.
                    x.add(n * 1.0 / 60 + average * 16)
                    for (i in 0..15) {
                        var swipe = 0.0
                        var swolf = 0.0
                        for (j in i * m until (i + 1) * m) {
                            swipe += deviceSportList[j].swipe
                            swolf += deviceSportList[j].swolf
                        }
                        y1.add(swipe / m)
                        y2.add(swolf)
                    }
                    var swipe = 0.0
                    var swolf = 0.0
                    for (i in 16 * m until 16 * m + n) {
                        swipe += deviceSportList[i].swipe
                        swolf += deviceSportList[i].swolf
                    }
                    // The trailing stroke value averages over the n leftovers, and swolf is again
                    // a plain sum.
                    y1.add(swipe / n)
                    y2.add(swolf)
                    binding.swimsLayout.mSwimsChartView.setParameter(x, y1)
                    binding.swolfLayout.mSwolfChartView.setParameter(x, y2)
                }
            } else {
                /**将集合中的数据插入  同时扩充集合到16*/
                val x = mutableListOf<Double>()
                val y1 = mutableListOf<Double>()
                val y2 = mutableListOf<Double>()
                val average = sportModelInfo!!.sportDuration / 60.0 / 16
                for (i in 0..15) {
                    x.add((i + 1) * average)
                }
                // true only selects the swim-entity overload; padding works the same way.
                capacityExpansion(deviceSportList, 16 - deviceSportList.size, true)
                for (i in deviceSportList.indices) {
                    val swipe = deviceSportList[i].swipe.toDouble()
                    val swolf = deviceSportList[i].swolf.toDouble()
                    y1.add(swipe)
                    y2.add(swolf)
                }
                binding.swimsLayout.mSwimsChartView.setParameter(x, y1)
                binding.swolfLayout.mSwolfChartView.setParameter(x, y2)
            }
        }
    }


    /**
     * Pads list to 16 by inserting duplicates at odd indices 1, 3, 5 …, spreading the copies
     * through the list. For example, 10 entries with expansionNum 6 get copies at 1, 3, 5, 7, 9
     * and 11 and end at 16. When 2k + 1 equals the size, the last entry is appended. When it
     * passes the end, a copy of the last entry goes before it, and the list is reversed,
     * recursively padded to 16 and reversed back. The size < 16 guard turns leftover iterations
     * into no-ops. An empty list is never passed in, because fillChart returns earlier.
     */
    private fun capacityExpansion(list: ArrayList<DevSportInfoBean.RecordPointSportData>, expansionNum: Int) {
        (0 until expansionNum).forEach { k ->
            if (list.size < 16) {
                // Worked case with 3 entries and 13 to add: k = 0 and k = 1 insert at 1 and 3
                // (size 5), k = 2 hits index 5 == size and appends (size 6), and k = 3 takes the
                // reverse branch. The recursive call fills the list to 16, so the remaining outer
                // iterations skip.
                if (k * 2 + 1 < list.size) {
                    // 索引在集合范围内时  复制该位置的数据插入
                    list.add(k * 2 + 1, list[k * 2 + 1])
                } else if (k * 2 + 1 == list.size) {
                    // 如果刚好在最尾部，则插入最后一个数据
                    list.add(list[list.size - 1])
                } else {
                    // 倒着插入  现在只是左右两个数据  方便插入便将其转换顺序
                    list.add(list.size - 1, list[list.size - 1])
                    // 对数组集合进行反转
                    list.reverse()
                    // 递归调用  继续扩充数组集合长度  从而满足x轴个数和数据个数
                    capacityExpansion(list, 16 - list.size)
                    // 再次反转回来
                    list.reverse()
                }
            }
        }
    }

    /**
     * Same padding as the RecordPointSportData overload. need gives this overload a JVM signature
     * distinct from that one, since both list parameters erase to ArrayList, and it is only passed
     * on to the recursive call.
     */
    private fun capacityExpansion(list: ArrayList<DevSportInfoBean.DeviceSportSwimEntity>, expansionNum: Int, need: Boolean) {
        (0 until expansionNum).forEach { k ->
            if (list.size < 16) {
                if (k * 2 + 1 < list.size) {
                    // 索引在集合范围内时  复制该位置的数据插入
                    list.add(k * 2 + 1, list[k * 2 + 1])
                } else if (k * 2 + 1 == list.size) {
                    // 如果刚好在最尾部，则插入最后一个数据
                    list.add(list[list.size - 1])
                } else {
                    // 倒着插入  现在只是左右两个数据  方便插入便将其转换顺序
                    list.add(list.size - 1, list[list.size - 1])
                    // 对数组集合进行反转
                    list.reverse()
                    // 递归调用  继续扩充数组集合长度  从而满足x轴个数和数据个数
                    capacityExpansion(list, 16 - list.size, need)
                    // 再次反转回来
                    list.reverse()
                }
            }
        }
    }

    /**
     * The CommonAdapter wraps mSportHeartRangeData directly, so rows reflect list changes once the
     * adapter is notified.
     */
    private fun initHeartAdapter(): CommonAdapter<SportHeartRangeBean, ItemSportHeartRangeBinding> {
        return object : CommonAdapter<SportHeartRangeBean, ItemSportHeartRangeBinding>(mSportHeartRangeData) {
            override fun createBinding(parent: ViewGroup, viewType: Int): ItemSportHeartRangeBinding {
                return ItemSportHeartRangeBinding.inflate(layoutInflater, parent, false)
            }

            override fun convert(v: ItemSportHeartRangeBinding, t: SportHeartRangeBean, position: Int) {
                v.tvName.text = t.name
                // range is an integer percent, and dividing by 100f gives the progress fraction;
                // for example, 25 becomes 0.25.
                v.gpb.setProgress(t.range / 100f, t.startColor, t.endColor, t.bgColor)
                v.tvTime.text = t.timeBuilder
                // The range text is the integer percent followed by a percent sign.
                v.tvRange.text = "${t.range}%"
            }
        }
    }

    /**
     * Zone rows are built only for device records (dataSources 2) of the isData1 through isData4
     * types. Other records leave the list empty, and the zone layout keeps its laid-out
     * visibility.
     */
    private fun showHeartView() {
        if (sportModelInfo!!.dataSources == 2) {
            if (SportParsing.isData1(sportModelInfo!!.exerciseType!!.toInt())
                    || SportParsing.isData2(sportModelInfo!!.exerciseType!!.toInt())
                    || SportParsing.isData3(sportModelInfo!!.exerciseType!!.toInt())
                    || SportParsing.isData4(sportModelInfo!!.exerciseType!!.toInt())) {
                binding.heartLayout.heartRRLayout.rootLayout.visibility = View.VISIBLE
                // The zone bounds are 90, 80, 70, 60 and 50 percent of 220 minus the age that
                // TimeUtils.getAge derives from a new UserBean's birthDate, each rounded. For
                // example, age 30 gives 190 and bounds 171, 152, 133, 114 and 95.
                val age = 220 - TimeUtils.getAge(UserBean().data.birthDate)
                val limit = (age * 0.9).roundToInt()
                val anaerobic = (age * 0.8).roundToInt()
                val aerobic = (age * 0.7).roundToInt()
                val fatBurning = (age * 0.6).roundToInt()
                val warmUp = (age * 0.5).roundToInt()
                // Rows are added from the limit zone down to warm-up, and setLastHeartData depends
                // on warm-up coming last. The limit label reads "≥ limit", while the others show
                // "lower - upper" appended to the label text.
                mSportHeartRangeData.add(SportHeartRangeBean(getString(R.string.heart_rate_range_limit) + " ≥ $limit", Color.parseColor("#D3D3D3"), Color.parseColor("#761526"), Color.parseColor("#EC2A4C"), "00:00:00", 0))
                mSportHeartRangeData.add(SportHeartRangeBean(getString(R.string.heart_rate_range_anaerobic) + anaerobic + " - $limit", Color.parseColor("#D3D3D3"), Color.parseColor("#803B0B"), Color.parseColor("#FF7616"), "00:00:00", 0))
                mSportHeartRangeData.add(SportHeartRangeBean(getString(R.string.heart_rate_range_aerobic) + aerobic + " - $anaerobic", Color.parseColor("#D3D3D3"), Color.parseColor("#7F6307"), Color.parseColor("#FEC60D"), "00:00:00", 0))
                mSportHeartRangeData.add(SportHeartRangeBean(getString(R.string.heart_rate_range_fat_burning) + fatBurning + " - $aerobic", Color.parseColor("#D3D3D3"), Color.parseColor("#376B43"), Color.parseColor("#6ED586"), "00:00:00", 0))
                mSportHeartRangeData.add(SportHeartRangeBean(getString(R.string.heart_rate_range_warm_up) + warmUp + " - $fatBurning", Color.parseColor("#D3D3D3"), Color.parseColor("#134076"), Color.parseColor("#2680EB"), "00:00:00", 0))
                setHeartData()
            }
        }
    }

    /**
     * Takes zone durations from exerciseOutdoor for isData1/isData3 and from exerciseIndoor for
     * isData2/isData4. All five stay 0 for other types or a null section, which makes sum 0 and
     * every percentage 0.
     */
    private fun setHeartData() {
        var limitTime: Long = 0
        var anaerobicTime: Long = 0
        var aerobicTime: Long = 0
        var fatBurningTime: Long = 0
        var warmUpTime: Long = 0
        if (sportModelInfo!!.dataSources == 2) {
            AppUtils.tryBlock {
                if (SportParsing.isData1(sportModelInfo!!.exerciseType!!.toInt())
                        || SportParsing.isData3(sportModelInfo!!.exerciseType!!.toInt())) {
                    val outdoor = sportModelInfo!!.exerciseOutdoor
                    if (outdoor != null) {
                        limitTime = outdoor.reportHeartLimitTime.toLong()
                        anaerobicTime = outdoor.reportHeartAnaerobic.toLong()
                        aerobicTime = outdoor.reportHeartAerobic.toLong()
                        fatBurningTime = outdoor.reportHeartFatBurning.toLong()
                        warmUpTime = outdoor.reportHeartWarmUp.toLong()
                    }
                } else if (SportParsing.isData2(sportModelInfo!!.exerciseType!!.toInt())
                        || SportParsing.isData4(sportModelInfo!!.exerciseType!!.toInt())) {
                    val indoor = sportModelInfo!!.exerciseIndoor
                    if (indoor != null) {
                        limitTime = indoor.reportHeartLimitTime.toLong()
                        anaerobicTime = indoor.reportHeartAnaerobic.toLong()
                        aerobicTime = indoor.reportHeartAerobic.toLong()
                        fatBurningTime = indoor.reportHeartFatBurning.toLong()
                        warmUpTime = indoor.reportHeartWarmUp.toLong()
                    }
                }
            }
        }
        /**心率总和*/
        val sum = limitTime + anaerobicTime + aerobicTime + fatBurningTime + warmUpTime
        // accumulate sums the integer percentages of the zones handled so far, so the warm-up row
        // can take the remainder.
        var accumulate = 0
        // Rows are matched to durations by label prefix, checked in the order limit, anaerobic,
        // aerobic, fat burning, warm up. The first match wins, so a label that starts with an
        // earlier label's text is counted as that earlier zone.
        mSportHeartRangeData.forEach {
            when {
                // Worked case: durations 30, 60, 90, 120 and 300 sum to 600 and give 5, 10, 15 and
                // 20 percent, so accumulate reaches 50 before warm-up.
                it.name.startsWith(getString(R.string.heart_rate_range_limit)) -> {
                    accumulate += setHeartData(it, sum, limitTime)
                }
                it.name.startsWith(getString(R.string.heart_rate_range_anaerobic)) -> {
                    accumulate += setHeartData(it, sum, anaerobicTime)
                }
                it.name.startsWith(getString(R.string.heart_rate_range_aerobic)) -> {
                    accumulate += setHeartData(it, sum, aerobicTime)
                }
                it.name.startsWith(getString(R.string.heart_rate_range_fat_burning)) -> {
                    accumulate += setHeartData(it, sum, fatBurningTime)
                }
                it.name.startsWith(getString(R.string.heart_rate_range_warm_up)) -> {
                    // Warm-up's percentage is 100 minus accumulate rather than its own ratio. This
                    // absorbs truncation, so the five shown percentages add to 100 whenever
                    // warm-up time is non-zero; in the case above it gets 50.
                    setLastHeartData(it, accumulate, warmUpTime)
                }
            }
        }
        // A single notify after all rows are updated redraws the zone list.
        binding.heartLayout.heartRRLayout.recycler.adapter?.notifyDataSetChanged()
    }

    /**
     * 设置心率区间数据
     * @param h 心率区间对象
     * @param sum 总心率时长
     * @param accumulate 当前心率区间时长（秒）
     */
    private fun setHeartData(h: SportHeartRangeBean, sum: Long, accumulate: Long): Int {
        // The percentage is accumulate * 100 / sum in Long arithmetic, truncated to Int. A zone
        // with some time but under 1 percent shows 1: for example, 5 of 600 gives 0, which becomes
        // 1. With sum 0 the range is 0 and timeBuilder is left as it was. Here accumulate is the
        // zone's own duration, and the returned range feeds the caller's running total.
        AppUtils.tryBlock {
            if (sum != 0L) {
                // The duration is multiplied by 1000 before millis2HHmmss, which takes
                // milliseconds.
                h.timeBuilder = TimeUtils.millis2HHmmss(accumulate * 1000)
                h.range = (accumulate * 100 / sum).toInt().let {
                    if (it == 0 && accumulate > 0) 1 else it
                }
            } else h.range = 0
        }
        return h.range
    }

    /**
     * Always writes the time text, even for a zero value. The range is 100 - accumulate when value
     * is non-zero and 0 otherwise; for example, accumulate 50 gives 50.
     */
    private fun setLastHeartData(h: SportHeartRangeBean, accumulate: Int, value: Long): Int {
        AppUtils.tryBlock {
            h.timeBuilder = TimeUtils.millis2HHmmss(value * 1000)
            if (value != 0.toLong()) {
                h.range = (100 - accumulate)
            } else h.range = 0
        }
        return h.range
    }

    /**
     * 生成长图图片
     */
    fun createDataBitMap(): Bitmap? {
        // Produces a bitmap of binding.data only when data was found. A missing record or empty
        // data gives null, which callers must handle.
        if (!isNoData) {
            // Guards against reading binding before it has been initialized; null is returned in
            // that case too.
            if (bindingIsInitialized())
                return DisplayUtil.getViewBitmap(binding.data)
            else return null
        } else return null
    }
}
