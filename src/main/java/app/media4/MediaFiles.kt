/*
 * Resolves a content URI to a file path and picks output locations for compressed videos.
 * getPathFromUri first reads the _data column through the content resolver. If that yields nothing
 * usable, it copies the stream into the app's data directory and returns the copy's path.
 * buildCompressedFile derives an .mp4 name from the prefix under compressed_videos in filesDir,
 * creating the parent directory when needed.
 */
package app.media4

import android.content.Context
import android.database.Cursor
import android.net.Uri
import app.storage.config.AppSpecificStorageConfiguration
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.MainScope

object MediaFiles {
    val ioDispatcher = MainScope()

    fun getPathFromUri(context: Context, uri: Uri): String {
        val contentResolver = context.contentResolver
        val projection = arrayOf("_data")
        var cursor: Cursor? = null
        return try {
            cursor = contentResolver.query(uri, projection, null, null, null)
            // A null cursor, missing column, empty result or null value all raise an exception,
            // which leads to the copy below.
            cursor?.let {
                val columnIndex = it.getColumnIndexOrThrow("_data")
                it.moveToFirst()
                it.getString(columnIndex)!!
            } ?: throw Exception()
        } catch (e: Exception) {
            // No usable path: copy the content into the app's data directory
            val file = File(context.applicationInfo.dataDir + File.separator + System.currentTimeMillis())
            contentResolver.openInputStream(uri)?.use { input ->
                val output = FileOutputStream(file)
                output.use {
                    val buffer = ByteArray(4 * 1024)
                    var read: Int
                    // The loop ends when read returns -1 at end of stream.
                    while (input.read(buffer).also { read = it } > 0)
                        output.write(buffer, 0, read)
                }
            }
            file.absolutePath
        } finally {
            cursor?.close()
        }
    }

    fun buildCompressedFile(
        context: Context,
        path: String?,
        appSpecificStorageConfiguration: AppSpecificStorageConfiguration?,
        temporary: Boolean?,
        prefix: String
    ): File? {
        if (path != null) {
            File(path)

            var fileName = prefix

            // With prefix clip and temporary true, the name becomes clip_temp.mp4; a prefix
            // already ending in mp4 gets no extension.
            if (temporary != null && temporary == true) {
                fileName += "_temp"
            }

            if (!fileName.endsWith("mp4")) {
                fileName += ".mp4"
            }

            val outputDir = "compressed_videos/$fileName"
            val outputDirectory =
                File(context.filesDir, outputDir).apply {
                    if (!exists()) {
                        parentFile?.mkdirs()
                    }
                }

            return outputDirectory
        } else return null
    }

}
