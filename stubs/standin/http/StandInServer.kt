/*
 * Stand-in for the vendor's HTTP servers, for the JVM of the start command and the tests (not for
 * Android): the app server (ApiService), its tracking server (TrackingApi), its file downloads,
 * the weather geocoding API ("direct"/"reverse") and Strava's API. One com.sun.net.httpserver
 * server on 127.0.0.1 with an in-memory store; the app finds it through the manifest meta-data.
 */
package standin.http

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicLong

object StandInServer {

    // Reply codes the app reads (see NetworkDataSourceImpl)
    const val OK = "0000"
    const val FAILED = "0001"
    const val WRONG_PASSWORD = "0002"
    const val ACCOUNT_EXISTS = "0003"
    const val NO_ACCOUNT = "0004"
    const val EMPTY_PARAMETER = "0010"
    const val NO_DATA = "0012"
    const val SESSION_EXPIRED = "0020"
    const val SESSION_REPLACED = "0030"

    private val gson = Gson()
    private const val RUNNING = "standin.http.running"
    private var server: HttpServer? = null
    var port = 0
        private set

    /**
     * How long a login's token stays valid: the system property "standin.tokenLifetimeMillis",
     * 30 days by default (a JVM-wide setting, so every copy of this class reads the same).
     */
    val tokenLifetimeMillis: Long
        get() = System.getProperty("standin.tokenLifetimeMillis")?.toLongOrNull() ?: (30L * 24 * 3600 * 1000)

    /** The served files (watch face, AGPS, firmware, a picture), written at start. */
    val files = ConcurrentHashMap<String, ByteArray>()

    /**
     * The firmware on offer by device type: its version and its file under files/ (set at start
     * for the catalogue's watch, or by a test).
     */
    val firmwares = ConcurrentHashMap<String, Pair<String, String>>()

    class Account(
        val userId: Long, val loginName: String, var password: String, val accountType: String,
        val registerTime: String
    ) {
        var token = ""
        var tokenIssued = 0L
        val info = JsonObject()
    }

    private val ids = AtomicLong(10000)
    val accounts = ConcurrentHashMap<String, Account>()
    private val tokens = ConcurrentHashMap<String, Account>()
    /** Verification codes sent by getCode, by login name (no mail here: tests read them). */
    val codes = ConcurrentHashMap<String, String>()

    /** Rows of one kind of data, by user. */
    class Store(val key: String) {
        val rows = ConcurrentHashMap<Long, MutableList<JsonObject>>()
        fun of(user: Long): MutableList<JsonObject> = rows.getOrPut(user) { CopyOnWriteArrayList() }
        fun save(user: Long, row: JsonObject) {
            val list = of(user)
            list.removeAll { it.str(key) == row.str(key) && row.str(key).isNotEmpty() }
            list.add(row)
        }
    }

    // Health data by kind: continuous kinds hold a row per day, measure kinds a row per measurement
    private val dayKinds = listOf("dailyExercise", "effectiveStanding", "heartRate", "bloodOxygen", "pressure", "sleep", "sleepNap")
    private val measureKinds = listOf("heartRateMeasure", "bloodOxygenMeasure", "pressureMeasure")
    private val stores = ConcurrentHashMap<String, Store>().apply {
        dayKinds.forEach { put(it, Store(if (it == "sleepNap") "startTimestampNap" else "date")) }
        measureKinds.forEach { put(it, Store("measureTime")) }
        put("ecg", Store("healthMeasuringTime"))
        put("exercise", Store("sportId"))
        put("devices", Store("deviceMac"))
        put("collect", Store("dialId"))
        put("feedback", Store("feedbackId"))
        put("dialLog", Store(""))
        put("trace", Store(""))
        put("tracking", Store(""))
        put("disconnection", Store(""))
        put("strava", Store("id"))
        put("startApp", Store(""))
    }
    fun store(name: String): Store = stores.getValue(name)

    // The value series each kind carries, its name in the replies
    private val healthCalls = setOf("bulk", "getDataByDay", "getListByDay", "getListByDateRange", "getLatelyData", "getYearData", "info")
    private val valueName = mapOf(
        "heartRate" to "HeartRate", "bloodOxygen" to "BloodOxygen", "pressure" to "Pressure",
        "heartRateMeasure" to "HeartRate", "bloodOxygenMeasure" to "BloodOxygen", "pressureMeasure" to "Pressure"
    )

    /** Starts the server once on 127.0.0.1:port; later calls return the running one. */
    @Synchronized
    fun start(port: Int): StandInServer {
        if (server != null && System.getProperties()[RUNNING] === server) return this
        files["dial.bin"] = ByteArray(4096) { (it * 7).toByte() }
        files["agps.brm"] = ByteArray(2048) { (it * 13).toByte() }
        files["firmware.bin"] = ByteArray(8192) { (it * 31).toByte() }
        files["picture.png"] = picture()
        // a SiFli watch face is a package (zip) of its files
        files["dial.zip"] = java.io.ByteArrayOutputStream().also { out ->
            java.util.zip.ZipOutputStream(out).use { it.putNextEntry(java.util.zip.ZipEntry("face.bin")); it.write(files.getValue("dial.bin")) }
        }.toByteArray()
        firmwares.putIfAbsent("1001", "1.0.1" to "firmware.bin")
        // A copy of this class from another class loader of the same JVM (another Robolectric
        // sandbox) may hold the port: this copy takes it over, so that the store a test reads is
        // the one that answers the app. The running server is kept JVM-wide for that.
        (System.getProperties()[RUNNING] as? HttpServer)?.stop(0)
        val s = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
        System.getProperties()[RUNNING] = s
        s.createContext("/") { ex ->
            try {
                handle(ex)
            } catch (e: Exception) {
                reply(ex, 500, "text/plain", e.toString().toByteArray())
            }
        }
        s.executor = java.util.concurrent.Executors.newCachedThreadPool { r -> Thread(r, "stand-in-http").apply { isDaemon = true } }
        s.start()
        server = s
        this.port = s.address.port
        return this
    }

    val baseUrl get() = "http://127.0.0.1:$port/"

    private fun handle(ex: HttpExchange) {
        val path = ex.requestURI.path.trimStart('/')
        val query = ex.requestURI.rawQuery.orEmpty().split("&").filter { it.contains("=") }
            .associate { it.substringBefore("=") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }
        val raw = ex.requestBody.readBytes()
        when {
            path.startsWith("files/") -> {
                val data = files[path.removePrefix("files/")]
                if (data == null) reply(ex, 404, "text/plain", "not found".toByteArray())
                else reply(ex, 200, "application/octet-stream", data)
            }
            path == "direct" || path == "reverse" -> json(ex, geocode(path, query))
            path == "data/3.0/onecall" -> json(ex, weather(query))
            path == "oauth/mobile/authorize" -> {
                // Strava's sign-in page, approved at once: back to the app's redirect with a code
                val code = UUID.randomUUID().toString().also { stravaCodes += it }
                // Only the code is appended to redirect_uri, always after a "?", even when the
                // address already has a query. Strava's own redirect also carries the state and
                // the granted scope.
                ex.responseHeaders.add("Location", query["redirect_uri"].orEmpty() + "?code=" + code)
                reply(ex, 302, "text/plain", ByteArray(0))
            }
            path.startsWith("oauth/") || path.startsWith("api/v3/") -> strava(path, ex, raw, query).let { (status, body) ->
                reply(ex, status, "application/json; charset=utf-8", gson.toJson(body).toByteArray())
            }
            path.startsWith("tracking/") -> {
                JsonParser.parseString(String(raw)).asJsonArray.forEach { store("tracking").of(0).add(it.asJsonObject) }
                json(ex, envelope(OK, null))
            }
            // the help centre's articles, one page each
            path.startsWith("help/") ->
                reply(ex, 200, "text/html; charset=utf-8", "<html><body><h1>${path.removePrefix("help/")}</h1></body></html>".toByteArray())
            else -> json(ex, app(path, ex, raw))
        }
    }

