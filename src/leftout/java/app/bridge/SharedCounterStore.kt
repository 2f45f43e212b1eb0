/*
 * Wraps another counter store and passes its calls straight through, except the increment and read
 * operations on the version counter. If the delegate throws a LinkageError there, the store
 * switches once and for all to its own counter: an integer at offset 0 of a memory-mapped buffer
 * built for the version file, or an AtomicInteger when no buffer is available. From then on, the
 * delegate is never called for those two operations.
 */
package app.bridge

import java.io.File
import java.nio.MappedByteBuffer
import java.util.concurrent.atomic.AtomicInteger

class SharedCounterStore(val delegate: t5.o0_2, versionFile: File) :
    t5.h0_2 {

    @Volatile
    var nativeUnavailable = false

    val versionCounter = jb.s_2(versionFile)

    override suspend fun a(function: suspend (Any?) -> Any?): Any? {
        return delegate.a(function)
    }

    override suspend fun b(): Int {
        if (nativeUnavailable) return incrementFallback()
        return try {
            (delegate.b() as Number).toInt()
        } catch (e: LinkageError) {
            onNativeLoadFailed(e)
            incrementFallback()
        }
    }

    override suspend fun c(): Int {
        if (nativeUnavailable) return readFallback()
        return try {
            (delegate.c() as Number).toInt()
        } catch (e: LinkageError) {
            onNativeLoadFailed(e)
            readFallback()
        }
    }

    override suspend fun d(function: (Any?) -> Any?): Any? {
        return delegate.d(function)
    }

    override fun e(): hk0.h_2 = delegate.c

    private fun incrementFallback(): Int {
        val buffer = (versionCounter.v as pg0.w_2).getValue() as MappedByteBuffer?
        if (buffer != null) {
            val next = buffer.getInt(0) + 1
            // Read, add one and write back at offset 0; a stored 4 becomes 5, and 5 is returned.
            buffer.putInt(0, next)
            return next
        }
        return (versionCounter.i as AtomicInteger).incrementAndGet()
    }

    // Without a mapped buffer the in-memory counter is read without changing it.
    private fun readFallback(): Int {
        val buffer = (versionCounter.v as pg0.w_2).getValue() as MappedByteBuffer?
        return buffer?.getInt(0) ?: (versionCounter.i as AtomicInteger).get()
    }

    fun onNativeLoadFailed(e: LinkageError) {
        // The flag is set before logging, so later failures that see it set log nothing.
        if (!nativeUnavailable) {
            nativeUnavailable = true
            ad0.a_2.a.e("DataStore shared-counter native library unavailable (${e.message}); using a memory-mapped version counter. Cross-process locking is unaffected.")
        }
    }
}
