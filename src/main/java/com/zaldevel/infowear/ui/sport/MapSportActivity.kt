/*
 * Records a GPS workout from two sources that both end in show. A one-second location subscription
 * passes each fix's distance from the previous fix to the repository. A clock flow from
 * sportStart, sportPause or sportRestart emits the running totals. show caches the latest totals
 * and fills the views. Stopping ends both sources, waits for sportStop's flow to complete, builds
 * the record from the cached totals and the route, then saves and uploads it, hands it over
 * through Global and opens the detail screen.
 */
package com.zaldevel.infowear.ui.sport

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.os.Looper
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.zaldevel.infowear.R
import com.zaldevel.infowear.base.BaseActivity
import com.zaldevel.infowear.base.UiStateResult
import com.zaldevel.infowear.databinding.ActivityMapSportBinding
import com.zaldevel.infowear.db.model.sport.ExerciseApp
import com.zaldevel.infowear.db.model.sport.SportModleInfo
import com.zaldevel.infowear.ui.data.Global
import com.zaldevel.infowear.ui.sport.bean.SportStatistics
import com.zaldevel.infowear.utils.SpUtils
import com.zaldevel.infowear.utils.SportTypeUtils
import com.zaldevel.infowear.utils.TimeUtils
import com.zaldevel.infowear.utils.ToastUtils
import com.zaldevel.infowear.viewmodel.SportModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.util.Date

/**
 * A workout recorded with the phone's GPS: the sport's clock and totals run in the sport data
 * source, each location fix adds its distance and a point of the route. Finishing saves it as a
 * phone record (dataSources 0), uploads it as the watch's workouts are, and opens its detail.
 */
