/*
 * Fixed metric log labels; each constant returns its text when invoked as a no-argument function.
 */
package app.metrics

enum class MetricMessage : () -> String {

    batchClosed {
        override fun invoke(): String = "[Mobile Metric] Batch Closed"
    },
    batchDeleted {
        override fun invoke(): String = "[Mobile Metric] Batch Deleted"
    },
    methodCalled {
        override fun invoke(): String =
            "[Mobile Metric] Method Called"
    }
}
