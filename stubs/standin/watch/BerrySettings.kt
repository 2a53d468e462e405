/*
 * Stand-in for the watch (a device this machine lacks), Berry side: the settings a Berry watch
 * keeps. A set command stores the message it carries; the matching get command answers with an
 * SEWear frame of the get's function id holding the stored message in the field BleParsing reads
 * (the watch's own card, application and sport lists, else plain defaults, before the first set).
 */
package standin.watch

import com.google.protobuf.Descriptors.FieldDescriptor
import com.zh.ble.wear.protobuf.MicroFunctionProtos
import com.zh.ble.wear.protobuf.WearProtos
import java.util.concurrent.ConcurrentHashMap

internal class BerrySettings {

    /**
     * One setting: the SEWear ids of its get and set answers and where its value sits in SEWear
     * (area message, field). A null area is a Berry message the SDK reads as it is (no SEWear).
     */
    class Slot(val getId: Int, val setId: Int, val area: String?, val field: String?)

    private val byGet = HashMap<Int, Slot>()
    private val bySet = HashMap<Int, Slot>()
    private val values = ConcurrentHashMap<Slot, ByteArray>()

    init {
        // get category/command, set category/command, get id, set id, area, field
        slot(11, 0, 11, 1, 208, 209, "settingMenu", "wristScreen")
        slot(11, 3, 11, 4, 211, 212, "settingMenu", "eventInfoList")
        slot(11, 6, 11, 7, 214, 215, null, null) // sa_wear SEHeartRateMonitor
        slot(11, 9, 11, 10, 217, 218, "settingMenu", "sedentaryReminder")
        slot(11, 12, 11, 13, 220, 221, "settingMenu", "clockInfoList")
        slot(11, 15, 11, 16, 223, 224, "settingMenu", "medicationReminder")
        slot(11, 18, 11, 19, 226, 227, "settingMenu", "drinkWaterReminder")
        slot(11, 21, 11, 22, 229, 230, "settingMenu", "doNotDisturbMode")
        slot(11, 24, 11, 25, 232, 233, "settingMenu", "vibrationIntensityMode")
        slot(11, 27, 11, 28, 235, 236, "settingMenu", "powerSaving")
        slot(11, 30, 11, 31, 238, 239, "settingMenu", "overlayScreen")
        slot(11, 33, 11, 34, 241, 242, "settingMenu", "informationScreenDisplay")
        slot(11, 36, 11, 37, 244, 245, null, null) // sa_wear SEPhysiologicalCycle
        slot(11, 39, 11, 40, 247, 248, "settingMenu", "screenSetting")
        slot(11, 43, 11, 44, 251, 252, "settingMenu", "rapidEyeMovement")
        slot(11, 46, 11, 47, 254, 255, "settingMenu", "automaticMotionRecognition")
        slot(11, 55, 11, 56, 471, 472, "settingMenu", "haveMealsReminder")
        slot(11, 58, 11, 59, 474, 475, "settingMenu", "washHandReminder")
        slot(11, 61, 11, 62, 477, 478, "settingMenu", "continuousBodyTemperature")
        slot(11, 64, 11, 65, 480, 481, "settingMenu", "classicBluetoothState")
        slot(11, 67, 11, 68, 483, 484, "settingMenu", "schoolMode")
        slot(11, 70, 11, 71, 486, 487, "settingMenu", "scheduleReminderList")
        slot(11, 73, 11, 74, 489, 490, "settingMenu", "sleepMode")
        slot(11, 76, 11, 77, 492, 493, "settingMenu", "pressureMode")
        slot(11, 79, 11, 80, 495, 496, "settingMenu", "notificationSettings")
        slot(11, 82, 11, 83, 498, 499, "settingMenu", "continuousBloodOxygenSetting")
        slot(11, 85, 11, 86, 501, 502, "settingMenu", "findWearSetting")
        slot(11, 88, 11, 89, 504, 505, "settingMenu", "examDataList")
        slot(11, 91, 11, 92, 507, 508, "settingMenu", "callReminderSetting")
        slot(11, 94, 11, 95, 510, 511, "settingMenu", "sleepReminderSetting")
        slot(11, 100, 11, 101, 724, 725, "settingMenu", "customizesetting")
        slot(11, 103, 11, 104, 727, 728, "settingMenu", "vibrationIntensityTime")
        slot(11, 106, 11, 107, 730, 731, "settingMenu", "realTimeHeartRateSettings")
        slot(11, 110, 11, 111, 734, 735, "settingMenu", "breathingLightSettings")
        slot(11, 116, null, null, 740, 0, "settingMenu", "esimEid")
        slot(null, null, 11, 117, 0, 741, "settingMenu", "esimBigdata")
        slot(11, 118, null, null, 742, 0, "settingMenu", "esimCommonDataSettings")
        slot(11, 129, 11, 130, 747, 748, "settingMenu", "evDataInfoSt")
        slot(11, 131, 11, 132, 749, 750, "settingMenu", "evRemindStatusSt")
        slot(3, 2, 3, 3, 50, 51, "systemTime", "worldClockInfoList")
        slot(4, 6, 4, 4, 70, 68, "userSettings", "userProfile")
        slot(4, 8, 4, 7, 72, 71, "userSettings", "userGomoreAlldaySleep")
        slot(4, 10, 4, 9, 320, 73, "userSettings", "userGomoreAutoActiveSport")
        slot(5, 0, null, null, 96, 0, "sporting", "sportStatus")
        slot(5, 13, 5, 12, 356, 355, "sporting", "ringSportParamData")
        slot(5, 20, null, null, 110, 0, "sporting", "autoSportDataList")
        slot(8, 7, 8, 6, 167, 166, "microFunction", "widgetList")
        slot(8, 9, 8, 8, 169, 168, "microFunction", "applicationList")
        slot(8, 12, 8, 11, 172, 171, "microFunction", "quickWidgetList")
        slot(8, 14, 8, 13, 174, 173, "microFunction", "sportIconList")
        slot(8, 16, 8, 15, 416, 175, "microFunction", "sportOtherList")
        slot(8, 18, 8, 17, 418, 417, "microFunction", "sportIconInfowearList")
        slot(9, 1, 9, 0, 0, 0, null, null) // sa_wear SEIOSNotification.SEList
        slot(9, 5, 9, 6, 181, 182, "notification", "quickReplyList")
        slot(9, 8, 9, 9, 184, 185, "notification", "contactsList")
        slot(9, 10, 9, 11, 186, 187, "notification", "collectionContactsList")
        slot(9, 12, 9, 13, 188, 189, "notification", "sosContacts")
        slot(9, 18, 9, 19, 434, 435, "notification", "contactAvatarData")
        slot(9, 20, null, null, 436, 0, "notification", "contactsAvatarList")
        slot(9, 21, 9, 22, 437, 438, "notification", "glodFriendContacts")
        slot(null, null, 9, 24, 0, 440, "notification", "glodFriendEmoji")
        slot(null, null, 10, 3, 0, 195, "music", "musicInfo")
        slot(12, 7, 12, 6, 4104, 4103, "factory", "bluetoothNameSetting")
        // the watch's own lists before the phone sets any: its cards and applications, all shown,
        // and its sports (numbered as the sport types), of which the first four are offered
        put(key(8, 7), widgets((1..4).map { it to true }))
        put(key(8, 9), widgets((1..6).map { it to true }))
        put(key(8, 18), widgets((1..8).map { it to (it <= 4) }))
    }

