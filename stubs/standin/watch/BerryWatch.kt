/*
 * Stand-in for the watch (a device this machine lacks), Berry side: a simulated Berry watch that
 * answers every command of BerryCommandBuilder in the frames BerryParsing reads. It keeps what is
 * set through it (settings, bound user, watch faces, files, stocks, vault cards, medals, the
 * sockets the phone carries for it, the weather, call state, camera mode and phone's sport it is
 * sent) and returns it, measures health and sport records for the syncs, ECGs and active
 * measurements from the wearer's day, keeps a log, receives large files over BLE and SPP, and
 * pushes device events (find phone, camera, real-time data, bind status).
 *
 * The BLE link: the GATT seam (SimulatedWatch) hands every raw write of a Berry-family
 * connection to onWrite and notifies the phone with what goes to send. The SPP link: acceptSpp
 * serves the RFCOMM socket Robolectric hands out for the device.
 */
package standin.watch

import android.bluetooth.BluetoothDevice
import com.zh.ble.sa_wear.protobuf.MicroFunctionProtos.SEBasicData
import com.zh.ble.sa_wear.protobuf.MicroFunctionProtos.SEDeviceBatteryStatus
import com.zh.ble.sa_wear.protobuf.SA_WatchFaceProtos.SAWatchFaceItem
import com.zh.ble.sa_wear.protobuf.SettingMenuProtos.SEBigFileFitnessResponseTypeList
import com.zh.ble.sa_wear.protobuf.SettingMenuProtos.SEBigFile_Fitness_TypeId
import com.zh.ble.sa_wear.protobuf.SettingMenuProtos.SEPhysiologicalCycle
import com.zh.ble.wear.protobuf.BindAccountProtos
import com.zh.ble.wear.protobuf.DeviceProtos
import com.zh.ble.wear.protobuf.EcgProtos
import com.zh.ble.wear.protobuf.FactoryProtos
import com.zh.ble.wear.protobuf.LargeFileProtos
import com.zh.ble.wear.protobuf.MicroFunctionProtos
import com.zh.ble.wear.protobuf.MusicProtos
import com.zh.ble.wear.protobuf.NotificationProtos
import com.zh.ble.wear.protobuf.SettingMenuProtos
import com.zh.ble.wear.protobuf.SportingProtos
import com.zh.ble.wear.protobuf.SystemTimeProtos
import com.zh.ble.wear.protobuf.UserProfilesProtos
import com.zh.ble.wear.protobuf.WatchFaceProtos
import com.zh.ble.wear.protobuf.WearProtos
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.util.Date
import java.util.Locale
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBluetoothSocket
import com.zh.ble.sa_wear.protobuf.NotificationProtos as SaNotificationProtos
import com.zh.ble.sa_wear.protobuf.WearProtos as SaWearProtos

class BerryWatch(private val send: (ByteArray) -> Unit, private val dropLink: (off: Boolean) -> Unit = {}) {

    // ---- what the watch is (answers to 1/5, 1/6, 2/0) ----
    @Volatile var name = "Berry Watch"
    @Volatile var mac = "C0:00:00:00:B0:01"
    @Volatile var firmwareVersion = "1.0.0.1"
    @Volatile var hardwareVersion = "1.0"
    @Volatile var serialNumber = "BW0000000001"
    /** Five digits, as the SDK checks for large files. */
    @Volatile var deviceType = "10000"
    @Volatile var protocolVersion = "1.0"
    @Volatile var supportsCloudWatchFaceStyle = true
    @Volatile var is24BitColor = false
    /** How album backgrounds are encoded: 0/4 RGB565, 7 par, 8 RGB565 + alpha, 9 BES, 10/11 LVGL I8. */
    @Volatile var platformType = 4
    @Volatile var albumRadius = 0
    /** 0: one album background (startUploadDialBigDataByBerry); 1: several. */
    @Volatile var albumVersion = 0
    @Volatile var battery = 80
    @Volatile var charging = false
    /** Whether the wearer taps "accept" when the phone asks to bind or to unbind. */
    @Volatile var wearerAccepts = true
    /** Steps so far today, as the watch counts the wearer's day (for the real-time data). */
    val stepsToday: Int get() = records.wear(LocalDate.now()).steps.take(minuteOfDay() / BerryRecords.HEART_RATE_MINUTES + 1).sum()

    // ---- what was set through it ----
    /** The user the watch is bound to; null while unbound. */
    @Volatile var boundUserId: String? = null
        private set
    /** The user id the phone last told (1/5); binding binds to it. */
    @Volatile var offeredUserId: String? = null
        private set
    @Volatile var realTimeData = false
        private set
    /** The phone made the watch ring (8/1), until its ring ends. */
    @Volatile var ringing = false
        private set
    /** The time the phone set, as milliseconds since the epoch minus the phone's clock then. */
    @Volatile var clockOffsetMillis = 0L
        private set
    @Volatile var twelveHourClock = false
        private set
    @Volatile var language = UserProfilesProtos.SELanguageId.ENGLISH_VALUE
        private set
    @Volatile var distanceUnit = 0
        private set
    @Volatile var temperatureUnit = 0
        private set
    /** The AGPS data the phone sent (file type 6) is fresh. */
    @Volatile var hasAgps = false
        private set

    /** A watch face on the watch. */
    class Face(val id: String, var name: String, var style: String, val canRemove: Boolean) {
        var backgrounds: List<String> = emptyList()
        var versionCode = 1L
        var data = ByteArray(0)
    }

    /** A vault (piggy-bank) card; the phone names a card by its name. */
    data class VaultCard(val name: String, val balance: Int, val target: Int)

    data class Medal(val id: Int, val name: String, val timestamp: Long)

    data class Stock(val symbol: String, val name: String, val price: Float)

    val faces = CopyOnWriteArrayList(listOf(Face("1001", "Classic", "pointer", false), Face("1002", "Digital", "number", false)))
    @Volatile var currentFaceId = "1001"
        private set
    /** Files received by type code (4 OTA, 6 AGPS, 17 parent info, 18 flash cards, 19 map, ...). */
    val files = ConcurrentHashMap<Int, ByteArray>()
    val stocks = CopyOnWriteArrayList<Stock>()
    val vault = CopyOnWriteArrayList<VaultCard>()
    val medals = CopyOnWriteArrayList<Medal>()
    /** Notifications shown, as "kind: texts". */
    val notifications = CopyOnWriteArrayList<String>()

