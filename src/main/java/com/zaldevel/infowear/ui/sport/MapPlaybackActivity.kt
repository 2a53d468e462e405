/*
 * Plays back a recorded workout route on a satellite map and records the screen while the route
 * draws, so the result can be saved as a video and shared. The workout comes from
 * Global.sportRecord, and its summary figures fill the header. setMapData parses the GPS string
 * into mGLatLngList and picks the playback length. Pressing start hides the header stats and turns
 * the camera, then asks for capture permission. Once recording starts, drawGMap runs a
 * ValueAnimator whose frames grow the drawn route in updateGMapAndUI. The last frame shows the
 * stats again, stops the recording and copies the file to the public Movies folder.
 */
package com.zaldevel.infowear.ui.sport

import android.Manifest
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.media.projection.MediaProjection
import android.media.projection.MediaProjectionManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.text.TextUtils
import android.transition.Slide
import android.transition.TransitionManager
import android.view.Gravity
import android.view.KeyEvent
import android.view.View

import androidx.core.content.ContextCompat

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.UriUtils
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import com.zaldevel.ble.bean.DevSportInfoBean
import com.zaldevel.ble.parsing.SportParsing
import com.zaldevel.ble.utils.ThreadPoolService
import com.zaldevel.infowear.FLAVOR
import com.zaldevel.infowear.R
import com.zaldevel.infowear.base.BaseActivity
import com.zaldevel.infowear.base.BaseApplication
import com.zaldevel.infowear.databinding.ActivityMapPlaybackBinding
import com.zaldevel.infowear.db.model.sport.SportModleInfo
import com.zaldevel.infowear.dialog.DialogUtils
import com.zaldevel.infowear.service.ScreenRecordService
import com.zaldevel.infowear.ui.data.Global
import com.zaldevel.infowear.ui.user.bean.UserBean
import com.zaldevel.infowear.ui.user.utils.UnitConverUtils
import com.zaldevel.infowear.utils.AppUtils
import com.zaldevel.infowear.utils.FontProvider
import com.zaldevel.infowear.utils.GlideApp
import com.zaldevel.infowear.utils.PermissionUtils
import com.zaldevel.infowear.utils.SportTypeUtils
import com.zaldevel.infowear.utils.TimeUtils
import com.zaldevel.infowear.utils.ToastUtils
import com.zaldevel.infowear.utils.manager.DevSportManager
import com.zaldevel.infowear.viewmodel.SportModel

import dagger.hilt.android.AndroidEntryPoint

import java.io.File
import java.util.Locale

