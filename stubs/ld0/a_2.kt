// Stand-in for an obfuscated class of the app's libraries (R8 name, not served under it): the
// initial state app/util2/TaskHolder kind 15 starts its flow with.
package ld0

object a_2 {
    @JvmField
    val a: Any = Any()
}
