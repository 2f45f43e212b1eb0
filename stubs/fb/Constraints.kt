// Stand-in for obfuscated classes of the app's libraries (R8 names, not served under them):
// WorkManager's constraints listener and its log tag, as app/util2/TaskHolder kind 9 uses them.
package fb

interface b_2

object c_2 {
    @JvmField
    val a: String = "WorkConstraintsTracker"
}