    /**
     * The fields of a multipart form; its files are kept and served under files/, their addresses
     * in the array "imgList".
     */
    private fun form(contentType: String, raw: ByteArray): JsonObject {
        val fields = JsonObject()
        val boundary = contentType.substringAfter("boundary=", "").trim('"')
        if (boundary.isEmpty()) return fields
        val images = com.google.gson.JsonArray()
        val text = String(raw, Charsets.ISO_8859_1)
        text.split("--$boundary").drop(1).filter { it.contains("\r\n\r\n") }.forEach { part ->
            val head = part.substringBefore("\r\n\r\n")
            val value = part.substringAfter("\r\n\r\n").removeSuffix("\r\n")
            val name = Regex("name=\"([^\"]*)\"").find(head)?.groupValues?.get(1) ?: return@forEach
            val file = Regex("filename=\"([^\"]*)\"").find(head)?.groupValues?.get(1)
            if (file == null) fields.addProperty(name, String(value.toByteArray(Charsets.ISO_8859_1), Charsets.UTF_8))
            else {
                val key = "upload/${ids.incrementAndGet()}/$file"
                files[key] = value.toByteArray(Charsets.ISO_8859_1)
                images.add(baseUrl + "files/" + key)
            }
        }
        fields.add("imgList", images)
        return fields
    }

    // ---- the app server -------------------------------------------------------------------------

