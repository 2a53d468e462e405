package com.zaldevel.ble.parsing;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.UnknownFieldSet;
import com.zaldevel.ble.CommandBuilder;
import com.zaldevel.ble.ControlBleTools;
import com.zaldevel.ble.bean.ContinuousHeartRateBean;
import com.zaldevel.ble.bean.ContinuousPressureBean;
import com.zaldevel.ble.bean.DeviceFileUploadStatusBean;
import com.zaldevel.ble.bean.HeartRateMonitorBean;
import com.zaldevel.ble.bean.LogFileStatusBean;
import com.zaldevel.ble.bean.PhysiologicalCycleBean;
import com.zaldevel.ble.bean.RealTimeBean;
import com.zaldevel.ble.bean.WatchFaceListBean;
import com.zaldevel.ble.bean.berry.BerryAlbumBgResultBean;
import com.zaldevel.ble.bean.berry.BerryAlbumWatchFaceEditResponseBean;
import com.zaldevel.ble.bean.berry.BerryDeviceInfoBean;
import com.zaldevel.ble.bean.berry.BerryFitnessIdBean;
import com.zaldevel.ble.bean.berry.BerryFitnessJsonBean;
import com.zaldevel.ble.bean.berry.BerryWatchFaceStatusReplyBean;
import com.zaldevel.ble.bean.berry.CmdAskBean;
import com.zaldevel.ble.bean.berry.ProtocolBean;
import com.zaldevel.ble.callback.BerryAlbumBgResultCallBack;
import com.zaldevel.ble.callback.BerryAlbumWatchFaceEditResponseCallBack;
import com.zaldevel.ble.callback.BerryBindCallBack;
import com.zaldevel.ble.callback.BerryFirmwareLogCallBack;
import com.zaldevel.ble.callback.BerryWatchFaceStatusCallBack;
import com.zaldevel.ble.callback.CallBackUtils;
import com.zaldevel.ble.callback.DeviceLargeFileStatusListener;
import com.zaldevel.ble.callback.FitnessDataCallBack;
import com.zaldevel.ble.callback.PhysiologicalCycleCallBack;
import com.zaldevel.ble.callback.RealTimeDataCallBack;
import com.zaldevel.ble.callback.SettingMenuCallBack;
import com.zaldevel.ble.callback.WatchFaceListCallBack;
import com.zaldevel.ble.manager.BerryLargeFileManager;
import com.zaldevel.ble.utils.BleLogger;
import com.zaldevel.ble.utils.DeviceLog;
import com.zh.ble.sa_wear.protobuf.MicroFunctionProtos;
import com.zh.ble.sa_wear.protobuf.NotificationProtos;
import com.zh.ble.sa_wear.protobuf.SA_WatchFaceProtos;
import com.zh.ble.sa_wear.protobuf.SettingMenuProtos;
import com.zh.ble.sa_wear.protobuf.WearProtos;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Reads the frames a Berry watch sends (layout of CommandBuilder.BerryCommandBuilder). The payload
 * of every frame from the watch starts with a status byte (an SEErrorCode number, 0 = done),
 * followed by the data. A frame with the serial number and category/command of a written command
 * answers it: its status goes to the listener written with the command. Any other frame is a push
 * of the watch. The data of both is handled by category/command: the Berry frames below are read
 * here, every other data is an Apricot SEWear frame and goes to BleParsing, which hands it to the
 * callback in CallBackUtils. Also keeps what the watch told about itself after binding.
 */
public class BerryParsing {
    private static final String TAG = "BerryParsing";

