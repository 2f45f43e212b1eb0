package com.belrorix.camerakit.internal

import java.io.Closeable
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Where a [Closeable] was handed out: [owner] (e.g. "ImageProcessor#connectInput") and the
 * [method] that releases it; with [logged], each release is logged.
 */
class n00(val owner: String, val method: String, val logged: Boolean)

/**
 * Closes [delegate] once, however often it is closed.
 */
class r00(private val delegate: Closeable, private val callSite: n00) : Closeable {

    private val closed = AtomicBoolean()

    override fun close() {
        if (closed.compareAndSet(false, true)) {
            if (callSite.logged) Logger.log(callSite.owner, callSite.method)
            delegate.close()
        }
    }
}
