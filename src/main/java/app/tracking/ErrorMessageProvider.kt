/*
 * Supplies log message text lazily as a zero-argument function. Each shared instance in the
 * companion object carries an index, and invoke maps that index to a fixed message.
 */
package app.tracking

internal class ErrorMessageProvider(private val messageIndex: Int) :
    () -> String {

    /**
     * Indices 1 through 4 return the same text, so the four deserialization providers differ only
     * as objects. Any index above 4, such as 5, falls through to the WebView message.
     */
    override fun invoke(): String = when (messageIndex) {
        0 -> "Trying to remove offset from an empty map."
        1,
        2,
        3,
        4 -> "The bundled web RUM event could not be deserialized"
        else -> "You are trying to use the WebView tracking API but the RUM feature was not properly initialized."
    }

    companion object {

        val EMPTY_MAP_REMOVE_ERROR = ErrorMessageProvider(0)
        val DESERIALIZATION_ERROR_CLASS_CAST = ErrorMessageProvider(1)
        val DESERIALIZATION_ERROR_NUMBER_FORMAT = ErrorMessageProvider(2)
        val DESERIALIZATION_ERROR_ILLEGAL_STATE = ErrorMessageProvider(3)
        val DESERIALIZATION_ERROR_UNSUPPORTED_OPERATION = ErrorMessageProvider(4)
        val WEBVIEW_NOT_INITIALIZED_ERROR = ErrorMessageProvider(5)
    }
}