@AndroidEntryPoint(BaseActivity::class)
class MapSportActivity : Hilt_MapSportActivity<ActivityMapSportBinding, SportModel>(
    ActivityMapSportBinding::inflate, SportModel::class.java
) {
    private var sportType = 1
    private val startMillis = System.currentTimeMillis()
    private var statistics: SportStatistics? = null
    /**
     * This is null at the start and after every pause or resume, so the first fix afterwards adds
     * zero distance rather than the gap covered while paused.
     */
    private var lastLocation: Location? = null
    /**
     * Each entry is "longitude,latitude"; stop joins them with ';' into mapData.
     */
    private val route = mutableListOf<String>()
    /**
     * This holds the job collecting the current clock flow. It is cancelled before a replacement
     * is launched, so only one clock flow feeds show at a time.
     */
    private var clock: Job? = null
    private var paused = false
    private var stopped = false

    private val locationListener = object : LocationListener {
        override fun onLocationChanged(location: Location) {
            // Fixes that arrive while paused, or after stop before the unsubscription takes
            // effect, add neither distance nor route points.
            if (paused || stopped) return
            val delta = lastLocation?.distanceTo(location) ?: 0f
            lastLocation = location
            route.add("${location.longitude},${location.latitude}")
            lifecycleScope.launch {
                viewModel.repository.calculateSportData(delta).collect { show(it) }
            }
        }

        @Deprecated("Deprecated in Java")
        override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {}
        override fun onProviderEnabled(provider: String) {}
        override fun onProviderDisabled(provider: String) {}
    }

    private fun locationManager() = getSystemService(Context.LOCATION_SERVICE) as LocationManager

    override fun initView() {
        // The type defaults to 1 when the extra is missing.
        sportType = intent.getIntExtra(SportCountDownActivity.SPORT_TYPE, 1)
        binding.tvType.text = SportTypeUtils.getSportTypeName(0, sportType.toString())
        val manager = locationManager()
        // Without fine-location permission, or with GPS off, the screen closes before subscribing.
        // requestLocationUpdates throws SecurityException if the permission is missing.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
            || !manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            ToastUtils.showToast(getString(R.string.sport_no_gps))
            finish()
            return
        }
        // Fixes come at most every 1000 ms, with no minimum distance, on the main looper, so the
        // listener can touch the views and fields directly.
        manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000L, 0f, locationListener, Looper.getMainLooper())
        clock = lifecycleScope.launch { viewModel.repository.sportStart().collect { show(it) } }
        binding.btnPause.setOnClickListener {
            // One button toggles between pause and resume. Each press replaces the clock flow with
            // the matching repository flow.
            paused = !paused
            lastLocation = null
            binding.btnPause.setText(if (paused) R.string.sport_resume else R.string.sport_pause)
            clock?.cancel()
            clock = lifecycleScope.launch {
                (if (paused) viewModel.repository.sportPause() else viewModel.repository.sportRestart()).collect { show(it) }
            }
        }
        binding.btnStop.setOnClickListener { stop() }
    }

    private fun show(state: UiStateResult<SportStatistics>) {
        // Loading and other non-Success states are ignored, so statistics keeps the last good
        // totals.
        val s = (state as? UiStateResult.Success)?.result ?: return
        statistics = s
        // Distance is kept in metres and shown in km with two decimals, so 1234.5 m shows as 1.23.
        binding.tvDistance.text = String.format("%.2f %s", s.sportDistance / 1000f, getString(R.string.kilometre).trim())
        binding.tvTime.text = TimeUtils.millis2HHmmss(s.sportTime)
        binding.tvPace.text = s.sportPace
        binding.tvCalories.text = "${s.calories.toInt()} ${getString(R.string.unit_calories)}"
    }

    /** Ends the workout, saves and uploads it, and shows it. */
    private fun stop() {
        // The guard makes a second stop, from back or the button, do nothing.
        if (stopped) return
        stopped = true
        locationManager().removeUpdates(locationListener)
        clock?.cancel()
        lifecycleScope.launch {
            // collect returns only when sportStop's flow completes, so the record is built from
            // its final totals.
            viewModel.repository.sportStop().collect { show(it) }
            val s = statistics ?: SportStatistics()
            // The start time in whole seconds serves as both sportId and sportTime.
            val seconds = startMillis / 1000
            val record = SportModleInfo().apply {
                userId = SpUtils.getValue("USER_ID", "")
                sportId = seconds
                sportTime = seconds
                date = TimeUtils.date2Str(Date(startMillis), "yyyy-MM-dd HH:mm:ss")
                dataSources = 0
                exerciseType = sportType.toString()
                // Milliseconds are truncated to whole seconds, so 90500 ms gives 90.
                sportDuration = (s.sportTime / 1000).toInt()
                burnCalories = s.calories.toInt()
                timeStamp = System.currentTimeMillis().toString()
                exerciseApp = ExerciseApp().apply {
                    sportsMileage = s.sportDistance.toString()
                    // seconds per km, as the pace chart and the replay read it (ms per m is s per km)
                    avgPace = (if (s.sportDistance > 0f) (s.sportTime / s.sportDistance).toInt() else 0).toString()
                    maxPace = s.maxPace
                    minPace = s.minPace
                    paceDatas = s.paceDataBuilder.toString()
                    avgSpeed = s.sportSpeed.toString()
                    maxSpeed = s.maxSpeed
                    speedDatas = s.speedDataBuilder.toString()
                    mapData = route.joinToString(";")
                }
            }
            record.exerciseApp?.save()
            record.save()
            viewModel.repository.uploadExerciseData(mutableListOf(record))
            // SportDataActivity reads the record from Global, so it has to be set before that
            // screen starts.
            Global.setSportRecord(record)
            startActivity(Intent(this@MapSportActivity, SportDataActivity::class.java))
            finish()
        }
    }

    /**
     * Back ends and saves the workout instead of simply leaving the screen.
     */
    override fun onBackPress() = stop()

    override fun onDestroy() {
        // stop has already unsubscribed. Any other exit must still remove the listener, or
        // location updates would go on after the screen is gone.
        if (!stopped) locationManager().removeUpdates(locationListener)
        super.onDestroy()
    }
}