    // Frames of the watch that answer no command of the phone (pairs chosen here).
    /** Acknowledges large-file data up to the frame's serial number; no data. */
    public static final int LARGE_FILE_ACK_CATEGORY = 2;
    public static final int LARGE_FILE_ACK_COMMAND = 0xFF;
    /** Today's figures: sa_wear SEBasicData. */
    public static final int BASIC_DATA_CATEGORY = 8;
    public static final int BASIC_DATA_COMMAND = 5;
    /** A piece of a file the watch uploads: a health record or part of a log file. */
    public static final int FILE_CATEGORY = 11;
    public static final int FILE_COMMAND = 137;
    /** The watch asks the app to fetch its log; no data. */
    public static final int LOG_REQUEST_COMMAND = 140;
    /** Result of an uploaded album background: fields 1 id, 2 code. */
    public static final int ALBUM_BG_RESULT_CATEGORY = 14;
    public static final int ALBUM_BG_RESULT_COMMAND = 12;

    /** What a fitness list (11/138) lists: health records or sport records. */
    public static final int LIST_FITNESS = 15;
    public static final int LIST_SPORT = 7;
    /** Kinds of health record whose content (JSON) the SDK reads. */
    public static final int FITNESS_CONTINUOUS_HEART_RATE = 1;
    public static final int FITNESS_CONTINUOUS_STRESS = 2;

    /**
     * Written by ControlBleTools when the app asks for the watch's log; they name the saved file.
     */
    public static String optionalUserid;
    public static String optionalPhoneType;
    public static String optionalAppVer;
    public static String optionalDeviceType;

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static final Gson gson = new Gson();

    private static ProtocolBean protocol = new ProtocolBean();
    private static NotificationProtos.SEIOSNotification.SEList iosNotificationList;

    /** Health records asked for and not yet received; null when no sync runs. */
    private static List<SettingMenuProtos.SEBigFile_Fitness_TypeId> fitnessIds;
    /** Every health record asked for in this sync, confirmed together at its end. */
    private static final List<BerryFitnessIdBean> fitnessAsked = new ArrayList<>();
    private static int fitnessCount;
    /** Sport records asked for and not yet received; null when no sync runs. */
    private static List<SettingMenuProtos.SEBigFile_Fitness_TypeId> sportIds;
    /** Every sport record asked for in this sync, confirmed together at its end. */
    private static final List<SettingMenuProtos.SEBigFile_Fitness_TypeId> sportAsked = new ArrayList<>();
    private static int sportCount;

    private static BerryRingDailyProgressCallBack dailyProgressCallBack;
    private static BerryRingSportProgressCallBack sportProgressCallBack;

    /**
     * Progress of a health-data sync: records received of those listed.
     */
    public interface BerryRingDailyProgressCallBack {
        void onProgress(int progress, int total);
    }

    /**
     * Progress of a sport-data sync.
     */
    public interface BerryRingSportProgressCallBack {
        void onProgress(int index, int count);
    }

    public static void setBerryRingDailyProgressCallBack(BerryRingDailyProgressCallBack callBack) {
        dailyProgressCallBack = callBack;
    }

    public static void setBerryRingSportProgressCallBack(BerryRingSportProgressCallBack callBack) {
        sportProgressCallBack = callBack;
    }

    public static int getPlatformType() {
        return protocol.getPlatformType();
    }

    public static int getAlbumVersion() {
        return protocol.getAlbumVersion();
    }

    public static int getAlbumRadius() {
        return protocol.getAlbumRadius();
    }

    public static boolean is24bitColorWatchFace() {
        return protocol.isIs24bitColorWatchFace();
    }

    public static boolean isIsSupportCloudWatchFaceStyle() {
        return protocol.isSupportCloudWatchFaceStyle();
    }

    /**
     * The watch's iOS notification switches as last read, or null.
     */
    public static NotificationProtos.SEIOSNotification.SEList getIosNotificationList() {
        return iosNotificationList;
    }

    public static boolean isFitnessParsing() {
        return fitnessIds != null;
    }

    public static boolean isSportParsing() {
        return sportIds != null;
    }

    /**
     * Forgets the syncs in progress (the connection is gone).
     */
    public static void reset() {
        fitnessIds = null;
        sportIds = null;
    }

    /**
     * Lets the listener hear the answer to the frame about to be written, matched by serial
     * number and category/command, with the timeout of ParsingStateManager. Null is ignored.
     */
    public static void addSendCmdStateListener(byte[] frame, ParsingStateManager.SendCmdStateListener listener) {
        ParsingStateManager.addSendCmdStateListener(key(frame), listener);
    }