    private fun widgets(entries: List<Pair<Int, Boolean>>): ByteArray {
        val list = MicroFunctionProtos.SEWidget.SEList.newBuilder()
        entries.forEachIndexed { index, (id, enabled) ->
            list.addList(MicroFunctionProtos.SEWidget.newBuilder().setFunctionId(id).setSortIndex(index).setIsEnable(enabled))
        }
        return list.build().toByteArray()
    }

    private fun slot(getCategory: Int?, getCommand: Int?, setCategory: Int?, setCommand: Int?, getId: Int, setId: Int, area: String?, field: String?) {
        val slot = Slot(getId, setId, area, field)
        if (getCategory != null && getCommand != null) {
            byGet[key(getCategory, getCommand)] = slot
        }
        if (setCategory != null && setCommand != null) {
            bySet[key(setCategory, setCommand)] = slot
        }
    }

    fun isGet(key: Int) = byGet.containsKey(key)

    fun isSet(key: Int) = bySet.containsKey(key)

    /** Stores what a set command carries; the answer's data (SEWear of the set id with the value). */
    fun set(key: Int, payload: ByteArray): ByteArray {
        val slot = bySet.getValue(key)
        values[slot] = payload
        return if (slot.area == null) ByteArray(0) else wear(slot.setId, slot, payload)
    }

    /** The answer's data to a get command. */
    fun get(key: Int): ByteArray {
        val slot = byGet.getValue(key)
        val value = values[slot] ?: ByteArray(0)
        return if (slot.area == null) value else wear(slot.getId, slot, value)
    }

    /** The stored message of the setting a get command reads, empty before the first set. */
    fun value(getKey: Int): ByteArray = values[byGet.getValue(getKey)] ?: ByteArray(0)

    /** Replaces the stored message of the setting a get command reads. */
    fun put(getKey: Int, payload: ByteArray) {
        values[byGet.getValue(getKey)] = payload
    }

    /** Every setting set so far, for the watch's state log. */
    fun describe(): String = values.entries.joinToString("\n") { (slot, value) ->
        "${slot.field ?: "sa:" + slot.getId} = ${value.size} bytes"
    }

    companion object {
        /**
         * SEWear{id, area{field: value}}: a message field takes the stored message, a scalar or
         * enum field takes argument 1 of the stored command.
         */
        fun wear(id: Int, slot: Slot, value: ByteArray): ByteArray = wear(id, slot.area!!, slot.field!!, value)

        fun wear(id: Int, area: String, field: String, value: ByteArray): ByteArray {
            val wear = WearProtos.SEWear.newBuilder().setId(id)
            val areaField = WearProtos.SEWear.getDescriptor().findFieldByName(area)
            val areaBuilder = wear.newBuilderForField(areaField)
            val target = areaField.messageType.findFieldByName(field)
            val args = Args(if (target.javaType == FieldDescriptor.JavaType.MESSAGE) ByteArray(0) else value)
            val content: Any = when (target.javaType) {
                FieldDescriptor.JavaType.MESSAGE -> areaBuilder.newBuilderForField(target).mergeFrom(value).build()
                FieldDescriptor.JavaType.ENUM -> target.enumType.findValueByNumberCreatingIfUnknown(args.int(1))
                FieldDescriptor.JavaType.INT -> args.int(1)
                FieldDescriptor.JavaType.LONG -> args.long(1)
                FieldDescriptor.JavaType.BOOLEAN -> args.bool(1)
                FieldDescriptor.JavaType.FLOAT -> args.float(1)
                FieldDescriptor.JavaType.STRING -> args.string(1)
                else -> throw IllegalArgumentException("$area.$field")
            }
            areaBuilder.setField(target, content)
            wear.setField(areaField, areaBuilder.build())
            return wear.build().toByteArray()
        }

        /** SEWear with only the function id. */
        fun wear(id: Int): ByteArray = WearProtos.SEWear.newBuilder().setId(id).build().toByteArray()
    }
}