    private fun app(path: String, ex: HttpExchange, raw: ByteArray): JsonObject {
        val text = String(raw)
        val body = if (text.trim().startsWith("{")) JsonParser.parseString(text).asJsonObject
        else form(ex.requestHeaders.getFirst("Content-Type").orEmpty(), raw)
        // Calls made before any login
        open(path, body)?.let { return it }
        // Every other call needs the token of the account's latest login
        val token = ex.requestHeaders.getFirst("authorization").orEmpty()
        val account = tokens[token] ?: return envelope(SESSION_EXPIRED, null)
        if (account.token != token) return envelope(SESSION_REPLACED, null)
        if (System.currentTimeMillis() - account.tokenIssued > tokenLifetimeMillis) return envelope(SESSION_EXPIRED, null)
        val user = account.userId
        val parts = path.split("/")
        if (parts.size == 3 && parts[1] in dayKinds + measureKinds + "ecg" && parts[2] in healthCalls) {
            return health(parts[1], parts[2], user, body)
        }
        return when (path) {
            "ffit/userInfo/uploadHeadUrl" -> {
                // the avatar's picture is kept as a file; the profile gives its address
                val key = "avatar/$user/${ids.incrementAndGet()}.${body.str("headImageFormat").ifEmpty { "png" }}"
                files[key] = java.util.Base64.getDecoder().decode(body.str("headImageData"))
                account.info.addProperty("headUrl", baseUrl + "files/" + key)
                done(user)
            }
            // the app sends these at once, each on its own connection: one at a time into the profile
            "ffit/userInfo/save", "ffit/calibration/save", "infowear/goalSetting/bulk" -> {
                synchronized(account.info) { body.entrySet().forEach { (k, v) -> account.info.add(k, v) } }
                done(user)
            }
            "ffit/userInfo/getUserInfo", "ffit/calibration/queryByUserID" ->
                envelope(OK, synchronized(account.info) { account.info.deepCopy() }.apply { addProperty("userId", user) })
            "infowear/user/logOut" -> when {
                // with a password the account is deleted, if the password is its own
                body.str("password").isNotEmpty() && body.str("password") != account.password -> envelope(WRONG_PASSWORD, null)
                else -> {
                    if (body.str("password").isNotEmpty()) accounts.remove(account.loginName)
                    tokens.remove(account.token); account.token = ""; done(user)
                }
            }
            // devices
            "infowear/device/bind" -> {
                // each bound watch has an id of its own (kept when it is bound again), which enable and upd name
                val id = store("devices").of(user).find { it.str("deviceMac") == body.str("deviceMac") }?.str("id")?.toLongOrNull()
                // a watch bound while another one is in use waits to be switched to (device/enable)
                val inUse = store("devices").of(user).any { it.str("deviceMac") != body.str("deviceMac") && it.num("deviceStatus") == 1.0 }
                store("devices").save(user, body.apply { addProperty("id", id ?: ids.incrementAndGet()); addProperty("deviceStatus", if (inUse) 0 else 1) }); done(user)
            }
            // the watch in use: the one enabled, every other one off
            "infowear/device/enable" -> store("devices").of(user).takeIf { list -> list.any { it.str("id") == body.str("id") } }
                ?.onEach { it.addProperty("deviceStatus", if (it.str("id") == body.str("id")) 1 else 0) }?.let { done(user) }
                ?: envelope(NO_DATA, null)
            "infowear/device/upd" -> store("devices").of(user).find { it.str("id") == body.str("deviceId") }
                ?.let { it.addProperty("deviceVersion", body.str("version")); done(user) } ?: envelope(NO_DATA, null)
            "infowear/device/unBind" -> {
                store("devices").of(user).removeAll { it.str("deviceMac") == body.str("deviceMac") }; done(user)
            }
            "infowear/device/bindList" -> list("dataList", store("devices").of(user))
            // the firmware the app reports is kept on the user's watches of that product
            "infowear/product/versionInfo" -> products.find { it.str("deviceType") == body.str("deviceType") }?.let { p ->
                if (body.str("deviceVersion").isNotEmpty()) store("devices").of(user).filter { it.str("deviceType") == p.str("deviceType") }
                    .forEach { it.addProperty("deviceVersion", body.str("deviceVersion")) }
                envelope(OK, JsonObject().apply {
                    addProperty("productNo", p.str("deviceType")); addProperty("productVersion", body.str("deviceVersion"))
                    addProperty("appVersion", ex.requestHeaders.getFirst("av").orEmpty())
                })
            } ?: envelope(NO_DATA, null)
            // feedback
            "infowear/feedBack/save", "infowear/feedBackMsg/save" -> {
                // an addition to a known thread joins its messages
                val thread = store("feedback").of(user).find { path.endsWith("Msg/save") && it.str("feedbackId") == body.str("feedbackId") }
                if (thread != null) {
                    thread.getAsJsonArray("msgList").add(JsonObject().apply {
                        addProperty("msgId", ids.incrementAndGet().toString()); addProperty("feedbackId", thread.str("feedbackId")); addProperty("type", "1")
                        addProperty("context", body.str("context")); addProperty("handleTimestamp", body.str("handleTimestamp"))
                        add("imgFileList", body.get("imgList"))
                    })
                    return done(user)
                }
                val id = ids.incrementAndGet().toString()
                store("feedback").save(user, JsonObject().apply {
                    addProperty("feedbackId", id); addProperty("userId", user.toString())
                    addProperty("questionType", body.str("questionType")); add("imgList", body.get("imgList"))
                    addProperty("contentDescription", body.str("contentDescription").ifEmpty { body.str("context") })
                    // support's one reply, unread ("1") until the feedback is opened
                    addProperty("dataStatus", "1"); addProperty("processingStatus", "2")
                    add("msgList", gson.toJsonTree(listOf(JsonObject().apply {
                        addProperty("msgId", ids.incrementAndGet().toString()); addProperty("feedbackId", id); addProperty("type", "2")
                        addProperty("context", "Thank you, we are looking into it."); addProperty("handleTimestamp", (System.currentTimeMillis() / 1000).toString())
                    })))
                    addProperty("timeOfFailure", java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", java.util.Locale.ENGLISH).format(java.util.Date()))
                })
                envelope(OK, JsonObject().apply { addProperty("feedBackId", id); addProperty("userId", user) })
            }
            // the watch's log added to a feedback: kept (served like its pictures) with that thread
            "infowear/feedBack/upd" -> store("feedback").of(user).find { it.str("feedbackId") == body.str("feedBackId") }
                ?.let { thread ->
                    if (!thread.has("deviceFileList")) thread.add("deviceFileList", com.google.gson.JsonArray())
                    thread.getAsJsonArray("deviceFileList").addAll(body.getAsJsonArray("imgList"))
                    done(user)
                } ?: envelope(NO_DATA, null)
            "infowear/feedBackMsg/markAsSolved" -> {
                store("feedback").of(user).filter { it.str("feedbackId") == body.str("feedbackId") }
                    .forEach { it.addProperty("processingStatus", "3") }
                done(user)
            }
            "infowear/feedBackMsg/replyList" -> envelope(OK, JsonObject().apply {
                // newest first, the page asked for
                addProperty("count", store("feedback").of(user).size.toString())
                add("list", gson.toJsonTree(page(body, store("feedback").of(user).sortedByDescending { it.num("feedbackId") })))
            })
            "infowear/feedBackMsg/newReply" -> envelope(OK, JsonObject().apply {
                addProperty("msgNum", store("feedback").of(user).count { it.str("dataStatus") == "1" }.toString())
                addProperty("count", store("feedback").of(user).size.toString())
            })
            // opening a feedback reads its reply
            "infowear/feedBackMsg/info" -> store("feedback").of(user).find { it.str("feedbackId") == body.str("feedbackId") }
                ?.let { it.addProperty("dataStatus", "2"); envelope(OK, it) } ?: envelope(NO_DATA, null)
            // watch faces
            "infowear/diy/info" -> diyDials.find { it.str("dialId") == body.str("dialId") }?.let { envelope(OK, it) } ?: envelope(NO_DATA, null)
            "ffit/dial/info", "ffit/dial/sifiInfo" -> (dials + albumDials).find { it.str("dialId") == body.str("dialId") }
                ?.let { d ->
                    // the screen of the product asked for, else of the user's watch in use
                    val product = products.find { it.str("deviceType") == body.str("productNo") }
                        ?: store("devices").of(user).find { it.num("deviceStatus") == 1.0 }?.let { w -> products.find { it.str("deviceType") == w.str("deviceType") } }
                        ?: return envelope(NO_DATA, null)
                    envelope(OK, d.deepCopy().apply {
                        addProperty("collect", if (store("collect").of(user).any { it.str("dialId") == d.str("dialId") }) 1 else 0)
                        // the dial file in both data formats, then its picture (a photo dial's: also 3, and its
                        // background and time layer, 4 and 5)
                        val picture = JsonObject().apply { addProperty("dialFileUrl", d.str("effectImgUrl")) }
                        add("dialFileList", gson.toJsonTree(listOf(d, d) + List(if (d.str("clockDialType") == "1") 4 else 1) { picture }))
                        if (path == "ffit/dial/sifiInfo") addProperty("dialFileUrl", baseUrl + "files/dial.zip")
                        add("groupDialList", gson.toJsonTree(listOf(d)))
                        addProperty("deviceWidth", product.str("screenWidth")); addProperty("deviceHeight", product.str("screenHeight"))
                        addProperty("deviceShape", product.str("shape"))
                        addProperty("clockDialDataFormat", "0")
                    })
                } ?: envelope(NO_DATA, null)
            "ffit/dial/downloadDialLog" -> { store("dialLog").of(user).add(body); done(user) }
            "ffit/dial/queryDialSystemList" -> body.str("dialCodes").split(",").toSet().let { codes ->
                list("dialSystemList", dials.filter { it.str("dialCode") in codes })
            }
            "ffit/dial/getHomeByProductList", "infowear/dial/centerList" -> productDials(body)?.let { (faces, photos) ->
                envelope(OK, JsonObject().apply {
                    add("list", gson.toJsonTree(listOf(JsonObject().apply {
                        addProperty("dialTypeId", "1"); addProperty("dialTypeName", "all"); addProperty("i18nText", "{\"en\":\"All faces\"}")
                        add("dialList", gson.toJsonTree(faces))
                    }, JsonObject().apply {
                        addProperty("dialTypeId", "5"); addProperty("dialTypeName", "album"); addProperty("i18nText", "{\"en\":\"Photo faces\"}")
                        add("dialList", gson.toJsonTree(photos))
                    })))
                })
            } ?: envelope(NO_DATA, null)
            "ffit/dial/moreDialPageByProductList", "infowear/diy/pageList" -> {
                val all = if (path == "infowear/diy/pageList") diyDials else if (body.str("dialTypeId") == "5") albumDials else dials
                envelope(OK, JsonObject().apply {
                    addProperty("total", all.size)
                    add("list", gson.toJsonTree(page(body, all, 21)))
                })
            }
            "infowear/diy/homeList" -> list("list", diyDials)
            // the product's faces, the most downloaded first
            "infowear/dial/hotTopList" -> productDials(body)?.let { (faces, _) ->
                val downloads = store("dialLog").rows.values.flatten().groupingBy { it.str("dialId") }.eachCount()
                list("dialList", faces.sortedByDescending { downloads[it.str("dialId")] ?: 0 })
            } ?: envelope(NO_DATA, null)
            "infowear/dial/myWatchFace" -> list("dialList", store("dialLog").of(user).mapNotNull { l ->
                dials.find { it.str("dialId") == l.str("dialId") }
            }.distinct())
            "infowear/dialCollect/list" -> list("collectList", store("collect").of(user))
            "infowear/dialCollect/save" -> {
                val dial = dials.find { it.str("dialId") == body.str("dialId") } ?: return envelope(NO_DATA, null)
                store("collect").save(user, JsonObject().apply {
                    addProperty("dialId", dial.str("dialId")); addProperty("dialName", dial.str("dialName"))
                    addProperty("imgUrl", dial.str("effectImgUrl"))
                })
                done(user)
            }
            "infowear/dialCollect/unFavorite" -> {
                store("collect").of(user).removeAll { it.str("dialId") == body.str("dialId") }; done(user)
            }
            // workouts
            "infowear/exercise/bulk" -> {
                (body.getAsJsonArray("dataList") ?: com.google.gson.JsonArray()).forEach { store("exercise").save(user, it.asJsonObject) }
                done(user)
            }
            "infowear/exercise/bulkUpdate" -> {
                (body.getAsJsonArray("dataList") ?: com.google.gson.JsonArray()).forEach { u ->
                    store("exercise").of(user).filter { it.str("sportId") == u.asJsonObject.str("sportId") }
                        .forEach { r -> u.asJsonObject.entrySet().forEach { (k, v) -> r.add(k, v) } }
                }
                done(user)
            }
            "infowear/exercise/info" -> store("exercise").of(user).find { it.str("sportId") == body.str("sportId") }
                ?.let { envelope(OK, it) } ?: envelope(NO_DATA, null)
            // the workouts of the day asked for, newest first, a page of them
            "infowear/exercise/list" -> list("dataList", page(body, store("exercise").of(user)
                .filter { day(it.str("sportTime").ifEmpty { it.str("date") }).startsWith(body.str("selectionDate")) }.sortedByDescending { it.num("sportTime") }))
            "infowear/exercise/listDays" -> list("list", store("exercise").of(user).map { day(it.str("sportTime").ifEmpty { it.str("date") }) }
                .filter { it.isNotEmpty() && it >= body.str("beginDate") && it <= body.str("endDate").ifEmpty { "9999" } }.distinct())
            "infowear/exercise/delRecord" -> {
                if (store("exercise").of(user).removeAll { it.str("sportId") == body.str("sportId") }) done(user) else envelope(NO_DATA, null)
            }
            "infowear/dailyExercise/medalInfo" -> envelope(OK, JsonObject().apply {
                val days = store("dailyExercise").of(user)
                addProperty("totalStep", days.sumOf { it.num("totalStep") }.toLong().toString())
                addProperty("totalDistance", days.sumOf { it.num("totalDistance") }.toString())
                addProperty("totalCalorie", days.sumOf { it.num("totalCalorie") }.toString())
                addProperty("reachDays", days.size.toString())
            })
            // logs that are only kept
            "infowear/trace/save" -> { store("trace").of(user).add(body); done(user) }
            "infowear/exceptionLog/deviceDisconnection" -> { store("disconnection").of(user).add(body); done(user) }
            "infowear/rating/limit" -> envelope(OK, JsonObject().apply { addProperty("isRating", if (account.info.has("ratingLevel")) 0 else 1) })
            "infowear/rating/doRatingComment" -> { body.entrySet().forEach { (k, v) -> account.info.add(k, v) }; done(user) }
            // the product's SOS pictures, its text in Chinese (device language 112, 113) or English
            "infowear/sos/info" -> products.find { it.str("deviceType") == body.str("deviceType") }?.let { p ->
                val name = p.str("productName")
                envelope(OK, JsonObject().apply {
                    addProperty("imgUrl", served("sos/${p.str("deviceType")}.png", 0x60)); addProperty("lightImgUrl", served("sos/${p.str("deviceType")}_light.png", 0xE0))
                    addProperty("desc", if (body.str("languageCode") in setOf("112", "113")) "连按三次侧键，$name 会呼叫您的紧急联系人"
                        else "Press the side button of the $name three times to call your SOS contacts")
                })
            } ?: envelope(NO_DATA, null)
            // the watch's language ids (SELanguageId), named in the watch's language (code) and each in its own
            "infowear/language/deviceLanguageList" -> {
                val tags = listOf("zh-Hans", "en", "zh-Hant", "ja", "ko", "de", "fr", "es", "it", "pt", "ru", "ar", "tr", "pl", "nl", "th", "vi", "id", "hi", "uk")
                val watchLanguage = Locale.forLanguageTag(tags.getOrElse(body.str("code").toIntOrNull() ?: 1) { "en" })
                list("dataList", tags.mapIndexed { i, tag ->
                    val language = Locale.forLanguageTag(tag)
                    JsonObject().apply {
                        addProperty("languageCode", i); addProperty("languageName", language.getDisplayName(watchLanguage))
                        addProperty("chooseLanguageName", language.getDisplayName(language))
                    }
                })
            }
            // the phone brand's guide to a module, a picture of its own
            "ffit/appKeepAlive/imageList" -> (body.str("phoneBrand").toIntOrNull() ?: 0).takeIf { it > 0 && body.str("module").isNotEmpty() }?.let { brand ->
                envelope(OK, JsonObject().apply {
                    add("imgUrls", gson.toJsonTree(listOf(served("keepalive/$brand/${body.str("module")}/${body.str("languageCode")}.png", 0x30 + brand * 24 % 0xC0))))
                })
            } ?: envelope(EMPTY_PARAMETER, null)
            // the watch's applications and cards as its product numbers them, in the watch's order
            "infowear/ico/moduleList", "infowear/ico/cardSortList" -> products.find { it.str("deviceType") == body.str("code") }?.let { p ->
                list("list", p.getAsJsonArray(if (path.endsWith("moduleList")) "applications" else "cards").mapIndexed { i, n ->
                    JsonObject().apply { addProperty("id", i + 1); addProperty("name", n.asString); addProperty("sort", i); addProperty("isShow", 1) }
                })
            } ?: envelope(NO_DATA, null)
            "ffit/firmware/getFirewareUpgradeVersion" -> firmwares[body.str("deviceType")]
                ?.takeIf { (version, _) -> newer(version, body.str("deviceVersion")) }
                ?.let { (version, file) ->
                    envelope(OK, JsonObject().apply {
                        addProperty("id", 1); addProperty("deviceType", body.str("deviceType")); addProperty("versionAfter", version)
                        addProperty("versionName", version); addProperty("versionUrl", baseUrl + "files/" + file)
                        addProperty("md5Value", md5(files.getValue(file))); addProperty("fileSize", files.getValue(file).size.toString())
                        addProperty("firmwarePlatform", body.str("firmwarePlatform"))
                    })
                } ?: envelope(NO_DATA, null)
            else -> if (path.startsWith("infowear/circle/")) circle(path.substringAfterLast('/'), account, body)
            else envelope(FAILED, null)
        }
    }

    /** Calls that need no login; null for the others. */
    private fun open(path: String, body: JsonObject): JsonObject? = when (path) {
        "ffit/user/register" -> {
            val name = body.str("loginName")
            when {
                name.isEmpty() || body.str("password").isEmpty() -> envelope(EMPTY_PARAMETER, null)
                accounts.containsKey(name) -> envelope(ACCOUNT_EXISTS, null)
                else -> {
                    val a = Account(ids.incrementAndGet(), name, body.str("password"), body.str("accountType"), body.str("registerTime"))
                    accounts[name] = a
                    envelope(OK, session(a))
                }
            }
        }
        "ffit/user/login" -> {
            val a = accounts[body.str("loginName")]
            when {
                a == null -> envelope(NO_ACCOUNT, null)
                a.password != body.str("password") -> envelope(WRONG_PASSWORD, null)
                else -> envelope(OK, session(a))
            }
        }
        "ffit/thirdParty/ssoLogin" -> {
            val name = "sso:" + body.str("openid")
            val a = accounts.getOrPut(name) { Account(ids.incrementAndGet(), name, "", "5", body.str("registerTime")) }
            envelope(OK, session(a))
        }
        "ffit/user/queryByLoginName" -> accounts[body.str("loginName")]?.let {
            envelope(ACCOUNT_EXISTS, JsonObject().apply { addProperty("userId", it.userId); addProperty("loginName", it.loginName) })
        } ?: envelope(NO_ACCOUNT, null)
        "ffit/auth/getCode" -> {
            codes[body.str("loginName")] = (100000 + ids.incrementAndGet() % 900000).toString()
            envelope(OK, null)
        }
        "ffit/user/forgetPwd" -> {
            val a = accounts[body.str("loginName")]
            when {
                a == null -> envelope(NO_ACCOUNT, null)
                codes[a.loginName] != body.str("validationCode") -> envelope(FAILED, null)
                else -> { a.password = body.str("resetPassword"); codes.remove(a.loginName); envelope(OK, null) }
            }
        }
        "ffit/openapp/startApp" -> { store("startApp").of(0).add(body); envelope(OK, null) }
        "ffit/bream/downloadLto" -> envelope(OK, JsonObject().apply {
            addProperty("fileUrl", baseUrl + "files/agps.brm"); addProperty("md5Value", md5(files.getValue("agps.brm")))
            addProperty("fileSize", files.getValue("agps.brm").size.toString())
        })
        "infowear/product/list" -> list("dataList", products)
        "infowear/product/info" -> products.find { it.str("deviceType") == body.str("deviceType") }
            ?.let { envelope(OK, it) } ?: envelope(NO_DATA, null)
        else -> null
    }

    /** A new token for the account; the previous one now answers SESSION_REPLACED. */
    private fun session(a: Account): JsonObject {
        a.token = UUID.randomUUID().toString()
        a.tokenIssued = System.currentTimeMillis()
        tokens[a.token] = a
        return JsonObject().apply {
            addProperty("userId", a.userId); addProperty("authorization", a.token); addProperty("registerTime", a.registerTime)
        }
    }

    // ---- health data: bulk / by day / list by day / range / lately / year ----------------------

    private fun health(kind: String, op: String, user: Long, body: JsonObject): JsonObject {
        val store = store(kind)
        val rows = store.of(user)
        val v = valueName[kind]
        return when (op) {
            "bulk" -> {
                val list = body.getAsJsonArray("dataList") ?: return envelope(EMPTY_PARAMETER, null)
                list.forEach {
                    store.save(user, it.asJsonObject.apply {
                        if (kind == "ecg" && str("dataId").isEmpty()) addProperty("dataId", str("healthMeasuringTime"))
                        if (kind == "effectiveStanding") addProperty("effectiveStandingTimes", standingHours(this).toString())
                    })
                }
                done(user)
            }
            "getDataByDay" -> {
                val date = body.str("date")
                if (kind == "sleepNap") return list("napList", rows.filter { it.str("date") == date })
                val row = rows.find { it.str("date") == date }?.deepCopy() ?: return envelope(NO_DATA, null)
                if (kind == "dailyExercise") rows.find { it.str("date") == previousDay(date) }.let { y ->
                    row.addProperty("yesterdayStep", y?.str("totalStep") ?: "0")
                    row.addProperty("yesterdayDistance", y?.str("totalDistance") ?: "0")
                    row.addProperty("yesterdayCalorie", y?.str("totalCalorie") ?: "0")
                    row.addProperty("todayData", if (date == day(System.currentTimeMillis().toString())) "1" else "0")
                }
                if (kind == "sleep") row.add("napList", gson.toJsonTree(store("sleepNap").of(user).filter { it.str("date") == date }))
                envelope(OK, row)
            }
            "getListByDay" -> {
                val found = rows.filter { day(it.str(store.key)) == body.str("date") }
                if (found.isEmpty()) return envelope(NO_DATA, null)
                envelope(OK, stats(v, found, "measureData").apply { add("dataList", gson.toJsonTree(found)) })
            }
            "getListByDateRange" -> {
                val begin = body.str("beginDate"); val end = body.str("endDate")
                val found = rows.filter { day(it.str(store.key)) in begin..end }.sortedBy { it.str(store.key) }
                if (found.isEmpty()) return envelope(NO_DATA, null)
                val reply = JsonObject()
                when (kind) {
                    "dailyExercise" -> {
                        val before = rows.filter { it.str("date") in shift(begin, end).first..shift(begin, end).second }
                        for ((n, f) in listOf("step" to "totalStep", "distance" to "totalDistance", "calorie" to "totalCalorie")) {
                            reply.addProperty(n, sum(found, f))
                            reply.addProperty("previous" + n.replaceFirstChar { it.uppercase() }, sum(before, f))
                        }
                    }
                    "effectiveStanding" -> reply.addProperty("totalTimes", found.sumOf { standingHours(it) }.toString())
                    "sleep" -> {
                        reply.addProperty("totalSleepDuration", sum(found, "sleepDuration"))
                        reply.addProperty("avgSleepDuration", (found.sumOf { it.num("sleepDuration") } / found.size).toLong().toString())
                        val naps = store("sleepNap").of(user).filter { it.str("date") in begin..end }
                        reply.addProperty("totalNapDuration", sum(naps, "napDuration"))
                        reply.addProperty("avgNapDuration", if (naps.isEmpty()) "0" else (naps.sumOf { it.num("napDuration") } / naps.size).toLong().toString())
                        reply.add("napDataList", gson.toJsonTree(naps))
                    }
                    "sleepNap" -> {
                        reply.addProperty("totalNapDuration", sum(found, "napDuration"))
                        reply.addProperty("avgNapDuration", (found.sumOf { it.num("napDuration") } / found.size).toLong().toString())
                        reply.add("napDataList", gson.toJsonTree(found))
                        return envelope(OK, reply)
                    }
                }
                if (v != null) {
                    if (kind in measureKinds) {
                        // one summary row per day
                        val days = found.groupBy { day(it.str("measureTime")) }.map { (d, rs) -> stats(v, rs, "measureData").apply { addProperty("date", d) } }
                        stats(v, found, "measureData").entrySet().forEach { (k, x) -> reply.add(k, x) }
                        reply.add("dataList", gson.toJsonTree(days))
                        return envelope(OK, reply)
                    }
                    stats(v, found, v.replaceFirstChar { it.lowercase() } + "Data").entrySet().forEach { (k, x) -> reply.add(k, x) }
                }
                reply.add("dataList", gson.toJsonTree(found))
                envelope(OK, reply)
            }
            "getLatelyData" -> {
                val date = body.str("date").ifEmpty { "9999" }
                val found = rows.filter { day(it.str(store.key)) <= day(date) }.maxByOrNull { it.str(store.key) }
                    ?: return envelope(NO_DATA, null)
                if (kind == "sleepNap") return list("napList", rows.filter { it.str("date") == found.str("date") })
                val row = found.deepCopy()
                if (v != null && kind in dayKinds) {
                    row.addProperty("last$v", row.str(v.replaceFirstChar { it.lowercase() } + "Data").split(",").lastOrNull { it.trim().isNotEmpty() && it.trim() != "0" } ?: "0")
                }
                envelope(OK, row)
            }
            "getYearData" -> {
                val year = body.str("year")
                val found = rows.filter { day(it.str(store.key)).startsWith(year) }
                if (found.isEmpty()) return envelope(NO_DATA, null)
                year(kind, found, store.key, rows.filter { day(it.str(store.key)).startsWith(((year.toIntOrNull() ?: 0) - 1).toString()) })
            }
            "info" -> rows.find { it.str("dataId") == body.str("dataId") || it.str("healthMeasuringTime") == body.str("dataId") }
                ?.let { envelope(OK, it) } ?: envelope(NO_DATA, null)
            else -> envelope(FAILED, null)
        }
    }

    /** The hours of a standing day marked 1 (stood a while). */
    private fun standingHours(row: JsonObject) = row.str("effectiveStandingData").split(",").count { it.trim() == "1" }

    /** maxX/minX/avgX over the numbers of one field (a single value or a comma list), zeros left out. */
    private fun stats(v: String?, rows: List<JsonObject>, field: String): JsonObject {
        val values = rows.flatMap { r -> r.str(field).split(",").mapNotNull { it.trim().toDoubleOrNull() } }.filter { it > 0 }
        return JsonObject().apply {
            if (v == null) return@apply
            addProperty("max$v", (values.maxOrNull() ?: 0.0).toLong().toString())
            addProperty("min$v", (values.minOrNull() ?: 0.0).toLong().toString())
            addProperty("avg$v", (if (values.isEmpty()) 0.0 else values.average()).toLong().toString())
        }
    }

    /** One item per month of the year; lastYear: the rows of the year before. */
    private fun year(kind: String, rows: List<JsonObject>, key: String, lastYear: List<JsonObject>): JsonObject {
        val v = valueName[kind]
        val field = if (kind in measureKinds) "measureData" else v?.replaceFirstChar { it.lowercase() } + "Data"
        val reply = JsonObject()
        val months = rows.groupBy { day(it.str(key)).take(7) }.toSortedMap().map { (month, rs) ->
            val days = rs.map { day(it.str(key)) }.distinct().size
            JsonObject().apply {
                addProperty("date", month)
                when (kind) {
                    "dailyExercise" -> for (f in listOf("totalStep", "totalDistance", "totalCalorie")) {
                        val s = rs.sumOf { it.num(f) }
                        addProperty(f, s); addProperty("dayAvg" + f.removePrefix("total"), s / days)
                    }
                    "sleep" -> for (f in listOf("sleepDuration", "deepSleepTime", "lightSleepTime", "awakeTime", "rapidEyeMovementTime")) {
                        val s = rs.sumOf { it.num(f) }
                        addProperty(f, s.toInt()); addProperty("dayAvg" + f.replaceFirstChar { it.uppercase() }, (s / days).toInt())
                    }
                    "sleepNap" -> {
                        val s = rs.sumOf { it.num("napDuration") }
                        addProperty("napDuration", s.toInt()); addProperty("dayAvgNapDuration", (s / days).toInt())
                    }
                    "effectiveStanding" -> {
                        val s = rs.sumOf { standingHours(it) }
                        addProperty("effectiveStandingTimes", s); addProperty("dayAvgEffectiveStandingTimes", s / days)
                    }
                    else -> stats(v, rs, field).entrySet().forEach { (k, x) -> addProperty(k, x.asString.toInt()) }
                }
            }
        }
        if (v != null) stats(v, rows, field).entrySet().forEach { (k, x) -> reply.addProperty("day" + k.replaceFirstChar { it.uppercase() }, x.asString.toInt()) }
        when (kind) {
            "dailyExercise" -> { reply.addProperty("calorie", sum(rows, "totalCalorie")); reply.addProperty("lastYearCalorie", sum(lastYear, "totalCalorie")) }
            "sleep" -> {
                reply.addProperty("totalSleepDuration", rows.sumOf { it.num("sleepDuration") }.toInt())
                reply.addProperty("dayAvgSleepDuration", (rows.sumOf { it.num("sleepDuration") } / rows.size).toInt())
            }
            "sleepNap" -> {
                reply.addProperty("totalNapDuration", rows.sumOf { it.num("napDuration") }.toInt())
                reply.addProperty("dayAvgNapDuration", (rows.sumOf { it.num("napDuration") } / rows.size).toInt())
            }
            "effectiveStanding" -> reply.addProperty("totalTimes", months.sumOf { it.get("effectiveStandingTimes").asInt })
        }
        reply.add("dataList", gson.toJsonTree(months))
        return envelope(OK, reply)
    }

    // ---- circles --------------------------------------------------------------------------------

    /** dataStatus: 0 while its owner gathers members, 1 once the owner has finished creating it. */
    class Circle(val circleId: Long, val code: String, val name: String, val owner: Long) {
        var dataStatus = 0L
        val members = CopyOnWriteArrayList<Long>()
        val data = ConcurrentHashMap<Long, JsonObject>()
        val voices = CopyOnWriteArrayList<JsonObject>()
    }
    private val circles = ConcurrentHashMap<String, Circle>()

    private fun circle(op: String, account: Account, body: JsonObject): JsonObject {
        val user = account.userId
        val circle = circles[body.str("circleVerificationCode")] ?: circles.values.find { user in it.members }
        fun profile(id: Long) = accounts.values.find { it.userId == id }?.info ?: JsonObject()
        fun view(c: Circle) = JsonObject().apply {
            addProperty("circleId", c.circleId); addProperty("circleVerificationCode", c.code); addProperty("circleName", c.name)
            addProperty("dataStatus", c.dataStatus); addProperty("userId", c.owner)
            add("friendsList", gson.toJsonTree(c.members.map { m ->
                JsonObject().apply {
                    addProperty("userId", m); addProperty("nickName", profile(m).str("nikname"))
                    addProperty("headUrl", profile(m).str("headUrl")); addProperty("circleOwner", if (m == c.owner) 1 else 0); addProperty("onlineStatus", 0)
                }
            }))
            add("friendsDataList", gson.toJsonTree(c.data.values.toList()))
            add("chatVoiceList", gson.toJsonTree(c.voices))
        }
        return when (op) {
            "create" -> {
                // The app sends only its user: the circle is named after its owner then.
                val name = body.str("circleName").ifEmpty { account.info.str("nikname").ifEmpty { account.loginName } }
                val c = Circle(ids.incrementAndGet(), (100000 + ids.get() % 900000).toString(), name, user)
                c.members.add(user); circles[c.code] = c
                envelope(OK, view(c))
            }
            "check" -> circle?.let { envelope(OK, view(it)) } ?: envelope(NO_DATA, null)
            "info" -> circle?.let { envelope(OK, view(it)) } ?: envelope(NO_DATA, null)
            "join" -> circles[body.str("circleVerificationCode")]?.let { if (user !in it.members) it.members.add(user); envelope(OK, view(it)) }
                ?: envelope(NO_DATA, null)
            "exit" -> circle?.let { it.members.remove(user); it.data.remove(user); envelope(OK, view(it)) } ?: envelope(NO_DATA, null)
            "finish" -> circle?.let { it.dataStatus = 1; envelope(OK, view(it)) } ?: envelope(NO_DATA, null)
            "uploadData" -> circle?.let { c ->
                c.data[user] = body.deepCopy().apply { addProperty("userId", user); addProperty("sportTime", System.currentTimeMillis().toString()) }
                envelope(OK, view(c))
            } ?: envelope(NO_DATA, null)
            "refreshData", "voiceList" -> circle?.let { envelope(OK, view(it)) } ?: envelope(NO_DATA, null)
            "uploadVoice" -> circle?.let { c ->
                val name = body.get("imgList")?.asJsonArray?.firstOrNull()?.asString?.substringAfter("files/")
                    ?: return envelope(EMPTY_PARAMETER, null)
                c.voices.add(JsonObject().apply {
                    addProperty("userId", user); addProperty("voiceUrl", baseUrl + "files/" + name); addProperty("voiceTime", System.currentTimeMillis().toString())
                    addProperty("nickName", profile(user).str("nikname")); addProperty("headUrl", profile(user).str("headUrl"))
                })
                envelope(OK, view(c))
            } ?: envelope(NO_DATA, null)
            else -> envelope(FAILED, null)
        }
    }

    // ---- weather geocoding and Strava -----------------------------------------------------------

    /** Places known to the geocoding stand-in. */
    val places = listOf(
        Triple("Testville", 22.54, 114.05), Triple("Sampleton", 51.5, -0.12), Triple("Exampleburg", 40.71, -74.0)
    )

    private fun geocode(path: String, q: Map<String, String>): Any {
        val limit = q["limit"]?.toIntOrNull() ?: 5
        // Only the text before the first comma is matched, as a case-insensitive part of a known
        // name, so any state or country after it is ignored. The public geocoding API matches
        // "city,state,country" against its world-wide list.
        val found = if (path == "direct") places.filter { it.first.contains(q["q"].orEmpty().substringBefore(','), true) }
        else {
            val lat = q["lat"]?.toDoubleOrNull() ?: 0.0; val lon = q["lon"]?.toDoubleOrNull() ?: 0.0
            places.sortedBy { (it.second - lat) * (it.second - lat) + (it.third - lon) * (it.third - lon) }
        }
        // Every result has the fixed country "TV", an empty state and no local_names. The public
        // geocoding API gives each place its real country code, its state and a local_names
        // object.
        return found.take(limit).map { mapOf("name" to it.first, "lat" to it.second, "lon" to it.third, "country" to "TV", "state" to "") }
    }

    /**
     * The weather of a place now, for the next 24 hours and 7 days, in the shape of a "one call"
     * weather API (condition ids 2xx thunder, 5xx rain, 6xx snow, 800 clear, 80x clouds), in the
     * units asked for (metric: Celsius and m/s, imperial: Fahrenheit and mph, else Kelvin and
     * m/s). Made up from the place and the time: the same for the same place and hour. The
     * place's time zone follows its longitude.
     */
    private fun weather(q: Map<String, String>): Any {
        val lat = q["lat"]?.toDoubleOrNull() ?: 0.0
        val lon = q["lon"]?.toDoubleOrNull() ?: 0.0
        // The appid key and any exclude or lang parameter are never read here. The public one call
        // API requires appid and can leave out the parts named in exclude.
        val units = q["units"].orEmpty()
        val offset = Math.round(lon / 15) * 3600
        val now = System.currentTimeMillis() / 1000
        val conditions = listOf(800, 801, 803, 500, 200, 600)
        fun round(x: Double) = Math.round(x * 10) / 10.0
        // warmest in the local afternoon, cooler away from the equator
        fun celsius(t: Long) = 26 - Math.abs(lat) * 0.3 + 5 * Math.sin((Math.floorMod(t + offset, 86400L) / 86400.0 - 0.375) * 2 * Math.PI)
        fun temp(t: Long) = round(when (units) { "metric" -> celsius(t); "imperial" -> celsius(t) * 9 / 5 + 32; else -> celsius(t) + 273.15 })
        // A condition entry carries only its id here. The public API also gives main, description
        // and icon with each weather entry.
        fun condition(t: Long) = conditions[Math.floorMod(Math.round(lat * 7 + lon * 3) + t / 86400, conditions.size.toLong()).toInt()]
        val hours = { t: Long -> Math.round(lat + lon) + t / 3600 }
        // humidity, pressure and wind of the place at that hour
        fun air(t: Long) = mapOf(
            "humidity" to 40 + Math.floorMod(hours(t), 50L).toInt(), "pressure" to 1003 + Math.floorMod(hours(t) / 3, 21L).toInt(),
            "wind_speed" to round((1.0 + Math.floorMod(hours(t), 8L)) * if (units == "imperial") 2.237 else 1.0),
            "wind_deg" to Math.floorMod(hours(t) * 45, 360L).toInt(), "pop" to if (condition(t) < 800) 0.8 else 0.1,
            "weather" to listOf(mapOf("id" to condition(t)))
        )
        // The current block has only dt, temp, the air values and also pop. The public API's
        // current block has no pop, but adds feels_like, dew_point, uvi, clouds, visibility and
        // the day's sunrise and sunset.
        fun hour(t: Long) = mapOf("dt" to t, "temp" to temp(t)) + air(t)
        val hourStart = now - now % 3600
        val dayStart = now - Math.floorMod(now + offset, 86400L)
        // This gives seven days from local midnight, with sunrise and sunset fixed at 6:00 and
        // 18:00 local time and only day, min and max temperatures. The public API gives eight
        // days, real sun times and morn, eve and night temperatures as well.
        val daily = (0 until 7).map { d ->
            val t = dayStart + d * 86400L
            mapOf(
                "dt" to t, "sunrise" to t + 6 * 3600, "sunset" to t + 18 * 3600,
                "temp" to mapOf("day" to temp(t + 14 * 3600), "min" to temp(t + 5 * 3600), "max" to temp(t + 14 * 3600))
            ) + air(t + 14 * 3600)
        }
        // The hourly list covers 24 hours from the start of the current hour, where the public API
        // gives 48. The zone's name ("timezone") that the public reply includes is absent.
        return mapOf(
            "lat" to lat, "lon" to lon, "timezone_offset" to offset, "current" to hour(now),
            "hourly" to (0 until 24).map { hour(hourStart + it * 3600L) }, "daily" to daily
        )
    }

    /** Strava's sign-in codes not yet exchanged, its refresh tokens and its access tokens with their expiry (seconds). */
    private val stravaCodes = ConcurrentHashMap.newKeySet<String>()
    private val stravaRefreshTokens = ConcurrentHashMap.newKeySet<String>()
    private val stravaTokens = ConcurrentHashMap<String, Long>()

    /** Strava's answer and its HTTP status: a code or refresh token becomes tokens once; the API needs a valid one. */
    private fun strava(path: String, ex: HttpExchange, raw: ByteArray, q: Map<String, String>): Pair<Int, Any> {
        val utc = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US).apply { timeZone = java.util.TimeZone.getTimeZone("UTC") }
        val now = System.currentTimeMillis() / 1000
        if (path == "oauth/token") {
            val body = JsonParser.parseString(String(raw)).asJsonObject
            // client_id and client_secret are never read, so any pair is accepted and only the
            // one-time code or refresh token decides. Strava's token endpoint refuses a wrong
            // client pair.
            val granted = if (body.str("grant_type") == "refresh_token") stravaRefreshTokens.remove(body.str("refresh_token")) else stravaCodes.remove(body.str("code"))
            if (!granted) return 400 to mapOf("message" to "Bad Request")
            val access = UUID.randomUUID().toString()
            val refresh = UUID.randomUUID().toString()
            stravaTokens[access] = now + 21600
            stravaRefreshTokens += refresh
            // The reply has no expires_in and, after a code exchange, no athlete. Strava's own
            // token reply carries expires_in, and the athlete summary when a code is exchanged.
            return 200 to mapOf("token_type" to "Bearer", "access_token" to access, "refresh_token" to refresh, "expires_at" to now + 21600)
        }
        val token = ex.requestHeaders.getFirst("Authorization").orEmpty().removePrefix("Bearer ")
        if ((stravaTokens[token] ?: 0) <= now) return 401 to mapOf("message" to "Authorization Error")
        return when (path) {
            "api/v3/uploads" -> {
                val parts = form(ex.requestHeaders.getFirst("Content-Type").orEmpty(), raw)
                // data_type and the other upload fields except name and activity_type are not
                // checked; the first file of the form is taken as it is. Strava requires data_type
                // (fit, tcx, gpx or their gz forms).
                val gpx = parts.getAsJsonArray("imgList").firstOrNull()?.let { files[it.asString.substringAfter("files/")] }
                    ?: return 400 to mapOf("message" to "Bad Request")
                val id = ids.incrementAndGet()
                // the activity starts at the first point time of the uploaded GPX file
                val start = Regex("<time>([^<]+)</time>").find(String(gpx))?.groupValues?.get(1) ?: utc.format(Date())
                store("strava").of(0).add(JsonObject().apply {
                    addProperty("id", id); addProperty("name", parts.str("name")); addProperty("type", parts.str("activity_type").replaceFirstChar { it.uppercase() })
                    addProperty("start_date", start); addProperty("size", gpx.size)
                })
                // The upload is finished at once, and its activity id equals the upload id. Strava
                // processes an upload in the background: it first answers that the upload is still
                // being processed, with no activity_id, and the client polls uploads/{id}. Here
                // that path falls to the 404 branch after the token check.
                200 to mapOf("id" to id, "status" to "Your activity is ready.", "activity_id" to id)
            }
            // the activities that started between after and before
            "api/v3/athlete/activities" -> 200 to store("strava").of(0).filter {
                // Every matching activity is returned in storage order, with page and per_page
                // ignored, and each has only the few fields saved at upload. Strava pages this
                // list, 30 per page by default, and gives far more fields per activity.
                utc.parse(it.str("start_date"))!!.time / 1000 in (q["after"]?.toLongOrNull() ?: 0)..(q["before"]?.toLongOrNull() ?: Long.MAX_VALUE)
            }
            else -> 404 to mapOf("message" to "Record Not Found")
        }
    }

