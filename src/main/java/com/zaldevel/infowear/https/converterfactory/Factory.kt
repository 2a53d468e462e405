/*
 * Supplies Retrofit with body converters built on a kotlinx-serialization format. For each body
 * type it looks up a serializer once through Serializer. It then decodes each ResponseBody, or
 * encodes each value into a RequestBody that carries the configured content type.
 */
package com.zaldevel.infowear.https.converterfactory

import java.lang.reflect.Type
import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

/**
 * Retrofit converter factory over a kotlinx-serialization format (see KotlinSerializationConverterFactory).
 */
internal class Factory(
    private val contentType: MediaType,
    private val serializer: Serializer
) : Converter.Factory() {

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *> {
        // The lookup throws for a type without a serializer. This method never returns null, so
        // factories added after this one are never asked about response bodies.
        val loader = serializer.serializer(type)
        // use closes the body after decoding, even when decoding throws.
        return Converter<ResponseBody, Any> { body -> body.use { serializer.fromResponseBody(loader, it) } }
    }

    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<out Annotation>,
        methodAnnotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<*, RequestBody> {
        // Like the response side, this never returns null, so later factories are never asked
        // about request bodies either.
        val saver = serializer.serializer(type)
        return Converter<Any, RequestBody> { value -> serializer.toRequestBody(contentType, saver, value) }
    }
}
