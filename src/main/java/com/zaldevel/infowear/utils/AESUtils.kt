package com.zaldevel.infowear.utils

import android.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

/**
 * AES (ECB, PKCS5 padding) of the sport data exchanged with the server, as Base64 text. The text
 * given to encrypt is taken byte for byte (ISO-8859-1), as the gzip strings of the sport upload
 * are; decrypt gives it back the same way.
 */
object AESUtils {
    private const val TRANSFORMATION = "AES/ECB/PKCS5Padding"

    /** The key of the server's replies, which decryptWithoutKey uses. */
    private const val DEFAULT_KEY = "YOUR_AES_KEY_16B"

    private fun cipher(mode: Int, key: String): Cipher =
        Cipher.getInstance(TRANSFORMATION).apply {
            init(mode, SecretKeySpec(key.toByteArray(Charsets.UTF_8), "AES"))
        }

    fun encrypt(data: String, key: String): String {
        val bytes = cipher(Cipher.ENCRYPT_MODE, key).doFinal(data.toByteArray(Charsets.ISO_8859_1))
        return Base64.encodeToString(bytes, Base64.NO_WRAP)
    }

    fun decrypt(data: String, key: String): String =
        String(decryptBytes(data, key), Charsets.ISO_8859_1)

    /** A reply of the server encrypted with its own key, as UTF-8 text (JSON). */
    fun decryptWithoutKey(data: String): String = String(decryptBytes(data, DEFAULT_KEY), Charsets.UTF_8)

    private fun decryptBytes(data: String, key: String): ByteArray =
        cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.decode(data, Base64.NO_WRAP))
}
