package com.zaldevel.ble.parsing;

import android.os.Handler;
import android.os.Looper;

import com.google.protobuf.ByteString;
import com.zaldevel.ble.ControlBleTools;
import com.zaldevel.ble.bean.DevSportInfoBean;
import com.zaldevel.ble.callback.CallBackUtils;
import com.zaldevel.ble.callback.SportCallBack;
import com.zaldevel.ble.callback.SportParsingProgressCallBack;
import com.zaldevel.ble.utils.BleLogger;
import com.zh.ble.wear.protobuf.FitnessProtos;
import com.zh.ble.wear.protobuf.WearProtos;

import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Sport sync of an Apricot watch. The watch lists its sports (GET_FITNESS_SPORT_ID_LIST: sportIds,
 * 4 bytes per sport); each is asked for in turn (GET_FITNESS_SPORT_DATA) and comes back as a
 * GET_FITNESS_DATA record of type 32, whose data is (numbers high byte first):
 * 2 bytes sport type, 4 bytes start, 4 bytes end (seconds), 4 bytes duration (seconds),
 * 4 bytes distance (metres), 4 bytes calories, 4 bytes steps; 2 bytes count and per record
 * point: 1 byte heart rate, 2 bytes distance (metres), 2 bytes signed height (metres), 2 bytes
 * steps, 2 bytes calories, 2 bytes stride (cm), 2 bytes cadence; 2 bytes count and per swim
 * lap: 2 bytes strokes, 2 bytes SWOLF; 2 bytes count and per GPS point: 4 bytes signed latitude
 * and longitude in millionths of a degree. Each sport goes to CallBackUtils.sportCallBack and
 * is confirmed (CONFIRM_FITNESS_SPORT_DATA).
 */
public class SportParsing {
    private static final String TAG = "SportParsing";
    private static final int ID_SIZE = 4;
    private static volatile SportParsing instance;

    /** True from the id list until the last sport is parsed. */
    public volatile boolean isSyncingSportData;
    private final List<byte[]> sportIds = new ArrayList<>();
    private int index;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /** A sport that does not come within the command timeout ends the sync. */
    private final Runnable noAnswer = () -> {
        BleLogger.e(TAG, "sport " + index + " not received");
        initParams();
    };

    public static SportParsing getInstance() {
        if (instance == null) {
            synchronized (SportParsing.class) {
                if (instance == null) {
                    instance = new SportParsing();
                }
            }
        }
        return instance;
    }

    // Kinds of sport, by sport type: which data a sport records.
    private static final int[] OUTDOOR_WITH_STEPS = {1, 2, 3, 4};   // outdoor run, walk, hike, trail run
    private static final int[] INDOOR_WITH_STEPS = {5, 6};          // treadmill run, indoor walk
    private static final int[] OUTDOOR_NO_STEPS = {7, 8};           // outdoor cycling, rowing on water
    private static final int[] INDOOR_NO_STEPS = {9, 10, 11};       // indoor cycling, elliptical, rowing machine
    private static final int[] POOL_SWIM = {12};
    private static final int[] OPEN_WATER_SWIM = {13};

    private static boolean in(int[] types, int type) {
        for (int t : types) {
            if (t == type) {
                return true;
            }
        }
        return false;
    }

    /** Outdoor with track and steps. */
    public static boolean isData1(int type) {
        return in(OUTDOOR_WITH_STEPS, type);
    }

    /** Indoor with steps, no track. */
    public static boolean isData2(int type) {
        return in(INDOOR_WITH_STEPS, type);
    }

    /** Outdoor with track, no steps. */
    public static boolean isData3(int type) {
        return in(OUTDOOR_NO_STEPS, type);
    }

    /** Indoor without steps or track. */
    public static boolean isData4(int type) {
        return in(INDOOR_NO_STEPS, type);
    }

    /** Pool swimming. */
    public static boolean isData5(int type) {
        return in(POOL_SWIM, type);
    }

    /** Open-water swimming. */
    public static boolean isData12(int type) {
        return in(OPEN_WATER_SWIM, type);
    }

    public void initParams() {
        handler.removeCallbacks(noAnswer);
        sportIds.clear();
        index = 0;
        isSyncingSportData = false;
    }

