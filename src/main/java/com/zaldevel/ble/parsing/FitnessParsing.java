/*
 * Runs a daily-health sync one record at a time. startPars loads the watch's id list into the
 * static pending list and asks for its front entry. Each answer that reaches parsingFitness is
 * decoded by deliver into a bean for the registered callback, then confirmed, removed from pending
 * and followed by the next request, until pending is empty. The static fields pending, total, done
 * and parsing tie these calls together, so startPars must run first: otherwise answers are still
 * delivered and confirmed but nothing advances. Sport records go to SportParsing and are confirmed
 * there, and a failed request clears pending to end the sync.
 */
package com.zaldevel.ble.parsing;

import com.zaldevel.ble.ControlBleTools;
import com.zaldevel.ble.bean.ActivityDurationBean;
import com.zaldevel.ble.bean.ContinuousBloodOxygenBean;
import com.zaldevel.ble.bean.ContinuousHeartRateBean;
import com.zaldevel.ble.bean.ContinuousHeartRateSportFiveMinAfterBean;
import com.zaldevel.ble.bean.ContinuousPressureBean;
import com.zaldevel.ble.bean.ContinuousRRIDBean;
import com.zaldevel.ble.bean.ContinuousTemperatureBean;
import com.zaldevel.ble.bean.DailyBean;
import com.zaldevel.ble.bean.EffectiveStandingBean;
import com.zaldevel.ble.bean.ExaminationBean;
import com.zaldevel.ble.bean.OffEcgDataBean;
import com.zaldevel.ble.bean.OfflineBloodOxygenBean;
import com.zaldevel.ble.bean.OfflineHeartRateBean;
import com.zaldevel.ble.bean.OfflinePressureDataBean;
import com.zaldevel.ble.bean.OfflineTemperatureDataBean;
import com.zaldevel.ble.bean.SleepBean;
import com.zaldevel.ble.bean.SleepHRVBean;
import com.zaldevel.ble.bean.SleepRRIBean;
import com.zaldevel.ble.callback.CallBackUtils;
import com.zaldevel.ble.callback.FitnessDataCallBack;
import com.zaldevel.ble.utils.BleLogger;
import com.zh.ble.wear.protobuf.CommonProtos;
import com.zh.ble.wear.protobuf.FitnessProtos;
import com.zh.ble.wear.protobuf.WearProtos;

import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Daily health sync of an Apricot watch. The id list (GET_FITNESS_TYPE_ID_LIST) starts it; each
 * record is asked for in turn (GET_FITNESS_DATA), turned into its bean for
 * CallBackUtils.fitnessDataCallBack, and confirmed (CONFIRM_FITNESS_TYPE_ID).
 * <p>
 * A record's fitnessFunctionType says what its data bytes hold (all numbers high byte first):
 * a series is 1 byte minutes per value, 2 bytes count, then count 2-byte values; samples are
 * 4 bytes time (seconds) and 2 bytes value each.
 * <ul>
 * <li>1 daily: series of steps, of calories, of distance (metres)</li>
 * <li>2 sleep: 1 byte night sleep (1) or nap (0), 1 byte score, 2 bytes count, then per stage
 * 1 byte type (0 awake, 1 light, 2 deep, 3 REM), 4 bytes start, 2 bytes minutes</li>
 * <li>3 heart rate, 5 blood oxygen, 7 pressure, 9 temperature (0.1 °C), 11 effective standing,
 * 12 activity duration: one series</li>
 * <li>4 heart rate, 6 blood oxygen, 8 pressure, 10 temperature measured once: samples</li>
 * <li>13 examination: 1 byte examination type, 2 bytes count, count 2-byte values</li>
 * <li>14 ECG: 4 bytes time, 2 bytes count, count signed 2-byte samples</li>
 * <li>15 RRI, 16 sleep HRV, 17 sleep RRI, 18 heart rate after sport: in their own message of
 * SEFitnessData, not in data</li>
 * <li>32 one sport, for SportParsing</li>
 * </ul>
 */
