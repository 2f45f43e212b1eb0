// Stand-in for obfuscated classes of the app's libraries (R8 names, not served under them): a request body.
package ll0

open class n0_2