    /** The watch's sport list: the sync starts with the first sport. */
    public void parsingFitnessSportIds(WearProtos.SEWear seWear) {
        byte[] ids = seWear.getFitness().getSportIds().toByteArray();
        for (int from = 0; from + ID_SIZE <= ids.length; from += ID_SIZE) {
            sportIds.add(Arrays.copyOfRange(ids, from, from + ID_SIZE));
        }
        BleLogger.d(TAG, "sports " + sportIds.size());
        progress();
        if (!sportIds.isEmpty()) {
            isSyncingSportData = true;
            request();
        }
    }

    private void request() {
        handler.removeCallbacks(noAnswer);
        handler.postDelayed(noAnswer, ParsingStateManager.SEND_CMD_TIMEOUT);
        ControlBleTools.getInstance().nativeMethodGetFitnessSportDataByIds(ByteString.copyFrom(sportIds.get(index)));
    }

    private void progress() {
        SportParsingProgressCallBack callBack = CallBackUtils.sportParsingProgressCallBack;
        if (callBack != null) {
            callBack.onProgress(index, sportIds.size());
        }
    }

    /** Asks for the sport after the one just completed, or ends the sync. */
    public void requestNextSport() {
        if (!isSyncingSportData) {
            return;
        }
        if (index < sportIds.size()) {
            request();
        } else {
            initParams();
        }
    }

    /** One sport the watch sent: delivered, confirmed, and the service told it is done. */
    public void parsingSportData(FitnessProtos.SEFitnessData data) {
        if (!isSyncingSportData || index >= sportIds.size()) {
            BleLogger.e(TAG, "sport not asked for");
            return;
        }
        handler.removeCallbacks(noAnswer);
        ByteString id = ByteString.copyFrom(sportIds.get(index));
        try {
            DevSportInfoBean bean = sport(data.getData().toByteArray());
            SportCallBack callBack = CallBackUtils.sportCallBack;
            if (callBack != null) {
                callBack.onDevSportInfo(bean);
            }
        } catch (RuntimeException e) {
            BleLogger.e(TAG, "bad sport " + e);
        }
        ControlBleTools.getInstance().nativeMethodConfirmFitnessSportDataByIds(id);
        index++;
        progress();
        ControlBleTools.getInstance().nativeMethodSportSingleParsingCompletedByIds(id);
    }

    private static DevSportInfoBean sport(byte[] bytes) {
        ByteBuffer buffer = ByteBuffer.wrap(bytes);
        DevSportInfoBean bean = new DevSportInfoBean();
        bean.sportType = buffer.getShort() & 0xffff;
        bean.startTimestamp = buffer.getInt() & 0xffffffffL;
        bean.endTimestamp = buffer.getInt() & 0xffffffffL;
        bean.duration = buffer.getInt();
        bean.distance = buffer.getInt();
        bean.calories = buffer.getInt();
        bean.steps = buffer.getInt();
        bean.date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date(bean.startTimestamp * 1000));
        bean.recordPointVersion = "1";
        int points = buffer.getShort() & 0xffff;
        for (int i = 0; i < points; i++) {
            DevSportInfoBean.RecordPointSportData point = new DevSportInfoBean.RecordPointSportData();
            point.heart = buffer.get() & 0xff;
            point.distance = buffer.getShort() & 0xffff;
            point.height = buffer.getShort();
            point.step = buffer.getShort() & 0xffff;
            point.cal = buffer.getShort() & 0xffff;
            point.stride = buffer.getShort() & 0xffff;
            point.cadence = buffer.getShort() & 0xffff;
            bean.recordPointSportData.add(point);
        }
        int laps = buffer.getShort() & 0xffff;
        for (int i = 0; i < laps; i++) {
            DevSportInfoBean.DeviceSportSwimEntity lap = new DevSportInfoBean.DeviceSportSwimEntity();
            lap.swipe = buffer.getShort() & 0xffff;
            lap.swolf = buffer.getShort() & 0xffff;
            bean.swimData.add(lap);
        }
        int gps = buffer.getShort() & 0xffff;
        for (int i = 0; i < gps; i++) {
            bean.gpsData.add(new double[]{buffer.getInt() / 1e6, buffer.getInt() / 1e6});
        }
        return bean;
    }
}
