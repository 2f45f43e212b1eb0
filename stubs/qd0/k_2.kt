// Stand-in for an obfuscated class of the app's libraries (R8 name of Intercom's refresh-
// conversation use case, not served), as app/util2/TaskHolder kind 19 runs it after a success.
package qd0

interface k_2 {
    fun a(state: Any, request: gd0.f_2)
}
