/*
 * Holds a zero default and a host class name read once.
 */
package keyboard

internal object KeyboardConstants {
  const val defaultInt = 0

  // resolved once when the constants are first loaded
  private val hostName = KeyboardHostView::class.simpleName
}
