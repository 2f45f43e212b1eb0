/*
 * Immutable pairing of an evaluation context with its flag map, with value equality and copy.
 */
package flags

data class FlagsState(
    val context: evaluation.AppSender,
    val flags: Map<*, *>,
)