    /** The weather now the phone sent (15/0). */
    class Weather(val city: String, val timestamp: Long, val weatherId: Int, val temperature: Int, val humidity: Int, val windSpeed: Int, val aqi: Int)

    /** A forecast the phone sent (by day 15/1, by hour 15/2). */
    class Forecast(val city: String, val timestamp: Long, val entries: List<Entry>) {
        data class Entry(val weatherId: Int, val low: Int, val high: Int, val chanceOfRain: Int)
    }

    @Volatile var weather: Weather? = null
        private set
    @Volatile var dailyForecast: Forecast? = null
        private set
    @Volatile var hourlyForecast: Forecast? = null
        private set
    /** Air pressure in hPa (15/4). */
    @Volatile var pressure = 0f
        private set
    /** The phone's call state (9/4), its camera mode (8/2) and its workout's figures (5/2). */
    @Volatile var callState = 0
        private set
    @Volatile var photographMode = 0
        private set
    @Volatile var phoneSportData: SportingProtos.SEPhoneSportData? = null
        private set
    /** The ECGs measured, their samples at WatchRecords.ECG_RATE. */
    val ecgs = CopyOnWriteArrayList<List<Int>>()

    /**
     * A socket of the watch that the phone carries (its internet through the phone), by the
     * message id the phone names it with: the phone's answer to opening it, what came in on it,
     * and its close.
     */
    class WearSocket(val messageId: Int) {
        @Volatile var code: Int? = null
        @Volatile var response = ""
        val received = CopyOnWriteArrayList<String>()
        @Volatile var closed = false
    }

    /** The phone's network can carry the watch's sockets (2/10, 2/11). */
    @Volatile var phoneNetwork = false
        private set
    val sockets = ConcurrentHashMap<Int, WearSocket>()

    private val received = ConcurrentHashMap<Int, ByteArray>()
    private val settings = BerrySettings()
    private val records = BerryRecords()
    private val contactLot = CopyOnWriteArrayList<NotificationProtos.SEContacts>()
    @Volatile private var contactLotMax = 0
    @Volatile private var contactLotSplit = 20
    private val events = StringBuffer()
    /** Logs as they were when the phone asked for their state, by log type. */
    private val logSnapshots = ConcurrentHashMap<Int, ByteArray>()
    @Volatile private var pushSerial = 0

    /** The watch's own thread: everything it receives, answers and pushes runs there in order. */
    private val worker = Executors.newSingleThreadScheduledExecutor { Thread(it, "BerryWatch").apply { isDaemon = true } }
    private val ble = BerryLink(false, send, worker, ::onFrame, ::onFile)
    @Volatile private var spp: BerryLink? = null

    init {
        records.measureDay(LocalDate.now().minusDays(1))
        records.recordSport(SPORT_OUTDOOR_RUN, LocalDate.now().minusDays(1).atTime(18, 0), 45)
        // today, up to now
        records.measureDay(LocalDate.now(), java.time.LocalDateTime.now())
        settings.put(key(12, 7), FactoryProtos.SEBluetoothNameSetting.newBuilder().setBluetoothName(name).build().toByteArray())
        // the phone's notifications the watch shows (all, calls, missed calls, SMS, other apps): on
        settings.put(key(9, 1), SaNotificationProtos.SEIOSNotification.SEList.newBuilder().addAllList(
            (0..4).map { SaNotificationProtos.SEIOSNotification.newBuilder().setAppTypeValue(it).setEnableSwitch(true).build() }
        ).build().toByteArray())
        log("started, firmware $firmwareVersion")
    }

    /** A raw write of the phone on the BLE link. */
    fun onWrite(bytes: ByteArray) {
        val copy = bytes.copyOf()
        run { ble.receive(copy) }
    }

    // ---- device-initiated events ----

    /** The wearer looks for the phone (or stops looking). */
    fun findPhone(start: Boolean = true) = pushWear(8, 0, WearProtos.SEWear.newBuilder().setId(160).setMicroFunction(
        MicroFunctionProtos.SEMicroFunction.newBuilder().setFindPhoneModeValue(if (start) 1 else 0)))

    /** The camera remote: 0 enter, 1 take a photo, 2 exit. */
    fun camera(mode: Int = 1) = pushWear(8, 3, WearProtos.SEWear.newBuilder().setId(163).setMicroFunction(
        MicroFunctionProtos.SEMicroFunction.newBuilder().setPhotographModeValue(mode)))

    /** Music keys: 0 play, 1 pause, 2 previous, 3 next, 4 volume up, 5 volume down. */
    fun musicControl(command: Int) = pushWear(10, 1, WearProtos.SEWear.newBuilder().setId(193).setMusic(
        MusicProtos.SEMusic.newBuilder().setPlayerControlCommandValue(command)))

    /** Today's figures, as the watch sends them while real-time data is on. */
    fun pushRealTimeData() = run { push(ble, 8, 5, basicData()) }

    /** A binding event shown on the watch (BerryBindCallBack.BindStatus). */
    fun pushBindStatus(status: Int) = run { push(ble, 1, 1, Out().int(1, status).toByteArray()) }

    /** The watch asks the app to fetch its log. */
    fun askForLog() = run { push(ble, 11, 140, ByteArray(0)) }

    /** The watch wears another day. */
    fun measureDay(date: LocalDate) {
        records.measureDay(date)
    }

    /** Heart rate every 5 minutes and stress every 30 minutes of a measured day. */
    fun day(date: LocalDate): Pair<List<Int>, List<Int>>? =
        records.days.lastOrNull { it.date == date }?.let { it.heartRates to it.stresses }

    /** Health and sport records not yet confirmed by the phone. */
    fun pendingRecords(): Int = records.records.size

    /** The arguments of the last command of this category/command, null if none came. */
    fun received(category: Int, command: Int): ByteArray? = received[key(category, command)]

    /** Stops the watch's thread and its SPP link. */
    fun close() {
        worker.shutdownNow()
    }

    // ---- SPP ----

    /**
     * Serves the SPP (RFCOMM) socket of the device as Robolectric hands it out: one shared socket
     * for every createRfcommSocketToServiceRecord, whose two streams are pipes. The watch holds
     * their far ends; the phone's connectSPP then connects to the same socket.
     */
    fun acceptSpp(device: BluetoothDevice) {
        val socket = Shadow.extract<ShadowBluetoothSocket>(device.createRfcommSocketToServiceRecord(SPP_UUID))
        serveSpp(socket.outputStreamSink, socket.inputStreamFeeder)
    }

