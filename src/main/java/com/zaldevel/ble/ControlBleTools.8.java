package com.zaldevel.ble;
import com.zh.ble.sa_wear.protobuf.NotificationProtos;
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
import com.zaldevel.ble.bean.EmergencyContactBean;
import com.zaldevel.ble.bean.SettingTimeBean;
import com.zaldevel.ble.bean.berry.children.ChildrenInfoBean;
import com.zaldevel.ble.bean.berry.children.EarningsInfoBean;
import com.zaldevel.ble.bean.berry.children.EarningsPriceBean;
import com.zaldevel.ble.callback.BleStateCallBack;
import com.zaldevel.ble.callback.DeviceLogCallBack;
import com.zaldevel.ble.parsing.BerryParsing;
import com.zaldevel.ble.parsing.ParsingStateManager;
import com.zaldevel.ble.parsing.SendCmdState;
import com.zaldevel.ble.utils.BleLogModeUtils;
import com.zaldevel.ble.utils.BleLogger;
import java.util.ArrayList;
import java.util.List;

/**
 * Sends setting commands to the bound device. Each setter picks the Apricot or Berry command
 * format from the service's bound protocol and reports the result through a SendCmdStateListener.
 */
public class ControlBleTools {

    /**
     * Static, so one log callback is shared by every instance and the last one set wins.
     */
    public static DeviceLogCallBack deviceLogCallBack;
    private BleStateCallBack bleStateCallBack;
    protected final BluetoothServiceAccessor serviceAccessor;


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


}