    /**
     * Berry answers share ParsingStateManager with the Apricot ids, above all of them.
     */
    private static int key(byte[] frame) {
        return 0x1000000 | (frame[5] & 0xFF) << 16 | (frame[6] & 0xFF) << 8 | (frame[4] & 0xFF);
    }

    /**
     * One whole frame from the watch. Large-file acknowledgements are handled on the calling
     * thread; everything else on the main thread, in order.
     */
    public static void parsing(final byte[] frame) {
        int serial = frame[4] & 0xFF;
        int category = frame[5] & 0xFF;
        int command = frame[6] & 0xFF;
        int length = (frame[7] & 0xFF) << 8 | (frame[8] & 0xFF);
        byte[] payload = Arrays.copyOfRange(frame, CommandBuilder.BerryCommandBuilder.HEADER_LENGTH,
                CommandBuilder.BerryCommandBuilder.HEADER_LENGTH + length);
        final int status = payload.length > 0 ? payload[0] & 0xFF : 0;
        final byte[] data = payload.length > 1 ? Arrays.copyOfRange(payload, 1, payload.length) : new byte[0];
        BleLogger.i(TAG, "parsing serial = " + serial + ", " + category + "/" + command + ", status = " + status + ", data = " + data.length);
        if (category == LARGE_FILE_ACK_CATEGORY && command == LARGE_FILE_ACK_COMMAND) {
            BerryLargeFileManager.getInstance().processingLargeFileIndex(new CmdAskBean(serial));
            return;
        }
        final int key = key(frame);
        mainHandler.post(() -> {
            if (status == 0) {
                try {
                    dispatch(category, command, data);
                } catch (Exception e) {
                    BleLogger.e(TAG, "parsing " + category + "/" + command + " failed: " + e);
                }
            }
            // Posted again, so data handed on to BleParsing reaches its callback first.
            mainHandler.post(() -> ParsingStateManager.callbackState(key, () -> status));
        });
    }

