package app.util

import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.job

/**
 * The job of the latest [runLatest] call together with the value [start] produced for it.
 *
 * When [runLatest] is called while a prior call is still active:
 *   1. [start] is invoked with the new call's coroutine scope, returning the next value.
 *   2. The new entry atomically replaces the old one in the holder.
 *   3. The old job is cancelled and joined before [block] runs with the new value.
 *   4. When [block] finishes, the entry is removed unless a newer call already replaced it.
 */
class Slot<T>(val job: Job, val value: T?)

fun <T> newHolder(): AtomicReference<Slot<T?>?> = AtomicReference()

fun <T> AtomicReference<Slot<T?>?>.currentValue(): T? = get()?.value

suspend fun <T, R> AtomicReference<Slot<T?>?>.runLatest(
    start: CoroutineScope.() -> T?,
    block: suspend (T?) -> R,
): R = coroutineScope {
    // start runs before the swap, so currentValue still returns the previous value inside it.
    val newEntry = Slot<T?>(coroutineContext.job, start())
    val prev = getAndSet(newEntry)
    // Waiting for the old job means its block finishes before ours starts.
    prev?.job?.cancelAndJoin()
    try {
        block(newEntry.value)
    } finally {
        // Clears the holder only if no newer call has already replaced our entry.
        compareAndSet(newEntry, null)
    }
}
