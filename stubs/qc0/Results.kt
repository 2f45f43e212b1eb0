// Stand-in for obfuscated classes of the app's libraries (R8 names of Intercom's network results,
// not served): success carrying the response (d_2.a), and the three failures.
package qc0

sealed class e_2

class d_2(@JvmField val a: Any?) : e_2()

class a_2 : e_2()

class b_2 : e_2()

class c_2 : e_2()
