// Stand-in for React Native (not served): the promise a module settles for JS.
package com.facebook.react.bridge

/**
 * Settling records one outcome for a caller to read, and later calls are ignored.
 */
interface Promise {
    fun resolve(value: Any?)

    fun reject(code: String?, message: String?)

    fun reject(code: String?, throwable: Throwable?)

    fun reject(code: String?, message: String?, throwable: Throwable?)

    fun reject(throwable: Throwable)

    /**
     * userInfo is dropped here, where React Native passes it to JS with the rejection.
     */
    fun reject(code: String?, message: String?, throwable: Throwable?, userInfo: WritableMap?) =
        reject(code, message, throwable)
}

/** Keeps the outcome: resolved with a value, or rejected with a code and message. */
class PromiseImpl(private val onSettled: ((PromiseImpl) -> Unit)? = null) : Promise {
    @Volatile var settled = false; private set
    @Volatile var value: Any? = null; private set
    @Volatile var rejectCode: String? = null; private set
    @Volatile var rejectMessage: String? = null; private set

    val isRejected: Boolean get() = settled && rejectCode != null

    private fun settle(block: () -> Unit) {
        if (settled) return
        block()
        settled = true
        onSettled?.invoke(this)
    }

    override fun resolve(value: Any?) = settle { this.value = value }

    override fun reject(code: String?, message: String?) = reject(code, message, null)

    override fun reject(code: String?, throwable: Throwable?) = reject(code, throwable?.message, throwable)

    override fun reject(code: String?, message: String?, throwable: Throwable?) = settle {
        rejectCode = code ?: "E_UNKNOWN"
        rejectMessage = message ?: throwable?.message
    }

    override fun reject(throwable: Throwable) = reject(null, throwable.message, throwable)

    override fun toString(): String =
        when {
            !settled -> "pending"
            rejectCode != null -> "rejected($rejectCode: $rejectMessage)"
            else -> "resolved(${value})"
        }
}
