// Stand-in for obfuscated classes of the app's libraries (R8 names, not served under them): a class descriptor and its member scope.
package th0

abstract class f_2 {
    abstract fun g1(): Scope

    interface Scope {
        fun e(name: String, location: bi0.c_2): Any?
    }
}
