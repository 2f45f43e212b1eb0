// Stand-in for obfuscated classes of the app's libraries (R8 names of Play Billing's classes, whose
// member names differ from the served library): the billing-config listener, a billing result
// (response code a, debug message c) and a billing config (country code a), as app/util2/TaskHolder
// answers the config query.
package mc

interface f_2 {
    fun b(billingResult: j_2, billingConfig: e_2?)
}

class j_2(@JvmField val a: Int, @JvmField val c: String)

class e_2(@JvmField val a: String)
