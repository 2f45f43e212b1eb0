/*
 * Holds the de-duplication state: attribute text that defaults to "{}" and a Long that defaults to
 * zero.
 */
package app.deduper

internal data class DeDuperFields(
    val cachedAttributes: String = "{}",
    val earliestUpdateAt: Long = 0L
)
