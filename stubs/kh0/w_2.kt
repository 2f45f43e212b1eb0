// Stand-in for obfuscated classes of the app's libraries (R8 names, not served under them): a property reference.
package kh0

open class w_2(@JvmField val name: String)