    /**
     * Serves an SPP (RFCOMM) link: reads what the phone writes from fromPhone and answers on
     * toPhone, as on the BLE link (large files and their acks travel there).
     */
    fun serveSpp(fromPhone: InputStream, toPhone: OutputStream) {
        val link = BerryLink(true, { bytes ->
            try {
                toPhone.write(bytes)
                toPhone.flush()
            } catch (e: IOException) {
                log("SPP write failed: $e")
            }
        }, worker, ::onFrame, ::onFile)
        spp = link
        Thread({
            val buffer = ByteArray(4096)
            try {
                while (true) {
                    val n = fromPhone.read(buffer)
                    if (n < 0) {
                        break
                    }
                    val chunk = buffer.copyOf(n)
                    run { link.receive(chunk) }
                }
            } catch (e: IOException) {
                log("SPP closed: $e")
            }
            spp = null
        }, "BerryWatch-SPP").apply { isDaemon = true }.start()
    }

    // ---- frames ----

    private fun run(block: () -> Unit) {
        if (worker.isShutdown) {
            return
        }
        worker.execute {
            try {
                block()
            } catch (e: Throwable) {
                log("failed: $e")
                e.printStackTrace()
            }
        }
    }

    private class Answer(val status: Int = OK, val data: ByteArray = ByteArray(0), val then: (() -> Unit)? = null)

    private fun onFrame(link: BerryLink, frame: ByteArray) {
        val serial = frame[4].toInt() and 0xFF
        val category = frame[5].toInt() and 0xFF
        val command = frame[6].toInt() and 0xFF
        val payload = frame.copyOfRange(BERRY_HEADER, frame.size)
        val key = key(category, command)
        received[key] = payload
        log("$category/$command serial $serial, ${payload.size} bytes")
        val answer = try {
            answer(link, key, payload)
        } catch (e: Exception) {
            log("$category/$command cannot be read: $e")
            Answer(PARAM_ERROR)
        }
        log("$category/$command answered: status ${answer.status}, ${answer.data.size} bytes")
        link.send(berryFrame(serial, category, command, byteArrayOf(answer.status.toByte()) + answer.data))
        answer.then?.invoke()
    }

    /** After answering a reboot or a shutdown (off), the watch drops the link, as a watch does. */
    private fun restart(off: Boolean) {
        android.os.Handler(android.os.Looper.getMainLooper()).postDelayed({ dropLink(off) }, 200)
    }

    private fun push(link: BerryLink, category: Int, command: Int, data: ByteArray) {
        pushSerial = (pushSerial + 1) and 0xFF
        log("push $category/$command, ${data.size} bytes")
        link.send(berryFrame(pushSerial, category, command, byteArrayOf(OK.toByte()) + data))
    }

    private fun pushWear(category: Int, command: Int, wear: WearProtos.SEWear.Builder) =
        run { push(ble, category, command, wear.build().toByteArray()) }

    /** A list the watch keeps up to its own capacity, which its answer reports. */
    private fun withCapacity(key: Int, data: ByteArray): ByteArray {
        val wear = WearProtos.SEWear.parseFrom(data).toBuilder()
        when (key) {
            key(9, 12) -> wear.notificationBuilder.sosContactsBuilder.max = SOS_CONTACTS_MAX
            key(11, 3) -> wear.settingMenuBuilder.eventInfoListBuilder.supportMaxEvents = EVENTS_MAX
            key(11, 12) -> wear.settingMenuBuilder.clockInfoListBuilder.supportMaxClocks = CLOCKS_MAX
            else -> return data
        }
        return wear.build().toByteArray()
    }

