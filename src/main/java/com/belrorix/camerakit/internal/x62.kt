/*
 * Shows a still image file as camera input. x62 is the Source, and its attach calls y62. y62
 * decodes the file, picks a rotation and hands a bitmap painter to qt, so the image is repainted
 * on every display frame. The handle it returns closes the qt connection and then recycles the
 * bitmap.
 */
package com.belrorix.camerakit.internal

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.RectF
import android.media.ExifInterface
import android.view.Choreographer
import com.belrorix.camerakit.ImageProcessor
import com.belrorix.camerakit.Source
import java.io.Closeable
import java.io.File
import java.io.IOException

/**
 * [Source] of an input showing the image in [resourceFile].
 */
class x62(
    private val context: Context,
    private val resourceFile: File,
    private val rotationDegrees: Int,
    private val facingFront: Boolean,
    private val horizontalFieldOfView: Float,
    private val verticalFieldOfView: Float,
    private val options: Set<ImageProcessor.Input.Option>
) : Source<ImageProcessor> {
    override fun attach(processor: ImageProcessor): Closeable = y62(
        processor, context, resourceFile, rotationDegrees, facingFront,
        horizontalFieldOfView, verticalFieldOfView, options
    )
}

/**
 * Connects to [processor] an input showing the image in [resourceFile]; a rotation of
 * [Int.MIN_VALUE] is read from the image's EXIF orientation.
 */
fun y62(
    processor: ImageProcessor,
    context: Context,
    resourceFile: File,
    rotationDegrees: Int,
    facingFront: Boolean,
    horizontalFieldOfView: Float,
    verticalFieldOfView: Float,
    options: Set<ImageProcessor.Input.Option>
): Closeable {
    // decodeFile returns null for a file it cannot decode instead of throwing, so null becomes an
    // IOException here.
    val bitmap = BitmapFactory.decodeFile(resourceFile.path) ?: throw IOException("Not an image: $resourceFile")
    // Int.MIN_VALUE means the rotation is read from EXIF. For example, ORIENTATION_ROTATE_90 gives
    // 90, while flips and a missing tag (which reads as ORIENTATION_NORMAL) give 0.
    val rotation = if (rotationDegrees != Int.MIN_VALUE) rotationDegrees else
        when (ExifInterface(resourceFile.path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
            ExifInterface.ORIENTATION_ROTATE_90 -> 90
            ExifInterface.ORIENTATION_ROTATE_180 -> 180
            ExifInterface.ORIENTATION_ROTATE_270 -> 270
            else -> 0
        }
    val painter = my2(bitmap, RectF(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat()))
    val connection = qt(
        bitmap.width, bitmap.height, painter, Choreographer.getInstance(), rotation, facingFront,
        horizontalFieldOfView, verticalFieldOfView, options
    ).attach(processor)
    return Closeable {
        // The connection closes first, which stops the frame callback, so the bitmap is no longer
        // drawn once it is recycled.
        connection.close()
        bitmap.recycle()
    }
}