    // ---- seeded catalogue: products and watch faces served from files/ --------------------------

    /**
     * Each product with its screen (shape 2: round) and its watch's applications (ids 1 to 6) and
     * cards (ids 1 to 4), named in the order the watch numbers them (ApricotWatch, BerryWatch).
     */
    private fun product(type: String, name: String, screen: String, applications: String, cards: String) = JsonObject().apply {
        addProperty("deviceType", type); addProperty("productName", name); addProperty("homeLogo", "")
        val (width, height, shape) = screen.split(" ")
        addProperty("screenWidth", width); addProperty("screenHeight", height); addProperty("shape", shape)
        add("applications", gson.toJsonTree(applications.split(", "))); add("cards", gson.toJsonTree(cards.split(", ")))
    }
    private const val APRICOT_APPLICATIONS = "Heart rate, Blood oxygen, Sleep, Stress, Weather, Music"
    private const val APRICOT_CARDS = "Steps, Heart rate, Sleep, Weather"

    /**
     * What the simulated watches answer, by the groups of the product's capabilities: each setting
     * both watches keep and return (ApricotWatch, BerryWatch), the records they sync (a run),
     * their report of an installed face, and Strava for a workout with a track. Left out, so
     * false: naps (no watch records one), the always-on face picture (no dial has one) and
     * keep-alive (a phone setting no watch answers).
     */
    private val WATCH_SUPPORTS = listOf(
        "dataRelated" to "continuous_pressure run",
        "functionRelated" to "AGPS contacts favorite_contacts_v2 weather diy find_device power_saving_mode shake_and_shake_to_take_pictures",
        "reminderRelated" to "heart_rate_warning notification alarm_clock bt_reminder drink_water event_reminder hand_washing_reminder " +
            "quick_reply reminder_to_take_medicine sedentary",
        "settingsRelated" to "application_list_sorting bright_adjustment bright_screen_time card_sort_list continuous_blood_oxygen_switch " +
            "continuous_heart_rate_switch cover_the_screen_off dial_installation_completed do_not_disturb double_click_to_brighten_the_screen " +
            "familiar_with_not_turning_on_the_screen language multi_sport_sorting off_screen_display only_lock_screen_notification " +
            "raise_your_wrist_to_brighten_the_screen sleep_rapid_eye_movement_switch sos strava vibration_adjustment world_clock",
    )