    private fun answer(link: BerryLink, key: Int, payload: ByteArray): Answer {
        if (settings.isSet(key)) {
            afterSet(key, payload)
            return Answer(data = settings.set(key, payload))
        }
        if (settings.isGet(key)) {
            return Answer(data = withCapacity(key, settings.get(key)))
        }
        val args = Args(payload)
        return when (key) {
            // binding
            key(1, 0) -> Answer(data = bindAccount(16) { it.setRequestBindingStatus(boundUserId != null) })
            key(1, 1) -> Answer(then = { push(link, 1, 1, Out().int(1, bind()).toByteArray()) })
            key(1, 2) -> {
                // the app's bind ended: the watch is that user's, if the wearer accepted or it is already
                val userId = args.string(1)
                if (!bindAccepted && boundUserId != userId) Answer(FAILED)
                else {
                    bindAccepted = false
                    boundUserId = userId
                    Answer(data = BerrySettings.wear(18))
                }
            }
            key(1, 3) -> Answer(data = bindAccount(19) {
                it.setVerifyResult(BindAccountProtos.SEVerifyResult.newBuilder().setVerifyResultType(boundUserId != null && boundUserId == args.string(1)))
            })
            key(1, 4) -> {
                // The app could not bind on its side: the watch lets the user go again.
                if (!args.bool(1)) {
                    boundUserId = null
                }
                Answer(data = Out().int(1, BIND_SUCCESS).toByteArray())
            }
            key(1, 5) -> {
                offeredUserId = args.string(1)
                val bound = boundUserId
                Answer(data = Out().bool(1, bound != null).bool(2, bound != null && bound == offeredUserId).string(3, bound ?: "")
                    .string(4, mac).string(5, name).string(6, firmwareVersion).string(7, deviceType).string(8, serialNumber).toByteArray())
            }
            key(1, 6) -> Answer(data = Out().string(1, deviceType).string(2, protocolVersion).bool(3, supportsCloudWatchFaceStyle)
                .bool(4, is24BitColor).int(5, platformType).int(6, albumRadius).int(7, albumVersion).toByteArray())
            key(1, 7) -> {
                boundUserId = null
                bindAccepted = false
                Answer(data = BerrySettings.wear(23))
            }
            key(1, 8) -> Answer(data = BerrySettings.wear(24), then = { restart(false) })
            key(1, 9) -> Answer(data = bindAccount(25) {
                it.setClassicBluetoothStatus(BindAccountProtos.SEClassicBluetoothStatus.newBuilder().setConnected(spp != null).setMac(mac).setName(name))
            })
            key(1, 10) -> Answer(data = BerrySettings.wear(26), then = { restart(true) })
            key(1, 12) -> {
                if (wearerAccepts) {
                    boundUserId = null
                    bindAccepted = false
                }
                Answer(if (wearerAccepts) OK else FAILED, BerrySettings.wear(28))
            }
            // device
            key(2, 0) -> Answer(data = device(32) { it.setDeviceInfo(deviceInfo()) })
            key(2, 1) -> Answer(data = device(33) { it.setDeviceBatteryStatus(batteryStatus()) })
            key(2, 4) -> Answer(data = device(36) { it.setMptPowerLogList(DeviceProtos.SEMptPowerLog.List.newBuilder().addAllList(powerLog())) })
            // time
            key(3, 0), key(3, 1) -> {
                val time = SystemTimeProtos.SESystemTime.parseFrom(payload)
                clockOffsetMillis = time.timestamp - System.currentTimeMillis()
                if (time.hasEnableAmPm()) {
                    twelveHourClock = time.enableAmPm
                }
                val id = if (key == key(3, 0)) 48 else 49
                Answer(data = WearProtos.SEWear.newBuilder().setId(id).setSystemTime(time.toBuilder().setIs24Hour(!twelveHourClock)).build().toByteArray())
            }
            // user
            key(4, 0) -> {
                language = args.int(1)
                Answer(data = userSettings(64) { it.setLanguageIdValue(language) })
            }
            key(4, 1) -> Answer(data = userSettings(65) { it.setLanguageDetailed(languages()) })
            key(4, 2) -> {
                distanceUnit = args.int(1)
                Answer(data = userSettings(66) { it.setDistanceUnit(distanceUnit) })
            }
            key(4, 3) -> {
                temperatureUnit = args.int(1)
                Answer(data = userSettings(67) { it.setTemperatureUnit(temperatureUnit) })
            }
            key(4, 5) -> {
                val user = UserProfilesProtos.SEUserSettings.parseFrom(payload)
                settings.put(key(4, 6), user.userProfile.toByteArray())
                distanceUnit = user.distanceUnit
                temperatureUnit = user.temperatureUnit
                Answer(data = WearProtos.SEWear.newBuilder().setId(69).setUserSettings(user).build().toByteArray())
            }
            // remote control
            key(8, 1) -> {
                ringing = true
                worker.schedule({ ringing = false }, RING_SECONDS, TimeUnit.SECONDS)
                Answer()
            }
            key(8, 2) -> {
                photographMode = args.int(1)
                Answer()
            }
            // what the phone sends for the wearer
            key(9, 4) -> {
                callState = args.int(1)
                Answer()
            }
            key(5, 2) -> {
                phoneSportData = SportingProtos.SEPhoneSportData.parseFrom(payload)
                Answer()
            }
            key(15, 0) -> {
                weather = Weather(args.string(1), args.long(2), args.int(3), args.int(4), args.int(5), args.int(6), args.int(7))
                Answer()
            }
            key(15, 1), key(15, 2) -> {
                val forecast = Forecast(args.string(1), args.long(2), args.messages(3).map { Forecast.Entry(it.int(1), it.int(2), it.int(3), it.int(4)) })
                if (key == key(15, 1)) dailyForecast = forecast else hourlyForecast = forecast
                Answer()
            }
            key(15, 4) -> {
                pressure = args.float(1)
                Answer()
            }
            // measurements
            key(5, 4) -> ecg(link)
            key(5, 15), key(5, 22) -> measure(link, key, payload)
            key(5, 19), key(5, 26) -> {
                measuring = null
                Answer()
            }
            key(8, 10) -> Answer()
            key(8, 4) -> {
                realTimeData = args.bool(1)
                Answer(then = { if (realTimeData) push(link, 8, 5, basicData()) })
            }
            key(7, 4) -> Answer(data = WearProtos.SEWear.newBuilder().setId(147)
                .setLargeFile(LargeFileProtos.SELargeFile.newBuilder().setAgpsState(!hasAgps)).build().toByteArray())
            // notifications and contacts
            key(9, 2) -> notify("system", args, 178)
            key(9, 3) -> notify("app", args, 179)
            key(9, 39) -> notify("super", args, null)
            key(9, 14) -> contactLotAnswer(link)
            key(9, 15) -> {
                val lot = NotificationProtos.SEContactsCY_2.parseFrom(payload)
                if (lot.execute == 0) {
                    contactLot.clear()
                }
                contactLot.addAll(lot.dataList)
                contactLotMax = lot.maxCount
                contactLotSplit = maxOf(1, lot.splitNum)
                Answer(data = BerrySettings.wear(191))
            }
            key(9, 25) -> Answer(data = BerrySettings.wear(441))
            // settings the watch sums up
            key(11, 42) -> Answer(data = WearProtos.SEWear.newBuilder().setId(250).setSettingMenu(
                SettingMenuProtos.SESettingMenu.newBuilder().setSimpleSettingSummary(summary())).build().toByteArray())
            // stocks
            key(11, 50) -> {
                for (info in SettingMenuProtos.SEStockInfo.List.parseFrom(payload).listList) {
                    val stock = Stock(info.symbol, info.name, info.price)
                    val index = stocks.indexOfFirst { it.symbol == info.symbol }
                    if (index >= 0) stocks[index] = stock else stocks += stock
                }
                Answer()
            }
            key(11, 51) -> {
                stocks.removeAll { it.symbol == args.string(1) }
                Answer()
            }
            key(11, 52) -> {
                val order = SettingMenuProtos.SEStockSymbol.List.parseFrom(payload).listList
                val sorted = order.map { symbol -> stocks.firstOrNull { it.symbol == symbol.symbol } ?: Stock(symbol.symbol, symbol.name, 0f) }
                stocks.clear()
                stocks.addAll(sorted)
                Answer(data = BerrySettings.wear(468))
            }
            key(11, 53) -> Answer(data = WearProtos.SEWear.newBuilder().setId(469).setSettingMenu(SettingMenuProtos.SESettingMenu.newBuilder()
                .setStockSymbolList(SettingMenuProtos.SEStockSymbol.List.newBuilder().addAllList(stocks.map {
                    SettingMenuProtos.SEStockSymbol.newBuilder().setSymbol(it.symbol).setName(it.name).build()
                }))).build().toByteArray())
            // large files, records and logs
            key(11, 134) -> largeFileAnswer(link, args)
            key(11, 135) -> logStatus(args)
            key(11, 136) -> uploadAnswer(link, args, payload)
            key(11, 138) -> recordList(args)
            key(11, 139) -> confirm(args, payload)
            key(11, 143) -> Answer(data = SaWearProtos.SEWear.newBuilder().setId(143).setFitnessResponseTypeList(
                SEBigFileFitnessResponseTypeList.newBuilder()
                    .addAllDailyDataList(records.listed(BerryRecords.LIST_FITNESS).map { it.id.fitnessFunctionType }.distinct().map {
                        SEBigFileFitnessResponseTypeList.daily_data.newBuilder().setDailyDataType(it).build()
                    })
                    .addAllSportDataList(records.listed(BerryRecords.LIST_SPORT).map { it.id.fitnessFunctionType }.distinct().map {
                        SEBigFileFitnessResponseTypeList.sport_data.newBuilder().setSportDataType(it).build()
                    })).build().toByteArray())
            // vault
            key(11, 150) -> {
                val card = VaultCard(args.string(1), args.int(2), args.int(3))
                vault.removeAll { it.name == card.name }
                vault += card
                Answer()
            }
            key(11, 152) -> Answer(if (vault.any { it.name == args.string(1) }) OK else PARAM_ERROR)
            key(11, 153) -> {
                val ids = args.strings(1)
                vault.removeAll { it.name in ids }
                Answer()
            }
            // factory
            key(12, 6) -> {
                val setting = FactoryProtos.SEBluetoothNameSetting.parseFrom(payload)
                name = setting.bluetoothName
                settings.put(key(12, 7), payload)
                Answer(data = WearProtos.SEWear.newBuilder().setId(4103).setFactory(FactoryProtos.SEFactory.newBuilder()
                    .setBluetoothNameSetting(setting)).build().toByteArray())
            }
            key(12, 13) -> Answer(data = BerrySettings.wear(4110))
            // watch faces
            key(14, 0) -> Answer(data = SAWatchFaceItem.SEList.newBuilder().addAllList(faces.map { it.item() }).build().toByteArray())
            key(14, 1) -> selectFace(args.string(1))
            key(14, 2) -> deleteFace(args.string(1))
            key(14, 4) -> faceStatus(link, args)
            key(14, 11) -> albumEdit(link, args)
            // the wear socket: the phone's answers and the server's messages
            key(2, 6), key(2, 9) -> {
                val socket = sockets.getOrPut(args.int(1)) { WearSocket(args.int(1)) }
                socket.code = args.int(2)
                socket.response = args.string(3)
                socket.closed = key == key(2, 9)
                Answer()
            }
            key(2, 7), key(2, 8) -> {
                sockets.getOrPut(args.int(1)) { WearSocket(args.int(1)) }.received += args.string(2)
                Answer()
            }
            key(2, 10), key(2, 11) -> {
                phoneNetwork = args.bool(1)
                Answer()
            }
            // medals
            key(16, 11) -> {
                medals.clear()
                medals.addAll(args.messages(1).map { Medal(it.int(1), it.string(2), it.long(3)) })
                Answer()
            }
            else -> if (key in STATUS_ONLY) Answer() else Answer(NOT_SUPPORT)
        }
    }

