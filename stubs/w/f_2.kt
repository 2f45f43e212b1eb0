// Stand-in for obfuscated classes of the app's libraries (R8 names, not served under them): androidx.collection's set, its iterator, and a long-keyed map.
package w

class f_2(capacity: Int) : LinkedHashSet<Any?>(capacity)

class a_2(set: f_2) : Iterator<Any?> by set.iterator()

class s_2(capacity: Int?) {
    private val map = HashMap<Long, Any?>(capacity ?: 16)

    fun b(key: Long): Any? = map[key]

    fun e(key: Long, value: Any?) {
        map[key] = value
    }

    fun f(key: Long) {
        map.remove(key)
    }
}
