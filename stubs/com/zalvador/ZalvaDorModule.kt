// Stand-in for react-native-zip-archive's module (not served), registered as "ZalvaDor": the zip
// work is handed on to zip4j. Each call runs on the module's own thread and settles its promise
// there; cancel stops the call that is running.
package com.zalvador

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReadableArray
import java.io.File
import java.nio.charset.Charset
import java.util.concurrent.Executors
import net.lingala.zip4j.ZipFile
import net.lingala.zip4j.model.ZipParameters
import net.lingala.zip4j.model.enums.AesKeyStrength
import net.lingala.zip4j.model.enums.CompressionLevel
import net.lingala.zip4j.model.enums.EncryptionMethod

/**
 * Runs each zip call as a job on one worker thread through run, which records the open archive as
 * running, resolves the promise with the job's result or rejects it with E_ZIP, then clears
 * running and closes the archive. Jobs queue in call order, so cancel only flags the archive of
 * the job in progress.
 */
class ZalvaDorModule(private val context: ReactApplicationContext) : NativeZipArchiveSpec(context) {
    private val worker = Executors.newSingleThreadExecutor()

    @Volatile private var running: ZipFile? = null
    private var listeners = 0

    private fun run(promise: Promise, zip: ZipFile, work: (ZipFile) -> Any?) {
        worker.execute {
            running = zip
            try {
                promise.resolve(work(zip))
            } catch (e: Exception) {
                promise.reject("E_ZIP", e.message, e)
            } finally {
                running = null
                zip.close()
            }
        }
    }

    private fun open(src: String, password: String? = null, charset: String? = null) =
        ZipFile(File(src), password?.toCharArray()).also { zip ->
            if (!charset.isNullOrEmpty() && charset != "UTF-8") zip.charset = Charset.forName(charset)
        }

    private fun extract(zip: ZipFile, dest: String, selected: ReadableArray?): String {
        val names = selected?.toArrayList()?.map { it.toString() }.orEmpty()
        if (names.isEmpty()) zip.extractAll(dest) else names.forEach { zip.extractFile(it, dest) }
        return dest
    }

    private fun parameters(level: Double, password: String? = null, aesMode: String? = null) = ZipParameters().apply {
        compressionLevel = CompressionLevel.values().firstOrNull { it.level == level.toInt() } ?: CompressionLevel.NORMAL
        if (!password.isNullOrEmpty()) {
            isEncryptFiles = true
            when (aesMode) {
                "aes-128" -> { encryptionMethod = EncryptionMethod.AES; aesKeyStrength = AesKeyStrength.KEY_STRENGTH_128 }
                "aes-256" -> { encryptionMethod = EncryptionMethod.AES; aesKeyStrength = AesKeyStrength.KEY_STRENGTH_256 }
                else -> encryptionMethod = EncryptionMethod.ZIP_STANDARD
            }
        }
    }

    private fun zipFolder(source: String, target: String, params: ZipParameters, password: String?, promise: Promise) {
        params.isIncludeRootFolder = false
        run(promise, open(target, password)) { zip -> zip.addFolder(File(source), params); target }
    }

    override fun unzip(src: String, dest: String, charset: String?, selectedFiles: ReadableArray?, promise: Promise) =
        run(promise, open(src, charset = charset)) { extract(it, dest, selectedFiles) }

    override fun unzipWithPassword(src: String, dest: String, password: String?, selectedFiles: ReadableArray?, promise: Promise) =
        run(promise, open(src, password)) { extract(it, dest, selectedFiles) }

    override fun unzipAssets(assetPath: String, targetPath: String, promise: Promise) {
        val copy = File(context.cacheDir, "asset-" + File(assetPath).name)
        try {
            context.assets.open(assetPath).use { input -> copy.outputStream().use { input.copyTo(it) } }
        } catch (e: Exception) {
            return promise.reject("E_ZIP", e.message, e)
        }
        run(promise, open(copy.path)) { extract(it, targetPath, null).also { copy.delete() } }
    }

    override fun zipFiles(filePaths: ReadableArray, targetPath: String, compressionLevel: Double, promise: Promise) =
        run(promise, open(targetPath)) { zip ->
            zip.addFiles(filePaths.toArrayList().map { File(it.toString()) }, parameters(compressionLevel)); targetPath
        }

    override fun zipFilesWithPassword(files: ReadableArray, targetPath: String, password: String, aesMode: String?, compressionLevel: Double, promise: Promise) =
        run(promise, open(targetPath, password)) { zip ->
            zip.addFiles(files.toArrayList().map { File(it.toString()) }, parameters(compressionLevel, password, aesMode)); targetPath
        }

    override fun zipFolder(sourceDirectory: String, targetPath: String, compressionLevel: Double, promise: Promise) =
        zipFolder(sourceDirectory, targetPath, parameters(compressionLevel), null, promise)

    override fun zipFolderWithPassword(sourceDirectory: String, targetPath: String, password: String, aesMode: String?, compressionLevel: Double, promise: Promise) =
        zipFolder(sourceDirectory, targetPath, parameters(compressionLevel, password, aesMode), password, promise)

    override fun listContents(src: String, charset: String?, promise: Promise) =
        run(promise, open(src, charset = charset)) { zip ->
            Arguments.createArray().also { out ->
                zip.fileHeaders.forEach { header ->
                    out.pushMap(Arguments.createMap().apply {
                        putString("path", header.fileName)
                        putDouble("size", header.uncompressedSize.toDouble())
                        putDouble("compressedSize", header.compressedSize.toDouble())
                        putBoolean("isDirectory", header.isDirectory)
                        putBoolean("encrypted", header.isEncrypted)
                        putDouble("lastModified", header.lastModifiedTimeEpoch.toDouble())
                        putDouble("crc", header.crc.toDouble())
                    })
                }
            }
        }

    override fun getUncompressedSize(src: String, path: String?, promise: Promise) =
        run(promise, open(src)) { zip ->
            zip.fileHeaders.filter { path.isNullOrEmpty() || it.fileName.startsWith(path) }
                .sumOf { it.uncompressedSize }.toDouble()
        }

    override fun isPasswordProtected(src: String, promise: Promise) = run(promise, open(src)) { it.isEncrypted }

    override fun cancel(promise: Promise) {
        val zip = running
        zip?.progressMonitor?.isCancelAllTasks = true
        promise.resolve(zip != null)
    }

    /**
     * The library sends progress events to these listeners; this stub only counts them and never
     * emits any.
     */
    override fun addListener(eventName: String) {
        listeners += 1
    }

    override fun removeListeners(count: Double) {
        listeners -= count.toInt()
    }
}