    /** What a set means beyond the stored message. */
    private fun afterSet(key: Int, payload: ByteArray) {
        if (key == key(10, 3)) {
            notifications += "music: " + MusicProtos.SEMusicInfo.parseFrom(payload).songTitle
        }
    }

    // ---- binding ----

    /** The wearer accepts (or not); the watch binds to the user the phone offered. */
    private fun bind(): Int {
        val bound = boundUserId
        return when {
            !wearerAccepts -> BIND_REFUSE
            bound == null -> {
                boundUserId = offeredUserId ?: ""
                bindAccepted = true
                BIND_SUCCESS
            }
            bound == offeredUserId -> BIND_ALREADY_BOUND
            else -> BIND_DIFFERENT_USER
        }
    }

    /** The wearer accepted a bind; the app's result (1/2) is still to come. */
    @Volatile private var bindAccepted = false

    private fun bindAccount(id: Int, fill: (BindAccountProtos.SEBindAccount.Builder) -> Unit): ByteArray {
        val account = BindAccountProtos.SEBindAccount.newBuilder().also(fill)
        return WearProtos.SEWear.newBuilder().setId(id).setBindAccount(account).build().toByteArray()
    }

    // ---- device and user ----

    private fun device(id: Int, fill: (DeviceProtos.SEDevice.Builder) -> Unit): ByteArray =
        WearProtos.SEWear.newBuilder().setId(id).setDevice(DeviceProtos.SEDevice.newBuilder().also(fill)).build().toByteArray()

    private fun batteryStatus() = DeviceProtos.SEDeviceBatteryStatus.newBuilder().setCapacity(battery)
        .setChargeStatusValue(if (charging) 1 else 0).build()

    private fun deviceInfo() = DeviceProtos.SEDeviceInfo.newBuilder().setEquipmentNumber(deviceType).setFirmwareVersion(firmwareVersion)
        .setSerialNumber(serialNumber).setMac(mac).setSppSupportFlat(true).setDeviceBatteryStatus(batteryStatus())
        .setDeviceName(name).setHardwareVersion(hardwareVersion).build()

    private fun userSettings(id: Int, fill: (UserProfilesProtos.SEUserSettings.Builder) -> Unit): ByteArray =
        WearProtos.SEWear.newBuilder().setId(id).setUserSettings(UserProfilesProtos.SEUserSettings.newBuilder().also(fill)).build().toByteArray()

    private fun languages() = UserProfilesProtos.SELanguageDetailed.newBuilder()
        .setDefaultLanguageIdValue(UserProfilesProtos.SELanguageId.ENGLISH_VALUE)
        .setSelectLanguageIdValue(language)
        .setLanguageList(UserProfilesProtos.SELanguageDetailed.SELanguageList.newBuilder().addAllListValue(LANGUAGES))
        .build()

