// Stand-in for obfuscated classes of the app's libraries (R8 names of RevenueCat's classes, whose
// member names differ from the served library): a purchases error (its code and message in d), the
// purchase handler with its diagnostics tracker (V), and customer info, as app/util2/TaskHolder
// reports a customer-info request's outcome.
package zy

class d2_2(@JvmField val d: Code) {
    class Code(private val code: Int, private val message: String) {
        fun a(): Int = code

        fun b(): String = message
    }
}

open class g3_2 {
    @JvmField
    var V: Diagnostics? = null

    fun interface Diagnostics {
        fun j(errorCode: Int?, errorMessage: String?, responseTime: Long)
    }
}

class r_2
