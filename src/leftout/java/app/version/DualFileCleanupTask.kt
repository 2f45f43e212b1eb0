/*
 * Checks both file handles before scheduling the work: a missing directory or file logs one
 * maintainer warning and returns, otherwise this task is wrapped and handed on with a fixed delay.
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
 * Warns when either file is missing; otherwise hands the file operation
 * to a timed runner.
 */
class DualFileCleanupTask(
    val directory: File?,
    val file: File?,
    val fileMover: FileMover,
    val internalLogger: Executor2
) : Runnable {
    companion object {
        /**
         * 500 ms in nanoseconds, which is 500,000,000.
         */
        val DELAY_NANOS = TimeUnit.MILLISECONDS.toNanos(500)
    }

    override fun run() {
        if (directory == null) {
            HeaderImage.log(
                internalLogger,
                LogLevelEnum.WARN,
                LogSource.MAINTAINER,
                CleanupMessage.DIRECTORY_NULL,
                null,
                false,
                null,
                56
            )
            return
        }
        // Reached only with a non-null directory, so when both are null only the directory warning
        // is logged.
        if (file == null) {
            HeaderImage.log(
                internalLogger,
                LogLevelEnum.WARN,
                LogSource.MAINTAINER,
                CleanupMessage.FILE_NULL,
                null,
                false,
                null,
                56
            )
            return
        }
        // The wrapper gets this instance, so the directory, file and fileMover go with it to the
        // delayed run.
        val task = DispatchTask(18, this)
        b_2.V(DELAY_NANOS, internalLogger, task)
    }
}
