// Stand-in for obfuscated classes of the app's libraries (R8 names of Glide's FactoryPools): a
// factory, a pooled object with its recycled flag (b().a), and the resetter, as app/util2/TaskHolder
// releases and acquires instances.
package rd

interface a_2 {
    fun create(): Any?
}

interface b_2 {
    fun b(): StateVerifier

    class StateVerifier {
        @JvmField
        var a = false
    }
}

interface c_2 {
    fun f(instance: Any?)
}