    private static void dispatch(int category, int command, byte[] data) throws Exception {
        switch (category << 8 | command) {
            case CommandBuilder.BerryCommandBuilder.BIND_CATEGORY << 8 | CommandBuilder.BerryCommandBuilder.BIND_COMMAND: {
                if (data.length == 0) {
                    return;
                }
                BerryBindCallBack callBack = CallBackUtils.berryBindCallBack;
                if (callBack != null) {
                    callBack.onBindStatus((int) varint(fields(data), 1));
                }
                return;
            }
            case CommandBuilder.BerryCommandBuilder.BIND_CATEGORY << 8 | CommandBuilder.BerryCommandBuilder.BIND_SUCCESS_COMMAND: {
                BerryBindCallBack callBack = CallBackUtils.berryBindCallBack;
                if (callBack != null) {
                    callBack.onBindSuccess((int) varint(fields(data), 1));
                }
                return;
            }
            case CommandBuilder.BerryCommandBuilder.BIND_CATEGORY << 8 | CommandBuilder.BerryCommandBuilder.USER_ID_COMMAND: {
                UnknownFieldSet set = fields(data);
                BerryDeviceInfoBean bean = new BerryDeviceInfoBean(varint(set, 1) != 0, varint(set, 2) != 0, string(set, 3),
                        string(set, 4), string(set, 5), string(set, 6));
                bean.setDeviceType(string(set, 7));
                bean.setDeviceSn(string(set, 8));
                BerryBindCallBack callBack = CallBackUtils.berryBindCallBack;
                if (callBack != null) {
                    callBack.onUserIdResult(bean);
                }
                // What the watch can do is read again after every bind or check of the user.
                ControlBleTools.getInstance().internalGetProtocol(null);
                return;
            }
            case CommandBuilder.BerryCommandBuilder.BIND_CATEGORY << 8 | CommandBuilder.BerryCommandBuilder.PROTOCOL_COMMAND: {
                UnknownFieldSet set = fields(data);
                ProtocolBean bean = new ProtocolBean();
                bean.setDeviceType(string(set, 1));
                bean.setProtocolVersion(string(set, 2));
                bean.setSupportCloudWatchFaceStyle(varint(set, 3) != 0);
                bean.setIs24bitColorWatchFace(varint(set, 4) != 0);
                bean.setPlatformType((int) varint(set, 5));
                bean.setAlbumRadius((int) varint(set, 6));
                bean.setAlbumVersion((int) varint(set, 7));
                protocol = bean;
                BleLogger.i(TAG, "protocol = " + bean);
                return;
            }
            case BASIC_DATA_CATEGORY << 8 | BASIC_DATA_COMMAND: {
                RealTimeBean bean = new RealTimeBean(MicroFunctionProtos.SEBasicData.parseFrom(data));
                RealTimeDataCallBack callBack = CallBackUtils.realTimeDataCallback;
                if (callBack != null) {
                    callBack.onResult(bean);
                }
                return;
            }
            case 9 << 8 | 1:
                iosNotificationList = NotificationProtos.SEIOSNotification.SEList.parseFrom(data);
                return;
            case 11 << 8 | 6: {
                HeartRateMonitorBean bean = new HeartRateMonitorBean(SettingMenuProtos.SEHeartRateMonitor.parseFrom(data));
                SettingMenuCallBack callBack = CallBackUtils.settingMenuCallBack;
                if (callBack != null) {
                    callBack.onHeartRateMonitorResult(bean);
                }
                return;
            }
            case 11 << 8 | 36: {
                PhysiologicalCycleBean bean = new PhysiologicalCycleBean(SettingMenuProtos.SEPhysiologicalCycle.parseFrom(data));
                PhysiologicalCycleCallBack callBack = CallBackUtils.physiologicalCycleCallBack;
                if (callBack != null) {
                    callBack.onPhysiologicalCycleResult(bean);
                }
                return;
            }
            case 11 << 8 | 134: {
                // Fields 1 prepare status, 2 slice length, 3 start offset, 4 send mode.
                UnknownFieldSet set = fields(data);
                int prepareStatus = (int) varint(set, 1);
                if (prepareStatus == DeviceLargeFileStatusListener.PrepareStatus.READY.getState()) {
                    prepareLargeFile((int) varint(set, 2), (int) varint(set, 3), (int) varint(set, 4));
                }
                DeviceLargeFileStatusListener listener = CallBackUtils.deviceLargeFileStatusListener;
                if (listener != null) {
                    listener.onSuccess(prepareStatus, prepareStatusName(prepareStatus));
                }
                return;
            }
            case 11 << 8 | 135: {
                UnknownFieldSet set = fields(data);
                LogFileStatusBean bean = new LogFileStatusBean();
                bean.type = (int) varint(set, 1);
                bean.status = (int) varint(set, 2);
                bean.fileSize = (int) varint(set, 3);
                BerryFirmwareLogCallBack callBack = CallBackUtils.berryFirmwareLogCallBack;
                if (callBack != null) {
                    callBack.onLogFileStatus(bean);
                }
                return;
            }
            case FILE_CATEGORY << 8 | FILE_COMMAND: {
                UnknownFieldSet set = fields(data);
                if (set.hasField(1)) {
                    onRecord(SettingMenuProtos.SEBigFile_Fitness_TypeId.parseFrom(bytes(set, 1)), bytes(set, 2));
                } else {
                    onLogPiece((int) varint(set, 3), (int) varint(set, 4), (int) varint(set, 5), bytes(set, 6));
                }
                return;
            }
            case FILE_CATEGORY << 8 | LOG_REQUEST_COMMAND: {
                BerryFirmwareLogCallBack callBack = CallBackUtils.berryFirmwareLogCallBack;
                if (callBack != null) {
                    callBack.onDeviceRequestAppGetLog();
                }
                return;
            }
            case 11 << 8 | 138: {
                WearProtos.SEWear wear = WearProtos.SEWear.parseFrom(data);
                onRecordList(wear.getId(), wear.getFitnessTypeIdList().getListList());
                return;
            }
            case 11 << 8 | 143: {
                // The ring lists the kinds of data it holds; each kind is asked for on its own.
                SettingMenuProtos.SEBigFileFitnessResponseTypeList types = WearProtos.SEWear.parseFrom(data).getFitnessResponseTypeList();
                for (SettingMenuProtos.SEBigFileFitnessResponseTypeList.daily_data daily : types.getDailyDataListList()) {
                    ControlBleTools.getInstance().nativeMethodGetBerryRingDailyDataById(daily, null);
                }
                for (SettingMenuProtos.SEBigFileFitnessResponseTypeList.sport_data sport : types.getSportDataListList()) {
                    ControlBleTools.getInstance().nativeMethodGetBerryRingSportDataById(sport, null);
                }
                return;
            }
            case 14 << 8 | 0: {
                List<WatchFaceListBean> list = new ArrayList<>();
                for (SA_WatchFaceProtos.SAWatchFaceItem item : SA_WatchFaceProtos.SAWatchFaceItem.SEList.parseFrom(data).getListList()) {
                    list.add(new WatchFaceListBean(item));
                }
                BerryLargeFileManager.getInstance().updateLastWatchFaceList(list);
                WatchFaceListCallBack callBack = CallBackUtils.watchFaceListCallBack;
                if (callBack != null) {
                    callBack.onResponse(list);
                }
                return;
            }
            case 14 << 8 | 4: {
                // Fields 1 watch face id, 2 prepare status, 3 slice length, 4 start offset, 5 send mode.
                UnknownFieldSet set = fields(data);
                int prepareStatus = (int) varint(set, 2);
                if (prepareStatus == BerryWatchFaceStatusCallBack.PrepareStatus.READY.getState()) {
                    prepareLargeFile((int) varint(set, 3), (int) varint(set, 4), (int) varint(set, 5));
                }
                BerryWatchFaceStatusCallBack callBack = CallBackUtils.berryWatchFaceStatusCallBack;
                if (callBack != null) {
                    callBack.onPrepareStatus(new BerryWatchFaceStatusReplyBean(string(set, 1), prepareStatus));
                }
                return;
            }
            case 14 << 8 | 11: {
                UnknownFieldSet set = fields(data);
                BerryAlbumWatchFaceEditResponseCallBack callBack = CallBackUtils.berryAlbumWatchFaceEditResponseCallBack;
                if (callBack != null) {
                    callBack.onResponse(new BerryAlbumWatchFaceEditResponseBean(string(set, 1), (int) varint(set, 2), (int) varint(set, 3)));
                }
                return;
            }
            case ALBUM_BG_RESULT_CATEGORY << 8 | ALBUM_BG_RESULT_COMMAND: {
                UnknownFieldSet set = fields(data);
                BerryAlbumBgResultCallBack callBack = CallBackUtils.berryAlbumBgResultCallBack;
                if (callBack != null) {
                    callBack.onResult(new BerryAlbumBgResultBean(string(set, 1), (int) varint(set, 2)));
                }
                return;
            }
            default:
                if (data.length > 0) {
                    BleParsing.parsing(data);
                }
        }
    }

