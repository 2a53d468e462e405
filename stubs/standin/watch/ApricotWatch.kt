/*
 * Stand-in for the watch's side of the Apricot protocol (part of the simulated watch, see
 * SimulatedWatch): not the watch's firmware, but a watch that keeps the state the phone sets and
 * answers every command of the SDK's CommandBuilder in the SEWear frames BleParsing reads.
 *
 * Link framing, both ways: 1 byte type (1 = SEWear frame, 2 = large-file piece), 4 bytes length
 * (high byte first), the bytes. A large-file piece is 1 byte type-name length, the type name
 * ("ota", "lto", "watch", ...), 2 bytes piece index, 2 bytes piece count, then the data.
 *
 * Each command is answered with its own id and an error code. A SET_x command stores its payload
 * and the matching GET_x returns it; before the first set a get returns the watch's own lists (its
 * cards, applications and sports) or else an empty payload, which the SDK reads as plain defaults. Binding keeps the bound user's id; the records of WatchRecords are
 * listed, sent and dropped once confirmed; large files are put together piece by piece.
 */
package standin.watch

import android.os.Handler
import android.os.Looper
import com.google.protobuf.ByteString
import com.zh.ble.wear.protobuf.BindAccountProtos
import com.zh.ble.wear.protobuf.CommonProtos.SEErrorCode
import com.zh.ble.wear.protobuf.DeviceProtos
import com.zh.ble.wear.protobuf.EcgProtos
import com.zh.ble.wear.protobuf.FactoryProtos
import com.zh.ble.wear.protobuf.FitnessProtos
import com.zh.ble.wear.protobuf.LargeFileProtos
import com.zh.ble.wear.protobuf.MicroFunctionProtos
import com.zh.ble.wear.protobuf.MusicProtos
import com.zh.ble.wear.protobuf.NotificationProtos
import com.zh.ble.wear.protobuf.SettingMenuProtos
import com.zh.ble.wear.protobuf.SportingProtos
import com.zh.ble.wear.protobuf.UserProfilesProtos
import com.zh.ble.wear.protobuf.WatchFaceProtos
import com.zh.ble.wear.protobuf.WearProtos.SEWear
import com.zh.ble.wear.protobuf.WearProtos.SEWear.SEFunctionId
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId

class ApricotWatch(
    val name: String,
    val mac: String,
    /** Product number, reported as the equipment and device number. */
    val deviceType: String,
    private val send: (ByteArray) -> Unit,
    /** Ends the link; off: the watch shut down. */
    private val dropLink: (off: Boolean) -> Unit,
    /** Today is recorded up to this time. */
    worn: LocalDateTime = LocalDateTime.now(),
) {
    private companion object {
        const val LINK_FRAME = 1
        const val LINK_FILE_PIECE = 2
        const val MTU = 247
        const val CONTACTS_MAX = 200
        const val SOS_CONTACTS_MAX = 3
        const val CLOCKS_MAX = 10
        const val EVENTS_MAX = 10
        const val DIY_FACE_PREFIX = "diy"
        /** How many watch faces the watch has room for. */
        const val FACE_SLOTS = 4
        /** How long the watch rings to be found. */
        const val RING_MILLIS = 30_000L
    }

    private val handler = Handler(Looper.getMainLooper())
    private val zone: ZoneId = ZoneId.systemDefault()

    // ---- identity and power ----
    var firmwareVersion = "1.0.0"
        private set
    val hardwareVersion = "1.0"
    val serialNumber = "SN" + mac.replace(":", "")
    var battery = 80
    var charging = false

    // ---- binding: the user the watch belongs to (set by a test for a watch of another user) ----
    var boundUserId: String? = null
    /** The wearer accepted a bind request on the watch; the app's result is still to come. */
    private var bindAccepted = false

    // ---- settings: the payload of the last SET_x, by the id of GET_x ----
    val settings = HashMap<Int, SEWear>()
    var timeOffsetMillis = 0L
        private set
    var is24Hour = true
        private set

    // ---- what the phone sent for the wearer to see ----
    val notifications = mutableListOf<SEWear>()
    var callState: NotificationProtos.SECallState = NotificationProtos.SECallState.CALL_HANG_UP
        private set
    var weather: SEWear? = null
        private set
    var weatherPerHour: SEWear? = null
        private set
    var pressure = 0f
        private set
    var music: MusicProtos.SEMusicInfo? = null
        private set
    var alexa: MicroFunctionProtos.SEAlexa? = null
        private set
    var phoneSportData: SportingProtos.SEPhoneSportData? = null
        private set
    var photographMode: MicroFunctionProtos.SEPhotographMode? = null
        private set
    /** The watch rings so the wearer finds it, until its ring ends. */
    var findingWear = false
        private set

    // ---- contacts sent in batches (CY_2) ----
    val contactLot = mutableListOf<NotificationProtos.SEContacts>()

    // ---- watch faces ----
    class Face(val id: String, var config: WatchFaceProtos.SEWatchFaceConfig? = null)

    val faces = mutableListOf(Face("1"), Face("2"))
    var currentFace = "1"
        private set
    private var faceToInstall: WatchFaceProtos.SEWatchFaceInstallInfo? = null

    // ---- large files ----
    /** Files received whole, by type ("ota", "lto", "watch", ...). */
    val files = HashMap<String, ByteArray>()
    private class Incoming(val type: String, val count: Int) {
        val pieces = HashMap<Int, ByteArray>()
        fun next() = (0 until count).firstOrNull { it !in pieces } ?: count
    }
    private var incoming: Incoming? = null
    private var otaVersion = ""

    // ---- records and measurements ----
    val records = WatchRecords(zone).apply {
        recordDay(LocalDate.now(zone).minusDays(1))
        recordDay(worn.toLocalDate(), worn)
    }
    var sportStatus: SportingProtos.SESportStatus = SportingProtos.SESportStatus.getDefaultInstance()
    private var ecgSamples: MutableList<Int>? = null
    private var ecgStart: LocalDateTime? = null
    private var measuring: Int? = null
    private var realTimeData = false
    private var lastDisconnect: Pair<Int, Long>? = null

    /** What happened on the watch, one line each: the firmware log it uploads. */
    val log = StringBuilder()

    private fun note(event: String) {
        log.append(Instant.ofEpochMilli(now())).append(' ').append(event).append('\n')
    }

    private fun now() = System.currentTimeMillis() + timeOffsetMillis

    init {
        note("power on, firmware $firmwareVersion")
    }

    // ---- link ----

    private val receivedFrame = ByteArrayOutputStream()
    private var receivedType = 0
    private var receivedLength = -1

    /** Bytes the phone wrote: link frames, maybe split over several writes. */
    fun onWrite(bytes: ByteArray) {
        var offset = 0
        while (offset < bytes.size) {
            if (receivedLength < 0) {
                if (bytes.size - offset < 5) return
                receivedType = bytes[offset].toInt() and 0xff
                receivedLength = ByteBuffer.wrap(bytes, offset + 1, 4).int
                receivedFrame.reset()
                offset += 5
            }
            val take = minOf(receivedLength - receivedFrame.size(), bytes.size - offset)
            receivedFrame.write(bytes, offset, take)
            offset += take
            if (receivedFrame.size() == receivedLength) {
                val frame = receivedFrame.toByteArray()
                receivedLength = -1
                when (receivedType) {
                    LINK_FRAME -> onCommand(SEWear.parseFrom(frame))
                    LINK_FILE_PIECE -> onFilePiece(frame)
                }
            }
        }
    }

    /** The link ended (reason 1: by the phone, 2: by the watch): what ran stops, the reason is kept. */
    fun onLinkDown(reason: Int) {
        lastDisconnect = reason to now()
        stopEcg(false)
        measuring = null
        realTimeData = false
        handler.removeCallbacksAndMessages(null)
        receivedLength = -1
        note("link down, reason $reason")
    }

    private fun frame(wear: SEWear) {
        val bytes = wear.toByteArray()
        send(ByteBuffer.allocate(5 + bytes.size).put(LINK_FRAME.toByte()).putInt(bytes.size).put(bytes).array())
    }

    private fun reply(id: Int, error: SEErrorCode = SEErrorCode.NO_ERROR, payload: SEWear.Builder.() -> Unit = {}) {
        frame(SEWear.newBuilder().setId(id).setErrorCode(error).apply(payload).build())
    }

    private fun later(millis: Long, action: () -> Unit) {
        handler.postDelayed(action, millis)
    }

    // ---- commands ----

    private fun onCommand(wear: SEWear) {
        val id = wear.id
        when (id) {
            0 -> onLinkUp()
            16 -> reply(id) { bindAccount = BindAccountProtos.SEBindAccount.newBuilder().setRequestBindingStatus(boundUserId != null).build() }
            17 -> bindCheck(id)
            18 -> bindResult(id, wear.bindAccount.bindResult)
            19 -> reply(id) {
                bindAccount = BindAccountProtos.SEBindAccount.newBuilder()
                    .setVerifyResult(BindAccountProtos.SEVerifyResult.newBuilder().setVerifyResultType(boundUserId != null && boundUserId == wear.bindAccount.userId))
                    .build()
            }
            20 -> reply(id)
            23, 28 -> unbind(id)
            24, 4102 -> restart(id)
            26, 4113 -> restart(id, off = true)
            4101, 4105, 4106 -> factoryReset(id)
            25 -> reply(id) {
                bindAccount = BindAccountProtos.SEBindAccount.newBuilder().setClassicBluetoothStatus(
                    BindAccountProtos.SEClassicBluetoothStatus.newBuilder()
                        .setConnected(stored(480).settingMenu.classicBluetoothState.isConnect).setMac(mac).setName(name)
                ).build()
            }
            32 -> reply(id) { device = DeviceProtos.SEDevice.newBuilder().setDeviceInfo(deviceInfo()).build() }
            33 -> reply(id) { device = DeviceProtos.SEDevice.newBuilder().setDeviceBatteryStatus(batteryStatus()).build() }
            34 -> reply(id) {
                val info = DeviceProtos.SEDeviceInfo.newBuilder().setMac(mac)
                lastDisconnect?.let { (reason, time) -> info.setLastDisconnectReason(reason).setLastDisconnectTimestamp(time / 1000) }
                device = DeviceProtos.SEDevice.newBuilder().setDeviceInfo(info).build()
            }
            36 -> reply(id) {
                device = DeviceProtos.SEDevice.newBuilder().setMptPowerLogList(
                    DeviceProtos.SEMptPowerLog.List.newBuilder().addList(
                        DeviceProtos.SEMptPowerLog.newBuilder().setTimestamp(now() / 1000).setCapacity(battery).setEvent(if (charging) 1 else 0)
                    )
                ).build()
            }
            48 -> {
                timeOffsetMillis = wear.systemTime.timestamp - System.currentTimeMillis()
                if (wear.systemTime.hasEnableAmPm()) is24Hour = !wear.systemTime.enableAmPm
                reply(id)
            }
            49 -> {
                is24Hour = wear.systemTime.is24Hour
                reply(id)
            }
            64 -> {
                selectedLanguage = wear.userSettings.languageId
                reply(id)
            }
            65 -> reply(id) { userSettings = UserProfilesProtos.SEUserSettings.newBuilder().setLanguageDetailed(languages()).build() }
            66, 67, 68, 69 -> {
                val user = wear.userSettings
                if (id == 66 || id == 69) distanceUnit = user.distanceUnit
                if (id == 67 || id == 69) temperatureUnit = user.temperatureUnit
                if (id == 68 || id == 69) store(70, wear)
                reply(id)
            }
            80 -> reply(id) { watchFace = WatchFaceProtos.SEWatchFace.newBuilder().setWatchFaceList(faceList()).build() }
            81 -> {
                val face = faces.find { it.id == wear.watchFace.watchFaceId }
                if (face != null) currentFace = face.id
                reply(id, if (face != null) SEErrorCode.NO_ERROR else SEErrorCode.PARAM_ERROR)
            }
            82 -> deleteFace(id, wear.watchFace.watchFaceId)
            83 -> prepareFace(id, wear.watchFace.installInfo)
            85 -> reply(id) {
                val face = faces.find { it.id == wear.watchFace.watchFaceId }
                watchFace = WatchFaceProtos.SEWatchFace.newBuilder()
                    .setWatchFaceConfig(face?.config ?: WatchFaceProtos.SEWatchFaceConfig.newBuilder().setId(wear.watchFace.watchFaceId).build()).build()
            }
            86 -> {
                val config = wear.watchFace.watchFaceConfig
                val face = faces.find { it.id == config.id }
                face?.config = config
                reply(id, if (face != null) SEErrorCode.NO_ERROR else SEErrorCode.PARAM_ERROR)
            }
            96 -> reply(id) { sporting = SportingProtos.SESporting.newBuilder().setSportStatus(sportStatus).build() }
            97 -> sportResponse(id, wear.sporting.sportResponse)
            98 -> {
                phoneSportData = wear.sporting.phoneSportData
                reply(id)
            }
            100 -> if (wear.ecg.command == 1) startEcg(id) else {
                reply(id) { ecg = EcgProtos.SEEcg.newBuilder().setCommand(0).build() }
                stopEcg(true)
            }
            105, 358 -> startMeasuring(id, wear.sporting.appMessageType)
            109, 362 -> {
                measuring = null
                reply(id)
            }
            112 -> listRecords(id, wear.fitness.daysAgo)
            113 -> sendRecord(id, wear.fitness.fitnessTypeId)
            115 -> {
                records.daily.removeAll { it.fitnessTypeId == wear.fitness.fitnessTypeId }
                reply(id)
            }
            117 -> reply(id) {
                fitness = FitnessProtos.SEFitness.newBuilder()
                    .setSportIds(ByteString.copyFrom(records.sports.fold(ByteArray(0)) { ids, sport -> ids + sport.id })).build()
            }
            118 -> {
                // A sport comes back as a GET_FITNESS_DATA record of type 32
                val sport = records.sports.find { it.id.contentEquals(wear.fitness.sportIds.toByteArray()) }
                if (sport == null) reply(id, SEErrorCode.PARAM_ERROR)
                else reply(113) { fitness = FitnessProtos.SEFitness.newBuilder().setFitnessData(sport.data).build() }
            }
            119 -> {
                records.sports.removeAll { it.id.contentEquals(wear.fitness.sportIds.toByteArray()) }
                reply(id)
            }
            128 -> {
                weatherPerHour = wear
                reply(id)
            }
            129 -> {
                weather = wear
                reply(id)
            }
            131 -> {
                pressure = wear.weather.pressure
                reply(id)
            }
            144 -> prepareFile(id, wear.largeFile.prepareOta)
            147 -> reply(id) { largeFile = LargeFileProtos.SELargeFile.newBuilder().setAgpsState("lto" !in files).build() }
            161 -> {
                findingWear = true
                note("find wear")
                reply(id)
                // the ring ends by itself, whether the link stays or not
                Handler(Looper.getMainLooper()).postDelayed({ findingWear = false }, RING_MILLIS)
            }
            // the phone closed its own find-phone ring: the watch's ring is not its to end
            170 -> reply(id)
            162 -> {
                photographMode = wear.microFunction.photographMode
                reply(id)
            }
            164 -> {
                realTimeData = wear.microFunction.realTimeDataSwitch
                reply(id)
                if (realTimeData) reportBasicData()
            }
            178, 179 -> {
                notifications += wear
                reply(id)
            }
            180 -> {
                callState = wear.notification.callState
                reply(id) { notification = NotificationProtos.SENotification.newBuilder().setCallState(callState).build() }
            }
            190 -> sendContactLot(id)
            191 -> storeContactLot(id, wear.notification.contactsCy2)
            195 -> {
                music = wear.music.musicInfo
                reply(id)
            }
            250 -> reply(id) { settingMenu = SettingMenuProtos.SESettingMenu.newBuilder().setSimpleSettingSummary(summary()).build() }
            466 -> {
                val symbols = wear.settingMenu.stockInfoList.listList.map {
                    SettingMenuProtos.SEStockSymbol.newBuilder().setSymbol(it.symbol).setName(it.name).build()
                }
                storeStocks(symbols)
                reply(id)
            }
            467 -> {
                storeStocks(stocks().filter { it.symbol != wear.settingMenu.deleteStockSymbol })
                reply(id)
            }
            468 -> {
                storeStocks(wear.settingMenu.stockSymbolList.listList)
                reply(id)
            }
            740 -> reply(id) { settingMenu = SettingMenuProtos.SESettingMenu.newBuilder().setEsimEid("8904" + serialNumber).build() }
            4103 -> {
                bluetoothName = wear.factory.bluetoothNameSetting.bluetoothName
                val valid = bluetoothName.isNotBlank() && bluetoothName.toByteArray().size <= 30
                reply(id) {
                    factory = FactoryProtos.SEFactory.newBuilder().setBluetoothNameSetting(
                        FactoryProtos.SEBluetoothNameSetting.newBuilder().setSettingRequestType(
                            if (valid) FactoryProtos.SEBluetoothNameSetting.SESettingRequestType.NAME_SET_SUCCESS
                            else FactoryProtos.SEBluetoothNameSetting.SESettingRequestType.NAME_INVALID
                        ).setBluetoothName(bluetoothName)
                    ).build()
                }
            }
            4104 -> reply(id) {
                factory = FactoryProtos.SEFactory.newBuilder()
                    .setBluetoothNameSetting(FactoryProtos.SEBluetoothNameSetting.newBuilder().setBluetoothName(bluetoothName)).build()
            }
            4109 -> {
                reply(id)
                uploadLog()
            }
            4353 -> {
                alexa = wear.microFunction.alexa
                reply(id)
            }
            // Lists the watch keeps up to its own capacity, which its answer reports.
            188 -> frame(stored(id).let { it.toBuilder().setNotification(it.notification.toBuilder()
                .setSosContacts(it.notification.sosContacts.toBuilder().setMax(SOS_CONTACTS_MAX))).build() })
            189 -> setWithin(wear, wear.notification.sosContacts.contactListCount <= SOS_CONTACTS_MAX)
            211 -> frame(stored(id).let { it.toBuilder().setSettingMenu(it.settingMenu.toBuilder()
                .setEventInfoList(it.settingMenu.eventInfoList.toBuilder().setSupportMaxEvents(EVENTS_MAX))).build() })
            212 -> setWithin(wear, wear.settingMenu.eventInfoList.listCount <= EVENTS_MAX)
            220 -> frame(stored(id).let { it.toBuilder().setSettingMenu(it.settingMenu.toBuilder()
                .setClockInfoList(it.settingMenu.clockInfoList.toBuilder().setSupportMaxClocks(CLOCKS_MAX))).build() })
            221 -> setWithin(wear, wear.settingMenu.clockInfoList.listCount <= CLOCKS_MAX)
            else -> setOrGet(wear)
        }
    }

    /** A set that the watch refuses when it holds more than the watch keeps. */
    private fun setWithin(wear: SEWear, fits: Boolean) = if (fits) setOrGet(wear) else reply(wear.id, SEErrorCode.PARAM_ERROR)

    /**
     * The plain settings: SET_x stores its payload for GET_x, GET_x returns what was stored (an
     * empty payload before the first set); anything else is done and acknowledged.
     */
    private fun setOrGet(wear: SEWear) {
        val name = SEFunctionId.forNumber(wear.id)?.name.orEmpty()
        when {
            name.startsWith("SET_") -> {
                getIdOf(name)?.let { store(it, wear) }
                reply(wear.id)
            }
            name.startsWith("GET_") -> frame(stored(wear.id))
            else -> reply(wear.id)
        }
    }

    private fun getIdOf(setName: String): Int? =
        runCatching { SEFunctionId.valueOf("GET_" + setName.removePrefix("SET_")).number }.getOrNull()

    private fun store(getId: Int, wear: SEWear) {
        settings[getId] = wear.toBuilder().setId(getId).setErrorCode(SEErrorCode.NO_ERROR).build()
    }

    /** What GET_x returns: the last set, else what the watch has from the start, else an empty payload. */
    private fun stored(getId: Int): SEWear = settings[getId] ?: defaults[getId] ?: SEWear.newBuilder().setId(getId).build()

    /**
     * The lists the watch has before the phone sets any, by the id of their GET_x: its cards
     * (167) and applications (169), all shown, and its sports (418) of which the first four are
     * offered. Entries are numbered as the watch numbers them (sports as the sport types).
     */
    private val defaults: Map<Int, SEWear> = mapOf(
        167 to widgets(167, (1..4).map { it to true }) { setWidgetList(it) },
        169 to widgets(169, (1..6).map { it to true }) { setApplicationList(it) },
        418 to widgets(418, (1..8).map { it to (it <= 4) }) { setSportIconInfowearList(it) },
    )

    private fun widgets(
        getId: Int,
        entries: List<Pair<Int, Boolean>>,
        put: MicroFunctionProtos.SEMicroFunction.Builder.(MicroFunctionProtos.SEWidget.SEList) -> Unit,
    ): SEWear {
        val list = MicroFunctionProtos.SEWidget.SEList.newBuilder()
        entries.forEachIndexed { index, (id, enabled) ->
            list.addList(MicroFunctionProtos.SEWidget.newBuilder().setFunctionId(id).setSortIndex(index).setIsEnable(enabled))
        }
        return SEWear.newBuilder().setId(getId).setMicroFunction(MicroFunctionProtos.SEMicroFunction.newBuilder().apply { put(list.build()) }).build()
    }

    // ---- link up, binding, restarts ----

    /** The phone's first frame on a new link (its MTU request). */
    private fun onLinkUp() {
        note("link up")
        reply(0) { changeMtu = MTU }
        // A large file cut off by the last link goes on from the first piece the watch lacks.
        incoming?.let { file ->
            reply(148) {
                largeFile = LargeFileProtos.SELargeFile.newBuilder().setBreakpointContinuation(
                    LargeFileProtos.SEBreakpointContinuation.newBuilder()
                        .setBreakpointContinuationState(true).setBreakpointContinuationSupport(true).setBreakpointContinuationStateSn(file.next())
                ).build()
            }
        }
    }

    /** BINDING_CHECK: the wearer accepts on the watch, unless the watch belongs to someone. */
    private fun bindCheck(id: Int) {
        val free = boundUserId == null
        bindAccepted = free
        note(if (free) "bind accepted" else "bind refused: bound to another user")
        reply(id) {
            bindAccount = BindAccountProtos.SEBindAccount.newBuilder().setBindCheck(
                BindAccountProtos.SEBindCheck.newBuilder().setName(name).setMac(mac).setSerialNumber(serialNumber)
                    .setDeviceNumber(deviceType).setFirmwareVersion(firmwareVersion)
                    .setDeviceVerify(free).setDeviceVerifyCode(if (free) 0 else 2)
            ).build()
        }
    }

    /** SEND_APP_BIND_RESULT: the app's bind ended; the watch now belongs to that user. */
    private fun bindResult(id: Int, userId: String) {
        if (!bindAccepted && boundUserId != userId) {
            reply(id, SEErrorCode.FAILED)
            return
        }
        bindAccepted = false
        boundUserId = userId
        note("bound to user $userId")
        reply(id)
    }

    private fun unbind(id: Int) {
        boundUserId = null
        bindAccepted = false
        note("unbound")
        reply(id)
    }

    /** Answers, then drops the link as the watch restarts (or shuts down: off). */
    private fun restart(id: Int, off: Boolean = false) {
        reply(id)
        note(if (off) "shut down" else "restart")
        later(200) { dropLink(off) }
    }

    /** The watch forgets its user, its settings and its contacts. */
    private fun factoryReset(id: Int) {
        boundUserId = null
        settings.clear()
        contactLot.clear()
        notifications.clear()
        note("factory reset")
        restart(id)
    }

    // ---- device ----

    private fun batteryStatus() = DeviceProtos.SEDeviceBatteryStatus.newBuilder().setCapacity(battery)
        .setChargeStatus(if (charging) DeviceProtos.SEChargeStatus.CHARGING else DeviceProtos.SEChargeStatus.NOT_CHARGING).build()

    private fun deviceInfo() = DeviceProtos.SEDeviceInfo.newBuilder()
        .setEquipmentNumber(deviceType).setFirmwareVersion(firmwareVersion).setSerialNumber(serialNumber).setMac(mac)
        .setSppSupportFlat(false).setDeviceBatteryStatus(batteryStatus()).setDeviceName(name).setHardwareVersion(hardwareVersion)
        .apply { lastDisconnect?.let { (reason, time) -> setLastDisconnectReason(reason).setLastDisconnectTimestamp(time / 1000) } }
        .build()

    private var bluetoothName = name

    // ---- user settings ----

    private var selectedLanguage = UserProfilesProtos.SELanguageId.ENGLISH
    var distanceUnit = 0
        private set
    var temperatureUnit = 0
        private set

    private fun languages() = UserProfilesProtos.SELanguageDetailed.newBuilder()
        .setDefaultLanguageId(UserProfilesProtos.SELanguageId.ENGLISH).setSelectLanguageId(selectedLanguage)
        .setLanguageList(UserProfilesProtos.SELanguageDetailed.SELanguageList.newBuilder()
            .addAllList(UserProfilesProtos.SELanguageId.values().filter { it != UserProfilesProtos.SELanguageId.UNRECOGNIZED }))
        .build()

    /** GET_SIMPLE_SETTING_SUMMARY: the settings of its kind, as they stand. */
    private fun summary() = SettingMenuProtos.SESimpleSettingSummary.newBuilder()
        .setOverlayScreen(stored(238).settingMenu.overlayScreen.on)
        .setVibrationIntensityMode(stored(232).settingMenu.vibrationIntensityMode)
        .setVibrationIntensityTime(stored(727).settingMenu.vibrationIntensityTime)
        .setPowerSaving(stored(235).settingMenu.powerSaving.on)
        .setRapidEyeMovement(stored(251).settingMenu.rapidEyeMovement.on)
        .build()

    private fun stocks(): List<SettingMenuProtos.SEStockSymbol> = stored(469).settingMenu.stockSymbolList.listList

    private fun storeStocks(symbols: List<SettingMenuProtos.SEStockSymbol>) {
        settings[469] = SEWear.newBuilder().setId(469).setSettingMenu(
            SettingMenuProtos.SESettingMenu.newBuilder().setStockSymbolList(SettingMenuProtos.SEStockSymbol.List.newBuilder().addAllList(symbols))
        ).build()
    }

    // ---- contacts in batches ----

    private fun storeContactLot(id: Int, lot: NotificationProtos.SEContactsCY_2) {
        if (lot.allCount > CONTACTS_MAX) {
            reply(id, SEErrorCode.PARAM_ERROR)
            return
        }
        if (lot.execute == 0) contactLot.clear()
        contactLot += lot.dataList
        reply(id)
    }

    /** The stored contacts, in batches of 25, each with the capacity and the whole count. */
    private fun sendContactLot(id: Int) {
        val batches = contactLot.chunked(25).ifEmpty { listOf(emptyList()) }
        batches.forEachIndexed { index, batch ->
            reply(id) {
                notification = NotificationProtos.SENotification.newBuilder().setContactsCy2(
                    NotificationProtos.SEContactsCY_2.newBuilder().setMaxCount(CONTACTS_MAX).setAllCount(contactLot.size)
                        .setExecute(index).setSplitNum(25).addAllData(batch)
                ).build()
            }
        }
    }

    // ---- watch faces ----

    private fun faceList() = WatchFaceProtos.SEWatchFaceItem.SEList.newBuilder().addAllList(faces.map {
        WatchFaceProtos.SEWatchFaceItem.newBuilder().setId(it.id).setIsCurrent(it.id == currentFace).setIsRemove(faces.size > 1).build()
    }).build()

    private fun deleteFace(id: Int, faceId: String) {
        val face = faces.find { it.id == faceId }
        if (face == null || faces.size == 1) {
            reply(id, SEErrorCode.FAILED)
            return
        }
        faces.remove(face)
        if (currentFace == faceId) currentFace = faces.first().id
        reply(id)
    }

    /** PREPARE_INSTALL_WATCH_FACE: ready for the file, unless it is there and not to be replaced, or there is no room. */
    private fun prepareFace(id: Int, info: WatchFaceProtos.SEWatchFaceInstallInfo) {
        val status = when {
            incoming != null -> WatchFaceProtos.SEWatchFaceResultInfo.SEPrepareStatus.BUSY
            !info.isReplace && faces.any { it.id == info.id } -> WatchFaceProtos.SEWatchFaceResultInfo.SEPrepareStatus.DUPLICATED
            faces.none { it.id == info.id } && faces.size >= FACE_SLOTS -> WatchFaceProtos.SEWatchFaceResultInfo.SEPrepareStatus.LOW_STORAGE
            else -> WatchFaceProtos.SEWatchFaceResultInfo.SEPrepareStatus.READY
        }
        if (status == WatchFaceProtos.SEWatchFaceResultInfo.SEPrepareStatus.READY) faceToInstall = info
        reply(id) {
            watchFace = WatchFaceProtos.SEWatchFace.newBuilder()
                .setWatchFaceResultInfo(WatchFaceProtos.SEWatchFaceResultInfo.newBuilder().setPrepareStatus(status)).build()
        }
    }

    /**
     * A watch-face package that the SiFli push service hands over: installed and shown. Its answer
     * as the SiFli service reports it: 0 done, 37 no room for another face.
     */
    fun installPackage(faceId: String, data: ByteArray): Int {
        if (faces.none { it.id == faceId } && faces.size >= FACE_SLOTS) return 37
        faces.removeAll { it.id == faceId }
        faces += Face(faceId)
        currentFace = faceId
        files["sifli"] = data
        note("watch face $faceId installed")
        return 0
    }

    /** A watch-face file arrived whole: installed, shown, and the result reported. */
    private fun installFace(file: ByteArray) {
        val info = faceToInstall
        faceToInstall = null
        val ok = info != null && (info.fileSize == 0 || info.fileSize == file.size)
        if (ok) {
            val faceId = info!!.id.ifEmpty { DIY_FACE_PREFIX + faces.size }
            faces.removeAll { it.id == faceId }
            faces += Face(faceId, if (info.hasConfig()) info.config.toBuilder().setId(faceId).build() else null)
            currentFace = faceId
            note("watch face $faceId installed")
        }
        reply(84) {
            watchFace = WatchFaceProtos.SEWatchFace.newBuilder()
                .setInstallResult(WatchFaceProtos.SEInstallResult.newBuilder().setId(info?.id.orEmpty()).setCode(if (ok) 0 else 1)).build()
        }
    }

    // ---- large files ----

    /** PREPARE_LARGE_FILE: ready, unless busy or the firmware offered is the one running. */
    private fun prepareFile(id: Int, prepare: LargeFileProtos.SEPrepareOta) {
        val status = when {
            incoming != null -> LargeFileProtos.SEPrepareOtaResponse.SEPrepareStatus.BUSY
            !prepare.isForce && prepare.localVersion == firmwareVersion -> LargeFileProtos.SEPrepareOtaResponse.SEPrepareStatus.DUPLICATED
            battery < 20 -> LargeFileProtos.SEPrepareOtaResponse.SEPrepareStatus.LOW_BATTERY
            else -> LargeFileProtos.SEPrepareOtaResponse.SEPrepareStatus.READY
        }
        if (status == LargeFileProtos.SEPrepareOtaResponse.SEPrepareStatus.READY) otaVersion = prepare.localVersion
        reply(id) {
            largeFile = LargeFileProtos.SELargeFile.newBuilder()
                .setPrepareOtaResponse(LargeFileProtos.SEPrepareOtaResponse.newBuilder().setPrepareStatus(status)).build()
        }
    }

    private fun onFilePiece(piece: ByteArray) {
        val buffer = ByteBuffer.wrap(piece)
        val type = String(ByteArray(buffer.get().toInt() and 0xff).also { buffer.get(it) })
        val index = buffer.short.toInt() and 0xffff
        val count = buffer.short.toInt() and 0xffff
        val file = incoming?.takeIf { it.type == type && it.count == count } ?: Incoming(type, count).also { incoming = it }
        file.pieces[index] = ByteArray(buffer.remaining()).also { buffer.get(it) }
        if (file.next() < count) return
        incoming = null
        val bytes = (0 until count).fold(ByteArrayOutputStream()) { out, i -> out.apply { write(file.pieces.getValue(i)) } }.toByteArray()
        files[type] = bytes
        note("file $type received, ${bytes.size} bytes")
        when (type) {
            "watch" -> installFace(bytes)
            "ota" -> {
                // The new firmware runs after a restart.
                if (otaVersion.isNotEmpty()) firmwareVersion = otaVersion
                note("firmware $firmwareVersion installed")
                later(1000) { dropLink(false) }
            }
        }
    }

    // ---- sport ----

    /**
     * The wearer starts, pauses, resumes or stops a sport on the watch that the phone records
     * (SPORT_REQUEST): the phone answers with SPORT_REQUEST too.
     */
    fun requestSport(state: Int, sportType: Int) {
        sportStatus = sportStatus.toBuilder().setSportType(sportType).setState(state).build()
        reply(97) {
            sporting = SportingProtos.SESporting.newBuilder().setSportRequest(
                SportingProtos.SESportRequest.newBuilder().setState(state).setSportType(sportType).setTimestamp((now() / 1000).toInt())
            ).build()
        }
    }

    /** The phone's answer to a sport request: the sport runs (or ends) as the phone says. */
    var sportResponse: SportingProtos.SESportResponse? = null
        private set

    private fun sportResponse(id: Int, response: SportingProtos.SESportResponse) {
        sportResponse = response
        sportStatus = sportStatus.toBuilder().setSportType(response.sportType).setIsAppLaunched(false).build()
        reply(id)
    }

    // ---- measurements ----

    /** The wearer's heart rate now, by the time of day. */
    private fun heartRateNow() = if (LocalDateTime.now(zone).hour in 7..22) 72 else 56

    /**
     * An active measurement: its status, a value each second and the result when its duration
     * (seconds) is over. MESSAGE_* ids for one the phone asked for, WEAR_* for the watch's own.
     */
    private fun startMeasuring(id: Int, params: SportingProtos.SEAppMessageType) {
        reply(id)
        val (status, value, result) = if (id == 105) Triple(106, 107, 108) else Triple(359, 360, 361)
        val type = params.measureType
        measuring = type
        val seconds = params.duration.coerceAtLeast(1)
        fun message(build: SportingProtos.SEAppMessageType.Builder.() -> Unit) =
            SportingProtos.SESporting.newBuilder().setAppMessageType(SportingProtos.SEAppMessageType.newBuilder().setMeasureType(type).apply(build)).build()
        fun reading() = when (type) {
            2 -> records.hourly(records.bloodOxygenByDay, LocalDateTime.now(zone).hour) // blood oxygen, %
            3 -> records.hourly(records.stressByDay, LocalDateTime.now(zone).hour)
            else -> heartRateNow()
        }
        reply(status) { sporting = message { setStatus(1) } }
        for (second in 1..seconds) {
            later(second * 1000L) {
                if (measuring != type) return@later
                if (second < seconds) {
                    reply(value) { sporting = message { setValue(reading()).setProgress(second * 100 / seconds) } }
                } else {
                    measuring = null
                    reply(result) { sporting = message { setStatus(2).addResult(reading()).setTimestamp((now() / 1000).toInt()) } }
                }
            }
        }
    }

    /** ECG: answered, electrodes touched, then samples every 250 ms for 30 seconds. */
    private fun startEcg(id: Int) {
        reply(id) { ecg = EcgProtos.SEEcg.newBuilder().setCommand(1).build() }
        reply(101) { ecg = EcgProtos.SEEcg.newBuilder().setRespond(1).build() }
        val samples = mutableListOf<Int>()
        ecgSamples = samples
        ecgStart = LocalDateTime.now(zone)
        for (batch in 1..120) {
            later(batch * 250L) {
                if (ecgSamples !== samples) return@later
                val from = samples.size
                // a quarter second of samples, the batches adding up to whole seconds
                val data = (from until batch * WatchRecords.ECG_RATE / 4).map { WatchRecords.ecgSample(it.toDouble() / WatchRecords.ECG_RATE, heartRateNow()) }
                samples += data
                val done = batch == 120
                reply(102) { ecg = EcgProtos.SEEcg.newBuilder().addAllEcgData(data).setEcgState(if (done) 2 else 1).build() }
                if (done) stopEcg(true)
            }
        }
    }

    /** The ECG ends; what was measured is kept as a record for the next sync. */
    private fun stopEcg(keep: Boolean) {
        val samples = ecgSamples ?: return
        ecgSamples = null
        if (keep && samples.isNotEmpty()) records.daily += records.ecg(ecgStart!!, samples)
    }

    // ---- records ----

    /** GET_FITNESS_TYPE_ID_LIST: the records of the last daysAgo days (0: all). */
    private fun listRecords(id: Int, daysAgo: Int) {
        val since = LocalDate.now(zone).minusDays(daysAgo.toLong())
        val list = records.daily.map { it.fitnessTypeId }.filter {
            daysAgo == 0 || !LocalDate.of(it.time.year, it.time.month, it.time.day).isBefore(since)
        }
        reply(id) {
            fitness = FitnessProtos.SEFitness.newBuilder().setFitnessTypeIdList(FitnessProtos.SEFitnessTypeId.SEList.newBuilder().addAllList(list)).build()
        }
    }

    private fun sendRecord(id: Int, typeId: FitnessProtos.SEFitnessTypeId) {
        val record = records.daily.find { it.fitnessTypeId == typeId }
        if (record == null) reply(id, SEErrorCode.PARAM_ERROR)
        else reply(id) { fitness = FitnessProtos.SEFitness.newBuilder().setFitnessData(record).build() }
    }

    /** REPORT_BASIC_DATA while the phone wants real-time data: now and every 5 seconds. */
    private fun reportBasicData() {
        if (!realTimeData) return
        val today = LocalDate.now(zone)
        val steps = records.steps(today)
        reply(165) {
            microFunction = MicroFunctionProtos.SEMicroFunction.newBuilder().setBasicData(
                MicroFunctionProtos.SEBasicData.newBuilder().setSteps(steps).setDistance(steps * 7 / 10).setCalories(steps / 25)
                    .setHeartRate(heartRateNow()).setBloodOxygen(records.hourly(records.bloodOxygenByDay, LocalDateTime.now(zone).hour))
                    .setPressure(records.hourly(records.stressByDay, LocalDateTime.now(zone).hour)).setEffectiveStandingHour(records.standingEndByDay[today] ?: 0)
                    .setDeviceBatteryStatus(batteryStatus()).setPhysiologicalCycle(stored(244).settingMenu.physiologicalCycle)
            ).build()
        }
        later(5000) { reportBasicData() }
    }

    // ---- logs ----

    /** The firmware log, in chunks: first START, then UPLOADING, then END. */
    private fun uploadLog() {
        val bytes = log.toString().toByteArray()
        val chunks = bytes.toList().chunked(200).map { it.toByteArray() }
        val fileName = "firmware_${now() / 1000}.log"
        chunks.forEachIndexed { index, chunk ->
            val state = if (index == 0) 0 else if (index == chunks.size - 1) 2 else 1
            reply(4097) {
                factory = FactoryProtos.SEFactory.newBuilder()
                    .setFile(FactoryProtos.SEFileInfo.newBuilder().setFileName(fileName).setData(ByteString.copyFrom(chunk)).setFileState(state)).build()
            }
        }
        if (chunks.size < 2) {
            reply(4097) { factory = FactoryProtos.SEFactory.newBuilder().setFile(FactoryProtos.SEFileInfo.newBuilder().setFileName(fileName).setFileState(2)).build() }
        }
    }

    // ---- what the wearer does on the watch (device-initiated frames) ----

    /** Find my phone: start (true) or stop. */
    fun findPhone(start: Boolean) = reply(160) {
        microFunction = MicroFunctionProtos.SEMicroFunction.newBuilder()
            .setFindPhoneMode(if (start) MicroFunctionProtos.SEFindPhoneMode.FIND_PHONE_START else MicroFunctionProtos.SEFindPhoneMode.FIND_PHONE_STOP).build()
    }

    /** The camera remote: enter, take a picture or leave. */
    fun photograph(mode: MicroFunctionProtos.SEPhotographMode) = reply(163) {
        microFunction = MicroFunctionProtos.SEMicroFunction.newBuilder().setPhotographMode(mode).build()
    }

    /** A music key pressed on the watch. */
    fun musicControl(command: MusicProtos.SEPlayerControlCommand) = reply(193) {
        music = MusicProtos.SEMusic.newBuilder().setPlayerControlCommand(command).build()
    }

    /** The watch left its music screen. */
    fun quitMusic() = reply(194)

    /** The wearer answers, rejects or mutes a call on the watch. */
    fun answerCall(state: NotificationProtos.SECallState) {
        callState = state
        reply(180) { notification = NotificationProtos.SENotification.newBuilder().setCallState(state).build() }
    }

    /** The wearer picked a quick reply for a message from number. */
    fun quickReply(number: String, text: String) = reply(183) {
        notification = NotificationProtos.SENotification.newBuilder()
            .setQuickReplyMessage(NotificationProtos.SEQuickReplyMessage.newBuilder().setPhoneNumber(number).setText(text)).build()
    }

    /** The weather screen asks for fresh weather. */
    fun requestWeather() = reply(130)
}
