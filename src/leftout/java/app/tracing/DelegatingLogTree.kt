/*
 * A MediaUtils subtree. onReady throws NullPointerException unless delegate has been assigned, and
 * reportError and onFinish throw NullPointerException every time.
 */
package app.tracing

import app.coroutine.MediaUtils

internal class DelegatingLogTree : MediaUtils() {

    var delegate: BlockStyleNone? = null

    override fun onReady() {
        delegate!!
    }

    override fun reportError(priority: Int, tag: String?, message: String?) {
        throw NullPointerException()
    }

    override fun onFinish() {
        throw NullPointerException()
    }
}
