/*
 * Told how many children a view group holds after each change.
 */
package state

fun interface ChildCountSink {
    fun onChildCountChanged(count: Int)
}
