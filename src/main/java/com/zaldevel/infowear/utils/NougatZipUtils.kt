package com.zaldevel.infowear.utils

import java.io.File
import java.nio.charset.Charset
import java.util.zip.ZipEntry
import java.util.zip.ZipFile
import java.util.zip.ZipOutputStream

/**
 * Zip archives with Chinese file names. Names not marked UTF-8 are read as GBK, which needs the
 * ZipFile charset constructor of Android 7.0 (Nougat).
 */
object NougatZipUtils {

    /** Unpacks zipFile into destDir, keeping its folders. */
    fun unzipFile(zipFile: File, destDir: File) {
        destDir.mkdirs()
        val root = destDir.canonicalPath + File.separator
        ZipFile(zipFile, Charset.forName("GBK")).use { zip ->
            for (entry in zip.entries()) {
                val target = File(destDir, entry.name)
                // An entry may not write outside destDir.
                if (!target.canonicalPath.startsWith(root)) continue
                if (entry.isDirectory) {
                    target.mkdirs()
                } else {
                    target.parentFile?.mkdirs()
                    zip.getInputStream(entry).use { input -> target.outputStream().use { input.copyTo(it) } }
                }
            }
        }
    }

    /** Packs files (folders with their contents) into zipFile. */
    fun zipFiles(files: Collection<File>, zipFile: File) {
        ZipOutputStream(zipFile.outputStream()).use { out ->
            for (file in files) addEntry(out, file, file.name)
        }
    }

    private fun addEntry(out: ZipOutputStream, file: File, name: String) {
        if (file.isDirectory) {
            out.putNextEntry(ZipEntry("$name/"))
            out.closeEntry()
            file.listFiles()?.forEach { addEntry(out, it, name + "/" + it.name) }
        } else {
            out.putNextEntry(ZipEntry(name))
            file.inputStream().use { it.copyTo(out) }
            out.closeEntry()
        }
    }
}