    /**
     * The watch takes a large file: slice length, where to start and how to pace the slices.
     */
    private static void prepareLargeFile(int sliceLength, int startIndex, int sendMode) {
        BerryLargeFileManager manager = BerryLargeFileManager.getInstance();
        manager.initDeviceProtocol(ControlBleTools.getInstance().getCurrentProtocol());
        manager.internalSetLargeFileSliceLength(sliceLength);
        manager.internalSetLargeSendMode(sendMode);
        manager.internalSetLargeSendIndex(startIndex);
    }

    private static String prepareStatusName(int state) {
        for (DeviceLargeFileStatusListener.PrepareStatus status : DeviceLargeFileStatusListener.PrepareStatus.values()) {
            if (status.getState() == state) {
                return status.name();
            }
        }
        return "UNKNOWN";
    }

    /**
     * A list of stored records (11/138): sa_wear SEWear whose id says what was listed. The records
     * are asked for at once; they arrive one by one (onRecord).
     */
    private static void onRecordList(int kind, List<SettingMenuProtos.SEBigFile_Fitness_TypeId> records) {
        if (kind == LIST_SPORT) {
            if (records.isEmpty()) {
                if (sportIds == null && sportProgressCallBack != null) {
                    sportProgressCallBack.onProgress(0, 0);
                }
                return;
            }
            if (sportIds == null) {
                sportIds = new ArrayList<>();
                sportAsked.clear();
                sportCount = 0;
            }
            sportIds.addAll(records);
            sportAsked.addAll(records);
            sportCount += records.size();
            ControlBleTools.getInstance().nativeMethodRequestUploadSportFileByBerryProtocol(sportCounts(records), sportTypes(records),
                    failureListener(false));
        } else {
            if (records.isEmpty()) {
                if (fitnessIds == null && dailyProgressCallBack != null) {
                    dailyProgressCallBack.onProgress(0, 0);
                }
                return;
            }
            List<BerryFitnessIdBean> beans = new ArrayList<>();
            for (SettingMenuProtos.SEBigFile_Fitness_TypeId record : records) {
                beans.add(new BerryFitnessIdBean(record));
            }
            if (fitnessIds == null) {
                fitnessIds = new ArrayList<>();
                fitnessAsked.clear();
                fitnessCount = 0;
            }
            fitnessIds.addAll(records);
            fitnessAsked.addAll(beans);
            fitnessCount += records.size();
            ControlBleTools.getInstance().nativeMethodRequestUploadFitnessFileByBerryProtocol(beans, failureListener(true));
        }
    }

