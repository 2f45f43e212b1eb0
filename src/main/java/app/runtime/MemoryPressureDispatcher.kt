/*
 * Forwards every trim-memory callback to each registered listener with the level unchanged, and
 * registers itself on the application context when constructed.
 */
package app.runtime

import android.content.ComponentCallbacks2
import android.content.Context
import android.content.res.Configuration
import com.facebook.react.MemoryPressureListener
import java.util.concurrent.CopyOnWriteArrayList

class MemoryPressureDispatcher(context: Context) : ComponentCallbacks2 {
  /**
   * Copy-on-write, so listeners can be added or removed while onTrimMemory iterates without a
   * concurrent-modification failure.
   */
  val listeners = CopyOnWriteArrayList<MemoryPressureListener>()

  init {
    // Register this component callback to notify all listeners about memory events
    context.applicationContext.registerComponentCallbacks(this)
  }

  override fun onConfigurationChanged(newConfig: Configuration) {
    // No action needed for configuration changes
  }

  override fun onLowMemory() {
    // No action needed for low memory
  }

  override fun onTrimMemory(level: Int) {
    // Notify all listeners about the memory pressure event
    for (listener in listeners) {
      listener.handleMemoryPressure(level)
    }
  }
}
