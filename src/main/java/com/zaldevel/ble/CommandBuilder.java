package com.zaldevel.ble;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.MessageLite;
import com.zaldevel.ble.bean.ActiveMeasureParamsBean;
import com.zaldevel.ble.bean.AlexaBean;
import com.zaldevel.ble.bean.BluetoothNameSettingBean;
import com.zaldevel.ble.bean.BodyTemperatureSettingBean;
import com.zaldevel.ble.bean.BreathingLightSettingsBean;
import com.zaldevel.ble.bean.ClassicBluetoothStateBean;
import com.zaldevel.ble.bean.ClockInfoBean;
import com.zaldevel.ble.bean.CommonReminderBean;
import com.zaldevel.ble.bean.ContactBean;
import com.zaldevel.ble.bean.ContinuousBloodOxygenSettingsBean;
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
import com.zaldevel.ble.bean.MusicInfoBean;
import com.zaldevel.ble.bean.NotificationSettingsBean;
import com.zaldevel.ble.bean.PhoneSportDataBean;
import com.zaldevel.ble.bean.PhysiologicalCycleBean;
import com.zaldevel.ble.bean.PressureModeBean;
import com.zaldevel.ble.bean.RealTimeHeartRateConfigBean;
import com.zaldevel.ble.bean.RingAutoActiveSportConfigBean;
import com.zaldevel.ble.bean.RingSleepConfigBean;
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
import com.zaldevel.ble.bean.TimeBean;
import com.zaldevel.ble.bean.UserInfo;
import com.zaldevel.ble.bean.WidgetBean;
import com.zaldevel.ble.bean.WorldClockBean;
import com.zaldevel.ble.bean.WristScreenBean;
import com.zaldevel.ble.bean.berry.AiActionBean;
import com.zaldevel.ble.bean.berry.AiHistoryUiBean;
import com.zaldevel.ble.bean.berry.AiOpenFunctionBean;
import com.zaldevel.ble.bean.berry.AiToggleBean;
import com.zaldevel.ble.bean.berry.AiViewUiBean;
import com.zaldevel.ble.bean.berry.BerryAlbumWatchFaceEditRequestBean;
import com.zaldevel.ble.bean.berry.BerryFitnessIdBean;
import com.zaldevel.ble.bean.berry.BerryOfflineMapBean;
import com.zaldevel.ble.bean.berry.CmdDataBean;
import com.zaldevel.ble.bean.berry.FavoriteContactsBean;
import com.zaldevel.ble.bean.berry.MorningPostBean;
import com.zaldevel.ble.bean.berry.TvDeviceBean;
import com.zaldevel.ble.bean.berry.VaultInfoBean;
import com.zaldevel.ble.bean.berry.WearSocketMessageData;
import com.zaldevel.ble.bean.berry.WearSocketResp;
import com.zaldevel.ble.bean.berry.children.ChallengeInfoBean;
import com.zaldevel.ble.bean.berry.children.ChildrenInfoBean;
import com.zaldevel.ble.bean.berry.children.EarningsInfoBean;
import com.zaldevel.ble.bean.berry.children.EarningsPriceBean;
import com.zaldevel.ble.bean.berry.children.FlashCardIdsBean;
import com.zaldevel.ble.bean.berry.children.MedalInfoBean;
import com.zaldevel.ble.bean.berry.weather.BerryForecastWeatherBean;
import com.zaldevel.ble.bean.berry.weather.BerryLatestWeatherBean;
import com.zaldevel.ble.utils.MD5Utils;
import com.zh.ble.wear.protobuf.CommonProtos;
import com.zh.ble.wear.protobuf.FactoryProtos;
import com.zh.ble.wear.protobuf.MicroFunctionProtos;
import com.zh.ble.wear.protobuf.MusicProtos;
import com.zh.ble.wear.protobuf.NotificationProtos;
import com.zh.ble.wear.protobuf.SettingMenuProtos;
import com.zh.ble.wear.protobuf.SportingProtos;
import com.zh.ble.wear.protobuf.SystemTimeProtos;
import com.zh.ble.wear.protobuf.UserProfilesProtos;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

/**
 * Builds the command frames that ControlBleTools writes to the watch: Apricot commands as
 * SEWear protobuf frames, Berry commands through the nested BerryCommandBuilder.
 */
public class CommandBuilder {

    // ---- Apricot (SEWear) commands ----



















    /**
     * Berry-protocol command frames. Every frame has the layout of CmdDataBean: head (4 bytes,
     * HEAD), serial number (1), category (1), command (1), payload length (2, big-endian), then
     * the payload. The builders leave the serial number 0; BerryBluetoothService stamps it when it
     * writes the frame. Each builder takes the category/command pair first.
     * <p>
     * Payloads are protobuf wire format: the message of com.zh.ble.wear.protobuf (or sa_wear)
     * that carries the same data, or, where none fits, the arguments as fields numbered 1, 2, 3...
     * in the order the method's comment gives (ints and booleans as varints, float as fixed32,
     * strings, bytes and beans as length-delimited, lists as repeated fields; a null value leaves
     * its field out). Commands without arguments have an empty payload.
     */
    public static class BerryCommandBuilder {

        /**
         * Head of every Berry frame, the same as the large-file frames of BerryLargeFileManager.
         */
        public static final int HEAD = 0x5A486666;
        /**
         * Head 4, serial number 1, category 1, command 1, length 2.
         */
        public static final int HEADER_LENGTH = 9;

        // Category/command pairs chosen here for the builders that take none.
        public static final int BIND_CATEGORY = 1;
        public static final int BIND_COMMAND = 1;
        public static final int BIND_SUCCESS_COMMAND = 4;
        public static final int USER_ID_COMMAND = 5;
        public static final int PROTOCOL_COMMAND = 6;

        /**
         * The frame for one command, with serial number 0.
         */
        static byte[] frame(int category, int command, byte[] payload) {
            CmdDataBean bean = new CmdDataBean();
            bean.setHead(HEAD);
            bean.setEvent(category);
            bean.setType(command);
            bean.setData(payload == null ? new byte[0] : payload);
            return bean.getCmdBytes();
        }

        private static byte[] frame(int category, int command, MessageLite message) {
            return frame(category, command, message.toByteArray());
        }

        private static byte[] frame(int category, int command, Fields fields) {
            return frame(category, command, fields.toByteArray());
        }

        /**
         * Writes arguments as protobuf fields; each put takes the next field number, so the n-th
         * put is field n. Null values leave their field out but still take their number.
         */
        static final class Fields {
            private final ByteString.Output out = ByteString.newOutput();
            private final CodedOutputStream coded = CodedOutputStream.newInstance(out);
            private int number = 0;

            /**
             * Continues with the given field number.
             */
            Fields at(int fieldNumber) {
                number = fieldNumber - 1;
                return this;
            }

