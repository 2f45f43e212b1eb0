/*
 * Keys of semantics actions.
 */
package app.semantics

object ActionKeys {
    const val setProgress = "SetProgress"
}
