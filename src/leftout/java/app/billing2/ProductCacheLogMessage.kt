/*
 * Builds a log line when invoked: the source's tags joined without a separator, a space, then a
 * message chosen by mode. Mode 0 prints the whole productData map. Mode 1 (cached), mode 2
 * (posted) and any other mode (saving) print only its keys.
 */
package app.billing2

import app.logging.LogCategory
import kotlin.jvm.internal.Lambda

@Suppress("LocalVariableName")
class ProductCacheLogMessage(
    val source: LogCategory,
    val productData: LinkedHashMap<*, *>,
    val mode: Int
) : Lambda<Any>(0), () -> Any {
    override fun invoke(): Any {
        return when (mode) {
            0 -> source.tags().joinToString("") + ' ' +
                "Retrieved productData: %s".format(productData)
            1 -> source.tags().joinToString("") + ' ' +
                "Tokens in cache before saving %s".format(productData.keys)
            2 -> source.tags().joinToString("") + ' ' +
                "Tokens already posted: %s".format(productData.keys)
            else -> source.tags().joinToString("") + ' ' +
                "Saving tokens %s".format(productData.keys)
        }
    }
}
