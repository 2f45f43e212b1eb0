/*
 * Adapts a SurfaceTexture into an image processor input. The processor attaches the texture to its
 * GL context and subscribes for frame-available callbacks. On each callback it reads a frame,
 * which latches the newest image and reports its timestamp, transform matrix and fields of view.
 * readFrame relies on the texture being attached, because updateTexImage works only in an attached
 * GL context.
 */
package com.belrorix.camerakit.internal

import android.graphics.SurfaceTexture
import com.belrorix.camerakit.ImageProcessor
import com.belrorix.camerakit.common.Consumer
import java.io.Closeable
import java.util.concurrent.Callable

/**
 * [ImageProcessor.Input] whose frames are the images posted to [surfaceTexture].
 */
class o4(
    surfaceTexture: SurfaceTexture,
    override val width: Int,
    override val height: Int,
    override val rotationDegrees: Int,
    override val facingFront: Boolean,
    private val horizontalFieldOfView: Callable<Float>,
    private val verticalFieldOfView: Callable<Float>
) : ImageProcessor.Input.BackedBySurfaceTexture(surfaceTexture) {

    override fun attachToGlContext(textureId: Int) = surfaceTexture.attachToGLContext(textureId)

    override fun detachFromGlContext() = surfaceTexture.detachFromGLContext()

    /**
     * Latches the newest image into the attached texture and describes it.
     */
    override fun readFrame(): ImageProcessor.Input.Frame {
        surfaceTexture.updateTexImage()
        // A fresh 4x4 matrix is made for each frame, because the Frame keeps this array itself
        // rather than a copy.
        val matrix = FloatArray(16).also { surfaceTexture.getTransformMatrix(it) }
        return Frame(surfaceTexture.timestamp, matrix, horizontalFieldOfView.call(), verticalFieldOfView.call())
    }

    override fun subscribeTo(onFrameAvailable: Consumer<ImageProcessor.Input>): Closeable {
        // The listener hands back this input, not the texture. Closing the returned handle clears
        // the listener.
        surfaceTexture.setOnFrameAvailableListener { onFrameAvailable.accept(this) }
        return Closeable { surfaceTexture.setOnFrameAvailableListener(null) }
    }

    private class Frame(
        override val timestamp: Long,
        override val transformationMatrix: FloatArray,
        override val horizontalFieldOfView: Float,
        override val verticalFieldOfView: Float
    ) : ImageProcessor.Input.Frame {
        override fun recycle() = Unit
    }
}
