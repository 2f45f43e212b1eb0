// Stand-in for an obfuscated class of the app's libraries (R8 name of a merged suspend lambda):
// kind 21 runs the loader of app/util2/TaskHolder kind 26 for that holder and gives its result.
package app.ui2

class hi_2(private val holder: app.util2.TaskHolder, private val completion: Any?, private val kind: Int) {
    suspend fun run(): Any? = (holder.second as vg0.j_2).load(holder)
}
