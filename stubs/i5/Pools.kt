// Stand-in for obfuscated classes of the app's libraries (R8 names of androidx.core's Pools.Pool and
// its simple pool), as app/util2/TaskHolder implements and wraps them.
package i5

interface b_2 {
    fun e(instance: Any?): Boolean

    fun g(): Any?
}

class c_2(size: Int) : b_2 {
    private val items = ArrayDeque<Any?>()
    private val max = size

    override fun e(instance: Any?): Boolean {
        if (items.size >= max || items.any { it === instance }) return false
        items.addLast(instance)
        return true
    }

    override fun g(): Any? = items.removeLastOrNull()
}
