/*
 * Holds one log tag, built once with WorkManager's Logger prefix.
 */
package work.constraints

import androidx.work.Logger

object WorkConstraintsTags {
    @JvmField
    val TAG: String = Logger.tagWithPrefix("WorkConstraintsTracker")
}
