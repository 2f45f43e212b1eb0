/*
 * Handles back presses while enabled.
 */
package app.lifecycle

open class BackCallback {
    @JvmField
    var enabled: Boolean = false

    fun setEnabled(value: Boolean) {
        enabled = value
    }
}
