// Stand-in for an obfuscated class of the app's libraries (R8 name, not served under it): the
// messages of Datadog's carrier lookups, as app/util2/TaskHolder kind 22 logs them.
package te

object a_2 {
    @JvmField
    val U: () -> String = { "Unable to read the carrier id" }

    @JvmField
    val V: () -> String = { "Unable to read the carrier name" }
}