    private fun summary(): SettingMenuProtos.SESimpleSettingSummary {
        val vibration = Args(settings.value(key(11, 24)))
        val time = Args(settings.value(key(11, 103)))
        return SettingMenuProtos.SESimpleSettingSummary.newBuilder()
            .setOverlayScreen(SettingMenuProtos.SEOverlayScreen.parseFrom(settings.value(key(11, 30))).on)
            .setVibrationIntensityModeValue(vibration.int(1))
            .setVibrationIntensityTime(time.int(1))
            .setPowerSaving(SettingMenuProtos.SEPowerSaving.parseFrom(settings.value(key(11, 27))).on)
            .setRapidEyeMovement(SettingMenuProtos.SERapidEyeMovement.parseFrom(settings.value(key(11, 43))).on)
            .build()
    }

    private fun basicData(): ByteArray {
        val day = records.wear(LocalDate.now())
        val minute = minuteOfDay()
        return SEBasicData.newBuilder().setSteps(stepsToday).setDistance(stepsToday * 7 / 10).setCalories(stepsToday / 25)
            .setHeartRate(day.heartRates[minute / BerryRecords.HEART_RATE_MINUTES]).setBloodOxygen(day.bloodOxygen[minute / 60])
            .setDeviceBatteryStatus(SEDeviceBatteryStatus.newBuilder().setCapacity(battery).setChargeStatusValue(if (charging) 1 else 0))
            .setPhysiologicalCycle(SEPhysiologicalCycle.parseFrom(settings.value(key(11, 36))))
            .build().toByteArray()
    }

    /**
     * The power log: a reading each hour since the first day the watch measured, the battery
     * draining to what it holds now (event 1: charging now).
     */
    private fun powerLog(): List<DeviceProtos.SEMptPowerLog> {
        val now = System.currentTimeMillis() / 1000
        val from = records.days.first().date.atStartOfDay(ZoneId.systemDefault()).toEpochSecond()
        val hours = ((now - from) / 3600).toInt().coerceAtLeast(1)
        return (0..hours).map { h ->
            DeviceProtos.SEMptPowerLog.newBuilder().setTimestamp(if (h == hours) now else from + h * 3600L)
                .setCapacity(100 - (100 - battery) * h / hours).setEvent(if (h == hours && charging) 1 else 0).build()
        }
    }

    // ---- measurements ----

    /** The running active measurement and ECG (null: none); a new one or a stop ends the one before. */
    @Volatile private var measuring: Any? = null
    @Volatile private var ecgSamples: MutableList<Int>? = null

    private fun minuteOfDay() = LocalTime.now().let { it.hour * 60 + it.minute }

    /**
     * An active measurement (5/15, or the watch's own 5/22): its status, a value each second and
     * the result when its duration (seconds) is over, from the wearer's day, in ApricotWatch's
     * SEWear frames (106 to 108, or 359 to 361), the later ones pushed as 5/16.
     */
    private fun measure(link: BerryLink, key: Int, payload: ByteArray): Answer {
        val params = SportingProtos.SEAppMessageType.parseFrom(payload)
        val (status, value, result) = if (key == key(5, 15)) Triple(106, 107, 108) else Triple(359, 360, 361)
        val seconds = params.duration.coerceAtLeast(1)
        fun message(id: Int, build: SportingProtos.SEAppMessageType.Builder.() -> Unit) = WearProtos.SEWear.newBuilder().setId(id)
            .setSporting(SportingProtos.SESporting.newBuilder().setAppMessageType(
                SportingProtos.SEAppMessageType.newBuilder().setMeasureType(params.measureType).apply(build))).build().toByteArray()
        fun reading(): Int {
            val day = records.wear(LocalDate.now())
            val minute = minuteOfDay()
            return when (params.measureType) {
                2 -> day.bloodOxygen[minute / 60] // blood oxygen, %
                3 -> day.stresses[minute / BerryRecords.STRESS_MINUTES]
                else -> day.heartRates[minute / BerryRecords.HEART_RATE_MINUTES]
            }
        }
        val run = Any().also { measuring = it }
        for (second in 1..seconds) {
            worker.schedule(Runnable {
                if (measuring === run && second < seconds) {
                    push(link, 5, 16, message(value) { setValue(reading()).setProgress(second * 100 / seconds) })
                } else if (measuring === run) {
                    measuring = null
                    push(link, 5, 16, message(result) { setStatus(2).addResult(reading()).setTimestamp((System.currentTimeMillis() / 1000).toInt()) })
                }
            }, second.toLong(), TimeUnit.SECONDS)
        }
        return Answer(data = message(status) { setStatus(1) })
    }

    /**
     * 5/4 starts an ECG, or stops the one running: answered (SEWear 100), the electrodes touched
     * (101), then samples every 250 ms for 30 seconds (102), pushed as 5/5; what was measured is kept.
     */
    private fun ecg(link: BerryLink): Answer {
        fun frame(id: Int, build: EcgProtos.SEEcg.Builder.() -> Unit) =
            WearProtos.SEWear.newBuilder().setId(id).setEcg(EcgProtos.SEEcg.newBuilder().apply(build)).build().toByteArray()
        if (ecgSamples != null) {
            stopEcg()
            return Answer(data = frame(100) { setCommand(0) })
        }
        val samples = CopyOnWriteArrayList<Int>()
        ecgSamples = samples
        val bpm = records.wear(LocalDate.now()).heartRates[minuteOfDay() / BerryRecords.HEART_RATE_MINUTES]
        for (batch in 1..120) {
            worker.schedule(Runnable {
                if (ecgSamples === samples) {
                    // a quarter second of samples, the batches adding up to whole seconds
                    val data = (samples.size until batch * WatchRecords.ECG_RATE / 4).map { WatchRecords.ecgSample(it.toDouble() / WatchRecords.ECG_RATE, bpm) }
                    samples += data
                    push(link, 5, 5, frame(102) { addAllEcgData(data).setEcgState(if (batch == 120) 2 else 1) })
                    if (batch == 120) stopEcg()
                }
            }, batch * 250L, TimeUnit.MILLISECONDS)
        }
        return Answer(data = frame(100) { setCommand(1) }, then = { push(link, 5, 5, frame(101) { setRespond(1) }) })
    }

    /** The ECG ends; what was measured is kept. */
    private fun stopEcg() {
        val samples = ecgSamples ?: return
        ecgSamples = null
        if (samples.isNotEmpty()) ecgs += samples.toList()
    }

    private fun notify(kind: String, args: Args, id: Int?): Answer {
        notifications += "$kind: " + (1..7).map { args.string(it) }.filter { it.isNotEmpty() }.joinToString(" | ")
        return Answer(data = if (id == null) ByteArray(0) else BerrySettings.wear(id))
    }

