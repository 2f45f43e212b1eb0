// Stand-in for the outputs Camera Kit's GL renderer draws into (a renderer, not rebuilt): each
// frame written is stamped with the time it is written; nothing is drawn.
package com.belrorix.camerakit.internal

import android.graphics.SurfaceTexture
import android.view.Surface
import com.belrorix.camerakit.ImageProcessor

/**
 * The most frames per second an output takes.
 */
class p4(val framesPerSecond: Int) {
    companion object {
        val b = p4(30)
    }
}

class q4(
    surfaceTexture: SurfaceTexture,
    purpose: ImageProcessor.Output.Purpose,
    override val rotationDegrees: Int,
    val maxRate: p4
) : ImageProcessor.Output.BackedBySurfaceTexture(surfaceTexture, purpose) {
    override fun writeFrame(): ImageProcessor.Output.Frame = OutputFrame(System.nanoTime())
}

class n4(
    surface: Surface,
    purpose: ImageProcessor.Output.Purpose,
    override val rotationDegrees: Int
) : ImageProcessor.Output.BackedBySurface(surface, purpose) {
    override fun writeFrame(): ImageProcessor.Output.Frame = OutputFrame(System.nanoTime())
}

private class OutputFrame(override val timestamp: Long) : ImageProcessor.Output.Frame {
    override fun recycle() = Unit
}
