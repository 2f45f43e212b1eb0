/*
 * Error messages kept as lambdas, so each string is produced only when invoked.
 */
package flags

object FlagsErrorMessage {
    val saveFailed = { "Failed to save flags state to persistent storage" }
    val missingContext = { "You must call FlagsClientManager.get().setEvaluationContext in order to have flags available" }
}
