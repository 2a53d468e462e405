package com.zaldevel.ble;

import android.app.ActivityManager;
import android.app.Notification;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;
import com.google.protobuf.ByteString;
import com.zaldevel.ble.CommandBuilder.BerryCommandBuilder;
import com.zaldevel.ble.bean.ActiveMeasureParamsBean;
import com.zaldevel.ble.bean.AlexaBean;
import com.zaldevel.ble.bean.BluetoothNameSettingBean;
import com.zaldevel.ble.bean.BodyTemperatureSettingBean;
import com.zaldevel.ble.bean.BreathingLightSettingsBean;
import com.zaldevel.ble.bean.ClassicBluetoothStateBean;
import com.zaldevel.ble.bean.ClockInfoBean;
import com.zaldevel.ble.bean.CommonReminderBean;
import com.zaldevel.ble.bean.ContactBean;
import com.zaldevel.ble.bean.ContactLotBean;
import com.zaldevel.ble.bean.ContinuousBloodOxygenSettingsBean;
import com.zaldevel.ble.bean.DevSwitchBean;
import com.zaldevel.ble.bean.DiyWatchFaceConfigBean;
import com.zaldevel.ble.bean.DoNotDisturbModeBean;
import com.zaldevel.ble.bean.ESIMBigdataBean;
import com.zaldevel.ble.bean.EmergencyContactBean;
import com.zaldevel.ble.bean.EvDataInfoBean;
import com.zaldevel.ble.bean.EventInfoBean;
import com.zaldevel.ble.bean.ExamSettingsBean;
import com.zaldevel.ble.bean.FamilyContactListBean;
import com.zaldevel.ble.bean.FindWearSettingsBean;
import com.zaldevel.ble.bean.GlodFriendContactsBean;
import com.zaldevel.ble.bean.GlodFriendEmojiBean;
import com.zaldevel.ble.bean.HeartRateMonitorBean;
import com.zaldevel.ble.bean.LowPowerReminderConfigBean;
import com.zaldevel.ble.bean.MusicInfoBean;
import com.zaldevel.ble.bean.NotificationSettingsBean;
import com.zaldevel.ble.bean.OfflineMapResBean;
import com.zaldevel.ble.bean.PhoneSportDataBean;
import com.zaldevel.ble.bean.PhysiologicalCycleBean;
import com.zaldevel.ble.bean.PressureModeBean;
import com.zaldevel.ble.bean.RealTimeHeartRateConfigBean;
import com.zaldevel.ble.bean.ReplyAutoSportStateBean;
import com.zaldevel.ble.bean.RingAutoActiveSportConfigBean;
import com.zaldevel.ble.bean.RingSleepConfigBean;
import com.zaldevel.ble.bean.SWBRMonitorBean;
import com.zaldevel.ble.bean.SWHRMonitorBean;
import com.zaldevel.ble.bean.SWHRVMonitorBean;
import com.zaldevel.ble.bean.SWSPO2MonitorBean;
import com.zaldevel.ble.bean.SchedulerBean;
import com.zaldevel.ble.bean.SchoolBean;
import com.zaldevel.ble.bean.ScreenDisplayBean;
import com.zaldevel.ble.bean.ScreenSettingBean;
import com.zaldevel.ble.bean.SendRingSportStatusBean;
import com.zaldevel.ble.bean.SettingTimeBean;
import com.zaldevel.ble.bean.SleepModeBean;
import com.zaldevel.ble.bean.SleepReminder;
import com.zaldevel.ble.bean.SportRequestBean;
import com.zaldevel.ble.bean.SportResponseBean;
import com.zaldevel.ble.bean.StockInfoBean;
import com.zaldevel.ble.bean.StockSymbolBean;
import com.zaldevel.ble.bean.SuperNotificationBean;
import com.zaldevel.ble.bean.UserInfo;
import com.zaldevel.ble.bean.WatchFaceListBean;
import com.zaldevel.ble.bean.WeatherDayBean;
import com.zaldevel.ble.bean.WeatherPerHourBean;
import com.zaldevel.ble.bean.WidgetBean;
import com.zaldevel.ble.bean.WorldClockBean;
import com.zaldevel.ble.bean.WristScreenBean;
import com.zaldevel.ble.bean.berry.AddFavoriteContactBean;
import com.zaldevel.ble.bean.berry.AiActionBean;
import com.zaldevel.ble.bean.berry.AiHistoryUiBean;
import com.zaldevel.ble.bean.berry.AiOpenFunctionBean;
import com.zaldevel.ble.bean.berry.AiToggleBean;
import com.zaldevel.ble.bean.berry.AiViewUiBean;
import com.zaldevel.ble.bean.berry.BerryAlbumWatchFaceEditRequestBean;
import com.zaldevel.ble.bean.berry.BerryFitnessIdBean;
import com.zaldevel.ble.bean.berry.BerryOfflineMapBean;
import com.zaldevel.ble.bean.berry.FavoriteContactsBean;
import com.zaldevel.ble.bean.berry.MorningPostBean;
import com.zaldevel.ble.bean.berry.TvDeviceBean;
import com.zaldevel.ble.bean.berry.TvIconBean;
import com.zaldevel.ble.bean.berry.VaultInfoBean;
import com.zaldevel.ble.bean.berry.WearSocketMessageData;
import com.zaldevel.ble.bean.berry.WearSocketResp;
import com.zaldevel.ble.bean.berry.children.AddParentInfoBean;
import com.zaldevel.ble.bean.berry.children.ChallengeInfoBean;
import com.zaldevel.ble.bean.berry.children.ChildrenInfoBean;
import com.zaldevel.ble.bean.berry.children.EarningsInfoBean;
import com.zaldevel.ble.bean.berry.children.EarningsPriceBean;
import com.zaldevel.ble.bean.berry.children.FlashCardIdsBean;
import com.zaldevel.ble.bean.berry.children.FlashCardThemeBean;
import com.zaldevel.ble.bean.berry.children.MedalInfoBean;
import com.zaldevel.ble.bean.berry.weather.BerryForecastWeatherBean;
import com.zaldevel.ble.bean.berry.weather.BerryLatestWeatherBean;
import com.zaldevel.ble.bean.diydial.NewDiyParamsBean;
import com.zaldevel.ble.bean.diydial.NewZhDiyDialBean;
import com.zaldevel.ble.bean.diydial.OldDiyParamsBean;
import com.zaldevel.ble.callback.BerryDialUploadListener;
import com.zaldevel.ble.callback.BleStateCallBack;
import com.zaldevel.ble.callback.CallBackUtils;
import com.zaldevel.ble.callback.ConnectSppCallback;
import com.zaldevel.ble.callback.DeviceLargeFileStatusListener;
import com.zaldevel.ble.callback.DeviceLogCallBack;
import com.zaldevel.ble.callback.DeviceWatchFaceFileStatusListener;
import com.zaldevel.ble.callback.DialDataCallBack;
import com.zaldevel.ble.callback.DiyDialDataCallBack;
import com.zaldevel.ble.callback.DiyDialPreviewCallBack;
import com.zaldevel.ble.callback.EffectCallBack;
import com.zaldevel.ble.callback.NotificationClickCallBack;
import com.zaldevel.ble.callback.ScanDeviceCallBack;
import com.zaldevel.ble.callback.SportParsingProgressCallBack;
import com.zaldevel.ble.callback.UploadBigDataListener;
import com.zaldevel.ble.callback.WatchFaceListCallBack;
import com.zaldevel.ble.callback.ZHInitStatusCallBack;
import com.zaldevel.ble.custom.CustomClockDialNewUtils;
import com.zaldevel.ble.custom.DiyDialUtils;
import com.zaldevel.ble.manager.BerryLargeFileManager;
import com.zaldevel.ble.manager.BleBCManager;
import com.zaldevel.ble.manager.ThemeManager;
import com.zaldevel.ble.parsing.BerryParsing;
import com.zaldevel.ble.parsing.BleParsing;
import com.zaldevel.ble.parsing.FitnessParsing;
import com.zaldevel.ble.parsing.ParsingStateManager;
import com.zaldevel.ble.parsing.SendCmdState;
import com.zaldevel.ble.parsing.SportParsing;
import com.zaldevel.ble.utils.BehaviorLogger;
import com.zaldevel.ble.utils.BleLogModeUtils;
import com.zaldevel.ble.utils.BleLogger;
import com.zaldevel.ble.utils.BleUtils;
import com.zaldevel.ble.utils.DeviceLog;
import com.zaldevel.ble.utils.NotificationClickReceiver;
import com.zaldevel.ble.utils.UuidUtils;
import com.zh.ble.sa_wear.protobuf.NotificationProtos;
import com.zh.ble.sa_wear.protobuf.SettingMenuProtos;
import com.zh.ble.wear.protobuf.FitnessProtos;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Singleton front end that holds the binding to BluetoothService and routes each request to the
 * Apricot or Berry command format according to the bound protocol name.
 */
public class ControlBleTools {

    private final String TAG = "ControlBleTools";
    /**
     * Used in the completion arithmetic and also passed to both command builders, so it must match
     * how the caller split lotList.
     */
    private static final int CY_CONTACT_LOT_SPLIT_NUM = 25;