@AndroidEntryPoint(BaseActivity::class)
class MapPlaybackActivity :
    Hilt_MapPlaybackActivity<ActivityMapPlaybackBinding, SportModel>(ActivityMapPlaybackBinding::inflate, SportModel::class.java) {
    /**
     * Workout being played back; initView assigns it before anything else reads it, and finishes
     * the activity when there is none.
     */
    private lateinit var sportModleInfo: SportModleInfo
    /**
     * Playback animator from drawGMap; kept so onPause and onDestroy can cancel it mid-route.
     */
    private var animator: ValueAnimator? = null
    /**
     * Length of the route prefix drawn last; frames that would draw the same prefix are skipped.
     */
    private var currentIndex = 0
    /**
     * Running playback distance in metres summed from drawn points, shown by refDistance; replaced
     * by the record's own figure when playback ends.
     */
    private var distance = 0.0
    /**
     * Once true, distance sums still pending on the worker thread no longer overwrite the
     * distance; set at the end of playback and when playback is interrupted.
     */
    private var isDistanceFinal = false

    /**
     * Total video length in ms. setMapData replaces it according to point count, and drawGMap
     * gives the animator whatever is left after the three fixed phases below.
     */
    private var RECORD_TIME = 1000 * 30L
    /**
     * Camera turn before the route starts drawing; the same delay gates the next step in
     * btnRecording and drawGMap.
     */
    private val ROTATE_TIME = 1000L
    /**
     * Time the end slide transition takes and delay before the gradient is hidden.
     */
    private val SHOW_TIME = 1000L
    /**
     * Extra wait after SHOW_TIME before recording stops, so the revealed stats are in the video.
     */
    private val SHOW_WIATEND_TIME = 1000L

    override fun setTitleId(): Int {
        return binding.ivBack.id
    }

    override fun initView() {
        super.initView()
        // With no selected record there is nothing to play, so the activity closes before any view
        // is filled.
        sportModleInfo = Global.sportRecord ?: run {
            finish()
            return
        }
        binding.tvDistance.setTypeface(FontProvider.getRobotoBoldCondensedItalic(this))
        binding.tvTime.setTypeface(FontProvider.getRobotoBoldCondensedItalic(this))
        binding.tvCal.setTypeface(FontProvider.getRobotoBoldCondensedItalic(this))
        binding.tvAvgPace.setTypeface(FontProvider.getRobotoBoldCondensedItalic(this))
        // Binds the recording service whose binder the recording steps below use.
        ScreenRecordService.initScreenRecordService(applicationContext)
        // refDistance shows the field distance, which is 0.0 until playback adds to it.
        initUserInfo()
        refDistance()
        // mGoogleMap is only assigned inside the map-ready callback started here, so every later
        // map call depends on this flavor check and that callback.
        if (FLAVOR.isEnableGoogleMap()) {
            initGoogleMap()
        }
        //返回
        setViewsClickListener(
            { finish() },
            binding.ivBack
        )
        //开始录制
        setViewsClickListener(
            {
                // From Android 13 on, recording starts without asking for WRITE_EXTERNAL_STORAGE;
                // older versions must grant it first, since scanFile writes into the public Movies
                // folder.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    btnRecording()
                } else {
                    PermissionUtils.checkRequestPermissions(
                        lifecycle,
                        getString(R.string.permission_sdcard),
                        arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                    ) {
                        btnRecording()
                    }
                }
            },
            binding.clStart
        )
        //分享视频
        setViewsClickListener(
            {
                // outputFile is only set once a recording finishes, so sharing before then does
                // nothing.
                outputFile?.let {
                    shareVideo(it)
                }
            },
            binding.btnShare
        )
    }


    /**
     * Prepares the screen for recording: hides every control and stat except distance, so the
     * video starts from a bare map and distance then grows with the route.
     */
    private fun btnRecording() {
        binding.ivBack.visibility = View.INVISIBLE
        binding.clStart.visibility = View.GONE
        binding.btnShare.visibility = View.GONE
        binding.tvTime.visibility = View.GONE
        binding.tvTimeName.visibility = View.GONE
        binding.tvCal.visibility = View.GONE
        binding.tvCalName.visibility = View.GONE
        binding.tvCalUnit.visibility = View.GONE
        binding.tvAvgPace.visibility = View.GONE
        binding.tvPaceName.visibility = View.GONE
        binding.tvPaceUnit.visibility = View.GONE
        //先清除所有文件
        outputFile?.let {
            // Removes every file in the folder of the previous video, so repeated recordings do
            // not pile up.
            FileUtils.deleteAllInDir(it.parent)
        }
        if (FLAVOR.isEnableGoogleMap()) {
            val builder = CameraPosition.builder()
            // Turns the camera to the start point over ROTATE_TIME; needs at least one point,
            // which setMapData guarantees by finishing with fewer than two.
            builder.target(mGLatLngList[0]).bearing(-90f).zoom(17f)
            mGoogleMap.animateCamera(
                CameraUpdateFactory.newCameraPosition(builder.build()),
                ROTATE_TIME.toInt(),
                null
            )
            // A fresh PolylineOptions is needed because addAll appends to the options object;
            // reusing the one from drawInitGoogleMap would put the whole route in front of each
            // animated prefix.
            mGPolylineOptions = null
            initGPolyline()
            // clear removes the static route and markers; mGmarker and mGPolyline are dropped so
            // updateGMapAndUI creates new ones.
            mGoogleMap.clear()
            mGmarker = null
            mGPolyline?.points = ArrayList()
            mGPolyline?.remove()
            mGPolyline = null
        }
        // The permission dialog appears only after the camera turn has finished.
        ThreadUtils.runOnUiThreadDelayed({
            startScreenRecording()
        }, ROTATE_TIME)
    }

    /**
     * Fills the header from the record. For data source 0 the distance and average pace come from
     * exerciseApp; for source 2 they depend on the mixed sport type; other sources show distance 0
     * and leave the pace untouched.
     */
    override fun initData() {
        super.initData()
        binding.tvSportName.text = SportTypeUtils.getSportTypeName(
            sportModleInfo.dataSources,
            sportModleInfo.exerciseType
        )
        // Local distance shadows the playback field, so this path writes the record's figure
        // straight to the text view and leaves the field alone.
        val distance = when (sportModleInfo.dataSources) {
            0 -> {
                sportModleInfo.exerciseApp!!.sportsMileage.toFloat()
            }

            2 -> {
                //综合运动
                val mixedSportType = sportModleInfo.exerciseType.toInt()
                // Outdoor-type records read exerciseOutdoor, indoor-type ones exerciseIndoor, the
                // isData5 types exerciseSwimming; a missing sub-record gives 0.
                when {
                    SportParsing.isData1(mixedSportType) || SportParsing.isData3(mixedSportType) -> sportModleInfo.exerciseOutdoor?.reportDistance?.toFloat()
                        ?: 0f

                    SportParsing.isData2(mixedSportType) || SportParsing.isData4(mixedSportType) -> sportModleInfo.exerciseIndoor?.reportDistance?.toFloat()
                        ?: 0f

                    SportParsing.isData5(mixedSportType) -> sportModleInfo.exerciseSwimming?.reportDistance?.toFloat()
                        ?: 0f

                    else -> 0f
                }
            }

            else -> 0f
        }
        // toInt drops the fraction before formatting, so 1234.9 becomes "1234".
        binding.tvDistance.text = UnitConverUtils.showDistanceKmStyle(distance.toInt().toString())
        binding.tvDistanceUnit.text = UnitConverUtils.showDistanceUnitStyle(BaseApplication.mContext)
        // sportDuration is in seconds; for example 3725 becomes 3725000 ms, shown as 01:02:05.
        binding.tvTime.text = TimeUtils.millis2HHmmss(sportModleInfo.sportDuration * 1000L)
        binding.tvCal.text = sportModleInfo.burnCalories.toString()
        // Pace is only written when the matching sub-record exists; otherwise the view keeps its
        // previous text.
        when (sportModleInfo.dataSources) {
            0 -> {
                sportModleInfo.exerciseApp?.let {
                    binding.tvAvgPace.text = DevSportManager.calculateMinKm(it.avgPace.toInt())
                }
            }

            2 -> {
                val mixedSportType = sportModleInfo.exerciseType.toInt()
                when {
                    // Outdoor pace is derived from total duration in ms and the reported distance.
                    SportParsing.isData1(mixedSportType) || SportParsing.isData3(mixedSportType) -> {
                        sportModleInfo.exerciseOutdoor?.let {
                            binding.tvAvgPace.text = DevSportManager.calculateMinKm(
                                sportModleInfo.sportDuration * 1000L,
                                it.reportDistance.toFloat()
                            )
                        }
                    }

                    // Any mixed type that is neither outdoor-type nor indoor-type lands here and
                    // takes the swimming pace; indoor types get no pace.
                    !SportParsing.isData2(mixedSportType) && !SportParsing.isData4(mixedSportType) -> {
                        sportModleInfo.exerciseSwimming?.let {
                            binding.tvAvgPace.text = DevSportManager.calculateSwimMinKm(
                                sportModleInfo.sportDuration,
                                it.reportDistance.toFloat()
                            )
                        }
                    }
                }
            }

            else -> {

            }
        }
        // Unit label follows the device unit setting: 0 picks unit_distance_0, any other value
        // unit_distance_1.
        binding.tvPaceUnit.text = if (AppUtils.deviceUnit == 0) {
            "/" + getString(R.string.unit_distance_0)
        } else {
            "/" + getString(R.string.unit_distance_1)
        }
        // Restores the idle layout; onPause calls initData to undo the hiding done by btnRecording
        // after an interrupted recording.
        binding.ivBack.visibility = View.VISIBLE
        binding.clStart.visibility = View.VISIBLE
        binding.btnShare.visibility = View.GONE
        binding.tvTime.visibility = View.VISIBLE
        binding.tvTimeName.visibility = View.VISIBLE
        binding.tvCal.visibility = View.VISIBLE
        binding.tvCalName.visibility = View.VISIBLE
        binding.tvCalUnit.visibility = View.VISIBLE
        binding.tvAvgPace.visibility = View.VISIBLE
        binding.tvPaceName.visibility = View.VISIBLE
        binding.tvPaceUnit.visibility = View.VISIBLE
    }

    /**
     * Shows the current user's avatar, falling back to the bundled image when no head URL is set,
     * plus nickname and workout start date and time.
     */
    private fun initUserInfo() {
        val user = UserBean().getData()
        if (!TextUtils.isEmpty(user.head)) {
            GlideApp.with(this).load(user.head).into(binding.ivAvatar)
        } else {
            GlideApp.with(this).load(R.drawable.ic_mine_avatar).into(binding.ivAvatar)
        }
        binding.tvName.text = user.nickname
        sportModleInfo?.let {
            val sportTime = it.sportTime
            // sportTime is in seconds, so it is scaled to ms before formatting.
            binding.tvDate.text = TimeUtils.millis2YmdString(sportTime * 1000, "yMMMd")
            binding.tvHM.text =
                TimeUtils.millis2hmString(sportTime * 1000, "HH:mm", "hh:mm a")
        }
    }

    /**
     * Shows the playback distance field; called for each new distance sum and when the final
     * figure is set.
     */
    private fun refDistance() {
        binding.tvDistance.text = UnitConverUtils.showDistanceKmStyle(distance.toString())
    }

    ///////////////////////////////////Google地图/////////////////////////////////////////////////////////////
    private var isQuitMidway = false
    /**
     * Map fragment; lifecycle events are forwarded to it from this activity's overrides.
     */
    private var mGMapFragment: SupportMapFragment? = null
    private var mGPolyline: Polyline? = null
    private var mGPolylineOptions: PolylineOptions? = null
    private var mGmarker: Marker? = null
    /**
     * Assigned only in onMapReady; reading it before then throws.
     */
    private lateinit var mGoogleMap: GoogleMap
    /**
     * Full route parsed by setMapData, in recording order.
     */
    private val mGLatLngList = ArrayList<LatLng>()
    /**
     * Route prefix drawn so far; rebuilt on the UI thread on every frame that adds points.
     */
    private var mGPoints = ArrayList<LatLng>()

    private fun initGoogleMap() {
        // Without Play Services no map can be shown, so the activity closes.
        if (!AppUtils.checkGooglePlayServices(BaseApplication.mContext)) {
            finish()
            return
        }
        binding.googleMap2.visibility = View.VISIBLE
        mGMapFragment = SupportMapFragment.newInstance()
        // commitNowAllowingStateLoss attaches the fragment at once, so getMapAsync below runs on
        // an attached fragment.
        supportFragmentManager.beginTransaction()
            .add(R.id.google_map_2, mGMapFragment!!).commitNowAllowingStateLoss()
        // When the map is ready it is styled and locked, then the polyline style is built and
        // setMapData draws the static route; drawing cannot start earlier.
        mGMapFragment?.getMapAsync(object : OnMapReadyCallback {
            override fun onMapReady(googleMap: GoogleMap) {
                mGoogleMap = googleMap
                mGoogleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE)
                // 隐藏地图所有标签
                val mapStyle =
                    "[  {    \"featureType\": \"all\",    \"elementType\": \"labels\",    \"stylers\": [      { \"visibility\": \"off\" }    ]  }]"
                mGoogleMap.setMapStyle(MapStyleOptions(mapStyle))
                mGoogleMap.setMyLocationEnabled(false)
                val uiSettings = mGoogleMap.uiSettings
                uiSettings.isMapToolbarEnabled = false
                uiSettings.isRotateGesturesEnabled = false
                uiSettings.isMyLocationButtonEnabled = false
                uiSettings.isZoomControlsEnabled = false
                // All gestures are off because playback moves the camera itself and user moves
                // would end up in the video.
                uiSettings.isScrollGesturesEnabled = false
                uiSettings.isZoomGesturesEnabled = false
                // Options must exist before setMapData, since drawInitGoogleMap passes them to
                // addPolyline.
                initGPolyline()
                setMapData()
            }
        })
    }

    /**
     * Builds a 4dp non-geodesic polyline style in the locus colour with no points yet; points are
     * added by whoever adds the polyline.
     */
    private fun initGPolyline() {
        mGPolylineOptions = PolylineOptions()
        mGPolylineOptions!!.width(ConvertUtils.dp2px(4f).toFloat())
            .color(ContextCompat.getColor(this, R.color.sport_locus_color)).geodesic(false)
    }

    /**
     * Draws the full route with start and end markers and fits the camera to it with 50dp padding
     * over one second; this is the idle view before recording.
     */
    private fun drawInitGoogleMap(mGLatLngList: List<LatLng>) {
        mGPolyline = mGoogleMap.addPolyline(mGPolylineOptions!!.addAll(mGLatLngList))
        mGoogleMap.animateCamera(
            CameraUpdateFactory.newLatLngBounds(
                getGBounds(mGLatLngList),
                ConvertUtils.dp2px(50f)
            )
            , 1000, null
        )
        //添加起点
        var options: MarkerOptions = MarkerOptions()
        // Markers are anchored at their centre so the icon sits on the point rather than above it.
        options.position(mGLatLngList[0])
        options.anchor(0.5f, 0.5f)
        options.icon(BitmapDescriptorFactory.fromResource(R.mipmap.sport_start_point))
        mGoogleMap.addMarker(options)
        //添加终点
        options = MarkerOptions()
        options.position(mGLatLngList[mGLatLngList.size - 1])
        options.anchor(0.5f, 0.5f)
        options.icon(BitmapDescriptorFactory.fromResource(R.mipmap.sport_end_point))
        mGoogleMap.addMarker(options)
    }

    //------------------------------谷歌地图------------------------------------------------------------
    private fun drawGMap(list: List<LatLng>) {
        // Entry point of the animated playback, run once capture has begun.
        val builder = CameraPosition.builder()
        // Playback starts facing north at the start point. The delay below is
        // ROTATE_TIME, so the animator begins after this turn.
        builder.target(list[0]).bearing(0f).zoom(17.8f)
        mGoogleMap.animateCamera(
            CameraUpdateFactory.newCameraPosition(builder.build()),
            ROTATE_TIME.toInt(),
            null
        )
        // After the turn, all playback state is reset, so a second recording starts from an empty
        // route and zero distance.
        ThreadUtils.runOnUiThreadDelayed({
            distance = 0.0
            isDistanceFinal = false
            currentIndex = 0
            mGPoints.clear()
            binding.gradientView.setAnimationProgress(0f)
            binding.gradientView.visibility = View.VISIBLE
            animator = ValueAnimator.ofFloat(0f, 1f).apply {
                // Animator length is what remains of RECORD_TIME; with 300 points RECORD_TIME is
                // 10000 ms, so the route draws in 7000 ms and the turn plus end phases fill the
                // other 3000 ms.
                duration = RECORD_TIME -
                        ROTATE_TIME -
                        SHOW_TIME -
                        SHOW_WIATEND_TIME
                addUpdateListener {
                    val time = (it.animatedValue as Float)
                    // Progress maps to a prefix length: with 300 points, progress 0.5 gives 150
                    // and progress 1 gives 300, the whole route.
                    val animateDataSize = (time * list.size).toInt()
                    // Frames that give the same prefix as the last one are skipped, including the
                    // first frames at 0, so no empty prefix is drawn.
                    if (animateDataSize <= list.size && animateDataSize != currentIndex) {
                        currentIndex = animateDataSize
                        // The prefix is rebuilt from the start each time, not appended, so a frame
                        // that jumps several points still draws all of them.
                        mGPoints.clear()
                        for (i in 0 until animateDataSize) {
                            mGPoints.add(list[i])
                        }
                        updateGMapAndUI(
                            list,
                            animateDataSize,
                            it.animatedValue as Float
                        )
                    }
                }
                start()
            }
        }, ROTATE_TIME)
    }

    /**
     * Applies one playback frame: updates the line, gradient, distance, camera and moving marker,
     * and on the frame that reaches the last point runs the end sequence.
     */
    private fun updateGMapAndUI(
        list: List<LatLng>, animateDataSize: Int,
        progress: Float,
    ) {
        // The first frame adds the polyline with only the current prefix, because btnRecording
        // left fresh options; later frames replace its points.
        if (mGPolyline == null) {
            mGPolyline = mGoogleMap.addPolyline(mGPolylineOptions!!.addAll(mGPoints))
        } else {
            mGPolyline!!.setPoints(mGPoints)
        }
        binding.gradientView.setAnimationProgress(progress)
        binding.tvGradient.visibility = View.VISIBLE
        if (mGPoints.isNotEmpty()) {
            // A copy goes to the worker thread because mGPoints is cleared and refilled on the
            // next frame while the sum is running.
            val mGPointsCopy = ArrayList<LatLng>(mGPoints)
            // Each frame re-sums the whole prefix from the first point, so the shown distance
            // never drifts from adding partial sums.
            ThreadPoolService.getInstance().post {
                if (mGPointsCopy.size > 1) {
                    var distance = 0.0
                    for (i in 1 until mGPointsCopy.size) {
                        val point1 = mGPointsCopy[i - 1]
                        val point2 = mGPointsCopy[i]
                        distance += getGoogleDistance(point1, point2)
                    }
                    ThreadUtils.runOnUiThread {
                        // Sums that finish after the end or an interruption are dropped, so they
                        // cannot replace the record's final distance.
                        if (!isDistanceFinal) {
                            this@MapPlaybackActivity.distance = distance
                            refDistance()
                        }
                    }
                }
            }
            // The camera jumps to the newest point without animation; frames come too often for
            // animated moves.
            mGoogleMap.moveCamera(
                CameraUpdateFactory.newCameraPosition(
                    CameraPosition.builder().target(mGPoints.last()).zoom(17.8f).build()
                )
            )
            // The moving marker is created once, then only repositioned.
            if (mGmarker == null) {
                mGmarker = mGoogleMap.addMarker(
                    MarkerOptions().position(mGPoints.last()).anchor(0.5f, 0.5f).icon(
                        BitmapDescriptorFactory.fromResource(
                            R.mipmap.sport_point_new
                        )
                    )
                )
            } else {
                mGmarker!!.position = mGPoints.last()
            }
            // The start marker is added only on a frame whose prefix length is exactly 1.
            if (mGPoints.size == 1) {
                val options: MarkerOptions = MarkerOptions()
                options.position(mGPoints[0])
                options.anchor(0.5f, 0.5f)
                options.icon(BitmapDescriptorFactory.fromResource(R.mipmap.sport_start_point))
                mGoogleMap.addMarker(options)
            }
            // End of route: the moving marker gives way to the end marker and the camera fits the
            // whole route again.
            if (mGPoints.size == list.size) {
                mGmarker?.remove()
                //添加终点
                var options = MarkerOptions()
                options.position(mGPoints[mGPoints.size - 1])
                options.anchor(0.5f, 0.5f)
                options.icon(BitmapDescriptorFactory.fromResource(R.mipmap.sport_end_point))
                mGoogleMap.addMarker(options)
                mGoogleMap.animateCamera(
                    CameraUpdateFactory.newLatLngBounds(
                        getGBounds(list),
                        ConvertUtils.dp2px(50f)
                    )
                    , 1000, null
                )
                // Final distance comes from the record for source 0 and for outdoor-type mixed
                // workouts; other workouts keep the last computed sum.
                sportModleInfo.let {
                    when (sportModleInfo.dataSources) {
                        0 -> {
                            distance = it.exerciseApp!!.sportsMileage.toDouble()
                            isDistanceFinal = true
                            refDistance()
                        }

                        2 -> {
                            //综合运动
                            val mixedSportType = it.exerciseType.toInt()
                            when {
                                SportParsing.isData1(mixedSportType) || SportParsing.isData3(
                                    mixedSportType
                                ) -> {
                                    val outdoor = it.exerciseOutdoor
                                    outdoor?.let {
                                        distance = it.reportDistance.toDouble()
                                        isDistanceFinal = true
                                        refDistance()
                                    }
                                }

                            }

                        }
                    }
                }
                // Gradient and its label stay for SHOW_TIME and then disappear.
                ThreadUtils.runOnUiThreadDelayed({
                    binding.gradientView.visibility = View.GONE
                    binding.tvGradient.visibility = View.GONE
                }, SHOW_TIME)
                // The delayed transition slides the stats in from the end edge as they become
                // visible.
                TransitionManager.beginDelayedTransition(
                    binding.root,
                    Slide(Gravity.END).apply {
                        duration = SHOW_TIME
                    })
                binding.tvTime.visibility = View.VISIBLE
                binding.tvTimeName.visibility = View.VISIBLE
                binding.tvCal.visibility = View.VISIBLE
                binding.tvCalUnit.visibility = View.VISIBLE
                binding.tvCalName.visibility = View.VISIBLE
                binding.tvAvgPace.visibility = View.VISIBLE
                binding.tvPaceName.visibility = View.VISIBLE
                binding.tvPaceUnit.visibility = View.VISIBLE
                //关闭录屏
                ThreadUtils.runOnUiThreadDelayed({
                    // Recording stops SHOW_TIME + SHOW_WIATEND_TIME after the last point, so the
                    // stats appear in the video; the file is then copied to the gallery and
                    // sharing is enabled.
                    outputFile = ScreenRecordService.binder?.service?.stopRecordingAndShare()
                    outputFile?.let {
                        scanFile(this@MapPlaybackActivity, it.absolutePath)
                        ToastUtils.showToast(R.string.save_to_album)
                    }
                    binding.ivBack.visibility = View.VISIBLE
                    binding.clStart.visibility = View.VISIBLE
                    binding.btnShare.visibility = View.VISIBLE
                }, SHOW_TIME + SHOW_WIATEND_TIME)
            }
        }
    }

    /**
     * 根据数据获取画面的缓存区大小范围，类似于截图一样
     */
    private fun getGBounds(pointList: List<LatLng>?): LatLngBounds {
        // Bounds cover every point in the list; both callers pass the route with at least two
        // points.
        val builder = LatLngBounds.builder()
        if (pointList == null) {
            return builder.build()
        }
        for (i in pointList.indices) {
            builder.include(pointList[i])
        }
        return builder.build()
    }


    /**
     * 谷歌距离公式
     *
     * @return 单位 米
     */
    fun getGoogleDistance(start: LatLng, end: LatLng): Double {
        // Great-circle distance in metres by the spherical law of cosines; radius in km, hence the
        // factor 1000 below.
        val EARTH_RADIUS = 6371.0 //地球半径
        val radLat1 = Math.PI / 180.0 * start.latitude
        val radLat2 = Math.PI / 180.0 * end.latitude
        val radLng1 = Math.PI / 180.0 * start.longitude
        val radLng2 = Math.PI / 180.0 * end.longitude
        // Cosine of the central angle between the two points after converting degrees to radians.
        var s = Math.sin(radLat1) * Math.sin(radLat2) + Math.cos(radLat1) * Math.cos(radLat2) *
                Math.cos(radLng2 - radLng1)
        // Rounding can push the cosine just past ±1 for very close or identical points, where acos
        // would give NaN; clamping makes identical points give 0.
        s = Math.min(1.0, Math.max(-1.0, s))
        // Example: two points 0.001° of latitude apart on one meridian give an angle of about
        // 1.745e-5 rad, times 6371000 m, about 111.2 m.
        s = Math.acos(s) * EARTH_RADIUS * 1000
        return s
    }

    /**
     * Picks the GPS string for the record, parses it into mGLatLngList, sets RECORD_TIME, draws
     * the static route and loads the gradient data.
     */
    private fun setMapData() {
        val mapData = when (sportModleInfo.dataSources) {
            0 -> {
                sportModleInfo.exerciseApp?.mapData
            }

            2 -> {
                //综合运动
                val mixedSportType = sportModleInfo.exerciseType.toInt()
                when {
                    SportParsing.isData1(mixedSportType) || SportParsing.isData3(mixedSportType) -> {
                        val outdoor = sportModleInfo.exerciseOutdoor
                        outdoor?.gpsMapDatas
                    }

                    else -> ""
                }
            }

            else -> ""
        }
        // Without GPS data, such as indoor or source types other than 0 and 2, there is no route
        // to play, so the activity closes.
        if (mapData.isNullOrEmpty()) {
            finish()
            return
        }
        // Segments are "lng,lat" pairs separated by ";"; index 1 becomes latitude and index 0
        // longitude.
        val gpsArray = mapData.split(";")
        mGLatLngList.clear()
        gpsArray.forEachIndexed { index, s ->
            AppUtils.tryBlock {
                // A point is added only after both fields parse, so empty or short segments, such
                // as one after a trailing ";", add nothing.
                val split = gpsArray[index].split(",")
                val gLatLng = LatLng(split[1].toDouble(), split[0].toDouble())
                mGLatLngList.add(gLatLng)
            }
        }
        // Fewer than two points would give no line and no separate start and end. Otherwise the
        // video length follows point count: up to 100 points 5 s, up to 500 10 s, up to 1000 20 s,
        // beyond that 30 s.
        if (mGLatLngList.size < 2) {
            finish()
            return
        }
        //取数据进行分类
        RECORD_TIME = when (mGLatLngList.size) {
            in 0..100 -> 1000L * 5
            in 101..500 -> 1000 * 10L
            in 501..1000 -> 1000 * 20L
            else -> 1000 * 30L
        }
        if (FLAVOR.isEnableGoogleMap()) {
            drawInitGoogleMap(mGLatLngList)
        }
        // Gradient data: source 0 uses the comma-separated paceDatas, source 2 derives values from
        // parsed record points.
        when (sportModleInfo.dataSources) {
            0 -> {
                val paceDatas = sportModleInfo.exerciseApp!!.paceDatas
                if (paceDatas.length > 0) {
                    val splitValues = paceDatas.split(",").map { it.toFloat() }
                    // Convert list to FloatArray
                    val floatArray = splitValues.toFloatArray()
                    binding.gradientView.setDataPoints(floatArray)
                }
            }

            2 -> {
                // Only outdoor-type mixed workouts have record-point data; for others list stays
                // null.
                val mixedSportType = sportModleInfo.exerciseType.toInt()
                var list: ArrayList<DevSportInfoBean.RecordPointSportData>? = null
                when {
                    SportParsing.isData1(mixedSportType) || SportParsing.isData3(mixedSportType) -> {
                        val outdoor = sportModleInfo.exerciseOutdoor
                        outdoor?.let {
                            list = DevSportManager.parsingPointData(
                                sportModleInfo.exerciseType,
                                it.recordPointVersion,
                                it.recordPointSportData
                            )
                        }
                    }

                    else -> null
                }
                // Each point's distance becomes 10000 / distance, so 250 gives 40; zero, NaN or
                // infinite distances give 0, and every point yields a value.
                var values = list
                    ?.mapNotNull {
                        var distance = it.distance.toFloat()
                        if (distance == 0f || distance.isNaN() || distance.isInfinite()) {
                            distance = 0f
                        } else {
                            distance = 10000f / distance
                        }
                        distance
                    }
                    ?: return
                // Convert list to FloatArray
                val floatArray = values.toFloatArray()
                binding.gradientView.setDataPoints(floatArray)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    /**
     * Map fragment calls run inside AppUtils.tryBlock, here and in the other lifecycle methods.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        AppUtils.tryBlock {
            mGMapFragment?.onSaveInstanceState(outState)
        }
    }

    override fun onLowMemory() {
        super.onLowMemory()
        AppUtils.tryBlock {
            mGMapFragment?.onLowMemory()
        }
    }

    override fun onResume() {
        super.onResume()
        AppUtils.tryBlock {
            mGMapFragment?.onResume()
        }
        // Shows the exit hint once on return after onPause cut off a recording.
        if (isQuitMidway) {
            isQuitMidway = false
            ToastUtils.showToast(R.string.sport_video_exit_tips)
        }
    }

    /**
     * Leaving mid-recording cannot keep a valid video, so recording stops and the screen returns
     * to the idle route view.
     */
    override fun onPause() {
        super.onPause()
        AppUtils.tryBlock {
            mGMapFragment?.onPause()
        }
        ScreenRecordService.binder?.service?.let { service ->
            if (service.isScreenRecording) {
                // The file returned here is not stored in outputFile, so the cut-off video is
                // neither shared nor copied.
                ScreenRecordService.binder?.service?.stopRecordingAndShare()
                isQuitMidway = true
                animator?.cancel()
                // Blocks distance sums still running on the worker thread from changing the text
                // after playback is cancelled.
                isDistanceFinal = true
                binding.gradientView.visibility = View.GONE
                binding.tvGradient.visibility = View.GONE
                // Restores header stats and controls hidden by btnRecording.
                initData()
                if (FLAVOR.isEnableGoogleMap()) {
                    // Same reset as in btnRecording so setMapData below can redraw the full route
                    // on a clean map.
                    mGPolylineOptions = null
                    initGPolyline()
                    mGoogleMap.clear()
                    mGPolyline?.points = ArrayList()
                    mGPolyline?.remove()
                    mGPolyline = null
                }
                // Redraws the static route and markers and recomputes RECORD_TIME.
                setMapData()
            }
        }
    }

    /**
     * Stops playback and recording when the activity goes away; the gallery copy made by scanFile
     * stays, only the working file is deleted.
     */
    override fun onDestroy() {
        super.onDestroy()
        ScreenRecordService.binder?.service?.let { service ->
            if (service.isScreenRecording) {
                ToastUtils.showToast(R.string.sport_video_exit_tips)
            }
        }
        // Cancelling stops further frames from touching the map after the fragment is destroyed.
        animator?.cancel()
        AppUtils.tryBlock {
            mGMapFragment?.onDestroy()
        }
        outputFile?.let {
            FileUtils.delete(it)
        }
        ScreenRecordService.binder?.service?.stopRecordingAndShare()
    }

    /**
     * Back only shows a hint while recording; the key event still goes to the default handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ScreenRecordService.binder?.service?.let { service ->
                if (service.isScreenRecording) {
                    ToastUtils.showToast(R.string.sport_video_exit_tips)
                }
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    //-----------------------屏幕录制-----------------------------------------
    private var mediaProjectionManager: MediaProjectionManager? = null
    /**
     * Request code that lets onActivityResult tell the capture permission result apart.
     */
    private val REQUEST_CODE_SCREEN_CAPTURE = 1000
    private var mediaProjection: MediaProjection? = null

    /**
     * Finished recording returned by the service; set in updateGMapAndUI and used for sharing,
     * deleting and clearing old recordings.
     */
    private var outputFile: File? = null

    // 启动录屏
    private fun startScreenRecording() {
        // Explains that screen recording needs permission; OK starts the service and asks for
        // capture permission, Cancel shows the back and start buttons again.
        DialogUtils.showDialogTwoBtn(
            ActivityUtils.getTopActivity(),
            null,
            String.format(
                Locale.ENGLISH,
                BaseApplication.mContext.getString(R.string.miss_permission_hint),
                getString(R.string.screen_recording)
            ),
            BaseApplication.mContext.getString(R.string.dialog_cancel_btn),
            BaseApplication.mContext.getString(R.string.dialog_confirm_btn),
            object : DialogUtils.DialogClickListener {
                override fun OnOK() {
                    //开启录屏
                    ScreenRecordService.binder?.service?.startService("Screen recording")
                    // The manager is kept so onActivityResult can turn the granted result into a
                    // MediaProjection.
                    mediaProjectionManager =
                        getSystemService(MEDIA_PROJECTION_SERVICE) as MediaProjectionManager
                    val captureIntent = mediaProjectionManager!!.createScreenCaptureIntent()
                    startActivityForResult(captureIntent, REQUEST_CODE_SCREEN_CAPTURE)
                }

                // Only back and start reappear; the stats hidden by btnRecording stay hidden.
                override fun OnCancel() {
                    binding.ivBack.visibility = View.VISIBLE
                    binding.clStart.visibility = View.VISIBLE
                }
            }
        )?.show()
    }

    // 接收录屏权限请求的结果，开始录屏
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other request code is ignored here beyond the base call.
        if (requestCode == REQUEST_CODE_SCREEN_CAPTURE) {
            if (resultCode == RESULT_OK) {
                LogUtils.d("mediaProjectionManager data = $data")
                // Recording is aborted only when the service returns false; with no bound service
                // the comparison gives null, not false, and playback still runs.
                mediaProjection = mediaProjectionManager?.getMediaProjection(resultCode, data!!)
                // 启动录屏
                if (ScreenRecordService.binder?.service?.startRecording(
                        mediaProjection, "sport_recording_" + System.currentTimeMillis()
                    ) == false
                ) {
                    ToastUtils.showToast(R.string.set_fail)
                    return
                }
                // Playback begins only after capture has started, so the route draw is in the
                // video.
                if (FLAVOR.isEnableGoogleMap()) {
                    drawGMap(mGLatLngList)
                }
            } else {
                // 权限被拒绝，清理资源
                releaseMediaProjection()
                // On denial the projection is released and the activity closes.
                finish()
            }
            return
        }
    }

    /**
     * Shares the recording through a chooser as an mp4 stream with a read grant on the URI.
     */
    private fun shareVideo(file: File) {
        val uri: Uri = UriUtils.file2Uri(file)

        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "video/mp4"
            putExtra(Intent.EXTRA_STREAM, uri)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        startActivity(Intent.createChooser(intent, ""))
    }


    /**
     * Copies the recording into Movies/ScreenRecord under its own file name and asks the media
     * scanner to index the copy so it shows in the gallery.
     */
    fun scanFile(context: Context, filePath: String) {
        AppUtils.tryBlock {
            // 创建要保存的文件***/ScreenRecord/xxx.mp4
            val saveDir = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_MOVIES
            ).absolutePath + "/ScreenRecord"
            FileUtils.createOrExistsDir(saveDir)
            val savePath = saveDir + File.separator + FileUtils.getFileName(filePath)
            LogUtils.d("savePath = $savePath")
            FileUtils.copy(filePath, savePath)
            // 创建用于MediaScanner扫描的文件路径数组
            val paths = arrayOf<String?>(savePath)
            // 使用MediaScannerConnection扫描文件
            android.media.MediaScannerConnection.scanFile(
                context, paths, null
            ) { path, uri -> LogUtils.d("Scanned " + path + " -> " + uri.toString()) }
        }
    }

    /**
     * Stops the projection if one exists; fields are cleared in finally even when stop throws.
     */
    private fun releaseMediaProjection() {
        try {
            mediaProjection?.stop()
        } catch (e: Exception) {
            LogUtils.e("Error releasing media projection", e)
        } finally {
            mediaProjection = null
            mediaProjectionManager = null
        }
    }
}
