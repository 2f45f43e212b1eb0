/*
 * Task2 is a one-shot result guarded by lock. It completes once with a result or as cancelled,
 * wakes any waiters on the lock and runs its queued continuations. Chaining methods return a new
 * task that is driven by a fresh ArticleViewModel.
 */
package app.tasks

import taskapi.TaskApi
import java.util.ArrayList
import java.util.concurrent.Executor

public class Task2() : TaskApi {
    /**
     * Runs while the lock is held, so continuations see a consistent state. Checked exceptions are
     * wrapped in RuntimeException and propagate out of the loop.
     */
    public fun runContinuations() {
        synchronized(this.lock) {
            for (continuation in this.continuations) {
                try {
                    continuation.then(this)
                } catch (e: RuntimeException) {
                    throw e
                } catch (e: Exception) {
                    throw RuntimeException(e)
                }
            }
            continuations.clear()
        }
    }

    /**
     * If the task is already complete, the continuation is submitted to executor right away.
     * Otherwise an InlineStyle entry is queued. If the executor rejects the submission, the
     * returned task fails with a TaskException.
     */
    public fun continueWith(continuation: AppSender, executor: Executor): Task2 {
        val source = ArticleViewModel()
        var z: Boolean
        synchronized(this.lock) {
            synchronized(this.lock) {
                z = completed
            }
            if (!z) {
                continuations.add(InlineStyle(source, continuation, executor, 1))
            }
        }
        if (z) {
            try {
                executor.execute(ContinuationRunnable(continuation, this, source, 0))
            } catch (e: Exception) {
                source.setError(TaskException(0, e))
            }
        }
        return source.task
    }

    public fun continueWithTask(continuation: AppSender, executor: Executor): Task2 {
        val source = ArticleViewModel()
        var z: Boolean
        synchronized(this.lock) {
            synchronized(this.lock) {
                z = completed
            }
            if (!z) {
                continuations.add(InlineStyle(source, continuation, executor, 0))
            }
        }
        if (z) {
            try {
                executor.execute(ContinuationRunnable(continuation, this, source, 1))
            } catch (e: Exception) {
                source.setError(TaskException(0, e))
            }
        }
        return source.task
    }

    public fun getError(): Exception? {
        synchronized(this.lock) {
            return this.error
        }
    }

    public fun getResult(): Any? {
        synchronized(this.lock) {
            return this.result
        }
    }

    public fun isCancelled(): Boolean {
        val lock = this.lock
        var cancelled: Boolean
        synchronized(lock) {
            cancelled = this.cancelled
        }
        return cancelled
    }

    /**
     * isFaulted is true exactly when an error is stored.
     */
    public fun isFaulted(): Boolean {
        var z: Boolean

        val lock = this.lock
        synchronized(lock) {
            if (this.getError() != null) {
                z = true
            } else {
                z = false
            }
        }
        return z
    }

    public fun onSuccess(continuation: AppSender, executor: Executor): Task2 {
        return continueWithTask(ContinuationWrapper(continuation, 0), executor)
    }

    public fun trySetCancelled(): Boolean {
        var z: Boolean
        synchronized(this.lock) {
            // Only the first completion wins. A second call returns false and leaves the existing
            // state unchanged.
            if (!this.completed) {
                this.completed = true
                this.cancelled = true
                this.lock.notifyAll()
                this.runContinuations()
                z = true
            } else {
                z = false
            }
        }
        return z
    }

    /**
     * For example, trySetResult(1) returns true, and a later trySetResult(2) returns false while
     * getResult stays 1.
     */
    public fun trySetResult(e: Any?): Boolean {
        var z: Boolean
        synchronized(this.lock) {
            if (!this.completed) {
                this.completed = true
                this.result = e
                this.lock.notifyAll()
                this.runContinuations()
                z = true
            } else {
                z = false
            }
        }
        return z
    }

    public companion object {
        /**
         * These are shared tasks that are already complete. Because they are complete,
         * continuations added to them are dispatched right away.
         */
        public final val COMPLETED_FALSE = Task2(false)
        public final val COMPLETED_NULL = Task2(null)
        public final val COMPLETED_TRUE = Task2(true)
        public final val CANCELLED = Task2(0)
    }

    @JvmField
    public var completed: Boolean = false
    @JvmField
    public var cancelled: Boolean = false
    @JvmField
    public var result: Any? = null
    @JvmField
    public var error: Exception? = null
    @JvmField
    public val lock: Object = Object()
    @JvmField
    public val continuations: ArrayList<AppSender> = arrayListOf()

    public constructor(b: Boolean?) : this() {
        trySetResult(b)
    }

    /**
     * The Int value is ignored, and the task is created already cancelled.
     */
    public constructor(i: Int) : this() {
        trySetCancelled()
    }
}