    /**
     * The sport types of the records, in the order they first appear.
     */
    private static List<Integer> sportTypes(List<SettingMenuProtos.SEBigFile_Fitness_TypeId> records) {
        List<Integer> types = new ArrayList<>();
        for (SettingMenuProtos.SEBigFile_Fitness_TypeId record : records) {
            if (!types.contains(record.getFitnessFunctionType())) {
                types.add(record.getFitnessFunctionType());
            }
        }
        return types;
    }

    /**
     * How many records each of sportTypes(records) has, one byte each.
     */
    private static byte[] sportCounts(List<SettingMenuProtos.SEBigFile_Fitness_TypeId> records) {
        List<Integer> types = sportTypes(records);
        byte[] counts = new byte[types.size()];
        for (SettingMenuProtos.SEBigFile_Fitness_TypeId record : records) {
            counts[types.indexOf(record.getFitnessFunctionType())]++;
        }
        return counts;
    }

    /**
     * Ends the sync when the watch refuses to upload.
     */
    private static ParsingStateManager.SendCmdStateListener failureListener(final boolean fitness) {
        return new ParsingStateManager.SendCmdStateListener() {
            @Override
            public void onState(SendCmdState state) {
                if (state != SendCmdState.SUCCEED) {
                    BleLogger.e(TAG, "upload request " + (fitness ? "fitness" : "sport") + " failed: " + state);
                    if (fitness) {
                        fitnessIds = null;
                    } else {
                        sportIds = null;
                    }
                }
            }
        };
    }

