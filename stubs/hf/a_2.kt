// Stand-in for an obfuscated class of the app's libraries (R8 name, not served under it): the
// message of Datadog's failed upload-executor setup, as app/util2/TaskHolder kind 18 logs it.
package hf

object a_2 {
    @JvmField
    val x: () -> String = { "Unable to set up the upload executor" }
}
