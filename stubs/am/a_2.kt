// Stand-in for obfuscated classes of the app's libraries (R8 names, not served under them): a holder of a context.
package am

open class a_2(@JvmField val d: Any?)
