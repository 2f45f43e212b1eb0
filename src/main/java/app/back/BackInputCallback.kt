/*
 * Receives back input while enabled.
 */
package app.back

open class BackInputCallback {
    @JvmField
    var enabled: Boolean = false

    fun setEnabled(value: Boolean) {
        enabled = value
    }
}
