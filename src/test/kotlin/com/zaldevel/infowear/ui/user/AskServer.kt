package com.zaldevel.infowear.ui.user

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.zaldevel.infowear.utils.SpUtils
import java.net.HttpURLConnection
import java.net.URL
import standin.http.StandInServer

/**
 * A call to the server stand-in over HTTP with the app's session (or the given token): the copy
 * of the server that answers may belong to another class loader of the JVM, whose store this
 * test cannot read directly.
 */
fun askServer(path: String, body: String = "{}", token: String = SpUtils.getValue("AUTHORIZATION", "")): JsonObject {
    val call = URL(StandInServer.baseUrl + path).openConnection() as HttpURLConnection
    call.requestMethod = "POST"
    call.doOutput = true
    call.setRequestProperty("Content-Type", "application/json; charset=utf-8")
    call.setRequestProperty("authorization", token)
    call.outputStream.use { it.write(body.toByteArray()) }
    return JsonParser.parseString(call.inputStream.bufferedReader().readText()).asJsonObject
}
