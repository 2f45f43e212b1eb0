// Stand-in for an obfuscated class of the app's libraries (R8 name, not served under it): what
// handles a permission result, as app/util2/TaskHolder kind 6 notifies it.
package dc0

interface b_2 {
    fun i()
}
