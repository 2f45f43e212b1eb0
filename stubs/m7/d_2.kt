// Stand-in for an obfuscated class of the app's libraries (R8 name of Intercom's unread-count
// refresh use case, not served), as app/util2/TaskHolder kind 19 runs it after a success.
package m7

interface d_2 {
    fun t(state: Any)
}
