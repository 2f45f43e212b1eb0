// Stand-in for obfuscated classes of the app's libraries (R8 names, not served under them): a list item with an id.
package lf

open class a_2(@JvmField val b: Any?)
