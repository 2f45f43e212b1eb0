/*
 * Told when the app moves to the background or comes back.
 */
package results

fun interface LifecycleListener {
    fun onBackgroundStateChanged(background: Boolean)
}