public class FitnessParsing {
    private static final String TAG = "FitnessParsing";

    /**
     * These numbers are compared with fitnessFunctionType in parsingFitness and deliver to choose
     * how a record's bytes are read.
     */
    public static final int TYPE_DAILY = 1;
    public static final int TYPE_SLEEP = 2;
    public static final int TYPE_HEART_RATE = 3;
    public static final int TYPE_OFFLINE_HEART_RATE = 4;
    public static final int TYPE_BLOOD_OXYGEN = 5;
    public static final int TYPE_OFFLINE_BLOOD_OXYGEN = 6;
    public static final int TYPE_PRESSURE = 7;
    public static final int TYPE_OFFLINE_PRESSURE = 8;
    public static final int TYPE_TEMPERATURE = 9;
    public static final int TYPE_OFFLINE_TEMPERATURE = 10;
    public static final int TYPE_EFFECTIVE_STANDING = 11;
    public static final int TYPE_ACTIVITY_DURATION = 12;
    public static final int TYPE_EXAMINATION = 13;
    public static final int TYPE_OFFLINE_ECG = 14;
    public static final int TYPE_RRI = 15;
    public static final int TYPE_SLEEP_HRV = 16;
    public static final int TYPE_SLEEP_RRI = 17;
    public static final int TYPE_HEART_RATE_AFTER_SPORT = 18;
    public static final int TYPE_SPORT = 32;

    /**
     * The front entry is the record currently asked for. Answers are removed by protobuf value
     * equality, so the answer's type id must equal the listed one field for field.
     */
    private static final List<FitnessProtos.SEFitnessTypeId> pending = new ArrayList<>();
    /**
     * total and done are reported to onProgress as "done of total".
     */
    private static int total;
    private static int done;
    /**
     * It is volatile so that isParsing reads the latest value from whatever thread calls it.
     */
    private static volatile boolean parsing;

    /**
     * It is true from a startPars with at least one record until the last answer or a failed
     * request.
     */
    public static boolean isParsing() {
        return parsing;
    }

    /** Starts a sync over the records the watch listed. */
    public static void startPars(FitnessProtos.SEFitnessTypeId.SEList list) {
        // Clearing the list first drops whatever an earlier sync still had pending, so its late
        // answers no longer match and cannot advance this sync.
        pending.clear();
        pending.addAll(list.getListList());
        total = pending.size();
        done = 0;
        // Progress is reported as 0 of total before any request, and it is still reported when the
        // list is empty, as 0 of 0.
        progress();
        // An empty list leaves parsing false and sends nothing.
        parsing = total > 0;
        if (parsing) {
            requestNext();
        }
    }

    private static void requestNext() {
        // The listener acts only on failure. On success the record itself arrives later through
        // parsingFitness, which drives the next request. ParsingStateManager reports TIMEOUT if no
        // reply comes within SEND_CMD_TIMEOUT (10000 ms).
        ControlBleTools.getInstance().getDailyDataById(pending.get(0), new ParsingStateManager.SendCmdStateListener() {
            @Override
            public void onState(SendCmdState state) {
                // An error or no answer ends the sync, so that a new one can start.
                if (state != SendCmdState.SUCCEED) {
                    BleLogger.e(TAG, "record not received: " + state);
                    // With pending emptied, a late answer fails the remove check in
                    // parsingFitness, so it cannot restart requests.
                    pending.clear();
                    parsing = false;
                }
            }
        });
    }

    private static void progress() {
        // The callback is read once into a local, so the null check and the call use the same
        // reference.
        FitnessDataCallBack callBack = CallBackUtils.fitnessDataCallBack;
        if (callBack != null) {
            callBack.onProgress(done, total);
        }
    }

