/*
 * Builds messages from a prefix and a value.
 */
package text

object Messages {
    @JvmStatic
    fun join(value: Any?, prefix: String): String = prefix + value
}
