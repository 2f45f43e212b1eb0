package app.tasks

/**
 * Copies the outcome of a finished Task2 onto an ArticleViewModel. Cancellation is checked before
 * error, and error before result, and both kind branches behave the same.
 */
public class TaskContinuation(source: ArticleViewModel, kind: Int) : AppSender {
    public override fun then(task: Task2): Any {
        when (this.kind) {
            0 -> {
                val e = this.completionSource
                // The order of checks means a task that is both cancelled and faulted is reported
                // as cancelled.
                if (task.isCancelled()) {
                    e.setCancelled()
                } else if (task.isFaulted()) {
                    e.setError(task.getError())
                } else {
                    e.setResult(task.getResult())
                }
                return Unit
            }
            else -> {
                val e = this.completionSource
                if (task.isCancelled()) {
                    e.setCancelled()
                } else if (task.isFaulted()) {
                    e.setError(task.getError())
                } else {
                    e.setResult(task.getResult())
                }
                return Unit
            }
        }
    }

    public val completionSource: ArticleViewModel = source
    public val kind: Int = kind
}
