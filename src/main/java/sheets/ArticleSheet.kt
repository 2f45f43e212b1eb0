/*
 * Process-wide holder of the application lifecycle listeners, built once from the module packages.
 */
package sheets

import lifecycle.LifecycleListener

object ArticleSheet {
    @JvmStatic
    var lifecycleListeners: List<LifecycleListener>? = null
}