    /** One record (GET_FITNESS_DATA answer): delivered, confirmed, and the next one asked for. */
    public static void parsingFitness(WearProtos.SEWear seWear) {
        FitnessProtos.SEFitnessData data = seWear.getFitness().getFitnessData();
        FitnessProtos.SEFitnessTypeId typeId = data.getFitnessTypeId();
        // Sport records are confirmed by SportParsing itself, so this branch sends no confirmation
        // here.
        if (typeId.getFitnessFunctionType() == TYPE_SPORT) {
            SportParsing.getInstance().parsingSportData(data);
        } else {
            // A short or malformed payload makes ByteBuffer throw BufferUnderflowException, a
            // RuntimeException. Catching it lets the record still be confirmed and the sync carry
            // on.
            try {
                deliver(typeId, data);
            } catch (RuntimeException e) {
                BleLogger.e(TAG, "bad record " + typeId + " " + e);
            }
            // Confirmation is sent even when decoding failed or no callback was set.
            ControlBleTools.getInstance().nativeMethodConfirmFitnessType(typeId);
        }
        // Answers outside a sync, or not in pending (already removed, or pending cleared after a
        // failure), stop here with no progress report and no new request.
        if (!parsing || !pending.remove(typeId)) {
            return;
        }
        done++;
        progress();
        // The last record ends the sync without another request.
        if (pending.isEmpty()) {
            parsing = false;
        } else {
            requestNext();
        }
    }

    /**
     * Fields are zero-padded to a four-digit year and two-digit month, day, hour, minute and
     * second. Locale.ENGLISH keeps the digits ASCII whatever the device locale is.
     */
    private static String date(CommonProtos.SEDateTime time) {
        return String.format(Locale.ENGLISH, "%04d-%02d-%02d %02d:%02d:%02d", time.getYear(), time.getMonth(),
                time.getDay(), time.getHour(), time.getMinute(), time.getSecond());
    }

    private static int frequency(ByteBuffer buffer) {
        // The mask reads the byte as 0 to 255, not as a signed value.
        return buffer.get() & 0xff;
    }

