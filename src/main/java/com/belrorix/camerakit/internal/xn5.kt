/*
 * Ties a TextureView's surface to a processor output. Construction installs this object as the
 * view's listener and connects at once if a surface already exists. After that, the surface
 * becoming available connects and its destruction disconnects. close removes the listener and
 * disconnects.
 */
package com.belrorix.camerakit.internal

import android.graphics.SurfaceTexture
import android.view.TextureView
import com.belrorix.camerakit.ImageProcessor
import com.belrorix.camerakit.outputFrom
import java.io.Closeable

/**
 * Keeps [textureView]'s surface connected to [processor] as an output while it is available.
 */
class xn5(
    private val textureView: TextureView,
    private val processor: ImageProcessor,
    private val outputOptions: Set<ImageProcessor.Output.Option>,
    private val outputPurpose: ImageProcessor.Output.Purpose
) : Closeable, TextureView.SurfaceTextureListener {

    private var connection: Closeable? = null

    init {
        textureView.surfaceTextureListener = this
        // A view whose surface already exists has already fired onSurfaceTextureAvailable, so
        // without this it would stay unconnected until its surface is recreated.
        textureView.surfaceTexture?.let { connect(it) }
    }

    private fun connect(surfaceTexture: SurfaceTexture) {
        connection = processor.connectOutput(outputFrom(surfaceTexture, outputPurpose), outputOptions)
    }

    private fun disconnect() {
        connection?.close()
        connection = null
    }

    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) = connect(surface)

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) = Unit

    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        disconnect()
        // Returning true tells the TextureView to release the SurfaceTexture itself.
        return true
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) = Unit

    override fun close() {
        textureView.surfaceTextureListener = null
        disconnect()
    }
}
