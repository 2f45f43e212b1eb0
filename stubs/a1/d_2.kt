// Stand-in for an obfuscated class of the app's libraries (R8 name of a merged lambda): kind 3
// gives the file app/util2/TaskHolder kind 1 holds, for its lazy store.
package a1

class d_2(private val kind: Int, private val holder: app.util2.TaskHolder) : () -> Any? {
    override fun invoke(): Any? = holder.first
}