            Fields putInt(long value) {
                try {
                    coded.writeInt64(++number, value);
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
                return this;
            }

            Fields putInt(Integer value) {
                if (value == null) {
                    number++;
                    return this;
                }
                return putInt(value.longValue());
            }

            Fields putBool(boolean value) {
                try {
                    coded.writeBool(++number, value);
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
                return this;
            }

            Fields putFloat(float value) {
                try {
                    coded.writeFloat(++number, value);
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
                return this;
            }

            Fields putString(String value) {
                number++;
                if (value != null) {
                    try {
                        coded.writeString(number, value);
                    } catch (IOException e) {
                        throw new IllegalStateException(e);
                    }
                }
                return this;
            }

            Fields putBytes(byte[] value) {
                number++;
                if (value != null) {
                    try {
                        coded.writeByteArray(number, value);
                    } catch (IOException e) {
                        throw new IllegalStateException(e);
                    }
                }
                return this;
            }

            Fields putFields(Fields value) {
                return putBytes(value == null ? null : value.toByteArray());
            }

            Fields putStrings(List<String> values) {
                number++;
                if (values != null) {
                    int field = number;
                    for (String value : values) {
                        if (value != null) {
                            at(field).putString(value);
                        }
                    }
                    number = field;
                }
                return this;
            }

            Fields putInts(List<Integer> values) {
                number++;
                if (values != null) {
                    int field = number;
                    for (Integer value : values) {
                        if (value != null) {
                            at(field).putInt(value.longValue());
                        }
                    }
                    number = field;
                }
                return this;
            }

            Fields putFieldsList(List<Fields> values) {
                number++;
                int field = number;
                for (Fields value : values) {
                    at(field).putFields(value);
                }
                number = field;
                return this;
            }

            byte[] toByteArray() {
                try {
                    coded.flush();
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
                return out.toByteString().toByteArray();
            }
        }

        // ---- no payload ----

        /**
         * A command without payload.
         */
        public static byte[] build(int category, int command) {
            return frame(category, command, new byte[0]);
        }

        public static byte[] buildCmd(int category, int command) {
            return build(category, command);
        }

        public static byte[] buildCommand(int category, int command) {
            return build(category, command);
        }

        public static byte[] createCommand(int category, int command) {
            return build(category, command);
        }

        public static byte[] command(int category, int command) {
            return build(category, command);
        }

        public static byte[] getNoDataCmd(int category, int command) {
            return build(category, command);
        }

        public static byte[] buildNoPayloadCmd(int category, int command) {
            return build(category, command);
        }

        public static byte[] buildEmptyCmd(int category, int command) {
            return build(category, command);
        }

        public static byte[] getIosNotificationListCmd(int category, int command) {
            return build(category, command);
        }

        /**
         * Starts binding (1/1, no payload); the watch asks its user and reports the answer.
         */
        public static byte[] buildBindCmd() {
            return build(BIND_CATEGORY, BIND_COMMAND);
        }

        /**
         * Asks for the watch's protocol details (1/6, no payload).
         */
        public static byte[] buildGetProtocolCmd() {
            return build(BIND_CATEGORY, PROTOCOL_COMMAND);
        }

        // ---- one scalar ----

        /**
         * Field 1: the value.
         */
        private static byte[] intCmd(int category, int command, int value) {
            return frame(category, command, new Fields().putInt(value));
        }

        private static byte[] boolCmd(int category, int command, boolean value) {
            return frame(category, command, new Fields().putBool(value));
        }

        private static byte[] stringCmd(int category, int command, String value) {
            return frame(category, command, new Fields().putString(value));
        }

        /**
         * Tells the watch whether the app bound it on its side (1/4): field 1 isSuc.
         */
        public static byte[] buildBindSucCmd(boolean isSuc) {
            return boolCmd(BIND_CATEGORY, BIND_SUCCESS_COMMAND, isSuc);
        }

        /**
         * The user id with the TV avatar URL and name (1/5): fields 1 userId, 2 headUrl, 3 name.
         */
        public static byte[] buildUserIdCmd(String userId, String headUrl, String name) {
            return frame(BIND_CATEGORY, USER_ID_COMMAND, new Fields().putString(userId).putString(headUrl).putString(name));
        }

        public static byte[] buildBindResultCmd(int category, int command, String result) {
            return stringCmd(category, command, result);
        }

        public static byte[] userId(int category, int command, String hash) {
            return stringCmd(category, command, hash);
        }

        public static byte[] buildPasswordCmd(int category, int command, String password) {
            return stringCmd(category, command, password);
        }

        public static byte[] buildDeleteStockCmd(int category, int command, String symbol) {
            return stringCmd(category, command, symbol);
        }

        public static byte[] buildDeleteWatchCmd(int category, int command, String id) {
            return stringCmd(category, command, id);
        }

        public static byte[] watchFromIdCmd(int category, int command, String id) {
            return stringCmd(category, command, id);
        }

        public static byte[] buildVaultInfoCmd(int category, int command, String cardId) {
            return stringCmd(category, command, cardId);
        }

        public static byte[] buildTextCmd(int category, int command, String text) {
            return stringCmd(category, command, text);
        }

        public static byte[] buildAiAnswerTextCmd(int category, int command, String text) {
            return stringCmd(category, command, text);
        }

        public static byte[] buildAiTranslatedTextCmd(int category, int command, String text) {
            return stringCmd(category, command, text);
        }

        public static byte[] buildDelEsimCmd(int category, int command, int index) {
            return intCmd(category, command, index);
        }

        public static byte[] buildCallStateCmd(int category, int command, int callState) {
            return intCmd(category, command, callState);
        }

        public static byte[] buildPhotographCmd(int category, int command, int mode) {
            return intCmd(category, command, mode);
        }

        public static byte[] buildQuickReplyVoiceCmd(int category, int command, int cmd) {
            return intCmd(category, command, cmd);
        }

        public static byte[] buildErrorCodeCmd(int category, int command, int errorCode) {
            return intCmd(category, command, errorCode);
        }

        public static byte[] buildRecordingCmd(int category, int command, int cmd) {
            return intCmd(category, command, cmd);
        }

        public static byte[] buildAiErrorCodeCmd(int category, int command, int code) {
            return intCmd(category, command, code);
        }

        public static byte[] buildAiVoiceCmd(int category, int command, int state) {
            return intCmd(category, command, state);
        }

        public static byte[] buildTvErrorStatusCmd(int category, int command, int status) {
            return intCmd(category, command, status);
        }

        public static byte[] buildLanguage(int category, int command, int languageId) {
            return intCmd(category, command, languageId);
        }

        public static byte[] buildTemperatureUnitCmd(int category, int command, int unit) {
            return intCmd(category, command, unit);
        }

        public static byte[] distanceUnitCmd(int category, int command, int unit) {
            return intCmd(category, command, unit);
        }

        public static byte[] vibrationIntensityCmd(int category, int command, int mode) {
            return intCmd(category, command, mode);
        }

        public static byte[] vibrationDurationCmd(int category, int command, int duration) {
            return intCmd(category, command, duration);
        }

        public static byte[] buildLogFileStatusRequestCmd(int category, int command, int logType) {
            return intCmd(category, command, logType);
        }

        /**
         * Field 1: which data to list (15 daily data, 7 sports).
         */
        public static byte[] createFitnessSyncCommand(int category, int command, int type) {
            return intCmd(category, command, type);
        }

        public static byte[] createRingFitnessSyncCommand(int category, int command, int type) {
            return intCmd(category, command, type);
        }

        public static byte[] buildCommandWithArg(int category, int command, int arg) {
            return intCmd(category, command, arg);
        }

        public static byte[] buildCommandWithParam(int category, int command, int param) {
            return intCmd(category, command, param);
        }

        public static byte[] buildHeartRateRawSwitch(int category, int command, boolean isSwitch) {
            return boolCmd(category, command, isSwitch);
        }

        public static byte[] buildNetworkEnableCmd(int category, int command, boolean enable) {
            return boolCmd(category, command, enable);
        }

        public static byte[] buildSwitchCmd(int category, int command, boolean isOpen) {
            return boolCmd(category, command, isOpen);
        }

        public static byte[] buildRealTimeDataSwitchCmd(int category, int command, boolean open) {
            return boolCmd(category, command, open);
        }

        /**
         * Field 1: the pressure in hPa, as float.
         */
        public static byte[] buildPressureCmd(int category, int command, float pressure) {
            return frame(category, command, new Fields().putFloat(pressure));
        }

        // ---- several scalars ----

        /**
         * Fields 1 isStart, 2 mode.
         */
        public static byte[] buildRealTimeLogCmd(int category, int command, boolean isStart, int mode) {
            return frame(category, command, new Fields().putBool(isStart).putInt(mode));
        }

        /**
         * Fields 1 watchFaceId, 2 style, 3 fileSize, 4 background size.
         */
        public static byte[] buildDiyDialStatusCmd(int category, int command, String watchFaceId, String style, int fileSize, int bgSize) {
            return frame(category, command, new Fields().putString(watchFaceId).putString(style).putInt(fileSize).putInt(bgSize));
        }

        /**
         * Asks whether the watch takes a large file: fields 1 file length, 2 file MD5 (lower-case
         * hex), 3 file type, 4 device type, 5 version. The file itself follows through
         * BerryLargeFileManager.
         */
        public static byte[] createLargeFileCommand(int category, int command, byte[] fileBytes, int type, int deviceType, String version) {
            return frame(category, command, new Fields()
                    .putInt(fileBytes.length)
                    .putString(MD5Utils.getMD5String(fileBytes))
                    .putInt(type)
                    .putInt(deviceType)
                    .putString(version));
        }

        /**
         * Fields 1 logType, 2 fileName.
         */
        public static byte[] logFileStatus(int category, int command, int logType, String fileName) {
            return frame(category, command, new Fields().putInt(logType).putString(fileName));
        }

        /**
         * Fields 1 start, 2 logType, 3 size (sensor days here).
         */
        public static byte[] buildUploadLogFileCmd(int category, int command, boolean start, int logType, int sensorDay) {
            return frame(category, command, new Fields().putBool(start).putInt(logType).putInt(sensorDay));
        }

        /**
         * Fields 1 start, 2 logType, 3 fileSize, 4 fileName.
         */
        public static byte[] uploadLogFile(int category, int command, boolean start, int logType, int fileSize, String fileName) {
            return frame(category, command, new Fields().putBool(start).putInt(logType).putInt(fileSize).putString(fileName));
        }

        /**
         * Fields 1 kind (15), 2 daily data type, 3 sport data type; the one not asked for is
         * left out.
         */
        public static byte[] buildRingDataRequestCmd(int category, int command, int kind, Integer dailyDataType, Integer sportDataType) {
            return frame(category, command, new Fields().putInt(kind).putInt(dailyDataType).putInt(sportDataType));
        }

        /**
         * Contact info for a call (9/32): fields 2 name, 3 number. Field 1 stays free, so the
         * watch can tell it from buildRemoveNotificationCmd, which shares the pair.
         */
        public static byte[] contactInfo(int category, int command, String name, String number) {
            return frame(category, command, new Fields().at(2).putString(name).putString(number));
        }

        /**
         * Field 1, repeated: the package names whose notifications the watch removes.
         */
        public static byte[] buildRemoveNotificationCmd(int category, int command, List<String> packageNames) {
            return frame(category, command, new Fields().putStrings(packageNames));
        }

        public static byte[] buildDelVaultCmd(int category, int command, List<String> ids) {
            return frame(category, command, new Fields().putStrings(ids));
        }

        public static byte[] buildDelParentInfoCmd(int category, int command, List<Integer> parentIds) {
            return frame(category, command, new Fields().putInts(parentIds));
        }

        /**
         * Fields 1 type, 2 sysName, 3 package name, 4 package name, 5 phoneNumber,
         * 6 contactsInfo, 7 messageText, in the order the caller passes them.
         */
        public static byte[] systemNotification(int category, int command, int type, String sysName, String sysType, String packageName,
                                                String phoneNumber, String contactsInfo, String messageText) {
            return frame(category, command, new Fields().putInt(type).putString(sysName).putString(sysType).putString(packageName)
                    .putString(phoneNumber).putString(contactsInfo).putString(messageText));
        }

        /**
         * Fields 1 to 6: the six strings in the order the caller passes them (type or app id,
         * name, package or app id, title or app name, text, ticker text).
         */
        public static byte[] appNotification(int category, int command, String type, String sysName, String sysPageName, String appName,
                                             String messageText, String tickerText) {
            return frame(category, command, new Fields().putString(type).putString(sysName).putString(sysPageName).putString(appName)
                    .putString(messageText).putString(tickerText));
        }

        public static byte[] buildNotificationCmd(int category, int command, String appId, String appName, String packageName, String title,
                                                  String text, String tickerText) {
            return appNotification(category, command, appId, appName, packageName, title, text, tickerText);
        }

        // ---- sport and fitness data ----

        private static com.zh.ble.sa_wear.protobuf.SettingMenuProtos.SEBigFile_Fitness_TypeId.SEList fitnessIds(List<BerryFitnessIdBean> list) {
            com.zh.ble.sa_wear.protobuf.SettingMenuProtos.SEBigFile_Fitness_TypeId.SEList.Builder builder =
                    com.zh.ble.sa_wear.protobuf.SettingMenuProtos.SEBigFile_Fitness_TypeId.SEList.newBuilder();
            if (list != null) {
                for (BerryFitnessIdBean bean : list) {
                    com.zh.ble.sa_wear.protobuf.SettingMenuProtos.SEBigFile_Fitness_TypeId.Builder id =
                            com.zh.ble.sa_wear.protobuf.SettingMenuProtos.SEBigFile_Fitness_TypeId.newBuilder()
                                    .setFitnessFunctionType(bean.getFitnessFunctionType())
                                    .setFitnessDataLen(bean.getFitnessDataLen())
                                    .setDataStructVer(bean.getDataStructVer())
                                    .setCrc(bean.getCrc());
                    TimeBean time = bean.getTime();
                    if (time != null) {
                        id.setTime(com.zh.ble.sa_wear.protobuf.CommonProtos.SEDateTime.newBuilder()
                                .setYear(time.year).setMonth(time.month).setDay(time.day)
                                .setHour(time.hour).setMinute(time.minute).setSecond(time.second));
                    }
                    builder.addList(id);
                }
            }
            return builder.build();
        }

        /**
         * Records the phone asks the watch to upload: sa_wear SEBigFile_Fitness_TypeId.SEList.
         */
        public static byte[] buildRequestUploadFitnessCmd(int category, int command, List<BerryFitnessIdBean> list) {
            return frame(category, command, fitnessIds(list));
        }

        /**
         * Records the phone has stored: sa_wear SEBigFile_Fitness_TypeId.SEList.
         */
        public static byte[] buildConfirmFitnessCmd(int category, int command, List<BerryFitnessIdBean> list) {
            return frame(category, command, fitnessIds(list));
        }

        /**
         * Fields 2 count per sport type (one byte each), 3 the sport types (repeated). Field 1
         * stays free: the fitness-record form of the same pair carries its list there.
         */
        public static byte[] buildRequestUploadSportCmd(int category, int command, byte[] sportIdCountArr, List<Integer> sportTypeList) {
            return frame(category, command, new Fields().at(2).putBytes(sportIdCountArr).putInts(sportTypeList));
        }

        public static byte[] buildConfirmSportsCmd(int category, int command, byte[] sportIdCountArr, List<Integer> sportTypeList) {
            return buildRequestUploadSportCmd(category, command, sportIdCountArr, sportTypeList);
        }

        /**
         * wear SEAppMessageType: measureType, duration.
         */
        public static byte[] buildActiveMeasureCmd(int category, int command, ActiveMeasureParamsBean bean) {
            return frame(category, command, SportingProtos.SEAppMessageType.newBuilder()
                    .setMeasureType(bean.measureType).setDuration(bean.duration).build());
        }

        public static byte[] activeMeasure(int category, int command, ActiveMeasureParamsBean bean) {
            return buildActiveMeasureCmd(category, command, bean);
        }

        /**
         * wear SESporting with sportRequest set (5/9 also carries the response, in sportResponse).
         */
        public static byte[] buildSecondaryScreenSportRequestCmd(int category, int command, SportRequestBean bean) {
            return frame(category, command, SportingProtos.SESporting.newBuilder().setSportRequest(SportingProtos.SESportRequest.newBuilder()
                    .setState(bean.state).setSportType(bean.sportType).setTimestamp((int) bean.timestamp)).build());
        }

        /**
         * wear SESporting with sportResponse set.
         */
        public static byte[] buildSecondaryScreenSportResponseCmd(int category, int command, SportResponseBean bean) {
            return frame(category, command, SportingProtos.SESporting.newBuilder().setSportResponse(sportResponse(bean)).build());
        }

        private static SportingProtos.SESportResponse sportResponse(SportResponseBean bean) {
            return SportingProtos.SESportResponse.newBuilder().setPhoneSportAction(bean.phoneSportAction)
                    .setSportMessageState(bean.sportMessageState).setSportType(bean.sportType).build();
        }

        /**
         * wear SESportResponse.
         */
        public static byte[] buildSportResponseCmd(int category, int command, SportResponseBean bean) {
            return frame(category, command, sportResponse(bean));
        }

        /**
         * wear SEPhoneSportData.
         */
        public static byte[] buildPhoneSportDataCmd(int category, int command, PhoneSportDataBean bean) {
            return frame(category, command, SportingProtos.SEPhoneSportData.newBuilder().setSportType(bean.sportType)
                    .setDuration(bean.duration).setDistance(bean.distance).setCalories(bean.calories).setPace(bean.pace)
                    .setSpeed(bean.speed).setSteps(bean.steps).build());
        }

        /**
         * wear SERingSportParamData (timestamp in seconds as the bean holds it).
         */
        public static byte[] buildRingSportStatusCmd(int category, int command, SendRingSportStatusBean bean) {
            return frame(category, command, SportingProtos.SERingSportParamData.newBuilder().setSportType(bean.sportType)
                    .setState(bean.state).setDuration(bean.duration).setTimestamp((int) bean.timestamp).build());
        }

        // ---- settings ----

        private static CommonProtos.SETime time(SettingTimeBean bean) {
            CommonProtos.SETime.Builder builder = CommonProtos.SETime.newBuilder();
            if (bean != null) {
                builder.setHour(bean.hour).setMinute(bean.minute);
            }
            return builder.build();
        }

        private static CommonProtos.SEDateTime dateTime(TimeBean bean) {
            CommonProtos.SEDateTime.Builder builder = CommonProtos.SEDateTime.newBuilder();
            if (bean != null) {
                builder.setYear(bean.year).setMonth(bean.month).setDay(bean.day)
                        .setHour(bean.hour).setMinute(bean.minute).setSecond(bean.second);
            }
            return builder.build();
        }

        /**
         * The five reminders share this shape.
         */
        private static byte[] reminder(int category, int command, CommonReminderBean bean) {
            return frame(category, command, SettingMenuProtos.SESedentaryReminder.newBuilder().setIsOn(bean.isOn)
                    .setStartTime(time(bean.startTime)).setEndTime(time(bean.endTime)).setFrequency(bean.frequency)
                    .setNoDisturbInLaunch(bean.noDisturbInLaunch).setWeekDays(bean.weekDays).build());
        }

        /**
         * wear reminder message (SESedentaryReminder; the drink-water, medication, meals and
         * wash-hand messages have the same fields).
         */
        public static byte[] buildSedentaryReminderCmd(int category, int command, CommonReminderBean bean) {
            return reminder(category, command, bean);
        }

        public static byte[] commonReminderCmd(int category, int command, CommonReminderBean bean) {
            return reminder(category, command, bean);
        }

        public static byte[] getCommonReminderCmd(int category, int command, CommonReminderBean bean) {
            return reminder(category, command, bean);
        }

        public static byte[] buildMealsWaterReminder(int category, int command, CommonReminderBean bean) {
            return reminder(category, command, bean);
        }

        public static byte[] buildMedicationReminder(int category, int command, CommonReminderBean bean) {
            return reminder(category, command, bean);
        }

        /**
         * wear SEDoNotDisturbMode.
         */
        public static byte[] doNotDisturbModeCmd(int category, int command, DoNotDisturbModeBean bean) {
            return frame(category, command, SettingMenuProtos.SEDoNotDisturbMode.newBuilder().setIsOpen(bean.isOpen)
                    .setStartTime(time(bean.startTime)).setEndTime(time(bean.endTime)).build());
        }

        /**
         * wear SEWristScreen.
         */
        public static byte[] getWristScreenCmd(int category, int command, WristScreenBean bean) {
            return frame(category, command, SettingMenuProtos.SEWristScreen.newBuilder().setIsOpen(bean.isOpen)
                    .setSensitivity(bean.sensitivity).setIsTiming(bean.isTiming)
                    .setStartTime(time(bean.startTime)).setEndTime(time(bean.endTime)).build());
        }

        /**
         * wear SEScreenSetting.
         */
        public static byte[] buildScreenSettingCmd(int category, int command, ScreenSettingBean bean) {
            return frame(category, command, SettingMenuProtos.SEScreenSetting.newBuilder().setLevel(bean.level)
                    .setDuration(bean.duration).setDoubleClick(bean.doubleClick).build());
        }

        /**
         * wear SEInformationScreenDisplay.
         */
        public static byte[] buildScreenDisplayCmd(int category, int command, ScreenDisplayBean bean) {
            return frame(category, command, SettingMenuProtos.SEInformationScreenDisplay.newBuilder().setIsOpen(bean.isOpen)
                    .setDisplayMode(bean.displayMode).build());
        }

        /**
         * wear SESleepMode.
         */
        public static byte[] buildSleepModeCmd(int category, int command, SleepModeBean bean) {
            return frame(category, command, SettingMenuProtos.SESleepMode.newBuilder().setIsOn(bean.isOn)
                    .setStartTime(time(bean.startTime)).setEndTime(time(bean.endTime)).build());
        }

        /**
         * wear SESleepReminder.
         */
        public static byte[] buildSleepReminderCmd(int category, int command, SleepReminder bean) {
            return frame(category, command, SettingMenuProtos.SESleepReminder.newBuilder().setIsOn(bean.isOn)
                    .setTime(time(bean.time)).build());
        }

        /**
         * wear SESchoolMode.
         */
        public static byte[] buildSchoolModeCmd(int category, int command, SchoolBean bean) {
            return frame(category, command, SettingMenuProtos.SESchoolMode.newBuilder().setIsOn(bean.isOn)
                    .setStartTime(time(bean.startTime)).setEndTime(time(bean.endTime)).setWeekDays(bean.weekDays).build());
        }

        /**
         * wear SEScheduleReminder.SEList.
         */
        public static byte[] buildScheduleReminderCmd(int category, int command, SchedulerBean bean) {
            SettingMenuProtos.SEScheduleReminder.SEList.Builder builder = SettingMenuProtos.SEScheduleReminder.SEList.newBuilder()
                    .setIsOn(bean.isOn);
            for (SchedulerBean.ScheduleItem item : bean.list) {
                SettingMenuProtos.SEScheduleReminder.Builder reminder = SettingMenuProtos.SEScheduleReminder.newBuilder()
                        .setTime(dateTime(item.time));
                if (item.content != null) {
                    reminder.setContent(item.content);
                }
                builder.addList(reminder);
            }
            return frame(category, command, builder.build());
        }

        /**
         * wear SEPressureMode.
         */
        public static byte[] buildPressureMode(int category, int command, PressureModeBean bean) {
            return frame(category, command, SettingMenuProtos.SEPressureMode.newBuilder().setIsOn(bean.isOn)
                    .setFrequency(bean.frequency).build());
        }

        /**
         * wear SENotificationSettings; a null flag is sent as false.
         */
        public static byte[] buildNotificationSettings(int category, int command, NotificationSettingsBean bean) {
            return frame(category, command, SettingMenuProtos.SENotificationSettings.newBuilder()
                    .setIsOnlyLockedNotify(Boolean.TRUE.equals(bean.isOnlyLockedNotify))
                    .setNoticeNotLightUp(Boolean.TRUE.equals(bean.noticeNotLightUp)).build());
        }

        /**
         * wear SEContinuousBloodOxygenSettings.
         */
        public static byte[] continuousBloodOxygenCmd(int category, int command, ContinuousBloodOxygenSettingsBean bean) {
            return frame(category, command, SettingMenuProtos.SEContinuousBloodOxygenSettings.newBuilder().setMode(bean.mode)
                    .setFrequency(bean.frequency).setStartTime(time(bean.startTime)).setEndTime(time(bean.endTime)).build());
        }

        /**
         * wear SEContinuousBodyTemperature.
         */
        public static byte[] continuousTemperatureCmd(int category, int command, BodyTemperatureSettingBean bean) {
            return frame(category, command, SettingMenuProtos.SEContinuousBodyTemperature.newBuilder().setIsOn(bean.isOn)
                    .setFrequency(bean.frequency).build());
        }

        /**
         * wear SEFindWearSettings.
         */
        public static byte[] buildFindWearSettings(int category, int command, FindWearSettingsBean bean) {
            return frame(category, command, SettingMenuProtos.SEFindWearSettings.newBuilder().setRingMode(bean.ringMode)
                    .setVibrationMode(bean.vibrationMode).build());
        }

        /**
         * wear SEClassicBluetoothState.
         */
        public static byte[] classicBluetoothStateCmd(int category, int command, ClassicBluetoothStateBean bean) {
            return frame(category, command, SettingMenuProtos.SEClassicBluetoothState.newBuilder().setIsSwitch(bean.isSwitch)
                    .setIsConnect(bean.isConnect).build());
        }

        /**
         * wear SEBreathingLightSettings.
         */
        public static byte[] breathingLightSettingsCmd(int category, int command, BreathingLightSettingsBean bean) {
            return frame(category, command, SettingMenuProtos.SEBreathingLightSettings.newBuilder().setIsOn(bean.isOn)
                    .setLightMode(bean.lightMode).build());
        }

        /**
         * wear SERealTimeHeartRateSettings.
         */
        public static byte[] buildRealTimeHeartRateConfigCmd(int category, int command, RealTimeHeartRateConfigBean bean) {
            return frame(category, command, SettingMenuProtos.SERealTimeHeartRateSettings.newBuilder().setStatus(bean.status)
                    .setFrequency(bean.frequency).setOvertime(bean.overtime).build());
        }

        /**
         * wear SEEvDataInfo.
         */
        public static byte[] buildEvDataInfo(int category, int command, EvDataInfoBean bean) {
            SettingMenuProtos.SEEvDataInfo.Builder builder = SettingMenuProtos.SEEvDataInfo.newBuilder().setBattery(bean.battery)
                    .setMileage(bean.mileage).setChargeStatus(bean.chargeStatus);
            if (bean.carName != null) {
                builder.setCarName(bean.carName);
            }
            return frame(category, command, builder.build());
        }

        /**
         * wear SEEvRemindStatus.
         */
        public static byte[] buildEvRemindStatus(int category, int command, int status) {
            return frame(category, command, SettingMenuProtos.SEEvRemindStatus.newBuilder().setVehicleRemindValue(status).build());
        }

        /**
         * wear SEESIMBigdata.
         */
        public static byte[] buildEsimBigdataSettings(int category, int command, ESIMBigdataBean bean) {
            SettingMenuProtos.SEESIMBigdata.Builder builder = SettingMenuProtos.SEESIMBigdata.newBuilder().setType(bean.type);
            if (bean.data != null) {
                builder.setData(ByteString.copyFrom(bean.data));
            }
            return frame(category, command, builder.build());
        }

        /**
         * wear SEEventInfo.SEList.
         */
        public static byte[] buildEventInfoList(int category, int command, List<EventInfoBean> list) {
            SettingMenuProtos.SEEventInfo.SEList.Builder builder = SettingMenuProtos.SEEventInfo.SEList.newBuilder();
            for (EventInfoBean bean : list) {
                SettingMenuProtos.SEEventInfo.Builder info = SettingMenuProtos.SEEventInfo.newBuilder().setId(bean.id)
                        .setTime(dateTime(bean.time)).setIsEnable(bean.isEnable);
                if (bean.description != null) {
                    info.setDescription(bean.description);
                }
                builder.addList(info);
            }
            return frame(category, command, builder.build());
        }

        /**
         * wear SEExamData.SEList.
         */
        public static byte[] buildExamReminderSettings(int category, int command, List<ExamSettingsBean> list) {
            SettingMenuProtos.SEExamData.SEList.Builder builder = SettingMenuProtos.SEExamData.SEList.newBuilder();
            for (ExamSettingsBean bean : list) {
                SettingMenuProtos.SEExamSetting.Builder setting = SettingMenuProtos.SEExamSetting.newBuilder()
                        .setStartTime(dateTime(bean.startTime)).setDuration(bean.duration).setIsOn(bean.isOn);
                if (bean.name != null) {
                    setting.setName(bean.name);
                }
                builder.addList(SettingMenuProtos.SEExamData.newBuilder().setData(setting));
            }
            return frame(category, command, builder.build());
        }

        /**
         * wear SEClockInfo.SEList.
         */
        public static byte[] clockInfoListCmd(int category, int command, List<ClockInfoBean> list) {
            SettingMenuProtos.SEClockInfo.SEList.Builder builder = SettingMenuProtos.SEClockInfo.SEList.newBuilder();
            for (ClockInfoBean bean : list) {
                SettingMenuProtos.SEClockInfo.Builder info = SettingMenuProtos.SEClockInfo.newBuilder().setId(bean.id)
                        .setIsEnable(bean.isEnable).setTime(time(bean.time)).setWeekDays(bean.weekDays);
                if (bean.clockName != null) {
                    info.setClockName(bean.clockName);
                }
                builder.addList(info);
            }
            return frame(category, command, builder.build());
        }

        /**
         * wear SESystemTime.SEWorldClockInfo.SEList.
         */
        public static byte[] getWorldClockListCmd(int category, int command, List<WorldClockBean> list) {
            SystemTimeProtos.SEWorldClockInfo.SEList.Builder builder = SystemTimeProtos.SEWorldClockInfo.SEList.newBuilder();
            for (WorldClockBean bean : list) {
                SystemTimeProtos.SEWorldClockInfo.Builder info = SystemTimeProtos.SEWorldClockInfo.newBuilder().setCityId(bean.cityId)
                        .setOffset(bean.offset).setLatitude(bean.latitude).setLongitude(bean.longitude);
                if (bean.cityName != null) {
                    info.setCityName(bean.cityName);
                }
                builder.addList(info);
            }
            return frame(category, command, builder.build());
        }

        /**
         * wear SEStockSymbol.List.
         */
        public static byte[] buildStockSymbolOrderCmd(int category, int command, List<StockSymbolBean> list) {
            SettingMenuProtos.SEStockSymbol.List.Builder builder = SettingMenuProtos.SEStockSymbol.List.newBuilder();
            for (StockSymbolBean bean : list) {
                SettingMenuProtos.SEStockSymbol.Builder symbol = SettingMenuProtos.SEStockSymbol.newBuilder();
                if (bean.symbol != null) {
                    symbol.setSymbol(bean.symbol);
                }
                if (bean.name != null) {
                    symbol.setName(bean.name);
                }
                builder.addList(symbol);
            }
            return frame(category, command, builder.build());
        }

        /**
         * wear SEStockInfo.List.
         */
        public static byte[] stockInfoList(int category, int command, List<StockInfoBean> list) {
            SettingMenuProtos.SEStockInfo.List.Builder builder = SettingMenuProtos.SEStockInfo.List.newBuilder();
            for (StockInfoBean bean : list) {
                SettingMenuProtos.SEStockInfo.Builder info = SettingMenuProtos.SEStockInfo.newBuilder().setPrice(bean.price)
                        .setChange(bean.change).setChangeRate(bean.changeRate).setTimestamp(bean.timestamp);
                if (bean.symbol != null) {
                    info.setSymbol(bean.symbol);
                }
                if (bean.name != null) {
                    info.setName(bean.name);
                }
                builder.addList(info);
            }
            return frame(category, command, builder.build());
        }

        /**
         * wear SECallReminderSettings.
         */
        public static byte[] callModeSettingsCmd(int category, int command, int mode, int volume) {
            return frame(category, command, SettingMenuProtos.SECallReminderSettings.newBuilder().setMode(mode).setVolume(volume).build());
        }

        /**
         * wear SECustomizeSetting.
         */
        public static byte[] customizeSetCmd(int category, int command, int value) {
            return frame(category, command, SettingMenuProtos.SECustomizeSetting.newBuilder().setCustomizeLeftClickSettings(value).build());
        }

        /**
         * wear SEAutomaticMotionRecognition.
         */
        public static byte[] buildMotionRecognition(int category, int command, boolean isAutoRecognition, boolean isAutoPause) {
            return frame(category, command, SettingMenuProtos.SEAutomaticMotionRecognition.newBuilder()
                    .setSportStartSwitch(isAutoRecognition).setSportStopSwitch(isAutoPause).build());
        }

        /**
         * wear SEOverlayScreen.
         */
        public static byte[] buildOverlayScreen(int category, int command, boolean isOn) {
            return frame(category, command, SettingMenuProtos.SEOverlayScreen.newBuilder().setOn(isOn).build());
        }

        /**
         * wear SEPowerSaving.
         */
        public static byte[] buildPowerSaving(int category, int command, boolean isOn) {
            return frame(category, command, SettingMenuProtos.SEPowerSaving.newBuilder().setOn(isOn).build());
        }

        /**
         * wear SERapidEyeMovement.
         */
        public static byte[] buildRapidEyeMovementCmd(int category, int command, boolean isOn) {
            return frame(category, command, SettingMenuProtos.SERapidEyeMovement.newBuilder().setOn(isOn).build());
        }

        /**
         * sa_wear SEHeartRateMonitor (the Berry form; BerryParsing reads the same message back).
         */
        public static byte[] buildHeartRateMonitor(int category, int command, HeartRateMonitorBean bean) {
            return frame(category, command, com.zh.ble.sa_wear.protobuf.SettingMenuProtos.SEHeartRateMonitor.newBuilder()
                    .setModeValue(bean.mode).setFrequency(bean.frequency).setWarning(bean.isWarning)
                    .setWarningValue(bean.warningValue).setSportWarning(bean.isSportWarning)
                    .setSportWarningValue(bean.sportWarningValue).setContinuousHeartRateModeValue(bean.continuousHeartRateMode)
                    .setLowWarningValue(bean.lowWarningValue).build());
        }

        /**
         * sa_wear SEPhysiologicalCycle (with the ovulation fields).
         */
        public static byte[] buildPhysiologicalCycle(int category, int command, PhysiologicalCycleBean bean) {
            com.zh.ble.sa_wear.protobuf.SettingMenuProtos.SEPhysiologicalCycle.Builder builder =
                    com.zh.ble.sa_wear.protobuf.SettingMenuProtos.SEPhysiologicalCycle.newBuilder()
                            .setRemindSwitch(bean.remindSwitch).setPreset(bean.preset).setAdvanceDay(bean.advanceDay)
                            .setTotalCycleDay(bean.totalCycleDay).setPhysiologicalCycleDay(bean.physiologicalCycleDay)
                            .setPhysiologicalCycleSwitch(bean.physiologicalCycleSwitch)
                            .setOvulaPeriodAdvanceDay(bean.ovulationPeriodAdvanceDay)
                            .setOvulaDayAdvanceDay(bean.ovulationDayPeriodAdvanceDay);
            if (bean.physiologicalStartDate != null) {
                builder.setPhysiologicalStartDate(com.zh.ble.sa_wear.protobuf.CommonProtos.SETimeDate.newBuilder()
                        .setYear(bean.physiologicalStartDate.year).setMonth(bean.physiologicalStartDate.month)
                        .setDay(bean.physiologicalStartDate.day));
            }
            return frame(category, command, builder.build());
        }

        /**
         * wear SESystemTime: timestamp (ms), timeZoneOffset (minutes from UTC at that time) and,
         * when given, enableAmPm (the 12-hour flag).
         */
        public static byte[] buildTimeCmd(int category, int command, long timeMillis, Boolean enableAmPm) {
            SystemTimeProtos.SESystemTime.Builder builder = SystemTimeProtos.SESystemTime.newBuilder().setTimestamp(timeMillis)
                    .setTimeZoneOffset(TimeZone.getDefault().getOffset(timeMillis) / 60000);
            if (enableAmPm != null) {
                builder.setEnableAmPm(enableAmPm);
            }
            return frame(category, command, builder.build());
        }

        public static byte[] time(int category, int command, long timeMillis, Boolean enableAmPm) {
            return buildTimeCmd(category, command, timeMillis, enableAmPm);
        }

        private static UserProfilesProtos.SEUserProfile userProfile(UserInfo bean) {
            UserProfilesProtos.SEUserProfile.Builder builder = UserProfilesProtos.SEUserProfile.newBuilder().setAge(bean.age)
                    .setHeight(bean.height).setWeight(bean.weight).setSex(bean.sex).setBirthday(bean.birthday)
                    .setStepGoal(bean.stepGoal).setDistanceGoal(bean.distanceGoal).setCalGoal(bean.calGoal)
                    .setGoalSleepMinute(bean.goalSleepMinute).setAppWeatherSwitch(bean.appWeatherSwitch);
            if (bean.userSleepStartTime != null) {
                builder.setUserSleepStartTime(time(bean.userSleepStartTime));
            }
            if (bean.userSleepEndTime != null) {
                builder.setUserSleepEndTime(time(bean.userSleepEndTime));
            }
            return builder.build();
        }

        /**
         * wear SEUserProfile.
         */
        public static byte[] buildUserProfileCmd(int category, int command, UserInfo bean) {
            return frame(category, command, userProfile(bean));
        }

        /**
         * wear SEUserSettings: userProfile, distanceUnit, temperatureUnit.
         */
        public static byte[] buildUserInformationCmd(int category, int command, int distanceUnit, int temperatureUnit, UserInfo bean) {
            return frame(category, command, UserProfilesProtos.SEUserSettings.newBuilder().setUserProfile(userProfile(bean))
                    .setDistanceUnit(distanceUnit).setTemperatureUnit(temperatureUnit).build());
        }

        /**
         * wear SEGomoreAlldaySleep.
         */
        public static byte[] buildRingSleepConfigCmd(int category, int command, RingSleepConfigBean bean) {
            return frame(category, command, UserProfilesProtos.SEGomoreAlldaySleep.newBuilder().setIsOpen(bean.isOpen)
                    .setIsNapOpen(bean.isNapOpen).build());
        }

        /**
         * wear SEGomoreAutoActiveSport.
         */
        public static byte[] buildRingAutoActiveSportConfigCmd(int category, int command, RingAutoActiveSportConfigBean bean) {
            return frame(category, command, UserProfilesProtos.SEGomoreAutoActiveSport.newBuilder().setIsOpen(bean.isOpen)
                    .setSensitivity(bean.sensitivity).build());
        }

        /**
         * wear SEBluetoothNameSetting (bluetoothName).
         */
        public static byte[] buildBluetoothNameCmd(int category, int command, BluetoothNameSettingBean bean) {
            FactoryProtos.SEBluetoothNameSetting.Builder builder = FactoryProtos.SEBluetoothNameSetting.newBuilder();
            if (bean.bluetoothName != null) {
                builder.setBluetoothName(bean.bluetoothName);
            }
            return frame(category, command, builder.build());
        }

        // ---- widgets ----

        private static byte[] widgets(int category, int command, List<WidgetBean> list) {
            MicroFunctionProtos.SEWidget.SEList.Builder builder = MicroFunctionProtos.SEWidget.SEList.newBuilder();
            for (WidgetBean bean : list) {
                builder.addList(MicroFunctionProtos.SEWidget.newBuilder().setFunctionId(bean.functionId)
                        .setSortIndex(bean.sortIndex).setIsEnable(bean.isEnable));
            }
            return frame(category, command, builder.build());
        }

        /**
         * wear SEWidget.SEList, for every widget-like list below.
         */
        public static byte[] getWidgetListCmd(int category, int command, List<WidgetBean> list) {
            return widgets(category, command, list);
        }

        public static byte[] buildApplicationListCmd(int category, int command, List<WidgetBean> list) {
            return widgets(category, command, list);
        }

        public static byte[] buildQuickWidgetListCmd(int category, int command, List<WidgetBean> list) {
            return widgets(category, command, list);
        }

        public static byte[] buildSportTypeIconListCmd(int category, int command, List<WidgetBean> list) {
            return widgets(category, command, list);
        }

        public static byte[] buildSportTypeOtherListCmd(int category, int command, List<WidgetBean> list) {
            return widgets(category, command, list);
        }

        public static byte[] buildSportWidgetSortListCmd(int category, int command, List<WidgetBean> list) {
            return widgets(category, command, list);
        }

        // ---- contacts and notifications ----

        private static NotificationProtos.SEContacts contact(ContactBean bean) {
            NotificationProtos.SEContacts.Builder builder = NotificationProtos.SEContacts.newBuilder();
            if (bean.contacts_name != null) {
                builder.setContactsName(bean.contacts_name);
            }
            if (bean.contacts_number != null) {
                builder.setContactsNumber(bean.contacts_number);
            }
            return builder.build();
        }

        private static byte[] contacts(int category, int command, List<ContactBean> list) {
            NotificationProtos.SEContacts.SEList.Builder builder = NotificationProtos.SEContacts.SEList.newBuilder();
            for (ContactBean bean : list) {
                builder.addList(contact(bean));
            }
            return frame(category, command, builder.build());
        }

        /**
         * wear SEContacts.SEList.
         */
        public static byte[] contactListCmd(int category, int command, List<ContactBean> list) {
            return contacts(category, command, list);
        }

        public static byte[] collectContactListCmd(int category, int command, List<ContactBean> list) {
            return contacts(category, command, list);
        }

        /**
         * One batch of a long contact list: wear SEContactsCY_2 (maxCount, allCount, execute,
         * splitNum, data).
         */
        public static byte[] buildContactLotCmd(int category, int command, int max, List<ContactBean> list, int allNum, int execute, int splitNum) {
            NotificationProtos.SEContactsCY_2.Builder builder = NotificationProtos.SEContactsCY_2.newBuilder().setMaxCount(max)
                    .setAllCount(allNum).setExecute(execute).setSplitNum(splitNum);
            for (ContactBean bean : list) {
                builder.addData(contact(bean));
            }
            return frame(category, command, builder.build());
        }

        /**
         * wear SESOSContacts.
         */
        public static byte[] emergencyContactsCmd(int category, int command, EmergencyContactBean bean) {
            NotificationProtos.SESOSContacts.Builder builder = NotificationProtos.SESOSContacts.newBuilder().setSosSwitch(bean.sosSwitch)
                    .setMax(bean.max);
            for (ContactBean contact : bean.contactList) {
                builder.addContactList(contact(contact));
            }
            return frame(category, command, builder.build());
        }

        /**
         * wear SEContactsAvatarData.
         */
        public static byte[] buildFamilyContactData(int category, int command, FamilyContactListBean bean) {
            NotificationProtos.SEContactsAvatarData.Builder builder = NotificationProtos.SEContactsAvatarData.newBuilder()
                    .setSupportMax(bean.supportMax);
            for (FamilyContactListBean.FamilyContactBean contact : bean.list) {
                NotificationProtos.SEContactsAvatar.Builder avatar = NotificationProtos.SEContactsAvatar.newBuilder().setId(contact.id);
                if (contact.name != null) {
                    avatar.setName(contact.name);
                }
                if (contact.number != null) {
                    avatar.setNumber(contact.number);
                }
                if (contact.avatar != null) {
                    avatar.setAvatar(ByteString.copyFrom(contact.avatar));
                }
                builder.addList(avatar);
            }
            return frame(category, command, builder.build());
        }

        /**
         * wear SEGlodFriendContacts.SEList.
         */
        public static byte[] buildGlodFriendContacts(int category, int command, List<GlodFriendContactsBean> list) {
            NotificationProtos.SEGlodFriendContacts.SEList.Builder builder = NotificationProtos.SEGlodFriendContacts.SEList.newBuilder();
            for (GlodFriendContactsBean bean : list) {
                NotificationProtos.SEGlodFriendContacts.Builder contact = NotificationProtos.SEGlodFriendContacts.newBuilder()
                        .setCallContactsId(bean.callContactsId);
                if (bean.callContactsName != null) {
                    contact.setCallContactsName(bean.callContactsName);
                }
                builder.addList(contact);
            }
            return frame(category, command, builder.build());
        }

        /**
         * wear SEGlodFriendEmoji.
         */
        public static byte[] buildGlodFriendEmoji(int category, int command, GlodFriendEmojiBean bean) {
            return frame(category, command, NotificationProtos.SEGlodFriendEmoji.newBuilder().setCallContactsId(bean.callContactsId)
                    .setEmojiId(bean.emojiId).build());
        }

        public static byte[] buildGlodFriendEmojiRequest(int category, int command, GlodFriendEmojiBean bean) {
            return buildGlodFriendEmoji(category, command, bean);
        }

        private static byte[] quickReplies(int category, int command, List<String> list) {
            NotificationProtos.SEQuickReply.SEList.Builder builder = NotificationProtos.SEQuickReply.SEList.newBuilder();
            for (String text : list) {
                if (text != null) {
                    builder.addList(NotificationProtos.SEQuickReply.newBuilder().setText(text));
                }
            }
            return frame(category, command, builder.build());
        }

        /**
         * wear SEQuickReply.SEList.
         */
        public static byte[] shortReplyDataCmd(int category, int command, List<String> list) {
            return quickReplies(category, command, list);
        }

        public static byte[] whatsAppShortReplyDataCmd(int category, int command, List<String> list) {
            return quickReplies(category, command, list);
        }

        /**
         * sa_wear SEIOSNotification.SEList, as the caller built it.
         */
        public static byte[] buildIosNotificationListCmd(int category, int command,
                                                         com.zh.ble.sa_wear.protobuf.NotificationProtos.SEIOSNotification.SEList.Builder list) {
            return frame(category, command, list.build());
        }

        public static byte[] setIosNotificationListCmd(int category, int command,
                                                       com.zh.ble.sa_wear.protobuf.NotificationProtos.SEIOSNotification.SEList.Builder list) {
            return buildIosNotificationListCmd(category, command, list);
        }

        /**
         * Fields 1 appName, 2 packageName, 3 contentList (repeated), 4 notificationType.
         */
        public static byte[] buildSuperNotificationCmd(int category, int command, SuperNotificationBean bean) {
            return frame(category, command, new Fields().putString(bean.appName).putString(bean.packageName)
                    .putStrings(bean.contentList).putInt(bean.notificationType));
        }

        /**
         * sa_wear SEFavoriteContacts.SEList with the contacts to delete.
         */
        public static byte[] buildDeleteFavoriteCmd(int category, int command, List<FavoriteContactsBean.FavoriteContactBean> list) {
            com.zh.ble.sa_wear.protobuf.SettingMenuProtos.SEFavoriteContacts.SEList.Builder builder =
                    com.zh.ble.sa_wear.protobuf.SettingMenuProtos.SEFavoriteContacts.SEList.newBuilder();
            for (FavoriteContactsBean.FavoriteContactBean bean : list) {
                com.zh.ble.sa_wear.protobuf.SettingMenuProtos.SEFavoriteContacts.Builder contact =
                        com.zh.ble.sa_wear.protobuf.SettingMenuProtos.SEFavoriteContacts.newBuilder();
                if (bean.getName() != null) {
                    contact.setName(bean.getName());
                }
                if (bean.getPhoneNumber() != null) {
                    contact.setPhoneNumber(bean.getPhoneNumber());
                }
                if (bean.getImageMD5() != null) {
                    contact.setImageMD5(bean.getImageMD5());
                }
                builder.addList(contact);
            }
            return frame(category, command, builder.build());
        }

        // ---- weather, music, voice assistant ----

        /**
         * Fields 1 cityName, 2 timestamp, 3 forecasts (repeated; each 1 weatherId,
         * 2 lowTemperature, 3 highTemperature, 4 probabilityOfRainfall).
         */
        private static byte[] forecast(int category, int command, BerryForecastWeatherBean bean) {
            List<Fields> forecasts = new ArrayList<>();
            for (BerryForecastWeatherBean.Forecast forecast : bean.list) {
                forecasts.add(new Fields().putInt(forecast.weatherId).putInt(forecast.lowTemperature)
                        .putInt(forecast.highTemperature).putInt(forecast.probabilityOfRainfall));
            }
            return frame(category, command, new Fields().putString(bean.cityName).putInt(bean.timestamp).putFieldsList(forecasts));
        }

        public static byte[] buildDailyForecastWeatherCmd(int category, int command, BerryForecastWeatherBean bean) {
            return forecast(category, command, bean);
        }

        public static byte[] buildHourlyForecastWeatherCmd(int category, int command, BerryForecastWeatherBean bean) {
            return forecast(category, command, bean);
        }

        /**
         * Fields 1 cityName, 2 timestamp, 3 weatherId, 4 temperature, 5 humidity, 6 windSpeed,
         * 7 aqi.
         */
        public static byte[] buildLatestWeatherCmd(int category, int command, BerryLatestWeatherBean bean) {
            return frame(category, command, new Fields().putString(bean.cityName).putInt(bean.timestamp).putInt(bean.weatherId)
                    .putInt(bean.temperature).putInt(bean.humidity).putInt(bean.windSpeed).putInt(bean.aqi));
        }

        /**
         * wear SEMusicInfo.
         */
        public static byte[] musicInfo(int category, int command, MusicInfoBean bean) {
            MusicProtos.SEMusicInfo.Builder builder = MusicProtos.SEMusicInfo.newBuilder().setState(bean.state)
                    .setCurrentVolume(bean.currentVolume).setTotalVolume(bean.totalVolume).setTotalProgress(bean.totalProgress)
                    .setCurrentProgress(bean.currentProgress).setIsNewPermissionType(bean.isNewPermissionType);
            if (bean.songTitle != null) {
                builder.setSongTitle(bean.songTitle);
            }
            return frame(category, command, builder.build());
        }

        /**
         * wear SEAlexa with alexaStatus.
         */
        public static byte[] alexaStatus(int category, int command, int status) {
            return frame(category, command, MicroFunctionProtos.SEAlexa.newBuilder().setAlexaStatus(status).build());
        }

        /**
         * wear SEAlexa with text, headText, footText.
         */
        public static byte[] alexaText(int category, int command, String text, String headText, String footText) {
            MicroFunctionProtos.SEAlexa.Builder builder = MicroFunctionProtos.SEAlexa.newBuilder();
            if (text != null) {
                builder.setText(text);
            }
            if (headText != null) {
                builder.setHeadText(headText);
            }
            if (footText != null) {
                builder.setFootText(footText);
            }
            return frame(category, command, builder.build());
        }

        /**
         * wear SEAlexa with second, skillTitle, skillContent, skillType.
         */
        public static byte[] getAlexaSkillCmd(int category, int command, int second, AlexaBean bean) {
            MicroFunctionProtos.SEAlexa.Builder builder = MicroFunctionProtos.SEAlexa.newBuilder().setSecond(second)
                    .setSkillType(bean.type);
            if (bean.title != null) {
                builder.setSkillTitle(bean.title);
            }
            if (bean.content != null) {
                builder.setSkillContent(bean.content);
            }
            return frame(category, command, builder.build());
        }

        /**
         * Fields 1 actionType, 2 content.
         */
        public static byte[] buildAiActionCmd(int category, int command, AiActionBean bean) {
            return frame(category, command, new Fields().putInt(bean.getActionType()).putString(bean.getContent()));
        }

        /**
         * Fields 1 question, 2 answer, 3 timestamp.
         */
        public static byte[] buildAiHistoryUiCmd(int category, int command, AiHistoryUiBean bean) {
            return frame(category, command, new Fields().putString(bean.getQuestion()).putString(bean.getAnswer())
                    .putInt(bean.getTimestamp()));
        }

        /**
         * Fields 1 functionId, 2 functionName.
         */
        public static byte[] buildAiOpenFunctionCmd(int category, int command, AiOpenFunctionBean bean) {
            return frame(category, command, new Fields().putInt(bean.getFunctionId()).putString(bean.getFunctionName()));
        }

        /**
         * Fields 1 scenario, 2 toggleStatus, 3 actionTime (wear SEDateTime).
         */
        public static byte[] buildAiToggleCmd(int category, int command, AiToggleBean bean) {
            Fields fields = new Fields().putInt(bean.getScenario()).putBool(bean.isToggleStatus());
            fields.putBytes(bean.getActionTime() == null ? null : dateTime(bean.getActionTime()).toByteArray());
            return frame(category, command, fields);
        }

        /**
         * Fields 1 viewType, 2 title, 3 content.
         */
        public static byte[] buildAiViewUiCmd(int category, int command, AiViewUiBean bean) {
            return frame(category, command, new Fields().putInt(bean.getViewType()).putString(bean.getTitle())
                    .putString(bean.getContent()));
        }

        // ---- watch faces and files ----

        /**
         * Fields 1 id, 2 setCurrent, 3 style, 4 backgroundImageMD5, 5 backgroundImageSize,
         * 6 backgroundImageMD5s (repeated), 7 backgroundImageSizes (repeated), 8 imageSwitchStyle.
         */
        public static byte[] buildAlbumEditCmd(int category, int command, BerryAlbumWatchFaceEditRequestBean bean) {
            return frame(category, command, new Fields().putString(bean.getId()).putBool(bean.isSetCurrent()).putString(bean.getStyle())
                    .putString(bean.getBackgroundImageMD5()).putInt(bean.getBackgroundImageSize())
                    .putStrings(bean.getBackgroundImageMD5s()).putInts(bean.getBackgroundImageSizes())
                    .putInt(bean.getImageSwitchStyle()));
        }

        /**
         * Fields 1 mapName, 2 mapSize.
         */
        public static byte[] buildDeleteOfflineMapCmd(int category, int command, BerryOfflineMapBean.MapInfo mapInfo) {
            return frame(category, command, new Fields().putString(mapInfo.mapName).putInt(mapInfo.mapSize));
        }

        // ---- Berry extras ----

        /**
         * Field 1, repeated: each card as fields 1 themeId, 2 topicId.
         */
        public static byte[] buildDelFlashCardCmd(int category, int command, List<FlashCardIdsBean.FlashCardIdBean> list) {
            List<Fields> cards = new ArrayList<>();
            for (FlashCardIdsBean.FlashCardIdBean bean : list) {
                cards.add(new Fields().putInt(bean.themeId).putInt(bean.topicId));
            }
            return frame(category, command, new Fields().putFieldsList(cards));
        }

        /**
         * Fields 1 challengeId, 2 title, 3 target, 4 progress.
         */
        public static byte[] buildChallengeInfoCmd(int category, int command, ChallengeInfoBean bean) {
            return frame(category, command, new Fields().putInt(bean.getChallengeId()).putString(bean.getTitle())
                    .putInt(bean.getTarget()).putInt(bean.getProgress()));
        }

        /**
         * Fields 1 name, 2 age, 3 sex, 4 grade.
         */
        public static byte[] childrenInfoCmd(int category, int command, ChildrenInfoBean bean) {
            return frame(category, command, new Fields().putString(bean.getName()).putInt(bean.getAge()).putInt(bean.getSex())
                    .putInt(bean.getGrade()));
        }

        /**
         * Fields 1 total, 2 today.
         */
        public static byte[] earningsInfoCmd(int category, int command, EarningsInfoBean bean) {
            return frame(category, command, new Fields().putInt(bean.getTotal()).putInt(bean.getToday()));
        }

        /**
         * Fields 1 taskId, 2 price.
         */
        public static byte[] earningsPriceCmd(int category, int command, EarningsPriceBean bean) {
            return frame(category, command, new Fields().putInt(bean.getTaskId()).putInt(bean.getPrice()));
        }

        /**
         * Field 1, repeated: each medal as fields 1 medalId, 2 name, 3 timestamp.
         */
        public static byte[] buildMedalInfo(int category, int command, List<MedalInfoBean> list) {
            List<Fields> medals = new ArrayList<>();
            for (MedalInfoBean bean : list) {
                medals.add(new Fields().putInt(bean.getMedalId()).putString(bean.getName()).putInt(bean.getTimestamp()));
            }
            return frame(category, command, new Fields().putFieldsList(medals));
        }

        /**
         * Fields 1 title, 2 content.
         */
        public static byte[] buildMorningPost(int category, int command, MorningPostBean bean) {
            return frame(category, command, new Fields().putString(bean.getTitle()).putString(bean.getContent()));
        }

        /**
         * Fields 1 deviceId, 2 devices (repeated; each 1 deviceId, 2 deviceName).
         */
        public static byte[] buildTvDeviceListCmd(int category, int command, TvDeviceBean bean) {
            List<Fields> devices = new ArrayList<>();
            if (bean.getDeviceList() != null) {
                for (TvDeviceBean.TvDeviceInfoBean device : bean.getDeviceList()) {
                    devices.add(new Fields().putString(device.getDeviceId()).putString(device.getDeviceName()));
                }
            }
            return frame(category, command, new Fields().putString(bean.getDeviceId()).putFieldsList(devices));
        }

        /**
         * Fields 1 name, 2 balance, 3 target.
         */
        public static byte[] getVaultInfoCmd(int category, int command, VaultInfoBean bean) {
            return frame(category, command, new Fields().putString(bean.getName()).putInt(bean.getBalance()).putInt(bean.getTarget()));
        }

        /**
         * Fields 1 messageId, 2 data.
         */
        public static byte[] buildWearSocketMessageCmd(int category, int command, WearSocketMessageData bean) {
            return frame(category, command, new Fields().putInt(bean.getMessageId()).putString(bean.getData()));
        }

        public static byte[] buildSocketMessageCmd(int category, int command, WearSocketMessageData bean) {
            return buildWearSocketMessageCmd(category, command, bean);
        }

        /**
         * Fields 1 messageId, 2 code, 3 data.
         */
        public static byte[] buildWearSocketRespCmd(int category, int command, WearSocketResp bean) {
            return frame(category, command, new Fields().putInt(bean.getMessageId()).putInt(bean.getCode()).putString(bean.getData()));
        }
    }
}
