// Stand-in for an obfuscated class of the app's libraries (R8 name, not served under it):
// Datadog's named background executor for a core, as app/util2/TaskHolder kind 18 builds it.
package kb

class b_2(private val core: bb.r_2, @JvmField val name: String, private val threads: Int)