    /** The product's capabilities: WATCH_SUPPORTS, but for the flags named. */
    private fun JsonObject.supports(vararg except: String) = WATCH_SUPPORTS.forEach { (group, flags) ->
        add(group, JsonObject().apply { flags.split(" ").filter { it !in except }.forEach { addProperty(it, true) } })
    }

    private val products = listOf(product("1001", "Stand-in Watch", "240 240 0", APRICOT_APPLICATIONS, APRICOT_CARDS).apply {
        addProperty("btBleName", "StandIn"); addProperty("supportBt", 1); addProperty("firmwarePlatform", ""); supports()
    }, product("1002", "SiFli Watch", "390 450 0", APRICOT_APPLICATIONS, APRICOT_CARDS).apply {
        // a watch on the SiFli platform: its watch faces go through the SiFli push service, as packages only (no DIY dial)
        addProperty("btBleName", "SiFli"); addProperty("supportBt", 1); addProperty("firmwarePlatform", "SIFLI"); supports("diy")
    }, product("1003", "Lite Watch", "240 240 0", APRICOT_APPLICATIONS, APRICOT_CARDS).apply {
        // an Apricot watch sold without stress monitoring
        addProperty("btBleName", "Lite"); addProperty("supportBt", 1); addProperty("firmwarePlatform", ""); supports("continuous_pressure")
    }, product("10000", "Berry Watch", "466 466 2", "Workout, Heart rate, Sleep, Stress, Breathing, Alarm", "Activity, Heart rate, Sleep, Stress").apply {
        // a Berry-protocol watch; its first bind offers the quick setup of language (1), notifications (2) and weather (3);
        // it takes no phone-built dial file (DIY) and its run has no track for Strava
        addProperty("btBleName", ""); addProperty("supportBt", 0); addProperty("firmwarePlatform", ""); addProperty("guidePageData", "123")
        supports("diy", "strava")
    })

