// Stand-in for obfuscated classes of the app's libraries (R8 names, not served under them): a view's props.
package n80

open class e_2
