/*
 * Feeds a processor with frames painted in software. attach makes a SurfaceTexture sized width x
 * height and wraps it in a Surface and in an o4 input, then connects that input. It then posts a
 * Choreographer callback that, on each display frame, locks the surface's canvas, lets the painter
 * draw, and posts the result. ly2 paints a solid color and my2 paints a scaled bitmap.
 */
package com.belrorix.camerakit.internal

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.SurfaceTexture
import android.view.Choreographer
import android.view.Surface
import com.belrorix.camerakit.ImageProcessor
import com.belrorix.camerakit.Source
import java.io.Closeable
import java.util.concurrent.Callable

/**
 * [Source] of an input of [width] x [height] whose every frame, one per display frame, is what
 * [isTextureTarget] paints.
 */
class qt(
    private val width: Int,
    private val height: Int,
    private val isTextureTarget: Painter,
    private val choreographer: Choreographer,
    private val rotationDegrees: Int,
    private val facingFront: Boolean,
    private val horizontalFieldOfView: Float,
    private val verticalFieldOfView: Float,
    private val options: Set<ImageProcessor.Input.Option>
) : Source<ImageProcessor> {

    /**
     * Paints one frame.
     */
    fun interface Painter {
        fun paint(canvas: Canvas)
    }

    override fun attach(processor: ImageProcessor): Closeable {
        val surfaceTexture = SurfaceTexture(false).apply { setDefaultBufferSize(width, height) }
        val surface = Surface(surfaceTexture)
        val input = o4(
            surfaceTexture, width, height, rotationDegrees, facingFront,
            Callable { horizontalFieldOfView }, Callable { verticalFieldOfView }
        )
        val connection = processor.connectInput(input, options)
        val frames = object : Choreographer.FrameCallback {
            override fun doFrame(frameTimeNanos: Long) {
                val canvas = surface.lockCanvas(null)
                try {
                    // The finally block posts the canvas even when the painter throws, so the
                    // surface is not left locked.
                    isTextureTarget.paint(canvas)
                } finally {
                    surface.unlockCanvasAndPost(canvas)
                }
                // A Choreographer callback fires only once, so it posts itself again to paint
                // every display frame until close removes it.
                choreographer.postFrameCallback(this)
            }
        }
        choreographer.postFrameCallback(frames)
        return Closeable {
            // The callback is removed first, so no frame is painted into a surface that is about
            // to be released.
            choreographer.removeFrameCallback(frames)
            connection.close()
            surface.release()
            surfaceTexture.release()
        }
    }
}

/**
 * Paints each frame in [color].
 */
class ly2(private val color: Int) : qt.Painter {
    override fun paint(canvas: Canvas) = canvas.drawColor(color)
}

/**
 * Paints the [imageRect] part of [bitmap] over each whole frame.
 */
class my2(private val bitmap: Bitmap, private val imageRect: RectF) : qt.Painter {
    override fun paint(canvas: Canvas) {
        // roundOut widens the float rectangle to whole pixels. That region is then stretched over
        // the whole canvas, so the aspect ratio changes when the two differ.
        val source = Rect().also { imageRect.roundOut(it) }
        canvas.drawBitmap(bitmap, source, RectF(0f, 0f, canvas.width.toFloat(), canvas.height.toFloat()), null)
    }
}