    /**
     * One uploaded record: its id and its content. Health records of the kinds the SDK knows are
     * handed to FitnessDataCallBack; when every listed record is in, the list is confirmed.
     */
    private static void onRecord(SettingMenuProtos.SEBigFile_Fitness_TypeId id, byte[] content) {
        if (fitnessIds != null && fitnessIds.remove(id)) {
            String json = new String(content, StandardCharsets.UTF_8);
            FitnessDataCallBack callBack = CallBackUtils.fitnessDataCallBack;
            if (id.getFitnessFunctionType() == FITNESS_CONTINUOUS_HEART_RATE) {
                ContinuousHeartRateBean bean = new ContinuousHeartRateBean(gson.fromJson(json, BerryFitnessJsonBean.ContinuousHeartRateJsonBean.class));
                if (callBack != null) {
                    callBack.onContinuousHeartRateData(bean);
                }
            } else if (id.getFitnessFunctionType() == FITNESS_CONTINUOUS_STRESS) {
                ContinuousPressureBean bean = new ContinuousPressureBean(gson.fromJson(json, BerryFitnessJsonBean.ContinuousStressJsonBean.class));
                if (callBack != null) {
                    callBack.onContinuousPressureData(bean);
                }
            } else {
                BleLogger.w(TAG, "record of unknown kind " + id.getFitnessFunctionType() + ": " + json);
            }
            if (dailyProgressCallBack != null) {
                dailyProgressCallBack.onProgress(fitnessCount - fitnessIds.size(), fitnessCount);
            }
            if (fitnessIds.isEmpty()) {
                fitnessIds = null;
                ControlBleTools.getInstance().nativeMethodConfirmFitness(new ArrayList<>(fitnessAsked));
            }
        } else if (sportIds != null && sportIds.remove(id)) {
            // No bean of the SDK takes a Berry sport record; it is counted and confirmed.
            BleLogger.d(TAG, "sport record " + id.getFitnessFunctionType() + ", " + content.length + " bytes");
            if (sportProgressCallBack != null) {
                sportProgressCallBack.onProgress(sportCount - sportIds.size(), sportCount);
            }
            if (sportIds.isEmpty()) {
                sportIds = null;
                ControlBleTools.getInstance().nativeMethodConfirmSports(sportCounts(sportAsked), sportTypes(sportAsked));
            }
        } else {
            BleLogger.w(TAG, "record not asked for: " + id);
        }
    }

    private static void onLogPiece(int type, int total, int offset, byte[] piece) {
        String fileName = logFileName(type);
        String path = ControlBleTools.getInstance().mContext.getExternalFilesDir("deviceLog") + File.separator + fileName;
        if (offset == 0) {
            new File(path).delete();
        }
        DeviceLog.writeFile(fileName, piece);
        int received = offset + piece.length;
        BerryFirmwareLogCallBack callBack = CallBackUtils.berryFirmwareLogCallBack;
        if (callBack == null) {
            return;
        }
        callBack.onLogProgress(received, total);
        if (received >= total) {
            DeviceFileUploadStatusBean bean = new DeviceFileUploadStatusBean();
            bean.type = type;
            bean.fileSize = total;
            bean.isSuccessful = true;
            bean.progress = 100;
            callBack.onLogFileUploadStatus(bean);
            callBack.onLogFilePath(type, path);
        }
    }

    /**
     * The log type and the optional values the app gave, e.g. "berry_log_1_u42_android_1.0_x1.log".
     */
    private static String logFileName(int type) {
        StringBuilder name = new StringBuilder("berry_log_").append(type);
        for (String part : new String[]{optionalUserid, optionalPhoneType, optionalAppVer, optionalDeviceType}) {
            if (!TextUtils.isEmpty(part)) {
                name.append('_').append(part.replaceAll("[^A-Za-z0-9.-]", ""));
            }
        }
        return name.append(".log").toString();
    }

    private static UnknownFieldSet fields(byte[] data) throws InvalidProtocolBufferException {
        return UnknownFieldSet.parseFrom(data);
    }

    private static long varint(UnknownFieldSet set, int number) {
        List<Long> values = set.getField(number).getVarintList();
        return values.isEmpty() ? 0 : values.get(values.size() - 1);
    }

    private static String string(UnknownFieldSet set, int number) {
        List<ByteString> values = set.getField(number).getLengthDelimitedList();
        return values.isEmpty() ? "" : values.get(values.size() - 1).toStringUtf8();
    }

    private static byte[] bytes(UnknownFieldSet set, int number) {
        List<ByteString> values = set.getField(number).getLengthDelimitedList();
        return values.isEmpty() ? new byte[0] : values.get(values.size() - 1).toByteArray();
    }
}
