/*
 * Checks only the directory before scheduling: a null directory logs one maintainer warning and
 * returns, otherwise this task is wrapped and handed on with a 500 ms delay.
 */
package app.version

import app.analytics.persistence.FileMover
import app.image.HeaderImage
import app.logging.Executor2
import app.logging.LogLevelEnum
import app.logging.LogSource
import app.runtime2.DispatchTask
import com.facebook.imagepipeline.nativecode.b_2
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * Warns when the directory is missing; otherwise hands the file operation
 * to a timed runner.
 */
class SingleFileCleanupTask(
    val directory: File?,
    val fileMover: FileMover,
    val internalLogger: Executor2
) : Runnable {
    companion object {
        /**
         * The same 500 ms delay, 500,000,000 ns, as the two-file task.
         */
        val DELAY_NANOS = TimeUnit.MILLISECONDS.toNanos(500)
    }

    override fun run() {
        if (directory == null) {
            HeaderImage.log(
                internalLogger,
                LogLevelEnum.WARN,
                LogSource.MAINTAINER,
                CleanupMessage.DIRECTORY_NULL_SINGLE,
                null,
                false,
                null,
                56
            )
            return
        }
        // The wrapper gets this instance, and with it the directory and fileMover, for the delayed
        // run.
        val task = DispatchTask(19, this)
        b_2.V(DELAY_NANOS, internalLogger, task)
    }
}
