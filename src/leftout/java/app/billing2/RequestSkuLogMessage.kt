/*
 * Builds a log line when invoked: the source's tags joined without a separator, a space, then a
 * message. Modes 0 (Amazon) and 1 (store) list the identifiers separated by commas. Any other mode
 * prints the set in its bracketed form as already-posted tokens.
 */
package app.billing2

import app.logging.LogCategory
import kotlin.jvm.internal.Lambda

@Suppress("LocalVariableName")
class RequestSkuLogMessage(
    val source: LogCategory,
    val identifiers: Set<String>,
    val mode: Int
) : Lambda<Any>(0), () -> Any {
    override fun invoke(): Any {
        return when (mode) {
            0 -> source.tags().joinToString("") + ' ' +
                "Requesting Amazon products with identifiers: %s".format(identifiers.joinToString())
            1 -> source.tags().joinToString("") + ' ' +
                "Requesting products from the store with identifiers: %s".format(identifiers.joinToString())
            else -> source.tags().joinToString("") + ' ' +
                "Tokens already posted: %s".format(identifiers)
        }
    }
}
