/*
 * A module package that contributes application lifecycle listeners.
 */
package lifecycle

import android.content.Context

interface ApplicationLifecycleFactory {
    fun createApplicationLifecycleListeners(context: Context): List<LifecycleListener>
}