    /**
     * The faces and photo faces of the product asked for (productNo), null for one the catalogue
     * lacks; a SiFli product's faces come as their package.
     */
    private fun productDials(body: JsonObject): Pair<List<JsonObject>, List<JsonObject>>? {
        val product = products.find { it.str("deviceType") == body.str("productNo") } ?: return null
        if (product.str("firmwarePlatform") != "SIFLI") return dials to albumDials
        val zip = files.getValue("dial.zip")
        return dials.map { it.deepCopy().apply { addProperty("dialFileUrl", baseUrl + "files/dial.zip"); addProperty("binSize", zip.size.toString()); addProperty("md5Value", md5(zip)) } } to albumDials
    }

    private val dials: List<JsonObject> by lazy {
        (1..3).map { i ->
            JsonObject().apply {
                addProperty("dialId", i.toString()); addProperty("dialName", "Face $i"); addProperty("dialCode", "F$i")
                addProperty("dialDescribe", "Watch face $i"); addProperty("dialFileUrl", baseUrl + "files/dial.bin")
                addProperty("effectImgUrl", baseUrl + "files/picture.png"); addProperty("binSize", files.getValue("dial.bin").size.toString())
                addProperty("md5Value", md5(files.getValue("dial.bin"))); addProperty("clockDialType", 0)
                addProperty("dialImageUrl", baseUrl + "files/picture.png")
            }
        }
    }