    private static List<Integer> values(ByteBuffer buffer) {
        // Both the count and each value are unsigned (0 to 65535). A count larger than the bytes
        // left throws BufferUnderflowException, which parsingFitness catches.
        int count = buffer.getShort() & 0xffff;
        List<Integer> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            list.add(buffer.getShort() & 0xffff);
        }
        return list;
    }

    /**
     * An empty list sums to 0.
     */
    private static int sum(List<Integer> values) {
        int sum = 0;
        for (int v : values) {
            sum += v;
        }
        return sum;
    }

    /** Largest and smallest value above 0, or 0 and 0. */
    private static int[] maxMin(List<Integer> values) {
        // Zero is treated as "no reading" and skipped, and min == 0 means no positive value has
        // been seen yet. For example, [0, 72, 65, 0, 80] gives max 80 and min 65, while all zeros
        // give [0, 0].
        int max = 0;
        int min = 0;
        for (int v : values) {
            if (v > 0) {
                max = Math.max(max, v);
                min = min == 0 ? v : Math.min(min, v);
            }
        }
        return new int[]{max, min};
    }

    private static void deliver(FitnessProtos.SEFitnessTypeId typeId, FitnessProtos.SEFitnessData data) {
        FitnessDataCallBack callBack = CallBackUtils.fitnessDataCallBack;
        String date = date(typeId.getTime());
        // ByteBuffer is big-endian by default, which matches the high-byte-first layout.
        ByteBuffer buffer = ByteBuffer.wrap(data.getData().toByteArray());
        // The log comes before the callback check, so records are logged even when nobody listens.
        BleLogger.d(TAG, "record " + typeId.getFitnessFunctionType() + " " + date + " bytes " + data.getData().size());
        // With no callback the bytes are never decoded, but parsingFitness still confirms the
        // record.
        if (callBack == null) {
            return;
        }
        switch (typeId.getFitnessFunctionType()) {
            case TYPE_DAILY: {
                // The three series sit back to back, so they must be read in this order: each one
                // starts where the previous one ended.
                DailyBean bean = new DailyBean();
                bean.date = date;
                bean.stepsFrequency = frequency(buffer);
                bean.stepsData = values(buffer);
                bean.calorieFrequency = frequency(buffer);
                bean.calorieData = values(buffer);
                bean.distanceFrequency = frequency(buffer);
                bean.distanceData = values(buffer);
                // Totals are the plain sums of each series. For example, steps [120, 0, 340] give
                // "460".
                bean.totalSteps = String.valueOf(sum(bean.stepsData));
                bean.totalCalorie = String.valueOf(sum(bean.calorieData));
                bean.totalDistance = String.valueOf(sum(bean.distanceData));
                callBack.onDailyData(bean);
                break;
            }
            case TYPE_SLEEP:
                callBack.onSleepData(sleep(date, buffer));
                break;
            case TYPE_HEART_RATE: {
                ContinuousHeartRateBean bean = new ContinuousHeartRateBean();
                bean.date = date;
                bean.continuousHeartRateFrequency = frequency(buffer);
                bean.heartRateData = values(buffer);
                int[] maxMin = maxMin(bean.heartRateData);
                bean.max = maxMin[0];
                bean.min = maxMin[1];
                // Resting rate is taken to be the lowest nonzero reading of the day.
                bean.restingRate = maxMin[1];
                bean.heartRateHourMaxValue = new ArrayList<>();
                bean.heartRateHourMinValue = new ArrayList<>();
                // values per hour = 60 / minutes per value. For example, a frequency of 5 gives
                // 12. A frequency of 0 is treated as 1, giving 60, and a frequency above 60 would
                // give 0, which is raised to 1 so the loop still advances.
                int perHour = Math.max(1, 60 / Math.max(1, bean.continuousHeartRateFrequency));
                for (int from = 0; from < bean.heartRateData.size(); from += perHour) {
                    // Each hour's max and min skip zeros like the daily ones. The last group may
                    // hold fewer values, and subList only views the list, copying nothing.
                    int[] hour = maxMin(bean.heartRateData.subList(from, Math.min(from + perHour, bean.heartRateData.size())));
                    bean.heartRateHourMaxValue.add(hour[0]);
                    bean.heartRateHourMinValue.add(hour[1]);
                }
                callBack.onContinuousHeartRateData(bean);
                break;
            }
            case TYPE_OFFLINE_HEART_RATE: {
                OfflineHeartRateBean bean = new OfflineHeartRateBean();
                bean.date = date;
                // Each sample takes 6 bytes, and any tail shorter than that is ignored. The time
                // is read into a local first because the constructor takes the value before the
                // time, while the bytes hold the time first.
                while (buffer.remaining() >= 6) {
                    long time = buffer.getInt() & 0xffffffffL;
                    bean.list.add(new OfflineHeartRateBean.Data(buffer.getShort() & 0xffff, time));
                }
                callBack.onOfflineHeartRateData(bean);
                break;
            }
            case TYPE_BLOOD_OXYGEN: {
                ContinuousBloodOxygenBean bean = new ContinuousBloodOxygenBean();
                bean.date = date;
                bean.bloodOxygenFrequency = frequency(buffer);
                bean.bloodOxygenData = values(buffer);
                int[] maxMin = maxMin(bean.bloodOxygenData);
                bean.max = maxMin[0];
                bean.min = maxMin[1];
                callBack.onContinuousBloodOxygenData(bean);
                break;
            }
            case TYPE_OFFLINE_BLOOD_OXYGEN: {
                OfflineBloodOxygenBean bean = new OfflineBloodOxygenBean();
                bean.date = date;
                while (buffer.remaining() >= 6) {
                    long time = buffer.getInt() & 0xffffffffL;
                    bean.list.add(new OfflineBloodOxygenBean.Data(buffer.getShort() & 0xffff, time));
                }
                callBack.onOfflineBloodOxygenData(bean);
                break;
            }
            case TYPE_PRESSURE: {
                ContinuousPressureBean bean = new ContinuousPressureBean();
                bean.date = date;
                bean.pressureFrequency = frequency(buffer);
                bean.pressureData = values(buffer);
                int[] maxMin = maxMin(bean.pressureData);
                bean.pressureDataMaxValue = maxMin[0];
                bean.pressureDataMinValue = maxMin[1];
                callBack.onContinuousPressureData(bean);
                break;
            }
            case TYPE_OFFLINE_PRESSURE: {
                OfflinePressureDataBean bean = new OfflinePressureDataBean();
                bean.date = date;
                while (buffer.remaining() >= 6) {
                    long time = buffer.getInt() & 0xffffffffL;
                    bean.list.add(new OfflinePressureDataBean.Data(buffer.getShort() & 0xffff, time));
                }
                callBack.onOfflinePressureData(bean);
                break;
            }
            case TYPE_TEMPERATURE: {
                ContinuousTemperatureBean bean = new ContinuousTemperatureBean();
                bean.date = date;
                bean.temperatureFrequency = frequency(buffer);
                bean.temperatureData = values(buffer);
                int[] maxMin = maxMin(bean.temperatureData);
                bean.max = maxMin[0];
                bean.min = maxMin[1];
                callBack.onContinuousTemperatureData(bean);
                break;
            }
            case TYPE_OFFLINE_TEMPERATURE: {
                OfflineTemperatureDataBean bean = new OfflineTemperatureDataBean();
                bean.date = date;
                while (buffer.remaining() >= 6) {
                    long time = buffer.getInt() & 0xffffffffL;
                    bean.list.add(new OfflineTemperatureDataBean.Data(buffer.getShort() & 0xffff, time));
                }
                callBack.onOfflineTemperatureData(bean);
                break;
            }
            case TYPE_EFFECTIVE_STANDING: {
                EffectiveStandingBean bean = new EffectiveStandingBean();
                bean.date = date;
                bean.effectiveStandingFrequency = frequency(buffer);
                bean.effectiveStandingData = values(buffer);
                callBack.onEffectiveStandingData(bean);
                break;
            }
            case TYPE_ACTIVITY_DURATION: {
                ActivityDurationBean bean = new ActivityDurationBean();
                bean.date = date;
                bean.activityDurationFrequency = frequency(buffer);
                bean.activityDurationData = values(buffer);
                callBack.onActivityDurationData(bean);
                break;
            }
            case TYPE_EXAMINATION: {
                ExaminationBean bean = new ExaminationBean();
                bean.date = date;
                // The examination type byte comes before the count, so it must be read first.
                bean.examinationType = buffer.get() & 0xff;
                bean.examinationData = values(buffer);
                callBack.onExaminationData(bean);
                break;
            }
            case TYPE_OFFLINE_ECG: {
                OffEcgDataBean bean = new OffEcgDataBean();
                // Seconds are masked to unsigned and multiplied by 1000 for Date. SimpleDateFormat
                // renders the result in the device's default time zone.
                long time = buffer.getInt() & 0xffffffffL;
                bean.measurementTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date(time * 1000));
                int count = buffer.getShort() & 0xffff;
                StringBuilder samples = new StringBuilder();
                for (int i = 0; i < count; i++) {
                    // ECG samples are signed, so they are not masked. For example, three samples
                    // give "12,-5,40".
                    samples.append(i > 0 ? "," : "").append(buffer.getShort());
                }
                bean.ecgDataStr = samples.toString();
                callBack.onOffEcgData(bean);
                break;
            }
            case TYPE_RRI: {
                // Types 15 to 18 are built from their own sub-messages of SEFitnessData, so the
                // data bytes and the buffer go unused for them.
                ContinuousRRIDBean bean = new ContinuousRRIDBean(data.getContinuousRRIData());
                bean.date = date;
                callBack.onContinuousRRIData(bean);
                break;
            }
            case TYPE_SLEEP_HRV: {
                SleepHRVBean bean = new SleepHRVBean(data.getSleepHRVData());
                bean.date = date;
                callBack.onSleepHRVData(bean);
                break;
            }
            case TYPE_SLEEP_RRI: {
                SleepRRIBean bean = new SleepRRIBean(data.getSleepRRIData());
                bean.date = date;
                callBack.onSleepRRIData(bean);
                break;
            }
            case TYPE_HEART_RATE_AFTER_SPORT: {
                ContinuousHeartRateSportFiveMinAfterBean bean =
                        new ContinuousHeartRateSportFiveMinAfterBean(data.getContinuousHeartRateSportFiveMinAfterData());
                bean.date = date;
                callBack.onContinuousHeartRateSportFiveMinAfter(bean);
                break;
            }
            default:
                // An unknown type is only logged, and parsingFitness still confirms it and moves
                // on.
                BleLogger.e(TAG, "unknown record type " + typeId.getFitnessFunctionType());
                break;
        }
    }

    /** The stages in order; each stage's minutes and share of the whole sleep. */
    private static SleepBean sleep(String date, ByteBuffer buffer) {
        SleepBean bean = new SleepBean();
        bean.date = date;
        // Any nonzero first byte counts as night sleep.
        bean.isNightSleep = buffer.get() != 0;
        bean.sleepScore = buffer.get() & 0xff;
        int count = buffer.getShort() & 0xffff;
        // Minutes are summed per stage type, with the type as the index (0 to 3). Stages with a
        // higher type stay in the list but are left out of every total.
        int[] minutes = new int[4];
        for (int i = 0; i < count; i++) {
            SleepBean.SleepDistributionData stage = new SleepBean.SleepDistributionData();
            stage.sleepDistributionType = buffer.get() & 0xff;
            stage.startTimestamp = buffer.getInt() & 0xffffffffL;
            stage.sleepDuration = buffer.getShort() & 0xffff;
            bean.list.add(stage);
            if (stage.sleepDistributionType < minutes.length) {
                minutes[stage.sleepDistributionType] += stage.sleepDuration;
            }
            // Sleep starts at the first stage. The end is recomputed each pass, so it ends up as
            // the last stage's start plus its minutes times 60, and the 60L keeps that product in
            // long.
            if (i == 0) {
                bean.startSleepTimestamp = stage.startTimestamp;
            }
            bean.endSleepTimestamp = stage.startTimestamp + stage.sleepDuration * 60L;
        }
        bean.awakeTime = minutes[0];
        bean.lightSleepTime = minutes[1];
        bean.deepSleepTime = minutes[2];
        bean.rapidEyeMovementTime = minutes[3];
        // Sleep duration counts light, deep and REM minutes, not awake time. The percentages below
        // divide by sleep plus awake.
        bean.sleepDuration = minutes[1] + minutes[2] + minutes[3];
        int all = bean.sleepDuration + bean.awakeTime;
        // With no minutes at all, the percentages keep the bean's defaults, which also avoids
        // dividing by zero.
        if (all > 0) {
            // Integer division truncates, so the shares can add up to less than 100. For example,
            // awake 30, light 200, deep 100 and REM 70 give a total of 400 and shares 7, 50, 25
            // and 17, which sum to 99.
            bean.awakeTimePercentage = bean.awakeTime * 100 / all;
            bean.lightSleepTimePercentage = bean.lightSleepTime * 100 / all;
            bean.deepSleepTimePercentage = bean.deepSleepTime * 100 / all;
            bean.rapidEyeMovementTimePercentage = bean.rapidEyeMovementTime * 100 / all;
        }
        return bean;
    }
}
