// Stand-in for an obfuscated class of the app's libraries (R8 name, not served under it): Glide's
// bitmap-to-drawable transcoder, as app/util2/TaskHolder kind 25 calls it.
package am0

interface f0_2 {
    fun m(resource: Any?, options: uc.i_2): wc.y_2?
}
