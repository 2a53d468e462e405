package com.zaldevel.ble;
import android.text.TextUtils;
import com.zaldevel.ble.bean.CommonReminderBean;
import com.zaldevel.ble.bean.RealTimeHeartRateConfigBean;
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
import com.zaldevel.ble.bean.SleepModeBean;
import com.zaldevel.ble.bean.SleepReminder;
import com.zaldevel.ble.bean.StockSymbolBean;
import com.zaldevel.ble.bean.UserInfo;
import com.zaldevel.ble.bean.WidgetBean;
import com.zaldevel.ble.bean.berry.TvDeviceBean;
import com.zaldevel.ble.parsing.ParsingStateManager;
import com.zaldevel.ble.parsing.SendCmdState;
import com.zaldevel.ble.utils.BleLogModeUtils;
import com.zaldevel.ble.utils.BleLogger;
import com.zaldevel.ble.utils.UuidUtils;
import java.util.List;

/**
 * Setter facade that turns each call into one device command for whichever protocol the bound
 * service reports. Apricot sends register the listener under a numeric command id with
 * ParsingStateManager. Berry sends hand the listener to writeBerryCmd along with a pair of
 * numbers. When the protocol is neither, these branches send nothing and call no listener.
 */
public class ControlBleTools {
    protected final BluetoothServiceAccessor serviceAccessor;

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

}
