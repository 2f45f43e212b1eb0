// Stand-in for an obfuscated class of the app's libraries (R8 name, not served under it): a key
// filter, as app/util2/TaskHolder kind 16 skips the keys it rejects.
package n80

fun interface p_2 {
    fun a(key: String?): Boolean
}
