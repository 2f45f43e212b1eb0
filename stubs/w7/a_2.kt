// Stand-in for obfuscated classes of the app's libraries (R8 names, not served under them): a shared timestamp guarded by its lock.
package w7

object a_2 {
    @JvmField
    val b = Any()

    @JvmField
    var c: Boolean = false

    @JvmField
    var d: Long = 0L
}
