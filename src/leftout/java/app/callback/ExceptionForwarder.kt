/*
 * Sends every exception reported to onError, unwrapped, to LogHolder.resumeError with the stored
 * continuation.
 */
package app.callback

import app.coroutines.ContinuationHolder
import completion.LogHolder
import listeners.ErrorListener

class ExceptionForwarder(
    val continuation: ContinuationHolder
) : ErrorListener {
    override fun onError(e: Exception) {
        LogHolder.resumeError(continuation, e)
    }
}