    /** Photo dials (type "5"): a template the phone completes with the user's picture and a coloured time layer. */
    private val albumDials: List<JsonObject> by lazy {
        listOf(dials.first().deepCopy().apply {
            addProperty("dialId", "201"); addProperty("dialName", "Photo 1"); addProperty("dialCode", "P201"); addProperty("clockDialType", 1)
        })
    }

    /** DIY dials: a background, overlays, hands and a number font, each a file served here. */
    private val diyDials: List<JsonObject> by lazy {
        files["diy_bg.png"] = picture(); files["diy_overlay.png"] = picture(); files["diy_hands.png"] = picture()
        files["diy_number.png"] = picture(); files["diy_hands.bin"] = ByteArray(512) { (it * 3).toByte() }
        files["diy_font.bin"] = ByteArray(512) { (it * 5).toByte() }
        fun url(name: String) = baseUrl + "files/" + name
        listOf(JsonObject().apply {
            addProperty("dialId", "101"); addProperty("code", "D10103010001"); addProperty("dialName", "DIY 1")
            addProperty("effectImgUrl", url("picture.png")); addProperty("defaultBackgroundImage", url("diy_bg.png"))
            add("backgroundOverlayList", gson.toJsonTree(listOf(url("diy_overlay.png"))))
            add("pointerList", gson.toJsonTree(listOf(mapOf("binUrl" to url("diy_hands.bin"), "renderingsUrl" to url("diy_hands.png"), "pointerPictureUrl" to url("diy_hands.png")))))
            add("numberList", gson.toJsonTree(listOf(mapOf("renderingsUrl" to url("diy_number.png"), "fontUrl" to url("diy_font.bin"),
                "locationList" to listOf(mapOf("backimageUrl" to url("diy_number.png"), "effectUrl" to url("diy_number.png")))))))
            add("positionList", gson.toJsonTree(listOf(mapOf("dataElementList" to listOf(mapOf("imgUrl" to url("picture.png")), mapOf("imgUrl" to url("diy_number.png")))))))
        })
    }

