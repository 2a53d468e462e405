package com.zaldevel.ble;

import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;
import com.zaldevel.ble.CommandBuilder.BerryCommandBuilder;
import com.zaldevel.ble.bean.ActiveMeasureParamsBean;
import com.zaldevel.ble.bean.ContactBean;
import com.zaldevel.ble.bean.SettingTimeBean;
import com.zaldevel.ble.bean.UserInfo;
import com.zaldevel.ble.bean.berry.BerryAlbumWatchFaceEditRequestBean;
import com.zaldevel.ble.bean.berry.BerryOfflineMapBean;
import com.zaldevel.ble.bean.berry.FavoriteContactsBean;
import com.zaldevel.ble.bean.berry.children.AddParentInfoBean;
import com.zaldevel.ble.bean.berry.children.FlashCardIdsBean;
import com.zaldevel.ble.callback.BleStateCallBack;
import com.zaldevel.ble.callback.DeviceLargeFileStatusListener;
import com.zaldevel.ble.callback.DeviceLogCallBack;
import com.zaldevel.ble.callback.UploadBigDataListener;
import com.zaldevel.ble.callback.ZHInitStatusCallBack;
import com.zaldevel.ble.manager.BerryLargeFileManager;
import com.zaldevel.ble.manager.BleBCManager;
import com.zaldevel.ble.parsing.BerryParsing;
import com.zaldevel.ble.parsing.ParsingStateManager;
import com.zaldevel.ble.parsing.SendCmdState;
import com.zaldevel.ble.utils.BehaviorLogger;
import com.zaldevel.ble.utils.BleLogModeUtils;
import com.zaldevel.ble.utils.BleLogger;
import com.zaldevel.ble.utils.DeviceLog;
import java.util.List;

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
            BleLogger.d(TAG, "onServiceDisconnected() -- " + name.toString());
            release();
            serviceAccessor.setService((BluetoothService) null);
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
                // Here the caller's listener goes straight to writeBerryCmd, so the chaining
                // stateListener above only drives the Apricot branch.
                service.writeBerryCmd(bytes, listener);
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
        serviceAccessor.runOnService(s -> connectService(deviceName, address, s));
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

}
