package com.zaldevel.ble;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.google.protobuf.ByteString;
import com.zh.ble.sa_wear.protobuf.SettingMenuProtos;
import com.zh.ble.wear.protobuf.FitnessProtos;
import com.zaldevel.ble.bean.WatchFaceListBean;
import com.zaldevel.ble.bean.berry.BerryFitnessIdBean;
import com.zaldevel.ble.bean.berry.children.ChallengeInfoBean;
import com.zaldevel.ble.bean.diydial.NewZhDiyDialBean;
import com.zaldevel.ble.callback.CallBackUtils;
import com.zaldevel.ble.callback.DialDataCallBack;
import com.zaldevel.ble.callback.EffectCallBack;
import com.zaldevel.ble.callback.ScanDeviceCallBack;
import com.zaldevel.ble.callback.WatchFaceListCallBack;
import com.zaldevel.ble.custom.CustomClockDialNewUtils;
import com.zaldevel.ble.custom.DiyDialUtils;
import com.zaldevel.ble.parsing.BerryParsing;
import com.zaldevel.ble.parsing.ParsingStateManager;
import com.zaldevel.ble.parsing.SendCmdState;
import com.zaldevel.ble.utils.BleLogModeUtils;
import com.zaldevel.ble.utils.BleLogger;
import com.zaldevel.ble.utils.BleUtils;
import com.zaldevel.ble.utils.UuidUtils;
import java.util.List;

/**
 * Entry point that routes each device request by the bound protocol. Apricot commands go through
 * writeCmd, with the state listener registered in ParsingStateManager under the same id given to
 * the builder. Berry commands hand the listener straight to writeBerryCmd.
 */
public class ControlBleTools {

    public Context mContext;
    private boolean isInit;
    protected final BluetoothServiceAccessor serviceAccessor;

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
}
