package com.zaldevel.ble;
import android.graphics.Bitmap;
import android.text.TextUtils;
import com.zaldevel.ble.bean.AlexaBean;
import com.zaldevel.ble.bean.CommonReminderBean;
import com.zaldevel.ble.bean.WidgetBean;
import com.zaldevel.ble.bean.WorldClockBean;
import com.zaldevel.ble.bean.WristScreenBean;
import com.zaldevel.ble.bean.berry.BerryAlbumWatchFaceEditRequestBean;
import com.zaldevel.ble.bean.berry.VaultInfoBean;
import com.zaldevel.ble.bean.berry.children.FlashCardThemeBean;
import com.zaldevel.ble.callback.BerryDialUploadListener;
import com.zaldevel.ble.callback.CallBackUtils;
import com.zaldevel.ble.callback.ConnectSppCallback;
import com.zaldevel.ble.callback.DeviceLargeFileStatusListener;
import com.zaldevel.ble.callback.ScanDeviceCallBack;
import com.zaldevel.ble.callback.UploadBigDataListener;
import com.zaldevel.ble.manager.BerryLargeFileManager;
import com.zaldevel.ble.manager.ThemeManager;
import com.zaldevel.ble.parsing.BerryParsing;
import com.zaldevel.ble.parsing.ParsingStateManager;
import com.zaldevel.ble.parsing.SendCmdState;
import com.zaldevel.ble.utils.BleLogModeUtils;
import com.zaldevel.ble.utils.BleLogger;
import com.zaldevel.ble.utils.UuidUtils;
import java.util.List;

/**
 * Entry point for device commands. Each call runs on the Bluetooth service through serviceAccessor
 * and picks the Apricot or Berry form of the command from the protocol the service is bound to.
 * With any other protocol, most calls write nothing and call no listener.
 */
public class ControlBleTools {
    protected final BluetoothServiceAccessor serviceAccessor;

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


}
