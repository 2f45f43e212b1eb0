// Stand-in for Camera Kit's OpenGL ES context (a GPU device, not rebuilt): this host has no GPU,
// so creating a context fails with GlesException, which Sessions.supported reports as false.
package com.belrorix.camerakit.internal

import java.io.Closeable

enum class GlesVersion { GLES20, GLES30 }

class GlesException(message: String) : Exception(message)

/**
 * The off-screen surface a context is made current on.
 */
class SurfaceStub

class GlesContext(version: GlesVersion, surface: SurfaceStub) : Closeable {
    init {
        throw GlesException("No OpenGL ES device for $version on this host")
    }

    override fun close() = Unit
}
