/*
 * Extension functions that turn a kotlinx.serialization text or binary format into a Retrofit
 * converter factory for a given content type, wrapping the format in the matching Serializer
 * variant.
 */
@file:JvmName("KotlinSerializationConverterFactory")

package com.zaldevel.infowear.https.converterfactory

import kotlinx.serialization.BinaryFormat
import kotlinx.serialization.StringFormat

import okhttp3.MediaType

import retrofit2.Converter

fun StringFormat.create(contentType: MediaType): Converter.Factory =
    Factory(contentType, Serializer.FromString(this))


fun BinaryFormat.create(contentType: MediaType): Converter.Factory =
    Factory(contentType, Serializer.FromBytes(this))
