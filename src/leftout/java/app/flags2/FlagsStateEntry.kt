/*
 * Pairs an evaluation context with its flags by key and a last-update timestamp.
 */
package app.flags2

import app.evaluation.EvaluationContext

internal data class FlagsStateEntry(
    val evaluationContext: EvaluationContext,
    val flags: MutableMap<String, PrecomputedFlag>,
    val lastUpdateTimestamp: Long,
)
