// Stand-in for obfuscated classes of the app's libraries (R8 names, not served under them): a player whose timestamp is set from outside.
package i7

open class g_2 {
    @JvmField
    var K: Long = 0L

    @JvmField
    var updated: Boolean = false

    open fun y(notify: Boolean) {
        updated = notify
    }
}
