/*
 * Saves a PreviewMedia from its URL into shared storage and reports the result through the
 * MediaStoreHelper listener's onSaved or onError. save chooses one of three paths from
 * requestType: a raw download, an image that is re-oriented and re-encoded as PNG, or a video. On
 * Android Q and later, each path inserts a MediaStore row with a display name, MIME type and
 * relative folder, writes bytes through the returned URI, then updates the row. Older versions
 * write into a public directory instead. When MiscUtils cannot resolve a MIME type, each path
 * falls back to its own default.
 */
package app.media2

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.content.ContentValues
import app.utils.MiscUtils
import exif.ExifReader
import app.media.PreviewMedia
import java.io.File
import java.io.FileOutputStream
import java.net.URL

/**
 * Holds one save request; the listener gets the same context back on success and failure.
 */
class MediaSaver(
    private val requestType: Int,
    private val listener: MediaStoreHelper,
    private val request: PreviewMedia,
    private val context: Context
) {

    /**
     * 0 selects the download path and 1 the image path; every other value, including negatives,
     * selects the video path.
     */
    suspend fun save() {
        when (requestType) {
            0 -> saveDownload()
            1 -> saveImage()
            else -> saveVideo()
        }
    }

    /**
     * Copies the remote bytes unchanged through MediaStoreHelper.writeToStream, falling back to
     * application/octet-stream for the type.
     */
    private fun saveDownload() {
        val realType = request.type
        val mediaLink = request.url

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            try {
                val fileType = MiscUtils.resolveMimeType(mediaLink, realType, "application/octet-stream")

                val collection = MediaStore.Downloads.EXTERNAL_CONTENT_URI

                val details = ContentValues().apply {
                    put(
                        MediaStore.MediaColumns.DISPLAY_NAME,
                        MediaStoreHelper.displayName(mediaLink, collection, fileType, context)
                    )
                    put(MediaStore.MediaColumns.MIME_TYPE, fileType)
                    put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS)
                }

                val resolver = context.contentResolver
                val downloadUri = resolver.insert(collection, details)
                if (downloadUri != null) {
                    // Opened in write mode. If insert or openFileDescriptor returns null, neither
                    // onSaved nor onError is called.
                    val parcelFileDescriptor = resolver.openFileDescriptor(downloadUri, "w")
                    if (parcelFileDescriptor != null) {
                        parcelFileDescriptor.use {
                            MediaStoreHelper.writeToStream(FileOutputStream(it.fileDescriptor), mediaLink)
                        }

                        details.clear()
                        details.put(MediaStore.MediaColumns.IS_PENDING, 0)

                        resolver.update(downloadUri, details, null, null)
                        listener.onSaved(context)
                    }
                }
            } catch (e: Exception) {
                // Any failure on this path, such as a network, resolver or write error, is printed
                // and reported through onError.
                e.printStackTrace()
                listener.onError(context)
            }
        } else
            MediaStoreHelper.saveLegacy(listener, mediaLink, realType, context, Environment.DIRECTORY_DOWNLOADS)
    }

    private fun saveImage() {
        // A failure to fetch, read EXIF or decode yields null here, and that is reported through
        // onError before any MediaStore row is created.
        val result = try {
            // Map the EXIF orientation tag to a rotation in degrees
            val orientation = URL(request.url).openConnection().getInputStream().use {
                ExifReader(it).getAttributeInt(1, "Orientation")
            }
            val degrees = when (orientation) {
                3 -> 180
                6 -> 90
                8 -> 270
                else -> 0
            }
            // A second connection is opened because the first stream was given to ExifReader. If
            // decodeStream returns null, the !! throws, and the catch turns that into null.
            val source = URL(request.url).openConnection().getInputStream().use { BitmapFactory.decodeStream(it) }!!
            val matrix = Matrix()
            matrix.postRotate(degrees.toFloat())
            // The rotation is applied while copying, with filtering on. For orientation 6, a
            // 400x300 source becomes a 300x400 bitmap turned 90 degrees.
            Bitmap.createBitmap(source, 0, 0, source.width, source.height, matrix, true)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }

        if (result == null) {
            listener.onError(context)
            return
        }

        val realType = request.type
        val mediaLink = request.url

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            try {
                val fileType = MiscUtils.resolveMimeType(mediaLink, realType, "image/png")

                val collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI

                val details = ContentValues().apply {
                    put(
                        MediaStore.MediaColumns.DISPLAY_NAME,
                        MediaStoreHelper.displayName(mediaLink, collection, fileType, context)
                    )
                    put(MediaStore.MediaColumns.MIME_TYPE, fileType)
                    put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
                    // IS_PENDING 1 keeps the new image hidden from other apps until its bytes are
                    // fully written.
                    put(MediaStore.Images.Media.IS_PENDING, 1)
                }

                val resolver = context.contentResolver
                val downloadUri = resolver.insert(collection, details)
                if (downloadUri != null) {
                    val imageOutStream = resolver.openOutputStream(downloadUri)
                    if (imageOutStream != null) {
                        // The bitmap is written as PNG whatever fileType was resolved; quality 100
                        // has no effect on this lossless format.
                        imageOutStream.use { result.compress(Bitmap.CompressFormat.PNG, 100, it) }

                        details.clear()
                        // Setting IS_PENDING back to 0 after the stream is closed makes the
                        // finished image visible.
                        details.put(MediaStore.Images.Media.IS_PENDING, 0)
                        resolver.update(downloadUri, details, null, null)

                        listener.onSaved(context)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                listener.onError(context)
            }
        } else {
            // Before Q, the PNG goes straight to the public Downloads directory; mkdir creates
            // only that last folder if it is missing.
            try {
                val targetLocation =
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                targetLocation.mkdir()

                // The file name is derived from the target folder, the link and the request type.
                val fileName = MediaStoreHelper.legacyFileName(targetLocation, mediaLink, realType)
                val imageFile = File(targetLocation, fileName)
                FileOutputStream(imageFile).use { result.compress(Bitmap.CompressFormat.PNG, 100, it) }

                listener.onSaved(context)
            } catch (e: Exception) {
                e.printStackTrace()
                listener.onError(context)
            }
        }
    }

    private fun saveVideo() {
        val realType = request.type
        val mediaLink = request.url

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            try {
                val fileType = MiscUtils.resolveMimeType(mediaLink, realType, "video/mp4")

                // Video rows go into the Video collection under the Movies folder and stay pending
                // while they are written.
                val collection = MediaStore.Video.Media.EXTERNAL_CONTENT_URI

                val details = ContentValues().apply {
                    put(
                        MediaStore.MediaColumns.DISPLAY_NAME,
                        MediaStoreHelper.displayName(mediaLink, collection, fileType, context)
                    )
                    put(MediaStore.MediaColumns.MIME_TYPE, fileType)
                    put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_MOVIES)
                    put(MediaStore.Images.Media.IS_PENDING, 1)
                }

                val resolver = context.contentResolver
                val downloadUri = resolver.insert(collection, details)

                if (downloadUri != null) {
                    val parcelFileDescriptor = resolver.openFileDescriptor(downloadUri, "w")
                    if (parcelFileDescriptor != null) {
                        // The bytes are copied from the URL as they are; unlike the image path,
                        // nothing is decoded or re-encoded.
                        parcelFileDescriptor.use {
                            MediaStoreHelper.writeToStream(FileOutputStream(it.fileDescriptor), mediaLink)
                        }

                        details.clear()
                        // Clearing the pending flag publishes the video only after the descriptor
                        // is closed.
                        details.put(MediaStore.Video.Media.IS_PENDING, 0)
                        resolver.update(downloadUri, details, null, null)

                        listener.onSaved(context)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // Failures are printed and reported through onError, the same as on the other two
                // paths.
                listener.onError(context)
            }
        } else
            MediaStoreHelper.saveLegacy(listener, mediaLink, realType, context, Environment.DIRECTORY_DOWNLOADS)
    }
}
