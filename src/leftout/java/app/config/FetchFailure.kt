/*
 * Carries the exception and the metrics of a failed config fetch, printed as Failure(...).
 */
package app.config

data class FetchFailure(val error: Exception, val metrics: ConfigMetrics) : ConfigResult() {
    override fun toString(): String = "Failure(error=$error, metrics=$metrics)"
}
