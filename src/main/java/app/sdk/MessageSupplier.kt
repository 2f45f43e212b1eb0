/*
 * Lazily supplies one of two fixed log messages: index 0 gives the already-initialized text and
 * any other index gives the instance-ID failure text.
 */
package app.sdk

class MessageSupplier(val index: Int) : () -> String {

    override fun invoke(): String = when (index) {
        0 -> "The Datadog library has already been initialized."
        else -> "Cannot create SDK instance ID, stopping SDK initialization."
    }

    companion object {
        val ALREADY_INITIALIZED_MESSAGE = MessageSupplier(0)

        val INSTANCE_ID_FAILURE_MESSAGE = MessageSupplier(1)
    }
}