    // ---- helpers --------------------------------------------------------------------------------

    private fun envelope(code: String, data: Any?) = JsonObject().apply {
        addProperty("result", if (code == OK) "success" else "fail"); addProperty("msg", ""); addProperty("code", code)
        addProperty("codeMsg", ""); add("data", gson.toJsonTree(data))
    }
    /** The page of rows that pageIndex (from 1) and pageSize ask for. */
    private fun <T> page(body: JsonObject, rows: List<T>, size: Int = 20): List<T> {
        val n = body.str("pageSize").toIntOrNull() ?: size
        return rows.drop(((body.str("pageIndex").toIntOrNull() ?: 1).coerceAtLeast(1) - 1) * n).take(n)
    }
    private fun done(user: Long) = envelope(OK, JsonObject().apply { addProperty("userId", user) })
    private fun list(name: String, items: Any) = envelope(OK, JsonObject().apply { add(name, gson.toJsonTree(items)) })
    private fun sum(rows: List<JsonObject>, f: String) = rows.sumOf { it.num(f) }.let { if (it % 1.0 == 0.0) it.toLong().toString() else it.toString() }

    private fun JsonObject.str(k: String): String = get(k)?.takeIf { !it.isJsonNull && it.isJsonPrimitive }?.asString ?: ""
    private fun JsonObject.num(k: String): Double = str(k).toDoubleOrNull() ?: 0.0

    /** yyyy-MM-dd of a date text, a date-time text, or epoch milliseconds/seconds. */
    private fun day(s: String): String {
        val n = s.trim().toLongOrNull() ?: return s.take(10)
        val ms = if (n < 100000000000L) n * 1000 else n
        return SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date(ms))
    }
    private fun previousDay(d: String): String = shiftDays(d, -1)
    private fun shiftDays(d: String, days: Int): String = runCatching {
        val f = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        f.format(Date(f.parse(d)!!.time + days * 86400000L))
    }.getOrDefault("")
    /** The range of the same length just before begin..end. */
    private fun shift(begin: String, end: String): Pair<String, String> = runCatching {
        val f = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        val len = ((f.parse(end)!!.time - f.parse(begin)!!.time) / 86400000L).toInt() + 1
        shiftDays(begin, -len) to shiftDays(begin, -1)
    }.getOrDefault("" to "")

    /** Whether version a is above b, part by part ("1.0.10" above "1.0.9"). */
    private fun newer(a: String, b: String): Boolean {
        val x = a.split('.').map { p -> p.filter { it.isDigit() }.toIntOrNull() ?: 0 }
        val y = b.split('.').map { p -> p.filter { it.isDigit() }.toIntOrNull() ?: 0 }
        for (i in 0 until maxOf(x.size, y.size)) {
            if (x.getOrElse(i) { 0 } != y.getOrElse(i) { 0 }) return x.getOrElse(i) { 0 } > y.getOrElse(i) { 0 }
        }
        return false
    }

    /** The address of a picture served under files/, made in its shade of grey on first use. */
    private fun served(key: String, shade: Int): String {
        files.getOrPut(key) { picture(shade) }
        return baseUrl + "files/" + key
    }

    /** A small grey square PNG, for the image addresses the app shows. */
    private fun picture(shade: Int = 0x9E): ByteArray {
        val raw = java.io.ByteArrayOutputStream()
        repeat(16) { raw.write(0); repeat(16) { raw.write(byteArrayOf(shade.toByte(), shade.toByte(), shade.toByte())) } }
        fun chunk(type: String, data: ByteArray) = java.io.ByteArrayOutputStream().apply {
            val crc = java.util.zip.CRC32().apply { update(type.toByteArray()); update(data) }
            write(java.nio.ByteBuffer.allocate(4).putInt(data.size).array()); write(type.toByteArray()); write(data)
            write(java.nio.ByteBuffer.allocate(4).putInt(crc.value.toInt()).array())
        }.toByteArray()
        val header = java.nio.ByteBuffer.allocate(13).putInt(16).putInt(16).put(8).put(2).put(0).put(0).put(0).array()
        val deflater = java.util.zip.Deflater().apply { setInput(raw.toByteArray()); finish() }
        val packed = ByteArray(4096).let { it.copyOf(deflater.deflate(it)) }
        return byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte(), 13, 10, 26, 10) +
            chunk("IHDR", header) + chunk("IDAT", packed) + chunk("IEND", ByteArray(0))
    }

    private fun md5(b: ByteArray) = java.security.MessageDigest.getInstance("MD5").digest(b).joinToString("") { "%02x".format(it) }

    private fun json(ex: HttpExchange, body: Any) = reply(ex, 200, "application/json; charset=utf-8", gson.toJson(body).toByteArray())

    private fun reply(ex: HttpExchange, status: Int, type: String, bytes: ByteArray) {
        ex.responseHeaders.add("Content-Type", type)
        ex.sendResponseHeaders(status, bytes.size.toLong().takeIf { it > 0 } ?: -1)
        if (bytes.isNotEmpty()) ex.responseBody.use { it.write(bytes) } else ex.close()
    }
}
