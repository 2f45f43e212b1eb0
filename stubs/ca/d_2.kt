// Stand-in for obfuscated classes of the app's libraries (R8 names, not served under them): the old and new lists of a diff.
package ca

class d_2(@JvmField val i: Any?, @JvmField val v: Any?)
