/*
 * Offers small file helpers: recursive folder deletion, reading a whole file into bytes, turning
 * byte or kilobyte counts into readable sizes, and writing or reading text files. All of them work
 * on plain java.io paths. deleteAll reports failure as false and getBytes catches I/O errors and
 * returns null, while the text helpers let their exceptions through.
 */
package com.zaldevel.infowear.utils

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import kotlin.jvm.JvmStatic

object FileUtils {
    /**
     * 删除文件夹
     * @param path 文件夹完整绝对路径
     */
    @JvmStatic
    fun deleteAll(path: String): Boolean {
        var flag = true
        val folder = File(if (path.endsWith(File.separator)) path else path + File.separator)
        if (!folder.exists() || !folder.isDirectory) {
            return false
        }
        // listFiles returns null on an I/O error, which is reported as false.
        val tempList = folder.listFiles() ?: return false
        for (file in tempList) {
            if (file.isFile) {
                file.delete()
            } else {
                // A sub-folder that cannot be fully removed stops the loop and makes the whole
                // result false.
                flag = deleteAll(file.absolutePath) // delete sub-folder
                if (!flag) {
                    break
                }
            }
        }
        // The folder itself is deleted last, once its contents are gone.
        return if (!flag) false else folder.delete()
    }

    @JvmStatic
    fun getBytes(filePath: String?): ByteArray? {
        val byte_size = 1000 // buffer size
        var b = ByteArray(byte_size)
        try {
            val file = File(filePath)
            val fileInputStream = FileInputStream(file)
            val outputStream = ByteArrayOutputStream(byte_size)
            var len: Int
            // Reads up to 1000 bytes per pass until read returns -1 at the end of the file.
            while (fileInputStream.read(b).also { len = it } != -1) {
                outputStream.write(b, 0, len)
            }
            fileInputStream.close()
            outputStream.close()
            b = outputStream.toByteArray()
            return b
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return null
    }

    fun getSize(size: Long): String {
        // English symbols keep the decimal separator a dot whatever the device locale.
        val decimalFormat = DecimalFormat("#.##", DecimalFormatSymbols(Locale.ENGLISH))
        // Units step by 1024 and show at most two decimals: 1536 gives "1.5 KB" and 5242880 gives
        // "5 MB".
        return if (size < 1024) {
            decimalFormat.format(size) + " B"
        } else if (size < 1024 * 1024) {
            decimalFormat.format(size.toDouble() / 1024) + " KB"
        } else if (size < 1024 * 1024 * 1024) {
            decimalFormat.format(size.toDouble() / 1048576) + " MB"
        } else {
            decimalFormat.format(size.toDouble() / 1073741824) + " GB"
        }
    }

    fun getSizeForKb(size: Int): String {
        val decimalFormat = DecimalFormat("#.##", DecimalFormatSymbols(Locale.ENGLISH))
        // The input is already in KB: 2048 gives "2 MB" and 512 gives "512 KB".
        return if (size >= (1024)) {
           decimalFormat.format(size.toDouble() / 1024) + " MB"
        }else{
            "$size KB"
        }
    }

    /** Writes the text to the file (made with its folders), appended or in place of what it held. */
    @JvmStatic
    fun writeTxtFile(content: String, path: String, append: Boolean) {
        val file = File(path)
        file.parentFile?.mkdirs()
        if (append) file.appendText(content) else file.writeText(content)
    }

    /** The file's text, or null when there is no such file. */
    @JvmStatic
    fun txt2String(path: String): String? = File(path).takeIf { it.isFile }?.readText()
}
