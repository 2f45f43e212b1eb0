// Stand-in for an obfuscated class of the app's libraries (R8 name, not served under it): a bitmap
// loader as app/util2/TaskHolder kind 26 takes it; it answers a z60.h_2 result.
package vg0

interface j_2 : (Any?) -> Any? {
    suspend fun load(holder: Any?): z60.h_2 = invoke(holder) as z60.h_2
}