    /** The long contact list, in batches of the size the phone used: the first answers, the others follow. */
    private fun contactLotAnswer(link: BerryLink): Answer {
        val batches = contactLot.chunked(contactLotSplit).ifEmpty { listOf(emptyList()) }
        fun batch(index: Int) = WearProtos.SEWear.newBuilder().setId(190).setNotification(NotificationProtos.SENotification.newBuilder()
            .setContactsCy2(NotificationProtos.SEContactsCY_2.newBuilder().setMaxCount(contactLotMax).setAllCount(contactLot.size)
                .setExecute(index).setSplitNum(contactLotSplit).addAllData(batches[index]))).build().toByteArray()
        return Answer(data = batch(0), then = { (1 until batches.size).forEach { push(link, 9, 14, batch(it)) } })
    }

    // ---- watch faces ----

    private fun Face.item(): SAWatchFaceItem = SAWatchFaceItem.newBuilder().setId(id).setIsCurrent(id == currentFaceId).setCanRemove(canRemove)
        .setName(name).setStyle(style).setBackgroundImage(backgrounds.firstOrNull() ?: "").addAllBackgroundImageList(backgrounds)
        .setVersionCode(versionCode).build()

    private fun selectFace(id: String): Answer {
        if (faces.none { it.id == id }) {
            return Answer(PARAM_ERROR)
        }
        currentFaceId = id
        return Answer(data = watchFace(81, id))
    }

    private fun deleteFace(id: String): Answer {
        val face = faces.firstOrNull { it.id == id } ?: return Answer(PARAM_ERROR)
        if (!face.canRemove) {
            return Answer(FAILED)
        }
        faces.remove(face)
        if (currentFaceId == id) {
            currentFaceId = faces.first().id
        }
        return Answer(data = watchFace(82, id))
    }

    private fun watchFace(id: Int, faceId: String) = WearProtos.SEWear.newBuilder().setId(id)
        .setWatchFace(WatchFaceProtos.SEWatchFace.newBuilder().setWatchFaceId(faceId)).build().toByteArray()

    private class FaceUpload(val id: String, val style: String)
    private class AlbumUpload(val id: String, val setCurrent: Boolean, val md5s: List<String>)
    private class FileUpload(val type: Int, val md5: String, val version: String)

    private fun busy() = ble.file != null || spp?.file != null

    /** 14/4: whether the watch takes a watch face now; READY opens the way for the file (type 5). */
    private fun faceStatus(link: BerryLink, args: Args): Answer {
        val id = args.string(1)
        val status = if (busy()) PREPARE_BUSY else PREPARE_READY
        if (status == PREPARE_READY) {
            link.expect(BerryLink.Expected(setOf(FILE_WATCH_FACE), FaceUpload(id, args.string(2))))
        }
        return Answer(data = Out().string(1, id).int(2, status).int(3, SLICE_LENGTH).int(4, 0).int(5, SEND_MODE).toByteArray())
    }

    /** 14/11: an album face takes new backgrounds (types 14 and 23) once it is installed. */
    private fun albumEdit(link: BerryLink, args: Args): Answer {
        val id = args.string(1)
        val face = faces.firstOrNull { it.id == id }
        val md5s = args.strings(6).ifEmpty { listOf(args.string(4)).filter { it.isNotEmpty() } }
        val code = if (face == null || busy()) 1 else 0
        if (code == 0) {
            if (md5s.isNotEmpty()) {
                link.expect(BerryLink.Expected(setOf(FILE_ALBUM_BACKGROUND, FILE_ALBUM_BACKGROUNDS), AlbumUpload(id, args.bool(2), md5s)))
            } else if (args.bool(2)) {
                currentFaceId = id
            }
        }
        return Answer(data = Out().string(1, id).int(2, code).int(3, SLICE_LENGTH).toByteArray())
    }

    /** 11/134: whether the watch takes a large file; the same version of the firmware is a duplicate. */
    private fun largeFileAnswer(link: BerryLink, args: Args): Answer {
        val type = args.int(3)
        val version = args.string(5)
        val status = when {
            busy() -> PREPARE_BUSY
            type == FILE_OTA && args.int(4).toString() != deviceType -> PREPARE_DEVICE_ID_ERROR
            type == FILE_OTA && version == firmwareVersion -> PREPARE_DUPLICATED
            else -> PREPARE_READY
        }
        if (status == PREPARE_READY) {
            link.expect(BerryLink.Expected(setOf(type), FileUpload(type, args.string(2), version)))
        }
        return Answer(data = Out().int(1, status).int(2, SLICE_LENGTH).int(3, 0).int(4, SEND_MODE).toByteArray())
    }

    /** A whole file arrived on a link. */
    private fun onFile(link: BerryLink, file: BerryLink.Incoming) {
        val content = file.content()
        val md5 = md5(content)
        log("file type ${file.type}, ${content.size} bytes, MD5 $md5")
        when (val purpose = file.purpose) {
            is AlbumUpload -> {
                faces.firstOrNull { it.id == purpose.id }?.backgrounds = purpose.md5s
                if (purpose.setCurrent) {
                    currentFaceId = purpose.id
                }
                push(link, 14, 12, Out().string(1, purpose.id).int(2, 0).toByteArray())
            }
            is FileUpload -> {
                files[file.type] = content
                when {
                    file.type == FILE_OTA && purpose.md5 == md5 && purpose.version.isNotEmpty() -> firmwareVersion = purpose.version
                    file.type == FILE_AGPS -> hasAgps = true
                    file.type == FILE_WATCH_FACE -> install(link, md5, "", content)
                }
            }
            is FaceUpload -> install(link, purpose.id, purpose.style, content)
            else -> {
                // Over SPP no request names the file.
                files[file.type] = content
                when (file.type) {
                    FILE_WATCH_FACE -> install(link, md5, "", content)
                    FILE_AGPS -> hasAgps = true
                }
            }
        }
    }