    public Context mContext;
    /**
     * volatile is required for the double-checked locking in getInstance to publish a fully built
     * instance.
     */
    private static volatile ControlBleTools controlBleService;
    public static DeviceLogCallBack deviceLogCallBack;
    private BleStateReceiver bleReceiver;
    private List<ZHInitStatusCallBack> initStatusCallBacks;
    //判断是否初始化过
    private boolean isInit = false;
    private BleStateCallBack bleStateCallBack;
    protected final BluetoothServiceAccessor serviceAccessor = new BluetoothServiceAccessor();
    /**
     * 创建服务连接接口
     */
    private final ServiceConnection conn = new ServiceConnection() {

        // Only a BluetoothService.LocalBinder is accepted; any other binder leaves the service
        // unset and callbacks pending. Exceptions thrown by callbacks are only printed.
        public void onServiceConnected(ComponentName name, IBinder obj) {
            try {
                if (obj instanceof BluetoothService.LocalBinder localBinder) {
                    serviceAccessor.setService(localBinder.getService());
                    // The state callback is passed on only after the service reference is set,
                    // since runOnService needs a bound service.
                    serviceAccessor.runOnService(s -> s.setBleStateCallBack(bleStateCallBack));
                    if (initStatusCallBacks != null) {
                        for (ZHInitStatusCallBack initStatusCallBack : initStatusCallBacks) {
                            initStatusCallBack.onInitComplete();
                        }
                        // Pending init callbacks fire once per successful bind and are then
                        // dropped, so a later rebind does not repeat them.
                        initStatusCallBacks.clear();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // On an unexpected unbind, the binding and receiver are dropped and the service reference
        // is cleared. Initialisation is then redone with the saved context, and the device is
        // reconnected from the name, address and protocol held in BluetoothService's static
        // fields.
        public void onServiceDisconnected(ComponentName name) {
            // Android always names the lost service. A call without one is no loss of the
            // service (Robolectric makes it for unbindService) and is ignored.
            if (name == null) {
                return;
            }
            BleLogger.d(TAG, "onServiceDisconnected() -- " + name.toString());
            release();
            serviceAccessor.setService(null);
            //异常关闭后重新初始化并重连
            getInstance().init(getInstance().mContext, new ZHInitStatusCallBack() {
                @Override
                public void onInitComplete() {
                    BleLogger.d(TAG, "BLE STATE_ON to connect" + " name = " + BluetoothService.deviceName +
                            " address = " + BluetoothService.deviceAddress + " protocol = " + BluetoothService.protocolName);
                    getInstance().connect(BluetoothService.deviceName, BluetoothService.deviceAddress, BluetoothService.protocolName);
                }
            });
        }
    };
    private long lastGetFitnessSportIdsTime = 0L;

    private ControlBleTools() {
    }

    public static ControlBleTools getInstance() {
        if (controlBleService == null) {
            synchronized (ControlBleTools.class) {
                if (controlBleService == null) {
                    controlBleService = new ControlBleTools();
                }
            }
        }
        return controlBleService;
    }

    /**
     * 初始化，绑定服务，获取广播接收者
     *
     * @param mContext 上下文
     */
    private void initParams(Context mContext) {
        // Serialises concurrent init calls so the unbind, rebind and receiver swap run as one
        // step.
        synchronized (this) {
            try {
                DeviceLog.init(mContext);
                // Re-initialising unbinds the existing connection and unregisters the receiver on
                // the old context first. Without this, the same ServiceConnection would be bound
                // twice and the old receiver would stay registered.
                if (isInit && this.mContext != null) {
                    this.mContext.unbindService(conn);
                    if (bleReceiver != null) {
                        this.mContext.unregisterReceiver(bleReceiver);
                        bleReceiver = null;
                    }
                }
                // Marked initialised before binding, so the next call knows there is a binding to
                // undo.
                isInit = true;
                this.mContext = mContext;
                //绑定服务
                Intent serviceIntent = new Intent(mContext, BluetoothService.class);
                this.mContext.bindService(serviceIntent, conn, Context.BIND_AUTO_CREATE);
                //注册蓝牙状态广播监听
                if (bleReceiver == null) {
                    bleReceiver = new BleStateReceiver();
                    IntentFilter filter = new IntentFilter();
                    filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
                    // From Android 13 the export flag is passed explicitly. Older releases only
                    // have the two-argument overload.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        this.mContext.registerReceiver(bleReceiver, filter, Context.RECEIVER_EXPORTED);
                    } else {
                        this.mContext.registerReceiver(bleReceiver, filter);
                    }
                }
                //初始化自定义蓝牙模块
                BleBCManager.getInstance().init(mContext);
                //初始化行为统计模块
                BehaviorLogger.initLogger(mContext);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Exact, case-sensitive match; a null name gives false.
     */
    private boolean isApricotProtocol(String protocolName) {
        return TextUtils.equals(protocolName, "Apricot");
    }

    /**
     * 判断是否是Berry协议
     *
     * @param protocolName 协议名称
     * @return true：是，false：否
     */
    private boolean isBerryProtocol(String protocolName) {
        // All three names share the Berry command set.
        return TextUtils.equals(protocolName, "Berry")
                || TextUtils.equals(protocolName, "Berry-Test")
                || TextUtils.equals(protocolName, "Berry-Ring");
    }

    /**
     * 判断服务是否是开启状态
     *
     * @param cls     需要判断的服务名字
     * @param context 上下文
     * @return true 开启 false 关闭
     */
    private boolean isServiceRunning(Class<?> cls, Context context) {
        ActivityManager manager;
        if (context == null) return false;
        manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(Integer.MAX_VALUE);
        if (services == null || services.size() == 0) return false;
        for (int i = 0; i < services.size(); i++) {
            if (services.get(i).service.getClassName().equals(cls.getName())) {
                return true;
            }
        }
        return false;
    }

    private void requestPairingService(BluetoothService service) {
        BleLogger.d(TAG, "requestPairing()");
        service.writeCmd(CommandBuilder.buildPairingCmd());
    }

    @Deprecated
    private void requestPairing(ParsingStateManager.SendCmdStateListener listener) {
        // Always reports NOT_SUPPORT and sends nothing.
        listener.onState(SendCmdState.NOT_SUPPORT);
    }

    /**
     * 发送拆分的联系人指令 每批最多25条,成功后递归发送下一批
     *
     * @param max      设备最大返回的数组长度
     * @param allNum   总数据大小
     * @param execute  需要执行下标
     * @param lotList  需要执行的集合
     * @param beanList 需要执行集合里面的数组
     */
    private void sendCYContactLot(int max, int allNum, int execute, List<List<ContactBean>> lotList, List<ContactBean> beanList, ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            ParsingStateManager.SendCmdStateListener stateListener = new ParsingStateManager.SendCmdStateListener() {
                @Override
                public void onState(SendCmdState state) {
                    if (state == SendCmdState.SUCCEED) {
                        // Contacts sent so far are the full batches before this one plus this
                        // batch. With allNum 60 split 25/25/10: 0*25+25=25 and 1*25+25=50
                        // continue, and 2*25+10=60 ends with SUCCEED.
                        if ((execute * CY_CONTACT_LOT_SPLIT_NUM + beanList.size()) >= allNum) {
                            listener.onState(state);
                        } else {
                            sendCYContactLot(max, allNum, execute + 1, lotList, lotList.get(execute + 1), listener);
                        }
                    } else {
                        listener.onState(state);
                    }
                }
            };
            BleLogger.d(TAG, "sendCYContactLot() " + "max:" + max + "" +
                    ",allNum:" + allNum + "," +
                    "execute:" + execute);
            if (isApricotProtocol(service.getBindProtocol())) {
                // The listener is registered under the command id before the write, so a reply
                // that arrives quickly is not missed. The same order is kept in every Apricot
                // branch.
                ParsingStateManager.addSendCmdStateListener(0xbf, stateListener);
                service.writeCmd(CommandBuilder.buildContactLotCmd(0xbf, max, beanList, allNum, execute, CY_CONTACT_LOT_SPLIT_NUM));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                byte[] bytes = BerryCommandBuilder.buildContactLotCmd(9, 15, max, beanList, allNum, execute, CY_CONTACT_LOT_SPLIT_NUM);
                // The chaining stateListener above is handed to writeBerryCmd here as well, so
                // Berry also sends the remaining batches.
                service.writeBerryCmd(bytes, stateListener);
            }
        }, listener);
    }

    /**
     * 设置睡眠时间
     *
     * @param startTime 开始时间
     * @param endTime   结束时间
     */
    private void setUserSleepTime(SettingTimeBean startTime, SettingTimeBean endTime, ParsingStateManager.SendCmdStateListener listener) {
        // Only the sleep times are filled in. The rest of the new UserInfo keeps its defaults when
        // handed to setUserProfile.
        UserInfo userInfo = new UserInfo();
        userInfo.userSleepStartTime = startTime;
        userInfo.userSleepEndTime = endTime;
        setUserProfile(userInfo, listener);
    }

    /**
     * 开始主动测量
     */
    public void activeMeasurementStart(ActiveMeasureParamsBean activeMeasureParamsBean, ParsingStateManager.SendCmdStateListener listener) {
        // When the bound protocol is neither Apricot nor Berry, nothing is sent and the listener
        // is never called. Methods that must answer in that case report NOT_SUPPORT explicitly.
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d(TAG, "activeMeasurementStart() " +
                    "measureType:" + activeMeasureParamsBean);
            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(0x69, listener);
                service.writeCmd(CommandBuilder.buildActiveMeasureCmd(activeMeasureParamsBean, 0x69));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                byte[] bytes = BerryCommandBuilder.buildActiveMeasureCmd(5, 15, activeMeasureParamsBean);
                service.writeBerryCmd(bytes, listener);
            }
        }, listener);
    }

    /**
     * 停止主动测量
     */
    public void activeMeasurementStop(ActiveMeasureParamsBean activeMeasureParamsBean, ParsingStateManager.SendCmdStateListener listener) {
        // Stop uses 0x6d on Apricot and key 19 on Berry. Start uses 0x69 and key 15.
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d(TAG, "activeMeasurementStart() " +
                    "measureType:" + activeMeasureParamsBean);
            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(0x6d, listener);
                service.writeCmd(CommandBuilder.buildActiveMeasureCmd(activeMeasureParamsBean, 0x6d));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                byte[] bytes = BerryCommandBuilder.buildActiveMeasureCmd(5, 19, activeMeasureParamsBean);
                service.writeBerryCmd(bytes, listener);
            }
        }, listener);
    }

    /**
     * 添加父母信息(天启协议)，先查询设备大文件状态，就绪后再上传
     *
     * @param bean     父母信息
     * @param fileId   大文件标识
     * @param listener 上传监听
     */
    public void addParentInfoByBerry(AddParentInfoBean bean, String fileId, UploadBigDataListener listener) {
        // Upload happens in two steps. The payload is built first, then the device's large-file
        // state is queried, and the data is uploaded only when that state is READY. Every failure
        // is reported through onTimeout: empty or null payload, protocol other than Berry, state
        // not ready, or query timeout.
        serviceAccessor.runOnServiceWithUploadListener(service -> {
            byte[] bytes = BerryLargeFileManager.getInstance().getParentInfoBytes(bean);
            if (bytes != null && bytes.length != 0) {
                if (isBerryProtocol(service.getBindProtocol())) {
                    BleLogger.d(TAG, "addParentInfoByBerry() bean:" + bean);
                    DeviceLargeFileStatusListener statusListener = new DeviceLargeFileStatusListener() {
                        @Override
                        public void onSuccess(int status, String statusValue) {
                            if (status == DeviceLargeFileStatusListener.PrepareStatus.READY.getState()) {
                                startUploadBigDataByBerry("parentInfo", bytes, listener);
                            } else if (listener != null) {
                                listener.onTimeout("getDeviceLargeFileStateByBerry statusValue == " + statusValue);
                            }
                        }

                        @Override
                        public void timeOut() {
                            if (listener != null) {
                                listener.onTimeout("getDeviceLargeFileStateByBerry timeOut");
                            }
                        }
                    };
                    // The same byte array is given to the state query and later uploaded under the
                    // "parentInfo" type.
                    getDeviceLargeFileStateByBerry(bytes, "parentInfo", fileId, "", statusListener);
                } else if (listener != null) {
                    listener.onTimeout("addParentInfo() Not supported!");
                }
            } else if (listener != null) {
                listener.onTimeout("AddParentInfoBean Parameter exception");
            }
        }, listener);
    }

    /**
     * 实时上传app log
     *
     * @param isStart  true:开始，false:结束
     * @param mode     类型
     * @param listener 响应监听
     */
    public void berryRealTimeLog(boolean isStart, int mode, ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d(TAG, "berryRealTimeLog() isStart:" + isStart + ", type:" + mode);
            // Only Berry devices accept this; all others get NOT_SUPPORT.
            if (isBerryProtocol(service.getBindProtocol())) {
                byte[] bytes = BerryCommandBuilder.buildRealTimeLogCmd(0x0b, 0x8d, isStart, mode);
                service.writeBerryCmd(bytes, listener);
            } else if (listener != null) {
                listener.onState(SendCmdState.NOT_SUPPORT);
            }
        }, listener);
    }

    /**
     * 绑定设备
     */
    public void bindDevice(ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            // Bind-mode logging starts before the command is written, so the whole bind exchange
            // is captured.
            BleLogModeUtils.startModeLog(BleLogModeUtils.MODE_BIND);
            BleLogger.d(TAG, "bindDevice()");
            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(0x11, listener);
                service.writeCmd(CommandBuilder.buildBindCmd(0x11));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                byte[] bytes = BerryCommandBuilder.buildBindCmd();
                service.writeBerryCmd(bytes, listener);
            }
        }, listener);
    }

    /**
     * 设备绑定成功或失败的通知（天启协议）
     */
    public void bindDeviceSucByBerryProtocol(boolean isSuc, ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogModeUtils.startModeLog(BleLogModeUtils.MODE_BIND);
            BleLogger.d(TAG, "bindDeviceSuc()");
            if (isBerryProtocol(service.getBindProtocol())) {
                byte[] bytes = BerryCommandBuilder.buildBindSucCmd(isSuc);
                service.writeBerryCmd(bytes, listener);
            } else if (listener != null) {
                listener.onState(SendCmdState.NOT_SUPPORT);
            }
        }, listener);
    }

    /**
     * 连接蓝牙
     *
     * @param deviceName 设备名字
     * @param address    设备mac地址
     */
    @Deprecated
    public void connect(String deviceName, String address) {
        // Does nothing while no service is bound.
        serviceAccessor.runOnService(s -> connectByName(deviceName, address, s));
    }

    /**
     * 删除当前eSIM(esim设备用)
     *
     * @param index 索引
     * @param listener 响应监听
     */
    public void delEsimData(int index, ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d(TAG, "delEsimData() ：" + index);
            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(0x2e8, listener);
                service.writeCmd(CommandBuilder.buildDelEsimCmd(index, 0x2e8));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                byte[] bytes = BerryCommandBuilder.buildDelEsimCmd(0x0b, 0x78, index);
                service.writeBerryCmd(bytes, listener);
            }
        }, listener);
    }

    /**
     * 删除闪卡(天启协议用)
     *
     * @param flashCardIdBeans 闪卡ids bean集合
     * @param listener 响应监听
     */
    public void delFlashCardByBerry(List<FlashCardIdsBean.FlashCardIdBean> flashCardIdBeans, ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            if (isBerryProtocol(service.getBindProtocol())) {
                BleLogger.d(TAG, "delFlashCardThemes() list：" + flashCardIdBeans);
                byte[] bytes = BerryCommandBuilder.buildDelFlashCardCmd(0x10, 0x02, flashCardIdBeans);
                service.writeBerryCmd(bytes, listener);
            } else if (listener != null) {
                listener.onState(SendCmdState.NOT_SUPPORT);
            }
        }, listener);
    }

    /**
     * 删除父母信息(天启协议)
     *
     * @param parentIds 父母id集合
     * @param listener 响应监听
     */
    public void delParentInfoByBerry(List<Integer> parentIds, ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            // A null list is rejected with PARAM_ERROR before the protocol is checked, so this
            // applies to every protocol. An empty list is still sent.
            if (parentIds == null) {
                if (listener != null) {
                    listener.onState(SendCmdState.PARAM_ERROR);
                }
            } else if (isBerryProtocol(service.getBindProtocol())) {
                BleLogger.d(TAG, "delParentInfo() infos:" + parentIds);
                byte[] bytes = BerryCommandBuilder.buildDelParentInfoCmd(0x04, 0x0e, parentIds);
                service.writeBerryCmd(bytes, listener);
            } else if (listener != null) {
                listener.onState(SendCmdState.NOT_SUPPORT);
            }
        }, listener);
    }

    /**
     * 删除支付卡片信息(天启协议设备)
     *
     * @param idList 删除得id 集合
     * @param listener 响应监听
     */
    public void delVaultInfoList(List<String> idList, ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d(TAG, "delVaultInfoList() cardIdList:" + idList);
            // Apricot is answered with NOT_SUPPORT; only Berry sends the deletion.
            if (isApricotProtocol(service.getBindProtocol())) {
                if (listener != null) {
                    listener.onState(SendCmdState.NOT_SUPPORT);
                }
            } else if (isBerryProtocol(service.getBindProtocol())) {
                byte[] bytes = BerryCommandBuilder.buildDelVaultCmd(0x0b, 0x99, idList);
                service.writeBerryCmd(bytes, listener);
            }
        }, listener);
    }

    /**
     * 按 id 删除设备上的表盘
     */
    public void deleteDeviceWatchFromId(String id, ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d(TAG, "deleteDeviceWatchFromId() id:" + id);
            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(0x52, listener);
                service.writeCmd(CommandBuilder.buildDeleteWatchCmd(0x52, id));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                byte[] bytes = BerryCommandBuilder.buildDeleteWatchCmd(0x0e, 0x02, id);
                service.writeBerryCmd(bytes, listener);
            }
        }, listener);
    }

    /**
     * 删除收藏的联系人(天启协议用)
     *
     * @param favoriteContactBeans 收藏联系人集合
     * @param listener 响应监听
     */
    public void deleteFavoriteContacts(List<FavoriteContactsBean.FavoriteContactBean> favoriteContactBeans, ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d(TAG, "deleteFavoriteContacts() bean:" + favoriteContactBeans);
            if (isApricotProtocol(service.getBindProtocol())) {
                if (listener != null) {
                    listener.onState(SendCmdState.NOT_SUPPORT);
                }
            } else if (isBerryProtocol(service.getBindProtocol())) {
                byte[] bytes = BerryCommandBuilder.buildDeleteFavoriteCmd(0x0b, 0x9f, favoriteContactBeans);
                service.writeBerryCmd(bytes, listener);
            }
        }, listener);
    }

    /**
     * 删除离线地图(天启协议)
     *
     * @param mapInfo bean
     * @param listener 响应监听
     */
    public void deleteOfflineMapDataByBerry(BerryOfflineMapBean.MapInfo mapInfo, ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            if (isBerryProtocol(service.getBindProtocol())) {
                BleLogger.d(TAG, "deleteOfflineMapDataByBerry() mapInfo: " + mapInfo);
                byte[] bytes = BerryCommandBuilder.buildDeleteOfflineMapCmd(0x0b, 0x91, mapInfo);
                service.writeBerryCmd(bytes, listener);
            } else if (listener != null) {
                listener.onState(SendCmdState.NOT_SUPPORT);
            }
        }, listener);
    }

    /**
     * 按股票代码删除设备中的股票
     */
    public void deleteStockBySymbol(String symbol, ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d(TAG, "deleteStockBySymbol() symbol:" + symbol);
            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(0x1d3, listener);
                service.writeCmd(CommandBuilder.buildDeleteStockCmd(0x1d3, symbol));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                byte[] bytes = BerryCommandBuilder.buildDeleteStockCmd(0x0b, 0x33, symbol);
                service.writeBerryCmd(bytes, listener);
            }
        }, listener);
    }

    /**
     * The reconnect in onServiceDisconnected reads these static fields, so after this call it no
     * longer has the previous device's name and address. The fields are cleared even when no
     * service is bound.
     */
    public void disconnect() {
        BluetoothService.deviceAddress = "";
        BluetoothService.deviceName = "";
        serviceAccessor.runOnService(s -> disconnectService(s));
    }

    /**
     * 开启静默音乐
     *
     * @param use     是否开启 true开启
     * @param timeout 时长，不在 (0, 60000) 范围内时使用 5000
     */
    public void enableUseSilenceMusic(boolean use, long timeout) {
        BleLogger.d(TAG, "enableUseSilenceMusic() " + use + "," + timeout);
        BluetoothService.useSilenceMusic = use;
        // Timeouts outside the open range (0, 60000) fall back to 5000. For example, 0 and 60000
        // both become 5000, while 59999 is kept. The static settings are stored even without a
        // bound service; only silenceMusic() needs one.
        if (timeout <= 0 || timeout >= 60000) {
            timeout = 5000;
        }
        BluetoothService.silenceMusicDuration = timeout;
        serviceAccessor.runOnService(s -> s.silenceMusic());
    }

    /**
     * 相册表盘推送相册信息(天启协议)
     *
     * @param requestBean 表盘编辑请求bean
     * @param listener 响应监听
     */
    public void getAlbumWatchFaceEditResponseByBerry(BerryAlbumWatchFaceEditRequestBean requestBean, ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            if (isBerryProtocol(service.getBindProtocol())) {
                BleLogger.d(TAG, "getAlbumWatchFaceEditResponseByBerry() requestBean:" + requestBean);
                byte[] bytes = BerryCommandBuilder.buildAlbumEditCmd(0x0e, 0x0b, requestBean);
                service.writeBerryCmd(bytes, listener);
            } else if (listener != null) {
                listener.onState(SendCmdState.NOT_SUPPORT);
            }
        }, listener);
    }

    /**
     * 获取应用程序列表信息
     */
    public void getApplicationList(ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d(TAG, "getApplicationList()");
            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(0xa9, listener);
                service.writeCmd(CommandBuilder.buildApplicationListCmd(0xa9));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                byte[] bytes = BerryCommandBuilder.buildCmd(0x08, 0x09);
                service.writeBerryCmd(bytes, listener);
            }
        }, listener);
    }

    /**
     * 获取自动运动的状态信息
     */
    public void getAutoSportData(ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d(TAG, "getAutoSportData()");
            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(0x6e, listener);
                service.writeCmd(CommandBuilder.buildAutoSportCmd(0x6e));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                byte[] bytes = BerryCommandBuilder.buildCmd(5, 20);
                service.writeBerryCmd(bytes, listener);
            }
        }, listener);
    }

    /**
     * 获取相册半径(天启协议)
     *
     * @return 半径
     */
    public int getBerryAlbumRadius() {
        // 0 is both the result for protocols other than Berry and the fallback value handed to
        // invokeService.
        return serviceAccessor.invokeService(s -> {
            if (isBerryProtocol(s.getBindProtocol())) {
                return BerryParsing.getAlbumRadius();
            }
            return 0;
        }, 0);
    }

    /**
     * 获取相册版本(天启协议)
     *
     * @return 相册版本
     */
    public int getBerryAlbumVersion() {
        // Same rule as the radius: 0 for protocols other than Berry and as the fallback.
        return serviceAccessor.invokeService(s -> {
            if (isBerryProtocol(s.getBindProtocol())) {
                return BerryParsing.getAlbumVersion();
            }
            return 0;
        }, 0);
    }

    /**
     * 获取天启设备，获取多个log信息的日志
     *
     * @param listener 响应监听
     */
    public void getBerryMultipleLogsInfo(ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d(TAG, "getBerryMultipleLogsInfo()");
            if (isApricotProtocol(service.getBindProtocol())) {
                if (listener != null) {
                    listener.onState(SendCmdState.NOT_SUPPORT);
                }
            } else if (isBerryProtocol(service.getBindProtocol())) {
                byte[] bytes = BerryCommandBuilder.buildCmd(0x0b, 0xa0);
                service.writeBerryCmd(bytes, listener);
            }
        }, listener);
    }

    /**
     * 获取手表蓝牙名
     */
    public void getBluetoothName(ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d(TAG, "getBluetoothName()");
            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(0x1008, listener);
                service.writeCmd(CommandBuilder.buildBluetoothNameCmd(0x1008));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                byte[] bytes = BerryCommandBuilder.buildCmd(0x0c, 0x07);
                service.writeBerryCmd(bytes, listener);
            }
        }, listener);
    }

    /**
     * 获取呼吸灯设置
     */
    public void getBreathingLightSettings(ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d(TAG, "getDeviceTrackingLog()");
            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(0x2de, listener);
                service.writeCmd(CommandBuilder.buildBreathingLightCmd(0x2de));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                byte[] bytes = BerryCommandBuilder.buildCmd(0x0b, 0x6e);
                service.writeBerryCmd(bytes, listener);
            }
        }, listener);
    }

    /**
     * 获取通话模式设置信息
     * @param sendCmdStateListener 指令发送状态监听
     */

    public void getCallModeSettings(ParsingStateManager.SendCmdStateListener sendCmdStateListener) {
        serviceAccessor.runOnServiceWithStateListener(bluetoothService -> {
            BleLogger.d("ControlBleTools", "getCallModeSettings()");
            if (isApricotProtocol(bluetoothService.getBindProtocol())) {
                // Apricot pattern used throughout this class. The listener is registered under the
                // same command id that is passed to the builder (507 here), and the two numbers
                // must stay equal. Berry instead hands the listener to writeBerryCmd with a
                // (group, id) pair. A protocol that is neither gets no command and no state
                // callback.
                ParsingStateManager.addSendCmdStateListener(507, sendCmdStateListener);
                bluetoothService.writeCmd(CommandBuilder.getCallMode(507));
            } else if (isBerryProtocol(bluetoothService.getBindProtocol())) {
                 bluetoothService.writeBerryCmd(CommandBuilder.BerryCommandBuilder.createCommand(11, 91),sendCmdStateListener);
            }
        }, sendCmdStateListener);
    }

    /**
     * Berry 协议获取挑战信息
     * @param sendCmdStateListener 指令发送状态监听
     */
    public void getChallengeInfoByBerry(ParsingStateManager.SendCmdStateListener sendCmdStateListener) {
        serviceAccessor.runOnServiceWithStateListener(bluetoothService -> {
            if (isBerryProtocol(bluetoothService.getBindProtocol())) {
                BleLogger.d("ControlBleTools", "getChallengeInfo()");
                bluetoothService.writeBerryCmd(CommandBuilder.BerryCommandBuilder.createCommand(16, 4),sendCmdStateListener);
            }else {
                // Berry-only request. Other protocols are answered with NOT_SUPPORT, and only when
                // a listener was given.
                if (sendCmdStateListener != null){
                    sendCmdStateListener.onState(SendCmdState.NOT_SUPPORT);
                }
            }
        }, sendCmdStateListener);

    }

    /**
     * Berry 协议获取儿童信息
     * @param sendCmdStateListener 指令发送状态监听
     */
    public void getChildrenInfoByBerry(ParsingStateManager.SendCmdStateListener sendCmdStateListener) {
        serviceAccessor.runOnServiceWithStateListener(bluetoothService -> {
            if (isBerryProtocol(bluetoothService.getBindProtocol())) {
                BleLogger.d("ControlBleTools", "getChildrenInfo()");
                bluetoothService.writeBerryCmd(CommandBuilder.BerryCommandBuilder.createCommand(4, 12),sendCmdStateListener);
            }else {
                // Berry-only request. Other protocols are answered with NOT_SUPPORT, and only when
                // a listener was given.
                if (sendCmdStateListener != null){
                    sendCmdStateListener.onState(SendCmdState.NOT_SUPPORT);
                }
            }
        }, sendCmdStateListener);
    }

    public void getClassicBluetoothState(ParsingStateManager.SendCmdStateListener sendCmdStateListener) {
        serviceAccessor.runOnServiceWithStateListener(bluetoothService -> {
            BleLogger.d("ControlBleTools", "getClassicBluetoothState()");
            if (isApricotProtocol(bluetoothService.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(480, sendCmdStateListener);
                bluetoothService.writeCmd(CommandBuilder.getClassicBluetoothState(480));
            } else if (isBerryProtocol(bluetoothService.getBindProtocol())) {
                bluetoothService.writeBerryCmd(CommandBuilder.BerryCommandBuilder.createCommand(11, 64),sendCmdStateListener);
            }
        }, sendCmdStateListener);

    }

    public void getClockInfoList(ParsingStateManager.SendCmdStateListener sendCmdStateListener) {
        serviceAccessor.runOnServiceWithStateListener(bluetoothService -> {
            BleLogger.d("ControlBleTools", "getClockInfoList()");
            if (isApricotProtocol(bluetoothService.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(220, sendCmdStateListener);
                bluetoothService.writeCmd(CommandBuilder.getClockInfoList(220));
            } else if (isBerryProtocol(bluetoothService.getBindProtocol())) {
                bluetoothService.writeBerryCmd(CommandBuilder.BerryCommandBuilder.createCommand(11, 12),sendCmdStateListener);
            }
        }, sendCmdStateListener);
    }

    public void getCollectContactList(ParsingStateManager.SendCmdStateListener sendCmdStateListener) {
        serviceAccessor.runOnServiceWithStateListener(bluetoothService -> {
            BleLogger.d("ControlBleTools", "getCollectContactList()");
            if (isApricotProtocol(bluetoothService.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(186, sendCmdStateListener);
                bluetoothService.writeCmd(CommandBuilder.getCollectContactList(186));
            } else if (isBerryProtocol(bluetoothService.getBindProtocol())) {
                bluetoothService.writeBerryCmd(CommandBuilder.BerryCommandBuilder.createCommand(9, 10),sendCmdStateListener);
            }
        }, sendCmdStateListener);

    }

    public void getContactList(ParsingStateManager.SendCmdStateListener sendCmdStateListener) {
        serviceAccessor.runOnServiceWithStateListener(bluetoothService -> {
            BleLogger.d("ControlBleTools", "getContactList()");
            if (isApricotProtocol(bluetoothService.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(184, sendCmdStateListener);
                bluetoothService.writeCmd(CommandBuilder.getContactList(184));
            } else if (isBerryProtocol(bluetoothService.getBindProtocol())) {
                bluetoothService.writeBerryCmd(CommandBuilder.BerryCommandBuilder.createCommand(9, 8),sendCmdStateListener);
            }
        }, sendCmdStateListener);

    }

    public void getContactLotList(ParsingStateManager.SendCmdStateListener sendCmdStateListener) {
        serviceAccessor.runOnServiceWithStateListener(bluetoothService -> {
            BleLogger.d("ControlBleTools", "getContactLotList()");
            // Cleared on every call, for either protocol, before the request goes out. Whatever
            // BleParsing collects afterwards starts from null.
            BleParsing.nativeContactLotBean = null;
            if (isApricotProtocol(bluetoothService.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(190, sendCmdStateListener);
                bluetoothService.writeCmd(CommandBuilder.getContactLotList(190));
            } else if (isBerryProtocol(bluetoothService.getBindProtocol())) {
                bluetoothService.writeBerryCmd(CommandBuilder.BerryCommandBuilder.createCommand(9, 14),sendCmdStateListener);
            }
        }, sendCmdStateListener);
    }

    public void getContinuousBloodOxygenSettings(ParsingStateManager.SendCmdStateListener sendCmdStateListener) {
        serviceAccessor.runOnServiceWithStateListener(bluetoothService -> {
            BleLogger.d("ControlBleTools", "getContinuousBloodOxygenSettings()");
            if (isApricotProtocol(bluetoothService.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(498, sendCmdStateListener);
                bluetoothService.writeCmd(CommandBuilder.getContinuousBloodOxygenSettings(498));
            } else if (isBerryProtocol(bluetoothService.getBindProtocol())) {
                bluetoothService.writeBerryCmd(CommandBuilder.BerryCommandBuilder.createCommand(11, 82),sendCmdStateListener);
            }
        }, sendCmdStateListener);

    }

    public void getContinuousTemperature(ParsingStateManager.SendCmdStateListener sendCmdStateListener) {
        serviceAccessor.runOnServiceWithStateListener(bluetoothService -> {
            BleLogger.d("ControlBleTools", "getContinuousTemperature()");
            if (isApricotProtocol(bluetoothService.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(477, sendCmdStateListener);
                bluetoothService.writeCmd(CommandBuilder.getContinuousTemperature(477));
            } else if (isBerryProtocol(bluetoothService.getBindProtocol())) {
                bluetoothService.writeBerryCmd(CommandBuilder.BerryCommandBuilder.createCommand(11, 61),sendCmdStateListener);
            }
        }, sendCmdStateListener);
    }

    /**
     * Reads static state on BluetoothService directly, without going through serviceAccessor.
     */
    public String getCurrentDeviceMac() {
        return BluetoothService.currentMac;
    }

    public String getCurrentDeviceName() {
        return BluetoothService.currentName;
    }

    public String getCurrentProtocol() {
        return BluetoothService.currentProtocol;
    }

    public void getCustomizeSet(ParsingStateManager.SendCmdStateListener sendCmdStateListener) {
        serviceAccessor.runOnServiceWithStateListener(bluetoothService -> {
            BleLogger.d("ControlBleTools", "getCustomizeSet");
            if (isApricotProtocol(bluetoothService.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(724, sendCmdStateListener);
                bluetoothService.writeCmd(CommandBuilder.getCustomizeSet(724));
            } else if (isBerryProtocol(bluetoothService.getBindProtocol())) {
                bluetoothService.writeBerryCmd(CommandBuilder.BerryCommandBuilder.createCommand(11, 100),sendCmdStateListener);
            }
        }, sendCmdStateListener);
    }

    public void getDailyDataById(FitnessProtos.SEFitnessTypeId seFitnessTypeId, ParsingStateManager.SendCmdStateListener sendCmdStateListener) {
        serviceAccessor.runOnServiceWithStateListener(bluetoothService -> {
            BleLogger.d("ControlBleTools", "getDailyDataById() " + seFitnessTypeId);
            if (isApricotProtocol(bluetoothService.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(113, sendCmdStateListener);
                bluetoothService.writeCmd(CommandBuilder.getDailyDataById(113, seFitnessTypeId));
            } else if (sendCmdStateListener != null){
                sendCmdStateListener.onState(SendCmdState.NOT_SUPPORT);
            }
        }, sendCmdStateListener);

    }

    public void getDailyHistoryData(ParsingStateManager.SendCmdStateListener sendCmdStateListener) {
        serviceAccessor.runOnServiceWithStateListener(bluetoothService -> {
            BleLogModeUtils.startModeLog(BleLogModeUtils.MODE_DAILY);
            BleLogger.d("ControlBleTools", "getDailyHistoryData()");
            BehaviorLogger.log("SDK", "DailySync", "Add");
            if (isApricotProtocol(bluetoothService.getBindProtocol())) {
                // A daily sync that is still being parsed blocks a new one. The caller gets
                // DEPENDENCY_NOT_READY, and no listener is registered or command written. The mode
                // log and behavior log above still run for the rejected call.
                if (FitnessParsing.isParsing()) {
                    if (sendCmdStateListener != null) {
                        sendCmdStateListener.onState(SendCmdState.DEPENDENCY_NOT_READY);
                    }
                    BleLogger.d("ControlBleTools", "getDailyHistoryData() return --> already paring");
                    return;
                }
                ParsingStateManager.addSendCmdStateListener(112, sendCmdStateListener);
                bluetoothService.writeCmd(CommandBuilder.getDailyHistoryData(112));
            } else if (TextUtils.equals(bluetoothService.getBindProtocol(), "Berry")||
                    TextUtils.equals(bluetoothService.getBindProtocol(), "Berry-Test")) {
                if (BerryParsing.isFitnessParsing()) {
                    if (sendCmdStateListener != null) {
                        sendCmdStateListener.onState(SendCmdState.DEPENDENCY_NOT_READY);
                    }
                    BleLogger.d("ControlBleTools", "getDailyHistoryData() return --> already paring");
                    return;
                }
                bluetoothService.writeBerryCmd(CommandBuilder.BerryCommandBuilder.createFitnessSyncCommand(11, 138, 15),sendCmdStateListener);
                // The progress callback is set only for Berry and Berry-Test. Progress is
                // forwarded only when CallBackUtils.fitnessDataCallBack is set at the time of each
                // update.
                BerryParsing.setBerryRingDailyProgressCallBack(new BerryParsing.BerryRingDailyProgressCallBack() {
                    @Override
                    public void onProgress(int progress, int total) {
                        if (CallBackUtils.fitnessDataCallBack != null){
                            CallBackUtils.fitnessDataCallBack.onProgress(progress,total);
                        }
                    }
                });
            }else if (TextUtils.equals(bluetoothService.getBindProtocol(), "Berry-Ring")) {
                if (BerryParsing.isFitnessParsing()) {
                    if (sendCmdStateListener != null) {
                        sendCmdStateListener.onState(SendCmdState.DEPENDENCY_NOT_READY);
                    }
                    BleLogger.d("ControlBleTools", "getDailyHistoryData() return --> already paring");
                    return;
                }
                // The ring branch sets no progress callback, so fitnessDataCallBack receives no
                // onProgress from this path.
                bluetoothService.writeBerryCmd(CommandBuilder.BerryCommandBuilder.createRingFitnessSyncCommand(11, 143, 15),sendCmdStateListener);
            }
        }, sendCmdStateListener);
    }

    public void getDayTimeSleep(ParsingStateManager.SendCmdStateListener sendCmdStateListener) {
        // There is no separate command for daytime sleep. This only repeats the user profile
        // request.
        getUserProfile(sendCmdStateListener);
    }

    /**
     * 获取指定设备diy表盘的默认配置
     * @param wfCode  设备编码
     * @return DiyWatchFaceConfigBean
     */
    public DiyWatchFaceConfigBean getDefDiyWatchFaceConfig(String wfCode){
        // Pure lookup by code. It does not touch the bluetooth service or the connection.
        return DiyDialUtils.getDefDiyWatchFaceConfig(wfCode);
    }

    public void getDevShortReplyData(ParsingStateManager.SendCmdStateListener sendCmdStateListener) {
        serviceAccessor.runOnServiceWithStateListener(bluetoothService -> {
            BleLogger.d("ControlBleTools", "getDevShortReplyData()");
            if (isApricotProtocol(bluetoothService.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(181, sendCmdStateListener);
                bluetoothService.writeCmd(CommandBuilder.getDevShortReplyData(181));
            } else if (isBerryProtocol(bluetoothService.getBindProtocol())) {
                bluetoothService.writeBerryCmd(CommandBuilder.BerryCommandBuilder.createCommand(9, 5),sendCmdStateListener);
            }
        }, sendCmdStateListener);
    }

    public void getDevWhatsAppShortReplyData(ParsingStateManager.SendCmdStateListener sendCmdStateListener) {
        serviceAccessor.runOnServiceWithStateListener(bluetoothService -> {
            BleLogger.d("ControlBleTools", "getDevWhatsAppShortReplyData()");
            if (isApricotProtocol(bluetoothService.getBindProtocol())) {
                // Not available on Apricot. Only Berry sends a command.
                if (sendCmdStateListener != null) {
                    sendCmdStateListener.onState(SendCmdState.NOT_SUPPORT);
                }
            } else if (isBerryProtocol(bluetoothService.getBindProtocol())) {
                bluetoothService.writeBerryCmd(CommandBuilder.BerryCommandBuilder.createCommand(9, 36),sendCmdStateListener);
            }
        }, sendCmdStateListener);

    }

    public void getDeviceBattery(ParsingStateManager.SendCmdStateListener sendCmdStateListener) {
        serviceAccessor.runOnServiceWithStateListener(bluetoothService -> {
            BleLogger.d("ControlBleTools", "getDeviceBattery()");
            if (isApricotProtocol(bluetoothService.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(33, sendCmdStateListener);
                bluetoothService.writeCmd(CommandBuilder.getDeviceBattery(33));
            } else if (isBerryProtocol(bluetoothService.getBindProtocol())) {
                bluetoothService.writeBerryCmd(CommandBuilder.BerryCommandBuilder.createCommand(2, 1),sendCmdStateListener);
            }
        }, sendCmdStateListener);
    }

    /**
     * Registers its state listener under command id 83, the same id getDeviceWatchFace uses.
     */
    public void getDeviceDiyWatchFace(String watch_face_id, int fileSize, boolean isReplace, DiyWatchFaceConfigBean configBean, DeviceWatchFaceFileStatusListener deviceWatchFaceFileStatusListener) {
        serviceAccessor.runOnServiceWithWatchFaceFileListener(bluetoothService -> {
            BleLogger.d("ControlBleTools", "getDeviceWatchFace() watch_face_id:" + watch_face_id + ",fileSize:" + fileSize + ",isReplace:" + isReplace + ",configBean:" + configBean);
            if (isApricotProtocol(bluetoothService.getBindProtocol())) {
                CallBackUtils.deviceWatchFaceFileStatusListener = deviceWatchFaceFileStatusListener;
                ParsingStateManager.addSendCmdStateListener(83, new ParsingStateManager.SendCmdStateListener() {
                    @Override
                    public void onState(SendCmdState sendCmdState) {
                        // Only TIMEOUT is forwarded here. Other non-success states produce no
                        // callback, unlike getDeviceWatchFace, which maps every non-SUCCEED state
                        // to timeOut.
                        if (sendCmdState == SendCmdState.TIMEOUT) {
                            if (CallBackUtils.deviceWatchFaceFileStatusListener != null) {
                                CallBackUtils.deviceWatchFaceFileStatusListener.timeOut();
                            }
                        }
                    }
                });
                bluetoothService.writeCmd(CommandBuilder.getDiyWatchFaceCmd(watch_face_id, fileSize, isReplace, configBean));
            } else if (isBerryProtocol(bluetoothService.getBindProtocol())) {
                // No DIY watch face command is sent for Berry. The caller learns this only through
                // timeOut.
                if (deviceWatchFaceFileStatusListener != null) {
                    deviceWatchFaceFileStatusListener.timeOut();
                }
            }
        }, deviceWatchFaceFileStatusListener);
    }

    public void getDeviceInfo(ParsingStateManager.SendCmdStateListener sendCmdStateListener) {
        serviceAccessor.runOnServiceWithStateListener(bluetoothService -> {
            BleLogger.d("ControlBleTools", "getDeviceInfo()");
            if (isApricotProtocol(bluetoothService.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(32, sendCmdStateListener);
                bluetoothService.writeCmd(CommandBuilder.getDeviceInfo(32));
            } else if (isBerryProtocol(bluetoothService.getBindProtocol())) {
                bluetoothService.writeBerryCmd(CommandBuilder.BerryCommandBuilder.createCommand(2, 0),sendCmdStateListener);
            }
        }, sendCmdStateListener);

    }

    public void getDeviceLargeFileState(boolean isForce, String local_version, String serial_num, DeviceLargeFileStatusListener deviceLargeFileStatusListener) {
        serviceAccessor.runOnServiceWithLargeFileListener(bluetoothService -> {
            // Berry devices refuse this request as deprecated and report it through timeOut. Use
            // getDeviceLargeFileStateByBerry instead.
            if (isBerryProtocol(bluetoothService.getBindProtocol())) {
                BleLogger.e("ControlBleTools", "getDeviceLargeFileState() Cancel !  Deprecated! ");
                if (deviceLargeFileStatusListener != null) {
                    deviceLargeFileStatusListener.timeOut();
                }
            } else {
                BleLogger.d("ControlBleTools", "getDeviceLargeFileState() isForce:" + isForce + ",version:" + local_version + ",md5:" + serial_num);
                CallBackUtils.deviceLargeFileStatusListener = deviceLargeFileStatusListener;
                ParsingStateManager.addSendCmdStateListener(144, new ParsingStateManager.SendCmdStateListener() {
                    @Override
                    public void onState(SendCmdState sendCmdState) {
                        // Any state other than SUCCEED is reported to the caller as timeOut.
                        if (sendCmdState != SendCmdState.SUCCEED) {
                            if (CallBackUtils.deviceLargeFileStatusListener != null) {
                                CallBackUtils.deviceLargeFileStatusListener.timeOut();
                            }
                        }
                    }
                });
                bluetoothService.writeCmd(CommandBuilder.getLargeFileCmd(isForce, local_version, serial_num));
            }
        }, deviceLargeFileStatusListener);
    }

    /**
     * Berry协议 获取设备是否可以传输大文件(如升级固件) Berry 手环
     * @param fileBytes   升级包字节数据
     * @param fileType    文件的类型
     * @param deviceType  五位数例如:10000
     * @param version     版本号
     * @param deviceLargeFileStatusListener 设备大文件响应监听
     */
    public void getDeviceLargeFileStateByBerry(byte[] fileBytes, String fileType, String deviceType, String version, DeviceLargeFileStatusListener deviceLargeFileStatusListener) {
        serviceAccessor.runOnServiceWithLargeFileListener(bluetoothService -> {
            // The null check comes before the protocol dispatch, so a null file is rejected the
            // same way on every protocol.
            if (fileBytes == null) {
                BleLogger.e("ControlBleTools", "getDeviceLargeFileStateByBerry() Cancel !  fileBytes == null");
                if (deviceLargeFileStatusListener != null) {
                    deviceLargeFileStatusListener.timeOut();
                }
            } else {
                BleLogger.d("ControlBleTools", "getDeviceLargeFileStateByBerry() deviceType:" + deviceType + ",fileType:" + fileType + ",fileBytes:" + fileBytes.length + ",firmwareVersion:" + version);
                // Stored in a shared static slot so replies parsed elsewhere can reach it. This
                // replaces the listener left by any earlier request, and it happens before the
                // protocol and busy checks below.
                CallBackUtils.deviceLargeFileStatusListener = deviceLargeFileStatusListener;
                if (isApricotProtocol(bluetoothService.getBindProtocol())) {
                    ParsingStateManager.addSendCmdStateListener(144, new ParsingStateManager.SendCmdStateListener() {
                        @Override
                        public void onState(SendCmdState sendCmdState) {
                            if (sendCmdState != SendCmdState.SUCCEED) {
                                if (CallBackUtils.deviceLargeFileStatusListener != null) {
                                    CallBackUtils.deviceLargeFileStatusListener.timeOut();
                                }
                            }
                        }
                    });
                    // The Apricot path ignores fileBytes, fileType, deviceType and version. It
                    // always sends a forced request with an empty version and serial.
                    bluetoothService.writeCmd(CommandBuilder.getLargeFileCmd(true, "", ""));
                } else if (isBerryProtocol(bluetoothService.getBindProtocol())) {
                    // Only one Berry large-file transfer may run at a time. A request made while
                    // one is sending is answered with timeOut and writes nothing.
                    if (BerryLargeFileManager.getInstance().isLargeFileSending()) {
                        if (deviceLargeFileStatusListener != null) {
                            deviceLargeFileStatusListener.timeOut();
                        }
                    }  else {
                        // Maps the caller's file type name to the type code the Berry large-file
                        // command carries. For example, "ota" sends 4 and "tvIcons" sends 29.
                        // Names are matched exactly and case-sensitively. Anything unlisted,
                        // including null, ends in timeOut and a return before any write.
                        int fl_type = 0;
                        if (TextUtils.equals(fileType, "ota")) {
                            fl_type = 4;
                        } else if (TextUtils.equals(fileType, "lto")) {
                            fl_type = 6;
                        } else if (TextUtils.equals(fileType, "watch")) {
                            fl_type = 5;
                        } else if (TextUtils.equals(fileType, "albumBackground")) {
                            fl_type = 14;
                        } else if (TextUtils.equals(fileType, "albumBackgrounds")) {
                            fl_type = 23;
                        } else if (TextUtils.equals(fileType, "parentInfo")) {
                            fl_type = 17;
                        } else if (TextUtils.equals(fileType, "flashCard")) {
                            //闪卡
                            fl_type = 18;
                        } else if (TextUtils.equals(fileType, "map")) {
                            //表盘map文件
                            fl_type = 19;
                        } else if (TextUtils.equals(fileType, "FavoriteContacts")) {
                            //收藏联系人
                            fl_type = 22;
                        }else if (TextUtils.equals(fileType, "tvIcons")) {
                            //TV 图标
                            fl_type = 29;
                        } else {
                            BleLogger.e("ControlBleTools", "getDeviceLargeFileStateByBerry() type:" + fileType + " Not supported yet\uff01");
                            if (deviceLargeFileStatusListener != null) {
                                deviceLargeFileStatusListener.timeOut();
                            }
                            return;
                        }
                        // Stays 0 only until the check below either sets it or returns.
                        int device_type = 0;
                        //检测 device_type
                        try {
                            // deviceType must be exactly five characters and parse as an int. For
                            // example, "10000" becomes 10000, and "1000a" throws
                            // NumberFormatException, which the catch below turns into timeOut. The
                            // length test counts characters, not digits, so "-1234" also passes as
                            // -1234.
                            if (!TextUtils.isEmpty(deviceType) && deviceType.length() == 5) {
                                device_type = Integer.parseInt(deviceType);
                            } else {
                                BleLogger.e("ControlBleTools", "getDeviceLargeFileStateByBerry() deviceType:" + deviceType + " illegal\uff01For example:10000");
                                if (deviceLargeFileStatusListener != null) {
                                    deviceLargeFileStatusListener.timeOut();
                                }
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            BleLogger.e("ControlBleTools", "getDeviceLargeFileStateByBerry() deviceType:" + deviceType + " illegal\uff01 For example:10000");
                            if (deviceLargeFileStatusListener != null) {
                                deviceLargeFileStatusListener.timeOut();
                            }
                            return;
                        }

                        //检测 version
                        try {
                            if (fl_type == 4) {
                                //OTA 需要校验版本号
                                if (TextUtils.isEmpty(version) || !version.contains(".") || (version.split("\\.")).length < 3) {
                                    BleLogger.e("ControlBleTools", "getDeviceLargeFileStateByBerry() version:" + version + " illegal\uff01 For example:0.0.0");
                                    if (deviceLargeFileStatusListener != null) {
                                        deviceLargeFileStatusListener.timeOut();
                                    }
                                    return;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            BleLogger.e("ControlBleTools", "getDeviceLargeFileStateByBerry() version:" + deviceType + " illegal\uff01 For example:0.0.0");
                            if (deviceLargeFileStatusListener != null) {
                                deviceLargeFileStatusListener.timeOut();
                            }
                            return;
                        }
                        // The caller never sees a SendCmdState here. Every state other than
                        // SUCCEED is turned into timeOut on the stored listener, so timeOut is the
                        // only failure signal for every rejection path in this method.
                        bluetoothService.writeBerryCmd(CommandBuilder.BerryCommandBuilder.createLargeFileCommand(11, 134, fileBytes, fl_type, device_type, version), new ParsingStateManager.SendCmdStateListener() {
                            @Override
                            public void onState(SendCmdState sendCmdState) {
                                if (sendCmdState != SendCmdState.SUCCEED) {
                                    if (CallBackUtils.deviceLargeFileStatusListener != null) {
                                        CallBackUtils.deviceLargeFileStatusListener.timeOut();
                                    }
                                }
                            }
                        });
                    }
                }
            }
        }, deviceLargeFileStatusListener);
    }

    public DeviceLogCallBack getDeviceLogCallBack() {
        return deviceLogCallBack;
    }

    /**
     * 获取设备震动时长
     * @param sendCmdStateListener 指令发送状态监听
     */
    public void getDeviceVibrationDuration(ParsingStateManager.SendCmdStateListener sendCmdStateListener) {
        serviceAccessor.runOnServiceWithStateListener(bluetoothService -> {
            BleLogger.d("ControlBleTools", "getDeviceVibrationDuration()");
            if (isApricotProtocol(bluetoothService.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(727, sendCmdStateListener);
                bluetoothService.writeCmd(CommandBuilder.getDeviceVibrationDuration(727));
            } else if (isBerryProtocol(bluetoothService.getBindProtocol())) {
                bluetoothService.writeBerryCmd(CommandBuilder.BerryCommandBuilder.createCommand(11, 103),sendCmdStateListener);
            }
        }, sendCmdStateListener);
    }

    public void getDeviceVibrationIntensity(ParsingStateManager.SendCmdStateListener sendCmdStateListener) {
        serviceAccessor.runOnServiceWithStateListener(bluetoothService -> {
            BleLogger.d("ControlBleTools", "getDeviceVibrationIntensity()");
            if (isApricotProtocol(bluetoothService.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(232, sendCmdStateListener);
                bluetoothService.writeCmd(CommandBuilder.getDeviceVibrationIntensity(232));
            } else if (isBerryProtocol(bluetoothService.getBindProtocol())) {
                bluetoothService.writeBerryCmd(CommandBuilder.BerryCommandBuilder.createCommand(11, 24), sendCmdStateListener);
            }
        }, sendCmdStateListener);

    }

    public void getDeviceWatchFace(String watch_face_id, int fileSize, boolean isReplace
            , DeviceWatchFaceFileStatusListener deviceWatchFaceFileStatusListener) {
        serviceAccessor.runOnServiceWithWatchFaceFileListener(bluetoothService -> {
            // Berry devices refuse this request as deprecated and report it through timeOut.
            if (isBerryProtocol(bluetoothService.getBindProtocol())) {
                BleLogger.e("ControlBleTools", "getDeviceWatchFace() Cancel !  Deprecated! ");
                if (deviceWatchFaceFileStatusListener != null) {
                    deviceWatchFaceFileStatusListener.timeOut();
                }
            } else {
                BleLogger.d("ControlBleTools", "getDeviceWatchFace() watch_face_id:" + watch_face_id + ",fileSize:" + fileSize + ",isReplace:" + isReplace);
                CallBackUtils.deviceWatchFaceFileStatusListener = deviceWatchFaceFileStatusListener;
                ParsingStateManager.addSendCmdStateListener(83, new ParsingStateManager.SendCmdStateListener() {
                    @Override
                    public void onState(SendCmdState sendCmdState) {
                        if (sendCmdState != SendCmdState.SUCCEED) {
                            if (CallBackUtils.deviceWatchFaceFileStatusListener != null) {
                                CallBackUtils.deviceWatchFaceFileStatusListener.timeOut();
                            }
                        }
                    }
                });
                bluetoothService.writeCmd(CommandBuilder.getWatchFaceCmd(watch_face_id, fileSize, isReplace));
            }
        }, deviceWatchFaceFileStatusListener);

    }

    public void getDisconnectReason(ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d(TAG, "getDisconnectReason()");
            if (isApricotProtocol(service.getBindProtocol())) {
                // Register the listener before writing, so it is already in place when the command
                // goes out. The same number (34 here) is both the listener key and the builder
                // argument. Keep the two equal when editing any Apricot branch.
                ParsingStateManager.addSendCmdStateListener(34, listener);
                service.writeCmd(CommandBuilder.getDisconnectReason(34));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                // Berry has no disconnect-reason request, so the caller only gets NOT_SUPPORT and
                // nothing is written.
                BleLogger.d(TAG, "BERRY getDisconnectReason() NOT_SUPPORT !!!");
                if (listener != null) {
                    listener.onState(SendCmdState.NOT_SUPPORT);
                }
            }
        }, listener);
    }

    public void getDiyWatchFaceConfig(String id, ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d(TAG, "getDiyWatchFaceConfig() id:" + id);
            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(85, listener);
                service.writeCmd(CommandBuilder.buildDiyWatchFaceConfig(id, 85));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                // Berry cannot fetch a DIY face config, so it gets NOT_SUPPORT without a write.
                // The id is used only on the Apricot path.
                if (listener != null) {
                    listener.onState(SendCmdState.NOT_SUPPORT);
                }
            }
        }, listener);
    }

    public void getDoNotDisturbMode(ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d(TAG, "getDoNotDisturbMode()");
            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(229, listener);
                service.writeCmd(CommandBuilder.getDoNotDisturbMode(229));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                // Berry requests take a pair of numbers from BerryCommandBuilder rather than an
                // id. The listener goes to writeBerryCmd instead of the id registry.
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildCommand(11, 21), listener);
            }
        }, listener);
    }

    public void getDrinkWaterReminder(ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d(TAG, "getDrinkWaterReminder()");
            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(226, listener);
                service.writeCmd(CommandBuilder.getDrinkWaterReminder(226));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildCommand(11, 18), listener);
            }
        }, listener);
    }

    public void getEarningsInfoByBerry(ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            // This method is Berry only. Every other protocol, including unrecognised ones, gets
            // NOT_SUPPORT, unlike the Apricot-or-Berry methods, which stay silent for an unknown
            // protocol.
            if (isBerryProtocol(service.getBindProtocol())) {
                BleLogger.d(TAG, "getEarningsInfo()");
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildCommand(16, 6), listener);
            } else {
                if (listener != null) {
                    listener.onState(SendCmdState.NOT_SUPPORT);
                }
            }
        }, listener);
    }

    public void getEmergencyContacts(ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d(TAG, "getEmergencyContacts()");
            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(188, listener);
                service.writeCmd(CommandBuilder.getEmergencyContacts(188));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildCommand(9, 12), listener);
            }
        }, listener);
    }

    public void getEsimCommonDataSettings(ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d(TAG, "getEsimCommonDataSettings()");
            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(742, listener);
                service.writeCmd(CommandBuilder.getEsimCommonDataSettings(742));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildCommand(11, 118), listener);
            }
        }, listener);
    }

    public void getEsimEidSettings(ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d(TAG, "getEsimEidSettings()");
            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(740, listener);
                service.writeCmd(CommandBuilder.getEsimEidSettings(740));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildCommand(11, 116), listener);
            }
        }, listener);
    }

    public void getEvDataInfo(ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d(TAG, "getEvDataInfo()");
            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(747, listener);
                service.writeCmd(CommandBuilder.getEvDataInfo(747));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildCommand(11, 129), listener);
            }
        }, listener);
    }

    public void getEvRemindStatus(ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d(TAG, "getEvRemindStatus()");
            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(749, listener);
                service.writeCmd(CommandBuilder.getEvRemindStatus(749));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildCommand(11, 131), listener);
            }
        }, listener);
    }

    public void getEventInfoList(ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d(TAG, "getEventInfoList()");
            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(211, listener);
                service.writeCmd(CommandBuilder.getEventInfoList(211));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildCommand(11, 3), listener);
            }
        }, listener);
    }

    public void getExamReminderSettings(ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d(TAG, "getExamSettings()");
            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(504, listener);
                service.writeCmd(CommandBuilder.getExamSettings(504));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildCommand(11, 88), listener);
            }
        }, listener);
    }

    public void getFamilyContactInfo(ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d(TAG, "getFamilyContactInfo()");
            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(434, listener);
                service.writeCmd(CommandBuilder.getFamilyContactInfo(434));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildCommand(9, 18), listener);
            }
        }, listener);
    }

    public void getFavoriteContacts(ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d(TAG, "getFavoriteContacts()");
            if (isApricotProtocol(service.getBindProtocol())) {
                // This is the reverse of the usual split: Apricot gets NOT_SUPPORT and only Berry
                // sends a request.
                if (listener != null) {
                    listener.onState(SendCmdState.NOT_SUPPORT);
                }
            } else if (isBerryProtocol(service.getBindProtocol())) {
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildCommand(11, 157), listener);
            }
        }, listener);
    }

    public void getFindWearSettings(ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d(TAG, "getFindWearSettings()");
            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(501, listener);
                service.writeCmd(CommandBuilder.getFindWearSettings(501));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildCommand(11, 85), listener);
            }
        }, listener);
    }

    public void getFirmwareLog(ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d(TAG, "getFirmwareLog()");
            if (isApricotProtocol(service.getBindProtocol())) {
                // This shares buildLogCommand with getMptPowerLogList. Only the id differs (4109
                // here, 36 there), so the id alone tells the two requests apart.
                ParsingStateManager.addSendCmdStateListener(4109, listener);
                service.writeCmd(CommandBuilder.buildLogCommand(4109));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                // Berry cannot return this log, so it gets NOT_SUPPORT and nothing is written.
                BleLogger.d(TAG, "BERRY getFirmwareLog() NOT_SUPPORT !!!");
                if (listener != null) {
                    listener.onState(SendCmdState.NOT_SUPPORT);
                }
            }
        }, listener);
    }

    public void getFirmwareTrackingLog(ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d(TAG, "getDeviceTrackingLog()");
            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(4110, listener);
                service.writeCmd(CommandBuilder.getFirmwareTrackingLog(4110));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildCommand(12, 13), listener);
            }
        }, listener);
    }

    public void getFitnessSportIdsData(ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            // Log mode and the behaviour entry are written before the throttle check. Calls that
            // are then rejected still show up in the logs.
            BleLogModeUtils.startModeLog(BleLogModeUtils.MODE_SPORT);
            BleLogger.d(TAG, "getFitnessSportIdsData()");
            BehaviorLogger.log("SDK", "SportSync", "Add cmd");
            long currentTime = System.currentTimeMillis();
            // A call within 500 ms of the last accepted call is rejected with FAILED. For example,
            // with an accepted call at t=1000, a call at 1400 is rejected (400 < 500) and a call
            // at 1500 passes. A rejected call does not move the timestamp, so repeated rejections
            // do not extend the window.
            if (currentTime - lastGetFitnessSportIdsTime < 500L) {
                BleLogger.e(TAG, "getFitnessSportIdsData ERR ：called too frequently (within 500ms)");
                if (listener != null) {
                    listener.onState(SendCmdState.FAILED);
                }
                return;
            }
            // The timestamp is taken before the protocol and sync checks. A call that later fails
            // because a sync is running, or that matches no protocol, still starts a new 500 ms
            // window.
            lastGetFitnessSportIdsTime = currentTime;

            // A protocol matching none of the three branches below writes nothing and never calls
            // the listener, though the throttle window was already reset.
            if (isApricotProtocol(service.getBindProtocol())) {
                // If a sport sync is already running, no second id request is sent. The caller
                // gets FAILED instead.
                boolean isSyncingSportData = SportParsing.getInstance().isSyncingSportData;
                if (!isSyncingSportData) {
                    ParsingStateManager.addSendCmdStateListener(117, listener);
                    service.writeCmd(CommandBuilder.getFitnessSportIds(117));
                } else {
                    BleLogger.e("ERR", "isSyncingSportData == true");
                    if (listener != null) {
                        BleLogger.d(TAG, "");
                        listener.onState(SendCmdState.FAILED);
                    }
                }
            } else if (TextUtils.equals(service.getBindProtocol(), "Berry") || TextUtils.equals(service.getBindProtocol(), "Berry-Test")) {
                if (!BerryParsing.isSportParsing()) {
                    service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildCommandWithArg(11, 138, 7), listener);
                    // The lambda reads CallBackUtils.sportParsingProgressCallBack on every
                    // progress event, not once at install time. A callback set or cleared later
                    // still takes effect, and a null one is skipped.
                    BerryParsing.setBerryRingSportProgressCallBack((index, count) -> {
                        SportParsingProgressCallBack progressCallBack = CallBackUtils.sportParsingProgressCallBack;
                        if (progressCallBack != null) {
                            progressCallBack.onProgress(index, count);
                        }
                    });
                } else {
                    BleLogger.e("ERR", "isSyncingSportData == true");
                    if (listener != null) {
                        BleLogger.d(TAG, "");
                        listener.onState(SendCmdState.FAILED);
                    }
                }
            } else if (TextUtils.equals(service.getBindProtocol(), "Berry-Ring")) {
                // Berry-Ring uses buildCommandWithParam with 143 and installs no progress
                // callback. Progress is forwarded only on the Berry and Berry-Test path.
                if (!BerryParsing.isSportParsing()) {
                    service.writeBerryCmd(CommandBuilder.BerryCommandBuilder
                            .buildCommandWithParam(11, 143, 7), listener);
                } else {
                    BleLogger.e("ERR", "isSyncingSportData == true");
                    if (listener != null) {
                        BleLogger.d(TAG, "");
                        listener.onState(SendCmdState.FAILED);
                    }
                }
            }
        }, listener);
    }

    public void getFlashCardIdsByBerry(ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            if (isBerryProtocol(service.getBindProtocol())) {
                BleLogger.d(TAG, "getFlashCardThemeIds()");
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildCommand(16, 0), listener);
            } else {
                if (listener != null) {
                    listener.onState(SendCmdState.NOT_SUPPORT);
                }
            }
        }, listener);
    }

    public void getGlodFriendContactsList(ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d(TAG, "getGlodFriendContactsBeanList()");
            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(437, listener);
                service.writeCmd(CommandBuilder.getGlodFriendContacts(437));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildCommand(9, 21), listener);
            }
        }, listener);
    }

    public void getHaveMealsReminder(ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d(TAG, "getHaveMealsReminder()");
            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(471, listener);
                service.writeCmd(CommandBuilder.getHaveMealsReminder(471));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildCommand(11, 55), listener);
            }
        }, listener);
    }

    public void getHeartRateMonitor(ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d(TAG, "getHeartRateMonitor()");
            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(214, listener);
                service.writeCmd(CommandBuilder.getHeartRateMonitor(214));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildCommand(11, 6), listener);
            }
        }, listener);
    }

    public void getInquiryClassicBleConnectStatus(ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d(TAG, "getInquiryClassicBleConnectStatus()");
            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(25, listener);
                service.writeCmd(CommandBuilder.getInquiryClassicBleConnectStatus(25));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildCommand(1, 9), listener);
            }
        }, listener);
    }

    public void getLanguageList(ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            // Starts the settings log mode before the request, as getFitnessSportIdsData does with
            // the sport mode.
            BleLogModeUtils.startModeLog(BleLogModeUtils.MODE_SET);
            BleLogger.d(TAG, "getLanguageList()");
            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(65, listener);
                service.writeCmd(CommandBuilder.getLanguageList(65));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildCommand(4, 1), listener);
            }
        }, listener);
    }

    public void getLostAvatarFamilyContactInfo(ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            // The log text does not match this method's name. The id 436 and the builder are what
            // set this request apart from getFamilyContactInfo.
            BleLogger.d(TAG, "getFamilyContactInfo()");
            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(436, listener);
                service.writeCmd(CommandBuilder.getLostAvatarFamilyContactInfo(436));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildCommand(9, 20), listener);
            }
        }, listener);
    }

    public void getLowPowerReminderConfig(ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d(TAG, "getLowPowerReminderConfig()");
            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(766, listener);
                service.writeCmd(CommandBuilder.getLowPowerReminderConfig(766));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                // Berry has no low-power reminder request, so it gets NOT_SUPPORT and nothing is
                // written.
                if (listener != null) {
                    listener.onState(SendCmdState.NOT_SUPPORT);
                }
            }
        }, listener);
    }

    public void getMedalInfoByBerry(ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            if (isBerryProtocol(service.getBindProtocol())) {
                BleLogger.d(TAG, "getMedalInfoByBerry()");
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildCommand(16, 12), listener);
            } else {
                if (listener != null) {
                    listener.onState(SendCmdState.NOT_SUPPORT);
                }
            }
        }, listener);
    }

    public void getMedicationReminder(ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d(TAG, "getMedicationReminder()");
            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(223, listener);
                service.writeCmd(CommandBuilder.getMedicationReminder(223));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildCommand(11, 15), listener);
            }
        }, listener);
    }

    public void getMotionRecognition(ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d(TAG, "getMotionRecognition()");
            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(254, listener);
                service.writeCmd(CommandBuilder.getMotionRecognition(254));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildCommand(11, 46), listener);
            }
        }, listener);
    }

    public void getMptPowerLogList(ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d(TAG, "getMptPowerLog()");
            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(36, listener);
                // Id 36 with buildLogCommand is the Apricot request here. Berry uses its own pair
                // instead.
                service.writeCmd(CommandBuilder.buildLogCommand(36));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildCommand(2, 4), listener);
            }
        }, listener);
    }

    /**
     * The DIY dial methods call DiyDialUtils directly and skip serviceAccessor, so they do not
     * depend on the bound protocol. Results arrive only through the given callback.
     */
    public void getNewDiyDialData(NewDiyParamsBean bean, DiyDialDataCallBack diyDialDataCallBack) {
        DiyDialUtils.getNewDiyDialData(bean, diyDialDataCallBack);
    }

    public void getNewPreviewBitmap(NewDiyParamsBean bean, DiyDialPreviewCallBack diyDialPreviewCallBack) {
        DiyDialUtils.getNewPreviewBitmap(bean, diyDialPreviewCallBack);
    }

    public Notification getNotification() {
        // null is the fallback passed to invokeService, so callers must handle a null
        // Notification.
        return serviceAccessor.invokeService(service -> service.getNotification(), null);
    }

    public int getNotificationId() {
        // 0 is the fallback passed to invokeService. Callers should not treat 0 as a real
        // notification id.
        return serviceAccessor.invokeService(service -> service.getNotificationId(), 0);
    }

    public void getNotificationSettings(ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d(TAG, "getNotificationSettings()");
            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(495, listener);
                service.writeCmd(CommandBuilder.getNotificationSettings(495));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildCommand(11, 79), listener);
            }
        }, listener);
    }

    public void getOfflineMapDataByBerry(ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            if (isBerryProtocol(service.getBindProtocol())) {
                BleLogger.d(TAG, "getOfflineMapDataByBerry()");
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildCommand(11, 144), listener);
            } else {
                if (listener != null) {
                    listener.onState(SendCmdState.NOT_SUPPORT);
                }
            }
        }, listener);
    }

    public void getOldDiyDialData(OldDiyParamsBean bean, DiyDialDataCallBack diyDialDataCallBack) {
        DiyDialUtils.getOldDiyDialData(bean, diyDialDataCallBack);
    }

    public void getOldPreviewBitmap(OldDiyParamsBean bean, DiyDialPreviewCallBack diyDialPreviewCallBack) {
        DiyDialUtils.getOldPreviewBitmap(bean, diyDialPreviewCallBack);
    }

    public void getOverlayScreen(ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d(TAG, "getOverlayScreen()");
            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(238, listener);
                service.writeCmd(CommandBuilder.getOverlayScreen(238));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildCommand(11, 30), listener);
            }
        }, listener);
    }

    public void getParentInfoByBerry(ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            // Only Berry devices get a command here. Every other protocol, including an
            // unrecognized one, gets NOT_SUPPORT.
            if (isBerryProtocol(service.getBindProtocol())) {
                BleLogger.d("ControlBleTools", "getParentInfo()");
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.build(4, 13), listener);
            } else {
                if(listener != null){
                    listener.onState(SendCmdState.NOT_SUPPORT);
                }
            }
        }, listener);
    }

    /**
     * 生理周期
     *
     * @param listener 指令回复监听器，设置 null 不回调
     */
    public void getPhysiologicalCycle(ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d("ControlBleTools", "getPhysiologicalCycle()");
            // If the bound protocol is neither Apricot nor Berry, nothing is sent and the listener
            // is not called from here. The same holds for every getter with this two-branch shape.
            if (isApricotProtocol(service.getBindProtocol())) {
                // Apricot getters register the listener under the same id they pass to the command
                // builder, and do it before the write, so the listener is in place before the
                // command leaves. Keep the two numbers equal when editing any getter.
                ParsingStateManager.addSendCmdStateListener(244, listener);
                service.writeCmd(CommandBuilder.buildPhysiologicalCycleCmd(244));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                // Berry commands hand the listener straight to writeBerryCmd instead of the
                // id-keyed registry.
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.build(11, 36), listener);
            }
        }, listener);
    }

    /**
     * 省电设置
     *
     * @param listener 指令回复监听器，设置 null 不回调
     */
    public void getPowerSaving(ParsingStateManager.SendCmdStateListener listener) {

        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d("ControlBleTools", "getPowerSaving()");
            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(235, listener);
                service.writeCmd(CommandBuilder.buildPowerSavingCmd(235));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.build(11, 27), listener);
            }
        }, listener);
    }

    /**
     * 压力模式设置
     *
     * @param listener 指令回复监听器，设置 null 不回调
     */
    public void getPressureMode(ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d("ControlBleTools", "getSleepMode()");
            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(492, listener);
                service.writeCmd(CommandBuilder.buildPressureModeCmd(492));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.build(11, 76), listener);
            }
        }, listener);
    }

    /**
     * 获取快捷小组件列表
     *
     * @param listener 指令回复监听器，设置 null 不回调
     */
    public void getQuickWidgetList(ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d("ControlBleTools", "getQuickWidgetList()");
            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(172, listener);
                service.writeCmd(CommandBuilder.buildQuickWidgetListCmd(172));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.build(8, 12), listener);
            }
        }, listener);
    }

    /**
     * 眼动检测
     *
     * @param listener 指令回复监听器，设置 null 不回调
     */
    public void getRapidEyeMovement(ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d("ControlBleTools", "getRapidEyeMovement()");
            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(251, listener);
                service.writeCmd(CommandBuilder.buildRapidEyeMovementCmd(251));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.build(11, 43), listener);
            }
        }, listener);
    }

    /**
     * Pulls one file out of a packed bin. The layout uses big-endian ints throughout. It starts
     * with a file count. Each file then has a name length, the UTF-8 name and a content length.
     * After all the headers, the content blocks follow back to back in header order. Returns null
     * for null or empty input, and when no name matches.
     */
    public byte[] getRealLargeFileByteArray(String fileName, byte[] bin) {
        if (bin == null) {
            BleLogger.d("ControlBleTools", "bin data == null");
            return null;
        } else if (bin.length == 0) {
            BleLogger.d("ControlBleTools", "bin data length = 0");
            return null;
        } else {
            // 存放每个bin文件名和内容长度 用于后面取对应文件的内容
            LinkedHashMap<String, Integer> fileLengthMap = new LinkedHashMap<>();
            // A wrapped ByteBuffer starts big-endian, so a count of 1 arrives as bytes 00 00 00
            // 01. Input shorter than the header claims throws BufferUnderflowException rather than
            // returning null.
            ByteBuffer byteBuffer = ByteBuffer.wrap(bin);
            // 获取bin文件数量
            int subFilesCount = byteBuffer.getInt();
            // Example: one file named "dial.bin" (8 bytes) with 100 bytes of content. The header
            // is 4 + 4 + 8 + 4 = 20 bytes, then 100 content bytes follow, 120 in all. A count of 0
            // leaves the map empty, and the method falls through to null.
            BleLogger.d("ControlBleTools", "sub bin file count = " + subFilesCount);

            // 获取各bin的详细信息 ，有几个bin文件 循环几次
            for (int i = 0; i < subFilesCount; i++) {
                // 获取文件名长度
                int subFileNameLength = byteBuffer.getInt();
                // 存储文件名
                byte[] subFileNameByteArray = new byte[subFileNameLength];
                // 获取文件名，并存入subFileNameByteArray
                byteBuffer.get(subFileNameByteArray);
                // The name length counts bytes, not characters, because the name is decoded as
                // UTF-8.
                String subFileName = new String(subFileNameByteArray, StandardCharsets.UTF_8);
                // 获取内容大小
                int subFileContentLength = byteBuffer.getInt();
                // 将文件名，文件内容大小，加入临时Map
                fileLengthMap.put(subFileName, subFileContentLength);
                BleLogger.d("ControlBleTools", "sub bin file name length = " + subFileNameLength);
                BleLogger.d("ControlBleTools", "sub bin file name = " + subFileName);
                BleLogger.d("ControlBleTools", "sub bin file content length = " + subFileContentLength);
            }
            // Contents are read in map iteration order. LinkedHashMap keeps header order, which is
            // the order the blocks sit in the buffer. A HashMap here would pair blocks with the
            // wrong names. Names in the header must be unique, since each name is one map key and
            // one block is read per key.
            for (Map.Entry<String, Integer> entry : fileLengthMap.entrySet()) {
                String subFileName = entry.getKey();
                int subFileContentLength = entry.getValue();
                // A negative content length in the header makes this allocation throw
                // NegativeArraySizeException.
                byte[] subFileContentByteArray = new byte[subFileContentLength];
                // 获取实际bin文件数据
                // 一个一个bin文件的取
                byteBuffer.get(subFileContentByteArray);
                BleLogger.d("ControlBleTools", "sub bin file name = " + subFileName);
                BleLogger.d("ControlBleTools", "sub bin file content length= " + subFileContentLength);
                // The match is case-insensitive and appends ".bin" to fileName, so "dial" matches
                // "DIAL.BIN". Passing "dial.bin" would look for "dial.bin.bin".
                if ((fileName + ".bin").equalsIgnoreCase(subFileName)) {
                    // Returns on the first match. Blocks after it are never read.
                    return subFileContentByteArray;
                }
            }
        }
        // Reached only when no sub-file name matches fileName.
        return null;
    }

    // 实时心率设置查询
    public void getRealTimeHeartRateConfig(ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d("ControlBleTools", "getRealTimeHeartRateConfig()");
            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(730, listener);
                service.writeCmd(CommandBuilder.buildRealTimeHeartRateConfigCmd(730));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.build(11, 106), listener);
            }
        }, listener);
    }

    // 戒指全天睡眠设置查询
    public void getRingAllDaySleepConfig(ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d("ControlBleTools", "getRingAllDaySleepConfig()");
            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(72, listener);
                service.writeCmd(CommandBuilder.buildRingAllDaySleepConfigCmd(72));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.build(4, 8), listener);
            }
        }, listener);
    }

    // 戒指自动运动设置查询
    public void getRingAutoActiveSportConfig(ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d("ControlBleTools", "getRingAutoActiveSportConfig()");
            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(320, listener);
                service.writeCmd(CommandBuilder.buildRingAutoActiveSportConfigCmd(320));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.build(4, 10), listener);
            }
        }, listener);
    }

    // 获取充电仓信息
    public void getRingChargingCaseInfo(ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d("ControlBleTools", "getRingChargingCaseInfo()");
            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(38, listener);
                service.writeCmd(CommandBuilder.buildRingChargingCaseInfoCmd(38));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                // Berry has no command for this query, so the listener gets NOT_SUPPORT at once
                // and nothing is written. A null listener means no callback.
                if(listener != null){
                    listener.onState(SendCmdState.NOT_SUPPORT);
                }
            }
        }, listener);
    }

    public void getRingNFCSleepErr(ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d("ControlBleTools", "getRingNFCSleepErr()");
            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(419, listener);
                service.writeCmd(CommandBuilder.buildRingNfcSleepErrCmd(419));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                // Apricot-only query; Berry answers NOT_SUPPORT without writing anything.
                if(listener != null){
                    listener.onState(SendCmdState.NOT_SUPPORT);
                }
            }
        }, listener);
    }

    public void getRingNoSleepDailyHistoryData(ParsingStateManager.SendCmdStateListener listener) {
        // Uses the state-listener runner like the other getters, so the listener is also passed to
        // serviceAccessor, not only to the branches inside.
        serviceAccessor.runOnServiceWithStateListener(service -> {

            // Mode logging starts before the parsing check, so it runs even for a request that is
            // refused just below.
            BleLogModeUtils.startModeLog(BleLogModeUtils.MODE_DAILY);
            // While fitness data is being parsed, this request is refused with
            // DEPENDENCY_NOT_READY and nothing is written. The check comes before the protocol
            // test, so a Berry device also gets this state rather than NOT_SUPPORT.
            if (FitnessParsing.isParsing()){
                if (listener != null) {
                    listener.onState(SendCmdState.DEPENDENCY_NOT_READY);
                }
                BleLogger.d("ControlBleTools", "getRingNoSleepDailyHistoryData() return --> already paring");
                return;
            }
            BleLogger.d("ControlBleTools", "getRingNoSleepDailyHistoryData()");
            // Only requests that passed the parsing check are recorded here.
            BehaviorLogger.log("SDK", "DailySync", "Add");
            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(122, listener);
                service.writeCmd(CommandBuilder.buildRingNoSleepDailyHistoryCmd(122));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                if(listener != null){
                    listener.onState(SendCmdState.NOT_SUPPORT);
                }
            }
        }, listener);
    }

    // 查询SAR校准结果
    public void getRingSarCalibrationResult(ParsingStateManager.SendCmdStateListener listener) {
        // Unlike most getters in this class, the listener is not handed to runOnService, so it
        // hears back only from the branches below.
        serviceAccessor.runOnService(service -> {
            BleLogger.d("ControlBleTools", "getRingSarCalibrationResult()");
            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(423, listener);
                service.writeCmd(CommandBuilder.buildRingSarCalibrationResultCmd(423));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                if(listener != null){
                    listener.onState(SendCmdState.NOT_SUPPORT);
                }
            }
        });
    }

    public void getRingSleepInvalidReason(ParsingStateManager.SendCmdStateListener listener) {
        // As in getRingSarCalibrationResult, the listener is not passed to runOnService and is
        // reached only from the branches below.
        serviceAccessor.runOnService(service -> {
            BleLogger.d("ControlBleTools", "getRingSleepInvalidReason()");
            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(422, listener);
                service.writeCmd(CommandBuilder.buildRingSleepInvalidReasonCmd(422));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                if(listener != null){
                    listener.onState(SendCmdState.NOT_SUPPORT);
                }
            }
        });
    }

    public void getRingSportStatus(ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d("ControlBleTools", "getRingSportStatus()");
            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(356, listener);
                service.writeCmd(CommandBuilder.buildRingSportStatusCmd(356));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                // Unlike most other ring getters here, this one also has a Berry command.
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.build(5, 13), listener);
            }
        }, listener);
    }

    // 查询戒指佩戴状态
    public void getRingWearingStatus(ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d("ControlBleTools", "getRingWearingStatus()");
            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(420, listener);
                service.writeCmd(CommandBuilder.buildRingWearingStatusCmd(420));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                if(listener != null){
                    listener.onState(SendCmdState.NOT_SUPPORT);
                }
            }
        }, listener);
    }

    //SW 呼吸率监测
    public void getSWBRMonitor(ParsingStateManager.SendCmdStateListener listener) {
        // The SW monitor getters are Apricot-only; Berry devices get NOT_SUPPORT and nothing is
        // sent.
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d("ControlBleTools", "getSWBRMonitor()");
            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(758, listener);
                service.writeCmd(CommandBuilder.buildSWBRMonitorCmd(758));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                if(listener != null){
                    listener.onState(SendCmdState.NOT_SUPPORT);
                }
            }
        }, listener);
    }

    public void getSWHRMonitor(ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d("ControlBleTools", "getSWHRMonitor()");
            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(762, listener);
                service.writeCmd(CommandBuilder.buildSWHRMonitorCmd(762));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                if(listener != null){
                    listener.onState(SendCmdState.NOT_SUPPORT);
                }
            }
        }, listener);
    }

    //SW HRV 监测
    public void getSWHRVMonitor(ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d("ControlBleTools", "getSWHRVMonitor()");
            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(755, listener);
                service.writeCmd(CommandBuilder.buildSWHRVMonitorCmd(755));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                if(listener != null){
                    listener.onState(SendCmdState.NOT_SUPPORT);
                }
            }
        }, listener);
    }

    //SW SPO2 监测
    public void getSWSPO2Monitor(ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d("ControlBleTools", "getSWSPO2Monitor()");
            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(752, listener);
                service.writeCmd(CommandBuilder.buildSWSPO2MonitorCmd(752));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                if(listener != null){
                    listener.onState(SendCmdState.NOT_SUPPORT);
                }
            }
        }, listener);
    }

    // 日程提醒
    public void getScheduleReminder(ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d("ControlBleTools", "getScheduleReminder()");
            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(486, listener);
                service.writeCmd(CommandBuilder.buildScheduleReminderCmd(486));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.build(11, 70), listener);
            }
        }, listener);
    }

    /**
     * 学校模式设置
     *
     * @param listener 指令回复监听器，设置 null 不回调
     */
    public void getSchoolMode(ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d("ControlBleTools", "getSchoolMode()");
            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(483, listener);
                service.writeCmd(CommandBuilder.buildSchoolModeCmd(483));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.build(11, 67), listener);
            }
        }, listener);
    }

    /**
     * 屏显设置
     *
     * @param listener 指令回复监听器，设置 null 不回调
     */
    public void getScreenDisplay(ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d("ControlBleTools", "getScreenDisplay()");
            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(241, listener);
                service.writeCmd(CommandBuilder.buildScreenDisplayCmd(241));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.build(11, 33), listener);
            }
        }, listener);
    }

    /**
     * 屏幕数字设置
     *
     * @param listener 指令回复监听器，设置 null 不回调
     */
    public void getScreenSetting(ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d("ControlBleTools", "getScreenSetting()");
            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(247, listener);
                service.writeCmd(CommandBuilder.buildScreenSettingCmd(247));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.build(11, 39), listener);
            }
        }, listener);
    }

    /**
     * 久坐提醒
     *
     * @param listener 指令回复监听器，设置 null 不回调
     */
    public void getSedentaryReminder(ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d("ControlBleTools", "getSedentaryReminder()");
            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(217, listener);
                service.writeCmd(CommandBuilder.buildSedentaryReminderCmd(217));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.build(11, 9), listener);
            }
        }, listener);
    }

    /**
     * @param background       背景图
     * @param scaleCoordinates 刻度图片
     * @param dialConfig       表盘配置参数
     * @param dialCls          表盘类型
     */
    public void getSimpleNumberDiyDialData(List<Bitmap> scaleCoordinates, Bitmap background, String dialConfig, byte[] hour, byte[] minute, List<int[]> minuteAt, DiyWatchFaceConfigBean diyWatchFaceConfigBean, String dialCls, DiyDialDataCallBack callBack) {
        // Builds dial data locally. No device command is sent and no listener is involved; the
        // result comes back only through callBack.
        DiyDialUtils.getSimpleNumberDiyDialData(scaleCoordinates, background, dialConfig, hour, minute, minuteAt, diyWatchFaceConfigBean, dialCls, callBack);
    }

    /**
     * @param background 背景图
     * @param verifyData 校验码
     */
    public void getSimplePointerDiyDialData(List<Bitmap> background, Bitmap pointImage, byte[] hour, byte[] minute, DiyWatchFaceConfigBean config, String verifyData, DiyDialDataCallBack callBack) {
        // Also local delegation to DiyDialUtils. The result arrives through callBack, and nothing
        // is written to the device here.
        DiyDialUtils.getSimplePointerDiyDialData(background, pointImage, hour, minute, config, verifyData, callBack);
    }

    /**
     * 屏幕基础配置设置查询
     *
     * @param listener 指令回复监听器，设置 null 不回调
     */
    public void getSimpleSetting(ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d("ControlBleTools", "getSimpleSetting()");
            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(250, listener);
                service.writeCmd(CommandBuilder.buildSimpleSettingCmd(250));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.build(11, 42), listener);
            }
        }, listener);
    }

    public void getSimpleVaultInfoList(ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d("ControlBleTools", "getSimpleVaultInfoList()");
            if (isApricotProtocol(service.getBindProtocol())) {
                // This is the reverse of the usual split: Apricot devices report NOT_SUPPORT, and
                // only Berry sends a command.
                if(listener != null){
                    listener.onState(SendCmdState.NOT_SUPPORT);
                }
            } else if (isBerryProtocol(service.getBindProtocol())) {
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.build(11, 151), listener);
            }
        }, listener);
    }

    /**
     * 睡眠模式
     *
     * @param listener 指令回复监听器，设置 null 不回调
     */
    public void getSleepMode(ParsingStateManager.SendCmdStateListener listener) {

        serviceAccessor.runOnServiceWithStateListener(service -> {

            BleLogger.d("ControlBleTools", "getSleepMode()");
            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(489, listener);
                service.writeCmd(CommandBuilder.buildSleepModeCmd(489));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.build(11, 73), listener);
            }
        }, listener);
    }

    /**
     * 睡眠和未佩戴提醒
     *
     * @param listener 指令回复监听器，设置 null 不回调
     */
    public void getSleepReminder(ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d("ControlBleTools", "getSleepReminder()");
            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(510, listener);
                service.writeCmd(CommandBuilder.buildSleepReminderCmd(510));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.build(11, 94), listener);
            }
        }, listener);
    }

    /**
     * 获取运动设置
     */
    public void getSportStatus(ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d("ControlBleTools", "getSportStatus()");
            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(96, listener);
                service.writeCmd(CommandBuilder.buildSportStatusCmd(96));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.build(5, 0), listener);
            }
        }, listener);
    }

    //获取运动列表(找到所有的图标)
    public void getSportTypeIconList(ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d("ControlBleTools", "getSportTypeIconList()");
            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(174, listener);
                service.writeCmd(CommandBuilder.buildSportTypeIconListCmd(174));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.build(8, 14), listener);
            }
        }, listener);
    }

    //获取other运动列表
    public void getSportTypeOtherList(ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d("ControlBleTools", "getSportTypeOtherList()");
            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(416, listener);
                service.writeCmd(CommandBuilder.buildSportTypeOtherListCmd(416));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.build(8, 16), listener);
            }
        }, listener);
    }

    public void getSportWidgetSortList(ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d("ControlBleTools", "getSportWidgetSortList()");
            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(418, listener);
                service.writeCmd(CommandBuilder.buildSportWidgetSortListCmd(418));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.build(8, 18), listener);
            }
        }, listener);
    }

    public void getStockSymbolList(ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d("ControlBleTools", "getStockSymbolList()");
            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(469, listener);
                service.writeCmd(CommandBuilder.buildStockSymbolListCmd(469));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.build(11, 53), listener);
            }
        }, listener);
    }

    public void getTimeFormat(ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(bluetoothService -> {
            BleLogModeUtils.startModeLog(BleLogModeUtils.MODE_SET);
            BleLogger.d("ControlBleTools", "getTimeFormat()");
            // Unlike most getters here, every protocol that is not Apricot takes the Berry branch,
            // not only Berry itself.
            if (isApricotProtocol(bluetoothService.getBindProtocol())) {
                if (listener != null) {
                    listener.onState(SendCmdState.NOT_SUPPORT);
                }
            } else {
                bluetoothService.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildCmd(3, 5), listener);
            }
        }, listener);
    }

    /**
     * 获取健康用户信息
     * Get health user information
     */
    public void getUserProfile(ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(bluetoothService -> {
            BleLogger.d("ControlBleTools", "getUserProfile()");
            // A protocol that is neither Apricot nor Berry matches no branch, and the listener is
            // never called from this lambda. The same holds for the other getters built with
            // else-if and no final else.
            if (isApricotProtocol(bluetoothService.getBindProtocol())) {
                // The listener id and the builder id must stay equal (70 here) so the reply state
                // reaches this listener.
                ParsingStateManager.addSendCmdStateListener(70, listener);
                bluetoothService.writeCmd(CommandBuilder.buildGetUserProfileCmd(70));
            } else if (isBerryProtocol(bluetoothService.getBindProtocol())) {
                bluetoothService.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildCmd(4, 6), listener);
            }
        }, listener);
    }

    /**
     * 获取钱包卡片信息<p>     
     * Get wallet card information
     *
     * @param cardId 钱包ID<p>
     *               wallet Id
     */
    public void getVaultInfo(String cardId, ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(bluetoothService -> {
            BleLogger.d("ControlBleTools", "getVaultInfo() cardId:" + cardId);
            if (isApricotProtocol(bluetoothService.getBindProtocol())) {
                if (listener != null) {
                    listener.onState(SendCmdState.NOT_SUPPORT);
                }
            } else if (isBerryProtocol(bluetoothService.getBindProtocol())) {
                // cardId is passed through without an empty or null check.
                bluetoothService.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildVaultInfoCmd(11, 152, cardId), listener);
            }
        }, listener);
    }

    /**
     * 获取洗手提醒配置
     * Get hand-washing reminder configuration
     */
    public void getWashHandReminder(ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(bluetoothService -> {
            BleLogger.d("ControlBleTools", "getWashHandReminder()");
            if (isApricotProtocol(bluetoothService.getBindProtocol())) {
                // Keep 474 identical in both calls; the state is matched by this id.
                ParsingStateManager.addSendCmdStateListener(474, listener);
                bluetoothService.writeCmd(CommandBuilder.buildGetWashHandReminderCmd(474));
            } else if (isBerryProtocol(bluetoothService.getBindProtocol())) {
                bluetoothService.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildCmd(11, 58), listener);
            }
        }, listener);
    }

    /**
     * 获取设备表盘列表
     * Get the device dial list
     *
     * @param callback 回调<P>  callback
     */
    public void getWatchFaceList(WatchFaceListCallBack callback) {
        // The callback is kept in one static slot in CallBackUtils, so a second call before the
        // reply replaces the first caller's callback.
        serviceAccessor.runOnServiceWithWatchFaceListCallback(bluetoothService -> {
            BleLogger.d("ControlBleTools", "getWatchFaceList()");
            CallBackUtils.watchFaceListCallBack = callback;
            if (isApricotProtocol(bluetoothService.getBindProtocol())) {
                // Registered before the write so the state for id 80 always has a listener. Any
                // state other than SUCCEED reports timeOut and then clears the slot, so the
                // callback sees at most one failure.
                ParsingStateManager.addSendCmdStateListener(80, new ParsingStateManager.SendCmdStateListener() {
                    @Override
                    public void onState(SendCmdState state) {
                        if (state != SendCmdState.SUCCEED) {
                            if (CallBackUtils.watchFaceListCallBack != null) {
                                CallBackUtils.watchFaceListCallBack.timeOut(state);
                                CallBackUtils.watchFaceListCallBack = null;
                            }
                        }
                    }
                });
                bluetoothService.writeCmd(CommandBuilder.buildGetWatchFaceListCmd());
            } else if (isBerryProtocol(bluetoothService.getBindProtocol())) {
                // Same failure rule as the Apricot branch: report once through timeOut, then clear
                // the shared slot.
                bluetoothService.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildCmd(14, 0), new ParsingStateManager.SendCmdStateListener() {
                    @Override
                    public void onState(SendCmdState sendCmdState) {
                        if (sendCmdState != SendCmdState.SUCCEED) {
                            if (CallBackUtils.watchFaceListCallBack != null) {
                                CallBackUtils.watchFaceListCallBack.timeOut(sendCmdState);
                                CallBackUtils.watchFaceListCallBack = null;
                            }
                        }
                    }
                });
            }
        }, callback);
    }

    /**
     * 获取莓果自定义表盘状态
     * Get the custom dial state of Berry
     *
     * @param watchFaceId
     * @param style
     * @param fileSize
     * @param background
     */
    public void getWatchFaceStatusByBerry(String watchFaceId, String style, int fileSize, Bitmap background, ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(bluetoothService -> {
            if (isBerryProtocol(bluetoothService.getBindProtocol())) {
                // An empty or null watchFaceId is rejected with PARAM_ERROR before anything is
                // written. Other protocols get NOT_SUPPORT.
                if (!TextUtils.isEmpty(watchFaceId)) {
                    int bgSize = 0;
                    if (null != background) {
                        // getByteCount is the in-memory pixel size, not a compressed file size.
                        // For example, a 466x466 ARGB_8888 bitmap gives 466*466*4 = 868624. A null
                        // background gives 0.
                        bgSize = background.getByteCount();
                    }
                    BleLogger.d("ControlBleTools", "getWatchFaceStatusByBerry() watchFaceId:" + watchFaceId + ",style:" + style + ",fileSize:" + fileSize + ",bgSize:" + bgSize);
                    bluetoothService.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildDiyDialStatusCmd(14, 4, watchFaceId, style, fileSize, bgSize), listener);
                } else {
                    if (listener != null) {
                        listener.onState(SendCmdState.PARAM_ERROR);
                    }
                }
            } else {
                if (listener != null) {
                    listener.onState(SendCmdState.NOT_SUPPORT);
                }
            }
        }, listener);
    }

    /**
     * 获取莓果自定义表盘状态
     * 本方法先获取设备表盘列表，自动删除可删除的表盘，
     * 再获取自定义表盘状态
     * <p>
     * Get the berry custom dial state,
     * This method first gets the device dial list, automatically deletes the deletable dials,
     * then gets the custom dial state
     *
     * @param watchFaceId
     * @param style
     * @param fileSize
     * @param background
     */
    public void getWatchFaceStatusByBerryAutomaticDeletion(String watchFaceId, String style, int fileSize, Bitmap background, ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(bluetoothService -> {
            if (isBerryProtocol(bluetoothService.getBindProtocol())) {
                if (!TextUtils.isEmpty(watchFaceId)) {
                    // The status query is sent from both onResponse and timeOut, so it goes out
                    // whether the list arrives or not. A null list skips deletion but still sends
                    // the status.
                    getWatchFaceList(new WatchFaceListCallBack() {
                        @Override
                        public void onResponse(List<WatchFaceListBean> watchFaceList) {
                            if (watchFaceList != null) {
                                for (int i = 0; i < watchFaceList.size(); i++) {
                                    if (watchFaceList.get(i).isRemove()) {
                                        // Deletions are fire-and-forget with a null listener. The
                                        // status query below does not wait for them to finish.
                                        deleteDeviceWatchFromId(watchFaceList.get(i).getId(), null);
                                    }
                                }
                                // Passing null stores null in the shared callback slot, so nothing
                                // here receives the refreshed list.
                                getWatchFaceList(null);
                            }
                            int bgSize = 0;
                            if (null != background) {
                                bgSize = background.getByteCount();
                            }
                            BleLogger.d("ControlBleTools", "getWatchFaceStatusByBerry() watchFaceId:" + watchFaceId + ",style:" + style + ",fileSize:" + fileSize + ",bgSize:" + bgSize);
                            bluetoothService.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildDiyDialStatusCmd(14, 4, watchFaceId, style, fileSize, bgSize), listener);
                        }

                        @Override
                        public void timeOut(SendCmdState sendCmdState) {
                            int bgSize = 0;
                            if (null != background) {
                                bgSize = background.getByteCount();
                            }
                            BleLogger.d("ControlBleTools", "getWatchFaceStatusByBerry() watchFaceId:" + watchFaceId + ",style:" + style + ",fileSize:" + fileSize + ",bgSize:" + bgSize);
                            bluetoothService.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildDiyDialStatusCmd(14, 4, watchFaceId, style, fileSize, bgSize), listener);
                        }
                    });
                } else {
                    if (listener != null) {
                        listener.onState(SendCmdState.PARAM_ERROR);
                    }
                }
            } else {
                if (listener != null) {
                    listener.onState(SendCmdState.NOT_SUPPORT);
                }
            }
        }, listener);
    }

    /**
     * 莓果获取自定义表盘状态
     * 本方法支持多图表盘
     * berry gets the custom dial status
     * This method supports multi-image dials
     */
    public void getWatchFaceStatusMultiImgByBerry(String watchFaceId, String style, int fileSize, List<Bitmap> bitmap, ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(bluetoothService -> {
            if (isBerryProtocol(bluetoothService.getBindProtocol())) {
                if (!TextUtils.isEmpty(watchFaceId)) {
                    int bgSize = 0;
                    // Sums the pixel sizes of all images. For example, two 240x240 ARGB_8888
                    // bitmaps give 2*230400 = 460800. A null or empty list gives 0. Every element
                    // must be non-null, because each one is dereferenced.
                    if (null != bitmap && !bitmap.isEmpty()) {
                        for (Bitmap bm : bitmap) {
                            bgSize += bm.getByteCount();
                        }
                    }
                    BleLogger.d("ControlBleTools", "getWatchFaceStatusByBerry() watchFaceId:" + watchFaceId + ",style:" + style + ",fileSize:" + fileSize + ",bgSize:" + bgSize);
                    bluetoothService.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildDiyDialStatusCmd(14, 4, watchFaceId, style, fileSize, bgSize), listener);
                } else {
                    if (listener != null) {
                        listener.onState(SendCmdState.PARAM_ERROR);
                    }
                }
            } else {
                if (listener != null) {
                    listener.onState(SendCmdState.NOT_SUPPORT);
                }
            }
        }, listener);
    }

    /**
     * 获取小组件信息列表
     * Get widget information list
     */
    public void getWidgetList(ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(bluetoothService -> {
            BleLogger.d("ControlBleTools", "getWidgetList()");
            if (isApricotProtocol(bluetoothService.getBindProtocol())) {
                // Keep 167 identical in both calls; the state is matched by this id.
                ParsingStateManager.addSendCmdStateListener(167, listener);
                bluetoothService.writeCmd(CommandBuilder.buildGetWidgetListCmd(167));
            } else if (isBerryProtocol(bluetoothService.getBindProtocol())) {
                bluetoothService.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildCmd(8, 7), listener);
            }
        }, listener);
    }

    /**
     * 获取当前世界时钟列表
     * Get the current world clock list
     */
    public void getWorldClockList(ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(bluetoothService -> {
            BleLogger.d("ControlBleTools", "getWorldClockList()");
            if (isApricotProtocol(bluetoothService.getBindProtocol())) {
                // Keep 50 identical in both calls; the state is matched by this id.
                ParsingStateManager.addSendCmdStateListener(50, listener);
                bluetoothService.writeCmd(CommandBuilder.buildGetWorldClockListCmd(50));
            } else if (isBerryProtocol(bluetoothService.getBindProtocol())) {
                bluetoothService.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildCmd(3, 2), listener);
            }
        }, listener);
    }

    /**
     * 获取腕屏幕状态 
     * Get wrist screen status
     */
    public void getWristScreen(ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(bluetoothService -> {
            BleLogger.d("ControlBleTools", "getWristScreen()");
            if (isApricotProtocol(bluetoothService.getBindProtocol())) {
                // Keep 208 identical in both calls; the state is matched by this id.
                ParsingStateManager.addSendCmdStateListener(208, listener);
                bluetoothService.writeCmd(CommandBuilder.buildGetWristScreenCmd(208));
            } else if (isBerryProtocol(bluetoothService.getBindProtocol())) {
                bluetoothService.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildCmd(11, 0), listener);
            }
        }, listener);
    }

    /**
     * 将字符串json格式解析成 diyBen 对象
     * <p>
     * Parse string json format into diyBen object
     **/
    public NewZhDiyDialBean getZhDiyDialBeanByJson(String jsonString) {
        return DiyDialUtils.getZhDiyDialBeanByJson(jsonString);
    }

    /**
     * 生产状态硬恢复出厂设置
     * <p>
     * Production status hard resets factory settings
     */
    public void hardResetByProduction() {
        serviceAccessor.runOnService(bluetoothService -> {
            if (isApricotProtocol(bluetoothService.getBindProtocol())) {
                // Written directly to the AA01 write characteristic rather than through writeCmd,
                // so no state listener is involved. Other protocols only log.
                bluetoothService.writeCharacteristic(CommandBuilder.buildHardResetCmd(), UuidUtils.UUID_AA01_SERVICE, UuidUtils.UUID_AA01_WRITE);
            } else {
                BleLogger.e("ControlBleTools", "NOT_SUPPORT");
            }
        });
    }

    /**
     * 生产状态心率漏光测试
     * <p>
     * Heart rate light leak test in production status
     */
    public void heartLightLeakTestByProduction() {
        serviceAccessor.runOnService(bluetoothService -> {
            if (isApricotProtocol(bluetoothService.getBindProtocol())) {
                // Same direct AA01 write as the hard reset. No state is reported, and other
                // protocols only log.
                bluetoothService.writeCharacteristic(CommandBuilder.buildHeartLightLeakTestCmd(), UuidUtils.UUID_AA01_SERVICE, UuidUtils.UUID_AA01_WRITE);
            } else {
                BleLogger.e("ControlBleTools", "NOT_SUPPORT");
            }
        });
    }

    /**
     * 初始化
     * init
     *
     * @param context context
     */
    public void init(Context context) {
        // Delegates with zero, nulls and the service default value for every optional setting.
        init(context, null, null, 0, BluetoothService.defaultValue, null, null);
    }

    /**
     * 发送命令获取协议
     * Send command to get protocol
     */
    public void internalGetProtocol(ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(bluetoothService -> {
            if (isBerryProtocol(bluetoothService.getBindProtocol())) {
                BleLogger.d("ControlBleTools", "internalGetProtocol()");
                // Non-Berry protocols send nothing and get no state from this method.
                bluetoothService.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildGetProtocolCmd(), listener);
            }
        }, listener);
    }

    /**
     * 是否支持莓果云表盘风格
     * Whether to support Berry cloud dial style
     *
     * @return boolean
     */
    public boolean isBerrySupportCloudWatchFaceStyle() {
        // Reads a flag already held by BerryParsing; no command is sent. Returns FALSE when there
        // is no service or the protocol is not Berry.
        return (Boolean) serviceAccessor.invokeService(bluetoothService -> {
            if (isBerryProtocol(bluetoothService.getBindProtocol())) {
                return BerryParsing.isIsSupportCloudWatchFaceStyle();
            }
            return Boolean.FALSE;
        }, Boolean.FALSE);
    }

    /**
     * 是否已连接
     * Are you connected
     *
     * @return boolean
     */
    public boolean isConnect() {
        // FALSE is the fallback when no service is available.
        return (Boolean) serviceAccessor.invokeService(BluetoothService::isConnect, Boolean.FALSE);
    }

    /**
     * 是否在连接中
     * Is connecting
     *
     * @return boolean
     */
    public boolean isConnecting() {
        return (Boolean) serviceAccessor.invokeService(BluetoothService::isConnecting, Boolean.FALSE);
    }

    public boolean isInit() {
        // Returns true only when init has run, a context is held, and the service check below also
        // passes.
        synchronized (this) {
            BleLogger.d("ControlBleTools", "isInit() -->" + isInit + ",mContext = " + mContext + ", isSdkServiceRunning : " + isSdkServiceRunning(mContext));
            if (isInit && mContext != null) {
                return isSdkServiceRunning(mContext);
            }
            return false;
        }
    }

    //判断 SDK 服务是否已经开启
    public boolean isSdkServiceRunning(Context context) {
        // This is only the system-level check; the line below also requires isInit and a bound
        // service reference.
        boolean running = ControlBleTools.this.isServiceRunning(BluetoothService.class, context);
        boolean serviceBoolean = isInit && running && serviceAccessor.hasService();  //三者都成立才返回 true ，任一为 false 说明服务未开启或者未初始化
        BleLogger.d("ControlBleTools", "isSdkServiceRunning() isInit:" + isInit + ",running:" + running
                + ",hasService:" + serviceAccessor.hasService() + ",Service:" + serviceAccessor.getService());
        return serviceBoolean;
    }

    /**
     * 连接(通知服务)
     * Connect (notification service)
     *
     * @param name    device name
     * @param address device address
     */
    private void connectByName(String name, String address, BluetoothService bluetoothService) {
        BleLogger.d("ControlBleTools", "connect() name:" + name + ",address:" + address);
        bluetoothService.connect(name, address);
    }

    /**
     * 连接(通知服务)
     * Connect (notification service)
     *
     * @param name           device name
     * @param address        device address
     * @param deviceProtocol device protocol
     */
    private void connectWithProtocol(String name, String address, String deviceProtocol,
                                     BluetoothService bluetoothService) {
        BleLogger.d("ControlBleTools", "connect() name:" + name + ",address:" + address + ",deviceProtocol:" + deviceProtocol);
        bluetoothService.connect(name, address, deviceProtocol);
    }

    /**
     * 断开蓝牙
     * Disconnect Bluetooth
     */
    private void disconnectService(BluetoothService bluetoothService) {
        BleLogger.d("ControlBleTools", "disconnect()");
        // Always passes true, so this behaves like disconnectUser(true).
        bluetoothService.disconnect(true);
    }

    /**
     * 断开蓝牙
     * Disconnect Bluetooth
     */
    private void disconnectUser(boolean userInitiative, BluetoothService bluetoothService) {
        BleLogger.d("ControlBleTools", "disconnect() isUser:" + userInitiative);
        bluetoothService.disconnect(userInitiative);
    }

    /**
     * 从指定分片继续上传主题
     * Continue uploading the theme from the given piece
     */
    private void breakpointFromPieceOnService(int curPiece, BluetoothService bluetoothService) {
        BleLogger.d("ControlBleTools", "breakpointFromPiece()");
        // Stores the piece before the requested one before restarting. For example, curPiece 5
        // stores 4, and curPiece 0 stores -1.
        bluetoothService.setThemeCurPiece(curPiece - 1);
        bluetoothService.startUploadThemePiece();
    }

    /**
     * 重新连接 ( 通知 sdk 服务放 , 重连)
     * Reconnect (notification sdk service release, reconnection)
     */
    private void reconnectDeviceService(String name, String address, BluetoothService bluetoothService) {
        BleLogger.d("ControlBleTools", "reconnectDevice() name:" + name + ",address:" + address);
        bluetoothService.reconnectDevice(name, address);
    }

    /**
     * 开启搜索设备(通知 sdk 服务放)
     * Start searching for devices (announcement, sdk service releases)
     *
     * @param deviceCallback 扫描设备回调<p>
     *                       Scan device callback
     */
    private void startScanDeviceService(ScanDeviceCallBack deviceCallback,
                                        BluetoothService bluetoothService) {
        BleLogger.d("ControlBleTools", "startScanDevice()");
        bluetoothService.scanDevice(deviceCallback);
    }

    /**
     * 停止搜索设备(通知 sdk 服务放)
     * Stop searching for devices (annoucements, sdk service releases)
     */
    private void stopScanDeviceService(BluetoothService bluetoothService) {
        BleLogger.d("ControlBleTools", "stopScanDevice()");
        bluetoothService.stopDevice();
    }

    //-------------------------start---------------------------
    // 配置挑战赛信息
    //-------------------------start---------------------------

    /**
     * 配置挑战赛信息
     * Configure challenge information
     *
     * @param info info
     */
    public void modifyChallengeInfoByBerry(ChallengeInfoBean info, ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(bluetoothService -> {
            if (isBerryProtocol(bluetoothService.getBindProtocol())) {
                // The log tag says setChallengeInfo, though the method is
                // modifyChallengeInfoByBerry.
                BleLogger.d("ControlBleTools", "setChallengeInfo() info:" + info);
                bluetoothService.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildChallengeInfoCmd(16, 3, info), listener);
            } else {
                if (listener != null) {
                    listener.onState(SendCmdState.NOT_SUPPORT);
                }
            }
        }, listener);
    }

    //-------------------------end---------------------------
    // 配置挑战赛信息
    //-------------------------end---------------------------

    /**
     * 合成表盘效果图
     * Compose the dial effect bitmap
     */
    public void myCustomClockUtils(byte[] bytes, int number, int space, int startW, Bitmap numberBitmap,
                                   Bitmap backgroundBitmap, EffectCallBack callBack) {
        BleLogger.d("ControlBleTools", "myCustomClockUtils()");
        // Runs on the caller's thread without the Bluetooth service. The callback is optional, and
        // the bitmap is discarded when it is null.
        Bitmap bitmap = CustomClockDialNewUtils.MyCustomClockUtils(bytes, number, space, startW,
                numberBitmap, backgroundBitmap);
        if (callBack != null) {
            callBack.onEffectBitmap(bitmap);
        }
    }

    /**
     * 通知 Sdk 分配 MTU
     * Notify Sdk to assign MTU
     *
     * @param MTU MTU
     */
    public void nativeMethodAssignMTU(final int MTU) {
        serviceAccessor.runOnService(bluetoothService -> {
            if (isApricotProtocol(bluetoothService.getBindProtocol())) {
                // Only Apricot applies the value; on other protocols the call has no effect.
                bluetoothService.setMTU(MTU);
            }
        });
    }

    public void nativeMethodBreakpointFromPiece(final int curPiece) {
        serviceAccessor.runOnService(bluetoothService -> breakpointFromPieceOnService(curPiece, bluetoothService));
    }

    /**
     * 确认运动数据
     * Confirm sports data
     *
     * @param sportIds sport ids
     */
    public void nativeMethodConfirmFitness(final List<BerryFitnessIdBean> sportIds) {
        serviceAccessor.runOnService(bluetoothService -> {
            if (isBerryProtocol(bluetoothService.getBindProtocol())) {
                BleLogger.d("ControlBleTools", "nativeMethodConfirmFitness() fitnessIds:" + sportIds);
                // Fire-and-forget: a null listener means no state is reported for the
                // confirmation.
                bluetoothService.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildConfirmFitnessCmd(11, 139, sportIds), null);
            }
        });
    }

    /**
     * 确认运动数据
     * confirmation of exercise data
     *
     * @param sportIds 确认的运动数据<P>  Identified sports data
     */
    public void nativeMethodConfirmFitnessSportDataByIds(final ByteString sportIds) {
        // No protocol check; the Apricot-style writeCmd is used whatever protocol is bound.
        serviceAccessor.runOnService(bluetoothService ->
                bluetoothService.writeCmd(CommandBuilder.buildConfirmFitnessSportDataCmd(sportIds)));
    }

    /**
     * 确认运动类型
     * Confirm the fitness type
     *
     * @param fitnessTypeId 莓果协议不支持
     *                      Not supported by the Berry protocol
     */
    public void nativeMethodConfirmFitnessType(final FitnessProtos.SEFitnessTypeId fitnessTypeId) {
        serviceAccessor.runOnService(bluetoothService -> {
            if (bluetoothService != null && isApricotProtocol(bluetoothService.getBindProtocol())) {
                bluetoothService.writeCmd(CommandBuilder.buildConfirmFitnessTypeCmd(115, fitnessTypeId));
            }
        });
    }

    /**
     * 确认运动数据
     * confirmation of exercise data
     *
     * @param sportTypeList   sport type list
     * @param sportIdCountArr sport id count arr
     */
    public void nativeMethodConfirmSports(final byte[] sportIdCountArr, final List<Integer> sportTypeList) {
        serviceAccessor.runOnService(bluetoothService -> {
            if (isBerryProtocol(bluetoothService.getBindProtocol())) {
                BleLogger.d("ControlBleTools", "nativeMethodConfirmSports() lenList : " + sportTypeList + ", sportIds : " + BleUtils.bytes2HexString(sportIdCountArr));
                // Shares command ids 11/139 with nativeMethodConfirmFitness, but sends per-type
                // counts instead of fitness id beans. No state is reported.
                bluetoothService.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildConfirmSportsCmd(
                        11, 139,
                        sportIdCountArr, sportTypeList), null);
            }
        });
    }

    //-------------------指环莓果协议--------------------
    // 获取健康日常数据
    //-------------------指环莓果协议--------------------

    public void nativeMethodGetBerryRingDailyDataById(SettingMenuProtos.SEBigFileFitnessResponseTypeList.daily_data dailyId, ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(bluetoothService -> {
            // Only the exact protocol string "Berry-Ring" qualifies. TextUtils.equals also handles
            // a null protocol, which simply falls to NOT_SUPPORT.
            if (TextUtils.equals(bluetoothService.getBindProtocol(), "Berry-Ring")) {
                // Daily requests pass the daily type and null for the sport type. The sport
                // request does the reverse.
                bluetoothService.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildRingDataRequestCmd(
                        11, 138,
                        15, dailyId.getDailyDataType(),
                        null), listener);
            } else {
                if (listener != null) {
                    listener.onState(SendCmdState.NOT_SUPPORT);
                }
            }
        }, listener);
    }

    /**
     * 获取运动数据
     * get sport data
     *
     * @param bellID 运动数据类型<P>    sport data type
     */
    public void nativeMethodGetBerryRingSportDataById(SettingMenuProtos.SEBigFileFitnessResponseTypeList.sport_data bellID, ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(bluetoothService -> {
            // There is no else branch, so on any other protocol the listener gets no NOT_SUPPORT
            // from this method.
            if (TextUtils.equals(bluetoothService.getBindProtocol(), "Berry-Ring")) {
                bluetoothService.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildRingDataRequestCmd(
                        11, 138,
                        15, null,
                        bellID.getSportDataType()), listener);
            }
        }, listener);
    }

    /**
     * 获取运动数据列表
     * get sport data
     *
     * @param sportIds sport ids
     */
    public void nativeMethodGetFitnessSportDataByIds(final ByteString sportIds) {
        // No protocol check; the Apricot-style writeCmd is used whatever protocol is bound.
        serviceAccessor.runOnService(bluetoothService ->
                bluetoothService.writeCmd(CommandBuilder.buildGetFitnessSportDataCmd(sportIds)));
    }

    /**
     * 获取运动分包的大小
     * Get the size of the motion packet
     */
    public void nativeMethodGetMtu(ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(bluetoothService -> {
            if (isApricotProtocol(bluetoothService.getBindProtocol())) {
                BleLogger.d("ControlBleTools", "nativeMethodGetMtu()");
                // Registered under id 0, and the MTU builder takes no id.
                ParsingStateManager.addSendCmdStateListener(0, listener);
                bluetoothService.writeCmd(CommandBuilder.buildGetMtuCmd());
            }
        }, listener);
    }

    /**
     * 莓果请求上传运动数据
     * Berry request to upload exercise data
     */
    public void nativeMethodRequestUploadFitnessFileByBerryProtocol(List<BerryFitnessIdBean> list, ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(bluetoothService -> {
            if (isBerryProtocol(bluetoothService.getBindProtocol())) {
                BleLogger.d("ControlBleTools", "requestUploadFitnessFileByBerryProtocol() fitnessIds:" + list);
                // Shares ids 11/136 with the sport-file request below, which sends counts and
                // types instead of fitness id beans.
                bluetoothService.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildRequestUploadFitnessCmd(11, 136, list), listener);
            } else {
                if (listener != null) {
                    listener.onState(SendCmdState.NOT_SUPPORT);
                }
            }
        }, listener);
    }

    /**
     * 莓果请求上传运动数据
     * Berry request to upload exercise data
     */
    public void nativeMethodRequestUploadSportFileByBerryProtocol(byte[] sportIdCountArr, List<Integer> sportTypeList, ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(bluetoothService -> {
            if (isBerryProtocol(bluetoothService.getBindProtocol())) {
                BleLogger.d("ControlBleTools", "requestUploadSportFileByBerryProtocol() lenList : " + sportTypeList + ", sportIds : " + BleUtils.bytes2HexString(sportIdCountArr));
                bluetoothService.writeBerryCmd(
                        CommandBuilder.BerryCommandBuilder.buildRequestUploadSportCmd(
                                11, 136,
                                sportIdCountArr, sportTypeList), listener);
            } else {
                if (listener != null) {
                    listener.onState(SendCmdState.NOT_SUPPORT);
                }
            }
        }, listener);
    }

    /**
     * 通知Sdk 当前连接蓝牙的名称
     * Notify Sdk the name of the current connected Bluetooth
     */
    public void nativeMethodSetCurrentDeviceName(String deviceName) {
        // Static field, so the name is shared by every instance. It is set even when no service is
        // bound.
        BluetoothService.deviceName = deviceName;
    }

    /**
     * 运动打包完成
     * packaging completion of exercise
     *
     * @param sportIds sport ids
     */
    public void nativeMethodSportSingleParsingCompletedByIds(final ByteString sportIds) {
        // Only signals completion to the service; the given ids are not forwarded.
        serviceAccessor.runOnService(BluetoothService::sportSingleCompleted);
    }

    /**
     * 生成自定义表盘数据
     * Generate custom dial data
     *
     * @param datas                    表盘文件数据
     *                                 Dial file data
     * @param callBack                 数据回调
     *                                 Data callback
     * @param isRemoveOtherCustomDials 是否删除其他自定义表盘
     *                                 Whether to remove other custom dials
     */
    public void newCustomClockDialData(byte[] datas, int number, int space, int startW,
                                       Bitmap numberBitmap, Bitmap backgroundBitmap,
                                       DialDataCallBack callBack, boolean isRemoveOtherCustomDials) {
        BleLogger.d("ControlBleTools", "newCustomClockDialData()");
        // Pure data generation with no device write. The result is delivered only through
        // callBack.
        CustomClockDialNewUtils.getMyNewCustomClockDialData(isRemoveOtherCustomDials,
                datas, number, space, startW, numberBitmap, backgroundBitmap,
                callBack);
    }

    /**
     * 生成新的表盘文字图片
     * Generate a new dial text bitmap
     */
    public Bitmap newTextBitmap(Bitmap backgroundBitmap, int textSize, int textColor, int textWeight) {
        BleLogger.d("ControlBleTools", "newTextBitmap()");
        return CustomClockDialNewUtils.getNewTextBitmap(backgroundBitmap, textSize, textColor, textWeight);
    }

    /**
     * 关机命令
     * Shut down order
     */
    public void oneKeyShutdown() {
        serviceAccessor.runOnService(bluetoothService -> {
            if (isApricotProtocol(bluetoothService.getBindProtocol())) {
                // Same direct AA01 write as the production commands. Non-Apricot devices are not
                // told to shut down.
                bluetoothService.writeCharacteristic(CommandBuilder.buildShutdownCmd(), UuidUtils.UUID_AA01_SERVICE, UuidUtils.UUID_AA01_WRITE);
            } else {
                BleLogger.e("ControlBleTools", "NOT_SUPPORT");
            }
        });
    }

    public void realTimeDataSwitch(boolean open, final ParsingStateManager.SendCmdStateListener sendCmdStateListener) {
        // If the bound protocol is neither Apricot nor Berry, nothing is written and the listener
        // gets no state from this method.
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogModeUtils.startModeLog(BleLogModeUtils.MODE_BASIC);
            BleLogger.d("ControlBleTools", "realTimeDataSwitch() isOpen:" + open);

            if (isApricotProtocol(service.getBindProtocol())) {
                BehaviorLogger.log("SDK", "RealTimeData", open ? "Open" : "Close");
                // On Apricot, the listener is registered under the command id before the write is
                // issued. The same id is passed to the builder, so the key and the command must
                // stay equal. Here both are 164.
                ParsingStateManager.addSendCmdStateListener(164, sendCmdStateListener);
                service.writeCmd(CommandBuilder.buildSwitchCmd(164, open));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                // Berry commands carry their listener into writeBerryCmd instead of
                // ParsingStateManager. The two leading numbers select the command and must be kept
                // as a pair.
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildRealTimeDataSwitchCmd(8, 4, open), sendCmdStateListener);
            }
        }, sendCmdStateListener);
    }

    /**
     * 重启设备
     */
    public void rebootDevice(final ParsingStateManager.SendCmdStateListener sendCmdStateListener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d("ControlBleTools", "rebootDevice()");
            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(24, sendCmdStateListener);
                service.writeCmd(CommandBuilder.buildRebootCmd(24));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildCmd(1, 8), sendCmdStateListener);
            }
        }, sendCmdStateListener);
    }

    /**
     * 重连设备
     */
    public void reconnectDevice(String modelSize, String macAddr) {
        // No listener is involved, so a call made while no service is reachable gives the caller
        // no feedback.
        serviceAccessor.runOnService(bluetoothService -> reconnectDeviceService(modelSize, macAddr, bluetoothService));
    }

    /**
     * 释放当前连接和连接管理对象
     */
    public void release() {
        // Only clearing the callbacks and disconnecting are serialized on this instance; unbinding
        // below runs outside the lock. A failure here is logged and does not stop the unbind.
        synchronized (this) {
            try {
                BleLogger.d("ControlBleTools", "release()");
                // Registered init-status callbacks are dropped before the disconnect starts, and
                // the list object itself is kept.
                if (initStatusCallBacks != null) {
                    initStatusCallBacks.clear();
                }
                // 先断开穿戴设备蓝牙
                disconnect(false);
            } catch (Exception e) {
                BleLogger.e("ControlBleTools", "Error during release: " + e.getMessage());
            }
        }

        // unbindService is only called while isInit is true. Android throws
        // IllegalArgumentException when unbinding a connection that is not bound, so a second
        // release() skips this step. isInit is cleared only after a successful unbind.
        try {
            // 解绑穿戴设备蓝牙服务
            if (mContext != null && isInit) {
                mContext.unbindService(conn);
                isInit = false;
                if (bleReceiver != null) {
                    mContext.unregisterReceiver(bleReceiver);
                    bleReceiver = null;
                }
            }
            // 清空服务引用
            serviceAccessor.setService(null);
        } catch (Exception e) {
            BleLogger.e("ControlBleTools", "Error during service unbind or update: " + e.getMessage());
        }
    }

    /**
     * 移除指定应用的通知，仅支持Berry协议
     */
    public void removeNotification(List<String> packageNames, final ParsingStateManager.SendCmdStateListener sendCmdStateListener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            // A null list is rejected with PARAM_ERROR. The check runs inside the service
            // callback, so it only fires once a service is available. An empty list is sent as is.
            if (packageNames == null) {
                if (sendCmdStateListener != null) {
                    sendCmdStateListener.onState(SendCmdState.PARAM_ERROR);
                }
                return;
            }
            BleLogger.d("ControlBleTools", "updateBerryContactInfo() packageNames:" + packageNames);

            // The log mode is started before the protocol check, so it also starts for calls that
            // end in NOT_SUPPORT.
            BleLogModeUtils.startModeLog(BleLogModeUtils.MODE_SET);
            // Every non-Berry protocol, including an unknown one, gets NOT_SUPPORT here.
            if (isBerryProtocol(service.getBindProtocol())) {
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildRemoveNotificationCmd(9, 32, packageNames), sendCmdStateListener);
            } else if (sendCmdStateListener != null) {
                sendCmdStateListener.onState(SendCmdState.NOT_SUPPORT);
            }
        }, sendCmdStateListener);
    }

    /**
     * 回复自动运动状态，Berry协议不支持
     */
    public void replyAutoSportState(ReplyAutoSportStateBean bean, final ParsingStateManager.SendCmdStateListener sendCmdStateListener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d("ControlBleTools", "replyAutoSportState() bean:" + bean);

            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(125, sendCmdStateListener);
                service.writeCmd(CommandBuilder.buildAutoSportStateReplyCmd(bean, 125));
            } else if (isBerryProtocol(service.getBindProtocol()) && sendCmdStateListener != null) {
                // NOT_SUPPORT is reported only for Berry. Any other protocol gets no callback.
                sendCmdStateListener.onState(SendCmdState.NOT_SUPPORT);
            }
        }, sendCmdStateListener);
    }

    /**
     * 回复设备二级屏幕运动请求
     */
    public void replyDevSecondaryScreenSportRequest(SportResponseBean bean, final ParsingStateManager.SendCmdStateListener sendCmdStateListener) {

        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d("ControlBleTools", "replyDevSecondaryScreenSportRequest() bean:" + bean);

            if (isApricotProtocol(service.getBindProtocol())) {
                // Replies to secondary-screen sport requests and secondaryScreenSportRequest both
                // use id 352, and Berry pair 5/9. Both therefore register under the same listener
                // key.
                ParsingStateManager.addSendCmdStateListener(352, sendCmdStateListener);
                service.writeCmd(CommandBuilder.buildSecondaryScreenSportResponseCmd(bean, 352));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildSecondaryScreenSportResponseCmd(5, 9, bean), sendCmdStateListener);
            }
        }, sendCmdStateListener);
    }

    /**
     * 回复设备的运动请求
     */
    public void replyDevSportRequest(SportResponseBean bean, final ParsingStateManager.SendCmdStateListener sendCmdStateListener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d("ControlBleTools", "replyDevSportRequest() bean:" + bean);
            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(97, sendCmdStateListener);
                service.writeCmd(CommandBuilder.buildSportResponseCmd(97, bean));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildSportResponseCmd(5, 1, bean), sendCmdStateListener);
            }
        }, sendCmdStateListener);
    }

    /**
     * 回复WearSocket断开，仅支持Berry协议
     */
    public void replyWearSocketDisconnect(WearSocketResp bean, final ParsingStateManager.SendCmdStateListener sendCmdStateListener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d("ControlBleTools", "replyWearSocketDisconnect() resp:" + bean);
            // For Apricot this reports NOT_SUPPORT, and for an unknown protocol it stays silent.
            // The same holds for the other WearSocket and AI methods.
            if (isApricotProtocol(service.getBindProtocol())) {
                if (sendCmdStateListener != null) {
                    sendCmdStateListener.onState(SendCmdState.NOT_SUPPORT);
                }
            } else if (isBerryProtocol(service.getBindProtocol())) {
                // This uses the same builder as replyWearSocketResp and differs only in the second
                // number, 9 here versus 6 there.
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildWearSocketRespCmd(2, 9, bean), sendCmdStateListener);
            }


        }, sendCmdStateListener);
    }

    /**
     * 回复WearSocket消息，仅支持Berry协议
     */
    public void replyWearSocketMessage(WearSocketMessageData bean, final ParsingStateManager.SendCmdStateListener sendCmdStateListener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d("ControlBleTools", "replyServerWearSocketMessage() data:" + bean);
            if (isApricotProtocol(service.getBindProtocol())) {
                if (sendCmdStateListener != null) {
                    sendCmdStateListener.onState(SendCmdState.NOT_SUPPORT);
                }
            } else if (isBerryProtocol(service.getBindProtocol())) {
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildWearSocketMessageCmd(2, 7, bean), sendCmdStateListener);
            }
        }, sendCmdStateListener);
    }

    /**
     * 回复WearSocket网络是否可用，仅支持Berry协议
     */
    public void replyWearSocketNetworkEnable(boolean enable, final ParsingStateManager.SendCmdStateListener sendCmdStateListener) {

        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d("ControlBleTools", "replyWearSocketNetworkEnable() enable:" + enable);
            if (isApricotProtocol(service.getBindProtocol())) {
                if (sendCmdStateListener != null) {
                    sendCmdStateListener.onState(SendCmdState.NOT_SUPPORT);
                }
            } else if (isBerryProtocol(service.getBindProtocol())) {
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildNetworkEnableCmd(2, 10, enable), sendCmdStateListener);
            }


        }, sendCmdStateListener);
    }

    /**
     * 回复WearSocket响应，仅支持Berry协议
     */
    public void replyWearSocketResp(WearSocketResp bean, final ParsingStateManager.SendCmdStateListener sendCmdStateListener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d("ControlBleTools", "replyWearSocketResp() resp:" + bean);
            if (isApricotProtocol(service.getBindProtocol())) {
                if (sendCmdStateListener != null) {
                    sendCmdStateListener.onState(SendCmdState.NOT_SUPPORT);
                }
            } else if (isBerryProtocol(service.getBindProtocol())) {
                // This uses the same builder as replyWearSocketDisconnect and differs only in the
                // second number, 6 here versus 9 there.
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildWearSocketRespCmd(2, 6, bean), sendCmdStateListener);
            }

        }, sendCmdStateListener);
    }

    /**
     * 请求Agps状态
     */
    public void requestAgpsState(final ParsingStateManager.SendCmdStateListener sendCmdStateListener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d("ControlBleTools", "requestAgpsState()");
            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(147, sendCmdStateListener);
                service.writeCmd(CommandBuilder.buildAgpsStateRequestCmd(147));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildCmd(7, 4), sendCmdStateListener);
            }
        }, sendCmdStateListener);
    }

    /**
     * <p>
     * 请求设备绑定状态
     * </p>
     */
    public void requestDeviceBindState(final ParsingStateManager.SendCmdStateListener sendCmdStateListener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d("ControlBleTools", "requestDeviceBindState()");
            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(16, sendCmdStateListener);
                service.writeCmd(CommandBuilder.buildBindStateRequestCmd(16));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildCmd(1, 0), sendCmdStateListener);
            }
        }, sendCmdStateListener);
    }

    /**
     * 请求心电测量
     */
    public void requestEcgMeasurement(final ParsingStateManager.SendCmdStateListener sendCmdStateListener) {
        // The log mode is switched before the protocol is checked, so it changes even when nothing
        // is sent.
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogModeUtils.startModeLog(BleLogModeUtils.MODE_SET);
            BleLogger.d("ControlBleTools", "requestEcgMeasurement()");
            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(100, sendCmdStateListener);
                service.writeCmd(CommandBuilder.buildEcgMeasurementRequestCmd(100));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildCmd(5, 4), sendCmdStateListener);
            }
        }, sendCmdStateListener);
    }

    /**
     * 请求日志文件状态，仅支持Berry协议；非空的可选信息会保存到BerryParsing
     */
    public void requestLogFileStatusByBerry(int logType, String optionalUserid, String optionalPhoneType, String optionalAppVer, String optionalDeviceType, final ParsingStateManager.SendCmdStateListener sendCmdStateListener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            // Every non-Berry protocol, including an unknown one, gets NOT_SUPPORT.
            if (isBerryProtocol(service.getBindProtocol())) {
                BleLogger.d("ControlBleTools", "requestLogFileStatusByBerry() type:" + logType);
                // Each optional value is stored in a static field of BerryParsing only when it is
                // non-empty. Null or "" keeps whatever an earlier call stored, so the values
                // persist across calls and across devices.
                if (!TextUtils.isEmpty(optionalUserid)) {
                    BerryParsing.optionalUserid = optionalUserid;
                }
                if (!TextUtils.isEmpty(optionalPhoneType)) {
                    BerryParsing.optionalPhoneType = optionalPhoneType;
                }
                if (!TextUtils.isEmpty(optionalAppVer)) {
                    BerryParsing.optionalAppVer = optionalAppVer;
                }
                if (!TextUtils.isEmpty(optionalDeviceType)) {
                    BerryParsing.optionalDeviceType = optionalDeviceType;
                }
                // The optional fields are assigned before the write is issued, so they are already
                // set when the command goes out.
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildLogFileStatusRequestCmd(11, 135, logType), sendCmdStateListener);
            } else if (sendCmdStateListener != null) {
                sendCmdStateListener.onState(SendCmdState.NOT_SUPPORT);
            }
        }, sendCmdStateListener);
    }

    /**
     * 设置上传日志文件状态，仅支持Berry协议
     */
    public void requestUploadLogFileByBerry(boolean status, int logType, int sensorDay, final ParsingStateManager.SendCmdStateListener sendCmdStateListener) {

        serviceAccessor.runOnServiceWithStateListener(service -> {
            // Every non-Berry protocol, including an unknown one, gets NOT_SUPPORT.
            if (isBerryProtocol(service.getBindProtocol())) {
                BleLogger.d("ControlBleTools", "requestUploadLogFileByBerryProtocol() isStart:" + status + ",type:" + logType + ",size:" + sensorDay);
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildUploadLogFileCmd(11, 136, status, logType, sensorDay), sendCmdStateListener);
            } else if (sendCmdStateListener != null) {
                sendCmdStateListener.onState(SendCmdState.NOT_SUPPORT);
            }
        }, sendCmdStateListener);
    }

    /**
     * 恢復出廠設置
     */
    public void resetByProduction() {
        serviceAccessor.runOnService(service -> {
            if (isApricotProtocol(service.getBindProtocol())) {
                // This writes raw bytes straight to the AA01 characteristic, bypassing writeCmd
                // and ParsingStateManager. No listener exists, so the caller gets no result either
                // way.
                service.writeCharacteristic(CommandBuilder.buildProductionResetCmd(), UuidUtils.UUID_AA01_SERVICE, UuidUtils.UUID_AA01_WRITE);
                return;
            }
            // On Berry or any other protocol, the only effect is this log line.
            BleLogger.e("ControlBleTools", "NOT_SUPPORT");
        });
    }

    /**
     * 产测重启
     */
    public void restartByProduction() {
        serviceAccessor.runOnService(service -> {
            if (isApricotProtocol(service.getBindProtocol())) {
                // This writes raw bytes straight to the AA01 characteristic with no listener and
                // no ParsingStateManager registration, like resetByProduction.
                service.writeCharacteristic(CommandBuilder.buildProductionRestartCmd(), UuidUtils.UUID_AA01_SERVICE, UuidUtils.UUID_AA01_WRITE);
                return;
            }
            BleLogger.e("ControlBleTools", "NOT_SUPPORT");
        });
    }

    /**
     * 删除指定日期的数据
     */
    public void ringExecutesDeleteDailyData(int zhShortTime, final ParsingStateManager.SendCmdStateListener sendCmdStateListener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            // This is Apricot-only. zhShortTime is passed to the builder unchanged, with no range
            // check.
            if (isApricotProtocol(service.getBindProtocol())) {
                BleLogger.d("ControlBleTools", "ringExecutesDeleteDailyData() :" + zhShortTime);
                ParsingStateManager.addSendCmdStateListener(123, sendCmdStateListener);
                service.writeCmd(CommandBuilder.buildDeleteDailyDataCmd(123, zhShortTime));
            } else if (sendCmdStateListener != null) {
                sendCmdStateListener.onState(SendCmdState.NOT_SUPPORT);
            }
        }, sendCmdStateListener);
    }

    /**
     * 二级屏幕控制运动
     */
    public void secondaryScreenSportRequest(SportRequestBean bean, final ParsingStateManager.SendCmdStateListener sendCmdStateListener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d("ControlBleTools", "secondaryScreenSportRequest() bean：" + bean);
            if (isApricotProtocol(service.getBindProtocol())) {
                // This shares id 352 and Berry pair 5/9 with replyDevSecondaryScreenSportRequest,
                // so the two register under one listener key.
                ParsingStateManager.addSendCmdStateListener(352, sendCmdStateListener);
                service.writeCmd(CommandBuilder.buildSecondaryScreenSportRequestCmd(bean, 352));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildSecondaryScreenSportRequestCmd(5, 9, bean), sendCmdStateListener);
            }
        }, sendCmdStateListener);
    }

    /**
     * 发送AI动作
     * 注意：仅支持Berry协议
     */
    public void sendAiAction(AiActionBean bean, final ParsingStateManager.SendCmdStateListener sendCmdStateListener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d("ControlBleTools", "sendAiAction() bean:" + bean);
            if (isApricotProtocol(service.getBindProtocol())) {
                if (sendCmdStateListener != null) {
                    sendCmdStateListener.onState(SendCmdState.NOT_SUPPORT);
                }
            } else if (isBerryProtocol(service.getBindProtocol())) {
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildAiActionCmd(17, 6, bean), sendCmdStateListener);
            }
        }, sendCmdStateListener);
    }

    /**
     * 发送AI回答文本
     * 注意：仅支持Berry协议
     * */
    public void sendAiAnswerText(String text, final ParsingStateManager.SendCmdStateListener sendCmdStateListener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d("ControlBleTools", "sendAiAnswerText() text:" + text);
            if (isApricotProtocol(service.getBindProtocol())) {
                if (sendCmdStateListener != null) {
                    sendCmdStateListener.onState(SendCmdState.NOT_SUPPORT);
                }
            } else if (isBerryProtocol(service.getBindProtocol())) {
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildAiAnswerTextCmd(17, 3, text), sendCmdStateListener);
            }
        }, sendCmdStateListener);
    }

    /**
     * 发送AI错误码
     * 注意：仅支持Berry协议
     * */
    public void sendAiErrorCode(int code, final ParsingStateManager.SendCmdStateListener sendCmdStateListener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d("ControlBleTools", "sendAiErrorCode() errorCode:" + code);
            if (isApricotProtocol(service.getBindProtocol())) {
                if (sendCmdStateListener != null) {
                    sendCmdStateListener.onState(SendCmdState.NOT_SUPPORT);
                }
            } else if (isBerryProtocol(service.getBindProtocol())) {
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildAiErrorCodeCmd(17, 9, code), sendCmdStateListener);
            }
        }, sendCmdStateListener);
    }

    /**
     * 发送AI历史记录界面数据
     * 注意：仅支持Berry协议
     * */
    public void sendAiHistoryUi(AiHistoryUiBean bean, final ParsingStateManager.SendCmdStateListener sendCmdStateListener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d("ControlBleTools", "sendAiHistoryUi() bean:" + bean);
            if (isApricotProtocol(service.getBindProtocol())) {
                if (sendCmdStateListener != null) {
                    sendCmdStateListener.onState(SendCmdState.NOT_SUPPORT);
                }
            } else if (isBerryProtocol(service.getBindProtocol())) {
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildAiHistoryUiCmd(17, 5, bean), sendCmdStateListener);
            }


        }, sendCmdStateListener);
    }

    /**
     * AI打开应用或功能
     * 注意：仅支持Berry协议
     * */
    public void sendAiOpenFunction(AiOpenFunctionBean bean, final ParsingStateManager.SendCmdStateListener sendCmdStateListener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d("ControlBleTools", "sendAiOpenFunction() bean:" + bean);
            if (isApricotProtocol(service.getBindProtocol())) {
                if (sendCmdStateListener != null) {
                    sendCmdStateListener.onState(SendCmdState.NOT_SUPPORT);
                }
            } else if (isBerryProtocol(service.getBindProtocol())) {
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildAiOpenFunctionCmd(17, 8, bean), sendCmdStateListener);
            }
        }, sendCmdStateListener);
    }

    /**
     * ai开关状态
     * 注意：仅支持Berry协议
     * */
    public void sendAiToggle(AiToggleBean bean, final ParsingStateManager.SendCmdStateListener sendCmdStateListener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d("ControlBleTools", "sendAiToggle() bean:" + bean);
            if (isApricotProtocol(service.getBindProtocol())) {
                if (sendCmdStateListener != null) {
                    sendCmdStateListener.onState(SendCmdState.NOT_SUPPORT);
                }
            } else if (isBerryProtocol(service.getBindProtocol())) {
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildAiToggleCmd(17, 7, bean), sendCmdStateListener);
            }
        }, sendCmdStateListener);
    }

    /**
     * 发送翻译结果
     * 注意：仅支持Berry协议
     *
     * @param text 翻译的结果
     */
    public void sendAiTranslatedText(String text, final ParsingStateManager.SendCmdStateListener sendCmdStateListener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d("ControlBleTools", "sendAiTranslatedText() text:" + text);
            if (isApricotProtocol(service.getBindProtocol())) {
                if (sendCmdStateListener != null) {
                    sendCmdStateListener.onState(SendCmdState.NOT_SUPPORT);
                }
            } else if (isBerryProtocol(service.getBindProtocol())) {
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildAiTranslatedTextCmd(17, 2, text), sendCmdStateListener);
            }
        }, sendCmdStateListener);
    }

    /**
     * 发送AI界面显示数据
     * 注意：仅支持Berry协议
     * */
    public void sendAiViewUi(AiViewUiBean bean, final ParsingStateManager.SendCmdStateListener sendCmdStateListener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d("ControlBleTools", "sendAiViewUi() bean:" + bean);
            if (isApricotProtocol(service.getBindProtocol())) {
                if (sendCmdStateListener != null) {
                    sendCmdStateListener.onState(SendCmdState.NOT_SUPPORT);
                }
            } else if (isBerryProtocol(service.getBindProtocol())) {
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildAiViewUiCmd(17, 4, bean), sendCmdStateListener);
            }
        }, sendCmdStateListener);
    }

    /**
     * 发送AI语音命令
     * 注意：仅支持Berry协议
     */
    public void sendAiVoiceCmd(int state, final ParsingStateManager.SendCmdStateListener sendCmdStateListener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d("ControlBleTools", "sendAiVoiceCmd() cmd:" + state);
            if (isApricotProtocol(service.getBindProtocol())) {
                if (sendCmdStateListener != null) {
                    sendCmdStateListener.onState(SendCmdState.NOT_SUPPORT);
                }
            } else if (isBerryProtocol(service.getBindProtocol())) {
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildAiVoiceCmd(17, 1, state), sendCmdStateListener);
            }
        }, sendCmdStateListener);
    }

    /**
     * 发送App的绑定结果
     */
    public void sendAppBindResult(String result, final ParsingStateManager.SendCmdStateListener sendCmdStateListener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d("ControlBleTools", "sendAppBindResult() " + result);
            if (isApricotProtocol(service.getBindProtocol())) {
                // The result string is passed to both builders unchanged, and a null is not
                // checked here.
                ParsingStateManager.addSendCmdStateListener(18, sendCmdStateListener);
                service.writeCmd(CommandBuilder.buildBindResultCmd(18, result));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildBindResultCmd(1, 2, result), sendCmdStateListener);
            }
        }, sendCmdStateListener);
    }

    /**
     * <p>
     * 发送App通知，任一参数为null时回调FAILED
     * 标题和提示文本截取前50个字符，内容截取前200个字符
     * </p>
     */
    public void sendAppNotification(String appName, String iosAppId, final String messageTitle, final String messageText, final String messageTickerText, final ParsingStateManager.SendCmdStateListener sendCmdStateListener) {
        // Null checks run on the caller's thread, before any service lookup, so a null argument
        // always reports FAILED and never PARAM_ERROR. An empty string passes and is sent.
        if (appName == null || iosAppId == null || messageTitle == null || messageText == null || messageTickerText == null) {
            if (sendCmdStateListener != null) {
                sendCmdStateListener.onState(SendCmdState.FAILED);
            }
            return;
        }
        // Truncation happens once, before the lambda, so both protocol branches and the log line
        // use the same values. Title and ticker keep at most 50 characters and the text keeps 200;
        // a 300-character text reaches the device as its first 200.
        final String finalMessageTitle = BleUtils.truncateString(messageTitle, 50);
        final String finalMessageText = BleUtils.truncateString(messageText, 200);
        final String finalMessageTickerText = BleUtils.truncateString(messageTickerText, 50);
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogModeUtils.startModeLog(BleLogModeUtils.MODE_NOTIFICATION);
            BleLogger.d("ControlBleTools", "sendAppNotification() appName：" + appName + ",pageName:" + iosAppId + ",title:" + finalMessageTitle + ",text:" + finalMessageText + ",tickerText:" + finalMessageTickerText);
            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(179, sendCmdStateListener);
                service.writeCmd(CommandBuilder.buildNotificationCmd(179, appName, iosAppId, finalMessageTitle, finalMessageText, finalMessageTickerText));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                // The Berry builder takes iosAppId in both the first and third positions and
                // appName in the second. Its argument order differs from the Apricot builder, so
                // keep it as written.
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildNotificationCmd(9, 3, iosAppId, appName, iosAppId, finalMessageTitle, finalMessageText, finalMessageTickerText), sendCmdStateListener);
            }
        }, sendCmdStateListener);
    }

    /**
     * 发送每日天气预报，仅支持Berry协议
     */
    public void sendBerryDailyForecastWeather(BerryForecastWeatherBean bean, final ParsingStateManager.SendCmdStateListener sendCmdStateListener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {

            if (isBerryProtocol(service.getBindProtocol())) {
                BleLogger.d("ControlBleTools", "sendBerryDailyForecastWeather() bean:" + bean);
                // Only the two weather senders catch exceptions from building or writing. Such an
                // exception becomes PARAM_ERROR, so a bad bean does not escape the service
                // callback.
                try {
                    service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildDailyForecastWeatherCmd(15, 1, bean), sendCmdStateListener);
                } catch (Exception e) {
                    e.printStackTrace();
                    if (sendCmdStateListener != null) {
                        sendCmdStateListener.onState(SendCmdState.PARAM_ERROR);
                    }
                }
            } else if (sendCmdStateListener != null) {
                sendCmdStateListener.onState(SendCmdState.NOT_SUPPORT);
            }
        }, sendCmdStateListener);
    }

    /**
     * 发送每小时天气预报，仅支持Berry协议
     */
    public void sendBerryHourlyForecastWeather(BerryForecastWeatherBean bean, final ParsingStateManager.SendCmdStateListener sendCmdStateListener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            if (isBerryProtocol(service.getBindProtocol())) {
                BleLogger.d("ControlBleTools", "sendBerryHourlyForecastWeather() bean:" + bean);
                // The hourly variant applies the same handling: any exception becomes PARAM_ERROR,
                // and non-Berry protocols get NOT_SUPPORT.
                try {
                    service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildHourlyForecastWeatherCmd(15, 2, bean), sendCmdStateListener);
                } catch (Exception e) {
                    e.printStackTrace();
                    if (sendCmdStateListener != null) {
                        sendCmdStateListener.onState(SendCmdState.PARAM_ERROR);
                    }
                }
            } else if (sendCmdStateListener != null) {
                sendCmdStateListener.onState(SendCmdState.NOT_SUPPORT);
            }
        }, sendCmdStateListener);
    }

    /**
     * Berry only. Any other bound protocol gets NOT_SUPPORT.
     */
    public void sendBerryLatestWeather(BerryLatestWeatherBean berryLatestWeatherBean, ParsingStateManager.SendCmdStateListener sendCmdStateListener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            if (isBerryProtocol(service.getBindProtocol())) {
                BleLogger.d("ControlBleTools", "sendBerryLatestWeather() bean:" + berryLatestWeatherBean);
                // This is the only sender here that catches builder exceptions. It turns them into
                // PARAM_ERROR, so a bad bean is reported instead of thrown out of the service
                // callback.
                try {
                    service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildLatestWeatherCmd((byte) 0x0F, (byte) 0x00, berryLatestWeatherBean), sendCmdStateListener);
                } catch (Exception e) {
                    e.printStackTrace();
                    if (sendCmdStateListener != null)
                        sendCmdStateListener.onState(SendCmdState.PARAM_ERROR);
                }
            } else {
                if (sendCmdStateListener != null)
                    sendCmdStateListener.onState(SendCmdState.NOT_SUPPORT);
            }
        }, sendCmdStateListener);
    }

    /**
     * Berry variant of sendPressureByWeather, which reports NOT_SUPPORT on Berry. Apricot goes the
     * other way, so callers must choose by protocol.
     */
    public void sendBerryPressureByWeather(float pressure, ParsingStateManager.SendCmdStateListener sendCmdStateListener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            // The log mode is started before logging, so the line below is recorded under the
            // settings mode.
            BleLogModeUtils.startModeLog(BleLogModeUtils.MODE_SET);
            BleLogger.d("ControlBleTools", "sendBerryPressureByWeather() pressure:" + pressure);
            if (isBerryProtocol(service.getBindProtocol()))
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildPressureCmd((byte) 0x0F, (byte) 0x04, pressure), sendCmdStateListener);
            else if (sendCmdStateListener != null)
                sendCmdStateListener.onState(SendCmdState.NOT_SUPPORT);
        }, sendCmdStateListener);
    }

    /**
     * If the protocol is neither Apricot nor Berry, nothing is written and the listener hears
     * nothing.
     */
    public void sendBlueToothName(BluetoothNameSettingBean bluetoothNameSettingBean, ParsingStateManager.SendCmdStateListener sendCmdStateListener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d("ControlBleTools", "sendBlueToothName() bean:" + bluetoothNameSettingBean);
            if (isApricotProtocol(service.getBindProtocol())) {
                // The listener is registered under the same id that is passed to the builder,
                // before the write. This lets a reply for that id reach it. The two ids must stay
                // equal.
                ParsingStateManager.addSendCmdStateListener(0x1007, sendCmdStateListener);
                service.writeCmd(CommandBuilder.buildBluetoothNameCmd(0x1007, bluetoothNameSettingBean));
            } else if (isBerryProtocol(service.getBindProtocol()))
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildBluetoothNameCmd((byte) 0x0C, (byte) 0x06, bluetoothNameSettingBean), sendCmdStateListener);
        }, sendCmdStateListener);
    }

    public void sendCallState(int callState, ParsingStateManager.SendCmdStateListener sendCmdStateListener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogModeUtils.startModeLog(BleLogModeUtils.MODE_NOTIFICATION);
            BleLogger.d("ControlBleTools", "sendCallState() state:" + callState);
            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(0x0b4, sendCmdStateListener);
                service.writeCmd(CommandBuilder.buildCallStateCmd(0x0b4, callState));
            } else if (isBerryProtocol(service.getBindProtocol()))
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildCallStateCmd((byte) 0x09, (byte) 0x04, callState), sendCmdStateListener);
        }, sendCmdStateListener);
    }

    /**
     * On Berry this is a bodiless command, so only the byte pair identifies it.
     */
    public void sendCloseFindPhone(ParsingStateManager.SendCmdStateListener sendCmdStateListener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d("ControlBleTools", "sendCloseFindPhone()");
            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(0x00aa, sendCmdStateListener);
                service.writeCmd(CommandBuilder.buildCloseFindPhoneCmd(0x00aa));
            } else if (isBerryProtocol(service.getBindProtocol()))
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildEmptyCmd((byte) 0x08, (byte) 0x0a), sendCmdStateListener);
        }, sendCmdStateListener);
    }

    /**
     * On Berry this is a bodiless command, so only the byte pair identifies it.
     */
    public void sendFindWear(ParsingStateManager.SendCmdStateListener sendCmdStateListener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d("ControlBleTools", "sendFindWear()");
            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(0x00a1, sendCmdStateListener);
                // This goes through writePrioritizedCmd rather than writeCmd, unlike every other
                // Apricot command in this class.
                service.writePrioritizedCmd(CommandBuilder.buildFindWearCmd(0x00a1));
            } else if (isBerryProtocol(service.getBindProtocol()))
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildEmptyCmd((byte) 0x08, (byte) 0x01), sendCmdStateListener);
        }, sendCmdStateListener);
    }

    public void sendPhonePhotogragh(int mode, ParsingStateManager.SendCmdStateListener sendCmdStateListener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d("ControlBleTools", "sendPhonePhotogragh() mode:" + mode);
            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(0x00a2, sendCmdStateListener);
                service.writeCmd(CommandBuilder.buildPhotographCmd(0x00a2, mode));
            } else if (isBerryProtocol(service.getBindProtocol()))
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildPhotographCmd((byte) 0x08, (byte) 0x02, mode), sendCmdStateListener);
        }, sendCmdStateListener);
    }

    public void sendPhoneSportData(PhoneSportDataBean phoneSportDataBean, ParsingStateManager.SendCmdStateListener sendCmdStateListener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d("ControlBleTools", "sendPhoneSportData() bean：" + phoneSportDataBean);
            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(0x0062, sendCmdStateListener);
                service.writeCmd(CommandBuilder.buildPhoneSportDataCmd(0x0062, phoneSportDataBean));
            } else if (isBerryProtocol(service.getBindProtocol()))
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildPhoneSportDataCmd((byte) 0x05, (byte) 0x02, phoneSportDataBean), sendCmdStateListener);
        }, sendCmdStateListener);
    }

    /**
     * Apricot only. Berry gets NOT_SUPPORT; use sendBerryPressureByWeather for Berry.
     */
    public void sendPressureByWeather(float pressure, ParsingStateManager.SendCmdStateListener sendCmdStateListener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogModeUtils.startModeLog(BleLogModeUtils.MODE_SET);
            BleLogger.d("ControlBleTools", "sendPressureByWeather() pressure:" + pressure);
            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(0x0083, sendCmdStateListener);
                service.writeCmd(CommandBuilder.buildPressureCmd(0x0083, pressure));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                if (sendCmdStateListener != null)
                    sendCmdStateListener.onState(SendCmdState.NOT_SUPPORT);
            }
        }, sendCmdStateListener);
    }

    /**
     * Berry only. Apricot gets NOT_SUPPORT.
     */
    public void sendQuickReplyVoiceCmd(int cmd, ParsingStateManager.SendCmdStateListener sendCmdStateListener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d("ControlBleTools", "sendQuickReplyVoiceCmd() cmd:" + cmd);
            if (isApricotProtocol(service.getBindProtocol())) {
                if (sendCmdStateListener != null)
                    sendCmdStateListener.onState(SendCmdState.NOT_SUPPORT);
            } else if (isBerryProtocol(service.getBindProtocol()))
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildQuickReplyVoiceCmd((byte) 0x11, (byte) 0x01, cmd), sendCmdStateListener);
        }, sendCmdStateListener);
    }

    /**
     * Berry only. Apricot gets NOT_SUPPORT.
     */
    public void sendQuickReplyVoiceErrorCode(int errorCode, ParsingStateManager.SendCmdStateListener sendCmdStateListener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d("ControlBleTools", "sendQuickReplyVoiceErrorCode() errorCode:" + errorCode);
            if (isApricotProtocol(service.getBindProtocol())) {
                if (sendCmdStateListener != null)
                    sendCmdStateListener.onState(SendCmdState.NOT_SUPPORT);
            } else if (isBerryProtocol(service.getBindProtocol()))
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildErrorCodeCmd((byte) 0x11, (byte) 0x09, errorCode), sendCmdStateListener);

        }, sendCmdStateListener);
    }

    /**
     * Berry only. Apricot gets NOT_SUPPORT.
     */
    public void sendQuickReplyVoiceText(String text, ParsingStateManager.SendCmdStateListener sendCmdStateListener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d("ControlBleTools", "sendQuickReplyVoiceText() text:" + text);
            if (isApricotProtocol(service.getBindProtocol())) {
                if (sendCmdStateListener != null)
                    sendCmdStateListener.onState(SendCmdState.NOT_SUPPORT);
            } else if (isBerryProtocol(service.getBindProtocol()))
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildTextCmd((byte) 0x11, (byte) 0x02, text), sendCmdStateListener);

        }, sendCmdStateListener);
    }

    /**
     * Berry only. Apricot gets NOT_SUPPORT. The two codes are passed as ints without a byte cast,
     * unlike most Berry senders.
     */
    public void sendRecordingCmd(int cmd, ParsingStateManager.SendCmdStateListener sendCmdStateListener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d("ControlBleTools", "sendRecordCmd() cmd:" + cmd);
            if (isApricotProtocol(service.getBindProtocol())) {
                if (sendCmdStateListener != null)
                    sendCmdStateListener.onState(SendCmdState.NOT_SUPPORT);
            } else if (isBerryProtocol(service.getBindProtocol()))
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildRecordingCmd(0x0B, 0x95, cmd), sendCmdStateListener);
        }, sendCmdStateListener);
    }

    public void sendRingSportStatus(SendRingSportStatusBean bean, ParsingStateManager.SendCmdStateListener sendCmdStateListener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d("ControlBleTools", "SendRingSportStatus() bean:" + bean);
            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(0x0163, sendCmdStateListener);
                // This builder takes the bean first and the id second, the reverse of the other
                // Apricot builders.
                service.writeCmd(CommandBuilder.buildRingSportStatusCmd(bean, 0x0163));
            }else if(isBerryProtocol(service.getBindProtocol()))
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildRingSportStatusCmd((byte) 0x05, (byte) 0x0C, bean), sendCmdStateListener);
        }, sendCmdStateListener);
    }

    /**
     * Berry only. Apricot gets NOT_SUPPORT.
     */
    public void sendServerSocketMessage(WearSocketMessageData m, ParsingStateManager.SendCmdStateListener sendCmdStateListener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d("ControlBleTools", "sendServerSocketMessage() data:" + m);
            if (isApricotProtocol(service.getBindProtocol())) {
                if (sendCmdStateListener != null)
                    sendCmdStateListener.onState(SendCmdState.NOT_SUPPORT);
            } else if (isBerryProtocol(service.getBindProtocol()))
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildSocketMessageCmd((byte) 0x02, (byte) 0x08, m), sendCmdStateListener);
        }, sendCmdStateListener);
    }

    /**
     * Berry only. Apricot gets NOT_SUPPORT.
     */
    public void sendSocketNetworkEnable(boolean isOpen, ParsingStateManager.SendCmdStateListener sendCmdStateListener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d("ControlBleTools", "sendSocketNetworkEnable() enable:" + isOpen);
            if (isApricotProtocol(service.getBindProtocol())) {
                if (sendCmdStateListener != null)
                    sendCmdStateListener.onState(SendCmdState.NOT_SUPPORT);
            } else if (isBerryProtocol(service.getBindProtocol()))
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildSwitchCmd((byte) 0x02, (byte) 0x0b, isOpen), sendCmdStateListener);
        }, sendCmdStateListener);
    }

    /**
     * Berry only. Apricot gets NOT_SUPPORT.
     */
    public void sendSuperNotification(SuperNotificationBean bean, ParsingStateManager.SendCmdStateListener sendCmdStateListener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d("ControlBleTools", "sendSuperNotification() bean:" + bean);
            if (isApricotProtocol(service.getBindProtocol())) {
                if (sendCmdStateListener != null)
                    sendCmdStateListener.onState(SendCmdState.NOT_SUPPORT);
            } else if (isBerryProtocol(service.getBindProtocol())) {
                // The bean needs a non-empty appName and packageName. TextUtils.isEmpty treats
                // null and "" alike, so either one gives PARAM_ERROR and nothing is written.
                if (bean == null || TextUtils.isEmpty(bean.appName) || TextUtils.isEmpty(bean.packageName)) {
                    BleLogger.d("ControlBleTools", "sendSuperNotification params error:" + bean);
                    if (sendCmdStateListener != null)
                        sendCmdStateListener.onState(SendCmdState.PARAM_ERROR);
                } else
                    service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildSuperNotificationCmd((byte) 0x09, (byte) 0x27, bean), sendCmdStateListener);
            }
        }, sendCmdStateListener);
    }

    /**
     * Shortcut to the full overload. Its three leading string arguments are passed as "".
     */
    public void sendSystemNotification(int type, String title, String text, String number, ParsingStateManager.SendCmdStateListener sendCmdStateListener) {
        sendSystemNotification(type, "", "", "", number, title, text, sendCmdStateListener);
    }

    /**
     * This is a two-step upload. First the device's large-file state is queried, and the data is
     * uploaded only if the device answers READY. Every failure, including bad input, is reported
     * through onTimeout, so callers cannot tell a parameter error from a real timeout by callback
     * type.
     */
    public void sendTvIconList(List<TvIconBean> list, String protocol, UploadBigDataListener listener) {
        // A null or empty list is rejected before the service is touched, so no command is sent.
        if (list == null || list.isEmpty()) {
            if (listener != null)
                listener.onTimeout("sendTvIconList Parameter exception: list size == 0");
            return;
        }
        serviceAccessor.runOnServiceWithUploadListener(service -> {
            if (isBerryProtocol(service.getBindProtocol())) {
                BleLogger.d("ControlBleTools", "sendTvIconList() list:" + list);
                // The icons are packed into one byte array before the state query. The same array
                // is passed to the query and later uploaded by the callback.
                byte[] data = BerryLargeFileManager.getInstance().getTvIconsData(list);
                // The list can still produce no bytes. That case is rejected here, before the
                // device is asked anything.
                if (data == null || data.length == 0) {
                    if (listener != null)
                        listener.onTimeout("sendTvIconList Parameter exception");
                    return;
                }
                DeviceLargeFileStatusListener deviceLargeFileStatusListener = new DeviceLargeFileStatusListener() {
                    @Override
                    public void onSuccess(int statusValue, String statusMsg) {

                        // Any state other than READY aborts. The message carries statusMsg, not
                        // the numeric value.
                        if (statusValue == PrepareStatus.READY.getState())
                            startUploadBigDataByBerry("tvIcons", data, listener);
                        else if (listener != null)
                            listener.onTimeout("getDeviceLargeFileStateByBerry statusValue == " + statusMsg);
                    }

                    @Override
                    public void timeOut() {
                        if (listener != null)
                            listener.onTimeout("getDeviceLargeFileStateByBerry timeOut");
                    }
                };
                // Both the query and the upload use the name "tvIcons". The protocol argument is
                // passed through as given.
                getDeviceLargeFileStateByBerry(data, "tvIcons", protocol, "", deviceLargeFileStatusListener);
            } else if (listener != null)
                listener.onTimeout("sendTvIconList() Not supported!");
        }, listener);
    }

    /**
     * Apricot only. Berry gets NOT_SUPPORT.
     */
    public void sendWeatherDailyForecast(WeatherDayBean bean, ParsingStateManager.SendCmdStateListener sendCmdStateListener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogModeUtils.startModeLog(BleLogModeUtils.MODE_WEATHER);
            BleLogger.d("ControlBleTools", "sendWeatherDailyForecast()");
            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(0x0081, sendCmdStateListener);
                service.writeCmd(CommandBuilder.buildWeatherDayCmd(0x0081, bean));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                if (sendCmdStateListener != null)
                    sendCmdStateListener.onState(SendCmdState.NOT_SUPPORT);
            }
        }, sendCmdStateListener);
    }

    /**
     * Apricot only. Berry gets NOT_SUPPORT.
     */
    public void sendWeatherPreHour(WeatherPerHourBean bean, ParsingStateManager.SendCmdStateListener sendCmdStateListener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogModeUtils.startModeLog(BleLogModeUtils.MODE_WEATHER);
            BleLogger.d("ControlBleTools", "sendWeatherPreHour()");
            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(0x0080, sendCmdStateListener);
                service.writeCmd(CommandBuilder.buildWeatherPerHourCmd(0x0080, bean));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                if (sendCmdStateListener != null)
                    sendCmdStateListener.onState(SendCmdState.NOT_SUPPORT);
            }
        }, sendCmdStateListener);
    }

    //设置APP天气开关
    public void setAppWeatherSwitch(boolean isOpen, ParsingStateManager.SendCmdStateListener sendCmdStateListener) {
        // A fresh UserInfo is used, so every field except appWeatherSwitch keeps its default value
        // when passed to setUserProfile.
        UserInfo userInfo = new UserInfo();
        userInfo.appWeatherSwitch = isOpen;
        setUserProfile(userInfo, sendCmdStateListener);
    }

    //设置application list显示的位置
    public void setApplicationList(List<WidgetBean> list, ParsingStateManager.SendCmdStateListener sendCmdStateListener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogModeUtils.startModeLog(BleLogModeUtils.MODE_SET);
            BleLogger.d("ControlBleTools", "setApplicationList() list:" + list);
            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(0x00a8, sendCmdStateListener);
                service.writeCmd(CommandBuilder.buildApplicationListCmd(0x00a8, list));
            } else if (isBerryProtocol(service.getBindProtocol()))
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildApplicationListCmd((byte) 0x08, (byte) 0x08, list), sendCmdStateListener);
        }, sendCmdStateListener);
    }

    /**
     * Berry only. This is a read-modify-write. First it reads the notification switch list from
     * the device (0x09/0x01). If that read succeeds, it writes the whole list back (0x09/0x00)
     * with the call entries changed. Every other entry keeps the value the device reported.
     */
    public void setBerryCallNotificationSwitch(boolean incomingPhone, boolean missPhone, ParsingStateManager.SendCmdStateListener sendCmdStateListener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d("ControlBleTools", "setBerryCallNotificationSwitch() isCallOpen : " + incomingPhone + ", isMissCallOpen : " + missPhone);
            if (isApricotProtocol(service.getBindProtocol())) {
                if (sendCmdStateListener != null)
                    sendCmdStateListener.onState(SendCmdState.NOT_SUPPORT);
            } else if (isBerryProtocol(service.getBindProtocol())) {
                // The caller's listener never sees the read's SUCCEED. It gets the final write's
                // state, FAILED when the list is missing or empty, or the read's own failure
                // state.
                ParsingStateManager.SendCmdStateListener stateListener = new ParsingStateManager.SendCmdStateListener() {
                    @Override
                    public void onState(SendCmdState state) {
                        if (state == SendCmdState.SUCCEED) {
                            // The list is read from BerryParsing after the read succeeds. An
                            // absent or empty list means there is nothing to write back.
                            if (BerryParsing.getIosNotificationList() == null || BerryParsing.getIosNotificationList().getListCount() == 0) {
                                if (sendCmdStateListener != null)
                                    sendCmdStateListener.onState(SendCmdState.FAILED);
                                BleLogger.d("ControlBleTools", "setBerryCallNotificationSwitch() FAILED, list is null");
                                return;
                            }
                            // Each entry first copies the device's type and switch. Then only the
                            // matching call entries are overridden.
                            NotificationProtos.SEIOSNotification.SEList.Builder sesList = NotificationProtos.SEIOSNotification.SEList.newBuilder();
                            for (int i = 0; i < BerryParsing.getIosNotificationList().getListCount(); i++) {
                                NotificationProtos.SEIOSNotification.Builder se = NotificationProtos.SEIOSNotification.newBuilder();
                                se.setAppType(BerryParsing.getIosNotificationList().getList(i).getAppType());
                                se.setEnableSwitch(BerryParsing.getIosNotificationList().getList(i).getEnableSwitch());
                                // The main switch stays on if either call type is on. For example,
                                // incomingPhone=false and missPhone=true give APP_MAIN=true,
                                // APP_CALL=false and APP_MISS_CALL=true.
                                if (BerryParsing.getIosNotificationList().getList(i).getAppType() == NotificationProtos.SEIOSAppTag.APP_MAIN)
                                    se.setEnableSwitch(incomingPhone || missPhone);
                                if (BerryParsing.getIosNotificationList().getList(i).getAppType() == NotificationProtos.SEIOSAppTag.APP_CALL)
                                    se.setEnableSwitch(incomingPhone);
                                if (BerryParsing.getIosNotificationList().getList(i).getAppType() == NotificationProtos.SEIOSAppTag.APP_MISS_CALL)
                                    se.setEnableSwitch(missPhone);
                                sesList.addList(se);
                            }
                            // The caller's listener is passed to the write, so its result is the
                            // one the caller receives.
                            service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildIosNotificationListCmd((byte) 0x09, (byte) 0x00, sesList), sendCmdStateListener);
                        } else {
                            BleLogger.d("ControlBleTools", "setBerryCallNotificationSwitch() getList failed, state:" + state);
                            if (sendCmdStateListener != null)
                                sendCmdStateListener.onState(state);
                        }
                    }
                };
                // This bodiless read starts the sequence. Its result arrives in stateListener
                // above, not in the caller's listener.
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildEmptyCmd((byte) 0x9, (byte) 0x01), stateListener);
            }
        }, sendCmdStateListener);
    }

    /**
     * Berry only. Apricot gets NOT_SUPPORT. The password is deliberately left out of the log line.
     */
    public void setBerryDevicePassword(String password, ParsingStateManager.SendCmdStateListener sendCmdStateListener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d("ControlBleTools", "setBerryDevicePassword()");
            if (isApricotProtocol(service.getBindProtocol())) {
                if (sendCmdStateListener != null)
                    sendCmdStateListener.onState(SendCmdState.NOT_SUPPORT);
            } else if (isBerryProtocol(service.getBindProtocol()))
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildPasswordCmd(0x0b, 0xa2, password), sendCmdStateListener);
        }, sendCmdStateListener);
    }

    /**
     * Berry only. This is a read-modify-write like setBerryCallNotificationSwitch, but it changes
     * only the incoming-call entry. The device's current missed-call switch is preserved and used
     * for the main switch.
     */
    public void setBerryIncomingCallNotificationSwitch(boolean isOpen, ParsingStateManager.SendCmdStateListener sendCmdStateListener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d("ControlBleTools", "setBerryIncomingCallNotificationSwitch() isOpen：" + isOpen);
            if (isApricotProtocol(service.getBindProtocol())) {
                if (sendCmdStateListener != null)
                    sendCmdStateListener.onState(SendCmdState.NOT_SUPPORT);
            } else if (isBerryProtocol(service.getBindProtocol())) {
                // The caller's listener gets the final write's state, FAILED when the list is
                // missing or empty, or the read's failure state. It never gets the read's SUCCEED.
                ParsingStateManager.SendCmdStateListener stateListener = new ParsingStateManager.SendCmdStateListener() {
                    @Override
                    public void onState(SendCmdState state) {
                        if (state == SendCmdState.SUCCEED) {
                            if (BerryParsing.getIosNotificationList() == null || BerryParsing.getIosNotificationList().getListCount() == 0) {
                                if (sendCmdStateListener != null)
                                    sendCmdStateListener.onState(SendCmdState.FAILED);
                                BleLogger.d("ControlBleTools", "setBerryIncomingCallNotificationSwitch() FAILED, list is null");
                                return;
                            }
                            NotificationProtos.SEIOSNotification.SEList.Builder sesList = NotificationProtos.SEIOSNotification.SEList.newBuilder();
                            // This stays false if the list has no APP_MISS_CALL entry. If several
                            // such entries exist, the last one wins.
                            boolean missCall = false;
                            for (int i = 0; i < BerryParsing.getIosNotificationList().getListCount(); i++)
                                if (BerryParsing.getIosNotificationList().getList(i).getAppType() == NotificationProtos.SEIOSAppTag.APP_MISS_CALL)
                                    missCall = BerryParsing.getIosNotificationList().getList(i).getEnableSwitch();
                            // APP_MISS_CALL is not overridden here, so its device value is written
                            // back unchanged.
                            for (int i = 0; i < BerryParsing.getIosNotificationList().getListCount(); i++) {
                                NotificationProtos.SEIOSNotification.Builder se = NotificationProtos.SEIOSNotification.newBuilder();
                                se.setAppType(BerryParsing.getIosNotificationList().getList(i).getAppType());
                                se.setEnableSwitch(BerryParsing.getIosNotificationList().getList(i).getEnableSwitch());
                                // For example, isOpen=false with the device's missed-call switch
                                // on keeps APP_MAIN=true. isOpen=false with it off turns APP_MAIN
                                // off.
                                if (BerryParsing.getIosNotificationList().getList(i).getAppType() == NotificationProtos.SEIOSAppTag.APP_MAIN)
                                    se.setEnableSwitch(isOpen || missCall);
                                if (BerryParsing.getIosNotificationList().getList(i).getAppType() == NotificationProtos.SEIOSAppTag.APP_CALL)
                                    se.setEnableSwitch(isOpen);
                                sesList.addList(se);
                            }
                            service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildIosNotificationListCmd((byte) 0x09, (byte) 0x00, sesList), sendCmdStateListener);
                        } else {
                            BleLogger.d("ControlBleTools", "setBerryIncomingCallNotificationSwitch() getList failed, state:" + state);
                            if (sendCmdStateListener != null)
                                sendCmdStateListener.onState(state);
                        }
                    }
                };
                // This bodiless read fetches the current list. Its result goes to stateListener
                // above.
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildEmptyCmd((byte) 0x9, (byte) 0x01), stateListener);
            }
        }, sendCmdStateListener);
    }

    public void setCmdDelayTime(int delayTime) {
        BleLogger.d("ControlBleTools", "setCmdDelayTime() -->" + delayTime);
        // This is a static field on BluetoothService, so the delay applies to every service
        // instance, not only to this object.
        BluetoothService.cmdDelayTime = delayTime;
    }

    /**
     * 设置蓝牙接口回调监听
     *
     * @param bleStateCallBack
     */
    public void setBleStateCallBack(BleStateCallBack bleStateCallBack) {
        BleLogger.d("ControlBleTools", "setBleStateCallBack()");
        // Kept on this object and also forwarded to the service through runOnService.
        this.bleStateCallBack = bleStateCallBack;
        serviceAccessor.runOnService(service -> service.setBleStateCallBack(bleStateCallBack));
    }

    /**
     * 设置设备日志回调监听
     *
     * @param deviceLogCallBack
     */
    public void setDeviceLogCallBack(DeviceLogCallBack deviceLogCallBack) {
        // Replaces any callback set earlier through any instance.
        ControlBleTools.deviceLogCallBack = deviceLogCallBack;
        BleLogger.d("ControlBleTools", "setDeviceLogCallBack()");
        BleLogger.d("sdkVersionCode", "ZH_SDK_20260730_V2.3.9");
    }

    /**
     * 设置通讯录
     *
     * @param list
     */
    public void setContactList(List<ContactBean> list, ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogModeUtils.startModeLog(BleLogModeUtils.MODE_SET);
            BleLogger.d("ControlBleTools", "setContactList() list:" + list);
            // The bound protocol alone chooses the command format. For a protocol that is neither
            // Apricot nor Berry nothing is sent and this code never calls the listener.
            if (isApricotProtocol(service.getBindProtocol())) {
                // The listener is registered under the same id the command is built with, and
                // before the write, so it is in place when the device answers. Every Apricot
                // branch in this class follows this pattern.
                ParsingStateManager.addSendCmdStateListener(185, listener);
                service.writeCmd(CommandBuilder.contactListCmd(185, list));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                // Berry commands hand the listener over with the write instead of registering it
                // by id.
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.contactListCmd(9, 9, list), listener);
            }
        }, listener);
    }

    /**
     * 设置通讯录大容量
     *
     * @param contactLotBean
     */
    public void setContactLotList(ContactLotBean contactLotBean, ParsingStateManager.SendCmdStateListener listener) {
        // A missing bean is reported as UNINITIALIZED, while a bean whose data is null is reported
        // as PARAM_ERROR further down.
        if (contactLotBean == null) {
            BleLogger.d("ControlBleTools", "setContactLotList() contactLotBean == null");
            if (listener != null) {
                listener.onState(SendCmdState.UNINITIALIZED);
            }
            return;
        }
        // The data list is read before the null check further down, which reports a null list as
        // PARAM_ERROR.
        List<ContactBean> listAll = contactLotBean.data;
        serviceAccessor.runOnServiceWithStateListener(service -> {

        }, listener);
        if (listAll == null) {
            BleLogger.d("ControlBleTools", "setContactLotList() contactLotBean.data == null");
            if (listener != null) {
                listener.onState(SendCmdState.PARAM_ERROR);
            }
            return;
        }

        // Only the first 100 contacts are kept; the rest are dropped without telling the listener,
        // and the size passed on below is the capped one.
        if (listAll.size() > 100) {
            listAll = listAll.subList(0, 100);
        }

        int size = listAll.size();
        // 将列表分割成每组不超过25个元素的子列表
        int batches = (size + 25 - 1) / 25;
        List<List<ContactBean>> dataList = new ArrayList<>();
        for (int i = 0; i < batches; i++) {
            int start = i * 25;
            int end = Math.min(start + 25, size);
            // subList returns views backed by the caller's list, not copies, so a structural
            // change to that list afterwards leaves these batches undefined.
            List<ContactBean> data = listAll.subList(start, end);
            dataList.add(data);
        }
        BleLogModeUtils.startModeLog(BleLogModeUtils.MODE_SET);
        BleLogger.d("ControlBleTools", "setContactLotList()");
        // An empty data list gives zero batches, so the else branch passes the empty list itself
        // as the current batch. Either way sending starts at batch index 0.
        if (dataList.size() > 0)
            sendCYContactLot(contactLotBean.maxCount, listAll.size(), 0, dataList, dataList.get(0), listener);
        else
            sendCYContactLot(contactLotBean.maxCount, listAll.size(), 0, dataList, listAll, listener);
    }

    /**
     * 设置采集通讯录
     *
     * @param list
     */
    public void setCollectContactList(List<ContactBean> list, ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogModeUtils.startModeLog(BleLogModeUtils.MODE_SET);
            BleLogger.d("ControlBleTools", "setCollectContactList() list:" + list);
            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(187, listener);
                service.writeCmd(CommandBuilder.collectContactListCmd(187, list));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.collectContactListCmd(9, 11, list), listener);
            }
        }, listener);
    }

    /**
     * 设置闹钟
     *
     * @param clockInfoList
     */
    public void setClockInfoList(List<ClockInfoBean> clockInfoList, ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogModeUtils.startModeLog(BleLogModeUtils.MODE_SET);
            BleLogger.d("ControlBleTools", "setClockInfoList() list:" + clockInfoList);
            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(221, listener);
                service.writeCmd(CommandBuilder.clockInfoListCmd(221, clockInfoList));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.clockInfoListCmd(11, 13, clockInfoList), listener);
            }
        }, listener);
    }

    /**
     * 设置设备震动强度
     *
     * @param mode
     */
    public void setDeviceVibrationIntensity(int mode, ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogModeUtils.startModeLog(BleLogModeUtils.MODE_SET);
            BleLogger.d("ControlBleTools", "setDeviceVibrationIntensity() mode:" + mode);
            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(233, listener);
                service.writeCmd(CommandBuilder.vibrationIntensityCmd(233, mode));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.vibrationIntensityCmd(11, 25, mode), listener);
            }
        }, listener);
    }

    /**
     * 设置系统单位
     *
     * @param unit
     */
    public void setDistanceUnit(int unit, ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogModeUtils.startModeLog(BleLogModeUtils.MODE_SET);
            BleLogger.d("ControlBleTools", "setDistanceUnit() distanceUnit:" + unit);
            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(66, listener);
                service.writeCmd(CommandBuilder.distanceUnitCmd(66, unit));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.distanceUnitCmd(4, 2, unit), listener);
            }
        }, listener);
    }

    /**
     * 设置呼吸灯
     *
     * @param breathingLightSettingsBean
     */
    public void setBreathingLightSettings(BreathingLightSettingsBean breathingLightSettingsBean, ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogModeUtils.startModeLog(BleLogModeUtils.MODE_SET);
            BleLogger.d("ControlBleTools", "setBreathingLightSettings()" + breathingLightSettingsBean);
            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(735, listener);
                service.writeCmd(CommandBuilder.breathingLightSettingsCmd(735, breathingLightSettingsBean));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.breathingLightSettingsCmd(11, 111, breathingLightSettingsBean), listener);
            }
        }, listener);
    }

    /**
     * 设置连续体温监测
     *
     * @param bean
     */
    public void setContinuousTemperature(BodyTemperatureSettingBean bean, ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogModeUtils.startModeLog(BleLogModeUtils.MODE_SET);
            BleLogger.d("ControlBleTools", "setContinuousTemperature() bean:" + bean);
            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(478, listener);
                service.writeCmd(CommandBuilder.continuousTemperatureCmd(478, bean));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.continuousTemperatureCmd(11, 62, bean), listener);
            }
        }, listener);
    }

    /**
     * 设置采收款信息
     *
     * @param bean
     */
    public void setEarningsPriceByBerry(EarningsPriceBean bean, ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            // Earnings, earnings info and children info exist only for Berry; any other bound
            // protocol gets NOT_SUPPORT without a write.
            if (isBerryProtocol(service.getBindProtocol())) {
                BleLogger.d("ControlBleTools", "setEarningsPriceByBerry() bean：" + bean);
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.earningsPriceCmd(16, 5, bean), listener);
            } else {
                if (listener != null) {
                    listener.onState(SendCmdState.NOT_SUPPORT);
                }
            }
        }, listener);
    }

    /**
     * 设置采收款信息
     *
     * @param bean
     */
    public void setEarningsInfoByBerry(EarningsInfoBean bean, ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            // Berry only, as above.
            if (isBerryProtocol(service.getBindProtocol())) {
                BleLogger.d("ControlBleTools", "setEarningsInfoByBerry() bean：" + bean);
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.earningsInfoCmd(16, 10, bean), listener);
            } else {
                if (listener != null) {
                    listener.onState(SendCmdState.NOT_SUPPORT);
                }
            }
        }, listener);
    }

    /**
     * 设置儿童信息
     *
     * @param bean
     */
    public void setChildrenInfoByBerry(ChildrenInfoBean bean, ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            // Berry only, as above.
            if (isBerryProtocol(service.getBindProtocol())) {
                BleLogger.d("ControlBleTools", "setChildrenInfo() info:" + bean);
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.childrenInfoCmd(4, 11, bean), listener);
            } else {
                if (listener != null) {
                    listener.onState(SendCmdState.NOT_SUPPORT);
                }
            }
        }, listener);

    }

    /**
     * 设置表盘 FromId
     *
     * @param watchFromId FromId
     */
    public void setDeviceWatchFromId(String watchFromId, ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogModeUtils.startModeLog(BleLogModeUtils.MODE_SET);
            BleLogger.d("ControlBleTools", "setDeviceWatchFromId() id:" + watchFromId);
            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(81, listener);
                service.writeCmd(CommandBuilder.watchFromIdCmd(81, watchFromId));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.watchFromIdCmd(14, 1, watchFromId), listener);
            }
        }, listener);
    }

    /**
     * 设置快捷回复列表
     *
     * @param list 实体
     */
    public void setDevShortReplyData(List<String> list, ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogModeUtils.startModeLog(BleLogModeUtils.MODE_SET);
            BleLogger.d("ControlBleTools", "setDevShortReplyData() list:" + list);
            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(182, listener);
                service.writeCmd(CommandBuilder.shortReplyDataCmd(182, list));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.shortReplyDataCmd(9, 6, list), listener);
            }
        }, listener);
    }

    /**
     * 设置 WhatsApp Notification Read Short Reply List.
     *
     * @param list
     */
    public void setDevWhatsAppShortReplyData(List<String> list, ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d("ControlBleTools", "setDevWhatsAppShortReplyData()");
            // WhatsApp short replies exist only for Berry; Apricot reports NOT_SUPPORT without a
            // write.
            if (isApricotProtocol(service.getBindProtocol())) {
                if (listener != null) {
                    listener.onState(SendCmdState.NOT_SUPPORT);
                }
            } else if (isBerryProtocol(service.getBindProtocol())) {
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.whatsAppShortReplyDataCmd(9, 37, list), listener);
            }
        }, listener);
    }

    /**
     * 设置勿扰模式
     *
     * @param doNotDisturbModeBean
     */
    public void setDoNotDisturbMode(DoNotDisturbModeBean doNotDisturbModeBean, ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogModeUtils.startModeLog(BleLogModeUtils.MODE_SET);
            BleLogger.d("ControlBleTools", "setDoNotDisturbMode() bean:" + doNotDisturbModeBean);
            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(230, listener);
                service.writeCmd(CommandBuilder.doNotDisturbModeCmd(230, doNotDisturbModeBean));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.doNotDisturbModeCmd(11, 22, doNotDisturbModeBean), listener);
            }
        }, listener);
    }

    /**
     * 设置喝水提醒
     *
     * @param drinkWaterReminderBean
     */
    public void setDrinkWaterReminder(CommonReminderBean drinkWaterReminderBean,
                                      ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogModeUtils.startModeLog(BleLogModeUtils.MODE_SET);
            BleLogger.d("ControlBleTools", "setDrinkWaterReminder() bean：" + drinkWaterReminderBean);
            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(227, listener);
                service.writeCmd(CommandBuilder.commonReminderCmd(227, drinkWaterReminderBean));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.commonReminderCmd(11, 19, drinkWaterReminderBean), listener);
            }
        }, listener);
    }

    /**
     * 设置连续血氧监测提醒
     *
     * @param bean ContinuousBloodOxygenSettingsBean
     */
    public void setContinuousBloodOxygenSettings(ContinuousBloodOxygenSettingsBean bean,
                                                 ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogModeUtils.startModeLog(BleLogModeUtils.MODE_SET);
            BleLogger.d("ControlBleTools", "setContinuousBloodOxygenSettings() bean:" + bean);
            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(499, listener);
                service.writeCmd(CommandBuilder.continuousBloodOxygenCmd(499, bean));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.continuousBloodOxygenCmd(11, 83, bean), listener);
            }
        }, listener);
    }

    /**
     * 紧急联系人
     *
     * @param emergencyContactBean EmergencyContactBean
     */
    public void setEmergencyContacts(EmergencyContactBean emergencyContactBean,
                                     ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogModeUtils.startModeLog(BleLogModeUtils.MODE_SET);
            BleLogger.d("ControlBleTools", "setEmergencyContacts()" + emergencyContactBean);
            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(189, listener);
                service.writeCmd(CommandBuilder.emergencyContactsCmd(189, emergencyContactBean));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.emergencyContactsCmd(9, 13, emergencyContactBean), listener);
            }
        }, listener);
    }

    /**
     * 设置电话模式设置
     *
     * @param modelType 模式
     * @param vol       音量
     */
    public void setCallModeSettings(int modelType, int vol, ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogModeUtils.startModeLog(BleLogModeUtils.MODE_SET);
            BleLogger.d("ControlBleTools", "setCallModeSettings() mode:" + modelType + ",volume:" + vol);
            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(508, listener);
                service.writeCmd(CommandBuilder.callModeSettingsCmd(508, modelType, vol));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.callModeSettingsCmd(11, 92, modelType, vol), listener);
            }
        }, listener);
    }

    /**
     * 发送设备数据开关
     *
     * @param bean 实体
     */
    public void setDevDataSwitch(DevSwitchBean bean, ParsingStateManager.SendCmdStateListener listener) {
        // Unlike most setters here, this one goes through runOnService, so the listener is not
        // handed to the accessor.
        serviceAccessor.runOnService(service -> {
            BleLogger.d("ControlBleTools", "setDevDataSwitch() bean:" + bean);
            // Apricot only; a Berry device gets NOT_SUPPORT and no write.
            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(4111, listener);
                // This builder takes the bean before the id, the reverse of most builders in this
                // class.
                service.writeCmd(CommandBuilder.devDataSwitchCmd(bean, 4111));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                if (listener != null) {
                    listener.onState(SendCmdState.NOT_SUPPORT);
                }
            }
        });
    }

    /**
     * 设置DIY表盘配置
     *
     * @param bean DiyWatchFaceConfigBean
     */
    public void setDiyWatchFaceConfig(DiyWatchFaceConfigBean bean, ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogModeUtils.startModeLog(BleLogModeUtils.MODE_SET);
            BleLogger.d("ControlBleTools", "setDiyWatchFaceConfig() bean：" + bean);
            // DIY watch face configuration is Apricot only; Berry reports NOT_SUPPORT.
            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(86, listener);
                // The bean comes before the id here as well.
                service.writeCmd(CommandBuilder.diyWatchFaceConfigCmd(bean, 86));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                if (listener != null) {
                    listener.onState(SendCmdState.NOT_SUPPORT);
                }
            }
        }, listener);
    }

    /**
     * 设置iOS缺失来电（仅针对iOS）
     *
     * @param enable true开启  false关闭
     */
    public void setBerryMissCallNotificationSwitch(boolean enable, ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d("ControlBleTools", "setBerryMissCallNotificationSwitch() isOpen：" + enable);
            // The missed-call switch exists only for Berry; Apricot reports NOT_SUPPORT without a
            // write.
            if (isApricotProtocol(service.getBindProtocol())) {
                if (listener != null) {
                    listener.onState(SendCmdState.NOT_SUPPORT);
                }
            } else if (isBerryProtocol(service.getBindProtocol())) {
                // Read-modify-write: the current iOS notification list is fetched first. Only a
                // successful fetch leads to writing the changed list back, so entries for other
                // apps keep the values the device reported.
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.getIosNotificationListCmd(
                        9, 1), new ParsingStateManager.SendCmdStateListener() {
                    @Override
                    public void onState(SendCmdState state) {
                        if (state == SendCmdState.SUCCEED) {
                            // A null or empty list leaves nothing to copy back, so nothing is
                            // written and the caller gets FAILED.
                            if (BerryParsing.getIosNotificationList() == null
                                    || BerryParsing.getIosNotificationList().getListCount() == 0) {
                                if (listener != null) {
                                    listener.onState(SendCmdState.FAILED);
                                }
                                BleLogger.d("ControlBleTools", "setBerryMissCallNotificationSwitch() FAILED, list is null");
                                return;
                            }
                            NotificationProtos.SEIOSNotification.SEList.Builder list =
                                    NotificationProtos.SEIOSNotification.SEList.newBuilder();
                            boolean callSwitch = false;

                            // If several APP_CALL entries are present, the last one decides
                            // callSwitch. With none it stays false.
                            for (int i = 0; i < BerryParsing.getIosNotificationList().getListCount(); i++) {
                                if (BerryParsing.getIosNotificationList().getList(i).getAppType() ==
                                        NotificationProtos.SEIOSAppTag.APP_CALL) {
                                    callSwitch = BerryParsing.getIosNotificationList().getList(i).getEnableSwitch();
                                }
                            }

                            // Only APP_MAIN and APP_MISS_CALL get new values; every other entry is
                            // copied with the switch the device reported.
                            for (int i = 0; i < BerryParsing.getIosNotificationList().getListCount(); i++) {
                                NotificationProtos.SEIOSNotification.Builder builder =
                                        NotificationProtos.SEIOSNotification.newBuilder();
                                builder.setAppType(BerryParsing.getIosNotificationList().getList(i).getAppType());
                                builder.setEnableSwitch(BerryParsing.getIosNotificationList().getList(i).getEnableSwitch());
                                if (BerryParsing.getIosNotificationList().getList(i).getAppType() ==
                                        NotificationProtos.SEIOSAppTag.APP_MAIN) {
                                    // The main switch stays on while either missed-call or call
                                    // notifications are on. For example, enable false with
                                    // callSwitch true still writes true.
                                    builder.setEnableSwitch(enable || callSwitch);
                                }
                                if (BerryParsing.getIosNotificationList().getList(i).getAppType() ==
                                        NotificationProtos.SEIOSAppTag.APP_MISS_CALL) {
                                    builder.setEnableSwitch(enable);
                                }
                                list.addList(builder);
                            }
                            // The whole list is sent back in the order it was received, unchanged
                            // entries included.
                            service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.setIosNotificationListCmd(
                                    9, 0, list), listener);
                        } else {
                            BleLogger.d("ControlBleTools", "setBerryMissCallNotificationSwitch() getList failed, state:" + state);
                            if (listener != null) {
                                listener.onState(state);
                            }
                        }
                    }
                });
            }
        }, listener);
    }

    /**
     * 设置自定义信息
     *
     * @param value value
     */
    public void setCustomizeSet(int value, ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d("ControlBleTools", "setCustomizeSet :" + value);
            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(725, listener);
                // The value comes before the id in this builder.
                service.writeCmd(CommandBuilder.customizeSetCmd(value, 725));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.customizeSetCmd(11, 101, value), listener);
            }
        }, listener);
    }

    /**
     * 设置设备震动时长
     *
     * @param duration 时长
     */
    public void setDeviceVibrationDuration(int duration, ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d("ControlBleTools", "setDeviceVibrationDuration() duration:" + duration);
            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(728, listener);
                service.writeCmd(CommandBuilder.vibrationDurationCmd(728, duration));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.vibrationDurationCmd(11, 104, duration), listener);
            }
        }, listener);

    }

    /**
     * 设置蓝牙切换通道
     *
     * @param bean ClassicBluetoothStateBean
     */
    public void setClassicBluetoothState(ClassicBluetoothStateBean bean, ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogModeUtils.startModeLog(BleLogModeUtils.MODE_SET);
            BleLogger.d("ControlBleTools", "setClassicBluetoothState()" + bean);
            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(481, listener);
                service.writeCmd(CommandBuilder.classicBluetoothStateCmd(481, bean));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.classicBluetoothStateCmd(11, 65, bean), listener);
            }
        }, listener);
    }

    /**
     * 白天睡觉设置
     *
     * @param enable
     */
    public void setDaytimeSleep(boolean enable, ParsingStateManager.SendCmdStateListener listener) {
        // With enable true the sleep window is 8:00 to 20:00. Otherwise it is 20:00 to 8:00,
        // crossing midnight.
        if (enable) { // 白天
            setUserSleepTime(new SettingTimeBean(8, 0), new SettingTimeBean(20, 0), listener);
        } else {
            setUserSleepTime(new SettingTimeBean(20, 0), new SettingTimeBean(8, 0), listener);
        }
    }

    /**
     * The Apricot id 741 is both registered and built into the command, so a reply carrying it
     * reaches this listener; the two numbers must stay equal.
     */
    public void setEsimBigdataSettings(final ESIMBigdataBean bean, final ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d("ControlBleTools", "setEsimBigdataSettings() :" + bean);

            if (isApricotProtocol(service.getBindProtocol())) {
                // Registered before the write so that a reply arriving at once already finds its
                // listener.
                ParsingStateManager.addSendCmdStateListener(741, listener);
                service.writeCmd(CommandBuilder.buildEsimBigdataSettingsCmd(bean, 741));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                // The two leading numbers go to the Berry builder as they stand; each set method
                // uses its own pair.
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildEsimBigdataSettings(11,
                        0x75, bean), listener);
            }
        }, listener);
    }

    public void setEvDataInfo(final EvDataInfoBean bean, final ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d("ControlBleTools", "setEvDataInfo()" + bean);

            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(748, listener);
                service.writeCmd(CommandBuilder.buildEvDataInfoCmd(bean, 748));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildEvDataInfo(11, 0x82,
                        bean), listener);
            }
        }, listener);
    }

    public void setEvRemindStatus(final int status, final ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d("ControlBleTools", "setEvRemindStatus()");

            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(750, listener);
                service.writeCmd(CommandBuilder.buildEvRemindStatusCmd(status, 750));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildEvRemindStatus(11, 0x84,
                        status), listener);
            }
        }, listener);
    }

    /**
     * The list is logged and handed to the builder as it is; a null or empty list is not checked
     * here.
     */
    public void setEventInfoList(final List<EventInfoBean> list, final ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            // Starts set-mode logging; only some set methods do this, and setEsimBigdataSettings,
            // for example, does not.
            BleLogModeUtils.startModeLog(BleLogModeUtils.MODE_SET);
            BleLogger.d("ControlBleTools", "setEventInfoList() list:" + list);

            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(212, listener);
                service.writeCmd(CommandBuilder.buildEventInfoListCmd(212, list));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildEventInfoList(11, 0x4,
                        list), listener);
            }
        }, listener);
    }

    public void setExamReminderSettings(final List<ExamSettingsBean> bean, final ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogModeUtils.startModeLog(BleLogModeUtils.MODE_SET);
            BleLogger.d("ControlBleTools", "setExamSettings() bean:" + bean);

            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(505, listener);
                service.writeCmd(CommandBuilder.buildExamReminderSettingsCmd(505, bean));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildExamReminderSettings(11, 0x59,
                        bean), listener);
            }
        }, listener);
    }

    public void setFamilyContactData(final FamilyContactListBean bean, final ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d("ControlBleTools", "setFamilyContactList() bean:" + bean);

            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(435, listener);
                service.writeCmd(CommandBuilder.buildFamilyContactDataCmd(435, bean));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildFamilyContactData(9, 19,
                        bean), listener);
            }
        }, listener);
    }

    /**
     * Berry only. Sends a built contact file in two steps: it asks the device for its large-file
     * state and uploads only when the answer is READY.
     */
    public void setFavoriteContacts(final int uid, final List<AddFavoriteContactBean> list, final String path, final UploadBigDataListener listener) {
        // Checked before the service is reached, so an empty list fails even with no connection.
        // Every failure in this method, not just a real timeout, reaches the caller through
        // onTimeout with a message.
        if (list == null || list.isEmpty()) {
            if (listener != null) {
                listener.onTimeout("setFavoriteContacts Parameter exception: list size == 0");
            }
            return;
        }
        serviceAccessor.runOnServiceWithUploadListener(service -> {
            if (isBerryProtocol(service.getBindProtocol())) {
                BleLogger.d("ControlBleTools", "setFavoriteContacts() list:" + list);

                // A null or empty result counts as bad input and stops before the device is asked
                // anything.
                byte[] data = BerryLargeFileManager.getInstance().getFavoriteContactsData(uid, list);
                if (data == null || data.length == 0) {
                    if (listener != null) {
                        listener.onTimeout("setFavoriteContacts Parameter exception");
                    }
                    return;
                }
                DeviceLargeFileStatusListener fileListener = new DeviceLargeFileStatusListener() {
                    @Override
                    public void onSuccess(int code, String statusValue) {
                        // Any status other than READY ends the upload, and the device's status
                        // text is passed to the caller.
                        if (code == PrepareStatus.READY.getState()) {
                            startUploadBigDataByBerry("FavoriteContacts", data, listener);
                        } else {
                            if (listener != null) {
                                listener.onTimeout("getDeviceLargeFileStateByBerry statusValue == " + statusValue);
                            }
                        }
                    }

                    @Override
                    public void timeOut() {
                        if (listener != null) {
                            listener.onTimeout("getDeviceLargeFileStateByBerry timeOut");
                        }
                    }
                };
                // The type name "FavoriteContacts" matches the one used for the upload in
                // onSuccess; the fourth argument is an empty string.
                getDeviceLargeFileStateByBerry(data, "FavoriteContacts", path, "", fileListener);
            } else if (listener != null) {
                // Apricot devices get a not-supported message through onTimeout; with a null
                // listener nothing is reported.
                listener.onTimeout("setFavoriteContacts() Not supported!");
            }
        }, listener);
    }

    public void setFindWearSettings(final FindWearSettingsBean bean, final ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogModeUtils.startModeLog(BleLogModeUtils.MODE_SET);
            BleLogger.d("ControlBleTools", "setFindWearSettings() bean:" + bean);

            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(502, listener);
                service.writeCmd(
                        CommandBuilder.buildFindWearSettingsCmd(502, bean));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildFindWearSettings(11, 0x56, bean), listener);
            }
        }, listener);
    }

    /**
     * 设置闺蜜联系人
     *
     * @param beanList 联系人信息
     */
    public void setGlodFriendContactsList(final List<GlodFriendContactsBean> beanList, final ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogModeUtils.startModeLog(BleLogModeUtils.MODE_SET);
            BleLogger.d("ControlBleTools", "setGlodFriendContactsBeanList() list:" + beanList);

            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(438, listener);
                service.writeCmd(CommandBuilder.buildGlodFriendContactsCmd(438, beanList));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildGlodFriendContacts(9, 0x16, beanList),
                        listener);
            }
        }, listener);
    }

    /**
     * 设置闺蜜表情
     */
    public void setGlodFriendEmoji(final GlodFriendEmojiBean bean, final ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogModeUtils.startModeLog(BleLogModeUtils.MODE_SET);
            BleLogger.d("ControlBleTools", "setGlodFriendEmoji()" + bean);

            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(440, listener);
                service.writeCmd(CommandBuilder.buildGlodFriendEmojiCmd(440, bean));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildGlodFriendEmoji(9, 0x18, bean), listener);
            }
        }, listener);
    }

    /**
     * 发送闺蜜表情请求
     */
    public void setGlodFriendEmojiRequest(final GlodFriendEmojiBean bean, final ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogModeUtils.startModeLog(BleLogModeUtils.MODE_SET);
            BleLogger.d("ControlBleTools", "setGlodFriendEmojiRequest()" + bean);

            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(441, listener);
                service.writeCmd(CommandBuilder.buildGlodFriendEmojiRequestCmd(441, bean));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildGlodFriendEmojiRequest(9, 0x19, bean), listener);
            }
        }, listener);
    }

    /**
     * 设置吃饭喝水提醒
     */
    public void setHaveMealsWaterReminder(final CommonReminderBean bean, final ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogModeUtils.startModeLog(BleLogModeUtils.MODE_SET);
            BleLogger.d("ControlBleTools", "setHaveMealsWaterReminder() bean\uff1a" + bean);

            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(472, listener);
                service.writeCmd(
                        CommandBuilder.buildMealsWaterReminderCmd(472, bean));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildMealsWaterReminder(11, 0x38, bean), listener);
            }
        }, listener);
    }

    public void setHeartRateMonitor(final HeartRateMonitorBean bean, final ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogModeUtils.startModeLog(BleLogModeUtils.MODE_SET);
            BleLogger.d("ControlBleTools", "setHeartRateMonitor()" + bean);

            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(215, listener);
                service.writeCmd(CommandBuilder.buildHeartRateMonitorCmd(215, bean));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildHeartRateMonitor(11, 0x7, bean), listener);
            }
        }, listener);
    }

    /**
     * 开关心率原始数据
     */
    public void setHeartRateRawSwitch(final boolean isSwitch, final ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d("ControlBleTools", "phoneSendHeartRateSwitch() isSwitch:" + isSwitch);

            if (isApricotProtocol(service.getBindProtocol())) {
                // The Apricot id 4098 is registered and built into the command, like the other
                // Apricot ids.
                ParsingStateManager.addSendCmdStateListener(4098, listener);
                service.writeCmd(CommandBuilder.buildHeartRateRawSwitchCmd(isSwitch, 4098));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildHeartRateRawSwitch(12, 0x1, isSwitch), listener);
            }
        }, listener);
    }

    /**
     * Passes the MTU and its limits to the command builder.
     */
    public void setMtu(int mut, int maxValue, int minValue) {
        // mut, maxValue and minValue are logged and passed on unchanged; no range check happens
        // here.
        BleLogger.d("ControlBleTools", "setMtu() mut:" + mut + ",maxValue:" + maxValue + ",minValue:" + minValue);
        CommandBuilder.configureMtu(mut, maxValue, minValue);
    }

    /**
     * Callbacks queue in a synchronized list. Once the service can be reached, every queued
     * callback gets onInitComplete and the list is emptied, so one registration fires at most
     * once.
     */
    public void setInitStatusCallBack(ZHInitStatusCallBack callBack) {
        BleLogger.d("ControlBleTools", "setInitStatusCallBack()");
        if (initStatusCallBacks == null) {
            initStatusCallBacks = Collections.synchronizedList(new ArrayList<>());
        }
        initStatusCallBacks.add(callBack);
        // Each call schedules this block. If several runs are deferred, the first one fires every
        // callback queued so far and clears the list, and later runs find nothing left to fire.
        serviceAccessor.runOnService(s -> {
            for (ZHInitStatusCallBack cb : initStatusCallBacks) {
                cb.onInitComplete();
            }
            initStatusCallBacks.clear();
        });
    }

    /**
     * 设置语言
     */
    public void setLanguage(final int languageId, final ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogModeUtils.startModeLog(BleLogModeUtils.MODE_SET);
            BleLogger.d("ControlBleTools", "setLanguage() languageId:" + languageId);

            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(64, listener);
                service.writeCmd(CommandBuilder.buildLanguageCmd(64, languageId));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildLanguage(4, 0x0,
                        languageId), listener);
            }
        }, listener);
    }

    /**
     * 设置低电提醒配置信息
     */
    public void setLowPowerReminderConfig(final LowPowerReminderConfigBean bean, final ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d("ControlBleTools", "setLowPowerReminderConfig() bean:" + bean);

            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(767, listener);
                service.writeCmd(CommandBuilder.buildLowPowerReminderConfigCmd(bean, 767));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                // Berry devices get NOT_SUPPORT and nothing is written.
                if (listener != null) {
                    listener.onState(SendCmdState.NOT_SUPPORT);
                }
            }
        }, listener);
    }

    /**
     * 设置奖牌数据
     */
    public void setMedalInfoByBerry(final List<MedalInfoBean> medalInfoList, final ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            // Berry only; any other protocol gets NOT_SUPPORT without a write.
            if (isBerryProtocol(service.getBindProtocol())) {
                BleLogger.d("ControlBleTools", "setMedalInfoByBerry() list\uff1a" + medalInfoList);

                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder
                        .buildMedalInfo(16, 11,
                                medalInfoList), listener);
            } else {
                if (listener != null) {
                    listener.onState(SendCmdState.NOT_SUPPORT);
                }
            }
        }, listener);
    }

    /**
     * 设置用药提醒
     */
    public void setMedicationReminder(final CommonReminderBean bean, final ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogModeUtils.startModeLog(BleLogModeUtils.MODE_SET);
            BleLogger.d("ControlBleTools", "setMedicationReminder() bean\uff1a" + bean);

            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(224, listener);
                service.writeCmd(
                        CommandBuilder.buildMedicationReminderCmd(224, bean));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildMedicationReminder(11, 0x10, bean), listener);
            }
        }, listener);
    }

    public void setMorningPost(final MorningPostBean bean, final ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d("ControlBleTools", "sendSuperNotification() bean:" + bean);

            // Apricot devices get NOT_SUPPORT and nothing is written.
            if (isApricotProtocol(service.getBindProtocol())) {
                if (listener != null) {
                    listener.onState(SendCmdState.NOT_SUPPORT);
                }
            } else if (isBerryProtocol(service.getBindProtocol())) {
                // Title and content must both be non-empty. Otherwise PARAM_ERROR is reported and
                // no command is sent.
                if (bean == null || TextUtils.isEmpty(bean.getTitle()) || TextUtils.isEmpty(bean.getContent())) {
                    BleLogger.d("ControlBleTools", "setMorningPost params error:" + bean);
                    if (listener != null) {
                        listener.onState(SendCmdState.PARAM_ERROR);
                    }
                    return;
                }
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildMorningPost(11, 156,
                        bean), listener);
            }
        }, listener);
    }

    /**
     * 设置运动识别
     *
     * @param isAutoRecognition 是否自动识别
     * @param isAutoPause       是否自动暂停
     */
    public void setMotionRecognition(final boolean isAutoRecognition, final boolean isAutoPause, final ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogModeUtils.startModeLog(BleLogModeUtils.MODE_SET);
            BleLogger.d("ControlBleTools", "setMotionRecognition() isAutoRecognition:" + isAutoRecognition + ",isAutoPause:" + isAutoPause);

            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(255, listener);
                service.writeCmd(
                        CommandBuilder.buildMotionRecognitionCmd(255, isAutoRecognition, isAutoPause));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildMotionRecognition(11, 0x2F,
                        isAutoRecognition, isAutoPause), listener);
            }
        }, listener);
    }

    public void setNotificationClickCallBack(NotificationClickCallBack callBack) {
        // Goes straight to NotificationClickReceiver rather than through the service, so it works
        // with no connection.
        NotificationClickReceiver.setNotificationClickCallBack(callBack);
    }

    public void setNotificationSettings(final NotificationSettingsBean bean, final ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogModeUtils.startModeLog(BleLogModeUtils.MODE_SET);
            BleLogger.d("ControlBleTools", "setNotificationSettings() bean:" + bean);

            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(496, listener);
                service.writeCmd(CommandBuilder.buildNotificationSettingsCmd(496, bean));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildNotificationSettings(11, 0x50,
                        bean), listener);
            }
        }, listener);
    }

    /**
     * 发送离线地图数据到设备端
     */
    public void setOfflineMapDataByBerry(final OfflineMapResBean offlineMapRes, final String path, final UploadBigDataListener listener) {
        // Berry only, with the same two-step flow as setFavoriteContacts: it checks the device's
        // large-file state, uploads only on READY and reports every other outcome through
        // onTimeout.
        serviceAccessor.runOnServiceWithUploadListener(service -> {
            // The data is built before the protocol check, so on an Apricot device bad input is
            // still reported as a parameter error.
            byte[] data = BerryLargeFileManager.getInstance().getOfflineMapData(offlineMapRes);

            if (data == null || data.length == 0) {
                if (listener != null) {
                    listener.onTimeout("setMapDataByBerry Parameter exception");
                }
                return;
            }
            if (!isBerryProtocol(service.getBindProtocol())) {
                if (listener != null) {
                    listener.onTimeout("addParentInfo() Not supported!");
                }
                return;
            }
            DeviceLargeFileStatusListener fileListener = new DeviceLargeFileStatusListener() {
                @Override
                public void onSuccess(int code, String statusValue) {
                    if (code == PrepareStatus.READY.getState()) {
                        startUploadBigDataByBerry("map", data, listener);
                    } else {
                        if (listener != null) {
                            listener.onTimeout("getDeviceLargeFileStateByBerry statusValue == " + statusValue);
                        }
                    }
                }

                @Override
                public void timeOut() {
                    if (listener != null) {
                        listener.onTimeout("getDeviceLargeFileStateByBerry timeOut");
                    }
                }
            };
            // "map" names the file both for this state check and for the upload started in
            // onSuccess.
            getDeviceLargeFileStateByBerry(data, "map", path, "", fileListener);
        }, listener);
    }

    /**
     * 设置息屏显示
     *
     * @param isOn true:开,false:关
     */
    public void setOverlayScreen(final boolean isOn, final ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogModeUtils.startModeLog(BleLogModeUtils.MODE_SET);
            BleLogger.d("ControlBleTools", "setOverlayScreen() isOn:" + isOn);

            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(239, listener);
                service.writeCmd(CommandBuilder.buildOverlayScreenCmd(239, isOn));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildOverlayScreen(11, 0x1F,
                        isOn), listener);
            }
        }, listener);
    }

    /**
     * 设置生理周期
     */
    public void setPhysiologicalCycle(final PhysiologicalCycleBean bean, final ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogModeUtils.startModeLog(BleLogModeUtils.MODE_SET);
            BleLogger.d("ControlBleTools", "setPhysiologicalCycle() bean:" + bean);

            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(245, listener);
                service.writeCmd(
                        CommandBuilder.buildPhysiologicalCycleCmd(245, bean));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildPhysiologicalCycle(11, 0x25, bean), listener);
            }
        }, listener);
    }

    /**
     * 开启/关闭省电模式
     */
    public void setPowerSaving(final boolean isOpen, final ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogModeUtils.startModeLog(BleLogModeUtils.MODE_SET);
            BleLogger.d("ControlBleTools", "setPowerSaving() isOn:" + isOpen);

            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(236, listener);
                service.writeCmd(CommandBuilder.buildPowerSavingCmd(236, isOpen));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildPowerSaving(11, 0x1C,
                        isOpen), listener);
            }
        }, listener);
    }

    /**
     * 设置压力模式
     */
    public void setPressureMode(final PressureModeBean bean, final ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogModeUtils.startModeLog(BleLogModeUtils.MODE_SET);
            BleLogger.d("ControlBleTools", "setPressureMode() bean:" + bean);

            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(493, listener);
                service.writeCmd(CommandBuilder.buildPressureModeCmd(493, bean));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildPressureMode(11, 0x4D, bean), listener);
            }
        }, listener);
    }

    public void setQuickWidgetList(List<WidgetBean> quickWidgetList, ParsingStateManager.SendCmdStateListener stateListener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogModeUtils.startModeLog(BleLogModeUtils.MODE_SET);
            BleLogger.d("ControlBleTools", "setQuickWidgetList() list:" + quickWidgetList);
            if (isApricotProtocol(service.getBindProtocol())) {
                // The id registered here must match the id passed to the builder (171 in both).
                // Every Apricot branch below keeps this pairing. Registering before the write
                // means the listener is already in place when state for that id comes back.
                ParsingStateManager.addSendCmdStateListener(171, stateListener);
                service.writeCmd(CommandBuilder.buildQuickWidgetListCmd(171, quickWidgetList));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                // Berry commands are addressed by a pair of numbers rather than a single id, here
                // 8 and 11. The listener travels with the write instead of being registered
                // beforehand.
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildQuickWidgetListCmd(8, 11, quickWidgetList), stateListener);
            }
        }, stateListener);
    }

    public void setRapidEyeMovement(final boolean isOpen, ParsingStateManager.SendCmdStateListener stateListener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogModeUtils.startModeLog(BleLogModeUtils.MODE_SET);
            BleLogger.d("ControlBleTools", "setRapidEyeMovement() isOpen:" + isOpen);
            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(252, stateListener);
                service.writeCmd(CommandBuilder.buildRapidEyeMovementCmd(252, isOpen));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildRapidEyeMovementCmd(11, 44, isOpen), stateListener);
            }
        }, stateListener);
    }

    public void setRealTimeHeartRateConfig(final RealTimeHeartRateConfigBean bean, ParsingStateManager.SendCmdStateListener stateListener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            // The bean's fields are read for logging before the protocol check, so the bean must
            // be non-null or this throws before either builder runs.
            BleLogger.d("ControlBleTools", "setRealTimeHeartRateConfig() switch=" + bean.status
                    + ";frequency=" + bean.frequency + ";overtime=" + bean.overtime);
            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(731, stateListener);
                service.writeCmd(CommandBuilder.buildRealTimeHeartRateConfigCmd(731, bean));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildRealTimeHeartRateConfigCmd(11, 107, bean), stateListener);
            }
        }, stateListener);
    }

    public void setRingAirplaneMode(ParsingStateManager.SendCmdStateListener stateListener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d("ControlBleTools", "setRingAirplaneMode()");
            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(751, stateListener);
                service.writeCmd(CommandBuilder.buildRingAirplaneModeCmd(751));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                // The Berry form of this command has no payload; only the number pair is sent.
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildNoPayloadCmd(11, 133), stateListener);
            }
        }, stateListener);
    }

    public void setRingAllDaySleepConfig(RingSleepConfigBean ringSleepConfigBean, ParsingStateManager.SendCmdStateListener stateListener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d("ControlBleTools", "setRingAllDaySleepConfig() config:" + ringSleepConfigBean);
            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(71, stateListener);
                // This builder takes the bean first and the id second, the reverse of most
                // builders here. The same order appears for the BR, HRV, SpO2 monitor and stock
                // order builders. Whatever the position, the number must equal the registered id.
                service.writeCmd(CommandBuilder.buildRingSleepConfigCmd(ringSleepConfigBean, 71));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildRingSleepConfigCmd(4, 7, ringSleepConfigBean), stateListener);
            }
        }, stateListener);
    }

    public void setRingAutoActiveSportConfig(RingAutoActiveSportConfigBean ringAutoActiveSportConfigBean, ParsingStateManager.SendCmdStateListener stateListener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d("ControlBleTools", "setRingAutoActiveSportConfig() config:" + ringAutoActiveSportConfigBean);
            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(73, stateListener);
                service.writeCmd(CommandBuilder.buildRingAutoActiveSportConfigCmd(ringAutoActiveSportConfigBean, 73));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildRingAutoActiveSportConfigCmd(4, 9, ringAutoActiveSportConfigBean), stateListener);
            }
        }, stateListener);
    }

    public void setSWBRMonitor(SWBRMonitorBean swBRMonitorBean, ParsingStateManager.SendCmdStateListener stateListener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d("ControlBleTools", "setSWBRMonitor() bean:" + swBRMonitorBean);
            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(759, stateListener);
                service.writeCmd(CommandBuilder.buildSWBRMonitorCmd(swBRMonitorBean, 759));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                // Berry has no form of this command. The caller gets NOT_SUPPORT, and a null
                // listener is tolerated.
                if (stateListener != null) {
                    stateListener.onState(SendCmdState.NOT_SUPPORT);
                }
            }
        }, stateListener);

    }

    public void setSWHRMonitor(SWHRMonitorBean swHRMonitorBean, ParsingStateManager.SendCmdStateListener stateListener) {
        // Unlike most setters here, this uses runOnService, so the accessor is not given the
        // listener. The caller hears back only through the two branches below.
        serviceAccessor.runOnService(service -> {
            BleLogger.d("ControlBleTools", "setSWHRMonitor() bean:" + swHRMonitorBean);
            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(763, stateListener);
                service.writeCmd(CommandBuilder.buildSWHRMonitorCmd(763, swHRMonitorBean));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                if (stateListener != null) {
                    stateListener.onState(SendCmdState.NOT_SUPPORT);
                }
            }
        });
    }

    public void setSWHRVMonitor(SWHRVMonitorBean swHRVMonitorBean, ParsingStateManager.SendCmdStateListener stateListener) {
        // Uses runOnService like setSWHRMonitor, so the listener is reached only from the branches
        // below, never through the accessor.
        serviceAccessor.runOnService(service -> {
            BleLogger.d("ControlBleTools", "setSWHRVMonitor() bean:" + swHRVMonitorBean);
            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(756, stateListener);
                service.writeCmd(CommandBuilder.buildSWHRVMonitorCmd(swHRVMonitorBean, 756));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                if (stateListener != null) {
                    stateListener.onState(SendCmdState.NOT_SUPPORT);
                }
            }
        });
    }

    public void setSWSPO2Monitor(SWSPO2MonitorBean swspo2MonitorBean, ParsingStateManager.SendCmdStateListener stateListener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d("ControlBleTools", "setSWSPO2Monitor() bean:" + swspo2MonitorBean);
            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(753, stateListener);
                service.writeCmd(CommandBuilder.buildSWSPO2MonitorCmd(swspo2MonitorBean, 753));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                if (stateListener != null) {
                    stateListener.onState(SendCmdState.NOT_SUPPORT);
                }
            }
        }, stateListener);

    }

    public void setScheduleReminder(SchedulerBean schedulerBean, ParsingStateManager.SendCmdStateListener stateListener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogModeUtils.startModeLog(BleLogModeUtils.MODE_SET);
            BleLogger.d("ControlBleTools", "setScheduleReminder() bean-> " + schedulerBean);
            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(487, stateListener);
                service.writeCmd(CommandBuilder.buildScheduleReminderCmd(487, schedulerBean));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildScheduleReminderCmd(11, 71, schedulerBean), stateListener);
            }
        }, stateListener);

    }

    public void setSchoolMode(SchoolBean schoolBean, ParsingStateManager.SendCmdStateListener stateListener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogModeUtils.startModeLog(BleLogModeUtils.MODE_SET);
            BleLogger.d("ControlBleTools", "setSchoolMode() bean-> " + schoolBean);
            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(484, stateListener);
                service.writeCmd(CommandBuilder.buildSchoolModeCmd(484, schoolBean));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildSchoolModeCmd(11, 68, schoolBean), stateListener);
            }
        }, stateListener);

    }

    public void setScreenDisplay(ScreenDisplayBean screenDisplayBean, ParsingStateManager.SendCmdStateListener stateListener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogModeUtils.startModeLog(BleLogModeUtils.MODE_SET);
            BleLogger.d("ControlBleTools", "setScreenDisplay() bean:" + screenDisplayBean);
            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(242, stateListener);
                service.writeCmd(CommandBuilder.buildScreenDisplayCmd(242, screenDisplayBean));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildScreenDisplayCmd(11, 34, screenDisplayBean), stateListener);
            }
        }, stateListener);

    }

    public void setScreenSetting(ScreenSettingBean screenSettingBean, ParsingStateManager.SendCmdStateListener stateListener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogModeUtils.startModeLog(BleLogModeUtils.MODE_SET);
            BleLogger.d("ControlBleTools", "setScreenSetting() bean:" + screenSettingBean);
            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(248, stateListener);
                service.writeCmd(CommandBuilder.buildScreenSettingCmd(248, screenSettingBean));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildScreenSettingCmd(11, 40, screenSettingBean), stateListener);
            }
        }, stateListener);


    }

    public void setSedentaryReminder(CommonReminderBean commonReminderBean, ParsingStateManager.SendCmdStateListener stateListener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogModeUtils.startModeLog(BleLogModeUtils.MODE_SET);
            BleLogger.d("ControlBleTools", "setSedentaryReminder() bean:" + commonReminderBean);
            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(218, stateListener);
                service.writeCmd(CommandBuilder.buildSedentaryReminderCmd(218, commonReminderBean));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildSedentaryReminderCmd(11, 10, commonReminderBean), stateListener);
            }
        }, stateListener);

    }

    /**
     * Takes effect immediately and independently of any bound service or connection state.
     */
    public void setSifliDialCompressLimit(int sifliDialCompressLimit) {
        BleLogger.d("ControlBleTools", "setSifliDialCompressLimit() -->" + sifliDialCompressLimit);
        // Values below 256000 are raised to that floor: 100000 is stored as 256000, while 300000
        // is stored unchanged. The value goes into BleCommonAttributes for the whole process, and
        // nothing is sent to a device.
        if (sifliDialCompressLimit < 256000) {
            BleCommonAttributes.SIFLI_DIAL_COMPRESS_LIMIT = 256000;
        } else {
            BleCommonAttributes.SIFLI_DIAL_COMPRESS_LIMIT = sifliDialCompressLimit;
        }
    }

    public void setSleepMode(SleepModeBean sleepModeBean, ParsingStateManager.SendCmdStateListener stateListener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogModeUtils.startModeLog(BleLogModeUtils.MODE_SET);
            BleLogger.d("ControlBleTools", "setSleepMode() bean:" + sleepModeBean);
            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(490, stateListener);
                service.writeCmd(CommandBuilder.buildSleepModeCmd(490, sleepModeBean));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildSleepModeCmd(11, 74, sleepModeBean), stateListener);
            }
        }, stateListener);

    }

    public void setSleepReminder(SleepReminder sleepReminder, ParsingStateManager.SendCmdStateListener stateListener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogModeUtils.startModeLog(BleLogModeUtils.MODE_SET);
            BleLogger.d("ControlBleTools", "setSleepReminder() bean：" + sleepReminder);
            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(511, stateListener);
                service.writeCmd(CommandBuilder.buildSleepReminderCmd(511, sleepReminder));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildSleepReminderCmd(11, 95, sleepReminder), stateListener);
            }
        }, stateListener);

    }

    public void setSportTypeIconList(List<WidgetBean> list, ParsingStateManager.SendCmdStateListener stateListener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogModeUtils.startModeLog(BleLogModeUtils.MODE_SET);
            BleLogger.d("ControlBleTools", "setSportTypeIconList() list:" + list);
            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(173, stateListener);
                service.writeCmd(CommandBuilder.buildSportTypeIconListCmd(173, list));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildSportTypeIconListCmd(8, 13, list), stateListener);
            }
        }, stateListener);

    }

    public void setSportTypeOtherList(List<WidgetBean> list, ParsingStateManager.SendCmdStateListener stateListener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogModeUtils.startModeLog(BleLogModeUtils.MODE_SET);
            BleLogger.d("ControlBleTools", "setSportTypeOtherList() list:" + list);
            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(175, stateListener);
                service.writeCmd(CommandBuilder.buildSportTypeOtherListCmd(175, list));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildSportTypeOtherListCmd(8, 15, list), stateListener);
            }
        }, stateListener);

    }

    public void setSportWidgetSortList(List<WidgetBean> widgetBeans, ParsingStateManager.SendCmdStateListener stateListener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogModeUtils.startModeLog(BleLogModeUtils.MODE_SET);
            BleLogger.d("ControlBleTools", "setSportWidgetSortList()");
            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(417, stateListener);
                service.writeCmd(CommandBuilder.buildSportWidgetSortListCmd(417, widgetBeans));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildSportWidgetSortListCmd(8, 17, widgetBeans), stateListener);
            }
        }, stateListener);

    }

    public void setStockSymbolOrder(List<StockSymbolBean> stockSymbolBeans, ParsingStateManager.SendCmdStateListener stateListener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogModeUtils.startModeLog(BleLogModeUtils.MODE_SET);
            BleLogger.d("ControlBleTools", "setStockSymbolOrder() list:" + stockSymbolBeans);
            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(468, stateListener);
                service.writeCmd(CommandBuilder.buildStockSymbolOrderCmd(stockSymbolBeans, 468));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildStockSymbolOrderCmd(11, 52, stockSymbolBeans), stateListener);
            }
        }, stateListener);

    }

    public void setTemperatureUnit(final int weatherUnit, ParsingStateManager.SendCmdStateListener stateListener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogModeUtils.startModeLog(BleLogModeUtils.MODE_SET);
            BleLogger.d("ControlBleTools", "setTemperatureUnit() weatherUnit:" + weatherUnit);
            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(67, stateListener);
                service.writeCmd(CommandBuilder.buildTemperatureUnitCmd(67, weatherUnit));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildTemperatureUnitCmd(4, 3, weatherUnit), stateListener);
            }
        }, stateListener);
    }

    /**
     * Writes straight to the AA01 write characteristic instead of going through writeCmd, with no
     * id and no listener. Only Apricot is handled; any other protocol just logs an error.
     */
    public void setTestMode() {
        serviceAccessor.runOnService(service -> {
            if (isApricotProtocol(service.getBindProtocol())) {
                service.writeCharacteristic(CommandBuilder.buildTestModeCmd(), UuidUtils.UUID_AA01_SERVICE, UuidUtils.UUID_AA01_WRITE);
            } else {
                BleLogger.e("ControlBleTools", "NOT_SUPPORT");
            }
        });
    }

    public void setTime(final long currentTimeMillis, ParsingStateManager.SendCmdStateListener stateListener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogModeUtils.startModeLog(BleLogModeUtils.MODE_SET);
            BleLogger.d("ControlBleTools", "setTime() currentTimeMillis:" + currentTimeMillis);
            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(48, stateListener);
                // This is the only setter here that goes through writePrioritizedCmd. The null
                // last argument is the slot where setTimeFormat passes its flag.
                service.writePrioritizedCmd(CommandBuilder.buildTimeCmd(48, currentTimeMillis, null));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildTimeCmd(3, 0, currentTimeMillis, null), stateListener);
            }
        }, stateListener);

    }

    public void setTimeFormat(final boolean b, ParsingStateManager.SendCmdStateListener stateListener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogModeUtils.startModeLog(BleLogModeUtils.MODE_SET);
            BleLogger.d("ControlBleTools", "setTimeFormat() b:" + b);
            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(49, stateListener);
                service.writeCmd(CommandBuilder.buildTimeFormatCmd(49, b));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                // Berry has no separate format command. The flag rides on the same time command as
                // setTime, with sub-number 1 instead of 0, together with the phone's current
                // clock. So changing the format also sends a fresh time value.
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildTimeCmd(3, 1, System.currentTimeMillis(), b), stateListener);
            }
        }, stateListener);

    }

    public void setTvDeviceList(TvDeviceBean tvDeviceBean, ParsingStateManager.SendCmdStateListener stateListener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d("ControlBleTools", "setTvDeviceList() bean:" + tvDeviceBean);
            if (isApricotProtocol(service.getBindProtocol())) {
                // TV settings exist only on Berry. Apricot callers get NOT_SUPPORT, and the bean
                // is not inspected.
                if (stateListener!=null){
                    stateListener.onState(SendCmdState.NOT_SUPPORT);
                }
            } else if(isBerryProtocol(service.getBindProtocol())){
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildTvDeviceListCmd(18, 0, tvDeviceBean), stateListener);
            }
        }, stateListener);

    }

    public void setTvErrorStatus(int status, ParsingStateManager.SendCmdStateListener stateListener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d("ControlBleTools", "setTvErrorStatus() status:" + status);
            if (isApricotProtocol(service.getBindProtocol())) {
                if (stateListener!=null){
                    stateListener.onState(SendCmdState.NOT_SUPPORT);
                }
            } else if(isBerryProtocol(service.getBindProtocol())){
                // Only statuses 0 to 3 are written. For example, 4 or -1 yields PARAM_ERROR and
                // returns without sending. The range check exists only on this Berry branch.
                if (status < 0 || status >= 4) {
                    BleLogger.e("ControlBleTools", "setTvErrorStatus() Error: status not support!");
                    if (stateListener!=null){
                        stateListener.onState(SendCmdState.PARAM_ERROR);
                    }
                    return;
                }
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildTvErrorStatusCmd(18, 3, status), stateListener);
            }
        }, stateListener);

    }

    public void setUserIdByBerryProtocol(String userId, String tvHeadUrl, String tvName, ParsingStateManager.SendCmdStateListener stateListener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            // Validation runs before the protocol check, so a null or empty argument yields
            // PARAM_ERROR even on a protocol that would otherwise report NOT_SUPPORT. All three
            // values must be non-empty, even in the case below where two of them are not sent.
            if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(tvHeadUrl) || TextUtils.isEmpty(tvName)) {
                if (stateListener != null) {
                    stateListener.onState(SendCmdState.PARAM_ERROR);
                }
                return;
            }
            if (isBerryProtocol(service.getBindProtocol())) {
                BleLogger.d("ControlBleTools", "setUserId() " + userId + "," + tvHeadUrl + "," + tvName);
                // Only for the exact protocol string "Berry-Ring", the URL and name are replaced
                // with empty strings and only the user id is carried.
                if (TextUtils.equals(service.getBindProtocol(), "Berry-Ring")) {
                    service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildUserIdCmd(userId, "", ""), stateListener);
                } else {
                    service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildUserIdCmd(userId, tvHeadUrl, tvName), stateListener);
                }

            } else {
                if (stateListener != null) {
                    stateListener.onState(SendCmdState.NOT_SUPPORT);
                }
            }

        }, stateListener);
    }

    public void setUserInformation(final int distanceUnit, final int temperatureUnit, final UserInfo userInfo, ParsingStateManager.SendCmdStateListener stateListener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogModeUtils.startModeLog(BleLogModeUtils.MODE_SET);
            // userInfo.toString() is called before any branch, so a null userInfo throws here and
            // nothing is sent or reported.
            BleLogger.d("ControlBleTools", "setUserInformation() distanceUnit:" + distanceUnit + ",temperatureUnit:" + temperatureUnit + ",userInfo:" + userInfo.toString());
            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(69, stateListener);
                service.writeCmd(CommandBuilder.buildUserInformationCmd(69, distanceUnit, temperatureUnit, userInfo));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildUserInformationCmd(4, 5, distanceUnit, temperatureUnit, userInfo), stateListener);
            }
        }, stateListener);

    }

    /**
     * Same shape as setTestMode: raw AA01 write on Apricot, error log only on anything else.
     */
    public void setUserMode() {
        serviceAccessor.runOnService(service -> {
            if (isApricotProtocol(service.getBindProtocol())) {
                service.writeCharacteristic(CommandBuilder.buildUserModeCmd(), UuidUtils.UUID_AA01_SERVICE, UuidUtils.UUID_AA01_WRITE);
            } else {
                BleLogger.e("ControlBleTools", "NOT_SUPPORT");
            }
        });

    }

    public void setUserProfile(UserInfo userInfo, ParsingStateManager.SendCmdStateListener stateListener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogModeUtils.startModeLog(BleLogModeUtils.MODE_SET);
            BleLogger.d("ControlBleTools", "setUserProfile() userInfo:" + userInfo);
            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(68, stateListener);
                service.writeCmd(CommandBuilder.buildUserProfileCmd(68, userInfo));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildUserProfileCmd(4, 4, userInfo), stateListener);
            }
        }, stateListener);

    }

    public void setVaultInfo(VaultInfoBean vaultInfoBean, ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d("ControlBleTools", "setVaultInfo() bean:" + vaultInfoBean);
            // Apricot reports NOT_SUPPORT without writing. Only Berry sends the vault info.
            if (isApricotProtocol(service.getBindProtocol())) {
                if (listener != null) {
                    listener.onState(SendCmdState.NOT_SUPPORT);
                }
            } else if (isBerryProtocol(service.getBindProtocol())) {
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.getVaultInfoCmd(11, 150, vaultInfoBean), listener);
            }
        }, listener);
    }

    public void setWashHandReminder(CommonReminderBean commonReminderBean, ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            // Setters switch the log mode to MODE_SET before writing. setVaultInfo, shutdownDevice
            // and syncAlexaSkillToDevice do not.
            BleLogModeUtils.startModeLog(BleLogModeUtils.MODE_SET);
            BleLogger.d("ControlBleTools", "setWashHandReminder() bean：" + commonReminderBean);
            if (isApricotProtocol(service.getBindProtocol())) {
                // The listener is registered under the same id the command is built with, and
                // before the write, so it is in place before any reply to that command is parsed.
                // Keep the two ids equal.
                ParsingStateManager.addSendCmdStateListener(475, listener);
                service.writeCmd(CommandBuilder.getCommonReminderCmd(475, commonReminderBean));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                // Berry commands carry the listener with the write instead of registering it by
                // id.
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.getCommonReminderCmd(11, 59, commonReminderBean), listener);
            }
        }, listener);
    }

    public void setWidgetList(List<WidgetBean> widgetBeanList, ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogModeUtils.startModeLog(BleLogModeUtils.MODE_SET);
            BleLogger.d("ControlBleTools", "setWidgetList() list:" + widgetBeanList);
            if (isApricotProtocol(service.getBindProtocol())) {
                // Same id rule as the other Apricot setters: the registration id and the builder
                // id must match.
                ParsingStateManager.addSendCmdStateListener(166, listener);
                service.writeCmd(CommandBuilder.getWidgetListCmd(166, widgetBeanList));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.getWidgetListCmd(8, 6, widgetBeanList), listener);
            }
        }, listener);
    }

    public void setWorldClockList(List<WorldClockBean> clockBeanList, ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogModeUtils.startModeLog(BleLogModeUtils.MODE_SET);
            BleLogger.d("ControlBleTools", "setWorldClockList() list:" + clockBeanList);
            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(51, listener);
                service.writeCmd(CommandBuilder.getWorldClockListCmd(51, clockBeanList));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.getWorldClockListCmd(3, 3, clockBeanList), listener);
            }
        }, listener);
    }

    public void setWristScreen(WristScreenBean wristScreenBean, ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogModeUtils.startModeLog(BleLogModeUtils.MODE_SET);
            BleLogger.d("ControlBleTools", "setWristScreen() bean:" + wristScreenBean);
            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(209, listener);
                service.writeCmd(CommandBuilder.getWristScreenCmd(209, wristScreenBean));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.getWristScreenCmd(11, 1, wristScreenBean), listener);
            }
        }, listener);
    }

    public void setupFlashCardByBerry(FlashCardThemeBean flashCardThemeBean, String bgFileName, UploadBigDataListener listener) {
        serviceAccessor.runOnServiceWithUploadListener(service -> {
            // The bytes are built before the protocol check, so a null or empty result is reported
            // through onTimeout on any protocol.
            byte[] flashCardBytes = BerryLargeFileManager.getInstance().getFlashCardBytes(flashCardThemeBean);
            if (flashCardBytes == null || flashCardBytes.length == 0) {
                if (listener != null) {
                    listener.onTimeout("updateFlashCard Parameter exception");
                }
                return;
            }
            if (isBerryProtocol(service.getBindProtocol())) {
                // The device is asked for its large-file state first. Only READY leads to the
                // upload; any other state, or a timeout, ends in onTimeout with the reason.
                DeviceLargeFileStatusListener fileListener = new DeviceLargeFileStatusListener() {
                    @Override
                    public void onSuccess(int statusValue, String statusStr) {
                        if (statusValue == DeviceLargeFileStatusListener.PrepareStatus.READY.getState()) {
                            // "flashCard" is one of the types startUploadBigDataByBerry accepts
                            // without switching log mode.
                            startUploadBigDataByBerry("flashCard", flashCardBytes, listener);
                        } else {
                            if (listener != null) {
                                listener.onTimeout("getDeviceLargeFileStateByBerry statusValue == " + statusStr);
                            }
                        }
                    }

                    @Override
                    public void timeOut() {
                        if (listener != null) {
                            listener.onTimeout("getDeviceLargeFileStateByBerry timeOut");
                        }
                    }

                };
                getDeviceLargeFileStateByBerry(flashCardBytes, "flashCard", bgFileName, "", fileListener);

            } else {
                if (listener != null) {
                    listener.onTimeout("setupFlashCardByBerry() Not supported!");
                }
            }
        }, listener);
    }

    public void shutdownDevice(ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d("ControlBleTools", "shutdownDevice()");
            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(26, listener);
                service.writeCmd(CommandBuilder.getShutdownCmd(26));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                // Shutdown has no payload on Berry, so the no-data builder is used.
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.getNoDataCmd(1, 10), listener);
            }
        }, listener);

    }

    //软复位
    public void softResetByProduction() {
        serviceAccessor.runOnService(service -> {
            if (isApricotProtocol(service.getBindProtocol())) {
                // The command is written straight to the AA01 write characteristic, bypassing
                // writeCmd and any state listener. Other protocols only log NOT_SUPPORT.
                service.writeCharacteristic(  CommandBuilder.getSoftResetCmd(), UuidUtils.UUID_AA01_SERVICE,UuidUtils.UUID_AA01_WRITE);
            } else {
                BleLogger.e("ControlBleTools", "NOT_SUPPORT");
            }
        });
    }

    public void startForegroundNotification() {
        // Runs on the service with no protocol check, so it applies to every bound protocol.
        serviceAccessor.runOnService(service -> {
            service.startForegroundNotification();
        });
    }

    public void startRingSarCalibration(ParsingStateManager.SendCmdStateListener listener) {
        // Unlike the setters, the listener is not handed to the accessor here. It is only reached
        // from the branches below.
        serviceAccessor.runOnService(service -> {
            BleLogger.d("ControlBleTools", "startRingSarCalibration()");
            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(424, listener);
                service.writeCmd(CommandBuilder.getRingSarCalibrationCmd(424));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                // Berry devices get NOT_SUPPORT at once, and nothing is written.
                if (listener != null) {
                    listener.onState(SendCmdState.NOT_SUPPORT);
                }
            }
        });

    }

    public void startScanDevice(ScanDeviceCallBack scanDeviceCallBack) {

        serviceAccessor.runOnService(service -> {
           service.startScanDevice(scanDeviceCallBack);
        });

    }

    public void startUploadBigData(String type, byte[] fileByte, boolean resumable, UploadBigDataListener listener) {
        serviceAccessor.runOnServiceWithUploadListener(
                service -> {
                    // type and fileByte are checked before any protocol work. An empty array is
                    // not refused here.
                    if (type == null || fileByte == null) {
                        BleLogger.e("ControlBleTools", "startUploadBigData() Cancel ! type == null || fileByte == null");
                        if (listener != null) {
                            listener.onTimeout("startUploadBigData() Cancel ! || type == null || fileByte == null");
                        }
                        return;
                    }
                    BleLogger.d("ControlBleTools", "startUploadBigData() type:" + type + ",bytesize:" + fileByte.length + ",resumable:" + resumable
                    );
                    // The type picks the log mode before the upload starts.
                    if (isApricotProtocol(service.getBindProtocol())) {
                        if (TextUtils.equals(type, "ota")) {
                            BleLogModeUtils.startModeLog(BleLogModeUtils.MODE_OTA);
                        } else if (TextUtils.equals(type, "lto")) {
                            BleLogModeUtils.startModeLog(BleLogModeUtils.MODE_AGPS);
                        } else if (TextUtils.equals(type, "watch")) {
                            BleLogModeUtils.startModeLog(BleLogModeUtils.MODE_DIAL);
                        } else if (TextUtils.equals(type, "avatar")) {
                            BleLogModeUtils.startModeLog(BleLogModeUtils.MODE_AVATAR);
                        } else if (TextUtils.equals(type, "esim")) {
                            BleLogModeUtils.startModeLog(BleLogModeUtils.MODE_ESIM);
                        } else {
                            BleLogger.e("ControlBleTools", "startUploadBigData() type:" + type + " Not supported yet！");
                            if (listener != null) {
                                listener.onTimeout("startUploadBigData() type:" + type + " Not supported yet！");
                            }
                            return;
                        }

                        // Both values are set before uploadBigData. A later call replaces the
                        // listener of an earlier transfer.
                        ThemeManager.getInstance().isResumable = resumable;
                        CallBackUtils.uploadBigDataListener = listener;
                        service.uploadBigData(type, fileByte);
                    } else if (isBerryProtocol(service.getBindProtocol())) {
                        BleLogger.d("ControlBleTools", "startUploadBigData() Not supported!");
                        if (listener != null) {
                            listener.onTimeout("startUploadBigData() Not supported!");
                        }
                    }

                },
                listener);
    }

    public void startUploadBigDataByBerry(String type, byte[] fileByte, UploadBigDataListener listener) {

        serviceAccessor.runOnServiceWithUploadListener(
                service -> {
                    // Same null check as startUploadBigData. An empty array still goes on to the
                    // type check.
                    if (type == null || fileByte == null) {
                        BleLogger.e("ControlBleTools", "startUploadBigDataByBerry() Cancel ! type == null || fileByte == null");
                        if (listener != null) {
                            listener.onTimeout("startUploadBigDataByBerry() Cancel ! type == null || fileByte == null");
                        }
                        return;
                    }
                    BleLogger.d("ControlBleTools", "startUploadBigDataByBerry() type:" + type + ",bytesize:" + fileByte.length
                    );
                    // Apricot devices are served by startUploadBigData. This method only uploads
                    // over the Berry protocol.
                    if (isApricotProtocol(service.getBindProtocol())) {
                        BleLogger.d("ControlBleTools", "startUploadBigDataByBerry() Not supported!");
                        if (listener != null) {
                            listener.onTimeout("startUploadBigDataByBerry() Not supported!");
                        }
                    } else if (isBerryProtocol(service.getBindProtocol())) {
                        if (TextUtils.equals(type, "ota")) {
                            BleLogModeUtils.startModeLog(BleLogModeUtils.MODE_OTA);
                        } else if (TextUtils.equals(type, "lto")) {
                            BleLogModeUtils.startModeLog(BleLogModeUtils.MODE_AGPS);
                        } else if (TextUtils.equals(type, "watch")
                                || TextUtils.equals(type, "albumBackground")
                                || TextUtils.equals(type, "albumBackgrounds")) {
                            BleLogModeUtils.startModeLog(BleLogModeUtils.MODE_DIAL);
                        } else if (TextUtils.equals(type, "parentInfo")
                                || TextUtils.equals(type, "flashCard")
                                || TextUtils.equals(type, "map")
                                || TextUtils.equals(type, "FavoriteContacts")
                                || TextUtils.equals(type, "tvIcons")) {
                            //可以传输的专属文件，无需切换日志模式
                        } else {
                            BleLogger.e("ControlBleTools", "startUploadBigDataByBerry() type:" + type + " Not supported yet！");
                            if (listener != null) {
                                listener.onTimeout("startUploadBigDataByBerry() type:" + type + " Not supported yet！");
                            }
                            return;
                        }
                        // The listener is assigned only after the type check, so a refused type
                        // leaves the previous listener in place.
                        CallBackUtils.uploadBigDataListener = listener;
                        service.uploadBigData(type, fileByte);
                    }
                },
                listener);
    }

    public void startUploadBigDataUseSpp(String type, byte[] fileByte, boolean resumable, UploadBigDataListener listener) {

        serviceAccessor.runOnServiceWithUploadListener(
                service -> {
                    if (type == null || fileByte == null) {
                        BleLogger.e("ControlBleTools", "startUploadBigDataUseSpp() Cancel ! || type == null || fileByte == null");
                        if (listener != null) {
                            listener.onTimeout("startUploadBigDataUseSpp() Cancel ! || type == null || fileByte == null");
                        }
                        return;
                    }
                    // Berry is refused before the Apricot check, and any other protocol falls
                    // through to the final else, so only Apricot reaches the SPP connect.
                    if (isBerryProtocol(service.getBindProtocol())) {
                        BleLogger.e("ControlBleTools", "startUploadBigDataUseSpp() Cancel !Not supported yet！");
                        if (listener != null) {
                            listener.onTimeout("startUploadBigDataUseSpp() Cancel !Not supported yet！");
                        }
                        return;
                    }
                    if (isApricotProtocol(service.getBindProtocol())) {
                        // Types without a log mode listed here are still uploaded; only the log
                        // mode switch is skipped.
                        if (TextUtils.equals(type, "ota")) {
                            BleLogModeUtils.startModeLog(BleLogModeUtils.MODE_OTA);
                        } else if (TextUtils.equals(type, "lto")) {
                            BleLogModeUtils.startModeLog(BleLogModeUtils.MODE_AGPS);
                        } else if (TextUtils.equals(type, "watch")) {
                            BleLogModeUtils.startModeLog(BleLogModeUtils.MODE_DIAL);
                        }
                        BleLogger.d("ControlBleTools", "startUploadBigDataUseSpp() type:" + type + ",bytesize:" + fileByte.length + ",resumable:" + resumable
                        );
                        // isResumable and uploadBigDataListener are shared static state. They are
                        // set before the connect, and a new call replaces the listener of any
                        // earlier one.
                        ThemeManager.getInstance().isResumable = resumable;
                        CallBackUtils.uploadBigDataListener = listener;
                        // The callback is stored before connectSPP is called, so a connection
                        // result that arrives at once still finds it. The file is only sent from
                        // onSuccess, after the SPP link is up.
                        CallBackUtils.connectSppCallback = new ConnectSppCallback() {
                            @Override
                            public void onSuccess() {
                                service.uploadBigDataBySpp(type, fileByte);
                                BleLogger.d("ControlBleTools", "Spp连接成功");
                            }

                            @Override
                            public void onFail() {
                                BleLogger.e("ControlBleTools", "Spp连接失败");
                                if (listener != null) {
                                    listener.onTimeout("Spp connection failed");
                                }
                            }
                        };
                        service.connectSPP();
                    } else {
                        BleLogger.d("ControlBleTools", "startUploadBigDataUseSpp() Not supported!");
                        if (listener != null) {
                            listener.onTimeout("startUploadBigDataUseSpp() Not supported!");
                        }
                    }
                },
                listener
        );
    }

    public void startUploadDialBigDataByBerry(boolean isAlbum, byte[] fileByte, Bitmap background, BerryAlbumWatchFaceEditRequestBean requestBean, BerryDialUploadListener listener) {
        serviceAccessor.runOnServiceWithBerryDialListener(
                service -> {
                    // Lengths and sizes are logged null-safely, since fileByte and background may
                    // be null at this point.
                    BleLogger.d("ControlBleTools", "startUploadDialBigDataByBerry() fileByte:" + (fileByte == null ? 0 : fileByte.length) + ", background:" + (background == null ? "null" : "bgWidth:" + background.getWidth() + ",bgHeight:" + background.getHeight()) + ",requestBean" + requestBean);
                    if (isApricotProtocol(service.getBindProtocol())) {
                        if (listener != null) {
                            listener.onTimeout("NOT_SUPPORTED");
                        }
                    } else if (isBerryProtocol(service.getBindProtocol())) {
                        if (isAlbum) {
                            if (requestBean == null) {
                                BleLogger.e("ControlBleTools", "startUploadDialBigDataByBerry() Cancel ! requestBean == null");
                                if (listener != null) {
                                    listener.onTimeout("startUploadDialBigDataByBerry() Cancel ! requestBean == null");
                                }
                                return;
                            }
                            // This method serves album version 0. Version 1 is refused here and
                            // has to go through startUploadDialMultiImgBigDataByBerry.
                            if (BerryParsing.getAlbumVersion() == 1) {
                                BleLogger.e("ControlBleTools", "NOT_SUPPORTED! AlbumVersion = " + BerryParsing.getAlbumVersion() + ", please call startUploadDialMultiImgBigDataByBerry(..)");
                                if (listener != null) {
                                    listener.onTimeout("NOT_SUPPORTED! AlbumVersion = " + BerryParsing.getAlbumVersion() + ", please call startUploadDialMultiImgBigDataByBerry(..)");
                                }
                                return;
                            } else if (BerryParsing.getAlbumVersion() == 0) {
                                //兼容老版本的手环相册表盘
                            } else {
                                BleLogger.e("ControlBleTools", "startUploadDialBigDataByBerry NOT_SUPPORTED! AlbumVersion = " + BerryParsing.getAlbumVersion());
                                if (listener != null) {
                                    listener.onTimeout("startUploadDialBigDataByBerry NOT_SUPPORTED! AlbumVersion = " + BerryParsing.getAlbumVersion());
                                }
                                return;
                            }
                            // The dial listener is stored before uploadAlbumDial, replacing any
                            // earlier dial listener.
                            CallBackUtils.berryDialUploadListener = listener;
                            service.uploadAlbumDial(fileByte, background, requestBean);

                        } else {
                            // Non-album dials go through the generic Berry upload as type "watch".
                            // The wrapper forwards progress and timeout messages unchanged and
                            // turns a plain success into SucCode.SUCCESS. A null fileByte is
                            // refused inside that upload and comes back here through onTimeout.
                            getInstance().startUploadBigDataByBerry("watch", fileByte, new UploadBigDataListener() {
                                @Override
                                public void onProgress(int progress, int allData) {
                                    if (listener != null) {
                                        listener.onProgress(progress, allData);
                                    }
                                }

                                @Override
                                public void onSuccess() {
                                    if (listener != null) {
                                        listener.onSuccess(BerryDialUploadListener.SucCode.SUCCESS.getCode());
                                    }
                                }

                                @Override
                                public void onTimeout(String msg) {
                                    if (listener != null) {
                                        listener.onTimeout(msg);
                                    }
                                }
                            });
                        }
                    }
                },
                listener);
    }

    public void startUploadDialMultiImgBigDataByBerry(boolean isAlbum, byte[] fileByte, List<Bitmap> backgrounds, BerryAlbumWatchFaceEditRequestBean requestBean, BerryDialUploadListener listener) {
        serviceAccessor.runOnServiceWithBerryDialListener(
                service -> {
                    BleLogger.d("ControlBleTools", "startUploadDialMultiImgBigDataByBerry() fileByte:" + (fileByte == null ? 0 : fileByte.length) + ", background:" + (backgrounds == null ? "null" : "size:" + backgrounds.size()) + ",requestBean" + requestBean);
                    if (isApricotProtocol(service.getBindProtocol())) {
                        if (listener != null) {
                            listener.onTimeout("NOT_SUPPORTED");
                        }
                    } else if (isBerryProtocol(service.getBindProtocol())) {
                        if (isAlbum) {
                            if (requestBean == null) {
                                BleLogger.e("ControlBleTools", "startUploadDialMultiImgBigDataByBerry() Cancel ! requestBean == null");
                                if (listener != null) {
                                    listener.onTimeout("startUploadDialMultiImgBigDataByBerry() Cancel ! requestBean == null");
                                }
                                return;
                            }
                            // This method serves album version 1. Version 0 is refused here and
                            // has to go through startUploadDialBigDataByBerry, which has the
                            // opposite rule.
                            if (BerryParsing.getAlbumVersion() == 0) {
                                BleLogger.e("ControlBleTools", "NOT_SUPPORTED! AlbumVersion = " + BerryParsing.getAlbumVersion() + ",please call startUploadDialBigDataByBerry(..)");
                                if (listener != null) {
                                    listener.onTimeout("NOT_SUPPORTED! AlbumVersion = " + BerryParsing.getAlbumVersion() + ",please call startUploadDialBigDataByBerry(..)");
                                }
                                return;
                            } else if (BerryParsing.getAlbumVersion() == 1) {
                                // Null or empty backgrounds pass this check. A non-empty list must
                                // hold 2 to 5 images inclusive, so 1 or 6 images are refused and 2
                                // or 5 are accepted.
                                if (backgrounds != null && !backgrounds.isEmpty() && (backgrounds.size() < 2 || backgrounds.size() > 5)) {
                                    BleLogger.e("ControlBleTools", "startUploadDialMultiImgBigDataByBerry() Cancel ! backgrounds.size() < 2 || backgrounds.size() > 5");
                                    if (listener != null) {
                                        listener.onTimeout("startUploadDialMultiImgBigDataByBerry() Cancel ! backgrounds.size() < 2 || backgrounds.size() > 5");
                                    }
                                    return;
                                }
                            } else {
                                BleLogger.e("ControlBleTools", "startUploadDialMultiImgBigDataByBerry NOT_SUPPORTED! AlbumVersion = " + BerryParsing.getAlbumVersion());
                                if (listener != null) {
                                    listener.onTimeout("startUploadDialMultiImgBigDataByBerry NOT_SUPPORTED! AlbumVersion = " + BerryParsing.getAlbumVersion());
                                }
                                return;
                            }
                            // The dial listener is stored before uploadAlbumMultiImgDial,
                            // replacing any earlier dial listener.
                            CallBackUtils.berryDialUploadListener = listener;
                            service.uploadAlbumMultiImgDial(fileByte, backgrounds, requestBean);
                        } else {
                            // Same path as the single-image method: non-album dials upload as
                            // "watch", and success is mapped to SucCode.SUCCESS.
                            getInstance().startUploadBigDataByBerry("watch", fileByte, new UploadBigDataListener() {
                                @Override
                                public void onProgress(int progress, int allData) {
                                    if (listener != null) {
                                        listener.onProgress(progress, allData);
                                    }
                                }

                                @Override
                                public void onSuccess() {
                                    if (listener != null) {
                                        listener.onSuccess(BerryDialUploadListener.SucCode.SUCCESS.getCode());
                                    }
                                }

                                @Override
                                public void onTimeout(String msg) {
                                    if (listener != null) {
                                        listener.onTimeout(msg);
                                    }
                                }
                            });
                        }

                    }
                },
                listener);
    }

    public void stopEcgMeasurement(ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogModeUtils.startModeLog(BleLogModeUtils.MODE_SET);
            BleLogger.d("ControlBleTools", "stopEcgMeasurement()");
            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(100, listener);
                service.writeCmd(CommandBuilder.getStopEcgCmd(100));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                // Stopping ECG has no payload on Berry, so the no-data builder is used.
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.getNoDataCmd(5, 4), listener);
            }
        }, listener);
    }

    public void stopScanDevice() {
        serviceAccessor.runOnService(service -> {
            service.stopScanDevice();
        });
    }

    public void syncAlexaSkillToDevice(int second, AlexaBean alexaBean, ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d("ControlBleTools", "syncAlexaSkillToDevice()");
            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(4353, listener);
                service.writeCmd(CommandBuilder.getAlexaSkillCmd(4353, second, alexaBean));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                // The second value goes into both protocol forms of the command.
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.getAlexaSkillCmd(13, 0, second, alexaBean), listener);
            }
        }, listener);
    }

    private void disconnect(boolean isClearAddressModel) {
        serviceAccessor.runOnService(s -> disconnectUser(isClearAddressModel, s));
    }

    public void syncAlexaStatusToDevice(int type, ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(s -> {
            BleLogger.d(TAG, "syncAlexaStatusToDevice()");
            if (isApricotProtocol(s.getBindProtocol())) {
                // The listener is registered under the same id as the outgoing command, before the
                // write, so a fast reply already finds it. Berry commands carry the listener in
                // writeBerryCmd instead. With any other protocol nothing is written and this block
                // reports no state.
                ParsingStateManager.addSendCmdStateListener(4353, listener);
                s.writeCmd(CommandBuilder.alexaStatusCmd(4353, type));
            } else if (isBerryProtocol(s.getBindProtocol())) {
                s.writeBerryCmd(CommandBuilder.BerryCommandBuilder.alexaStatus(13, 0, type), listener);
            }
        }, listener);
    }

    public void syncAlexaTextToDevice(String text, String headText, String footText, ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(s -> {
            BleLogger.d(TAG, "syncAlexaTextToDevice()");
            if (isApricotProtocol(s.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(4353, listener);
                s.writeCmd(CommandBuilder.alexaTextCmd(4353, text, headText, footText));
            } else if (isBerryProtocol(s.getBindProtocol())) {
                s.writeBerryCmd(CommandBuilder.BerryCommandBuilder.alexaText(13, 0, text, headText, footText), listener);
            }
        }, listener);
    }

    public void syncMusicInfo(MusicInfoBean musicInfoBean, ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(s -> {
            BleLogger.d(TAG, "syncMusicInfo() bean:" + musicInfoBean);
            if (isApricotProtocol(s.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(195, listener);
                s.writeCmd(CommandBuilder.musicInfoCmd(195, musicInfoBean));
            } else if (isBerryProtocol(s.getBindProtocol())) {
                s.writeBerryCmd(CommandBuilder.BerryCommandBuilder.musicInfo(10, 3, musicInfoBean), listener);
            }
        }, listener);
    }

    public void syncStockInfoList(List<StockInfoBean> list, ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(s -> {
            BleLogger.d(TAG, "syncStockInfoList() list:" + list);
            if (isApricotProtocol(s.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(466, listener);
                s.writeCmd(CommandBuilder.stockInfoListCmd(list, 466));
            } else if (isBerryProtocol(s.getBindProtocol())) {
                s.writeBerryCmd(CommandBuilder.BerryCommandBuilder.stockInfoList(11, 50, list), listener);
            }
        }, listener);
    }

    public void unbindDevice(ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(s -> {
            BleLogger.d(TAG, "unbindDevice()");
            if (isApricotProtocol(s.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(23, listener);
                s.writeCmd(CommandBuilder.simpleCmd(23));
            } else if (isBerryProtocol(s.getBindProtocol())) {
                s.writeBerryCmd(CommandBuilder.BerryCommandBuilder.command(1, 7), listener);
            }
        }, listener);
    }

    public void unbindDeviceWaitConfirmation(ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(s -> {
            BleLogger.d(TAG, "needNConfirmUnbindDevice()");
            if (isApricotProtocol(s.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(28, listener);
                s.writeCmd(CommandBuilder.simpleCmd(28));
            } else if (isBerryProtocol(s.getBindProtocol())) {
                s.writeBerryCmd(CommandBuilder.BerryCommandBuilder.command(1, 12), listener);
            }
        }, listener);
    }

    public void updateBerryContactInfo(String name, String number, ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(s -> {
            // Only null is rejected with PARAM_ERROR; empty strings are sent as they are.
            if (name != null && number != null) {
                BleLogger.d(TAG, "updateBerryContactInfo() name:" + name + ", number:" + number);

                BleLogModeUtils.startModeLog(BleLogModeUtils.MODE_SET);

                // Contact info exists only for Berry; every other protocol gets NOT_SUPPORT.
                if (isBerryProtocol(s.getBindProtocol())) {
                    s.writeBerryCmd(CommandBuilder.BerryCommandBuilder.contactInfo(9, 32, name, number), listener);
                } else if (listener != null) {
                    listener.onState(SendCmdState.NOT_SUPPORT);
                }
            } else {
                if (listener != null) {
                    listener.onState(SendCmdState.PARAM_ERROR);
                }
            }
        }, listener);
    }

    public void verifyUserId(String hash, ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(s -> {
            BleLogger.d(TAG, "verifyUserId() " + hash);
            if (isApricotProtocol(s.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(19, listener);
                s.writeCmd(CommandBuilder.userIdCmd(19, hash));
            } else if (isBerryProtocol(s.getBindProtocol())) {
                s.writeBerryCmd(CommandBuilder.BerryCommandBuilder.userId(1, 3, hash), listener);
            }
        }, listener);
    }

    public void wearActiveMeasurementStart(ActiveMeasureParamsBean activeMeasureParamsBean, ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(s -> {
            BleLogger.d(TAG, "wearActiveMeasurementStart() bean:" + activeMeasureParamsBean);
            if (isApricotProtocol(s.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(358, listener);
                s.writeCmd(CommandBuilder.activeMeasureCmd(activeMeasureParamsBean, 358));
            } else if (isBerryProtocol(s.getBindProtocol())) {
                s.writeBerryCmd(CommandBuilder.BerryCommandBuilder.activeMeasure(5, 22, activeMeasureParamsBean), listener);
            }
        }, listener);
    }

    public void wearActiveMeasurementStop(ActiveMeasureParamsBean activeMeasureParamsBean, ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(s -> {
            BleLogger.d(TAG, "wearActiveMeasurementStop() bean:" + activeMeasureParamsBean);
            if (isApricotProtocol(s.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(362, listener);
                s.writeCmd(CommandBuilder.activeMeasureCmd(activeMeasureParamsBean, 362));
            } else if (isBerryProtocol(s.getBindProtocol())) {
                s.writeBerryCmd(CommandBuilder.BerryCommandBuilder.activeMeasure(5, 26, activeMeasureParamsBean), listener);
            }
        }, listener);
    }

    public void bindDevice(String macAddress, ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(s -> {
            BleLogModeUtils.startModeLog(BleLogModeUtils.MODE_BIND);

            BleLogger.d(TAG, "bindDevice() " + macAddress);
            if (isApricotProtocol(s.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(17, listener);
                s.writeCmd(CommandBuilder.bindCmd(17, macAddress));
            } else if (isBerryProtocol(s.getBindProtocol())) {
                // Berry binding goes through the listener-only overload, so macAddress is used
                // only on the Apricot path.
                bindDevice(listener);
            }
        }, listener);
    }

    public void connect(String name, String address, String protocol) {
        serviceAccessor.runOnService(s -> connectWithProtocol(name, address, protocol, s));
    }

    public void getDailyHistoryData(int daysAgo, ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(s -> {
            BleLogModeUtils.startModeLog(BleLogModeUtils.MODE_DAILY);
            BleLogger.d(TAG, "getDailyHistoryData() : " + daysAgo);

            // The behavior log entry is written even when the request is then rejected or
            // unsupported.
            BehaviorLogger.log("SDK", "DailySync", "Add");

            if (isApricotProtocol(s.getBindProtocol())) {
                // Only one daily sync may run while FitnessParsing is busy. The rejected call gets
                // DEPENDENCY_NOT_READY and its listener is never registered under 112.
                if (FitnessParsing.isParsing()) {
                    if (listener != null) {
                        listener.onState(SendCmdState.DEPENDENCY_NOT_READY);
                    }
                    BleLogger.d(TAG, "getDailyHistoryData() return --> already paring");
                    return;
                }
                ParsingStateManager.addSendCmdStateListener(112, listener);
                s.writeCmd(CommandBuilder.dailyHistoryCmd(daysAgo, 112));
            } else {
                if (listener != null) {
                    listener.onState(SendCmdState.NOT_SUPPORT);
                }
            }

        }, listener);
    }

    public void init(Context context, ZHInitStatusCallBack initStatusCallBack) {
        // The nulls and the 0 leave packageName, appKey and locationType as they are. The chosen
        // overload also keeps the current location interval.
        init(context, null, null, 0, initStatusCallBack);
    }

    public void nativeMethodConfirmFitnessType(FitnessProtos.SEFitnessTypeId fitnessTypeId, ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(s -> {
            if (isApricotProtocol(s.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(115, listener);
                s.writeCmd(CommandBuilder.fitnessTypeCmd(115, fitnessTypeId));
            } else {
                if (listener != null) {
                    listener.onState(SendCmdState.NOT_SUPPORT);
                }
            }
        }, listener);
    }

    public void requestLogFileStatusByBerry(int type, String fileName,
                                            String optionalUserid, String optionalPhoneType, String optionalAppVer, String optionalDeviceType, ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(s -> {
            if (isBerryProtocol(s.getBindProtocol())) {
                BleLogger.d(TAG, "requestLogFileStatusByBerry() type:" + type + ", fileName:" + fileName);

                // Null or empty optional fields keep whatever BerryParsing already holds. Values
                // from an earlier call therefore persist.
                if (!TextUtils.isEmpty(optionalUserid)) {
                    BerryParsing.optionalUserid = optionalUserid;
                }
                if (!TextUtils.isEmpty(optionalPhoneType)) {
                    BerryParsing.optionalPhoneType = optionalPhoneType;
                }
                if (!TextUtils.isEmpty(optionalAppVer)) {
                    BerryParsing.optionalAppVer = optionalAppVer;
                }
                if (!TextUtils.isEmpty(optionalDeviceType)) {
                    BerryParsing.optionalDeviceType = optionalDeviceType;
                }

                s.writeBerryCmd(CommandBuilder.BerryCommandBuilder.logFileStatus(11, 135,
                        type, fileName), listener);
            } else {
                if (listener != null) {
                    listener.onState(SendCmdState.NOT_SUPPORT);
                }
            }
        }, listener);
    }

    public void requestUploadLogFileByBerry(boolean start, int type, int fileSize, String fileName, ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(s -> {
            if (isBerryProtocol(s.getBindProtocol())) {
                BleLogger.d(TAG, "requestUploadLogFileByBerryProtocol() isStart:" + start + ",type:" + type + ",size:" + fileSize + ",fileName:" + fileName);

                s.writeBerryCmd(CommandBuilder.BerryCommandBuilder.uploadLogFile(11, 136,
                        start, type, fileSize, fileName), listener);
            } else {
                if (listener != null) {
                    listener.onState(SendCmdState.NOT_SUPPORT);
                }
            }
        }, listener);
    }

    public void sendSystemNotification(int appID,
                                       String sysName,
                                       String packageName,
                                       String phoneNumber,
                                       String contactsInfo,
                                       String messageText, ParsingStateManager.SendCmdStateListener listener) {
        // Normalisation happens before the lambda. An empty or null phone number becomes "", empty
        // contacts become "unknown", and the message is cut with a limit of 200.
        if (TextUtils.isEmpty(phoneNumber)) {
            phoneNumber = "";
        }
        if (TextUtils.isEmpty(contactsInfo)) {
            contactsInfo = "unknown";
        }
        messageText = BleUtils.truncateString(messageText, 200);
        // The lambda can only capture effectively final locals, and the parameters were reassigned
        // above, so copies are captured.
        String finalPhoneNumber = phoneNumber;
        String finalContactsInfo = contactsInfo;
        String finalMessageText = messageText;
        serviceAccessor.runOnServiceWithStateListener(s -> {

            BleLogModeUtils.startModeLog(BleLogModeUtils.MODE_NOTIFICATION);

            BleLogger.d(TAG, "sendSystemNotification() type：" + appID + "sysName:" + sysName + ",sysPageName:" + packageName + ",phoneNumber:" + finalPhoneNumber + ",contactsInfo:" + finalContactsInfo + ",messageText:" + finalMessageText);
            if (isApricotProtocol(s.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(178, listener);
                // Notifications and setTime use writePrioritizedCmd, while other Apricot commands
                // use writeCmd.
                s.writePrioritizedCmd(CommandBuilder.systemNotificationCmd(178, appID, finalPhoneNumber, finalContactsInfo, finalMessageText));
            } else if (isBerryProtocol(s.getBindProtocol())) {
                s.writeBerryCmd(CommandBuilder.BerryCommandBuilder.systemNotification(9, 2, appID, packageName, sysName, packageName, finalPhoneNumber, finalContactsInfo, finalMessageText), listener);
            }
        }, listener);
    }

    public void setTime(long currentTimeMillis, Boolean enableAmPm, ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(s -> {

            BleLogModeUtils.startModeLog(BleLogModeUtils.MODE_SET);

            BleLogger.d(TAG, "setTime() currentTimeMillis:" + currentTimeMillis + ",is12:" + enableAmPm);
            if (isApricotProtocol(s.getBindProtocol())) {
                // 需要设置 48 命令等待回复
                ParsingStateManager.addSendCmdStateListener(48, listener);
                s.writePrioritizedCmd(CommandBuilder.timeCmd(48, currentTimeMillis, enableAmPm));
            } else if (isBerryProtocol(s.getBindProtocol())) {
                s.writeBerryCmd(CommandBuilder.BerryCommandBuilder.time(3, 0, currentTimeMillis, enableAmPm), listener);
            }
        }, listener);
    }

    public void init(Context context, BleStateCallBack bleStateCallBack) {
        // This is the same as the callback-only init above, but it sets the BLE state callback
        // instead of queueing an init callback.
        init(context, null, null, 0, bleStateCallBack);
    }

    public void init(Context context, String packageName, String appKey, int locationType, int locationIntervalMillis) {
        init(context, packageName, appKey, locationType, locationIntervalMillis, null, null);
    }

    public void init(Context context, String packageName, String appKey, int locationType, int locationIntervalMillis, BleStateCallBack bleStateCallBack) {
        init(context, packageName, appKey, locationType, locationIntervalMillis, bleStateCallBack, null);
    }

    public void init(Context context, String packageName, String appKey, int locationType, int locationIntervalMillis, ZHInitStatusCallBack initStatusCallBack) {
        init(context, packageName, appKey, locationType, locationIntervalMillis, null, initStatusCallBack);
    }

    public void init(Context context, String packageName, String appKey, int locationType, BleStateCallBack bleStateCallBack) {
        init(context, packageName, appKey, locationType, BluetoothService.locationIntervalMillis, bleStateCallBack, null);
    }

    public void init(Context context, String packageName, String appKey, int locationType, ZHInitStatusCallBack initStatusCallBack) {
        init(context, packageName, appKey, locationType, BluetoothService.locationIntervalMillis, null, initStatusCallBack);
    }

    public void sendAppNotification(String type,
                                    String sysName,
                                    String sysPageName,
                                    String appName,
                                    String messageText,
                                    String tickerText, ParsingStateManager.SendCmdStateListener listener) {
        // Any null text field fails at once with FAILED, before truncation, logging or any service
        // access. A null type is not checked.
        if (sysName == null || sysPageName == null || appName == null || messageText == null || tickerText == null) {
            if (listener != null) {
                listener.onState(SendCmdState.FAILED);
            }
            return;
        }
        // The limits are 50 for appName, 200 for messageText and 50 for tickerText.
        appName = BleUtils.truncateString(appName, 50);
        messageText = BleUtils.truncateString(messageText, 200);
        tickerText = BleUtils.truncateString(tickerText, 50);
        String finalMessageText = messageText;
        String finalAppName = appName;
        String finalTickerText = tickerText;
        serviceAccessor.runOnServiceWithStateListener(s -> {

            BleLogModeUtils.startModeLog(BleLogModeUtils.MODE_NOTIFICATION);

            BleLogger.d(TAG, "sendAppNotification() key:" + type + ",appName：" + sysName + ",pageName:" + sysPageName + ",title:" + finalAppName + ",text:" + finalMessageText + ",tickerText:" + finalTickerText);
            if (isApricotProtocol(s.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(179, listener);
                s.writeCmd(CommandBuilder.appNotificationCmd(179, sysName, sysPageName, finalAppName, finalMessageText, finalTickerText));
            } else if (isBerryProtocol(s.getBindProtocol())) {
                s.writeBerryCmd(CommandBuilder.BerryCommandBuilder.appNotification(9, 3, type, sysName, sysPageName, finalAppName, finalMessageText, finalTickerText), listener);
            }
        }, listener);
    }

    public void sendSystemNotification(int type,
                                       String sysName,
                                       String sysType,
                                       String packageName,
                                       String phoneNumber,
                                       String contactsInfo,
                                       String messageText, ParsingStateManager.SendCmdStateListener listener) {
        // The normalisation rules are the same as in the other sendSystemNotification overload.
        if (TextUtils.isEmpty(phoneNumber)) {
            phoneNumber = "";
        }
        if (TextUtils.isEmpty(contactsInfo)) {
            contactsInfo = "unknown";
        }
        messageText = BleUtils.truncateString(messageText, 200);
        String finalPhoneNumber = phoneNumber;
        String finalContactsInfo = contactsInfo;
        String finalMessageText = messageText;
        serviceAccessor.runOnServiceWithStateListener(s -> {

            BleLogModeUtils.startModeLog(BleLogModeUtils.MODE_NOTIFICATION);

            BleLogger.d(TAG, "sendSystemNotification() type：" + type + "sysName:" + sysType + ",sysPageName:" + packageName + ",phoneNumber:" + finalPhoneNumber + ",contactsInfo:" + finalContactsInfo + ",messageText:" + finalMessageText);
            if (isApricotProtocol(s.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(178, listener);
                s.writePrioritizedCmd(CommandBuilder.systemNotificationCmd(178, type, finalPhoneNumber, finalContactsInfo, finalMessageText));
            } else if (isBerryProtocol(s.getBindProtocol())) {
                s.writeBerryCmd(CommandBuilder.BerryCommandBuilder.systemNotification(9, 2, type, sysName, sysType, packageName, finalPhoneNumber, finalContactsInfo, finalMessageText), listener);
            }
        }, listener);
    }

    /**
     * This is double-checked locking on the volatile field. The context matters only on first
     * creation; later calls return the existing instance and ignore it.
     */
    public static ControlBleTools getInstance(Context context) {
        if (controlBleService == null) {
            synchronized (ControlBleTools.class) {
                if (controlBleService == null) {
                    controlBleService = new ControlBleTools(context);
                }
            }
        }

        return controlBleService;
    }

    public void init(Context context, String packageName, String appKey, int locationType,
                     int locationIntervalMillis, BleStateCallBack bleStateCallBack, ZHInitStatusCallBack initStatusCallBack) {
        // Holding the instance lock makes concurrent init calls apply their static settings and
        // queue their callbacks one at a time.
        synchronized (this) {
            BleLogger.d(TAG, "init() Context,String,String,int,int,BleStateCallBack,ZHInitStatusCallBack --> " + context + "," + packageName + "," + appKey + "," + locationType + "," + locationIntervalMillis + "," + bleStateCallBack + "," + initStatusCallBack);
            // With a null context nothing is changed, and the given initStatusCallBack is never
            // queued, so it is never called.
            if (context == null) {
                BleLogger.e(TAG, "init failure !!! context == null");
                return;
            }

            // A null packageName or appKey, or a locationType of 0, leaves the current
            // BluetoothService value in place.
            if (packageName != null) {
                BluetoothService.packageName = packageName;
            }

            if (appKey != null) {
                BluetoothService.appKey = appKey;
            }

            if (locationType != 0) {
                BluetoothService.locationType = locationType;
            }

            // The interval is always overwritten. Overloads without an interval pass the current
            // BluetoothService.locationIntervalMillis so the value stays unchanged.
            BluetoothService.locationIntervalMillis = locationIntervalMillis;

            // A null argument keeps the previously set state callback.
            if (bleStateCallBack != null) {
                this.bleStateCallBack = bleStateCallBack;
            }

            if (initStatusCallBack != null) {
                if (initStatusCallBacks == null) {
                    // The list is created lazily as a synchronized list, since onServiceConnected
                    // iterates and clears it on another path.
                    initStatusCallBacks = Collections.synchronizedList(new ArrayList<>());
                }
                // Queued callbacks wait until onServiceConnected runs and clears them.
                initStatusCallBacks.add(initStatusCallBack);
            }

            initParams(context);
        }
    }

    private ControlBleTools(Context context) {
        // Construction skips init(context) only when isInit() and the running-service check both
        // return true.
        if (isInit() && isServiceRunning(BluetoothService.class, context))
            return;

        init(context);
    }

}
