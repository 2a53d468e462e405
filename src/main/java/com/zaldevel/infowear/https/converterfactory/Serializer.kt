/*
 * Hides whether a kotlinx-serialization format works on text or on bytes. Factory calls
 * serializer(type) to get a strategy, then passes it to fromResponseBody or toRequestBody. The
 * FromString and FromBytes variants implement these with their format's matching decode and encode
 * calls.
 */
package com.zaldevel.infowear.https.converterfactory

import kotlinx.serialization.BinaryFormat
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.StringFormat
import kotlinx.serialization.serializer
import java.lang.reflect.Type
import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody

/**
 * Reads and writes bodies with a kotlinx-serialization format, as text or as bytes.
 */
sealed class Serializer {
    abstract fun <T> fromResponseBody(loader: DeserializationStrategy<T>, body: ResponseBody): T
    abstract fun <T> toRequestBody(contentType: MediaType, saver: SerializationStrategy<T>, value: T): RequestBody

    protected abstract val format: kotlinx.serialization.SerialFormat

    /**
     * Resolves the serializer from the format's serializers module, so contextual and polymorphic
     * registrations made there apply; it throws when the type has none.
     */
    fun serializer(type: Type): KSerializer<Any> = format.serializersModule.serializer(type)

    class FromString(override val format: StringFormat) : Serializer() {
        // Reads the whole body into one string, decoded with the charset from its content type,
        // before parsing.
        override fun <T> fromResponseBody(loader: DeserializationStrategy<T>, body: ResponseBody): T =
            format.decodeFromString(loader, body.string())

        override fun <T> toRequestBody(contentType: MediaType, saver: SerializationStrategy<T>, value: T): RequestBody =
            format.encodeToString(saver, value).toRequestBody(contentType)
    }

    class FromBytes(override val format: BinaryFormat) : Serializer() {
        /**
         * Reads the whole body into memory as a byte array before decoding.
         */
        override fun <T> fromResponseBody(loader: DeserializationStrategy<T>, body: ResponseBody): T =
            format.decodeFromByteArray(loader, body.bytes())

        override fun <T> toRequestBody(contentType: MediaType, saver: SerializationStrategy<T>, value: T): RequestBody =
            format.encodeToByteArray(saver, value).toRequestBody(contentType)
    }
}
