// Stand-in for obfuscated classes of the app's libraries (R8 names, not served under them): two settings made from a kind.
package ms

class i_2(@JvmField val kind: Int)

class h_2(@JvmField val kind: Int)