    /** Installs a watch face and reports it (SEWear 84, read by BleParsing). */
    private fun install(link: BerryLink, id: String, style: String, content: ByteArray) {
        val old = faces.firstOrNull { it.id == id }
        val face = Face(id, "Face $id", style, true)
        face.data = content
        face.versionCode = (old?.versionCode ?: 0) + 1
        if (old != null) faces[faces.indexOf(old)] = face else faces += face
        push(link, 14, 3, WearProtos.SEWear.newBuilder().setId(84).setWatchFace(WatchFaceProtos.SEWatchFace.newBuilder()
            .setInstallResult(WatchFaceProtos.SEInstallResult.newBuilder().setId(id).setCode(0))).build().toByteArray())
    }

    // ---- health and sport records ----

    /** 11/138: the records of a kind (field 1), optionally of one daily type (2) or sport type (3). */
    private fun recordList(args: Args): Answer {
        val (kind, type) = when {
            args.has(3) -> BerryRecords.LIST_SPORT to args.int(3)
            args.has(2) -> BerryRecords.LIST_FITNESS to args.int(2)
            else -> args.int(1) to null
        }
        val ids = records.listed(kind, type).map { it.id }
        return Answer(data = SaWearProtos.SEWear.newBuilder().setId(kind)
            .setFitnessTypeIdList(SEBigFile_Fitness_TypeId.SEList.newBuilder().addAllList(ids)).build().toByteArray())
    }

    /**
     * 11/136 in its three forms: health records (a list of ids in field 1), sport records (counts
     * and types in fields 2 and 3) or the log (start flag in field 1).
     */
    private fun uploadAnswer(link: BerryLink, args: Args, payload: ByteArray): Answer {
        if (args.isVarint(1)) {
            val type = args.int(2)
            if (!args.bool(1)) {
                return Answer()
            }
            val log = logSnapshots[type] ?: logBytes(type)
            return Answer(then = {
                var offset = 0
                do {
                    val piece = log.copyOfRange(offset, minOf(log.size, offset + LOG_PIECE))
                    push(link, 11, 137, Out().int(3, type).int(4, log.size).int(5, offset).bytes(6, piece).toByteArray())
                    offset += piece.size
                } while (offset < log.size)
            })
        }
        val wanted = if (args.has(1)) {
            SEBigFile_Fitness_TypeId.SEList.parseFrom(payload).listList.mapNotNull { records.find(it) }
        } else {
            records.sports(args.bytes(2), args.longs(3))
        }
        return Answer(then = {
            for (record in wanted) {
                push(link, 11, 137, Out().bytes(1, record.id.toByteArray()).bytes(2, record.content).toByteArray())
            }
        })
    }

    /** 11/139: the phone keeps these records; the watch lets them go. */
    private fun confirm(args: Args, payload: ByteArray): Answer {
        val done = if (args.has(1)) {
            SEBigFile_Fitness_TypeId.SEList.parseFrom(payload).listList.mapNotNull { records.find(it) }
        } else {
            records.sports(args.bytes(2), args.longs(3))
        }
        records.records.removeAll(done.toSet())
        return Answer()
    }

    // ---- logs ----

    private fun log(line: String) {
        events.append(SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(Date())).append(' ').append(line).append('\n')
    }

    /** Log type 1 (dimension): the watch's event log; type 2 (dump): its state. */
    private fun logBytes(type: Int): ByteArray = when (type) {
        LOG_DIMENSION -> events.toString()
        LOG_DUMP -> listOf(
            "name=$name", "mac=$mac", "firmware=$firmwareVersion", "bound=${boundUserId ?: "-"}",
            "faces=${faces.joinToString(",") { it.id }}", "current=$currentFaceId", "records=${records.records.size}",
            "battery=$battery", settings.describe(),
        ).joinToString("\n")
        else -> ""
    }.toByteArray(Charsets.UTF_8)

    /** 11/135: the state of a log file: 0 ready with its size, 1 none. */
    private fun logStatus(args: Args): Answer {
        val type = args.int(1)
        val log = logBytes(type)
        logSnapshots[type] = log
        return Answer(data = Out().int(1, type).int(2, if (log.isEmpty()) 1 else 0).int(3, log.size).toByteArray())
    }

    private fun md5(bytes: ByteArray) = MessageDigest.getInstance("MD5").digest(bytes).joinToString("") { "%02x".format(it) }

    companion object {
        /** The Serial Port Profile of classic Bluetooth. */
        val SPP_UUID: UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB")

        // status byte: SEErrorCode
        const val SOS_CONTACTS_MAX = 3
        const val CLOCKS_MAX = 10
        const val EVENTS_MAX = 10
        const val OK = 0
        const val NOT_SUPPORT = 1
        const val FAILED = 3
        const val PARAM_ERROR = 4

        // BerryBindCallBack.BindStatus
        const val BIND_SUCCESS = 0
        const val BIND_REFUSE = 1
        const val BIND_ALREADY_BOUND = 3
        const val BIND_DIFFERENT_USER = 4

        // PrepareStatus of large files and watch faces
        const val PREPARE_READY = 0
        const val PREPARE_BUSY = 1
        const val PREPARE_DUPLICATED = 2
        const val PREPARE_DEVICE_ID_ERROR = 6

        // file type codes of the first file frame
        const val FILE_OTA = 4
        const val FILE_WATCH_FACE = 5
        const val FILE_AGPS = 6
        const val FILE_ALBUM_BACKGROUND = 14
        const val FILE_ALBUM_BACKGROUNDS = 23

        const val SLICE_LENGTH = 4096
        const val SEND_MODE = 0
        const val LOG_DIMENSION = 1
        const val LOG_DUMP = 2
        const val LOG_PIECE = 1024
        const val SPORT_OUTDOOR_RUN = 1
        /** How long the watch rings to be found. */
        const val RING_SECONDS = 30L

        private val LANGUAGES = (0..11).toList()

        /** Commands the watch takes without an answer beyond the status (nothing in the SDK reads one). */
        private val STATUS_ONLY: Set<Int> = mapOf(
            1 to listOf(),
            3 to listOf(5),
            4 to listOf(11, 12, 13, 14),
            5 to listOf(1, 9),
            9 to listOf(32, 36, 37),
            11 to listOf(120, 133, 141, 144, 145, 149, 151, 156, 157, 159, 160, 162),
            12 to listOf(1),
            13 to listOf(0),
            16 to listOf(0, 2, 3, 4, 5, 6, 10, 12),
            17 to listOf(1, 2, 3, 4, 5, 6, 7, 8, 9),
            18 to listOf(0, 3),
        ).flatMap { (category, commands) -> commands.map { key(category, it) } }.toSet()
    }
}
