/*
 * Starts one load at construction and caches its result for synchronous reads. A launched
 * coroutine stores the loaded value when the load finishes. getValue returns the cached value, or
 * blocks until the load completes, and setValue overrides it. All writes share one lock, and a
 * load result never replaces a value that is already stored.
 */
package app.bridge

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import java.util.concurrent.CancellationException
import kotlin.coroutines.EmptyCoroutineContext

class CachedValue(
    scope: CoroutineScope,
    dispatcher: CoroutineDispatcher,
    private val defaultOnError: () -> Any?,
    private val loader: suspend () -> Any?
) {

    @Volatile
    private var cachedValue: Any? = null

    private val lock = Any()

    private val loadingJob = scope.async(dispatcher) {
        try {
            loader()
        } catch (e: CancellationException) {
            // Cancellation is rethrown, so only ordinary failures fall back to defaultOnError.
            throw e
        } catch (_: Exception) {
            defaultOnError()
        }
    }

    init {
        scope.launch(dispatcher) {
            val result = loadingJob.await()
            synchronized(lock) {
                if (cachedValue == null) {
                    cachedValue = result
                }
            }
        }
    }

    fun getValue(): Any? {
        cachedValue?.let { return it }

        return try {
            // Blocks the calling thread until the load finishes.
            val result = runBlocking(EmptyCoroutineContext) { loadingJob.await() }
            synchronized(lock) {
                cachedValue ?: result.also { cachedValue = it }
            }
        } catch (_: InterruptedException) {
            // Restores the interrupt flag and returns the default without caching it.
            Thread.currentThread().interrupt()
            defaultOnError()
        } catch (_: Exception) {
            synchronized(lock) {
                cachedValue ?: defaultOnError().also { cachedValue = it }
            }
        }
    }

    fun setValue(value: Any) {
        synchronized(lock) {
            cachedValue = value
        }
    }
}
