/*
 * Told when the application is created and when its configuration changes.
 */
package lifecycle

import android.app.Application

interface LifecycleListener {
    fun onCreate(application: Application)

    fun onConfigurationChanged()
}
