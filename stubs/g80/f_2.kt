// Stand-in for obfuscated classes of the app's libraries (R8 names, not served under them): a type converter made from a type and its kind.
package g80

class f_2(@JvmField val type: Any?, @JvmField val kind: Any?)
